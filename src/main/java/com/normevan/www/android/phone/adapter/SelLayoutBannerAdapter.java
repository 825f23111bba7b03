/*
 * Serves prebuilt views as ViewPager pages. Tapping a page passes the picture string at the same
 * index in picList to UcLayoutSelActivity.sendUpdateUserInfo, so picList must be at least as long
 * as listView and follow the same order.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.normevan.www.android.phone.UcLayoutSelActivity;

import java.util.List;

/**
 * 修改背景更换banner的适配器
 */
public class SelLayoutBannerAdapter extends PagerAdapter {
	private List<View> listView;
	private Context context;
	private List<String> picList;
	private UcLayoutSelActivity mUcLayoutSelActivity;
	  
	/**
	 * context must be a UcLayoutSelActivity, or the cast throws ClassCastException.
	 */
	public SelLayoutBannerAdapter(Context context, List<View> listView, List<String> picList) {
	    this.listView = listView;
		this.context = context;
		this.picList = picList;
		mUcLayoutSelActivity = (UcLayoutSelActivity) context;
	}
	
	@Override
	public int getCount() {
		return listView.size();
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page is keyed by its view itself, which instantiateItem returns, so an identity
		// comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) { 
	  container.removeView(listView.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
	  container.addView(listView.get(position));
	  // The click listener captures the final position, so each page always sends its own entry
	  // from picList.
	  listView.get(position).setOnClickListener(new View.OnClickListener() {
		  
          @Override
          public void onClick(View v) {
        	  mUcLayoutSelActivity.sendUpdateUserInfo(picList.get(position));
          }
      });

	  return listView.get(position);
	}
	
}
