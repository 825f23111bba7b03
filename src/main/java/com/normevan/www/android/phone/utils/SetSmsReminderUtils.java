/*
 * Sends set-reminder and cancel-reminder requests to the server as UTF-8 JSON POST bodies and
 * reports success to a listener supplied by the caller. Each public request method first checks
 * connectivity, then builds the body on a new background thread and passes it to
 * CommonUtils.loadData with a callback. Only a success errorNo goes through the shared Handler,
 * which calls the listener. Other errors and transport failures stop the shared progress dialog
 * and show a toast straight from the callback. The Handler is created together with the object, so
 * the object must be built on a thread that has a Looper, normally the main thread.
 */
package com.normevan.www.android.phone.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetSmsReminderUtils {
	
	public static final int GOODS_REMINDER = 0;
	public static final int SCHEDULE_REMINDER = 1;
	public static final int LOOTTRESURE_REMINDER = 2;
	
	/**
	 * Private message codes used only between the request callbacks and mHandler. Their values
	 * only need to differ from each other.
	 */
	private static final int SET_REMINDER_SUCCESS = 200;
	private static final int CANCEL_REMINDER_SUCCESS = 201;
	
	private Context context;
	
	public SetSmsReminderUtils(Context context) {
		this.context = context;
	}
	
	private SetSmsReminderListener listener;
	public void setListener(SetSmsReminderListener listener) {
		this.listener = listener;
	}
	/**
	 * Handles messages on the Looper of the thread that built this object, so listener callbacks
	 * arrive there and not on the request thread. handleMessage calls the listener directly, so
	 * setListener must be called before any request can succeed.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_REMINDER_SUCCESS:
				listener.afterSetReminder();
				break;
			case CANCEL_REMINDER_SUCCESS:
				listener.afterCancelReminder();
				break;
			default:
				break;
			}
		}
	};
	
	public interface SetSmsReminderListener {
		public void afterSetReminder();
		public void afterCancelReminder();
	}
	
	
//	设置提醒
	public void setReminder(final String token, final String productCode, final int letter, final String phone, final int isSchedule) {
		// Sends one set-reminder request. With no network it shows a short toast and sends
		// nothing. The JSON body carries token, productCode, isSchedule, letter, phone and a fixed
		// client value of 1.
		if(CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
		}else {
			new Thread(){
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", token);
						jsonParams.put("productCode", productCode);
						jsonParams.put("isSchedule", isSchedule);
						jsonParams.put("letter", letter);
						jsonParams.put("client", 1);
						jsonParams.put("phone", phone);
						
						// The explicit UTF-8 charset keeps non-ASCII characters in the string
						// values intact in the request body.
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(context, HttpRequest.HttpMethod.POST, ServerUrlUtils.setreminder, params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								// An empty response body ends here with no toast, no dialog change
								// and no listener call.
								if(!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb != null) {
										try {
											// errorNo must be present. If it is missing, getInt
											// throws a JSONException, which is only printed, so
											// the user sees nothing.
											int errorNo = resultJb.getInt("errorNo");
											if(errorNo == ServerUrlUtils.ERRNO_SUCCESS) {
												mHandler.sendEmptyMessage(SET_REMINDER_SUCCESS);
											}else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(context, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}else {
										// A response that ResponseParser cannot turn into a
										// JSONObject is reported with a generic failure toast.
										CommonUtils.stopDialog();
										CommonUtils.showToast(context, "设置提醒失败，请稍后再试.", Toast.LENGTH_LONG);
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								// Transport-level failures stop the dialog and show a retry toast,
								// the same way in both request methods.
								CommonUtils.stopDialog();
								CommonUtils.showToast(context, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}
	
//	取消提醒
	public void cancelReminder(final String token, final JSONArray data) {
		// Cancels the reminders described by data for the given token. The array is embedded
		// unchanged under the "data" key, and the request uses the same connectivity check and
		// threading as setReminder.
		if(CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
		}else {
			new Thread(){
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", token);
						jsonParams.put("data", data);
						
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(context, HttpRequest.HttpMethod.POST, ServerUrlUtils.cancelreminder, params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if(!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb != null) {
										try {
											int errorNo = resultJb.getInt("errorNo");
											if(errorNo == ServerUrlUtils.ERRNO_SUCCESS) {
												mHandler.sendEmptyMessage(CANCEL_REMINDER_SUCCESS);
											} else if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
												CommonUtils.stopDialog();
												CommonUtils.logOut(context);
												CommonUtils.loginDialog(context);
											}else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(context, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}else {
										CommonUtils.stopDialog();
										CommonUtils.showToast(context, "设置提醒失败，请稍后再试.", Toast.LENGTH_LONG);
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(context, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}
}
