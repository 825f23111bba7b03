/*
 * Drives a verification-code flow against the server: sending a code to a phone or email target,
 * checking a code the user typed, and changing the verified phone. Each call checks connectivity,
 * builds a JSON body on a new thread and posts it through CommonUtils.loadData. Successes become
 * message codes 200 to 202 for mHandler, which turns them into TelephonyVerificationListener
 * calls; errors mostly show a toast. setListener has to be called before a request whose reply can
 * reach the listener.
 */
package com.normevan.www.android.phone.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTelephonyVerificationCodeUtils {
	
	private static final int SEND_VERIFICATION_CODE_SUCCESS = 200;
	private static final int VERIFICATION_CODE_SUCCESS = 201;
	private static final int UPDATE_PHONE_SUCCESS = 202;
	
	/**
	 * Values for the type argument of sendVerificationCode2Telephony, sent unchanged in the
	 * request body.
	 */
	public static final int TYPE_TELEPHONY = 1;
	public static final int TYPE_EMAIL = 2;

	private Context context;
	/**
	 * afterSixtySecondRepeatSend follows a sent code, afterVerificationCorrect follows a
	 * successful code check or phone change, and fail is called only when sending a code is
	 * rejected or fails.
	 */
	public interface TelephonyVerificationListener{
		public void afterSixtySecondRepeatSend();
		public void fail();
		public void afterVerificationCorrect();
	}
	private TelephonyVerificationListener listener;
	/**
	 * mHandler is created while this constructor runs, so build the object on the thread with a
	 * Looper where listener callbacks should arrive.
	 */
	public GetTelephonyVerificationCodeUtils(Context context) {
		this.context = context;
	}
	
	public void setListener(TelephonyVerificationListener listener) {
		this.listener = listener;
	}

	
	/**
	 * type should be TYPE_TELEPHONY or TYPE_EMAIL. The body holds the target, its MD5 string from
	 * MD5Utils as key, and the type; unlike the other two requests, failures here never call
	 * stopDialog.
	 */
	public void sendVerificationCode2Telephony(final String target,final int type){
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(context, "无网络", 0);
		} else {
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
							jsonParams.put("target", target);
							jsonParams.put("key", MD5Utils.getMD5Str(target));
							jsonParams.put("type", type);
							
							StringEntity stringEntiry=new StringEntity(jsonParams.toString(),"UTF-8");
							RequestParams params = new RequestParams();
							params.setBodyEntity(stringEntiry);
							CommonUtils.loadData(context, HttpMethod.POST, ServerUrlUtils.verify,params, new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> info) {
									if (!TextUtils.isEmpty(info.result)) {
										JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
										if (resultJb != null) {
											try {
												// Success goes through mHandler, while a rejection,
												// an unparsable body or a network failure calls
												// listener.fail directly from the callback.
												if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
													mHandler.sendEmptyMessage(SEND_VERIFICATION_CODE_SUCCESS);
												} else {
													listener.fail();
													CommonUtils.showToast(context, resultJb.getString("errorMsg"), 1);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										} else {
											listener.fail();
											CommonUtils.showToast(context, "获取验证码失败，请稍后再试.", 1);
										}
									}
								}

								@Override
								public void onFailure(HttpException exception, String message) {
									listener.fail();
									CommonUtils.showToast(context, "网络无响应，请稍后再试.", 1);
								}
							});

					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}
	
	
	/**
	 * Checks code against target at checkcode. Success calls afterVerificationCorrect through
	 * mHandler; failures only close the shared progress dialog via stopDialog and show a toast,
	 * without a listener call.
	 */
	public void verificationCode(final String target,final String code){
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(context, "无网络", 0);
		} else {
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
							jsonParams.put("target", target);
							jsonParams.put("code", code);
							
							StringEntity stringEntiry=new StringEntity(jsonParams.toString(),"UTF-8");
							RequestParams params = new RequestParams();
							params.setBodyEntity(stringEntiry);
							CommonUtils.loadData(context, HttpMethod.POST, ServerUrlUtils.checkcode,params, new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> info) {
									if (!TextUtils.isEmpty(info.result)) {
										JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
										if (resultJb != null) {
											try {
												if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
									
													mHandler.sendEmptyMessage(VERIFICATION_CODE_SUCCESS);
												} else {
													CommonUtils.stopDialog();
													CommonUtils.showToast(context, resultJb.getString("errorMsg"), 1);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										} else {
											CommonUtils.stopDialog();
											CommonUtils.showToast(context, "验证码校验失败，请稍后再试.", 1);
										}
									}
								}

								@Override
								public void onFailure(HttpException exception, String message) {
									CommonUtils.stopDialog();
									CommonUtils.showToast(context, "网络无响应，请稍后再试.", 1);
								}
							});

					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}
	
	
	/**
	 * Posts phone, code and token to changephone; success reaches the same
	 * afterVerificationCorrect callback that verificationCode uses.
	 */
	public void updateVerificationPhone(final String phone, final String code, final String token){
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(context, "无网络", 0);
		} else {
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
							jsonParams.put("phone", phone);
							jsonParams.put("code", code);
							jsonParams.put("token", token);
							
							StringEntity stringEntiry=new StringEntity(jsonParams.toString(),"UTF-8");
							RequestParams params = new RequestParams();
							params.setBodyEntity(stringEntiry);
							CommonUtils.loadData(context, HttpMethod.POST, ServerUrlUtils.changephone,params, new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> info) {
									if (!TextUtils.isEmpty(info.result)) {
										JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
										if (resultJb != null) {
											try {
												// Success here is read from the errNo key of the
												// reply, while the failure message is still read
												// from errorMsg.
												if (resultJb.getInt("errNo") == ServerUrlUtils.ERRNO_SUCCESS) {
													
													mHandler.sendEmptyMessage(UPDATE_PHONE_SUCCESS);
												} else {
													CommonUtils.stopDialog();
													CommonUtils.showToast(context, resultJb.getString("errorMsg"), 1);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										} else {
											CommonUtils.stopDialog();
											CommonUtils.showToast(context, "更换验证手机失败，请稍后再试.", 1);
										}
									}
								}
	
								@Override
								public void onFailure(HttpException exception, String message) {
									CommonUtils.stopDialog();
									CommonUtils.showToast(context, "网络无响应，请稍后再试.", 1);
								}
							});

						} catch (Exception e) {
								e.printStackTrace();
						}
				};
			}.start();
		}
	}
	
	/**
	 * Bound to the constructing thread's Looper. Only the send-success case checks listener for
	 * null; the other two cases call it directly, so a listener must be set before
	 * verificationCode or updateVerificationPhone replies arrive.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SEND_VERIFICATION_CODE_SUCCESS:
				CommonUtils.showToast(context, "验证码发送成功.", 1);
				if (listener!=null) {
					listener.afterSixtySecondRepeatSend();
				}
				break;
			case VERIFICATION_CODE_SUCCESS:
				listener.afterVerificationCorrect();
				break;
			case UPDATE_PHONE_SUCCESS:
				listener.afterVerificationCorrect();
				break;
			default:
				break;
			}
		};
	};
}
