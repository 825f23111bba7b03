/*
 * A single static list of picked ImageItem entries; AlbumActivity adds to it and GalleryActivity
 * removes from it.
 */
package com.normevan.www.android.phone.upimgutils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选择的待上传图片，相册、预览和发布界面共用
 */
public class Bimp {
	public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
