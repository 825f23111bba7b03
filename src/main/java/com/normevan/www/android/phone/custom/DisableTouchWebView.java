/*
 * A WebView that handles no touch events: onTouchEvent reports every event as unhandled, so it
 * does no touch scrolling or tapping of its own and the events pass back to its parent.
 */
package com.normevan.www.android.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class DisableTouchWebView extends WebView
{

	public DisableTouchWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public DisableTouchWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DisableTouchWebView(Context context)
	{
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}
}
