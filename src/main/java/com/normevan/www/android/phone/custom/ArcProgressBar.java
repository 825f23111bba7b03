/*
 * Draws a half-circle gauge: a light grey arc over the top of a circle, then a teal arc covering
 * the current value's share of the maximum. onSizeChanged fits the circle to the view, and
 * setMaxSpeed and setSpeed supply the ratio.
 */
package com.normevan.www.android.phone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgressBar extends View {

	private float mSpeedArcWidth;
	private Paint mArcPaint;
	private Paint mArcBGPaint;
	private float mSweep = 0f;
	private float mCenterX;
	private float mCenterY;
	private int mSpeedMax = 0;
	private int mCurrSpeedValue = 0;
	private RectF mOval;

	public ArcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ArcProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ArcProgressBar(Context context, int maxValue, int SpeedValue) {
		super(context);
		init();
	}

	private void init() {
		mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mArcPaint.setStyle(Paint.Style.STROKE);
		// mSpeedArcWidth is never assigned, so it stays 0 and both strokes are 30 pixels wide.
		mArcPaint.setStrokeWidth(mSpeedArcWidth + 30);
		mArcBGPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mArcBGPaint.setStyle(Paint.Style.STROKE);
		mArcBGPaint.setStrokeWidth(mSpeedArcWidth + 30);
		mArcBGPaint.setColor((Color.rgb(245, 245, 245)));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mCenterX = w * 0.5f;
		mCenterY = h - mSpeedArcWidth;
		// A circle of radius mCenterY, centred horizontally and shifted down 18 pixels; a 400 by
		// 200 view gives (0, 18, 400, 418).
		mOval = new RectF(mCenterX - mCenterY, mSpeedArcWidth + 18, mCenterX + mCenterY, mCenterY * 2 + 18);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		/*画弧度*/
		drawSpeed(canvas);
		/*设置当前已用车速*/
		setSpeed(mCurrSpeedValue);
	}

	private void drawSpeed(Canvas canvas) {
		canvas.drawArc(mOval, 179, 181, false, mArcBGPaint);
		// For example, a value of 30 against a maximum of 60 gives 90 degrees, drawn clockwise
		// from the left end up to the top.
		mSweep = ((float) mCurrSpeedValue / mSpeedMax) * 180;

		/*画实心弧度部分*/
		mArcPaint.setColor(0xFF62AFA7);
		canvas.drawArc(mOval, 180, mSweep, false, mArcPaint);
	}

	public void setMaxSpeed(int maxSpeedValue) {
		mSpeedMax = maxSpeedValue;
	}

	public void setSpeed(int currSpeedValue) {
		mCurrSpeedValue = currSpeedValue;
		invalidate();
	}
}
