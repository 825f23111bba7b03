/*
 * Turns a broadcast with the action com.normevan.unionpayed.send into one callback on the listener
 * given at construction. The "unionPayed" extra picks it: 0 or a missing extra means cancel, 1
 * success and -1 fail. Any other value, or any other action, triggers nothing.
 */
package com.normevan.www.android.phone.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UnionPayBroadcastReceiver extends BroadcastReceiver {

	private UnionPayedListener listener;

	public UnionPayBroadcastReceiver(UnionPayedListener listener) {
		this.listener = listener;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction()
				.equals("com.normevan.unionpayed.send")) {
			int unionPayed = intent.getIntExtra("unionPayed", 0);
			switch (unionPayed) {
			case 0:
				listener.unionpayedCancel();
				break;
			case 1:
				listener.unionpayedSuccess();
				break;
			case -1:
				listener.unionpayedFail();
				break;
			}
		}
	}

	public interface UnionPayedListener {
		void unionpayedSuccess();
		void unionpayedFail();
		void unionpayedCancel();
	}
}
