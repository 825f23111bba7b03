/*
 * Holds one short post as a flat set of fields. A reprint-prefixed block describes a reposted item
 * and its author; the rest holds the post's own code, author, signature, image list, text and type
 * name, a creation time, and like and comment counters. Each accessor reads or writes one field
 * with no checks, so which block is filled, and how type relates to it, depends on the code that
 * populates the object.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * 说说实体
 */
public class SaySayBean {

	/**
	 * type is an int that defaults to 0, and no code here maps it to typeName.
	 */
	private int type;
	/**
	 * The reprint-prefixed fields parallel the primary ones but are separate storage, so setting
	 * one group never changes the other.
	 */
	private String reprintCode;
	private String reprintUserCode;
	private String reprintAvatar;
	private String reprintUserName;
	private int reprintIsGood;
	private int reprintIsFollow;
	private long reprintCreated;
	private int reprintGoodNum;
	private int reprintComments;
	private String userCode;
	private String code;
	/**
	 * This field is username with a lower-case n, so its accessors are getUsername and
	 * setUsername, unlike getUserName in Index2ListBean.
	 */
	private String username;
	private String avatar;
	private String signature;
	/**
	 * images holds the caller's list reference and is null until set.
	 */
	private List<String> images;
	private String text;
	private String typeName;
	private long created;
	/**
	 * goodNum, isGood and comments are ints. isGood accepts any value, not just 0 or 1, and
	 * nothing here updates goodNum when isGood changes.
	 */
	private int goodNum;
	private int isGood;
	private int comments;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getReprintCode() {
		return reprintCode;
	}

	public void setReprintCode(String reprintCode) {
		this.reprintCode = reprintCode;
	}

	public String getReprintUserCode() {
		return reprintUserCode;
	}

	public void setReprintUserCode(String reprintUserCode) {
		this.reprintUserCode = reprintUserCode;
	}

	public String getReprintAvatar() {
		return reprintAvatar;
	}

	public void setReprintAvatar(String reprintAvatar) {
		this.reprintAvatar = reprintAvatar;
	}

	public String getReprintUserName() {
		return reprintUserName;
	}

	public void setReprintUserName(String reprintUserName) {
		this.reprintUserName = reprintUserName;
	}

	public int getReprintIsGood() {
		return reprintIsGood;
	}

	public void setReprintIsGood(int reprintIsGood) {
		this.reprintIsGood = reprintIsGood;
	}

	public void setReprintIsFollow(int reprintIsFollow) {
		this.reprintIsFollow = reprintIsFollow;
	}

	public long getReprintCreated() {
		return reprintCreated;
	}

	public void setReprintCreated(long reprintCreated) {
		this.reprintCreated = reprintCreated;
	}

	public int getReprintGoodNum() {
		return reprintGoodNum;
	}

	public void setReprintGoodNum(int reprintGoodNum) {
		this.reprintGoodNum = reprintGoodNum;
	}

	public int getReprintComments() {
		return reprintComments;
	}

	public void setReprintComments(int reprintComments) {
		this.reprintComments = reprintComments;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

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

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public int getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public int getIsGood() {
		return isGood;
	}

	public void setIsGood(int isGood) {
		this.isGood = isGood;
	}

	public int getComments() {
		return comments;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}
}
