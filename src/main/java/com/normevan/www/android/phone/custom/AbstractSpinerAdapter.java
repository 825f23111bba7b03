/*
 * Shows each object's String.valueOf text in a padded TextView built in code. refreshData replaces
 * the whole list and redraws.
 */
package com.normevan.www.android.phone.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉框的adapter：每项一行文字（toString）
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/** 下拉框选中某项 */
	public static interface IOnItemSelectListener {
		public void onItemClick(int pos);
	}

	private final Context mContext;
	/**
	 * Starts as an empty list so that getCount is 0 before refreshData is first called.
	 */
	private List<T> mObjects = new ArrayList<T>();

	public AbstractSpinerAdapter(Context context) {
		mContext = context;
	}

	public void refreshData(List<T> objects) {
		mObjects = objects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Recycled rows are cast back to TextView, which holds because this adapter only ever
		// creates TextViews.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			// 10dp in pixels, truncated: at density 1.5 that is 15px.
			int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextColor(0xff333333);
		}
		tv.setText(String.valueOf(mObjects.get(pos)));
		return tv;
	}
}
