// Stand-in for the Umeng push and analytics SDK: no service behind it; records and pushes nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
