package com.normevan.www.android.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevan.www.android.phone.inteface.LVHideOneItemListener;

/**
 * 下拉刷新、滑到底部加载更多的ListView。刷新头部占第0行，所以数据行从1开始。
 * 刷新或加载完成后由调用者调用hideHeaderView/hideFooterView收起。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final int PULL_REFRESH = 0;		// 下拉刷新
	private static final int RELEASE_REFRESH = 1;	// 松开刷新
	private static final int REFRESHING = 2;		// 正在刷新

	private final LinearLayout ll_header;
	private final LinearLayout ll_footer;
	private final int headerHeight;
	private final int footerHeight;
	private int currentState = PULL_REFRESH;
	private float downY = -1;
	private boolean isPulling = false;
	private boolean isLoadingMore = false;
	/** LoadListView关闭下拉刷新 */
	protected boolean pullEnabled = true;
	private OnRefreshListener mOnRefreshListener;
	private LVHideOneItemListener mLVHideOneItemListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ll_header = newBar(context, "下拉刷新");
		ll_header.getChildAt(0).setVisibility(GONE);
		headerHeight = ll_header.getMeasuredHeight();
		ll_header.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(ll_header);
		ll_footer = newBar(context, "正在加载...");
		footerHeight = ll_footer.getMeasuredHeight();
		ll_footer.setPadding(0, -footerHeight, 0, 0);
		addFooterView(ll_footer);
		setOnScrollListener(this);
	}

	/** 一行：转圈 + 文字 */
	private static LinearLayout newBar(Context context, String text) {
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		bar.addView(pb);
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setPadding(pad, pad, pad, pad);
		bar.addView(tv);
		bar.measure(0, 0);
		return bar;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public void setLVHideOneItemListener(LVHideOneItemListener listener) {
		mLVHideOneItemListener = listener;
	}

	/** 是否正在下拉刷新 */
	public boolean isFreshing() {
		return currentState == REFRESHING;
	}

	/** 刷新完成，收起头部 */
	public void hideHeaderView() {
		ll_header.setPadding(0, -headerHeight, 0, 0);
		setState(PULL_REFRESH);
	}

	/** 加载更多完成，收起脚部 */
	public void hideFooterView() {
		ll_footer.setPadding(0, -footerHeight, 0, 0);
		isLoadingMore = false;
	}

	private void setState(int state) {
		currentState = state;
		ll_header.getChildAt(0).setVisibility(state == REFRESHING ? VISIBLE : GONE);
		((TextView) ll_header.getChildAt(1)).setText(state == PULL_REFRESH ? "下拉刷新"
				: state == RELEASE_REFRESH ? "松开刷新" : "正在刷新...");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!pullEnabled || currentState == REFRESHING) {
				break;
			}
			if (downY == -1) {
				downY = ev.getY();
			}
			int paddingTop = Math.max(-headerHeight, (int) (ev.getY() - downY) / 2 - headerHeight);
			if (isPulling || (paddingTop > -headerHeight && getFirstVisiblePosition() == 0)) {
				if (!isPulling) {
					// 列表自身的点击、长按作废
					isPulling = true;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				ll_header.setPadding(0, paddingTop, 0, 0);
				setState(paddingTop > 0 ? RELEASE_REFRESH : PULL_REFRESH);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (isPulling) {
				isPulling = false;
				if (currentState == RELEASE_REFRESH) {
					ll_header.setPadding(0, 0, 0, 0);
					setState(REFRESHING);
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onDownPullRefresh();
					}
				} else {
					hideHeaderView();
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停下或快滑时最后一行可见，就加载更多
		if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
				&& getLastVisiblePosition() == getCount() - 1 && !isLoadingMore) {
			isLoadingMore = true;
			ll_footer.setPadding(0, 0, 0, 0);
			setSelection(getCount());
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onLoadingMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 第一行数据滑出屏幕时隐藏，滑回时显示
		if (mLVHideOneItemListener != null) {
			if (firstVisibleItem > 1) {
				mLVHideOneItemListener.hideOneItem();
			} else {
				mLVHideOneItemListener.showOneItem();
			}
		}
	}
}
