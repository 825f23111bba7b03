/*
 * Groups the fields of one list entry in a plain mutable object; every setter stores its argument
 * unchanged and every getter returns the stored value, with no checks or conversions. int and long
 * fields start at 0 and String fields at null until set.
 */
package com.normevan.www.android.phone.domain;

/**
 * 拍卖列表实体
 */
public class AuctionListBean {

	private String code;
	private String title;
	private String thumb;
	/**
	 * The accessor names setwThumb and sethThumb keep the lowercase letter after "set", so under
	 * the JavaBeans naming rules the property names come out as wThumb and hThumb.
	 */
	private int wThumb;
	private int hThumb;
	private String desc;
	/**
	 * startTime and endTime are longs; nothing here checks that endTime follows startTime or fixes
	 * their unit.
	 */
	private long startTime;
	private long endTime;
	/**
	 * currentPrice is an int, unlike the String prices fields in other records, so it holds whole
	 * numbers only and any fractional part must be dropped before it is set.
	 */
	private int currentPrice;
	private int scheduleType;
	private String scheduleCode;
	private int status;
	private int comments;
	private int isGood;
	private int goodNum;
	private String userCode;
	private String userName;
	private String avatar;
	private int isFollow;
	private String signature;
	/**
	 * type is an int with no range check and defaults to 0 when never set.
	 */
	private int type;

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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setwThumb(int wThumb) {
		this.wThumb = wThumb;
	}

	public void sethThumb(int hThumb) {
		this.hThumb = hThumb;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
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

	public int getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(int currentPrice) {
		this.currentPrice = currentPrice;
	}

	public void setScheduleType(int scheduleType) {
		this.scheduleType = scheduleType;
	}

	public void setScheduleCode(String scheduleCode) {
		this.scheduleCode = scheduleCode;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getComments() {
		return comments;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public int getIsGood() {
		return isGood;
	}

	public void setIsGood(int isGood) {
		this.isGood = isGood;
	}

	public int getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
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

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
