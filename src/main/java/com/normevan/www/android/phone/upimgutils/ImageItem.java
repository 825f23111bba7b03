package com.normevan.www.android.phone.upimgutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 选中的图片
 */
public class ImageItem {

	private Bitmap bitmap;
	private String imagePath;

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * A picture chosen from the album carries only its path; its bitmap is decoded from that
	 * path the first time it is asked for.
	 */
	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null) {
			bitmap = BitmapFactory.decodeFile(imagePath);
		}
		return bitmap;
	}
}
