/*
 * Gives one shared instance, created when the class loads, with an init hook that does nothing and
 * a field for the current user name.
 */
package com.normevan.www.android.phone.easeutils;

import android.content.Context;

/**
 * 环信聊天的初始化与当前用户
 */
public class EasemodUtils {

	private static EasemodUtils instance = new EasemodUtils();
	private String currentUserName;

	public static EasemodUtils getInstance() {
		return instance;
	}

	/**
	 * 在 Application.onCreate 中调用。聊天服务（EMClient）不需要预先设置，登录时直接使用。
	 */
	public void init(Context context) {
	}

	/**
	 * Each call overwrites the field, so it holds only the latest name.
	 */
	public void setCurrentUserName(String currentUserName) {
		this.currentUserName = currentUserName;
	}
}
