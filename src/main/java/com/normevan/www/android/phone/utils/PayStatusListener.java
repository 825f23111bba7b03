/*
 * Callback for three payment outcomes: success, waiting for confirmation, and failure.
 */
package com.normevan.www.android.phone.utils;

/**
 * 支付结果监听
 * 
 */
public interface PayStatusListener {
	
	public void paySuccessed();
	
	public void payWaitConfirm();
	
	public void payFailed();
}
