/*
 * Lets the user enter a phone number and an SMS code to change the account's verification phone,
 * or to bind one when the "bindPhone" extra is true. Each click builds a fresh
 * GetTelephonyVerificationCodeUtils with a listener, and then the clicked view decides whether to
 * request a code or to submit the number and code with the stored token. The listener's callbacks
 * drive the UI. The repeat-send callback starts a 60-second countdown that keeps the get-code
 * button disabled, a failure restores the button, and success hands the number back with result
 * code 10800 and closes. The field target carries the number from the click to the success
 * callback.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DataVerificationUtils;
import com.normevan.www.android.phone.utils.GetTelephonyVerificationCodeUtils;

public class EditVerificationPhoneCheckedActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tv_title_text;
	private ImageView iv_editphone_stepimg;//步骤图
	private RelativeLayout rl_editphone_steptext;//提示文本
	private EditText et_editverificationphone_checkcode;//验证码
	private EditText et_editverificationphonecheck_phone;//手机号码
	private Button bt_editverificationphonecheck_getcode;//获取验证码
	private Button bt_editlogincheckpw_next;//下一步
	private ProgressBar pb_wait;//进度条
	
	/**
	 * Last trimmed number read on a get-code or next click, "" before any click;
	 * afterVerificationCorrect puts it in the "phone" extra, so it must be assigned before the
	 * utils request is made.
	 */
	private String target = "";
	private SharedPreferences sp;
	/**
	 * Read once in onCreate, default false; it swaps the title, hides the step image and text, and
	 * picks the toast text and intent class on success.
	 */
	private boolean bindPhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editverificationphonechecked);
		// Must be read before init(), which checks it to switch the screen into bind mode.
		bindPhone = getIntent().getBooleanExtra("bindPhone", false);
		// Runs before init() because it assigns tv_title_text, which init() overwrites with the
		// bind title when bindPhone is set.
		initTitle();
		init();
	}
	
	
	private void initTitle(){
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("修改验证手机");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}
	
	private void init(){
		// The "token" value of these preferences is sent with the update request, falling back to
		// "" when absent.
		sp = CommonUtils.getSP(this, "config");
		et_editverificationphone_checkcode = (EditText) findViewById(R.id.et_editverificationphone_checkcode);
		et_editverificationphonecheck_phone = (EditText) findViewById(R.id.et_editverificationphonecheck_phone);
		bt_editverificationphonecheck_getcode = (Button) findViewById(R.id.bt_editverificationphonecheck_getcode);
		bt_editverificationphonecheck_getcode.setOnClickListener(this);
		bt_editlogincheckpw_next = (Button) findViewById(R.id.bt_editlogincheckpw_next);
		bt_editlogincheckpw_next.setOnClickListener(this);
		pb_wait = (ProgressBar) findViewById(R.id.pb_wait);
		if(bindPhone){
			tv_title_text.setText("绑定手机");
			iv_editphone_stepimg = (ImageView) findViewById(R.id.iv_editphone_stepimg);
			rl_editphone_steptext = (RelativeLayout) findViewById(R.id.rl_editphone_steptext);
			iv_editphone_stepimg.setVisibility(View.GONE);
			rl_editphone_steptext.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		pb_wait.setVisibility(View.VISIBLE);
		// Resets the button only when it is enabled, so a running countdown keeps the button
		// disabled and keeps its label.
		if(bt_editverificationphonecheck_getcode.isEnabled()){
			bt_editverificationphonecheck_getcode.setEnabled(true);
			bt_editverificationphonecheck_getcode.setText("获取验证码");
		}
		// A new utils object and listener on every click, so the callbacks of a request belong to
		// that click's instance.
		final GetTelephonyVerificationCodeUtils mGetTelephonyVerificationCodeUtils = new GetTelephonyVerificationCodeUtils(this);
		mGetTelephonyVerificationCodeUtils.setListener(new GetTelephonyVerificationCodeUtils.TelephonyVerificationListener() {
			
			@Override
			public void afterVerificationCorrect() {
				Intent intent = null;
				if(bindPhone){
					CommonUtils.showToast(EditVerificationPhoneCheckedActivity.this, "验证手机绑定成功..", 1);
					intent = new Intent(EditVerificationPhoneCheckedActivity.this , AccountSafeActivity.class);
				}else{
					CommonUtils.showToast(EditVerificationPhoneCheckedActivity.this, "验证手机更换成功..", 1);
					intent = new Intent(EditVerificationPhoneCheckedActivity.this , EditVerificationPhoneActivity.class);
				}
				intent.putExtra("phone", target);
				// setResult only stores the intent as result data for the caller; the activity
				// class inside it is not started here.
				setResult(10800, intent);
				finish();
				overridePendingTransition(R.anim.tran_down_in, R.anim.tran_down_out);
			}
			
			@Override
			public void fail() {
				pb_wait.setVisibility(View.GONE);
				bt_editverificationphonecheck_getcode.setEnabled(true);
				bt_editverificationphonecheck_getcode.setText("获取验证码");
			}
			
			@Override
			public void afterSixtySecondRepeatSend() {
				// 60*1000 ms total with 1000 ms ticks; the label set below stays visible until
				// onTick replaces it.
				MCountDownTimer mCountDownTimer = new MCountDownTimer(60*1000, 1*1000);
				mCountDownTimer.start();
				pb_wait.setVisibility(View.GONE);
				bt_editverificationphonecheck_getcode.setEnabled(false);
				bt_editverificationphonecheck_getcode.setText("(60)秒后重新获取");
			}
		});
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.bt_editverificationphonecheck_getcode:
			// The number is trimmed and checked by checkRegisterPhone; an invalid one shows a
			// toast and returns before any request.
			target = et_editverificationphonecheck_phone.getText().toString().trim();
			if(!DataVerificationUtils.checkRegisterPhone(target)){
				CommonUtils.showToast(EditVerificationPhoneCheckedActivity.this, "请填写有效手机号码.", 1);
				return;
			}
			// Type 1 is the same value ForgetForPasswordActivity sends for its phone check.
			mGetTelephonyVerificationCodeUtils.sendVerificationCode2Telephony(target, 1);
			break;
		case R.id.bt_editlogincheckpw_next:
			target = et_editverificationphonecheck_phone.getText().toString().trim();
			if(!DataVerificationUtils.checkRegisterPhone(target)){
				CommonUtils.showToast(EditVerificationPhoneCheckedActivity.this, "请填写有效手机号码.", 1);
				return;
			}
			String code = et_editverificationphone_checkcode.getText().toString().trim();
			if(TextUtils.isEmpty(code)){
				CommonUtils.showToast(EditVerificationPhoneCheckedActivity.this, "请输入验证码", 1);
				return;
			}
			// Sent only after both the number and a non-empty code pass; target was refreshed
			// above, so success returns the number actually submitted.
			mGetTelephonyVerificationCodeUtils.updateVerificationPhone(target, code , sp.getString("token", ""));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Drives the get-code label during the wait; each repeat-send callback starts its own
	 * instance, and none is kept in a field.
	 */
	private class MCountDownTimer extends CountDownTimer{
		public MCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			bt_editverificationphonecheck_getcode.setEnabled(true);
			bt_editverificationphonecheck_getcode.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, e.g. 45800 ms left shows "(45)秒后重新获取".
			bt_editverificationphonecheck_getcode.setText("("+millisUntilFinished/1000+")秒后重新获取");
		}
		
	}
	

}
