package com.normevan.www.android.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.normevan.www.android.phone.inteface.SyncMoveListener;

/**
 * 上下两页的容器，两个子View各占满一屏：第一页拉到底再上拉进入第二页（upMove），
 * 第二页在顶部再下拉回到第一页（downMove）。拉过1/5屏高才翻页，否则弹回。
 */
public class ScrollViewContainer extends ViewGroup {

	private final Scroller mScroller;
	private final int mTouchSlop;
	private SyncMoveListener mListener;
	private int mCurrPage = 0;
	private float mLastY;
	private boolean isDragging = false;

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setListener(SyncMoveListener listener) {
		mListener = listener;
	}

	/** 滑到第二页 */
	public void auto2UpMove() {
		moveToPage(1);
	}

	/** 回到第一页 */
	public void auto2DownMove() {
		moveToPage(0);
	}

	private void moveToPage(int page) {
		mScroller.startScroll(0, getScrollY(), 0, page * getHeight() - getScrollY(), 300);
		invalidate();
		if (page != mCurrPage) {
			mCurrPage = page;
			if (mListener != null) {
				if (page == 1) {
					mListener.upMove();
				} else {
					mListener.downMove();
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, i * (b - t), r - l, (i + 1) * (b - t));
		}
		// 拖动或翻页动画中不复位
		if (!isDragging && mScroller.isFinished()) {
			scrollTo(0, mCurrPage * (b - t));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			isDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			if (Math.abs(dy) > mTouchSlop && getChildCount() > 1) {
				// 当前页已滚到尽头时才由容器接手
				View page = getChildAt(mCurrPage);
				isDragging = mCurrPage == 0 ? dy < 0 && !page.canScrollVertically(1)
						: dy > 0 && !page.canScrollVertically(-1);
				mLastY = ev.getY();
			}
			break;
		}
		return isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			isDragging = true;
			int y = getScrollY() - (int) (ev.getY() - mLastY);
			scrollTo(0, Math.max(0, Math.min(getHeight(), y)));
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isDragging = false;
			moveToPage(getScrollY() > (mCurrPage == 0 ? getHeight() / 5 : getHeight() * 4 / 5) ? 1 : 0);
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
	}
}
