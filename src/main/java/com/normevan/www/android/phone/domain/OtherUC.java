/*
 * Holds another user's profile as shown on their home page: identity, avatar, level, signature,
 * hobby, description, follow state, fan and follow counts, and a background string. Every accessor
 * maps to one field; nothing is computed or checked.
 */
package com.normevan.www.android.phone.domain;

/**
 * 他人主页实体
 */
public class OtherUC {

	private String userCode;
	private String userName;
	private String avatar;
	private int level;
	private String signature;
	private String hobby;
	private String description;
	/**
	 * isFollow is an int, not a boolean, so any value is stored and returned unchanged.
	 */
	private int isFollow;
	/**
	 * fansNum and followNum are ints that stay 0 until set, and this class does not adjust them
	 * when isFollow changes.
	 */
	private int fansNum;
	private int followNum;
	private String bg;

	public String getUserCode() {
		return userCode;
	}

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

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getFansNum() {
		return fansNum;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public int getFollowNum() {
		return followNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}

	public String getBg() {
		return bg;
	}

	public void setBg(String bg) {
		this.bg = bg;
	}
}
