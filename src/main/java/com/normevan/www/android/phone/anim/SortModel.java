/*
 * Plain holder for one user's list data. sortLetters is the field the other classes group and sort
 * by, and it is set separately rather than computed from name here.
 */
package com.normevan.www.android.phone.anim;

/**
 * 按拼音首字母排序的用户
 */
public class SortModel {

	private String code;
	private String name;
	private String avatar;
	private int isFollow;
	private int type;
	private String signature;
	/**
	 * Must be non-empty for AddAddressBookAdapter, which reads its first character.
	 * PinyinComparator orders "#" last.
	 */
	private String sortLetters;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
