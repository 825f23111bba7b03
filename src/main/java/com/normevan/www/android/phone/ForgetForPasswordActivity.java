/*
 * Lets a user who forgot the login password prove ownership of a bound phone or email with a code.
 * A spinner picks the channel and sets action to "phoneCheck" or "emailCheck", which changes
 * labels and hints and the type sent with the code request. Each click creates a
 * GetTelephonyVerificationCodeUtils with a listener; the get-code button requests a code, and the
 * next button submits the value and code for checking. On success the listener opens
 * EditLoginPasswordCheckedActivity with forgetPasswd, action and finalNum, then closes this
 * screen. The other callbacks restore the button or start a 60-second countdown.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.GetTelephonyVerificationCodeUtils;

import java.util.ArrayList;
import java.util.List;

public class ForgetForPasswordActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_forgetpasswd_phonenum;
	private EditText et_forgetpasswd_checkcode;
	private Button bt_forgetpasswd_getcode;
	private Button bt_forgetpassword_next;
	private Spinner sn_forgetpasswd_checktype;
	private ImageView iv_forgetpasswd_back;
	private ProgressBar pb_wait;
	private TextView tv_forgetpasswd_checknote;
	/**
	 * Stays "" until the spinner reports a selection; any value other than "phoneCheck", ""
	 * included, takes the email branches for toasts and sends type 2.
	 */
	private String action = "";
	/**
	 * Assigned only by the next click, before verificationCode runs, so the success callback
	 * forwards the value that was checked rather than whatever the field holds later.
	 */
	private String finalNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpasswd);
		init();
	}

	private void init(){
		bt_forgetpasswd_getcode = (Button) findViewById(R.id.bt_forgetpasswd_getcode);
		iv_forgetpasswd_back = (ImageView) findViewById(R.id.iv_forgetpasswd_back);
		bt_forgetpassword_next = (Button) findViewById(R.id.bt_forgetpassword_next);
		et_forgetpasswd_phonenum = (EditText) findViewById(R.id.et_forgetpasswd_phonenum);
		et_forgetpasswd_checkcode = (EditText) findViewById(R.id.et_forgetpasswd_checkcode);
		tv_forgetpasswd_checknote = (TextView) findViewById(R.id.tv_forgetpasswd_checknote);
		bt_forgetpasswd_getcode.setOnClickListener(this);
		bt_forgetpassword_next.setOnClickListener(this);
		iv_forgetpasswd_back.setOnClickListener(this);
		// 初始化下拉列表的适配器
		sn_forgetpasswd_checktype = (Spinner) findViewById(R.id.sn_forgetpasswd_checktype);
		// The order here must match positions 0 and 1 in MOnItemSelectedListener; reordering or
		// adding entries needs both places changed.
		List<String> list = new ArrayList<String>();
		list.add("已验证手机");
		list.add("已验证邮箱");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				this, R.drawable.simple_customspinner_item, list);
		dataAdapter.setDropDownViewResource(R.drawable.simple_customspinner_item);
		sn_forgetpasswd_checktype.setAdapter(dataAdapter);
		// 监听验证方式被选中
		sn_forgetpasswd_checktype.setOnItemSelectedListener(new MOnItemSelectedListener());
		pb_wait = (ProgressBar) findViewById(R.id.pb_wait);
	}
	
	@Override
	public void onClick(View v) {
		// Built fresh per click, so the listener's callbacks act on the button and progress bar of
		// this screen for that request only.
		final GetTelephonyVerificationCodeUtils mGetTelephonyVerificationCodeUtils = new GetTelephonyVerificationCodeUtils(this);
		mGetTelephonyVerificationCodeUtils.setListener(new GetTelephonyVerificationCodeUtils.TelephonyVerificationListener() {
			
			@Override
			public void afterVerificationCorrect() {
				Intent intent = new Intent(ForgetForPasswordActivity.this , EditLoginPasswordCheckedActivity.class);
				intent.putExtra("forgetPasswd", true);
				intent.putExtra("action", action);
				intent.putExtra("finalNum", finalNum);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			
			@Override
			public void fail() {
				pb_wait.setVisibility(View.GONE);
				bt_forgetpasswd_getcode.setEnabled(true);
				bt_forgetpasswd_getcode.setText("获取验证码");
			}
			
			@Override
			public void afterSixtySecondRepeatSend() {
				MCountDownTimer mCountDownTimer = new MCountDownTimer(60*1000, 1*1000);
				mCountDownTimer.start();
				pb_wait.setVisibility(View.GONE);
				bt_forgetpasswd_getcode.setEnabled(false);
				bt_forgetpasswd_getcode.setText("(60)秒后重新获取");
			}
		});
		switch (v.getId()) {
		case R.id.bt_forgetpasswd_getcode:
			// The same field holds a phone number or an email address; only emptiness is checked
			// here, with the toast chosen by action.
			String num = et_forgetpasswd_phonenum.getText().toString().trim();
			if(TextUtils.isEmpty(num)){
				if("phoneCheck".equals(action)){
					CommonUtils.showToast(ForgetForPasswordActivity.this, "请填写绑定的手机号码", 1);
				}else{
					CommonUtils.showToast(ForgetForPasswordActivity.this, "请填写绑定的邮箱地址", 1);
				}
				return;
			}
			// Disabled and blanked while a code is asked for. It is restored through fail() or
			// the countdown.
			bt_forgetpasswd_getcode.setEnabled(false);
			bt_forgetpasswd_getcode.setText("");
			pb_wait.setVisibility(View.VISIBLE);
			// Channel code for the request: 1 when action is "phoneCheck", otherwise 2, e.g.
			// "emailCheck" gives 2.
			int typeVerification = 0;
			if("phoneCheck".equals(action)){
				typeVerification = 1;
			}else{
				typeVerification = 2;
			}
			mGetTelephonyVerificationCodeUtils.sendVerificationCode2Telephony(num , typeVerification);
			break;
		case R.id.iv_forgetpasswd_back:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.bt_forgetpassword_next:
			// Stored in the field rather than a local variable because afterVerificationCorrect
			// reads it later to pass on.
			finalNum = et_forgetpasswd_phonenum.getText().toString().trim();
			if(TextUtils.isEmpty(finalNum)){
				if("phoneCheck".equals(action)){
					CommonUtils.showToast(ForgetForPasswordActivity.this, "请填写绑定的手机号码", 1);
				}else{
					CommonUtils.showToast(ForgetForPasswordActivity.this, "请填写绑定的邮箱地址", 1);
				}
				return;
			}
			String code = et_forgetpasswd_checkcode.getText().toString().trim();
			if(TextUtils.isEmpty(code)){
				
				CommonUtils.showToast(ForgetForPasswordActivity.this, "请输入验证码", 1);
				return;
			}
			// Only the code is checked here; the next screen receives finalNum and action as
			// extras for the password step.
			mGetTelephonyVerificationCodeUtils.verificationCode(finalNum, code);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Counts down the resend wait; onFinish re-enables the button with the plain get-code label,
	 * not the channel-specific one.
	 */
	private class MCountDownTimer extends CountDownTimer{
		public MCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			bt_forgetpasswd_getcode.setEnabled(true);
			bt_forgetpasswd_getcode.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, truncated: 12900 ms shows "(12)秒后重新获取".
			bt_forgetpasswd_getcode.setText("("+millisUntilFinished/1000+")秒后重新获取");
		}
		
	}
	
	// 验证方式选择监听器
	private class MOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Position 0 selects phone and 1 selects email; any other position leaves action and
			// all labels as they were.
			switch (position) {
			case 0:
				action = "phoneCheck";
				tv_forgetpasswd_checknote.setText("已绑定的手机号码");
				bt_forgetpasswd_getcode.setText("获取短信验证码");
				et_forgetpasswd_phonenum.setHint("验证手机号码");
				et_forgetpasswd_checkcode.setHint("短信验证码");
				break;
			case 1:
				action = "emailCheck";
				tv_forgetpasswd_checknote.setText("已绑定的邮箱地址");
				bt_forgetpasswd_getcode.setText("获取邮箱验证码");
				et_forgetpasswd_phonenum.setHint("验证邮箱地址");
				et_forgetpasswd_checkcode.setHint("邮箱验证码");
				break;
			default:
				break;
			}
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}

	}
	
}
