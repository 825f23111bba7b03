/*
 * Describes one attribute as plain fields with pass-through accessors and no logic.
 */
package com.normevan.www.android.phone.domain;

import java.util.Map;

/**
 * 发布商品属性实体
 */
public class CoreBean {

	private String cname;
	private String ename;
	private String type;
	/**
	 * isRequired is an int, not a boolean, and reads 0 until set.
	 */
	private int isRequired;
	private String unit;
	/**
	 * optionsMap is kept by reference; the getter returns the same Map the setter received, so its
	 * iteration order is whatever that Map's implementation gives.
	 */
	private Map<String, String> optionsMap;
	/**
	 * The accessor names setvType, setrPattern and getrMessage keep the lowercase letter after the
	 * prefix, matching the field names as written.
	 */
	private String vType;
	private String rPattern;
	private String rMessage;

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(int isRequired) {
		this.isRequired = isRequired;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Map<String, String> getOptionsMap() {
		return optionsMap;
	}

	public void setOptionsMap(Map<String, String> optionsMap) {
		this.optionsMap = optionsMap;
	}

	public void setvType(String vType) {
		this.vType = vType;
	}

	public void setrPattern(String rPattern) {
		this.rPattern = rPattern;
	}

	public String getrMessage() {
		return rMessage;
	}

	public void setrMessage(String rMessage) {
		this.rMessage = rMessage;
	}
}
