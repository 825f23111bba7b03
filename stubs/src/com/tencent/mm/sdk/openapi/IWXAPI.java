// Stand-in for the WeChat SDK (a payment service): WeChat is never installed, so it answers unpaid.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);
}
