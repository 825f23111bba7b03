/*
 * Runs the second recovery step: the user picks a phone or email channel, receives a code on it,
 * and has the code checked before moving on. The contact fields come from step 1's intent extras
 * and fill the dropdown list. A click on "get code" chooses the channel and starts a 60-second
 * countdown. It creates a GetTelephonyVerificationCodeUtils and sends the code. A click on "next"
 * asks that same object to verify the code. Its success callback opens ForgetPasswordStep3Activity
 * with the channel type and the address.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.custom.AbstractSpinerAdapter;
import com.normevan.www.android.phone.custom.SpinerPopWindow;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.GetTelephonyVerificationCodeUtils;

import java.util.ArrayList;
import java.util.List;

public class ForgetPasswordStep2Activity extends BaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	private Button bt_forgetpw_next;
	private CheckBox cb_confirmbail_protocol;
	private EditText et_forgetpwstep2_checkcode;
	private TextView tv_forgetpw_getcode, tv_forgetpw_spinner;
	/**
	 * Display labels for the dropdown: telPhone stands for the phone channel and emailName for the
	 * email channel.
	 */
	private List<String> nameList = new ArrayList<String>();
	private SpinerPopWindow mSpinerPopWindow;
	private GetTelephonyVerificationCodeUtils mGetTelephonyVerificationCodeUtils;

	/**
	 * Filled once in onCreate from step 1's extras; a missing key leaves the field null.
	 */
	private String phone, emailName, email, telPhone, name, code, userCode;
	/**
	 * Set only in the get-code branch, to phone or email. A non-empty value here therefore means
	 * mGetTelephonyVerificationCodeUtils has already been created.
	 */
	private String finalNum;
	/**
	 * 1 means the code goes by SMS and 2 means email. It is sent both to the code sender and to
	 * step 3.
	 */
	private int type = 0;
	private int typeVerification = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword_step2);
		Intent intent = getIntent();
		userCode = intent.getStringExtra("userCode");
		name = intent.getStringExtra("name");
		telPhone = intent.getStringExtra("telPhone");
		phone = intent.getStringExtra("phone");
		emailName = intent.getStringExtra("emailName");
		email = intent.getStringExtra("email");

		initTitle();
		init();
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("验证身份");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		et_forgetpwstep2_checkcode = (EditText) findViewById(R.id.et_forgetpwstep2_checkcode);
		tv_forgetpw_getcode = (TextView) findViewById(R.id.tv_forgetpw_getcode);
		tv_forgetpw_getcode.setOnClickListener(this);
		tv_forgetpw_spinner = (TextView) findViewById(R.id.tv_forgetpw_spinner);
		tv_forgetpw_spinner.setOnClickListener(this);
		bt_forgetpw_next = (Button) findViewById(R.id.bt_forgetpw_next);
		bt_forgetpw_next.setOnClickListener(this);
		cb_confirmbail_protocol = (CheckBox) findViewById(R.id.cb_confirmbail_protocol);

		// Each label is added only when its real address was supplied, so with neither present the
		// dropdown is empty and "get code" stays blocked by the empty-selection check.
		if (!TextUtils.isEmpty(phone))
			nameList.add(telPhone);
		if (!TextUtils.isEmpty(email))
			nameList.add(emailName);

		mSpinerPopWindow = new SpinerPopWindow(this);
		// The popup is built once; later selections only change the spinner text through setHero.
		mSpinerPopWindow.refreshData(nameList, 0);
		mSpinerPopWindow.setItemListener(this);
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
			if (!cb_confirmbail_protocol.isChecked()) {
				CommonUtils.showToast(this, "请同意示例平台服务条款", 1);
				return;
			}
			code = et_forgetpwstep2_checkcode.getText().toString().trim();
			// This check also ensures the verifier exists before it is used, because finalNum is
			// only set where the verifier is created.
			if (TextUtils.isEmpty(finalNum) || TextUtils.isEmpty(code)) {
				CommonUtils.showToast(this, "请正确完善验证信息",
						1);
				return;
			}
			// The result is reported asynchronously through the listener set in the get-code
			// branch.
			mGetTelephonyVerificationCodeUtils.verificationCode(finalNum, code);
			break;
		case R.id.tv_forgetpw_spinner:
			showSpinWindow();
			break;
		case R.id.tv_forgetpw_getcode:
			// The channel is decided from the visible dropdown text and not from a stored index.
			String tempNum = tv_forgetpw_spinner.getText().toString();
			if (TextUtils.isEmpty(tempNum)) {
				CommonUtils.showToast(this, "请选择验证方式",
						1);
				return;
			}
			// 开始60秒倒计时
			MCountDownTimer mCountDownTimer = new MCountDownTimer(60 * 1000,
					1000);
			mCountDownTimer.start();
			// A label containing neither 'm' nor 'n' selects SMS to phone; any label with one of
			// those letters selects email.
			if (tempNum.indexOf("m") < 0 && tempNum.indexOf("n") < 0) {
				// 发送手机短信
				type = 1;
				finalNum = phone;
			} else {
				type = 2;
				finalNum = email;
			}
			// A fresh verifier and listener are created on each click, replacing the object that
			// "next" will use.
			mGetTelephonyVerificationCodeUtils = new GetTelephonyVerificationCodeUtils(
					this);
			mGetTelephonyVerificationCodeUtils
					.setListener(new GetTelephonyVerificationCodeUtils.TelephonyVerificationListener() {

						// On failure the button is re-enabled at once, even if the countdown is
						// still running.
						@Override
						public void fail() {
							// 验证失败
							tv_forgetpw_getcode.setEnabled(true);
							tv_forgetpw_getcode.setText("获取验证码");
						}

						// The extras "type" and "account" are the keys ForgetPasswordStep3Activity
						// reads.
						@Override
						public void afterVerificationCorrect() {
							// 验证成功
							Intent intent = new Intent(
									ForgetPasswordStep2Activity.this,
									ForgetPasswordStep3Activity.class);
							intent.putExtra("type", type);
							intent.putExtra("account", finalNum);
							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.tran_left_in,
									R.anim.tran_left_out);
						}

						// Disables the get-code label and shows the full 60 seconds, matching the
						// countdown length.
						@Override
						public void afterSixtySecondRepeatSend() {
							// 60秒后可重新获取
							tv_forgetpw_getcode.setEnabled(false);
							tv_forgetpw_getcode.setText("("
									+ 60 + ")"
									+ "秒后重新获取");
						}
					});
			
				// The SMS or email channel is chosen by type; the reply comes back through the
				// listener above.
				mGetTelephonyVerificationCodeUtils
						.sendVerificationCode2Telephony(finalNum, type);
			
			break;
		}
	}

	private void showSpinWindow() {
		// Makes the popup match the width of the text view and anchors it directly below it.
		mSpinerPopWindow.setWidth(tv_forgetpw_spinner.getWidth());
		mSpinerPopWindow.showAsDropDown(tv_forgetpw_spinner);
	}

	private void setHero(int pos) {
		// Guards the list lookup with the range given; only a position inside nameList yields a
		// label.
		if (pos >= 0 && pos <= nameList.size()) {
			String value = nameList.get(pos);
			tv_forgetpw_spinner.setText(value);
		}
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}

	private class MCountDownTimer extends CountDownTimer {

		/**
		 * The code uses a total of 60000 ms with 1000 ms ticks.
		 */
		public MCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			tv_forgetpw_getcode.setEnabled(true);
			tv_forgetpw_getcode.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			// Whole seconds remaining are shown by integer division; for example, 59400 ms / 1000
			// shows "(59)".
			tv_forgetpw_getcode.setText("("
					+ millisUntilFinished / 1000 + ")" + "秒后重新获取");
		}
	}
}
