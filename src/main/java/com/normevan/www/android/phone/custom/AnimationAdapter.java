/*
 * Wraps another BaseAdapter. Counts, items, view types and data observers all pass through to it,
 * so the wrapped adapter's notifyDataSetChanged reaches the list directly. getView takes the
 * wrapped view and, for each position past the highest one already animated, starts the subclass's
 * animators together with a fade-in. Nothing animates before setAbsListView is called, and each
 * position animates at most once because the high-water mark never moves back.
 */
package com.normevan.www.android.phone.custom;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 包装一个BaseAdapter：每行第一次显示时淡入，并播放子类给出的动画，一行接一行错开开始。
 * 被包装的adapter调用notifyDataSetChanged时列表照常刷新。
 */
public abstract class AnimationAdapter extends BaseAdapter {

	private final BaseAdapter mDecoratedBaseAdapter;
	private AbsListView mAbsListView;
	/**
	 * Position and time of the first animated row; the delays of later rows are measured from
	 * these.
	 */
	private int mFirstAnimatedPosition = -1;
	private int mLastAnimatedPosition = -1;
	private long mAnimationStartMillis = -1;

	public AnimationAdapter(BaseAdapter baseAdapter) {
		mDecoratedBaseAdapter = baseAdapter;
	}

	/** 设置显示本adapter的列表，设置后才播放动画 */
	public void setAbsListView(AbsListView listView) {
		mAbsListView = listView;
	}

	protected abstract long getAnimationDelayMillis();

	protected abstract long getAnimationDurationMillis();

	public abstract Animator[] getAnimators(ViewGroup parent, View view);

	@Override
	public int getCount() {
		return mDecoratedBaseAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mDecoratedBaseAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mDecoratedBaseAdapter.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		return mDecoratedBaseAdapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return mDecoratedBaseAdapter.getItemViewType(position);
	}

	@Override
	public boolean hasStableIds() {
		return mDecoratedBaseAdapter.hasStableIds();
	}

	@Override
	public boolean isEnabled(int position) {
		return mDecoratedBaseAdapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers register on the wrapped adapter, so calling notifyDataSetChanged on this
		// wrapper itself reaches no one.
		mDecoratedBaseAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mDecoratedBaseAdapter.unregisterDataSetObserver(observer);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mDecoratedBaseAdapter.getView(position, convertView, parent);
		if (mAbsListView != null && position > mLastAnimatedPosition) {
			mLastAnimatedPosition = position;
			animateView(position, parent, view);
		}
		return view;
	}

	private void animateView(int position, ViewGroup parent, View view) {
		long now = System.currentTimeMillis();
		if (mAnimationStartMillis == -1) {
			mAnimationStartMillis = now;
			mFirstAnimatedPosition = position;
		}
		// 首屏的行按顺序错开；滚动出来的行只等一个间隔
		long delay = getAnimationDelayMillis();
		// For example, with a 100ms delay and rows 0 to 5 visible (onScreen 5), row 3 bound 20ms
		// after the first waits 300 - 20 = 280ms. Row 8 is past the first screen and waits the
		// plain 100ms.
		int onScreen = mAbsListView.getLastVisiblePosition() - mAbsListView.getFirstVisiblePosition();
		if (position - mFirstAnimatedPosition <= onScreen + 1) {
			delay = Math.max(0, mAnimationStartMillis + (position - mFirstAnimatedPosition) * delay - now);
		}
		// Alpha is zeroed before the start so the row stays hidden during the start delay.
		view.setAlpha(0);
		Animator[] animators = getAnimators(parent, view);
		Animator[] all = new Animator[animators.length + 1];
		System.arraycopy(animators, 0, all, 0, animators.length);
		all[animators.length] = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(all);
		set.setStartDelay(delay);
		set.setDuration(getAnimationDurationMillis());
		set.start();
	}
}
