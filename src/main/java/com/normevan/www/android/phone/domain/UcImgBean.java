/*
 * Holds two strings, image and imgStr, each with a plain getter and setter and no conversion
 * between them.
 */
package com.normevan.www.android.phone.domain;

public class UcImgBean {

	private String image;

	private String imgStr;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImgStr() {
		return imgStr;
	}

	public void setImgStr(String imgStr) {
		this.imgStr = imgStr;
	}


}
