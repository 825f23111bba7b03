/*
 * Supplies wheel items by index as strings, with count and maximum length.
 */
package com.normevan.www.android.phone.wheel.widget;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
    public int getItemsCount();

    public String getItem(int index);

    public int getMaximumLength();
}
