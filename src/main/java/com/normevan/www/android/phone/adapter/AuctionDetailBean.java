/*
 * Holds one auction item's details as plain fields with getters and setters and no logic of its
 * own. Nothing is checked, derived or converted when a value is set. Prices are kept as strings,
 * so any arithmetic or comparison needs parsing by the caller. Times are longs and flags are ints,
 * and the lists stay null until a setter fills them.
 */
package com.normevan.www.android.phone.adapter;

import com.normevan.www.android.phone.domain.PriceRecordBean;
import com.normevan.www.android.phone.domain.ThumbBean;
import java.util.List;

/**
 * 拍卖详情实体
 */
public class AuctionDetailBean {

	/**
	 * Identifier of the auction, returned exactly as set; no format is enforced here.
	 */
	private String code;
	private String warehouse;
	private String title;
	private List<ThumbBean> thumb;
	/**
	 * Start, end and server times are stored as given, with no unit conversion and no check that
	 * startTime comes before endTime.
	 */
	private long startTime;
	private long endTime;
	private long serverTime;
	private int status;
	/**
	 * Prices are text, not numbers: no parsing or rounding happens here, so a value such as
	 * "1200.00" comes back exactly as it was set.
	 */
	private String startPrice;
	private String currentPrice;
	private String bailPrice;
	/**
	 * attr and services are lists of display strings. The setters keep the caller's list reference
	 * rather than a copy, so later changes to that list show through the getters.
	 */
	private List<String> attr;
	private String userCode;
	private String avatar;
	/**
	 * Spelled priceRecoreList, and its getter and setter use the same spelling, so a rename has to
	 * change all three together.
	 */
	private List<PriceRecordBean> priceRecoreList;
	private String proxyPrice;
	/**
	 * isProxy, isDeposit, isCollection and isFollow are ints, not booleans. The bean does not
	 * restrict them to any range, so their meaning is set by the code that reads them.
	 */
	private int isProxy;
	private int isDeposit;
	private int isCollection;
	private String userName;
	private int isFollow;
	private String freight;
	private String desc;
	private String signature;
	/**
	 * followNum and productNum are plain counters with no lower bound applied here.
	 */
	private int followNum;
	private int productNum;
	private List<String> services;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ThumbBean> getThumb() {
		return thumb;
	}

	public void setThumb(List<ThumbBean> thumb) {
		this.thumb = thumb;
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

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getBailPrice() {
		return bailPrice;
	}

	public void setBailPrice(String bailPrice) {
		this.bailPrice = bailPrice;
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

	public List<PriceRecordBean> getPriceRecoreList() {
		return priceRecoreList;
	}

	public void setPriceRecoreList(List<PriceRecordBean> priceRecoreList) {
		this.priceRecoreList = priceRecoreList;
	}

	public String getProxyPrice() {
		return proxyPrice;
	}

	public void setProxyPrice(String proxyPrice) {
		this.proxyPrice = proxyPrice;
	}

	public int getIsProxy() {
		return isProxy;
	}

	public void setIsProxy(int isProxy) {
		this.isProxy = isProxy;
	}

	public int getIsDeposit() {
		return isDeposit;
	}

	public void setIsDeposit(int isDeposit) {
		this.isDeposit = isDeposit;
	}

	public int getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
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

	public int getFollowNum() {
		return followNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public List<String> getServices() {
		return services;
	}

	public void setServices(List<String> services) {
		this.services = services;
	}
}
