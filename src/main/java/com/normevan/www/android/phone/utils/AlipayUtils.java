package com.normevan.www.android.phone.utils;

import android.content.Context;

/**
 * 支付宝支付。应用中没有支付宝 SDK，订单无法交给支付宝，结果一律报告为未支付。
 */
public class AlipayUtils {

	private PayStatusListener listener;

	public AlipayUtils(Context context, String orderSn, String title, String price,
			PayStatusListener listener) {
		this.listener = listener;
	}

	public void pay() {
		listener.payFailed();
	}
}
