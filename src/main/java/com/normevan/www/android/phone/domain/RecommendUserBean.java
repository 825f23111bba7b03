/*
 * Holds one recommended user: code, username, type, avatar, signature and an integer follow flag.
 * Each is set and read directly, with no checks.
 */
package com.normevan.www.android.phone.domain;

/**
 * 推荐用户实体
 */
public class RecommendUserBean {

	private String code;
	private String username;
	private int type;
	private String avatar;
	private String signature;
	/**
	 * isFollow stays 0 until setIsFollow runs, and it accepts any int value.
	 */
	private int isFollow;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setType(int type) {
		this.type = type;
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

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
}
