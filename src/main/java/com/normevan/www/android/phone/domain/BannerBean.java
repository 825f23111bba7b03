/*
 * Holds six fields in a plain mutable object. type and target are Strings here, not ints as in
 * most other records, so comparisons on them use String equality.
 */
package com.normevan.www.android.phone.domain;

/**
 * 轮播图实体
 */
public class BannerBean {

	private int id;
	private String code;
	private String title;
	private String thumb;
	private String type;
	private String target;

	public void setId(int id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
