/*
 * Callbacks for a delete succeeding, with two flags, or failing.
 */
package com.normevan.www.android.phone.inteface;

/**
 * 删除卖信息的回调接口
 */
public interface DelInfoInteface {

	public void delSuccess(int isSelf, boolean needToclearSelect);

	public void delFial();

}
