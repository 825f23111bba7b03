/*
 * Plain data holder for one wallet record; its getters and setters store and return each field
 * unchanged. Money values are kept as strings and times as longs. cost_type is an int whose codes
 * are listed on its field.
 */
package com.normevan.www.android.phone.domain;

/**
 * 	钱包消费记录中每条记录内容的实体类
 *
 */
public class WalletConsumeBean {

	private int id; // (int)主键ID
	private String code; // (string)淘卡编码
	private String money_order; // (string)淘卡充值记录code
	private long created; // (long)淘卡充值时间戳
	/**
	 * Kept as text, so any arithmetic on it needs parsing first.
	 */
	private String result_pay; // (string)消费金额
	private String user_code; // (string)用户code
	private String amount; // (string)充值金额
	/**
	 * The setter takes any int; nothing here limits it to the four listed codes.
	 */
	private int cost_type; // (int)操作类型 1：竞价保证金，2：商品拍卖成功后扣费，3：淘卡充值，4：用户提现
	private String cost_desc; // (string)操作备注说明
	/**
	 * An int flag rather than a boolean, stored and returned as given.
	 */
	private int is_delete; // (int)是否删除
	/**
	 * created_at and updated_at are separate from created, and no setter keeps them in step.
	 */
	private long created_at; // (long)创建时间
	private long updated_at; // (long)修改时间



	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMoney_order() {
		return money_order;
	}

	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public String getResult_pay() {
		return result_pay;
	}

	public void setResult_pay(String result_pay) {
		this.result_pay = result_pay;
	}

	public String getUser_code() {
		return user_code;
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

	public int getCost_type() {
		return cost_type;
	}

	public void setCost_type(int cost_type) {
		this.cost_type = cost_type;
	}

	public String getCost_desc() {
		return cost_desc;
	}

	public void setCost_desc(String cost_desc) {
		this.cost_desc = cost_desc;
	}

	public int getIs_delete() {
		return is_delete;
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

	public long getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(long updated_at) {
		this.updated_at = updated_at;
	}
	
	
	
}
