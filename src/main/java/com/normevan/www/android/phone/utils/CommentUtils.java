/*
 * Posts new comments and comment deletions to the server and reports the results through a
 * CommentUtilsInteface listener. Each call checks the network, opens a wait dialog and builds the
 * JSON body on a new thread, then hands it to CommonUtils.loadData. Successes and failures are
 * posted to mHandler, which closes the dialog and calls sendSuccess, delSuccess or fial when a
 * listener is set. An expired token logs the user out and opens the login dialog, and other server
 * errors show errorMsg. delComment reads the token from the config SharedPreferences loaded in the
 * constructor, while sendComment takes the token as an argument.
 */
package com.normevan.www.android.phone.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.normevan.www.android.phone.inteface.CommentUtilsInteface;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentUtils {

	private Context context;
	private SharedPreferences sp;
	/**
	 * Handler message codes, each mapped to one listener method.
	 */
	private static final int SEND_COMMENT_SUCCESS = 200;
	private static final int DEL_COMMENT_SUCCESS =201;
	private static final int RESPONSE_FIAL =205;
	/**
	 * Optional: every call on it inside mHandler is guarded by a null check.
	 */
	private CommentUtilsInteface mCommentUtilsInteface;
	
	public void setCommentUtilsInteface(CommentUtilsInteface lsitener){
		this.mCommentUtilsInteface = lsitener;
	}

	public CommentUtils(Context context) {
		this.context = context;
		// Loaded once here. delComment reads the token from it each time it sends a request.
		this.sp = CommonUtils.getSP(context, "config");
	}

	/**
	 * 发送评论
	 * 
	 * @param content
	 * @param dynamiccode
	 * @param dynamictype
	 * @param sendtoken
	 * @param receivecode
	 * @param fid
	 */
	public void sendComment(final String content, final String dynamiccode,
			final int dynamictype, final String sendtoken,
			final String receivecode, final int fid) {
		// A state of 0 means no network: only a toast is shown, with no dialog and no request.
		int netState = CommonUtils.isNetworkAvailable(context);
		if (netState == 0) {
			CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(context, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("content", content);
						jsonParams.put("dynamiccode", dynamiccode);
						jsonParams.put("dynamictype", dynamictype);
						jsonParams.put("sendtoken", sendtoken);
						// fid and dynamictype are sent as JSON numbers, and the other fields as
						// strings.
						jsonParams.put("fid", fid);
						jsonParams.put("receivecode", receivecode);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(context, HttpRequest.HttpMethod.POST,
								ServerUrlUtils.commentsadd, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> arg0) {
										if (!TextUtils.isEmpty(arg0.result)) {
											System.out.println(arg0.result
													+ "----------");
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(arg0.result);
											if (resultJb != null) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// The handler closes the dialog, then calls
														// sendSuccess.
														mHandler.sendEmptyMessage(SEND_COMMENT_SUCCESS);
													} else if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														// Token expired: close the dialog, then call logOut
														// before loginDialog.
														CommonUtils.stopDialog();
														CommonUtils
																.logOut(context);
														CommonUtils
																.loginDialog(context);
													} else {
														CommonUtils.stopDialog();
														CommonUtils
																.showToast(
																		context,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}

												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												// A response that cannot be parsed closes the dialog
												// here and again in the handler, and is reported as
												// fial.
												CommonUtils.stopDialog();
												mHandler.sendEmptyMessage(RESPONSE_FIAL);
											}

										}

									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										CommonUtils.stopDialog();
										// A transport failure is reported to the listener as fial,
										// with no toast.
										mHandler.sendEmptyMessage(RESPONSE_FIAL);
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
	 * 删除评论
	 * @param code
	 * @param sendcode
	 */
	public void delComment(final String code,final String sendcode){
		int netState = CommonUtils.isNetworkAvailable(context);
		if (netState == 0) {
			CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(context, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("code", code);
						jsonParams.put("sendcode", sendcode);
						// The token comes from the stored preferences rather than from a
						// parameter.
						jsonParams.put("token", sp.getString("token", ""));
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(context, HttpRequest.HttpMethod.POST,
								ServerUrlUtils.commentsdelete, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> arg0) {
										if (!TextUtils.isEmpty(arg0.result)) {

											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(arg0.result);
											if (resultJb != null) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// The handler closes the dialog, then calls
														// delSuccess.
														mHandler.sendEmptyMessage(DEL_COMMENT_SUCCESS);
													} else if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														CommonUtils.stopDialog();
														CommonUtils
																.logOut(context);
														CommonUtils
																.loginDialog(context);
													} else {
														CommonUtils.stopDialog();
														CommonUtils
																.showToast(
																		context,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}

												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
												mHandler.sendEmptyMessage(RESPONSE_FIAL);
											}

										}

									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										CommonUtils.stopDialog();
										mHandler.sendEmptyMessage(RESPONSE_FIAL);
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
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
	 * CommentUtils.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Any code other than these three is ignored.
			switch(msg.what){
			case SEND_COMMENT_SUCCESS:
				CommonUtils.stopDialog();
				if(mCommentUtilsInteface!=null){
					mCommentUtilsInteface.sendSuccess();
				}
				break;
			case DEL_COMMENT_SUCCESS:
				CommonUtils.stopDialog();
				if(mCommentUtilsInteface!=null){
					mCommentUtilsInteface.delSuccess();;
				}
				break;
				case RESPONSE_FIAL:
					CommonUtils.stopDialog();
					if(mCommentUtilsInteface!=null){
						mCommentUtilsInteface.fial();;
					}
					break;
			}
		}
	};

}
