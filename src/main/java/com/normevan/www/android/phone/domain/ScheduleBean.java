/*
 * Holds one schedule listing as plain mutable fields, with a getter and setter per value and no
 * logic beyond storing and returning them. Every field keeps its Java default (null or 0) until
 * its setter runs, so a 0 count or time can mean either unset or a real zero.
 */
package com.normevan.www.android.phone.domain;

/**
 * 专场实体
 */
public class ScheduleBean {

	private String scheduleCode;
	private String title;
	private String pic;
	/**
	 * startTime and endTime are bare long values. This class fixes no unit or zone for them and
	 * never checks that the end comes after the start.
	 */
	private long startTime;
	private long endTime;
	private int enrollNum;
	private int priceNum;
	private int productCount;
	private int status;
	/**
	 * isReminder is an int, not a boolean, so any int value is kept exactly as given.
	 */
	private int isReminder;
	private int type;
	private int views;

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

	public int getIsReminder() {
		return isReminder;
	}

	public void setIsReminder(int isReminder) {
		this.isReminder = isReminder;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}
}
