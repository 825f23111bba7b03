/*
 * Draws the home screen's top tab strip from menuList and reads currBrowser from the owning
 * activity on every bind. The highlighted tab therefore follows the activity's state whenever the
 * list is redrawn.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.Home3Activity;
import com.normevan.www.android.phone.R;

import java.util.List;

/**
 * 首页顶部分栏菜单的适配器. Entry position+1 equal to the activity's currBrowser is the current
 * tab: red text with the underline shown. The context must be a Home3Activity.
 */
public class Home3MenuAdapter extends BaseAdapter {

	private Home3Activity mHome3Activity;
	private List<String> menuList;

	public Home3MenuAdapter(Context context, List<String> menuList) {
		// The cast throws ClassCastException at construction if any other kind of context is
		// passed.
		mHome3Activity = (Home3Activity) context;
		this.menuList = menuList;
	}

	@Override
	public int getCount() {
		return menuList.size();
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
		View v;
		ViewHolder holder;
		if (convertView != null) {	//复用
			v = convertView;
			holder = (ViewHolder) v.getTag();
		} else {	//第一次创建
			// Inflates with the activity as context and keeps both child views in the holder tag
			// for reuse.
			v = View.inflate(mHome3Activity, R.layout.item_home3_menu, null);
			holder = new ViewHolder();
			holder.tv_menu_text = (TextView) v.findViewById(R.id.tv_menu_text);
			holder.iv_menu_img = (ImageView) v.findViewById(R.id.iv_menu_img);
			v.setTag(holder);
		}
		holder.tv_menu_text.setText(menuList.get(position));
		// currBrowser counts from 1 while positions count from 0. With currBrowser 3 only position
		// 2 is highlighted, and a currBrowser of 0 highlights nothing.
		boolean selected = mHome3Activity.currBrowser == position + 1;
		holder.tv_menu_text.setTextColor(selected ? 0xfffd4747 : 0xff3a3a3a);
		// INVISIBLE rather than GONE keeps the underline's space, so a row's layout is the same
		// whether it is selected or not.
		holder.iv_menu_img.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		return v;
	}

	private class ViewHolder {
		TextView tv_menu_text;//菜单文字
		ImageView iv_menu_img;//选中下划线
	}
}
