// Stand-in for the Umeng push and analytics SDK: no service behind it; pushes nothing.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	/** Empty until PushAgent.enable() has registered the device. */
	public static String getRegistrationId(Context context) {
		return PushAgent.registrationId;
	}
}
