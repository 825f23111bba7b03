package com.normevan.www.android.phone.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.normevan.www.android.phone.custom.OnRefreshListener;

/**
 * 可左滑删除、滑到底部加载更多（OnRefreshListener.onLoadingMore）的ListView。
 * 第0行是空的头部，数据行从1开始；加载完成后调用hideFooterView。
 */
public class DownLoadSwipeListView extends SwipeListView implements AbsListView.OnScrollListener {

	private final TextView tv_footer;
	private final int footerPadding, footerHeight;
	private boolean isLoadingMore = false;
	private OnRefreshListener mOnRefreshListener;

	public DownLoadSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeaderView(new View(context));
		tv_footer = new TextView(context);
		tv_footer.setText("正在加载...");
		footerPadding = (int) (10 * getResources().getDisplayMetrics().density);
		tv_footer.setPadding(footerPadding, footerPadding, footerPadding, footerPadding);
		tv_footer.measure(0, 0);
		footerHeight = tv_footer.getMeasuredHeight();
		hideFooterView();
		addFooterView(tv_footer);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/** 加载更多完成，收起脚部 */
	public void hideFooterView() {
		// 负的上边距把脚部压成0高（GONE在ListView里仍占位）
		tv_footer.setPadding(footerPadding, footerPadding - footerHeight, footerPadding, footerPadding);
		isLoadingMore = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
				&& getLastVisiblePosition() == getCount() - 1 && !isLoadingMore) {
			isLoadingMore = true;
			tv_footer.setPadding(footerPadding, footerPadding, footerPadding, footerPadding);
			setSelection(getCount());
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onLoadingMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
