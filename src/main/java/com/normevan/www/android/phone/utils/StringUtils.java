/*
 * Static text helpers that colour a range of a string with spans, take the last path segment of a
 * path, and read a whole InputStream into a byte array.
 */
package com.normevan.www.android.phone.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtils {
	
	/**
	 * @param start
	 * @param end
	 * @param bstart 背景开始位置
	 * @param bend 背景结束位置
	 * @param str
	 * @return
	 */
	public static SpannableStringBuilder getChangeColorStr(int  start,int end,int  bstart,int  bend,String str) {
		// Always colours start..end red. The red background over bstart..bend is added only when
		// bstart >= 0 and bend > 0, so passing -1 or 0 skips it. EXCLUSIVE_INCLUSIVE makes text
		// inserted at end take the red foreground as well. Example: for "Total 100" with start 6
		// and end 9, "100" turns red.
		SpannableStringBuilder style= new SpannableStringBuilder(str);  
		if(bstart>=0&&bend>0){
			style.setSpan(new BackgroundColorSpan(Color.RED),bstart,bend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		}
		style.setSpan(new ForegroundColorSpan(Color.RED),start,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return style;
	}
	
	//修改str中间的文字的颜色--ff4d49
	public static SpannableStringBuilder changeStrColorFF4d49(int  start,int end,String str) {
		// Applies the same kind of foreground span as getChangeColorStr, with the fixed ARGB
		// colour 0xffff4d49 and no background option.
		SpannableStringBuilder style= new SpannableStringBuilder(str);  
		style.setSpan(new ForegroundColorSpan(0xffff4d49),start,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return style;
	}
	
	/**
	 * 从字符串中截取文件名
	 */
	public static String getFileName(String path){
		// lastIndexOf returns -1 when there is no '/', so the whole string comes back. "a/b/c.png"
		// gives "c.png", and "dir/" gives "".
		return path.substring(path.lastIndexOf("/") + 1);
	}
	/*
	 * 输入转byte
	 */
	public static byte[] inputStreamToByte(InputStream inputStream) throws IOException {
		// Copies in 1024-byte chunks until read returns -1, then closes the caller's stream. An
		// empty stream yields a zero-length array.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		byte[] data = bos.toByteArray();
		inputStream.close();
		bos.close();
		return data;
	}
	
}
