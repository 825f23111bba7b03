/*
 * Plain mutable record; every setter stores its argument and every getter returns it with no
 * conversion.
 */
package com.normevan.www.android.phone.domain;

/**
 * 优惠券实体
 */
public class DiscountBean {

	private String title;
	private String code;
	private String level;
	/**
	 * amount is a String, so it must be parsed before any arithmetic.
	 */
	private String amount;
	/**
	 * startTime and endTime are Strings here, unlike the long times in auction records, so
	 * ordering them needs parsing; nothing checks that the end follows the start.
	 */
	private String startTime;
	private String endTime;
	/**
	 * status and statusName are set separately, as are type and typeName and limitType and
	 * limitTypeName; nothing here keeps each int and its name in step.
	 */
	private int status;
	private String statusName;
	private int type;
	private String typeName;
	private int limitType;
	private String limitTypeName;
	private int scheduleId;
	private String created;
	/**
	 * sourceType is a String here, unlike the int sourceType in CollectInfo.
	 */
	private String sourceType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setLimitType(int limitType) {
		this.limitType = limitType;
	}

	public void setLimitTypeName(String limitTypeName) {
		this.limitTypeName = limitTypeName;
	}

	public void setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
}
