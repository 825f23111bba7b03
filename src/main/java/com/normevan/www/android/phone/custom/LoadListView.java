package com.normevan.www.android.phone.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只在底部加载更多的ListView：不下拉刷新，第0行是收起的头部。
 */
public class LoadListView extends RefreshListView {

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullEnabled = false;
	}
}
