/*
 * A touch listener that can also report whether a swipe is in progress.
 */
package com.normevan.www.android.phone.custom;

import android.view.View;

public interface SwipeOnTouchListener extends View.OnTouchListener {

    boolean isSwiping();
}
