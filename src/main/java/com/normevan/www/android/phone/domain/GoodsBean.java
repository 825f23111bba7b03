/*
 * Plain mutable record with pass-through accessors and no logic; int and long fields read 0 and
 * Strings read null until set.
 */
package com.normevan.www.android.phone.domain;

/**
 * 拍品实体
 */
public class GoodsBean {

	private String productCode;
	private String title;
	/**
	 * price is an int, so it holds whole numbers only, whereas detail records keep prices as a
	 * String.
	 */
	private int price;
	/**
	 * startTime and endTime are longs; nothing here orders them or fixes their unit.
	 */
	private long startTime;
	private long endTime;
	/**
	 * onlookers and priceNum are counters set from outside; nothing here increments them or keeps
	 * them non-negative.
	 */
	private int onlookers;
	private int priceNum;
	private String pic;
	private int status;
	private int scheduleType;
	/**
	 * scheduleCode is a String set independently of the int scheduleType.
	 */
	private String scheduleCode;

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

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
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

	public int getOnlookers() {
		return onlookers;
	}

	public void setOnlookers(int onlookers) {
		this.onlookers = onlookers;
	}

	public int getPriceNum() {
		return priceNum;
	}

	public void setPriceNum(int priceNum) {
		this.priceNum = priceNum;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setScheduleType(int scheduleType) {
		this.scheduleType = scheduleType;
	}

	public void setScheduleCode(String scheduleCode) {
		this.scheduleCode = scheduleCode;
	}
}
