/*
 * Carries one item of the home recommendation list as a flat set of fields. One block, prefixed
 * reprint, describes a reposted item and its author; the rest describes the item's own author,
 * content, price, timing and counters, plus nested lists and an ActivityBean. Each accessor reads
 * or writes exactly one field. Nothing here keeps the fields consistent, for example type with the
 * fields that are filled, so that is left to whoever populates the object.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * 首页推荐列表实体
 */
public class Index2ListBean {

	/**
	 * type and reprintType are separate ints, both 0 until set, and nothing in this class links
	 * them.
	 */
	private int type;
	private int review;
	/**
	 * The reprint-prefixed fields describe a second user and item alongside the primary ones
	 * below. Both sets are stored side by side, not nested, and setting one never clears or
	 * changes the other.
	 */
	private String reprintCode;
	private String reprintUserCode;
	private String reprintAvatar;
	private String reprintUserName;
	private int reprintIsGood;
	private int reprintIsFollow;
	private long reprintCreated;
	private int reprintGoodNum;
	private int reprintComments;
	private int reprintType;
	private String userCode;
	private String avatar;
	private String userName;
	private String signature;
	/**
	 * isFollow, isGood and their reprint counterparts are ints, not booleans, so any int value is
	 * stored and returned unchanged, not just 0 or 1.
	 */
	private int isFollow;
	private String title;
	/**
	 * images is a single String while imageList is a List of Strings. Both are set independently,
	 * and the class never derives one from the other.
	 */
	private String images;
	private String code;
	private String description;
	/**
	 * prices is kept as text, so this class does no arithmetic, parsing or rounding on it.
	 */
	private String prices;
	/**
	 * startTime, endTime and created are longs that stay 0 until set, and no order between
	 * startTime and endTime is enforced.
	 */
	private long startTime;
	private long endTime;
	private String typeName;
	private long created;
	private int goodNum;
	private int isGood;
	private int comments;
	/**
	 * The lists and the ActivityBean are held by reference. The getters return the same objects
	 * the setters received, so changing a returned list changes this bean's state.
	 */
	private List<SendDataBean> sendDataList;
	private List<String> imageList;
	private ActivityBean activityBean;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getReview() {
		return review;
	}

	public void setReview(int review) {
		this.review = review;
	}

	public String getReprintCode() {
		return reprintCode;
	}

	public void setReprintCode(String reprintCode) {
		this.reprintCode = reprintCode;
	}

	public String getReprintUserCode() {
		return reprintUserCode;
	}

	public void setReprintUserCode(String reprintUserCode) {
		this.reprintUserCode = reprintUserCode;
	}

	public String getReprintAvatar() {
		return reprintAvatar;
	}

	public void setReprintAvatar(String reprintAvatar) {
		this.reprintAvatar = reprintAvatar;
	}

	public String getReprintUserName() {
		return reprintUserName;
	}

	public void setReprintUserName(String reprintUserName) {
		this.reprintUserName = reprintUserName;
	}

	public int getReprintIsGood() {
		return reprintIsGood;
	}

	public void setReprintIsGood(int reprintIsGood) {
		this.reprintIsGood = reprintIsGood;
	}

	public int getReprintIsFollow() {
		return reprintIsFollow;
	}

	public void setReprintIsFollow(int reprintIsFollow) {
		this.reprintIsFollow = reprintIsFollow;
	}

	public long getReprintCreated() {
		return reprintCreated;
	}

	public void setReprintCreated(long reprintCreated) {
		this.reprintCreated = reprintCreated;
	}

	public int getReprintGoodNum() {
		return reprintGoodNum;
	}

	public void setReprintGoodNum(int reprintGoodNum) {
		this.reprintGoodNum = reprintGoodNum;
	}

	public int getReprintComments() {
		return reprintComments;
	}

	public void setReprintComments(int reprintComments) {
		this.reprintComments = reprintComments;
	}

	public int getReprintType() {
		return reprintType;
	}

	public void setReprintType(int reprintType) {
		this.reprintType = reprintType;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public int getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public int getIsGood() {
		return isGood;
	}

	public void setIsGood(int isGood) {
		this.isGood = isGood;
	}

	public int getComments() {
		return comments;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public List<SendDataBean> getSendDataList() {
		return sendDataList;
	}

	public void setSendDataList(List<SendDataBean> sendDataList) {
		this.sendDataList = sendDataList;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	/**
	 * Returns null unless setActivityBean has stored a value.
	 */
	public ActivityBean getActivityBean() {
		return activityBean;
	}

	public void setActivityBean(ActivityBean activityBean) {
		this.activityBean = activityBean;
	}
}
