/*
 * Callbacks that hide or show one item in a list.
 */
package com.normevan.www.android.phone.inteface;

/**
 * 展示与隐藏listview的一条数据的接口
 */
public interface LVHideOneItemListener {
	public void hideOneItem();
	public void showOneItem();
}
