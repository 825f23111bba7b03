/*
 * Shows the user's bound bank cards as selectable rows, each with a bank icon, the bank name and
 * the last four card digits. The selected row is not stored here. getView reads the public
 * selClick index from the hosting activity, which is BailNoteActivity when act is "bail" and
 * PayProcessActivity otherwise, and marks that row with a red check. A new selection therefore
 * appears only when the list redraws its rows.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.BailNoteActivity;
import com.normevan.www.android.phone.PayProcessActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.domain.BankBindBean;
import com.normevan.www.android.phone.utils.SelectBankIcon;

import java.util.List;

/**
 * 支付银行卡列表适配器
 */
public class PayBankListAdapter extends BaseAdapter {

	private Context context;

	private List<BankBindBean> bankBindList;

	private SelectBankIcon mSelectBankIcon;

	/**
	 * Picks which host activity the context is cast to and later asked for the selected index.
	 */
	private String act;
	private BailNoteActivity mBailNoteActivity;
	private PayProcessActivity mPayProcessActivity;

	public PayBankListAdapter(Context context, List<BankBindBean> bankBindList, String act) {
		this.context = context;
		this.bankBindList = bankBindList;
		mSelectBankIcon = new SelectBankIcon();

		this.act = act;

		// The context must be the activity type that matches act, or the cast throws
		// ClassCastException at construction.
		if ("bail".equals(act)) {
			mBailNoteActivity = (BailNoteActivity) context;
		} else {
			mPayProcessActivity = (PayProcessActivity) context;
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.item_pay_bank, null);
			holder = new ViewHolder();
			holder.iv_bank = (ImageView) view.findViewById(R.id.iv_bank);
			holder.tv_bank_info = (TextView) view.findViewById(R.id.tv_bank_info);
			holder.tv_bank_num = (TextView) view.findViewById(R.id.tv_bank_num);
			holder.iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
			view.setTag(holder);
		}

		BankBindBean bankBind = bankBindList.get(position);
		holder.tv_bank_info.setText(bankBind.getBank_name());
		// Keeps the last four characters of the card number, so "1234567890123456" is shown as
		// "(3456)". A number shorter than four characters makes substring throw.
		holder.tv_bank_num.setText("("
				+ bankBind.getCard_no()
						.substring(bankBind.getCard_no().length() - 4, bankBind.getCard_no().length()) + ")");
		// The icon is chosen from the bank name, not from the card number.
		holder.iv_bank.setImageResource(mSelectBankIcon.getBankIcon(bankBind.getBank_name()));

		// Every row sets either the checked or the unchecked drawable, so a recycled view never
		// keeps the previous row's mark.
		if ("bail".equals(act)) {
			if (mBailNoteActivity.selClick == position) {
				holder.iv_selected.setBackgroundResource(R.drawable.my_check_yes_red);
			} else {
				holder.iv_selected.setBackgroundResource(R.drawable.my_check_no);
			}
		} else {
			if (mPayProcessActivity.selClick == position) {
				holder.iv_selected.setBackgroundResource(R.drawable.my_check_yes_red);
			} else {
				holder.iv_selected.setBackgroundResource(R.drawable.my_check_no);
			}
		}

		return view;
	}

	private class ViewHolder {
		ImageView iv_bank;
		TextView tv_bank_info;
		TextView tv_bank_num;
		ImageView iv_selected;
	}
}
