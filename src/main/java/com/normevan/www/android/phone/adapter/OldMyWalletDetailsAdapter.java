/*
 * Fills each row of a wallet history list with a formatted time and a signed whole-number amount,
 * taken from one of two record lists. The constructor keeps only the list chosen by the mode
 * value. getCount and getView switch on that same mode: mode 0 reads top-ups, mode 1 reads
 * spending, and any other mode gives an empty list. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.domain.WalletConsumeBean;
import com.normevan.www.android.phone.domain.WalletPayFundBean;
import com.normevan.www.android.phone.utils.DateTimeUtils;

import java.util.List;

/**
 * 账户明细adapter
 * 
 */
public class OldMyWalletDetailsAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Fixed at construction; it decides which of the two lists below is non-null and read.
	 */
	private int currShowRecord;
	private List<WalletPayFundBean> walletPayFundList;
	private List<WalletConsumeBean> walletConsumeList;

	public OldMyWalletDetailsAdapter(Context context, List<WalletPayFundBean> walletPayFundList, List<WalletConsumeBean> walletConsumeList, int currShowRecord) {
		this.context = context;

		// Only the list matching the mode is kept and the other field stays null, so every later
		// read must go through the same switch.
		switch (currShowRecord) {
		case 0:
			this.walletPayFundList = walletPayFundList;
			break;
		case 1:
			this.walletConsumeList = walletConsumeList;
			break;
		default:
			break;
		}

		this.currShowRecord = currShowRecord;
	}

	@Override
	public int getCount() {
		int size = 0;
		switch (currShowRecord) {
		case 0:
			size = walletPayFundList.size();
			break;
		case 1:
			size = walletConsumeList.size();
			break;
		default:
			break;
		}
		// Stays 0 for any mode other than 0 or 1, so the list shows no rows.
		return size;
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
			view = View.inflate(context, R.layout.item_wallet_details, null);
			holder = new ViewHolder();
			holder.tv_walletdetails_time = (TextView) view.findViewById(R.id.tv_walletdetails_time);
			holder.tv_walletdetails_price = (TextView) view.findViewById(R.id.tv_walletdetails_price);
			view.setTag(holder);
		}

		String amount = "";
		String time = "";
		switch (currShowRecord) {
		case 0:
			WalletPayFundBean walletPayFund = walletPayFundList.get(position);
			time = DateTimeUtils.getStrTime(walletPayFund.getCreated_at());
			// Cuts the amount at its last dot and prefixes a plus, so "1200.50" becomes "+1200".
			// The amount must contain a dot, because lastIndexOf gives -1 otherwise and substring
			// throws.
			amount = "+" + walletPayFund.getAmount().substring(0, walletPayFund.getAmount().lastIndexOf("."));
			break;
		case 1:
			WalletConsumeBean walletConsume = walletConsumeList.get(position);
			time = DateTimeUtils.getStrTime(walletConsume.getCreated_at());
			// Same trimming as above, with a minus sign: "35.00" is shown as "-35".
			amount = "-" + walletConsume.getAmount().substring(0, walletConsume.getAmount().lastIndexOf("."));
			break;
		default:
			break;
		}

		holder.tv_walletdetails_time.setText(time);
		holder.tv_walletdetails_price.setText(amount);

		return view;
	}

	static class ViewHolder {
		TextView tv_walletdetails_time;
		TextView tv_walletdetails_price;
	}
}
