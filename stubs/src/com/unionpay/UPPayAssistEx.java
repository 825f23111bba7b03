// Stand-in for the UnionPay payment plugin: no payment is made; as the plugin does, it hands its result ("pay_result") to the calling activity's onActivityResult: "cancel" (the user left the plugin), or what a test sets.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
	/** The plugin's result: "cancel" or "fail"; it never pays. */
	public static String payResult = "cancel";

	public static void startPay(final Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		final Intent data = new Intent().putExtra("pay_result", payResult);
		// the plugin's screen closes later, and the system then delivers its result on the main thread
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					// Called directly, with the activity never paused and the order and mode
					// unread; UnionPay shows its payment screen first.
					Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					result.setAccessible(true);
					result.invoke(activity, 10, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
