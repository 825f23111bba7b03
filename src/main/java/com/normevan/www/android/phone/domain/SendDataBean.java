/*
 * Holds one item offered under a wanted post: its code, title, thumbnail, description, prices and
 * type, plus the offering user's code, name and avatar. Values are stored and returned as given,
 * each defaulting to null or 0 until set.
 */
package com.normevan.www.android.phone.domain;

/**
 * 求购下的送资料商品实体
 */
public class SendDataBean {

	private String productCode;
	private String title;
	private String thumb;
	private String description;
	/**
	 * prices is a String, so it may hold any text; this class neither parses it nor checks that it
	 * is a number.
	 */
	private String prices;
	private int type;
	private String userCode;
	private String userName;
	private String avatar;
	/**
	 * isGood is an int rather than a boolean, so any int value is kept.
	 */
	private int isGood;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPrices() {
		return prices;
	}

	public void setPrices(String prices) {
		this.prices = prices;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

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

	public int getIsGood() {
		return isGood;
	}

	public void setIsGood(int isGood) {
		this.isGood = isGood;
	}
}
