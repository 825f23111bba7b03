/*
 * Shows images with captions, each image forced to a square whose side is one third of the width
 * from CommonUtils.getManageWidth less 40dp. The width is read once in the constructor, and every
 * bind resizes the image before loading it through the host BaseActivity's imageLoader.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.domain.UcImgBean;
import com.normevan.www.android.phone.utils.CommonUtils;

import java.util.List;

public class UcLayoutSelAdapter extends BaseAdapter {

	private Context context;
	private List<UcImgBean> imgList;
	private BaseActivity mActivity;
	/**
	 * Computed once from the window manager; it is not updated if the width changes later.
	 */
	private int manageWidth;

	public UcLayoutSelAdapter(Context context, List<UcImgBean> imgList) {
		this.context = context;
		mActivity = (BaseActivity) context;
		this.imgList = imgList;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		manageWidth = CommonUtils.getManageWidth(windowManager);
	}

	@Override
	public int getCount() {
		return imgList.size();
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
			convertView = View.inflate(context, R.layout.item_uclayoutsel, null);

			holder = new ViewHolder();

			holder.iv_uclayoutsel = (ImageView) convertView
					.findViewById(R.id.iv_uclayoutsel);
			holder.tv_uclayout_note = (TextView) convertView
					.findViewById(R.id.tv_uclayout_note);

			convertView.setTag(holder);
		}
		ViewGroup.LayoutParams imgParams = holder.iv_uclayoutsel.getLayoutParams();
		// The width and height use the same formula, so the image is square; for example, a width
		// of 1080 with dip2px returning 120 gives (1080 - 120) / 3 = 320, and integer division
		// drops any remainder.
		imgParams.width = (manageWidth - CommonUtils.dip2px(context, 40.0)) / 3;
		imgParams.height = (manageWidth - CommonUtils.dip2px(context, 40.0)) / 3;
		// The changed params are set back on the view so the new size is applied.
		holder.iv_uclayoutsel.setLayoutParams(imgParams);

		UcImgBean ucImg = imgList.get(position);
		mActivity.imageLoader.displayImage(ucImg.getImage(),
				holder.iv_uclayoutsel);
		holder.tv_uclayout_note.setText(ucImg.getImgStr());

		return convertView;
	}

	private class ViewHolder {
		ImageView iv_uclayoutsel;
		TextView tv_uclayout_note;
	}

}
