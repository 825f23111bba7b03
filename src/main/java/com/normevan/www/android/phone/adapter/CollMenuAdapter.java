/*
 * Builds text menu rows from menuList, keeping each row's ViewHolder in its tag for reuse, and
 * colours the row whose index equals clickPosition differently from the others.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevan.www.android.phone.R;

import java.util.List;

/**
 * 我的收藏顶部分类菜单的适配器; the entry at clickPosition is shown in red.
 */
public class CollMenuAdapter extends BaseAdapter {

	private Context context;
	private List<String> menuList;
	/**
	 * Set from outside and followed by notifyDataSetChanged to move the highlight; starts on the
	 * first entry.
	 */
	public int clickPosition = 0;

	public CollMenuAdapter(Context context, List<String> menuList) {
		this.context = context;
		this.menuList = menuList;
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return placeholders, so callers must look entries up in menuList
		// by position themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		ViewHolder holder;
		if (convertView != null) {	//复用
			v = convertView;
			holder = (ViewHolder) v.getTag();
		} else {	//第一次创建
			// The holder is stored as the tag so that a recycled row skips findViewById.
			v = View.inflate(context, R.layout.item_collmenu, null);
			holder = new ViewHolder();
			holder.tv_collmenu_text = (TextView) v.findViewById(R.id.tv_collmenu_text);
			v.setTag(holder);
		}
		holder.tv_collmenu_text.setText(menuList.get(position));
		// The colour is set on every bind, not only when the row is inflated, because a recycled
		// row may have been the highlighted one. For example, with clickPosition 2 only row 2 gets
		// the highlight colour.
		holder.tv_collmenu_text.setTextColor(clickPosition == position ? 0xfffd4747 : 0xff3a3a3a);
		return v;
	}

	private class ViewHolder {
		TextView tv_collmenu_text;
	}
}
