/*
 * Holds a width and a height as ints, plus an images string, with plain getters and setters.
 */
package com.normevan.www.android.phone.domain;

public class ThumbBean {

	private int WThumb;
	private int HThumb;

	private String images;

	public int getWThumb() {
		return WThumb;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setWThumb(int wThumb) {
		WThumb = wThumb;
	}

	public int getHThumb() {
		return HThumb;
	}

	public void setHThumb(int hThumb) {
		HThumb = hThumb;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}
}
