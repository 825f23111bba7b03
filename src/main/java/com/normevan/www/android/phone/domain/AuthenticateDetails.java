/*
 * Holds a detail record as plain fields with pass-through getters and setters; nothing is computed
 * or validated. It nests an ExpertBean and a PublicBean by reference, and because ExpertBean
 * extends PublicBean, either setter accepts an ExpertBean. The two fields are still independent,
 * so setting one leaves the other unchanged.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * 鉴定详情实体
 */
public class AuthenticateDetails {

	private String code;
	private String title;
	/**
	 * The list is stored and returned as the same reference; a null or empty list is kept as is.
	 */
	private List<String> iamges;
	/**
	 * prices, valuation and freight are Strings, so they keep whatever text was set and must be
	 * parsed before any arithmetic.
	 */
	private String prices;
	private String valuation;
	private String freight;
	private String address;
	private int status;
	private int type;
	/**
	 * dynamictype is separate from type; the two ints are set independently and nothing links
	 * them.
	 */
	private int dynamictype;
	private int views;
	private String description;
	private String userName;
	private ExpertBean expert;
	private PublicBean publicBean;
	/**
	 * attr is a List of Strings held by reference like the image list; edits through the returned
	 * list change this object.
	 */
	private List<String> attr;
	private String userCode;
	private String avatar;
	private String signature;
	/**
	 * buyNum, productNum and followNum are ints that read 0 until set and are never derived from
	 * other fields here.
	 */
	private int buyNum;
	private int productNum;
	private int followNum;
	/**
	 * isCollection and isFollow are plain ints with no range check.
	 */
	private int isCollection;
	private int isFollow;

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

	public List<String> getIamges() {
		return iamges;
	}

	public void setIamges(List<String> iamges) {
		this.iamges = iamges;
	}

	public void setPrices(String prices) {
		this.prices = prices;
	}

	public void setValuation(String valuation) {
		this.valuation = valuation;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public void setDynamictype(int dynamictype) {
		this.dynamictype = dynamictype;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public ExpertBean getExpert() {
		return expert;
	}

	public void setExpert(ExpertBean expert) {
		this.expert = expert;
	}

	public PublicBean getPublicBean() {
		return publicBean;
	}

	public void setPublicBean(PublicBean publicBean) {
		this.publicBean = publicBean;
	}

	public List<String> getAttr() {
		return attr;
	}

	public void setAttr(List<String> attr) {
		this.attr = attr;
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

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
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
}
