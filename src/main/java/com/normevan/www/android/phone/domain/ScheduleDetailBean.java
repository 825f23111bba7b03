/*
 * Holds the detailed form of a schedule: listing values plus serverTime, onlookers and a list of
 * GoodsBean entries. Values are stored and returned without checks or copies, and every field
 * stays at its Java default until it is set.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * 专场详情实体
 */
public class ScheduleDetailBean {

	private String scheduleCode;
	private String title;
	private String pic;
	private long startTime;
	private long endTime;
	/**
	 * serverTime is kept in the same long form as startTime and endTime, but nothing here compares
	 * the three.
	 */
	private long serverTime;
	private int onlookers;
	private int enrollNum;
	private int priceNum;
	private int productCount;
	private int status;
	private int type;
	private int isReminder;
	/**
	 * goodss stays null until setGoodss runs, so callers must handle a missing list as well as an
	 * empty one.
	 */
	private List<GoodsBean> goodss;

	public String getScheduleCode() {
		return scheduleCode;
	}

	public void setScheduleCode(String scheduleCode) {
		this.scheduleCode = scheduleCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public int getOnlookers() {
		return onlookers;
	}

	public void setOnlookers(int onlookers) {
		this.onlookers = onlookers;
	}

	public void setEnrollNum(int enrollNum) {
		this.enrollNum = enrollNum;
	}

	public int getPriceNum() {
		return priceNum;
	}

	public void setPriceNum(int priceNum) {
		this.priceNum = priceNum;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsReminder() {
		return isReminder;
	}

	public void setIsReminder(int isReminder) {
		this.isReminder = isReminder;
	}

	public List<GoodsBean> getGoodss() {
		return goodss;
	}

	/**
	 * Stores the given list reference itself, so later changes the caller makes to that list show
	 * up through getGoodss.
	 */
	public void setGoodss(List<GoodsBean> goodss) {
		this.goodss = goodss;
	}
}
