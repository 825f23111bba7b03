/*
 * Gives one shared instance, created when the class loads, whose closeDB call does nothing.
 */
package com.normevan.www.android.phone.easeutils;

/**
 * 本地聊天数据库管理，登录新用户前关闭旧用户的库
 */
public class EaseDBManager {

	private static EaseDBManager dbMgr = new EaseDBManager();

	public static EaseDBManager getInstance() {
		return dbMgr;
	}

	/**
	 * 聊天记录由聊天服务保存，应用本身不打开本地聊天库，因此没有要关闭的连接
	 */
	public void closeDB() {
	}
}
