/*
 * Holds the order summary used to file a return: order number, title, thumbnail, product code and
 * type, order amount, quantity and an AddressBean.
 */
package com.normevan.www.android.phone.domain;

/**
 * 退货申请实体
 */
public class SalesReturnBean {

	private String orderSn;
	private String title;
	private String thumb;
	private String productCode;
	private int productType;
	private String orderAmount;
	/**
	 * num is an int that stays 0 until set, and no bounds are checked on it.
	 */
	private int num;
	/**
	 * address holds the AddressBean reference passed to setAddress and is null until then.
	 */
	private AddressBean address;

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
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

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public AddressBean getAddress() {
		return address;
	}

	public void setAddress(AddressBean address) {
		this.address = address;
	}
}
