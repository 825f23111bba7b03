/*
 * Callbacks telling an implementer to move down or up together.
 */
package com.normevan.www.android.phone.inteface;

/**
 * 同步移动
 */
public interface SyncMoveListener {
	public void downMove();
	public void upMove();
}
