/*
 * Plain field holder for a video's id, title, size, duration, path.
 */
package com.normevan.www.android.phone.easeutils;

public class VideoEntity {
	public int ID;
	public String title;
	public int size;
	public int duration;
	public String filePath;
}
