package com.normevan.www.android.phone.wheel.widget;

/**
 * 滚轮值改变监听
 */
public interface OnWheelChangedListener {
    
	/**
	 * 值改变
	 * @param wheel
	 * @param oldValue
	 * @param newValue
	 */
    public void onChanged(WheelView wheel, int oldValue, int newValue);
}
