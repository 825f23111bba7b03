/*
 * Collects the fields of a detail record in a plain mutable object whose setters store arguments
 * unchanged and whose getters return them, with no validation or derived values. Object fields,
 * namely the ThumbBean list, the String lists and the JSONObject, are held by reference, so
 * changes made through any returned object alter this bean's state. Number-like values are split
 * between types: prices, valuation and freight are Strings, while balance and the counters are
 * ints.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;
import org.json.JSONObject;

/**
 * 商品详情实体
 */
public class GoodsInfosBean {

	private String code;
	private String title;
	/**
	 * thumbList holds ThumbBean elements; the list is neither copied nor checked for null
	 * elements.
	 */
	private List<ThumbBean> thumbList;
	private String prices;
	private String valuation;
	private String freight;
	private String address;
	private int status;
	private int type;
	/**
	 * attrs is a List of Strings stored as given; an empty list and a null list are kept distinct.
	 */
	private List<String> attrs;
	/**
	 * jsonEName is an org.json JSONObject kept by reference; it is separate from attrs and attrId,
	 * and setting one does not update the others.
	 */
	private JSONObject jsonEName;
	/**
	 * isCollection and isFollow are plain ints with no range check and read 0 until set.
	 */
	private int isCollection;
	private String userCode;
	private String userName;
	private String avatar;
	private int isFollow;
	private String desc;
	private String signature;
	/**
	 * buyNum, productNum and followNum are set from outside and never recomputed here.
	 */
	private int buyNum;
	private int productNum;
	private int followNum;
	/**
	 * pid and cid are ints defaulting to 0, and cname is a String set independently of them.
	 */
	private int pid;
	private int cid;
	private String cname;
	private String attrId;
	/**
	 * balance is an int, so it holds whole numbers only.
	 */
	private int balance;
	/**
	 * isOrder is an int, not a boolean, and reads 0 until set.
	 */
	private int isOrder;
	/**
	 * services is a List of Strings held by reference, so edits through the returned list change
	 * this object.
	 */
	private List<String> services;
	/**
	 * bargainingId is an int and compositeStatus a String; unlike the int composite_status in
	 * BargainBean, this status must be compared as text.
	 */
	private int bargainingId;
	private String compositeStatus;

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

	public List<ThumbBean> getThumbList() {
		return thumbList;
	}

	public void setThumbList(List<ThumbBean> thumbList) {
		this.thumbList = thumbList;
	}

	public String getPrices() {
		return prices;
	}

	public void setPrices(String prices) {
		this.prices = prices;
	}

	public String getValuation() {
		return valuation;
	}

	public void setValuation(String valuation) {
		this.valuation = valuation;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getStatus() {
		return status;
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

	public List<String> getAttrs() {
		return attrs;
	}

	public void setAttrs(List<String> attrs) {
		this.attrs = attrs;
	}

	public JSONObject getJsonEName() {
		return jsonEName;
	}

	public void setJsonEName(JSONObject jsonEName) {
		this.jsonEName = jsonEName;
	}

	public int getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public int getFollowNum() {
		return followNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getAttrId() {
		return attrId;
	}

	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getIsOrder() {
		return isOrder;
	}

	public void setIsOrder(int isOrder) {
		this.isOrder = isOrder;
	}

	public List<String> getServices() {
		return services;
	}

	public void setServices(List<String> services) {
		this.services = services;
	}

	public int getBargainingId() {
		return bargainingId;
	}

	public void setBargainingId(int bargainingId) {
		this.bargainingId = bargainingId;
	}

	public String getCompositeStatus() {
		return compositeStatus;
	}

	public void setCompositeStatus(String compositeStatus) {
		this.compositeStatus = compositeStatus;
	}
}
