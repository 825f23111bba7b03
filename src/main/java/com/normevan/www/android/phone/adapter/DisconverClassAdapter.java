/*
 * Inflates the item layout for each new row and returns recycled rows untouched, since every
 * position shows the same static content.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.normevan.www.android.phone.R;

/**
 * 发现界面分类横向列表的适配器. Like DiscoverAdapter it has no data: a fixed 4 entries of the
 * item_discoverclass layout.
 */
public class DisconverClassAdapter extends BaseAdapter {

	private Context mContext;

	public DisconverClassAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// The count is fixed in code. Adding entries means changing this number, and giving rows
		// distinct content would need binding in getView.
		return 4;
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
		return convertView != null ? convertView : View.inflate(mContext, R.layout.item_discoverclass, null);
	}
}
