// Stand-in for the UnionPay payment plugin: it never starts, so no payment result ever comes (unpaid).
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
	public static void startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
	}
}
