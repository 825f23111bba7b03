/*
 * Carries a set of String and int values in a plain mutable object; every setter stores its
 * argument unchanged. Amounts such as bail, scheduleBail and amount are kept as Strings, and
 * created is a String here rather than a long as in other records, so callers must parse these
 * before doing arithmetic or comparing times.
 */
package com.normevan.www.android.phone.domain;

/**
 * 保证金支付参数实体
 */
public class BailParamsBean {

	private String code;
	private String title;
	private String thumb;
	private String bail;
	private int times;
	/**
	 * The schedule-prefixed fields form a second group next to code, title, thumb and bail;
	 * nothing copies values between the two groups.
	 */
	private int schedule;
	private String scheduleCode;
	private String scheduleTitle;
	private String scheduleThumb;
	private String scheduleBail;
	/**
	 * The accessors getBail_sn and setBail_sn mirror the underscored field name exactly.
	 */
	private String bail_sn;
	private String amount;
	private String created;

	public void setCode(String code) {
		this.code = code;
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

	public String getBail() {
		return bail;
	}

	public void setBail(String bail) {
		this.bail = bail;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public int getSchedule() {
		return schedule;
	}

	public void setSchedule(int schedule) {
		this.schedule = schedule;
	}

	public String getScheduleCode() {
		return scheduleCode;
	}

	public void setScheduleCode(String scheduleCode) {
		this.scheduleCode = scheduleCode;
	}

	public String getScheduleTitle() {
		return scheduleTitle;
	}

	public void setScheduleTitle(String scheduleTitle) {
		this.scheduleTitle = scheduleTitle;
	}

	public void setScheduleThumb(String scheduleThumb) {
		this.scheduleThumb = scheduleThumb;
	}

	public String getScheduleBail() {
		return scheduleBail;
	}

	public void setScheduleBail(String scheduleBail) {
		this.scheduleBail = scheduleBail;
	}

	public String getBail_sn() {
		return bail_sn;
	}

	public void setBail_sn(String bail_sn) {
		this.bail_sn = bail_sn;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}
}
