/*
 * Holds one entry of a grading list as plain mutable state: the user's identity fields, a type,
 * evaluation and description text, a creation time and a status. Each field is set or read on its
 * own, and nothing is validated.
 */
package com.normevan.www.android.phone.domain;

/**
 * 鉴定列表条目实体
 */
public class GradeBean extends PublicBean {

	private String userCode;
	private String userName;
	private String avatar;
	private String signature;
	/**
	 * Until a setter runs, the int and long fields hold 0 and the String fields hold null, so an
	 * unset value looks the same as a real 0 or a missing string.
	 */
	private int type;
	private String evaluate;
	private String description;
	private long created;
	private int status;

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

	public void setType(int type) {
		this.type = type;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

	public String getDescription() {
		return description;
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

	public void setStatus(int status) {
		this.status = status;
	}
}
