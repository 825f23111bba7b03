/*
 * Single callback with no arguments that asks for a payment check.
 */
package com.normevan.www.android.phone.inteface;

public interface PayedResultCheckListener {
	public void checkPayed();
}
