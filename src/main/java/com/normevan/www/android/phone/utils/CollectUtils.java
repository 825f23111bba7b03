/*
 * Sends add-favourite and cancel-favourite requests to the server and reports the result to the
 * user and to a listener. Each request first checks the network, then opens a wait dialog, builds
 * a JSON body on a new thread and posts it through CommonUtils.loadData. A success result goes
 * through mHandler, which closes the dialog, shows a toast and calls FollowUpAction. An expired
 * token logs the user out and shows the login dialog, and any other server error shows its
 * errorMsg. Each instance is built for one direction: the six-argument constructor fills what
 * addCollect sends, and the JSONArray constructor fills what cancelCollect sends.
 */
package com.normevan.www.android.phone.utils;

import android.annotation.SuppressLint;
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

public class CollectUtils {

	/**
	 * Message codes posted to mHandler after a successful add or cancel. Both are matched in the
	 * same switch, so they must stay distinct.
	 */
	public static final int ADD_COLLECT_SUCCESS = 200;
	public static final int CANCEL_COLLECT_SUCCESS = 201;
	
	/**
	 * 宗师拍卖中拍品
	 */
	public static final int SOURCETYPE_ZS_GOODS = 1;
	/**
	 * 一口价拍卖中拍品
	 */
	public static final int SOURCETYPE_YJ_GOODS = 2;
	/**
	 * 一口价中
	 */
	public static final int SOURCETYPE_js_GOODS = 3;
	
	/**
	 * 竞拍中Goods
	 */
	public static final int SOURCETYPE_AUCTION_GOODS = 0;
	/**
	 * 无声拍
	 */
	public static final int SOURCETYPE_SILENTAUCTION = 9;
	/**
	 * 淘阿特中
	 */
	public static final int SOURCETYPE_LOOTTREASURE = 10;
	
	private Context context ;
	private String token; 
	private String userCode;
	private String sourceCode;
	private int sourceType;
	private String description;
	/**
	 * Body of the cancel request, sent as the data field. Only the JSONArray constructor sets it.
	 */
	private JSONArray jsonCancels;
	/**
	 * mHandler calls this without a null check, so setListener must run before any request can
	 * succeed.
	 */
	private FollowUpAction mFollowUpAction;
	
	
	/**
	 * Use this constructor for addCollect. jsonCancels stays null.
	 */
	public CollectUtils(Context context, String token, String userCode,String sourceCode,
			int sourceType,String description) {
		this.context = context;
		this.token = token;
		this.userCode = userCode;
		this.sourceCode = sourceCode;
		this.sourceType = sourceType;
		this.description = description;
	}
	
	/**
	 * Use this constructor for cancelCollect. userCode and sourceCode stay null and sourceType
	 * stays 0.
	 */
	public  CollectUtils(Context context,String token,JSONArray jsonCancels,String description){
		this.context = context;
		this.token = token;
		this.jsonCancels = jsonCancels;
		this.description = description;
	}
	
	public void setListener(FollowUpAction mFollowUpAction){
		this.mFollowUpAction = mFollowUpAction;
	}
	
	/**
	 * Success hooks. mHandler calls them on its own thread, after it closes the dialog and shows
	 * the toast.
	 */
	public interface FollowUpAction {
		public void addAction();

		public void canceledAction();
	}
	
	/**
	 * 收藏的添加
	 */
	public void addCollect() {
		// A state of 0 means no network: only a toast is shown, with no dialog and no request.
		int netState = CommonUtils.isNetworkAvailable(context);
		if (netState == 0) {
			CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
		} else {
			// The dialog opened here is closed either by a callback branch calling stopDialog or
			// by mHandler on success.
			CommonUtils.startDialog(context, "请稍后.");
			// The body is built and loadData is called off the calling thread.
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", token);
						jsonParams.put("userCode", userCode);
						jsonParams.put("sourceCode", sourceCode);
						jsonParams.put("sourceType", sourceType);
						jsonParams.put("description", description);
						// The StringEntity constructor declares UnsupportedEncodingException,
						// which the outer catch absorbs.
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(context, HttpRequest.HttpMethod.POST,
								ServerUrlUtils.addcollect, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> arg0) {
										// An empty body or an unparsable result stops the dialog
										// and returns.
										if (!TextUtils.isEmpty(arg0.result)) {

											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(arg0.result);
											if (resultJb != null) {
												try {
													// A missing errorNo throws JSONException and lands
													// in the catch below, which stops the dialog.
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// Success is posted instead of handled inline, so
														// the toast and the listener run on the Handler's
														// thread.
														mHandler.sendEmptyMessage(ADD_COLLECT_SUCCESS);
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
													CommonUtils.stopDialog();
												}
											} else {
												CommonUtils.stopDialog();
											}

										} else {
											CommonUtils.stopDialog();
										}

									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(context,
														"网络无响应，请稍后再试.",
														Toast.LENGTH_LONG);
									}
								});
					} catch (Exception e) {
						// Catches JSON or encoding errors raised while the request body is built.
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	
	/**
	 * 收藏的取消
	 */
	public void cancelCollect() {
		// Same flow as addCollect, but the body holds only the token and the jsonCancels array,
		// and it is sent to removecollect.
		int netState = CommonUtils.isNetworkAvailable(context);
		if (netState == 0) {
			CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(context, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", token);
						jsonParams.put("data", jsonCancels);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(context, HttpRequest.HttpMethod.POST,
								ServerUrlUtils.removecollect, params,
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
														// Routed through the handler, which closes the
														// dialog and calls canceledAction.
														mHandler.sendEmptyMessage(CANCEL_COLLECT_SUCCESS);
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
													CommonUtils.stopDialog();
												}
											} else {
												CommonUtils.stopDialog();
											}

										} else {
											CommonUtils.stopDialog();
										}

									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(context,
														"网络无响应，请稍后再试.",
														Toast.LENGTH_LONG);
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
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs CollectUtils. That thread must have a Looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Any code other than the two below is ignored.
			switch(msg.what){
			case ADD_COLLECT_SUCCESS:
				CommonUtils.stopDialog();
				CommonUtils.showToast(context, "收藏成功", Toast.LENGTH_LONG);
				mFollowUpAction.addAction();
				break;
			case CANCEL_COLLECT_SUCCESS:
				CommonUtils.stopDialog();
				CommonUtils.showToast(context, "取消成功", Toast.LENGTH_LONG);
				mFollowUpAction.canceledAction();
				break;
			}
		}
	};
}
