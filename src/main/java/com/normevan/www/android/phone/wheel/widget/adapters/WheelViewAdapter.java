package com.normevan.www.android.phone.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轴的Adapter
 */
public interface WheelViewAdapter {
	/**
	 * 获取总共的个数
	 */
    public int getItemsCount();
    
    /**
     * 获取Item View
     * @param index
     * @param convertView
     * @param parent
     * @return Item View
     */
    public View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 获取空的View
     * @param convertView
     * @param parent
     * @return 空的View
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    

    /**
     * 注册数据观察者
     * @param observer
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 注销数据观察者
     * @param observer
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
