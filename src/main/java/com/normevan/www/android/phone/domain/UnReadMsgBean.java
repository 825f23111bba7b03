/*
 * Holds one unread-message summary row: a user's name, avatar, code and signature, a time string
 * and an unread count.
 */
package com.normevan.www.android.phone.domain;

/**
 * 未读消息实体
 */
public class UnReadMsgBean {

	private String userName;
	private String avater;
	private String usercode;
	/**
	 * signture, time and unNum have getters but no setters here, so they read as null or 0 unless
	 * filled some other way.
	 */
	private String signture;
	private String time;
	private int unNum;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvater() {
		return avater;
	}

	public void setAvater(String avater) {
		this.avater = avater;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getSignture() {
		return signture;
	}

	public String getTime() {
		return time;
	}

	public int getUnNum() {
		return unNum;
	}
}
