/*
 * Plain mutable record; each setter stores its argument and each getter returns it unchanged.
 * prices is a String, so numeric use requires parsing, and composite_status is an int like the one
 * in BargainBean.
 */
package com.normevan.www.android.phone.domain;

/**
 * 议价消息实体
 */
public class BargainMsgBean {

	private int id;
	private String prices;
	private String remark;
	/**
	 * pid is set independently of id and defaults to 0 when never set.
	 */
	private int pid;
	private int composite_status;
	/**
	 * created is a long with no unit fixed here, matching the long created in BargainBean.
	 */
	private long created;
	private String userCode;
	private String userName;
	private String avatar;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPrices() {
		return prices;
	}

	public void setPrices(String prices) {
		this.prices = prices;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setPid(int pid) {
		this.pid = pid;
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

	public String getUserCode() {
		return userCode;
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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
