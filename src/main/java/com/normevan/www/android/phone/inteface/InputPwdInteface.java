/*
 * Callback that receives the password string once input is done.
 */
package com.normevan.www.android.phone.inteface;

/**
 * 输入密码的回调
 */
public interface InputPwdInteface {
	public void inputSuccess(String  pwd);
}
