// Stand-in for ShareSDK (posting to other services): no service behind it; every share reports an error.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static Platform getPlatform(String name) {
		return new Platform(name);
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
