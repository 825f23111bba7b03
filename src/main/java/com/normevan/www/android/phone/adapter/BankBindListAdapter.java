/*
 * Renders a list of BankBindBean entries as rows showing the bank name and card number. The row's
 * background and its bank icon are both chosen by a SelectBankIcon helper from the bank name. Rows
 * are recycled through a ViewHolder tag, and no activity cast is needed because no images are
 * loaded remotely.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.domain.BankBindBean;
import com.normevan.www.android.phone.utils.SelectBankIcon;

import java.util.List;

public class BankBindListAdapter extends BaseAdapter {
	
	private Context context;
	private List<BankBindBean> bankBindList;
	private SelectBankIcon mSelectBankIcon;

	public BankBindListAdapter(Context context, List<BankBindBean> bankBindList) {
		this.context = context;
		this.bankBindList = bankBindList;
		// One helper instance is created per adapter and shared by every getView call.
		mSelectBankIcon = new SelectBankIcon();
	}

	@Override
	public int getCount() {
		return bankBindList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView!=null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			convertView = View.inflate(context,R.layout.item_bankbind,null);
			holder = new ViewHolder();
			holder.ll_bankitem_domain = (LinearLayout)
					convertView.findViewById(R.id.ll_bankitem_domain);
			holder.iv_bank = (ImageView)
					convertView.findViewById(R.id.iv_bank);
			holder.tv_bank_info = (TextView)
					convertView.findViewById(R.id.tv_bank_info);
			holder.tv_bank_num = (TextView)
					convertView.findViewById(R.id.tv_bank_num);
			convertView.setTag(holder);
		}
		BankBindBean bankBind = bankBindList.get(position);
		holder.tv_bank_info.setText(bankBind.getBank_name());
		holder.tv_bank_num.setText(bankBind.getCard_no());
		// Background and icon both depend only on the bank name, so all cards from the same bank
		// look alike. The helper returns resource IDs that go straight to the setters.
		holder.ll_bankitem_domain.setBackgroundResource(mSelectBankIcon
				.getBankBg(bankBind.getBank_name()));
		holder.iv_bank.setImageResource(mSelectBankIcon
				.getBankIcon(bankBind.getBank_name()));
		return convertView;
	}
	
	/**
	 * Caches the row container, icon and two text views so that rebinding skips the view lookups.
	 */
	private class ViewHolder{
		LinearLayout ll_bankitem_domain;
		ImageView iv_bank;
		TextView tv_bank_info;
		TextView tv_bank_num;
	}

}
