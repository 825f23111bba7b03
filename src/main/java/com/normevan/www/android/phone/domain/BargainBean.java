/*
 * Plain mutable record with a full getter and setter for every field and no logic.
 * composite_status is an int here, while GoodsInfosBean keeps compositeStatus as a String, so
 * moving a value between the two needs an explicit conversion.
 */
package com.normevan.www.android.phone.domain;

/**
 * 议价实体
 */
public class BargainBean {

	private int id;
	private String productCode;
	private String title;
	private String thumb;
	/**
	 * nums and messages are ints that read 0 until set; nothing here keeps them non-negative.
	 */
	private int nums;
	private int status;
	private int messages;
	private int composite_status;
	/**
	 * created is a long; its unit is not fixed by this class.
	 */
	private long created;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public int getNums() {
		return nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getMessages() {
		return messages;
	}

	public void setMessages(int messages) {
		this.messages = messages;
	}

	public int getComposite_status() {
		return composite_status;
	}

	public void setComposite_status(int composite_status) {
		this.composite_status = composite_status;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}
}
