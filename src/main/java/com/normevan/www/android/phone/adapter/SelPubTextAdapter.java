/*
 * Builds plain TextView rows from getText(position) and colours the row whose text equals curr.
 * Subclasses change the data source by overriding getText and getCount and keep this row building.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevan.www.android.phone.utils.CommonUtils;

import java.util.List;

/**
 * 文字选择列表的适配器, one line of text per entry; the entry equal to curr is shown in red.
 */
public class SelPubTextAdapter extends BaseAdapter {

	protected Context context;
	private List<String> showItem;
	/**
	 * Text of the selected entry; null marks none.
	 */
	public String curr;

	public SelPubTextAdapter(Context context, List<String> showItem) {
		this.context = context;
		this.showItem = showItem;
	}

	/**
	 * 选中一项并刷新
	 */
	public void update(String curr) {
		this.curr = curr;
		// The redraw makes getView run the colour test again with the new curr on every visible
		// row.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return showItem.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Text shown at position.
	 */
	protected String getText(int position) {
		return showItem.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_text;
		if (convertView != null) {	//复用
			tv_text = (TextView) convertView;
		} else {	//第一次创建
			// Padding of 12dp converted by CommonUtils.dip2px and a text size of 15sp are set only
			// when a row is first created. Recycled rows keep them.
			tv_text = new TextView(context);
			int padding = CommonUtils.dip2px(context, 12);
			tv_text.setPadding(padding, padding, padding, padding);
			tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}
		String text = getText(position);
		tv_text.setText(text);
		// Using text.equals(curr) means a null curr matches nothing without throwing. Two rows
		// with the same text would both be marked.
		tv_text.setTextColor(text.equals(curr) ? 0xfffda0a1 : 0xff3a3a3a);
		return tv_text;
	}
}
