/*
 * Shows wallet history rows from one of two record lists, chosen once by currShowRecord: 0 for
 * WalletPayFundBean records and 1 for WalletConsumeBean records. The constructor stores only the
 * list for that mode, and getCount and getView read only that list. Each row shows the formatted
 * creation time, a signed amount followed by 元, and a colored status label taken from result_pay.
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

public class MyWalletDetailsAdapter extends BaseAdapter {
	private Context context;
	private List<WalletPayFundBean> walletPayFundList;
	private List<WalletConsumeBean> walletConsumeList;
	private int currShowRecord;

	public MyWalletDetailsAdapter(Context context,
			List<WalletPayFundBean> walletPayFundList,
			List<WalletConsumeBean> walletConsumeList,int currShowRecord) {
		this.context = context;
		// Only the list for the chosen mode is kept, and the other field stays null; a mode other
		// than 0 or 1 leaves both null.
		switch (currShowRecord) {
		case 0:
			this.walletPayFundList = walletPayFundList;
			break;
		case 1:
			this.walletConsumeList = walletConsumeList;
			break;
		}
		this.currShowRecord = currShowRecord;
	}

	@Override
	public int getCount() {
		// A mode other than 0 or 1 reports 0 rows, so getView is never asked for a row.
		int result = 0;
		switch (currShowRecord) {
		case 0:
			result = walletPayFundList.size();
			break;
		case 1:
			result = walletConsumeList.size();
			break;
		}
		return result;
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
		View view;
		ViewHolder holder;
		// A recycled row keeps its holder. If result_pay is not PROCESSING, FAILURE or SUCCESS,
		// the status view keeps its layout text or the label from the record it last showed.
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.item_wallet_details, null);
			holder = new ViewHolder();
			holder.tv_walletdetails_time = (TextView) view
					.findViewById(R.id.tv_walletdetails_time);
			holder.tv_walletdetails_price = (TextView) view
					.findViewById(R.id.tv_walletdetails_price);
			holder.tv_walletdetails_status = (TextView) view
					.findViewById(R.id.tv_walletdetails_status);
			view.setTag(holder);
		}
		String amount = "";
		String time = "";
		switch (currShowRecord) {
		case 0:
			holder.tv_walletdetails_status.setVisibility(View.VISIBLE);
			WalletPayFundBean walletPayFund = walletPayFundList.get(position);
			time = DateTimeUtils.getStrTime(walletPayFund.getCreated());
			// Records of mode 0 get a "+" sign and records of mode 1 a "-" sign; for example,
			// money_order 50 shows as "+50元" or "-50元".
			amount = "+"+walletPayFund.getMoney_order();
			if ("PROCESSING".equals(walletPayFund.getResult_pay())) {
				// PROCESSING and FAILURE share one text color, and SUCCESS uses a different one.
				holder.tv_walletdetails_status.setTextColor(0xfff5636d);
				holder.tv_walletdetails_status.setText("等待处理");
			}else if ("FAILURE".equals(walletPayFund.getResult_pay())) {
				holder.tv_walletdetails_status.setTextColor(0xfff5636d);
				holder.tv_walletdetails_status.setText("交易失败");
			} else if ("SUCCESS".equals(walletPayFund.getResult_pay())) {
				holder.tv_walletdetails_status.setTextColor(0xff31bd80);
				holder.tv_walletdetails_status.setText("交易成功");
			}
			break;
		case 1:
			holder.tv_walletdetails_status.setVisibility(View.VISIBLE);
			WalletConsumeBean walletConsume = walletConsumeList.get(position);
			time = DateTimeUtils.getStrTime(walletConsume.getCreated());
			amount = "-"+walletConsume.getMoney_order();
			if ("PROCESSING".equals(walletConsume.getResult_pay())) {
				holder.tv_walletdetails_status.setTextColor(0xfff5636d);
				holder.tv_walletdetails_status.setText("等待处理");
			}else if ("FAILURE".equals(walletConsume.getResult_pay())) {
				holder.tv_walletdetails_status.setTextColor(0xfff5636d);
				holder.tv_walletdetails_status.setText("交易失败");
			} else if ("SUCCESS".equals(walletConsume.getResult_pay())) {
				holder.tv_walletdetails_status.setTextColor(0xff31bd80);
				holder.tv_walletdetails_status.setText("交易成功");
			}
			break;
		}
		holder.tv_walletdetails_time.setText(time);
		holder.tv_walletdetails_price.setText(amount+"元");
		return view;
	}

	/**
	 * Cached in each row's tag, so a recycled row reuses its three TextView lookups.
	 */
	static class ViewHolder {
		TextView tv_walletdetails_time; // 创建时间
		TextView tv_walletdetails_price; // 转入转出金额
		TextView tv_walletdetails_status; // 交易状态
	}

}
