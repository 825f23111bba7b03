package com.normevan.www.android.phone.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 左右滑动手势：手指向右划调用 left()（显示左边的内容），向左划调用 right()。
 * 不消费触摸事件，列表照常滚动。
 */
public abstract class LTRMoveUtils implements View.OnTouchListener {

	private float downX, downY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			// 水平距离超过 80dp 且大于竖直距离的两倍才算左右滑动
			if (Math.abs(dx) > 80 * v.getResources().getDisplayMetrics().density
					&& Math.abs(dx) > 2 * Math.abs(event.getY() - downY)) {
				if (dx > 0) {
					left();
				} else {
					right();
				}
			}
			break;
		}
		return false;
	}

	public abstract void left();

	public abstract void right();
}
