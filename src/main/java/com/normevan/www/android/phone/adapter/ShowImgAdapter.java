/*
 * Each grid cell is an ImageView built in code, and ImageLoader loads its picture from the bean's
 * thumb address. Recycled cells are blanked before each new load.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.normevan.www.android.phone.domain.SendDataBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 小图网格的适配器: one thumbnail per SendDataBean. Callers pass type "asktobuy" (the goods sent to
 * an ask-to-buy), which is the only kind there is, so the type does not change what is shown.
 */
public class ShowImgAdapter extends BaseAdapter {

	private Context context;
	private List<SendDataBean> sendDataList;

	public ShowImgAdapter(Context context, List<SendDataBean> sendDataList, String type) {
		this.context = context;
		this.sendDataList = sendDataList;
	}

	@Override
	public int getCount() {
		return sendDataList.size();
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
		ImageView iv_img;
		if (convertView != null) {	//复用
			iv_img = (ImageView) convertView;
			// Clearing the old drawable first stops a recycled cell from showing the previous
			// item's picture until its own image arrives.
			iv_img.setImageDrawable(null);
		} else {	//第一次创建
			iv_img = new ImageView(context);
			iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// AbsListView.LayoutParams is used because the parent is a list-type view. The width
			// fills the column and the height is fixed at 80dp converted to pixels.
			iv_img.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 80)));
		}
		ImageLoader.getInstance().displayImage(sendDataList.get(position).getThumb(), iv_img);
		return iv_img;
	}
}
