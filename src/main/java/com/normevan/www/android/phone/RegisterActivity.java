/*
 * Runs the user registration screen, which checks a nickname with the server and then confirms a
 * phone number by SMS code before moving on to the password page. The get-code button checks the
 * phone number and creates a GetTelephonyVerificationCodeUtils whose listener drives the button
 * state and a 60-second countdown. The commit button posts the nickname from a background thread;
 * only a success reply reaches mHandler, which checks the agreement box, phone and code on the
 * main thread and asks the utils object to verify the code. A correct code opens
 * PwdConfirmActivity with the phone number and nickname.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DataVerificationUtils;
import com.normevan.www.android.phone.utils.GetTelephonyVerificationCodeUtils;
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
 * 注册界面
 * 
 */
public class RegisterActivity extends BaseActivity {

	private Button bt_get_checkcode, bt_register_commit;
	private EditText et_register_nick, et_register_phonenumber,
			et_register_code;
	/**
	 * nick starts empty and is set only when commit is pressed; phoneNumber is overwritten both on
	 * a get-code press and in the handler, and afterVerificationCorrect sends whatever values
	 * these fields hold at that moment.
	 */
	private String nick = "", telephonyCode, phoneNumber;
	private ProgressBar pb_wait;
	private CheckBox cb_confirmbail_protocol;
	/**
	 * Stays null until a get-code press passes the phone check; the handler treats null as "no
	 * code was ever requested".
	 */
	private GetTelephonyVerificationCodeUtils mGetTelephonyVerificationCodeUtils;
	/**
	 * The only message what-code the handler reacts to, sent once the server accepts the nickname.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	// 昵称校验通过后继续校验手机号和验证码
	private Handler mHandler = new Handler() {
		// The handler is created while the activity is built on the main thread, so this runs
		// there and may touch views, unlike the network thread that posts to it.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// verifyName
			case RESPONSE_SUCCESS:
				// The dialog from checkNameValidity is closed first, so none of the early returns
				// below leaves it on screen.
				CommonUtils.stopDialog();
				phoneNumber = et_register_phonenumber.getText().toString()
						.trim();
				telephonyCode = et_register_code.getText().toString().trim();
				// 是否同意用户服务条款
				boolean checked = cb_confirmbail_protocol.isChecked();
				if (!checked) {
					CommonUtils.showToast(RegisterActivity.this,
							"请同意蓝桥画苑服务条款.", Toast.LENGTH_LONG);
					return;
				}
				boolean checkRegisterPhone = DataVerificationUtils
						.checkRegisterPhone(phoneNumber);
				if (!checkRegisterPhone) {
					CommonUtils.showToast(RegisterActivity.this, "请输入有效的手机号码.",
							Toast.LENGTH_LONG);
					return;
				}
				if (TextUtils.isEmpty(telephonyCode)) {
					CommonUtils.showToast(RegisterActivity.this, "请输入验证码.",
							Toast.LENGTH_LONG);
					return;
				}
				if (mGetTelephonyVerificationCodeUtils == null) {
					CommonUtils.showToast(RegisterActivity.this, "请先获取验证码.",
							Toast.LENGTH_LONG);
					return;
				}
				// The result does not come back here; a correct code arrives through the
				// listener's afterVerificationCorrect set in the get-code branch.
				mGetTelephonyVerificationCodeUtils.verificationCode(
						phoneNumber, telephonyCode);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initTitle();
		// init must follow setContentView because findViewById returns views only after the layout
		// is inflated.
		init();
	}

	/**
	 * 设置标题栏,图片用于显示back按钮
	 */
	private void initTitle() {
		ImageView iv_title_msg = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("注册");
		iv_title_msg.setImageResource(R.drawable.back_img);
		MOnclickListener mOnclickListener = new MOnclickListener();
		iv_title_msg.setOnClickListener(mOnclickListener);
	}

	/**
	 * 初始化所需的控件
	 */
	private void init() {
		et_register_nick = (EditText) findViewById(R.id.et_register_nick);
		et_register_phonenumber = (EditText) findViewById(R.id.et_register_phonenumber);
		et_register_code = (EditText) findViewById(R.id.et_register_code);
		bt_get_checkcode = (Button) findViewById(R.id.bt_get_checkcode);
		bt_register_commit = (Button) findViewById(R.id.bt_register_commit);
		pb_wait = (ProgressBar) findViewById(R.id.pb_wait);
		cb_confirmbail_protocol = (CheckBox) findViewById(R.id.cb_confirmbail_protocol);

		// Each listener instance sends clicks to the branch matching the clicked view's id, so
		// sharing or separate instances behave the same.
		bt_get_checkcode.setOnClickListener(new MOnclickListener());
		bt_register_commit.setOnClickListener(new MOnclickListener());
	}

