/*
 * Holds one system message record: sender, content, delivery flags, group, user code, delete mark,
 * timestamps and status. Most fields have only setters, so through this class a caller can read
 * back just content and created_at; the other fields are written and kept.
 */
package com.normevan.www.android.phone.domain;

/**
 * 系统消息实体
 */
public class SystemMessBean {

	private int id;
	private String sendby;
	private String content;
	private int sendtype;
	/**
	 * The is_ flags and is_delete are ints, not booleans, so any int value is stored as given.
	 */
	private int is_notification;
	private int messageType;
	private int is_sms;
	private int is_email;
	private int is_message;
	private int group_id;
	private String user_code;
	private int is_delete;
	/**
	 * created_at and updated_at are longs with no unit fixed here.
	 */
	private long created_at;
	private long updated_at;
	private int status;

	public void setId(int id) {
		this.id = id;
	}

	public void setSendby(String sendby) {
		this.sendby = sendby;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSendtype(int sendtype) {
		this.sendtype = sendtype;
	}

	public void setIs_notification(int is_notification) {
		this.is_notification = is_notification;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setIs_sms(int is_sms) {
		this.is_sms = is_sms;
	}

	public void setIs_email(int is_email) {
		this.is_email = is_email;
	}

	public void setIs_message(int is_message) {
		this.is_message = is_message;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public void setIs_delete(int is_delete) {
		this.is_delete = is_delete;
	}

	public long getCreated_at() {
		return created_at;
	}

	public void setCreated_at(long created_at) {
		this.created_at = created_at;
	}

	public void setUpdated_at(long updated_at) {
		this.updated_at = updated_at;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
