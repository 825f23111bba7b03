/*
 * Plain mutable record of bank card fields; setters store values unchanged and getters return
 * them, with no transformation or checks. card_no and cardNo are separate fields with separate
 * accessors, so setting one leaves the other as it was.
 */
package com.normevan.www.android.phone.domain;

/**
 * 绑定的银行卡实体
 */
public class BankBindBean {

	private int id;
	private String code;
	private String userCode;
	private String card_no;
	private String cardNo;
	private String bank_code;
	private String bank_name;
	/**
	 * card_type is an int that reads 0 until set; nothing here limits its range.
	 */
	private int card_type;
	private int status;
	/**
	 * created and updated are longs while createdby and updatedby are Strings; nothing ties the
	 * pairs together or fills them in automatically.
	 */
	private long created;
	private String createdby;
	private long updated;
	private String updatedby;
	/**
	 * vali_date is kept as a String in whatever form it was set.
	 */
	private String vali_date;
	private String cvv;
	private String bind_mob;
	private String no_agree;

	public void setId(int id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBank_code() {
		return bank_code;
	}

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public int getCard_type() {
		return card_type;
	}

	public void setCard_type(int card_type) {
		this.card_type = card_type;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public void setUpdated(long updated) {
		this.updated = updated;
	}

	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}

	public String getVali_date() {
		return vali_date;
	}

	public void setVali_date(String vali_date) {
		this.vali_date = vali_date;
	}

	public String getCvv() {
		return cvv;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public String getBind_mob() {
		return bind_mob;
	}

	public void setBind_mob(String bind_mob) {
		this.bind_mob = bind_mob;
	}

	public String getNo_agree() {
		return no_agree;
	}

	public void setNo_agree(String no_agree) {
		this.no_agree = no_agree;
	}
}
