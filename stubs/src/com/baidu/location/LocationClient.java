// Stand-in for the Baidu location SDK (a device): no fix is ever reported.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	/**
	 * Does nothing, so listeners are never called; Baidu's client starts locating.
	 */
	public void start() {
	}

	public void stop() {
	}
}
