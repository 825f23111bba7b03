/*
 * Six String fields with pass-through accessors; all start null. telPhone and phone, and emailName
 * and email, are separate fields, so setting one of a pair never fills in the other.
 */
package com.normevan.www.android.phone.domain;

/**
 * 找回密码第二步实体
 */
public class ForgetStep2Bean {

	private String userCode;
	private String name;
	private String telPhone;
	private String phone;
	private String emailName;
	private String email;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmailName() {
		return emailName;
	}

	public void setEmailName(String emailName) {
		this.emailName = emailName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
