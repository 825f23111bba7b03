/*
 * Holds one wallet top-up or withdrawal record: ids, user references, order money, payment type,
 * card and bank data, the payment result, timestamps and status flags. Only money_order,
 * result_pay, created, amount and created_at can be read back through this class; the rest are
 * stored through setters only.
 */
package com.normevan.www.android.phone.domain;

/**
 * 钱包充值提现记录实体
 */
public class WalletPayFundBean {

	private int id;
	private String code;
	private String user_id;
	private String money_order;
	private int pay_type;
	private String card_no;
	private String bank_code;
	private String result_pay;
	/**
	 * created and created_at are separate longs. Setting one leaves the other as it was, so
	 * readers must pick the one that was filled.
	 */
	private long created;
	private int card_type;
	private String user_code;
	/**
	 * amount and money_order are Strings. Any arithmetic needs parsing by the caller, and a
	 * non-numeric value passes through unchanged.
	 */
	private String amount;
	private String pay_sn;
	private int pay_status;
	private int is_refund;
	private int is_delete;
	private long created_at;
	private long updated_at;

	public void setId(int id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getMoney_order() {
		return money_order;
	}

	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}

	public String getResult_pay() {
		return result_pay;
	}

	public void setResult_pay(String result_pay) {
		this.result_pay = result_pay;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setCard_type(int card_type) {
		this.card_type = card_type;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setPay_sn(String pay_sn) {
		this.pay_sn = pay_sn;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public void setIs_refund(int is_refund) {
		this.is_refund = is_refund;
	}

	public void setIs_delete(int is_delete) {
		this.is_delete = is_delete;
	}

	public long getCreated_at() {
		return created_at;
	}

	public void setCreated_at(long created_at) {
		this.created_at = created_at;
	}

	public void setUpdated_at(long updated_at) {
		this.updated_at = updated_at;
	}
}
