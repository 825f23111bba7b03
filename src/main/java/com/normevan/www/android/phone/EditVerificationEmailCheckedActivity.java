/*
 * Lets the user type a new email address, request a code for it and confirm that code, and once
 * the code checks out posts the address, code and stored token to the bindemail URL. Each button
 * press builds a fresh GetTelephonyVerificationCodeUtils with its own listener: on the send path
 * it only drives the spinner and 60-second countdown, and on the confirm path it only reacts to a
 * correct code. The server callback reports success through mHandler, which returns the address to
 * the caller with result code 10810 and closes the screen. The bindEmail extra, read before
 * init(), sets the title, hides the step hints and picks the class named in the result intent.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.utils.CommonUtils;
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
 * 
 * @ClassName: EditVerificationEmailCheckedActivity
 * @Description: 服务器校验码 绑定步骤二
 * 
 */
public class EditVerificationEmailCheckedActivity extends BaseActivity
		implements View.OnClickListener {

	/**
	 * Message code posted to mHandler once the server reports errNo success; handleMessage acts on
	 * no other value.
	 */
	private static final int SENDEMAIL_SUCCESS=200;//绑定成功
	private String action;
	private Button bt_editverificationemail_confirm;
	private ImageView iv_editverificationemail_back;
	private GetTelephonyVerificationCodeUtils mGetTelephonyVerificationCodeUtils;
	private EditText et_editemail_newemail;//新邮箱
	private EditText et_editemail_emailgetcode;
	private Button bt_editemail_sendemail;
	private ProgressBar pb_wait;
	private SharedPreferences sp;//sharedPreference
	private TextView tv_editemail_title;
	private ImageView iv_editemail_setpimg;
	private RelativeLayout rl_editemail_steptext;
	/**
	 * Overwritten on every send or confirm click; the background request and the result intent
	 * both read whatever value it holds at that moment.
	 */
	private String newEmail;//新邮箱
	private String emailCode;
	/**
	 * Defaults to false when the extra is missing; when true the step hints are hidden and the
	 * result intent names AccountSafeActivity.
	 */
	private boolean bindEmail=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editverificationemailchecked);

		// Must be read before init(), which uses it to relabel the title and hide the step views.
		bindEmail=getIntent().getBooleanExtra("bindEmail", false);
		init();
	}

	/**
	 * 初始化组件
	 */
	private void init() {

		// Holds the "config" preferences; sendServerBindEmail reads the login token from it.
		sp = CommonUtils.getSP(this, "config");

		iv_editverificationemail_back = (ImageView) findViewById(R.id.iv_editverificationemail_back);
		bt_editverificationemail_confirm = (Button) findViewById(R.id.bt_editverificationemail_confirm);

		iv_editverificationemail_back.setOnClickListener(this);
		bt_editverificationemail_confirm.setOnClickListener(this);
		
		tv_editemail_title=(TextView) findViewById(R.id.tv_editemail_title);
		iv_editemail_setpimg=(ImageView) findViewById(R.id.iv_editemail_setpimg);
		rl_editemail_steptext=(RelativeLayout) findViewById(R.id.rl_editemail_steptext);
		
		if(bindEmail){
			//等于绑定邮箱，不显示步骤提示
			tv_editemail_title.setText("绑定验证邮箱");
			iv_editemail_setpimg.setVisibility(View.GONE);
			rl_editemail_steptext.setVisibility(View.GONE);
		}

		et_editemail_newemail = (EditText) findViewById(R.id.et_editemail_newemail);
		et_editemail_emailgetcode = (EditText) findViewById(R.id.et_editemail_emailgetcode);
		bt_editemail_sendemail = (Button) findViewById(R.id.bt_editemail_sendemail);
		pb_wait = (ProgressBar) findViewById(R.id.pb_wait);

		bt_editemail_sendemail.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_editverificationemail_back:// 返回
			finish();
			// Called right after finish() so the closing transition uses the right-slide
			// animations.
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.bt_editverificationemail_confirm:// 确认验证码
			// 验证邮箱号及其验证码

			newEmail = et_editemail_newemail.getText().toString().trim();

			// The text is trimmed first, so an address of only spaces is rejected here too.
			if (TextUtils.isEmpty(newEmail)) {

				CommonUtils.showToast(this, "请填写新的邮箱地址", 1);
				return;
			}

			emailCode = et_editemail_emailgetcode.getText().toString().trim();

			if (TextUtils.isEmpty(emailCode)) {

				CommonUtils.showToast(this, "请填写验证码", 1);
				return;
			}

			// 开启sdk服务器验证
			mGetTelephonyVerificationCodeUtils = new GetTelephonyVerificationCodeUtils(this);
			// Only afterVerificationCorrect does anything on this path; fail and the resend
			// callback are left empty, so a correct code is the only thing that leads to the
			// server request.
			mGetTelephonyVerificationCodeUtils.setListener(new GetTelephonyVerificationCodeUtils.TelephonyVerificationListener() {

						@Override
						public void fail() {

							// 验证失败，网络错误，提示输错（暂无需求）

						}

						@Override
						public void afterVerificationCorrect() {

							sendServerBindEmail();//发消息到服务器
							
						}

						@Override
						public void afterSixtySecondRepeatSend() {

							// 返回再次获取验证码，在这里不需用
						}
					});

			// Checks the address and code pair; a correct result triggers
			// afterVerificationCorrect, which calls sendServerBindEmail.
			mGetTelephonyVerificationCodeUtils.verificationCode(newEmail, emailCode);

			break;
		case R.id.bt_editemail_sendemail:

			newEmail = et_editemail_newemail.getText().toString().trim();

			if (TextUtils.isEmpty(newEmail)) {

				CommonUtils.showToast(this, "请填写新的邮箱地址", 1);
				return;
			}
			// The button is disabled and blanked with the spinner shown, so a second send cannot
			// start while the first is pending; fail and the resend callback both undo the
			// spinner.
			bt_editemail_sendemail.setEnabled(false);
			bt_editemail_sendemail.setText("");
			pb_wait.setVisibility(View.VISIBLE);

			// 此处回调主要处理60秒按钮操作处理
			mGetTelephonyVerificationCodeUtils = new GetTelephonyVerificationCodeUtils(this);

			mGetTelephonyVerificationCodeUtils.setListener(new GetTelephonyVerificationCodeUtils.TelephonyVerificationListener() {

						@Override
						public void fail() {

							bt_editemail_sendemail.setEnabled(true);
							bt_editemail_sendemail.setText("");
							pb_wait.setVisibility(View.GONE);
						}

						@Override
						public void afterVerificationCorrect() {

							// 此验证是在验证码发送之前无验证功能

						}

						@Override
						public void afterSixtySecondRepeatSend() {

							// Counts down 60000 ms in 1000 ms steps; the label is set to 60 at
							// once rather than waiting for the first tick.
							MCountDownTimer mCountDownTimer = new MCountDownTimer(
									60 * 1000, 1000);
							mCountDownTimer.start();
							pb_wait.setVisibility(View.GONE);
							bt_editemail_sendemail.setEnabled(false);
							bt_editemail_sendemail.setText("(60)秒后重新获取");

						}
					});

			mGetTelephonyVerificationCodeUtils.sendVerificationCode2Telephony(newEmail,2);

			break;
		default:
			break;
		}

	}

	/**
	 * 
	 * @ClassName: MCountDownTimer
	 * @Description: 自定义倒计时：60s可重新获取验证码
	 * 
	 */
	private class MCountDownTimer extends CountDownTimer {

		public MCountDownTimer(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {

			bt_editemail_sendemail.setEnabled(true);
			bt_editemail_sendemail.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Integer division drops the fraction: 42500 ms left gives 42500 / 1000 = 42, shown as
			// "(42)秒后重新获取".
			bt_editemail_sendemail.setText("(" + millisUntilFinished / 1000
					+ ")秒后重新获取");

		}

	}
	
	/**
	 * Created on the UI thread during construction, so handleMessage runs there even though the
	 * success message is sent from the network callback.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case SENDEMAIL_SUCCESS:
					CommonUtils.showToast(EditVerificationEmailCheckedActivity.this,
							"邮箱绑定成功.", 1);
					
					Intent i = null;

					if(bindEmail){
						i = new Intent(EditVerificationEmailCheckedActivity.this,
								AccountSafeActivity.class);
					
					}else{
						i = new Intent(EditVerificationEmailCheckedActivity.this,
								EditVerificationEmailActivity.class);
					}
					
					i.putExtra("newEmail", newEmail);
					// The class set on the intent does not route it; setResult hands the intent to
					// whichever activity started this one, which must check for 10810 and read
					// "newEmail".
					setResult(10810, i);
					finish();
					overridePendingTransition(R.anim.tran_right_in,
							R.anim.tran_right_out);
					break;

				default:
					break;
			}

		}

	};
	
	/**
	 * 发送请求到服务器绑定邮箱
	 */
	private void sendServerBindEmail(){
		
		// A return of 0 means no network, and the request is skipped after a toast.
		if (CommonUtils.isNetworkAvailable(this) == 0) {

			CommonUtils.showToast(this, "无网络", 0);

		} else {
			
			// The request body is built on a new thread; the actual call and its callbacks go
			// through CommonUtils.loadData.
			new Thread(){
				public void run() {
					
					JSONObject jsonParams=new JSONObject();
					try {
						
						// Falls back to an empty token if none is stored.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("email", newEmail);
						jsonParams.put("code", emailCode);
						
						// The body is encoded as UTF-8 so non-ASCII characters in the address or
						// code survive.
						StringEntity stringEntiry=new StringEntity(jsonParams.toString(),"UTF-8");
						
						RequestParams params=new RequestParams();
						params.setBodyEntity(stringEntiry);
						
						CommonUtils.loadData(EditVerificationEmailCheckedActivity.this, HttpRequest.HttpMethod.POST, 
								ServerUrlUtils.bindemail, params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										
										// An empty body or one the parser turns into null is
										// ignored, so no toast or dialog change follows.
										if(!TextUtils.isEmpty(info.result)){
											JSONObject resultJb=ResponseParser.responseParse2JSONObject(info.result);
											
											if(resultJb!=null){
												
												try {
													// Three outcomes: success hands off to mHandler, an
													// expired token logs the user out and opens the
													// login dialog, and any other errNo shows the
													// server's errorMsg.
													if (resultJb.getInt("errNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														
														mHandler.sendEmptyMessage(SENDEMAIL_SUCCESS);
													} else if(resultJb.getInt("errNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY){
														CommonUtils.stopDialog();
														CommonUtils.logOut(EditVerificationEmailCheckedActivity.this);
														CommonUtils.loginDialog(EditVerificationEmailCheckedActivity.this);
														
													} else {
														
														CommonUtils.stopDialog();
														CommonUtils.showToast(EditVerificationEmailCheckedActivity.this, resultJb.getString("errorMsg"), 1);
													}
													
												} catch (JSONException e) {
													// A response missing errNo or errorMsg throws here
													// and is only logged.
													e.printStackTrace();
												}
											}
										}

										
									}

									@Override
									public void onFailure(HttpException error,
											String message) {
										
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												EditVerificationEmailCheckedActivity.this,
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
}
