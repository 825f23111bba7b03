/*
 * Sends delete requests for products, dynamics and activities to the server and reports each
 * outcome to a DelInfoInteface. Every public method checks connectivity, shows a progress dialog,
 * builds a JSON body with the saved token on a new thread, and posts it through
 * CommonUtils.loadData. Replies are turned into messages for mHandler, which closes the progress
 * dialog and calls delSuccess with the list position or calls delFial. Deletions ask the user to
 * confirm first, except the delmarket path of delProduct, which sends at once.
 */
package com.normevan.www.android.phone.utils;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.normevan.www.android.phone.inteface.DelInfoInteface;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DelInfoUtils {
	/**
	 * Message code for a reply whose errorNo equals ServerUrlUtils.ERRNO_SUCCESS; the caller's
	 * list position travels in msg.obj.
	 */
	private static final int DEL_PRODUCT_SUCCESS = 200;
	/**
	 * Message code used both when the reply body cannot be parsed into a JSONObject and when the
	 * HTTP call itself fails.
	 */
	private static final int DEL_FIAL = 500;
	private Context context;
	/**
	 * Preferences named config; its token entry goes into every request body and is sent as an
	 * empty string when absent.
	 */
	private SharedPreferences sp;
	private DelInfoInteface listener;
	
	/**
	 * Handed to delSuccess as its second argument. Only the delmarket path of delProduct sets it,
	 * and nothing in this class sets it back to false, so every later success on the same instance
	 * also reports true.
	 */
	private Boolean isBalance = false;

	/**
	 * mHandler is a field initializer, so it is created while this constructor runs and binds to
	 * the Looper of the calling thread; build the object on a thread that has one, normally the UI
	 * thread.
	 */
	public DelInfoUtils(Context context, DelInfoInteface listener) {
		this.context = context;
		this.listener = listener;
		sp = CommonUtils.getSP(context, "config");
	}

	/**
	 * urlact picks the endpoint: any value other than delmarket, including null, shows a
	 * confirmation dialog and posts to productdel, while delmarket skips the dialog, sets
	 * isBalance and posts to productbalance. position is never sent to the server; it is only
	 * returned through delSuccess so the caller knows which row was removed.
	 */
	public void delProduct(final String productType, final String productCode, final int position, String urlact) {
		if (!"delmarket".equals(urlact)) {
			Builder dialog = new Builder(context);
			dialog.setTitle("提示");
			dialog.setMessage("您确定要删除吗？删除后不可恢复.");
			// The confirming action sits on the negative button and cancelling on the positive
			// one; the delete only starts from this listener.
			dialog.setNegativeButton("确定", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A result of 0 means no connection: the user gets a toast and neither a
					// progress dialog nor a request is started.
					if (CommonUtils.isNetworkAvailable(context) == 0) {
						CommonUtils.showToast(context, "无网络", 0);
					} else {
						CommonUtils.startDialog(context, "请稍后.");
						// The body is built on a separate thread; loadData gets the callback that
						// later drives mHandler.
						new Thread() {
							public void run() {
								JSONObject jsonParams = new JSONObject();
								try {
									// The request body is a JSON object with token, productType
									// and productCode, sent as one UTF-8 string entity instead of
									// form fields.
									jsonParams.put("token", sp.getString("token", ""));
									jsonParams.put("productType", productType);
									jsonParams.put("productCode", productCode);
									
									StringEntity stringEntiry=new StringEntity(jsonParams.toString(),"UTF-8");
									RequestParams params = new RequestParams();
									params.setBodyEntity(stringEntiry);
									CommonUtils.loadData(context, HttpMethod.POST, ServerUrlUtils.productdel,params, new RequestCallBack<String>() {
										@Override
										public void onSuccess(ResponseInfo<String> info) {
											// An empty body sends no message, so neither listener
											// method is called for it.
											if (!TextUtils.isEmpty(info.result)) {
												JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
												if (resultJb != null) {
													try {
														// Only an errorNo equal to ERRNO_SUCCESS counts as
														// deleted and goes to mHandler; any other value
														// shows the server's errorMsg and leaves the
														// listener uncalled.
														if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
									
															Message msg = mHandler.obtainMessage(DEL_PRODUCT_SUCCESS, position);
															mHandler.sendMessage(msg);															
														} else {
															CommonUtils.stopDialog();
															CommonUtils.showToast(context, resultJb.getString("errorMsg"), 1);
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
												} else {
													// A body that ResponseParser cannot turn into a
													// JSONObject is reported the same way as a transport
													// failure.
													CommonUtils.stopDialog();
													mHandler.sendEmptyMessage(DEL_FIAL);
												}
											}
										}

										@Override
										public void onFailure(HttpException exception, String message) {
											// Transport errors close the progress dialog and
											// report delFial through the same handler as parse
											// failures.
											CommonUtils.stopDialog();
											mHandler.sendEmptyMessage(DEL_FIAL);
										}
									});

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}.start();
					}
				}
			}).setPositiveButton("取消", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
		}else{
			// This branch runs the request immediately with no confirmation step, and marks the
			// later delSuccess call as a balance request.
			isBalance = true;
			if (CommonUtils.isNetworkAvailable(context) == 0) {
				CommonUtils.showToast(context, "无网络", 0);
			} else {
				CommonUtils.startDialog(context, "请稍后.");
				new Thread() {
					public void run() {
						JSONObject jsonParams = new JSONObject();
						try {
							jsonParams.put("token", sp.getString("token", ""));
							jsonParams.put("productType", productType);
							jsonParams.put("productCode", productCode);
							
							StringEntity stringEntiry=new StringEntity(jsonParams.toString(),"UTF-8");
							RequestParams params = new RequestParams();
							params.setBodyEntity(stringEntiry);
							// Same body and reply handling as the confirmed branch above; only the
							// endpoint differs.
							CommonUtils.loadData(context, HttpMethod.POST, ServerUrlUtils.productbalance,params, new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> info) {
									if (!TextUtils.isEmpty(info.result)) {
										JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
										if (resultJb != null) {
											try {
												if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
							
													Message msg = mHandler.obtainMessage(DEL_PRODUCT_SUCCESS, position);
													mHandler.sendMessage(msg);															
												} else {
													CommonUtils.stopDialog();
													CommonUtils.showToast(context, resultJb.getString("errorMsg"), 1);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										} else {
											CommonUtils.stopDialog();
											mHandler.sendEmptyMessage(DEL_FIAL);
										}
									}
								}

								@Override
								public void onFailure(HttpException exception, String message) {
									CommonUtils.stopDialog();
									mHandler.sendEmptyMessage(DEL_FIAL);
								}
							});

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}.start();
			}
		}

	}

	/**
	 * Asks for confirmation, then posts the token and code to dynamidel. Replies are handled as in
	 * delProduct, so a success calls delSuccess with position and whatever isBalance currently
	 * holds.
	 */
	public void delDynamic(final String code, final int position) {
		Builder dialog = new Builder(context);
		dialog.setTitle("提示");
		dialog.setMessage("您确定要删除吗？删除后不可恢复.");
		dialog.setNegativeButton("确定", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (CommonUtils.isNetworkAvailable(context) == 0) {
					CommonUtils.showToast(context, "无网络", 0);
				} else {
					CommonUtils.startDialog(context, "请稍后.");
					new Thread() {
						public void run() {
							JSONObject jsonParams = new JSONObject();
							try {
								// The body here carries only token and code, not the product
								// fields.
								jsonParams.put("token", sp.getString("token", ""));
								jsonParams.put("code", code);
								
								StringEntity stringEntiry=new StringEntity(jsonParams.toString(),"UTF-8");
								RequestParams params = new RequestParams();
								params.setBodyEntity(stringEntiry);
								CommonUtils.loadData(context, HttpMethod.POST, ServerUrlUtils.dynamidel,params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
								
														Message msg = mHandler.obtainMessage(DEL_PRODUCT_SUCCESS, position);
														mHandler.sendMessage(msg);															
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(context, resultJb.getString("errorMsg"), 1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
												mHandler.sendEmptyMessage(DEL_FIAL);
											}
										}
									}

									@Override
									public void onFailure(HttpException exception, String message) {
										CommonUtils.stopDialog();
										mHandler.sendEmptyMessage(DEL_FIAL);
									}
								});

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}.start();
				}
			}
		}).setPositiveButton("取消", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	
	/**
	 * Same flow and body as delDynamic, posted to activitydel instead.
	 */
	public void delActivity(final String code,final int position) {
		Builder dialog = new Builder(context);
		dialog.setTitle("提示");
		dialog.setMessage("您确定要删除吗？删除后不可恢复.");
		dialog.setNegativeButton("确定", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (CommonUtils.isNetworkAvailable(context) == 0) {
					CommonUtils.showToast(context, "无网络", 0);
				} else {
					CommonUtils.startDialog(context, "请稍后.");
					new Thread() {
						public void run() {
							JSONObject jsonParams = new JSONObject();
							try {
								jsonParams.put("token", sp.getString("token", ""));
								jsonParams.put("code", code);
								
								StringEntity stringEntiry=new StringEntity(jsonParams.toString(),"UTF-8");
								RequestParams params = new RequestParams();
								params.setBodyEntity(stringEntiry);
								CommonUtils.loadData(context, HttpMethod.POST, ServerUrlUtils.activitydel,params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
								
														Message msg = mHandler.obtainMessage(DEL_PRODUCT_SUCCESS, position);
														mHandler.sendMessage(msg);															
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(context, resultJb.getString("errorMsg"), 1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
												mHandler.sendEmptyMessage(DEL_FIAL);
											}
										}
									}

									@Override
									public void onFailure(HttpException exception, String message) {
										CommonUtils.stopDialog();
										mHandler.sendEmptyMessage(DEL_FIAL);
									}
								});

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}.start();
				}
			}
		}).setPositiveButton("取消", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	

	/**
	 * Created without an explicit Looper, so handleMessage runs on the thread that built this
	 * instance; both cases close the progress dialog there before calling the listener.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DEL_PRODUCT_SUCCESS:
				CommonUtils.stopDialog();
				// msg.obj holds the position autoboxed by obtainMessage; a position of 2 passed to
				// delDynamic comes back here as delSuccess(2, isBalance).
				int position = (Integer) msg.obj;
				listener.delSuccess(position,isBalance);
				break;
			case DEL_FIAL:
				CommonUtils.stopDialog();
				// Reached for parse failures and transport failures; a server rejection with a
				// readable errorMsg never arrives here.
				listener.delFial();
				break;
				
			default:

			}
		}

		
	};
}
