/*
 * Lists bound bank cards for the password-free payment settings screen. Each card gets one text
 * line made of bank name, card type and card number, and rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.domain.BankBindBean;

import java.util.List;

/**
 * 免密管理适配器
 * 
 */
public class PwdManagerAdapter extends BaseAdapter {

	private Context context;

	private List<BankBindBean> bankBindList;

	public PwdManagerAdapter(Context context, List<BankBindBean> bankBindList) {
		this.context = context;
		this.bankBindList = bankBindList;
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
		View view = null;
		ViewHolder holder = null;
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.item_pwdmanager, null);
			holder = new ViewHolder();
			holder.tv_bank_info = (TextView) view.findViewById(R.id.tv_bank_info);
			view.setTag(holder);
		}

		BankBindBean bankBindBean = bankBindList.get(position);
		// Card type 2 is labelled as a debit card (储蓄卡); any other value, unknown ones included,
		// is labelled as a credit card (信用卡).
		String cardTypeName = bankBindBean.getCard_type() == 2 ? "储蓄卡" : "信用卡";
		// The card number is shown exactly as the bean holds it, with no masking or trimming, for
		// example "Bank - 储蓄卡 (number)".
		holder.tv_bank_info.setText(bankBindBean.getBank_name() + " - " + cardTypeName + " ("
				+ bankBindBean.getCard_no() + ")");

		return view;
	}

	private class ViewHolder {
		TextView tv_bank_info;
	}
}
