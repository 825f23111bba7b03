/*
 * Callback with one method, run when a balance operation succeeds.
 */
package com.normevan.www.android.phone.inteface;

public interface BalanceListener {
	public void balanceSuccess();
}
