package com.normevan.www.android.phone.utils;

import android.content.Context;
import android.widget.Toast;

import com.normevan.www.android.phone.inteface.LLRequestInterface;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 连连钱包请求：参数（含连连接口地址 url 和 token）以 JSON 发给本应用服务器，由服务器转发给连连。
 * 成功时把返回的 data 交给 setListener 设置的监听，失败时提示并调用 execFail。
 */
public class LLUrlUtils {

	private static final String LLWALLET_EXEC = ServerUrlUtils.BASE_URL + "/api/llwallet/exec";

	/**
	 * 风控参数，由用户资料生成；调用方另加 frms_ware_category
	 */
	public JSONObject risk_item = new JSONObject();
	private LLRequestInterface listener;

	public LLUrlUtils(Context context, String phone, String userName, String userCode,
			long regittime, String registip) {
		try {
			risk_item.put("user_info_mercht_userno", userCode);
			risk_item.put("user_info_bind_phone", phone);
			risk_item.put("user_info_full_name", userName);
			risk_item.put("user_info_dt_register",
					new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(regittime * 1000)));
			risk_item.put("frms_ip_addr", registip);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结果交给请求返回时设置的监听
	 */
	public void setListener(LLRequestInterface listener) {
		this.listener = listener;
	}

	public void exec2Server(final Context context, JSONObject jsonParams) {
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
			listener.execFail();
			return;
		}
		CommonUtils.startDialog(context, "请稍后.");
		RequestParams params = new RequestParams();
		params.setBodyEntity(new StringEntity(jsonParams.toString(), "UTF-8"));
		CommonUtils.loadData(context, HttpRequest.HttpMethod.POST, LLWALLET_EXEC, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						CommonUtils.stopDialog();
						JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
						try {
							if (resultJb == null) {
								CommonUtils.showToast(context, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
							} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
								listener.execResult(resultJb.getJSONObject("data"));
								return;
							} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
								CommonUtils.logOut(context);
								CommonUtils.loginDialog(context);
							} else {
								CommonUtils.showToast(context, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						listener.execFail();
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						CommonUtils.stopDialog();
						CommonUtils.showToast(context, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
						listener.execFail();
					}
				});
	}

	/**
	 * 非订单（保证金、充值等虚拟商品）的支付，以 isVirtual = 1 标明
	 */
	public void exec2Virtual(Context context, JSONObject jsonParams) {
		try {
			jsonParams.put("isVirtual", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		exec2Server(context, jsonParams);
	}
}
