/*
 * Holds a return request waiting for review. It carries status and type, application and end
 * times, the order number, quantity, amount, a reason code and reason text, images, contents,
 * verification contents, an address code and address text, and the applying UserBean.
 */
package com.normevan.www.android.phone.domain;

import java.util.List;

/**
 * 退货申请待审核实体
 */
public class ReturnApplyWaitCheckBean {

	private int status;
	private int type;
	private long applyTime;
	private String order_sn;
	private int num;
	private String amount;
	/**
	 * reson holds an int code while reason_text holds display text. They are set separately, and
	 * nothing keeps them in step.
	 */
	private int reson;
	/**
	 * images holds the list reference passed in, without copying it.
	 */
	private List<String> images;
	private String contents;
	/**
	 * endTime and serverTime are longs that default to 0, and this class does no countdown or
	 * comparison between them.
	 */
	private long endTime;
	private long serverTime;
	private String reason_text;
	private String verifyContents;
	/**
	 * addressCode and address are independent strings, so setting one does not update the other.
	 */
	private String addressCode;
	private String address;
	/**
	 * user is null until setUser runs.
	 */
	private UserBean user;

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

	public void setApplyTime(long applyTime) {
		this.applyTime = applyTime;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setReson(int reson) {
		this.reson = reson;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public String getReason_text() {
		return reason_text;
	}

	public void setReason_text(String reason_text) {
		this.reason_text = reason_text;
	}

	public void setVerifyContents(String verifyContents) {
		this.verifyContents = verifyContents;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}
}
