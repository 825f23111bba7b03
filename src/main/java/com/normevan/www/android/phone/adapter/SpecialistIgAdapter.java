/*
 * Shows each UserBean's avatar as a 40dp square ImageView built in code, with the picture loaded
 * by ImageLoader from getAvater.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.normevan.www.android.phone.domain.UserBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 鉴定详情中评审专家头像横向列表的适配器: one avatar per expert.
 */
public class SpecialistIgAdapter extends BaseAdapter {

	private Context context;
	private List<UserBean> userList;

	public SpecialistIgAdapter(Context context, List<UserBean> userList) {
		this.context = context;
		this.userList = userList;
	}

	@Override
	public int getCount() {
		return userList.size();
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
		ImageView iv_head;
		if (convertView != null) {	//复用
			iv_head = (ImageView) convertView;
			// The old picture is cleared so that a reused cell does not briefly show a different
			// expert.
			iv_head.setImageDrawable(null);
		} else {	//第一次创建
			iv_head = new ImageView(context);
			iv_head.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int size = CommonUtils.dip2px(context, 40);
			// Size and padding are set only at creation. The 5dp right padding comes out of the
			// 40dp square, so the picture area is narrower than it is tall, and CENTER_CROP fills
			// it by cropping.
			iv_head.setLayoutParams(new ViewGroup.LayoutParams(size, size));
			iv_head.setPadding(0, 0, CommonUtils.dip2px(context, 5), 0);
		}
		ImageLoader.getInstance().displayImage(userList.get(position).getAvater(), iv_head);
		return iv_head;
	}
}
