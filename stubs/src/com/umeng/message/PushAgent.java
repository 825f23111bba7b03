// Stand-in for the Umeng push and analytics SDK: no service behind it; enabling registers the device
// under a new random token; the notification-click handler is kept, and a notification is "clicked"
// only through notificationClicked (what the service does when the user taps a delivered one).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
	private static final PushAgent instance = new PushAgent();
	static String registrationId = "";
	private UmengNotificationClickHandler clickHandler;

	public static PushAgent getInstance(Context context) {
		return instance;
	}

	public void enable() {
		// Makes a random token once, at once; Umeng's enable gets the device token from its
		// server, while disable here keeps the token.
		if (registrationId.isEmpty())
			registrationId = UUID.randomUUID().toString().replace("-", "");
	}

	public void disable() {
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	/** The user taps a delivered notification: the kept handler gets it on the main thread. */
	public void notificationClicked(final Context context, final UMessage msg) {
		if (clickHandler != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					clickHandler.handleMessage(context, msg);
				}
			});
		}
	}
}
