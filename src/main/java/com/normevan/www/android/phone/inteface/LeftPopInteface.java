/*
 * Single callback with no arguments, invoked for a leftward move.
 */
package com.normevan.www.android.phone.inteface;

public interface LeftPopInteface {
	public void leftMove();
}
