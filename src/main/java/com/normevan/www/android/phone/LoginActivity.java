/*
 * Handles user login: the login button sends the trimmed name and password as JSON to the server
 * on a worker thread, and a successful reply is parsed into a UserBean held in mUserBean. The
 * network callback hands off to mHandler, which saves the profile into the "config" preferences,
 * reports the device token, logs into the Hyphenate chat client and closes the screen with a
 * slide-down animation. A second path uploads cart JSON and, on success, resets the cached cart
 * and reaches the same finish. The title bar, register and forgot-password links share one click
 * listener that switches on the view id.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.normevan.www.android.phone.domain.UserBean;
import com.normevan.www.android.phone.easeutils.EaseDBManager;
import com.normevan.www.android.phone.easeutils.EasemodUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.MD5Utils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 * 
 * @ClassName: LoginActivity
 * @Description: 用户登录
 * 
 */
public class LoginActivity extends BaseActivity {

	private Button bt_login;

	private EditText et_login_uname;

	private EditText et_login_upassword;

	private TextView tv_login_editpwd;

	private TextView tv_register;

	/**
	 * Message code posted once a successful login reply has been parsed into mUserBean; mHandler
	 * handles it.
	 */
	private static final int RESPONSE_SUCCESS = 200;

	/**
	 * Written by the login network callback and read later by mHandler and loginEase, so those two
	 * rely on a completed successful reply.
	 */
	private UserBean mUserBean;

	// 用户保存用户的UserToken，UserCode，UserPhone，UserEmail，UserName，AutoLogin
	private SharedPreferences sp;

	/**
	 * Trimmed input captured when the login button is clicked; read later on the worker thread and
	 * copied into mUserBean on success.
	 */
	private String userName;

	private String userPassword;

	private SharedPreferences shoppingCarLoot;

	/**
	 * Message code posted after the cart upload in addlootCarInfo2Server succeeds.
	 */
	private static final int ADD_LOOTSHOPPINGCAR_SUCCESS = 2000;

