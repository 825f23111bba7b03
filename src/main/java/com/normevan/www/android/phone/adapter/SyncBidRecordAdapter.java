/*
 * Shows the latest bids one per row as "name:￥price", with the first row in red and all others in
 * white. The host must be a SynchronousSilentActivity. flashAdapter swaps in a new list and
 * redraws.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.SynchronousSilentActivity;
import com.normevan.www.android.phone.domain.PriceRecordBean;

import java.util.List;

/**
 * 显示最新出价适配器
 */

public class SyncBidRecordAdapter extends BaseAdapter {
	
	private Context context;
	private List<PriceRecordBean> priceRecordList;
	private SynchronousSilentActivity synchronousSilentActivity;
	
	public SyncBidRecordAdapter(Context context, List<PriceRecordBean> priceRecordList) {
		this.context = context;
		this.priceRecordList = priceRecordList;
		// The cast throws ClassCastException if the adapter is created from any other activity.
		synchronousSilentActivity = (SynchronousSilentActivity) context;
	}
	
	/**
	 *刷新adapter
	 * @param priceRecordList
	 */
	public void flashAdapter(List<PriceRecordBean> priceRecordList) {
		// The new list replaces the old one rather than being merged into it, and the list is
		// redrawn at once.
		this.priceRecordList = priceRecordList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return priceRecordList.size();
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
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_sync_bidrecord, null);
			
			holder = new ViewHolder();
			
			holder.tv_sync_bidinfo = (TextView) convertView.findViewById(R.id.tv_sync_bidinfo);
			
			
			convertView.setTag(holder);
		}
		
		PriceRecordBean priceRecord = priceRecordList.get(position);
		// The colour is set on both branches because views are recycled; without the else branch,
		// a row reused from position 0 would stay red.
		if (position == 0) {
			holder.tv_sync_bidinfo.setTextColor(0xffff4d49);
		} else {
			holder.tv_sync_bidinfo.setTextColor(0xffffffff);
		}
		
		// For example, user "a" with price 100 shows "a:￥100".
		holder.tv_sync_bidinfo.setText(new StringBuilder().append(priceRecord.getUsername()).append(":￥").append(priceRecord.getPrice()).toString());
		return convertView;
	}
	
	private class ViewHolder {
		TextView tv_sync_bidinfo;
	}

}
