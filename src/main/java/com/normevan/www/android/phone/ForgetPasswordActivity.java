/*
 * Runs the first step of password recovery: the user enters an account and the text from a captcha
 * image, and the server returns the contact details used in the next step. A click on "next"
 * checks the terms box and both inputs. It then sends a step-2 JSON POST from a worker thread. A
 * successful reply is parsed into forgetStep and signalled to mHandler. mHandler forwards the
 * account and contact fields to ForgetPasswordStep2Activity and closes this screen.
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

import com.normevan.www.android.phone.domain.ForgetStep2Bean;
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

public class ForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private Button bt_forgetpw_next;
	private CheckBox cb_confirmbail_protocol;
	private EditText et_forgetpw_account, et_forgetpw_checkcode;
	private ImageView iv_forgetpw_checkcode;
	/**
	 * Base address of the captcha image; a random number is appended on every load.
	 */
	private String getCodeUrl = ServerUrlUtils.code;
	/**
	 * Trimmed input kept in fields so the background request and the success handler can read it
	 * after onClick returns.
	 */
	private String accountNum = "";
	private String checkCode = "";
	/**
	 * Filled by the success callback before RESPONSE_SUCCESS is posted, so mHandler can always
	 * read it when that message arrives.
	 */
	private ForgetStep2Bean forgetStep;

	/**
	 * Message code passed from the HTTP callback to mHandler; it is used only as msg.what.
	 */
	private static final int RESPONSE_SUCCESS = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword_step1);
		initTitle();
		init();
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("输入账号");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		et_forgetpw_account = (EditText) findViewById(R.id.et_forgetpw_account);
		et_forgetpw_checkcode = (EditText) findViewById(R.id.et_forgetpw_checkcode);
		bt_forgetpw_next = (Button) findViewById(R.id.bt_forgetpw_next);
		bt_forgetpw_next.setOnClickListener(this);
		cb_confirmbail_protocol = (CheckBox) findViewById(R.id.cb_confirmbail_protocol);

		iv_forgetpw_checkcode = (ImageView) findViewById(R.id.iv_forgetpw_checkcode);
		// 随机数附加到地址上, 避免验证码图片被缓存
		int numcode = (int) ((Math.random() * 9 + 1) * 100000);
		String imgCodeUrl = getCodeUrl + "&" + numcode;
		imageLoader.displayImage(imgCodeUrl, iv_forgetpw_checkcode);
		iv_forgetpw_checkcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		case R.id.iv_forgetpw_checkcode:
			// Tapping the captcha image reloads it with a new random suffix, using the same
			// formula as init.
			int numcode = (int) ((Math.random() * 9 + 1) * 100000);
			String imgCodeUrl = getCodeUrl + "&" + numcode;
			imageLoader.displayImage(imgCodeUrl, iv_forgetpw_checkcode);
			break;
		case R.id.bt_forgetpw_next:
			// Both values are read before validation, so the fields hold the latest text even when
			// a check below rejects the click.
			accountNum = et_forgetpw_account.getText().toString().trim();
			checkCode = et_forgetpw_checkcode.getText().toString().trim();
			// The terms box is checked first, so a blank form with the box unchecked only reports
			// the terms message.
			if (!cb_confirmbail_protocol.isChecked()) {
				CommonUtils.showToast(this, "请同意示例平台服务条款", 1);
				return;
			}
			if (TextUtils.isEmpty(accountNum) || TextUtils.isEmpty(checkCode)) {
				CommonUtils
						.showToast(this, "账号或验证码不能为空.", 1);
				return;
			}
			sendForgetPw2Server();
			break;
		}
	}

	private void sendForgetPw2Server() {
		// A result of 0 is treated as no connection; any other value starts the request.
		int isNetwork = CommonUtils.isNetworkAvailable(ForgetPasswordActivity.this);
		if (isNetwork == 0) {
			CommonUtils.showToast(ForgetPasswordActivity.this, "无网络",
					0);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(ForgetPasswordActivity.this, "请稍后.");
			// The thread only builds the JSON body and hands it to CommonUtils.loadData; the reply
			// arrives through the callback below.
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("username", accountNum);
						jsonParams.put("code", checkCode);
						// The step value tells the shared forgetpwd endpoint which recovery stage
						// this request belongs to; step 3 uses the same address.
						jsonParams.put("step", 2);
						StringEntity stringEntiry = new StringEntity(jsonParams
								.toString(), "UTF-8");

						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils
								.loadData(
										ForgetPasswordActivity.this,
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
															// stops the progress dialog.
															if (resultJb
																	.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
																forgetStep = ResponseParser
																		.responseParse2ForgetStep2(
																				ForgetPasswordActivity.this,
																				resultJb);
																// Screen navigation is done through the handler and
																// not directly in the callback.
																mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
															} else {
																CommonUtils
																		.stopDialog();
																CommonUtils
																		.showToast(
																				ForgetPasswordActivity.this,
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
																ForgetPasswordActivity.this,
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
	 * The handler is created while the activity is constructed, so handleMessage runs on the UI
	 * thread, where starting an activity and finishing this one is allowed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				Intent intent = new Intent(ForgetPasswordActivity.this,
						ForgetPasswordStep2Activity.class);
				// ForgetPasswordStep2Activity reads these extras by the same key names, so a
				// rename must be made on both sides.
				intent.putExtra("accountNum", accountNum);
				intent.putExtra("userCode", forgetStep.getUserCode());
				intent.putExtra("name", forgetStep.getName());
				intent.putExtra("telPhone", forgetStep.getTelPhone());
				intent.putExtra("phone", forgetStep.getPhone());
				intent.putExtra("emailName", forgetStep.getEmailName());
				intent.putExtra("email", forgetStep.getEmail());
				startActivity(intent);
				// Finishing here removes step 1 from the back stack, so Back from step 2 does not
				// return to this screen.
				finish();
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			}
		};
	};
}
