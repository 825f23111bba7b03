/*
 * Clips normal ImageView drawing to a rounded rectangle the size of the view. The path is rebuilt
 * on each draw so that size changes are followed.
 */
package com.normevan.www.android.phone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class CircularBeadImageView extends ImageView {

	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public CircularBeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 圆角半径：5dp */
	protected float getRadius() {
		// Subclasses can override this for a different radius; it is read on every draw.
		return 5 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		mPath.addRoundRect(mRect, getRadius(), getRadius(), Path.Direction.CW);
		// Saving and restoring keeps the clip from affecting anything drawn after super.onDraw.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
