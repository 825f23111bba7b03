/*
 * A callback that receives a toggle's new on/off state; ToggleView fires it only on change.
 */
package com.normevan.www.android.phone.custom;

public interface OnToggleStateChangeListener {

    public void onToggleStateChange(boolean currentState);
}
