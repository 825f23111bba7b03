/*
 * Maps a broadcast with the action com.normevan.wxpayed.send to the listener's success or fail
 * callback by its "errCode" extra: 0 is success, and -1 and -2 are both fail. A missing extra
 * reads as -3, which matches no case, so nothing fires.
 */
package com.normevan.www.android.phone.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WxBroadcastReceiver extends BroadcastReceiver {

	private WxPayedListener listener;

	public WxBroadcastReceiver(WxPayedListener listener) {
		this.listener = listener;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction()
				.equals("com.normevan.wxpayed.send")) {
			int errCode = intent.getIntExtra("errCode", -3);
			switch (errCode) {
			case 0:
				listener.wxpayedSuccess();
				break;
			case -1:
			case -2:
				listener.wxpayedFail();
				break;
			}
		}
	}

	public interface WxPayedListener {
		void wxpayedSuccess();
		void wxpayedFail();
	}
}
