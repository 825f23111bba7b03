/*
 * Holds one sold-order record: identifiers, several status values, money amounts, timestamps,
 * buyer details, an address and a list of operation entries. Values are stored and returned as
 * given, with no parsing or validation. The status fields mix types: order_status, shipping_status
 * and composite_status are Strings, while pay_status and online_type are ints. Comparisons must
 * therefore match each field's type.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * 卖出订单实体
 */
public class SelledBean {

	private String code;
	private String title;
	private String thumb;
	private int product_type;
	private String order_sn;
	private String order_status;
	private String shipping_status;
	private int pay_status;
	private int pay_id;
	private int online_type;
	private String composite_status;
	private String composite_status_text;
	/**
	 * goods_amount and order_amount are kept as text, not numbers. Any arithmetic needs parsing by
	 * the caller, and a null or non-numeric string passes through unchanged.
	 */
	private String goods_amount;
	private String order_amount;
	/**
	 * add_time is a long while confirm_time is a String, so the two times cannot be compared
	 * without converting one of them.
	 */
	private long add_time;
	private String confirm_time;
	private String paySn;
	private String userCode;
	private String userName;
	private String description;
	/**
	 * opreateList and address stay null until set, and their getters return the stored references
	 * rather than copies.
	 */
	private List<SellOperateList> opreateList;
	private AddressBean address;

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

	public int getProduct_type() {
		return product_type;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public void setShipping_status(String shipping_status) {
		this.shipping_status = shipping_status;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public void setPay_id(int pay_id) {
		this.pay_id = pay_id;
	}

	public void setOnline_type(int online_type) {
		this.online_type = online_type;
	}

	public void setComposite_status(String composite_status) {
		this.composite_status = composite_status;
	}

	public String getComposite_status_text() {
		return composite_status_text;
	}

	public void setComposite_status_text(String composite_status_text) {
		this.composite_status_text = composite_status_text;
	}

	public String getGoods_amount() {
		return goods_amount;
	}

	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public void setConfirm_time(String confirm_time) {
		this.confirm_time = confirm_time;
	}

	public void setPaySn(String paySn) {
		this.paySn = paySn;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<SellOperateList> getOpreateList() {
		return opreateList;
	}

	public void setOpreateList(List<SellOperateList> opreateList) {
		this.opreateList = opreateList;
	}

	public AddressBean getAddress() {
		return address;
	}

	public void setAddress(AddressBean address) {
		this.address = address;
	}

	/**
	 * SellOperateList is a non-static inner class, so each instance is tied to an enclosing
	 * SelledBean and must be created through one, as in selled.new SellOperateList(). Each entry
	 * holds only a name string and an act string.
	 */
	public class SellOperateList {
		private String name;
		private String act;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAct() {
			return act;
		}

		public void setAct(String act) {
			this.act = act;
		}
	}
}
