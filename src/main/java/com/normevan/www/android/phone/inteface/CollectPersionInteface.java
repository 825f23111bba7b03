/*
 * Callbacks for collecting, cancelling a collect, or failing to do either.
 */
package com.normevan.www.android.phone.inteface;

/**
 * 收藏人的接口回调
 */
public interface CollectPersionInteface {

	public void collectSuccess();

	public void cancleCollectSuccess();

	public void fial();
}
