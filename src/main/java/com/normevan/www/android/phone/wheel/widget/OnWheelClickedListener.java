package com.normevan.www.android.phone.wheel.widget;

/**
 * 单击事件 
 */
public interface OnWheelClickedListener {
    
	/**
	 * 点击
	 * @param wheel
	 * @param itemIndex
	 */
    public void onItemClicked(WheelView wheel, int itemIndex);
}
