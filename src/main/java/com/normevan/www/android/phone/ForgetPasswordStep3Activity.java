/*
 * Runs the last input step of recovery: the user enters and repeats a new password, which is sent
 * for the account verified in step 2. The channel type and address come from the intent extras
 * "type" and "account". After local checks, a step-3 JSON POST goes to the same forgetpwd endpoint
 * from a worker thread. A success code is signalled to mHandler, which opens
 * ForgetPasswordStep4Activity and closes this screen.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ForgetPasswordStep3Activity extends BaseActivity implements
		View.OnClickListener {
	private Button bt_forgetpw_next;
	private CheckBox cb_confirmbail_protocol;
	private EditText et_forgetpw_password, et_forgetpw_repassword;
	/**
	 * type is the channel code from step 2. typeStr is the matching text the server receives.
	 */
	private int type;
	private String typeStr;
	private String account;
	/**
	 * Held in fields so the worker thread can read the values after onClick returns.
	 */
	private String password;
	private String repassword;

	private static final int RESPONSE_SUCCESS = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword_step3);
		Intent intent = getIntent();
		// The default of 0 matches no case, so typeStr stays null unless step 2 passed 1 or 2.
		type = intent.getIntExtra("type", 0);
		switch (type) {
		case 1:
			typeStr = "phone";
			break;
		case 2:
			typeStr = "email";
			break;
		}
		// The phone number or email address that received the code in step 2.
		account = intent.getStringExtra("account");
		initTitle();
		init();
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("设置新密码");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		et_forgetpw_password = (EditText) findViewById(R.id.et_forgetpw_password);
		et_forgetpw_repassword = (EditText) findViewById(R.id.et_forgetpw_repassword);
		bt_forgetpw_next = (Button) findViewById(R.id.bt_forgetpw_next);
		bt_forgetpw_next.setOnClickListener(this);
		cb_confirmbail_protocol = (CheckBox) findViewById(R.id.cb_confirmbail_protocol);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		case R.id.bt_forgetpw_next:
			// Checks run in this order: terms, new password blank, repeated password blank,
			// length, and then equality. Only the first failing check is reported.
			if (!cb_confirmbail_protocol.isChecked()) {
				CommonUtils.showToast(this, "请同意示例平台服务条款", 1);
				return;
			}
			password = et_forgetpw_password.getText().toString().trim();
			repassword = et_forgetpw_repassword.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				CommonUtils.showToast(this, "新密码不能为空", 1);
				return;
			}
			if (TextUtils.isEmpty(repassword)) {
				CommonUtils.showToast(this, "重复密码不能为空",
						1);
				return;
			}
			// Length is counted after trimming; "abc12" has 5 characters and is rejected before
			// the two entries are compared.
			if (password.length() < 6 || repassword.length() < 6) {
				CommonUtils.showToast(this, "新密码不能少于6位",
						1);
				return;
			}
			if (!password.equals(repassword)) {
				CommonUtils.showToast(this, "两次密码输入不一致",
						1);
				return;
			}
			sendForgetPw2Server();
			break;
		}
	}

	private void sendForgetPw2Server() {
		// A result of 0 is treated as no connection; any other value starts the request.
		int isNetwork = CommonUtils
				.isNetworkAvailable(ForgetPasswordStep3Activity.this);
		if (isNetwork == 0) {
			CommonUtils.showToast(ForgetPasswordStep3Activity.this, "无网络",
					0);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(ForgetPasswordStep3Activity.this, "请稍后.");
			// The thread only builds the body and calls CommonUtils.loadData; the reply arrives
			// through the callback.
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// The password is sent as the trimmed text that passed the checks above.
						jsonParams.put("account", account);
						jsonParams.put("type", typeStr);
						jsonParams.put("step", 3);
						jsonParams.put("newPass", password);
						StringEntity stringEntiry = new StringEntity(jsonParams
								.toString(), "UTF-8");

						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils
								.loadData(
										ForgetPasswordStep3Activity.this,
										HttpRequest.HttpMethod.POST,
										ServerUrlUtils.forgetpwd,
										params,
										new RequestCallBack<String>() {

											@Override
											public void onSuccess(
													ResponseInfo<String> info) {
												if (!TextUtils
														.isEmpty(info.result)) {
													JSONObject resultJb = ResponseParser
															.responseParse2JSONObject(info.result);
													if (resultJb != null) {
														try {
															// Only the ERRNO_SUCCESS code moves forward; any
															// other errorNo shows the server's errorMsg and
															// stops the dialog.
															if (resultJb
																	.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
																mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
															} else {
																CommonUtils
																		.stopDialog();
																CommonUtils
																		.showToast(
																				ForgetPasswordStep3Activity.this,
																				resultJb.getString("errorMsg"),
																				1);
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}
												}
											}

											@Override
											public void onFailure(
													HttpException exception,
													String message) {
												// A transport failure closes the dialog and shows a
												// generic retry message.
												CommonUtils.stopDialog();
												CommonUtils
														.showToast(
																ForgetPasswordStep3Activity.this,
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

	/**
	 * The handler is created during construction, so the screen switch runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				Intent intent = new Intent(ForgetPasswordStep3Activity.this,
						ForgetPasswordStep4Activity.class);
				// No extras are passed; step 4 gets no account data from here.
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			}
		};
	};
}
