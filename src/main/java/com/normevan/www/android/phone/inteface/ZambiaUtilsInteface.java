/*
 * Callbacks for a zambia, its removal, or the action failing.
 */
package com.normevan.www.android.phone.inteface;

public interface ZambiaUtilsInteface {

	public void zambiaSuccess();

	public void delZambiaSuccess();

	public void fial();
}
