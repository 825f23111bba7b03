package com.normevan.www.android.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 详情页的WebView。页面图片的点击由Activity在页面加载完后注入的js，
 * 经addJavascriptInterface注册的"imagelistner"对象报回Java。
 */
public class ClickImgWebView extends WebView {

	public ClickImgWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
