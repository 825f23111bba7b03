/*
 * Shows catalog entries of two kinds in one list: number rows that show their info as text, and
 * image rows that load their info as an image URI and show the product number under it.
 * getItemViewType chooses the kind from each bean's isNum flag, and getViewTypeCount reports both
 * kinds to the list view. An image row whose product number equals the host
 * SynchronousSilentActivity's browserProductNo gets the sync_currimg background. flashAdapter
 * replaces the list and redraws it.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.SynchronousSilentActivity;
import com.normevan.www.android.phone.domain.CatalogBean;

import java.util.List;

/**
 * 图片数据适配器
 */

public class SyncSilentAdapter extends BaseAdapter {
	
	private Context context;
	private List<CatalogBean> imgCatalogList;
	private SynchronousSilentActivity synchronousSilentActivity;
	private BaseActivity mActivity;
	
	/**
	 * These type ids must stay within 0 to getViewTypeCount() - 1.
	 */
	private final int CATALOG_NUM = 0;
	private final int CATALOG_IMG = 1;
	
	public SyncSilentAdapter(Context context, List<CatalogBean> imgCatalogList) {
		this.context = context;
		this.imgCatalogList = imgCatalogList;
		synchronousSilentActivity = (SynchronousSilentActivity) context;
		mActivity = (BaseActivity) context;
	}
	
	/**
	 *刷新adapter
	 * @param imgCatalogList
	 */
	public void flashAdapter(List<CatalogBean> imgCatalogList) {
		this.imgCatalogList = imgCatalogList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return imgCatalogList.size();
	}
	
	@Override
	public int getViewTypeCount() {
		// Two kinds of row, matching CATALOG_NUM and CATALOG_IMG.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// An isNum of true gives type 0 (number row); false gives type 1 (image row).
		return imgCatalogList.get(position).getIsNum() ? CATALOG_NUM : CATALOG_IMG;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		// The row position doubles as its id.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new layout for its type, so a row never takes a background or text
		// from an earlier position.
		int currType = this.getItemViewType(position); 
		CatalogBean catalogBean = imgCatalogList.get(position);
		// Info holds text for number rows and an image address for image rows.
		String info = catalogBean.getInfo();
		switch (currType) {
		case CATALOG_NUM:
			convertView = View.inflate(context, R.layout.activity_syncsilent_num, null);
			TextView tv_catalog_num = (TextView) convertView.findViewById(R.id.tv_catalog_num);
			
			tv_catalog_num.setText(info);
			break;
		
		case CATALOG_IMG:
			convertView = View.inflate(context, R.layout.activity_syncsilent_img, null);
			ImageView iv_catalog_img = (ImageView) convertView.findViewById(R.id.iv_catalog_img);
			TextView tv_catalog_productno = (TextView) convertView.findViewById(R.id.tv_catalog_productno);
			
			// Marks the product the host activity is browsing at the moment.
			if (synchronousSilentActivity.browserProductNo == imgCatalogList.get(position).getProductNo())
				iv_catalog_img.setBackgroundResource(R.drawable.sync_currimg);
			
			mActivity.imageLoader.displayImage(info, iv_catalog_img);
			tv_catalog_productno.setText(new StringBuilder().append(imgCatalogList.get(position).getProductNo()).toString());
			break;
		}

		return convertView;
	}

}