	/**
	 * Built with the no-argument constructor during activity construction, so it is tied to the
	 * looper of the constructing thread, normally the main thread, where handleMessage then runs.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				if (mUserBean != null) {
					// 存储默认用户信息
					sp = CommonUtils.getSP(LoginActivity.this, "config");
					// All profile fields go into a single editor, so one commit writes them
					// together.
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("token", mUserBean.getToken());
					edit.putString("usercode", mUserBean.getUsercode());
					edit.putString("phone", mUserBean.getPhone());
					edit.putString("email", mUserBean.getEmail());
					edit.putString("username", mUserBean.getUserName());
					// The password is removed rather than stored, so "config" never keeps it after
					// a successful login.
					edit.remove("userpassword");
					edit.putString("avatar", mUserBean.getAvater());
					edit.putString("signture", mUserBean.getSignture());
					edit.putString("type", mUserBean.getUserType());
					edit.putString("sex", mUserBean.getSex());
					edit.putInt("is_wallet", mUserBean.getIs_wallet());
					edit.putInt("is_real", mUserBean.getIs_real());
					// Both "registp" and "registip" are filled from the response's "registip"
					// value, because setRegistip and setRegisterIp received the same string.
					edit.putString("registp", mUserBean.getRegistip());
					edit.putLong("regittime", mUserBean.getRegittime());
					edit.putString("registip", mUserBean.getRegisterIp());

					// commit writes synchronously, so "usercode" is already saved when
					// sendDeviceToken2Server reads it from sp on its worker thread.
					edit.putBoolean("islogin", true);
					edit.commit();

					// 保存成功之后
					CommonUtils.showToast(LoginActivity.this, "登录成功",
							Toast.LENGTH_LONG);
					// 发送设备Token
					sendDeviceToken2Server();
					// 登陆环信
					loginEase();

					// Finishes straight after starting the asynchronous token upload and chat
					// login; their callbacks keep a reference to this activity.
					LoginActivity.this.finish();
					LoginActivity.this.overridePendingTransition(
							R.anim.tran_down_in, R.anim.tran_down_out);
				} else {
					CommonUtils.showToast(LoginActivity.this, "登录失败",
							Toast.LENGTH_LONG);
				}
				break;
			case ADD_LOOTSHOPPINGCAR_SUCCESS:
				// 清空购物车缓存的内容
				shoppingCarLoot = CommonUtils.getSP(LoginActivity.this, "shoppingCarLoot");
				SharedPreferences.Editor editLootShoppingCar = shoppingCarLoot.edit();
				// Resets the cached cart to a JSON object with an empty "goods" array after the
				// upload succeeds.
				editLootShoppingCar.putString("carLootInfo", "{\"goods\":[]}");
				editLootShoppingCar.commit();
				CommonUtils.showToast(LoginActivity.this, "登录成功",
						Toast.LENGTH_LONG);
				// 发送设备Token
				sendDeviceToken2Server();
				LoginActivity.this.finish();
				LoginActivity.this.overridePendingTransition(
						R.anim.tran_down_in, R.anim.tran_down_out);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initTitle();
		init();
	}

	/**
	 * 登陆Ease
	 */
	public void loginEase() {
		// With no network this returns at once, so the chat login is skipped while the app login
		// already saved stays in place.
		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, 0).show();
			return;
		}
		// Closes the chat helper database before the user switches, then records the new user
		// name.
		EaseDBManager.getInstance().closeDB();
		EasemodUtils.getInstance().setCurrentUserName(mUserBean.getUserName());
		System.currentTimeMillis();
		// Logs into the chat service using the usercode as the account and its MD5 hash as the
		// password.
		EMClient.getInstance().login(mUserBean.getUsercode(),
				MD5Utils.getMD5Str(mUserBean.getUsercode()), new EMCallBack() {

					@Override
					public void onSuccess() {

						// After a successful chat login, loads groups and conversations and sets
						// the display nickname to the login name; a failed nickname update is only
						// logged.
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager()
								.loadAllConversations();
						// 更新当前用户的nickname
						boolean updatenick = EMClient.getInstance()
								.updateCurrentUserNick(
										mUserBean.getUserName());
						if (!updatenick) {
							Log.e("LoginActivity", "update current user nick fail");
						}

						LoginActivity.this.finish();
						LoginActivity.this.overridePendingTransition(
								R.anim.tran_down_in, R.anim.tran_down_out);

					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, final String message) {
						// The toast is posted through runOnUiThread so that it is shown on the
						// main thread; the message appends the SDK's error text.
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.Login_failed)
												+ message, Toast.LENGTH_SHORT)
										.show();
							}
						});
					}
				});
	}

	/**
	 * Sends the login request; it shows a progress dialog that is stopped only by the handler or
	 * by the error branches below.
	 */
	private void loginkekeart() {
		// A result of 0 from isNetworkAvailable means no connection; the toast is shown and no
		// request is sent.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
		} else {
			// 开启进度条
			CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
				public void run() {
					// The request body is JSON with "login", "password", "youmengId" and "osType"
					// "android", encoded as UTF-8.
					JSONObject jsonParams = new JSONObject();
					try {

						// 需放传递的参数
						jsonParams.put("login", userName);
						jsonParams.put("password", userPassword);
						jsonParams.put("youmengId", "");
						jsonParams.put("osType", "android");

						StringEntity stringEntiry = new StringEntity(jsonParams
								.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(LoginActivity.this, HttpRequest.HttpMethod.POST,
								ServerUrlUtils.login, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										// An empty body skips parsing entirely, so none of the
										// branches below runs.
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);

											if (resultJb != null) {
												try {
													// Only an errorNo equal to ERRNO_SUCCESS counts as
													// success; any other value shows the server's
													// errorMsg.
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// 登陆成功
														mUserBean = new UserBean();
														mUserBean
																.setToken(resultJb
																		.getString("token"));
														mUserBean
																.setUsercode(resultJb
																		.getString("code"));
														mUserBean
																.setPhone(resultJb
																		.getString("phone"));
														mUserBean
																.setEmail(resultJb
																		.getString("email"));
														// The name and password come from the user's input,
														// not from the response; every other field is read
														// from resultJb, and a missing key throws
														// JSONException before the handler is notified.
														mUserBean
																.setUserName(userName);
														mUserBean
																.setUserPassword(userPassword);
														mUserBean
																.setSex(resultJb
																		.getString("sex"));
														mUserBean
																.setAvater(resultJb
																		.getString("avatar"));
														mUserBean
																.setSignture(resultJb
																		.getString("signature"));
														mUserBean
																.setUserType(resultJb
																		.getString("type"));
														mUserBean
																.setIs_wallet(resultJb
																		.getInt("is_wallet"));
														mUserBean
																.setIs_real(resultJb
																		.getInt("is_real"));
														mUserBean
																.setRegistip(resultJb
																		.getString("registip"));
														mUserBean
																.setRegittime(resultJb
																		.getLong("regittime"));
														// After the last field is set, the handler receives
														// RESPONSE_SUCCESS, which moves saving and the
														// follow-up calls to the handler's thread.
														mUserBean
																.setRegisterIp(resultJb
																		.getString("registip"));
														// 数据保存成功或者失败之后，停止进度，并且进行相应的Toast消息提示
														mHandler.sendEmptyMessage(RESPONSE_SUCCESS);

													} else {
														// Server-side refusal: stops the dialog and shows
														// errorMsg with duration 1.
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		LoginActivity.this,
																		resultJb.getString("errorMsg"),
																		1);

													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												// 停止进度条
												CommonUtils.stopDialog();
												CommonUtils.showToast(
														LoginActivity.this,
														"登陆失败，请稍后再试.", 1);
											}

										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// Transport failure: stops the dialog and shows a generic
										// no-response message.
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												LoginActivity.this, "网络无响应，请稍后再试.",
												1);

									}
								});
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * 上送设备Token给服务器
	 */
	public void sendDeviceToken2Server() {
		// Registers the device token for the stored usercode; it must run after sp has been
		// assigned and committed.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
		} else {
			new Thread() {
				public void run() {
					try {
						JSONObject jsonParams = new JSONObject();
						// Body is {"type":1, "device_token":..., "user_code":...}; either value
						// becomes an empty string if its key is absent from sp.
						jsonParams.put("type", 1);
						jsonParams.put("device_token", sp.getString(
								"device_token", ""));
						jsonParams.put("user_code", sp.getString("usercode", ""));
						System.out.println(jsonParams.toString()
								+ "===========");
						StringEntity stringEntiry;
						stringEntiry = new StringEntity(jsonParams.toString(),
								"UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(LoginActivity.this, HttpRequest.HttpMethod.POST,
								ServerUrlUtils.devicetoken, params,
								new RequestCallBack<String>() {

									// Success is ignored; only a failure shows a toast.
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												LoginActivity.this,
												"网络无响应，请稍后再试.", 1);

									}
								});
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * 初始化TitleBar
	 */
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("用户登录");
		iv_title_left.setImageResource(R.drawable.back_img);
		// The back arrow uses the same listener class as the buttons; onClick tells them apart by
		// view id.
		iv_title_left.setOnClickListener(new MOnClickListener());
	}

	/**
	 * 初始化控件并绑定监听事件
	 */
	private void init() {
		et_login_uname = (EditText) findViewById(R.id.et_login_uname);
		et_login_upassword = (EditText) findViewById(R.id.et_login_upassword);
		bt_login = (Button) findViewById(R.id.bt_login);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_login_editpwd = (TextView) findViewById(R.id.tv_login_editpwd);
		// 绑定监听事件
		tv_login_editpwd.setOnClickListener(new MOnClickListener());
		// A separate MOnClickListener instance per view; it holds no state, so sharing one would
		// behave the same.
		bt_login.setOnClickListener(new MOnClickListener());
		tv_register.setOnClickListener(new MOnClickListener());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of Back is handled here (repeat count 0); it finishes with the
		// slide-down animation, and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			LoginActivity.this.finish();
			LoginActivity.this.overridePendingTransition(R.anim.tran_down_in, R.anim.tran_down_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * View控件的监听事件
	 * 
	 * @ClassName: MOnClickListener
	 * @Description: View控件的监听事件
	 * 
	 */
	private class MOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_title_left:
				LoginActivity.this.finish();
				LoginActivity.this.overridePendingTransition(R.anim.tran_down_in, R.anim.tran_down_out);
				break;
			case R.id.bt_login:
				// Both fields are trimmed, so input made only of spaces counts as empty and stops
				// the request.
				userName = et_login_uname.getText().toString().trim();
				userPassword = et_login_upassword.getText().toString().trim();
				if (TextUtils.isEmpty(userName)
						|| TextUtils.isEmpty(userPassword)) {
					CommonUtils.showToast(LoginActivity.this, "用户名和密码不能为空.",
							Toast.LENGTH_LONG);
				} else {
					// 登陆服务器
					loginkekeart();
				}
				break;
			case R.id.tv_register:
				// Register and forgot-password open new screens with a slide-left animation and
				// leave this activity open underneath.
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				startActivity(intent);
				LoginActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			case R.id.tv_login_editpwd:
				Intent intentPwd = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
				startActivity(intentPwd);
				LoginActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			}
		}
	}
	
	/**
	 * 上传宝箱购物车信息到服务器
	 * 
	 * @Title: addlootCarInfo2Server
	 * @param jsonParams
	 * @return void
	 */
	public void addlootCarInfo2Server(String jsonParams) {
		// Uploads the given JSON string as-is as the POST body to goodsaddcar, following the same
		// dialog and error pattern as the login request.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
		} else {
			// 开启进度条
			CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
				public void run() {
					try {
						StringEntity stringEntiry = new StringEntity(
								jsonParams, "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(LoginActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.goodsaddcar,
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);

											if (resultJb != null) {
												try {
													// On success the dialog is closed here, and mHandler
													// then clears the cached cart, reports the device
													// token and finishes.
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// 关闭进度条
														CommonUtils
																.stopDialog();
														// 通知加入成功
														mHandler.sendEmptyMessage(ADD_LOOTSHOPPINGCAR_SUCCESS);
													} else {
														// A non-success errorNo shows the server's errorMsg
														// and leaves the cached cart unchanged.
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		LoginActivity.this,
																		resultJb.getString("errorMsg"),
																		1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												// 停止进度条
												CommonUtils.stopDialog();
												CommonUtils.showToast(
														LoginActivity.this,
														"加入宝箱失败，请稍后再试", 1);
											}
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												LoginActivity.this,
												"网络无响应，请稍后再试...", 1);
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
