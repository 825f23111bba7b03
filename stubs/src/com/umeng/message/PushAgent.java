// Stand-in for the Umeng push and analytics SDK: no service behind it; records and pushes nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static final PushAgent instance = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return instance;
	}

	public void enable() {
	}

	public void disable() {
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
	}
}
