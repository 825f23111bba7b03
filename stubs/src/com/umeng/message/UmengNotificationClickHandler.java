// Stand-in for the Umeng push and analytics SDK: no service behind it; records and pushes nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
	public void launchApp(Context context, UMessage msg) {
	}
}
