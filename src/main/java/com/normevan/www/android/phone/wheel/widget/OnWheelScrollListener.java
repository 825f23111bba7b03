package com.normevan.www.android.phone.wheel.widget;

/**
 * 滚动
 *
 */
public interface OnWheelScrollListener 
{
	
	/**
	 * 滚动开始
	 * @param wheel
	 */
    public void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚动完毕
     * @param wheel
     */
    public void onScrollingFinished(WheelView wheel);

}
