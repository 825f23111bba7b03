/*
 * Holds one entry of a server-side cascading address list: an id, a name, a level and upid, all
 * plain values.
 */
package com.normevan.www.android.phone.domain;

/**
 * 服务器级联地址实体
 */
public class ServerAddressBean {

	private int id;
	private String name;
	private int level;
	/**
	 * Entries relate only through these int fields; the class holds no parent or child references.
	 */
	private int upid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getUpid() {
		return upid;
	}

	public void setUpid(int upid) {
		this.upid = upid;
	}
}
