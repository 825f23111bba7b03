package com.normevan.www.android.phone.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 滚轮控件：滚轮监听器（OnWheelChangedListener等）回调时传入的控件，
 * 也是WheelViewAdapter取Item View时的parent。
 */
public class WheelView extends LinearLayout {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
