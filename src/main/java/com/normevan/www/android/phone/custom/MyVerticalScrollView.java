package com.normevan.www.android.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时报告纵向滚动位置的ScrollView
 */
public class MyVerticalScrollView extends ScrollView {

	private OnScrollListener mOnScrollListener;

	public MyVerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		mOnScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(t);
		}
	}

	public interface OnScrollListener {
		/** @param scrollY 纵向滚动距离 */
		public void onScroll(int scrollY);
	}
}
