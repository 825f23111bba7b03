// Stand-in for the Umeng push and analytics SDK: no service behind it; a clicked notification opens the app (launchApp).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
	public void handleMessage(Context context, UMessage msg) {
		launchApp(context, msg);
	}

	/**
	 * Opens nothing here; Umeng's launchApp starts the app's launch activity.
	 */
	public void launchApp(Context context, UMessage msg) {
	}
}
