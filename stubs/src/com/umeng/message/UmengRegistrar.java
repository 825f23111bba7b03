// Stand-in for the Umeng push and analytics SDK: no service behind it; records and pushes nothing.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	/** The device is never registered, so the id stays empty. */
	public static String getRegistrationId(Context context) {
		return "";
	}
}
