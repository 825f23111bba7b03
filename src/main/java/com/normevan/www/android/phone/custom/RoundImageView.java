package com.normevan.www.android.phone.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片：圆角半径取短边的一半
 */
public class RoundImageView extends CircularBeadImageView {

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float getRadius() {
		return Math.min(getWidth(), getHeight()) / 2f;
	}
}
