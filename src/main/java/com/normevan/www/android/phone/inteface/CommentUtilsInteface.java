/*
 * Callbacks for a comment being sent, deleted, or the action failing.
 */
package com.normevan.www.android.phone.inteface;

public interface CommentUtilsInteface {

	public void sendSuccess();

	public void delSuccess();

	public void fial();
}
