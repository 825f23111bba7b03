/*
 * Holds one row of the order list. It carries the order number, a composite status with its text,
 * amounts, payment and online-type numbers, the add time, a product summary, the seller code and a
 * list of OperateList entries. Each OperateList entry pairs a name with an act string.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * 订单列表实体
 */
public class OrderListBean {

	/**
	 * The field names use underscores, and the accessors repeat them exactly, as in getOrder_sn
	 * and setOrder_sn, so renaming a field means renaming its accessors with it.
	 */
	private String order_sn;
	private String composite_status;
	private String composite_status_text;
	private String goods_amount;
	private String order_amount;
	private int pay_id;
	private int onlineType;
	private long add_time;
	private String title;
	private String product_code;
	private String thumb;
	private int product_type;
	private String sellerCode;
	/**
	 * ol holds the list reference that setOl received. It is null until set, and the bean never
	 * copies, sorts or filters it.
	 */
	private List<OperateList> ol;

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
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

	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public void setPay_id(int pay_id) {
		this.pay_id = pay_id;
	}

	public void setOnlineType(int onlineType) {
		this.onlineType = onlineType;
	}

	public long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getProduct_code() {
		return product_code;
	}

	public void setProduct_code(String product_code) {
		this.product_code = product_code;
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

	public String getSellerCode() {
		return sellerCode;
	}

	public void setSellerCode(String sellerCode) {
		this.sellerCode = sellerCode;
	}

	public List<OperateList> getOl() {
		return ol;
	}

	public void setOl(List<OperateList> ol) {
		this.ol = ol;
	}

	/**
	 * OperateList is a non-static inner class, so constructing one directly needs an enclosing
	 * OrderListBean instance. Its name and act are plain strings stored together in each entry.
	 */
	public class OperateList {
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
