// Stand-in for the Umeng push and analytics SDK: no service behind it; enabling registers the device
// under a new random token, and nothing is ever pushed.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
	private static final PushAgent instance = new PushAgent();
	static String registrationId = "";

	public static PushAgent getInstance(Context context) {
		return instance;
	}

	public void enable() {
		if (registrationId.isEmpty())
			registrationId = UUID.randomUUID().toString().replace("-", "");
	}

	public void disable() {
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
	}
}
