/*
 * Plain mutable record of String, int, long and List fields with pass-through accessors and no
 * checks.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * 收藏实体
 */
public class CollectInfo {

	private String userCode;
	private String userName;
	private String avatar;
	private String signature;
	private String sourceCode;
	private String title;
	/**
	 * attachmentList is stored and returned as the same reference, so edits through the returned
	 * list change this object; null stays null.
	 */
	private List<String> attachmentList;
	/**
	 * sourceType is an int, default 0, with no range check; sourceCode is a separate String that
	 * is not derived from it.
	 */
	private int sourceType;
	private String description;
	/**
	 * created is a long, unlike the String created in BailParamsBean and DiscountBean.
	 */
	private long created;

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<String> attachmentList) {
		this.attachmentList = attachmentList;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}
}
