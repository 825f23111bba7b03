/*
 * Registers an account in two steps from one screen: the phone login and nick come in as intent
 * extras, and the user types a password twice before it is posted as JSON to the registration
 * endpoint. On success the token from the response is kept in a field and a message to mHandler
 * shows a toast and closes the screen. A dialog built by authenticaDialog offers four selectable
 * rows that set type, and its confirm button posts the stored token and that type to the
 * identification endpoint. Both requests build their body on a new thread, then hand it to
 * CommonUtils.loadData with a callback. The callback's error and failure paths stop the shared
 * progress dialog and show a toast.
 */
package com.normevan.www.android.phone;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.utils.CommonUtils;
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

public class PwdConfirmActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_confirm_password, et_confirm_repassword;

	private Button bt_confirm_commit;

	/**
	 * password and repassword are assigned only after onClick has validated the input; login and
	 * nick are copied from the launching intent in onCreate.
	 */
	private String login = "", nick = "", password = "", repassword = "";
	/**
	 * Starts at 1, so identification sends 1 if no row in the dialog was tapped; the row handlers
	 * set it to 1 through 4.
	 */
	private int type = 1;
	/**
	 * Filled only when a registration response reports ERRNO_SUCCESS; identification sends
	 * whatever it holds at that moment.
	 */
	private String token = "";

	/**
	 * The dialog and all of its row, button and image fields are assigned only in
	 * authenticaDialog, so the dialog cases in onClick depend on that method having run first.
	 */
	private Dialog dialog;
	private RelativeLayout rl_configm_ysj, rl_confirm_scj, rl_confirm_ysahz,
			rl_confirm_ysjjg;
	private Button bt_confirm_cancle, bt_confirm_auth;

	private ImageView iv_configm_ysj, iv_confirm_scj, iv_confirm_ysahz,
			iv_confirm_ysjjg;

	/**
	 * Handler message codes that belong to this class and are sent with sendEmptyMessage; they are
	 * compared only against msg.what in mHandler.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private static final int RESPONSE_IDENTIFICATION_SUCCESS = 201;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwdconfirm);

		Intent intent = getIntent();
		// Read once here; registerkekeart sends them as the phone and username fields.
		login = intent.getStringExtra("login");
		nick = intent.getStringExtra("nick");

		initTitle();
		init();
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("确认密码");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		et_confirm_repassword = (EditText) findViewById(R.id.et_confirm_repassword);

		bt_confirm_commit = (Button) findViewById(R.id.bt_confirm_commit);
		bt_confirm_commit.setOnClickListener(this);
	}

	/**
	 * show() is called before the layout is set on the dialog's window, and every view lookup
	 * below goes through that window, so the lookups must stay after setContentView.
	 * ColorDrawable(0) is a fully transparent colour, so only the layout's own background is
	 * drawn.
	 */
	private void authenticaDialog() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.dialog_register_authentica);

		rl_configm_ysj = (RelativeLayout) window
				.findViewById(R.id.rl_configm_ysj);
		rl_configm_ysj.setOnClickListener(this);

		rl_confirm_scj = (RelativeLayout) window
				.findViewById(R.id.rl_confirm_scj);
		rl_confirm_scj.setOnClickListener(this);

		rl_confirm_ysahz = (RelativeLayout) window
				.findViewById(R.id.rl_confirm_ysahz);
		rl_confirm_ysahz.setOnClickListener(this);

		rl_confirm_ysjjg = (RelativeLayout) window
				.findViewById(R.id.rl_confirm_ysjjg);
		rl_confirm_ysjjg.setOnClickListener(this);

		bt_confirm_cancle = (Button) window
				.findViewById(R.id.bt_confirm_cancle);
		bt_confirm_cancle.setOnClickListener(this);

		bt_confirm_auth = (Button) window.findViewById(R.id.bt_confirm_auth);
		bt_confirm_auth.setOnClickListener(this);

		iv_configm_ysj = (ImageView) window.findViewById(R.id.iv_configm_ysj);
		iv_confirm_scj = (ImageView) window.findViewById(R.id.iv_confirm_scj);
		iv_confirm_ysahz = (ImageView) window
				.findViewById(R.id.iv_confirm_ysahz);
		iv_confirm_ysjjg = (ImageView) window
				.findViewById(R.id.iv_confirm_ysjjg);
	}

	/**
	 * Resets all four indicators to the not-clicked image so that each row handler can then mark
	 * only its own row as selected.
	 */
	private void initImageStatus() {
		iv_configm_ysj
				.setBackgroundResource(R.drawable.authentication_not_click);
		iv_confirm_scj
				.setBackgroundResource(R.drawable.authentication_not_click);
		iv_confirm_ysahz
				.setBackgroundResource(R.drawable.authentication_not_click);
		iv_confirm_ysjjg
				.setBackgroundResource(R.drawable.authentication_not_click);
	}

	// 发送注册请求
	private void registerkekeart() {
		// A result of 0 means no network: a toast is shown and no progress dialog or request is
		// started.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
		} else {
			CommonUtils.startDialog(this, "请稍候...");

			// The JSON body is built on this thread from the fields as they are at this point, so
			// onClick has to store password and repassword before calling this method.
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("phone", login);
						jsonParams.put("username", nick);
						jsonParams.put("password", password);
						// Both typed copies are sent; by this point onClick has already checked
						// that they are equal.
						jsonParams.put("pwd", repassword);
						jsonParams.put("osType", "android");

						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(PwdConfirmActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.registration,
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(ResponseInfo<String> info) {
										String result = info.result;
										if (!TextUtils.isEmpty(result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(result);
											// A body that the parser cannot turn into a JSON
											// object is handled as a failed registration.
											if (resultJb == null) {
												CommonUtils.stopDialog();
												CommonUtils
														.showToast(
																PwdConfirmActivity.this,
																"注册失败，请稍后再试.",
																1);
												return;
											}
											try {
												int errorNo = resultJb
														.getInt("errorNo");
												if (errorNo == ServerUrlUtils.ERRNO_SUCCESS) {
													// The token is stored before the handler message is
													// sent, so a later identification request can read
													// it.
													token = resultJb
															.getString("token");
													// The success toast, finish and transition are done
													// in mHandler rather than in this callback.
													mHandler.sendEmptyMessage(RESPONSE_SUCCESS);

												} else {
													CommonUtils.stopDialog();
													CommonUtils
															.showToast(
																	PwdConfirmActivity.this,
																	resultJb.getString("errorMsg"),
																	1);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												PwdConfirmActivity.this,
												"网络无响应，请稍后再试.",
												1);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	// 处理注册和认证成功的结果
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The handler is created together with the activity, so it uses the looper of the
			// thread that built the activity. Registration success closes the screen, but
			// identification success only stops the dialog and shows a toast, leaving the screen
			// open.
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				CommonUtils.showToast(PwdConfirmActivity.this, "恭喜！注册成功.",
						1);
				finish();
				overridePendingTransition(R.anim.tran_right_in,
						R.anim.tran_right_out);
				break;

			case RESPONSE_IDENTIFICATION_SUCCESS:
				CommonUtils.stopDialog();
				CommonUtils.showToast(PwdConfirmActivity.this, "恭喜！认证成功.",
						1);
				break;
			}
		}
	};

	// 发送认证申请
	private void identification() {
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
		} else {
			CommonUtils.startDialog(this, "请稍候...");

			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// Sends the token saved from registration together with the currently
						// selected type; neither value is checked here.
						jsonParams.put("token", token);
						jsonParams.put("type", type);

						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(PwdConfirmActivity.this,
								HttpRequest.HttpMethod.POST,
								ServerUrlUtils.usersidentificationinfo, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(ResponseInfo<String> info) {
										String result = info.result;
										if (!TextUtils.isEmpty(result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(result);
											if (resultJb == null) {
												CommonUtils.stopDialog();
												CommonUtils
														.showToast(
																PwdConfirmActivity.this,
																"注册失败，请稍后再试.",
																1);
												return;
											}
											try {
												int errorNo = resultJb
														.getInt("errorNo");
												if (errorNo == ServerUrlUtils.ERRNO_SUCCESS) {
													// Only this branch goes through the handler; the
													// error branch stops the dialog and shows errorMsg
													// directly from the callback.
													mHandler.sendEmptyMessage(RESPONSE_IDENTIFICATION_SUCCESS);

												} else {
													CommonUtils.stopDialog();
													CommonUtils
															.showToast(
																	PwdConfirmActivity.this,
																	resultJb.getString("errorMsg"),
																	1);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												PwdConfirmActivity.this,
												"网络无响应，请稍后再试.",
												1);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;

		case R.id.bt_confirm_commit:
			// Both entries are trimmed first, so for example "  abcdef " counts as the six
			// characters "abcdef".
			String pwd = et_confirm_password.getText().toString().trim();
			String repwd = et_confirm_repassword.getText().toString().trim();

			// Checks run in this order: either field empty, then a mismatch, then a length under
			// 6. For example "abc12" in both fields passes the first two checks, fails on length 5
			// and sends no request.
			if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(repwd)) {
				if (!pwd.equals(repwd)) {
					CommonUtils.showToast(PwdConfirmActivity.this, "两次密码输入不一致",
							1);
					return;
				} else if (pwd.length() < 6) {
					CommonUtils.showToast(PwdConfirmActivity.this, "密码不要少于6位",
							1);
					return;
				} else {
					// The values are stored before registerkekeart runs, because its background
					// thread reads these fields rather than the local strings.
					password = pwd;
					repassword = repwd;
					registerkekeart();
				}
			} else {
				CommonUtils.showToast(PwdConfirmActivity.this, "请输入密码",
						1);
				return;
			}
			break;

		case R.id.rl_configm_ysj:
			// Each row clears all four indicators, marks its own row and sets type, so only the
			// last tapped row appears selected and its number is sent.
			initImageStatus();
			iv_configm_ysj
					.setBackgroundResource(R.drawable.authentication_click);
			type = 1;
			break;

		case R.id.rl_confirm_scj:
			initImageStatus();
			iv_confirm_scj
					.setBackgroundResource(R.drawable.authentication_click);
			type = 2;
			break;

		case R.id.rl_confirm_ysahz:
			initImageStatus();
			iv_confirm_ysahz
					.setBackgroundResource(R.drawable.authentication_click);
			type = 3;
			break;

		case R.id.rl_confirm_ysjjg:
			initImageStatus();
			iv_confirm_ysjjg
					.setBackgroundResource(R.drawable.authentication_click);
			type = 4;
			break;

		case R.id.bt_confirm_cancle:
			// The cancel button closes the whole activity and then dismisses the dialog, instead
			// of only closing the dialog.
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			dialog.dismiss();
			break;

		case R.id.bt_confirm_auth:
			// Sends whatever type is selected at this moment, which is 1 if no row was tapped.
			identification();
			break;

		default:
			break;
		}
	}
}
