/*
 * Holds one bid record: the bidder's code, name and avatar, an increase amount, the price, a date
 * string, an is_proxy flag and a state.
 */
package com.normevan.www.android.phone.domain;

/**
 * 出价记录实体
 */
public class PriceRecordBean {

	private String userCode;
	private String username;
	private int increase;
	/**
	 * increase and price are separate ints and neither is derived from the other, so a caller has
	 * to set both.
	 */
	private int price;
	private String date;
	/**
	 * is_proxy keeps its underscore in the setter name setIs_proxy.
	 */
	private int is_proxy;
	private int state;
	private String avatar;

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setIncrease(int increase) {
		this.increase = increase;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIs_proxy(int is_proxy) {
		this.is_proxy = is_proxy;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
