/*
 * Holds one product a user has published: code, title, a list of attachment strings, description,
 * type, price text, creation time, counters and a user name.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * 发布的商品实体
 */
public class ReleaseGoodsInfo {

	private String code;
	private String title;
	/**
	 * attachment is stored by reference, so getAttachment returns the same list the setter
	 * received and any change to that list shows through. It is null until set.
	 */
	private List<String> attachment;
	private String description;
	private int type;
	/**
	 * prices is a String, so this class does no numeric handling on it.
	 */
	private String prices;
	private long created;
	/**
	 * comments, goodNum and isGood are ints that default to 0 until set.
	 */
	private int comments;
	private int goodNum;
	private int isGood;
	private String userName;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getAttachment() {
		return attachment;
	}

	public void setAttachment(List<String> attachment) {
		this.attachment = attachment;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPrices() {
		return prices;
	}

	public void setPrices(String prices) {
		this.prices = prices;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public void setIsGood(int isGood) {
		this.isGood = isGood;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
