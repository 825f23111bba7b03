/*
 * Reuses BannerAdapter's paging unchanged; the subclass only gives the discover pager its own
 * type.
 */
package com.normevan.www.android.phone.adapter;

import android.view.View;

import java.util.List;

/**
 * 发现界面专家创作ViewPager的适配器, one ready-made view per page as BannerAdapter.
 */
public class DiscoverVPAdapter extends BannerAdapter {

	public DiscoverVPAdapter(List<View> listView) {
		super(listView);
	}
}
