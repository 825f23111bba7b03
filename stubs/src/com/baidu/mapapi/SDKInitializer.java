// Stand-in for the Baidu map SDK (a renderer): lets the app's code run; draws nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
