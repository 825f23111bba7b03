/*
 * Binds SortModel rows to an inflated layout and shows a group letter only on the first row of
 * each group. That row is found by scanning the list for the first entry whose sortLetters starts
 * with the same character. getSectionForPosition maps a row to the char code of its letter, and
 * getPositionForSection maps that code back to the first row carrying it. updateListView swaps the
 * whole list, after which positions refer to the new list.
 */
package com.normevan.www.android.phone.anim;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 按字母分组的用户列表：每组第一行显示分组字母，行内显示头像、名字和签名。
 * 列表须已按 PinyinComparator 排序。
 */
public class AddAddressBookAdapter extends BaseAdapter {

	private Context context;
	private List<SortModel> list;

	public AddAddressBookAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 换成新的数据并刷新
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_addaddressbook, null);
			holder = new ViewHolder();
			holder.tv_addaddrbook_letter = (TextView) convertView.findViewById(R.id.tv_addaddrbook_letter);
			holder.iv_addaddrbook_head = (ImageView) convertView.findViewById(R.id.iv_addaddrbook_head);
			holder.tv_addaddrbook_name = (TextView) convertView.findViewById(R.id.tv_addaddrbook_name);
			holder.tv_addaddrbook_sign = (TextView) convertView.findViewById(R.id.tv_addaddrbook_sign);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For example, with letters A, A, B: row 1 maps to 'A', whose first position is 0, so its
		// letter is hidden; row 2 maps to 'B', first found at 2, so its letter shows.
		SortModel model = list.get(position);
		// 该组第一行才显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.tv_addaddrbook_letter.setVisibility(View.VISIBLE);
			holder.tv_addaddrbook_letter.setText(model.getSortLetters());
		} else {
			holder.tv_addaddrbook_letter.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(model.getAvatar(), holder.iv_addaddrbook_head);
		holder.tv_addaddrbook_name.setText(model.getName());
		holder.tv_addaddrbook_sign.setText(model.getSignature());
		return convertView;
	}

	/**
	 * 该行所在分组的字母
	 */
	public int getSectionForPosition(int position) {
		// Every row needs a non-empty sortLetters, since charAt(0) is read here, and the char is
		// returned as its int code.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 分组字母第一次出现的位置，没有则 -1
	 */
	public int getPositionForSection(int section) {
		// This is a linear scan, so each bind costs time in proportion to the list length. The
		// first match wins, which is why the list must be sorted for each letter to appear once
		// per group.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	private class ViewHolder {
		TextView tv_addaddrbook_letter;
		ImageView iv_addaddrbook_head;
		TextView tv_addaddrbook_name;
		TextView tv_addaddrbook_sign;
	}
}
