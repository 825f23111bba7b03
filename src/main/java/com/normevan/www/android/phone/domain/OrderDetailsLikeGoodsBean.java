/*
 * Holds one suggested product shown in an order's details: code, title, start and end times,
 * status, thumbnail and server time, each stored through its own setter with no checks.
 */
package com.normevan.www.android.phone.domain;

/**
 * 订单详情中猜你喜欢的商品实体
 */
public class OrderDetailsLikeGoodsBean {

	private String code;
	private String title;
	/**
	 * startTime, endTime and serverTime are longs that stay 0 until set, and no order between them
	 * is enforced.
	 */
	private long startTime;
	private long endTime;
	private int status;
	private String thumb;
	private long serverTime;

	public void setCode(String code) {
		this.code = code;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}
}
