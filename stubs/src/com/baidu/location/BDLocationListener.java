// Stand-in for the Baidu location SDK (a device): no fix is ever reported.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
