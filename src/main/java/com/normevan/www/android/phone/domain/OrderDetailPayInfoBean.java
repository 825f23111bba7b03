/*
 * Holds the full payment view of one order. It includes identifiers, payment, shipping and
 * online-type numbers, money values as text, a status code with its display text, several
 * timestamps, a product summary, coupon and freight, a list of suggested goods, the delivery
 * contact and the seller's profile. All fields are independent and each accessor reads or writes
 * one of them with no checks, so the object only reflects what was last set on it.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * 订单支付详情实体
 */
public class OrderDetailPayInfoBean {

	/**
	 * orderId is a String here, unlike the int orderId in OrderDetailBean.
	 */
	private String orderId;
	private String orderSn;
	private int payId;
	private int onlineType;
	private String userCode;
	private int shippingId;
	/**
	 * goodsAmount, orderAmount, startPrice, coupon, couponPrice and freight are all Strings, so
	 * this class computes no totals. Any sum, such as order amount less couponPrice, must be
	 * parsed and worked out by the caller.
	 */
	private String goodsAmount;
	private String orderAmount;
	private long addTime;
	/**
	 * orderStatus and orderStatusText are set separately, and nothing keeps the text in step with
	 * the code.
	 */
	private String orderStatus;
	private String orderStatusText;
	private int productType;
	/**
	 * confirmTime and getTime are Strings while addTime, payTime, deliveryTime and serverTime are
	 * longs, so the two groups need different handling when shown.
	 */
	private String confirmTime;
	private long payTime;
	private long deliveryTime;
	private String productCode;
	private String title;
	private String thumb;
	private String startPrice;
	private String coupon;
	private String couponPrice;
	private String freight;
	private long serverTime;
	/**
	 * Under the usual bean naming, the field getTime gives the accessors getGetTime and
	 * setGetTime.
	 */
	private String getTime;
	private String payType;
	/**
	 * orderDetailLike holds whatever list reference the setter received and stays null until set.
	 */
	private List<OrderDetailsLikeGoodsBean> orderDetailLike;
	/**
	 * contacts, phone and area are flat strings here, rather than the AddressBean that
	 * OrderDetailBean uses.
	 */
	private String contacts;
	private String phone;
	private String area;
	/**
	 * The seller-prefixed fields describe a second user, separate from userCode, and are stored
	 * alongside it.
	 */
	private String sellerUserCode;
	private String sellerUserName;
	private String sellerAvatar;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public int getOnlineType() {
		return onlineType;
	}

	public void setOnlineType(int onlineType) {
		this.onlineType = onlineType;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public int getShippingId() {
		return shippingId;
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

	public String getOrderAmount() {
		return orderAmount;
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

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusText() {
		return orderStatusText;
	}

	public void setOrderStatusText(String orderStatusText) {
		this.orderStatusText = orderStatusText;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public void setConfirmTime(String confirmTime) {
		this.confirmTime = confirmTime;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	public void setDeliveryTime(long deliveryTime) {
		this.deliveryTime = deliveryTime;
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

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public String getGetTime() {
		return getTime;
	}

	public void setGetTime(String getTime) {
		this.getTime = getTime;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setOrderDetailLike(List<OrderDetailsLikeGoodsBean> orderDetailLike) {
		this.orderDetailLike = orderDetailLike;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSellerUserCode() {
		return sellerUserCode;
	}

	public void setSellerUserCode(String sellerUserCode) {
		this.sellerUserCode = sellerUserCode;
	}

	public String getSellerUserName() {
		return sellerUserName;
	}

	public void setSellerUserName(String sellerUserName) {
		this.sellerUserName = sellerUserName;
	}

	public String getSellerAvatar() {
		return sellerAvatar;
	}

	public void setSellerAvatar(String sellerAvatar) {
		this.sellerAvatar = sellerAvatar;
	}
}
