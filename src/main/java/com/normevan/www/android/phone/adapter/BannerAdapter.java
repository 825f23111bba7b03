/*
 * Shows a fixed list of ready-built views as ViewPager pages. Each page's view is added to the
 * container when the pager creates it and removed when the pager destroys it, and the view itself
 * serves as the page key.
 */
package com.normevan.www.android.phone.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播图ViewPager的适配器
 * <p/>
 * Each page is one ready-made view of listView; clicks are set on the views by the caller.
 */
public class BannerAdapter extends PagerAdapter {

	private List<View> listView;

	public BannerAdapter(List<View> listView) {
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return listView.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the view itself as the key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so destroyItem must remove it before the same position
		// is created again.
		container.addView(listView.get(position));
		return listView.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(listView.get(position));
	}
}
