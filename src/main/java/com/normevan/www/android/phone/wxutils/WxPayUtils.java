package com.normevan.www.android.phone.wxutils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.normevan.www.android.phone.utils.CommonUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付。没有可下单的微信支付服务，结果一律以广播 com.normevan.wxpayed.send（errCode -1，未支付）
 * 告知调用方的 WxBroadcastReceiver。
 */
public class WxPayUtils {

	private Context context;

	public WxPayUtils(Context context, String orderSn, String title, String price) {
		this.context = context;
	}

	public void execWxPay() {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		// 未安装微信时注册失败
		if (!msgApi.registerApp(Constants.APP_ID)) {
			CommonUtils.showToast(context, "请先安装微信.", Toast.LENGTH_SHORT);
		}
		Intent intent = new Intent("com.normevan.wxpayed.send");
		intent.putExtra("errCode", -1);
		context.sendBroadcast(intent);
	}
}
