/*
 * Holds one catalogue image entry: a thumbnail string and an int productNo, both stored and
 * returned as given.
 */
package com.normevan.www.android.phone.domain;

/**
 * 同步拍图录实体
 */
public class SynchronousCatalogBean {

	private String thumb;
	private int productNo;

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public int getProductNo() {
		return productNo;
	}

	public void setProductNo(int productNo) {
		this.productNo = productNo;
	}
}
