/*
 * Holds the details of a single order. This covers the order number and payment and shipping ids,
 * goods amount and order amount as strings, the time the order was added, the product's code,
 * title, thumbnail, start price and freight, a server time, the product type and an AddressBean.
 */
package com.normevan.www.android.phone.domain;

/**
 * 订单详情实体
 */
public class OrderDetailBean {

	/**
	 * orderId is an int here, while OrderDetailPayInfoBean stores orderId as a String, so a value
	 * moved between the two needs converting.
	 */
	private int orderId;
	private String orderSn;
	private int payId;
	private String userCode;
	private int shippingId;
	/**
	 * goodsAmount, orderAmount, startPrice and freight are Strings, so this class does no numeric
	 * parsing, summing or rounding.
	 */
	private String goodsAmount;
	private String orderAmount;
	private long addTime;
	private String productCode;
	private String title;
	private String thumb;
	private String startPrice;
	private String freight;
	/**
	 * serverTime is stored as given; nothing here compares it with addTime.
	 */
	private long serverTime;
	private int productType;
	/**
	 * The accessors are getmAddress and setmAddress, built from the field name with its m prefix.
	 * The field stays null until set.
	 */
	private AddressBean mAddress;

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setShippingId(int shippingId) {
		this.shippingId = shippingId;
	}

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public long getAddTime() {
		return addTime;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public AddressBean getmAddress() {
		return mAddress;
	}

	public void setmAddress(AddressBean mAddress) {
		this.mAddress = mAddress;
	}
}
