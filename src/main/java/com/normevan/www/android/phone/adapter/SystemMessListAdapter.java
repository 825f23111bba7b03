/*
 * Shows system messages as left-aligned chat rows using the item_bargainmsgleft layout. Each row
 * has the same system icon and the fixed name "系统消息", with the message content and its creation
 * time formatted by DateTimeUtils. Views are recycled through a ViewHolder kept in each row's tag.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.SystemMessBean;
import com.normevan.www.android.phone.utils.DateTimeUtils;

import java.util.List;

/**
 * 系统消息适配器
 */

public class SystemMessListAdapter extends BaseAdapter {

	private Context context;
	private List<SystemMessBean> systemMessList;

	/**
	 * The list is stored, not copied, so any later change to it appears only after a refresh.
	 */
	public SystemMessListAdapter(Context context, List<SystemMessBean> systemMessList) {
		this.context = context;
		this.systemMessList = systemMessList;
	}

	@Override
	public int getCount() {
		return systemMessList.size();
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
		ViewHolderType1 viewHolderType1;
		// A new row is inflated and its child views looked up once, then the holder is stored in
		// the tag for reuse.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_bargainmsgleft,
					null);
			viewHolderType1 = new ViewHolderType1();
			viewHolderType1.riv_bargainmsgleft_head = (RoundImageView) convertView
					.findViewById(R.id.riv_bargainmsgleft_head);
			viewHolderType1.tv_bargainmsgleft_name = (TextView) convertView
					.findViewById(R.id.tv_bargainmsgleft_name);
			viewHolderType1.tv_bargainmsgleft_content = (TextView) convertView
					.findViewById(R.id.tv_bargainmsgleft_content);
			viewHolderType1.tv_bargainmsgleft_time = (TextView) convertView
					.findViewById(R.id.tv_bargainmsgleft_time);

			convertView.setTag(viewHolderType1);
		} else {
			viewHolderType1 = (ViewHolderType1) convertView.getTag();
		}

		// Icon and name are fixed for every message; only the content and time come from the bean.
		SystemMessBean systemMess = systemMessList.get(position);
		// 头像
		viewHolderType1.riv_bargainmsgleft_head.setImageResource(R.drawable.system_icon);
		// 昵称
		viewHolderType1.tv_bargainmsgleft_name.setText("系统消息");
		// 内容
		viewHolderType1.tv_bargainmsgleft_content.setText(systemMess.getContent());
		// 时间
		viewHolderType1.tv_bargainmsgleft_time.setText(DateTimeUtils.getStrTime(systemMess
				.getCreated_at()));

		return convertView;
	}

	private class ViewHolderType1 {
		RoundImageView riv_bargainmsgleft_head;
		TextView tv_bargainmsgleft_name, tv_bargainmsgleft_content,
				tv_bargainmsgleft_time;
	}

}
