/*
 * String constants for list-item ids, account states, change actions and a message attribute;
 * extending EaseConstant puts both sets under one class.
 */
package com.normevan.www.android.phone.easeutils;

import com.hyphenate.easeui.EaseConstant;

public class Constant  extends EaseConstant {
	// 新的朋友
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	// 群聊
	public static final String GROUP_USERNAME = "item_groups";
	// 聊天室
	public static final String CHAT_ROOM = "item_chatroom";
	// 机器人
	public static final String CHAT_ROBOT = "item_robots";
	
	// 账号在别处登录
	public static final String ACCOUNT_CONFLICT = "conflict";
	// 账号被移除
	public static final String ACCOUNT_REMOVED = "account_removed";
	
	public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
	public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
	/**
	 * Key of a message attribute, so the value must match the one used wherever that attribute is
	 * written or read.
	 */
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

}
