/*
 * Pairs a String key with an int value and carries two more Strings; the int reads 0 until set, so
 * an unset value cannot be told apart from a real 0.
 */
package com.normevan.www.android.phone.domain;

/**
 * 分类筛选条件实体
 */
public class ClassTypeBean {

	private String key;
	private int value;
	private String images;
	private String name;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
