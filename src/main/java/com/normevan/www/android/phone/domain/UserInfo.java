/*
 * Holds a user's profile: ids, name, avatar, contacts, level data, signature, points, hobby, type,
 * sex, birth, message and collection counts, and a background image. Many fields have only
 * setters. Through this class a caller can read back username, avatar, phone, email, signature,
 * hobby, type, sex, birth and bg, but not the ids, level values, integral or counts.
 */
package com.normevan.www.android.phone.domain;

/**
 * 用户资料实体
 */
public class UserInfo {

	private int id;
	private String code;
	private String username;
	private String avatar;
	private String phone;
	private String email;
	/**
	 * level is separate from levelNum, levelName and levelMax; setting one never updates the
	 * others.
	 */
	private int level;
	private String signature;
	private int integral;
	private String hobby;
	private int type;
	private String sex;
	/**
	 * birth is a String, so its format is whatever was set; nothing here parses it.
	 */
	private String birth;
	/**
	 * The three counts are plain ints that start at 0, so an unset count looks the same as a real
	 * zero.
	 */
	private int order_message_count;
	private int auction_message_count;
	private int collection_count;
	private int levelNum;
	private String levelName;
	private int levelMax;
	private String bg;

	public void setId(int id) {
		this.id = id;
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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public void setOrder_message_count(int order_message_count) {
		this.order_message_count = order_message_count;
	}

	public void setAuction_message_count(int auction_message_count) {
		this.auction_message_count = auction_message_count;
	}

	public void setCollection_count(int collection_count) {
		this.collection_count = collection_count;
	}

	public void setLevelNum(int levelNum) {
		this.levelNum = levelNum;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setLevelMax(int levelMax) {
		this.levelMax = levelMax;
	}

	public String getBg() {
		return bg;
	}

	public void setBg(String bg) {
		this.bg = bg;
	}
}
