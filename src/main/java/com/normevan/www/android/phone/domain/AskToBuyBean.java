/*
 * Holds one record as private fields, each read and written only through a plain getter and
 * setter, with no validation, derived values or rules between fields. Unset int fields and the
 * long created read as 0, and String or List fields read as null, so callers must tell an absent
 * value from a real zero themselves. Both list fields are stored and returned by reference, so
 * changes made through a returned list show up in the bean.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * 求购实体
 */
public class AskToBuyBean {

	private String code;
	private String title;
	/**
	 * The list passed to setThumbs is kept as given and getThumbs hands back that same object; a
	 * null list stays null and an empty one stays empty.
	 */
	private List<String> thumbs;
	private String description;
	/**
	 * prices is a String, not a number, so any arithmetic or comparison needs the caller to parse
	 * it first.
	 */
	private String prices;
	private int status;
	private int type;
	private int views;
	private int comments;
	private int goodNum;
	private long created;
	private String userCode;
	private String userName;
	private String avatar;
	private String signature;
	/**
	 * isGood, isCollection and isFollow are plain ints; nothing here limits them to particular
	 * values or keeps them in step with goodNum or collections.
	 */
	private int isGood;
	private int isCollection;
	private int isFollow;
	private int num;
	private int sendTotal;
	/**
	 * A single String kept apart from the thumbs list; setting one never changes the other.
	 */
	private String thumb;
	/**
	 * Elements are SendDataBean objects; the list is neither copied nor checked for null elements,
	 * and sendTotal is set on its own rather than derived from the list size.
	 */
	private List<SendDataBean> sendData;
	private int collections;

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

	public List<String> getThumbs() {
		return thumbs;
	}

	public void setThumbs(List<String> thumbs) {
		this.thumbs = thumbs;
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

	public void setStatus(int status) {
		this.status = status;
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

	public int getComments() {
		return comments;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public int getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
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

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getIsGood() {
		return isGood;
	}

	public void setIsGood(int isGood) {
		this.isGood = isGood;
	}

	public int getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getSendTotal() {
		return sendTotal;
	}

	public void setSendTotal(int sendTotal) {
		this.sendTotal = sendTotal;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public List<SendDataBean> getSendData() {
		return sendData;
	}

	public void setSendData(List<SendDataBean> sendData) {
		this.sendData = sendData;
	}

	public int getCollections() {
		return collections;
	}

	public void setCollections(int collections) {
		this.collections = collections;
	}
}