	/**
	 * 向服务器校验昵称是否可用
	 */
	private void checkNameValidity() {
		// A result of 0 means no network; the request is skipped and no dialog is shown.
		if (CommonUtils.isNetworkAvailable(RegisterActivity.this) == 0) {
			CommonUtils.showToast(RegisterActivity.this, "无网络",
					Toast.LENGTH_SHORT);
			return;
		} else {
			CommonUtils.startDialog(RegisterActivity.this, "请稍后.");
			// The request is built and sent off the main thread, and the success path hands
			// control back through mHandler instead of touching views here.
			new Thread() {

				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// Reads the nick field as it was when the commit button was pressed, and
						// sends it as the JSON body {"username": nick}.
						jsonParams.put("username", nick);

						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(RegisterActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.checkname,
								params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													// Only an errorNo equal to ERRNO_SUCCESS moves on to
													// phone verification; any other value shows the
													// server's errorMsg.
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		RegisterActivity.this,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(
														RegisterActivity.this,
														"昵称校验失败，请稍后再试.",
														Toast.LENGTH_LONG);
											}

										}

									}

									@Override
									public void onFailure(HttpException error,
											String message) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(RegisterActivity.this,
														"网络无响应，请稍后再试.",
														Toast.LENGTH_LONG);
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
	 * 对控件的监听
	 */
	private class MOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_title_left:
				finish();
				overridePendingTransition(R.anim.tran_right_in,
						R.anim.tran_right_out);
				break;
			case R.id.bt_get_checkcode:
				phoneNumber = et_register_phonenumber.getText().toString()
						.trim();
				boolean checkRegisterPhone = DataVerificationUtils
						.checkRegisterPhone(phoneNumber);
				if (checkRegisterPhone) {
					// The button stays disabled until the listener reports failure or the
					// countdown ends, which stops repeated send requests.
					bt_get_checkcode.setEnabled(false);
					// 将当前text置空
					bt_get_checkcode.setText("");
					// 恢复pb，用于获取验证码的时候的等待
					pb_wait.setVisibility(View.VISIBLE);
					// A new instance is made on every valid press, replacing the previous one and
					// its listener.
					mGetTelephonyVerificationCodeUtils = new GetTelephonyVerificationCodeUtils(
							RegisterActivity.this);
					mGetTelephonyVerificationCodeUtils
							.setListener(new GetTelephonyVerificationCodeUtils.TelephonyVerificationListener() {

								@Override
								public void fail() {
									// Restores the button and hides the progress bar so the user
									// can ask again at once.
									bt_get_checkcode.setEnabled(true);
									bt_get_checkcode.setText("获取验证码");
									pb_wait.setVisibility(View.GONE);
								}

								@Override
								public void afterVerificationCorrect() {
									Intent newPwdIntent = new Intent(
											RegisterActivity.this,
											PwdConfirmActivity.class);
									newPwdIntent.putExtra("login", phoneNumber);
									newPwdIntent.putExtra("nick", nick);
									startActivity(newPwdIntent);
									finish();
									overridePendingTransition(
											R.anim.tran_left_in,
											R.anim.tran_left_out);
								}

								@Override
								public void afterSixtySecondRepeatSend() {
									// 60000 ms in total with a tick every 1000 ms; the label set
									// below shows until the first onTick replaces it.
									MCountDownTimer mCountDownTimer = new MCountDownTimer(
											60000, 1000);
									mCountDownTimer.start();
									// 重置pb
									pb_wait.setVisibility(View.GONE);
									bt_get_checkcode.setEnabled(false);
									bt_get_checkcode.setText("(60)秒后重新获取");
								}
							});
					// Sends the SMS to the checked number; the result arrives through the listener
					// callbacks above.
					mGetTelephonyVerificationCodeUtils
							.sendVerificationCode2Telephony(phoneNumber, 1);
				} else {
					CommonUtils.showToast(RegisterActivity.this, "请填写有效手机号码.",
							Toast.LENGTH_LONG);
				}
				break;
			case R.id.bt_register_commit:
				// Reads and trims the nickname here; an empty or all-space entry stops before any
				// network call.
				nick = et_register_nick.getText().toString().trim();
				if (TextUtils.isEmpty(nick)) {
					CommonUtils.showToast(RegisterActivity.this, "请输入用户昵称.",
							Toast.LENGTH_LONG);
					return;
				}
				checkNameValidity();
				break;
			}

		}

	}

	/**
	 * 短信验证码按钮倒计时
	 * 
	 *
	 */
	private class MCountDownTimer extends CountDownTimer {

		public MCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enables the button after the full 60 seconds so a new code can be requested.
			bt_get_checkcode.setEnabled(true);
			bt_get_checkcode.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 59400 ms left shows "(59)秒后重新获取".
			bt_get_checkcode.setText("(" + millisUntilFinished / 1000L
					+ ")秒后重新获取");
		}
	}
}
