/*
 * On every broadcast it receives, creates a WeChat API instance from the receiving context and
 * registers the application under Constants.APP_ID with the WeChat SDK.
 */
package com.normevan.www.android.phone.wxutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

		msgApi.registerApp(Constants.APP_ID);
	}
}
