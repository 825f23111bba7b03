/*
 * Shows the current phone number partly masked, sends a code to it, checks the entered code and,
 * when it is correct, opens EditVerificationPhoneCheckedActivity for a result. Each click builds a
 * new GetTelephonyVerificationCodeUtils with one listener before the switch, so sending and
 * verifying share the same callbacks. When the next screen answers with result code 10800, its
 * "phone" value is passed back with the same code and this screen closes.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.GetTelephonyVerificationCodeUtils;

/**
 * 
 * @ClassName: EditVerificationPhoneActivity
 * 
 */
public class EditVerificationPhoneActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView et_editverificationphone_code;// 验证码
	private Button bt_editverificationphone_getcode;// 获取验证码
	private Button bt_editverification_next;
	private TextView tv_editverificationphone_phonenote;
	private ProgressBar pb_wait;

	/**
	 * Set from the "phone" extra; init() cuts characters 3 to 7 from it, so it needs at least
	 * seven characters.
	 */
	private String target = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editverificationphone);

		target = getIntent().getStringExtra("phone");
		
		initTitle();
		init();
	}

	/**
	 * 初始化标签内容
	 */
	private void initTitle() {

		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("修改手机验证");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);

	}

	private void init() {

		tv_editverificationphone_phonenote = (TextView) findViewById(R.id.tv_editverificationphone_phonenote);
		// For "13812345678", substring(3, 7) is "1234" and the replace below shows "138****5678".
		String phone=target.substring(3, 7);
		
		tv_editverificationphone_phonenote.setText("当前手机号是："+ target.replace(phone,"****"));
		// The cast to TextView also holds for an EditText, which extends TextView.
		et_editverificationphone_code = (TextView) findViewById(R.id.et_editverificationphone_code);
		bt_editverification_next = (Button) findViewById(R.id.bt_editverification_next);
		bt_editverification_next.setOnClickListener(this);

		bt_editverificationphone_getcode = (Button) findViewById(R.id.bt_editverificationphone_getcode);
		bt_editverificationphone_getcode.setOnClickListener(this);

		pb_wait = (ProgressBar) findViewById(R.id.pb_wait);
	}

	@Override
	public void onClick(View v) {

		// 此处回调主要处理60秒按钮操作处理
		GetTelephonyVerificationCodeUtils mGetTelephonyVerificationCodeUtils = new GetTelephonyVerificationCodeUtils(
				this);

		// The listener is attached before the switch, so it serves whichever of send or verify the
		// click leads to.
		mGetTelephonyVerificationCodeUtils
				.setListener(new GetTelephonyVerificationCodeUtils.TelephonyVerificationListener() {

					@Override
					public void fail() {

						pb_wait.setVisibility(View.GONE);
						bt_editverificationphone_getcode.setEnabled(true);
						bt_editverificationphone_getcode.setText("获取验证码");
					}

					@Override
					public void afterVerificationCorrect() {

						// 打开修改手机验证
						Intent i = new Intent(
								EditVerificationPhoneActivity.this,
								EditVerificationPhoneCheckedActivity.class);
						// The answer comes back in onActivityResult, which matches on result code
						// 10800, not on this request code.
						startActivityForResult(i, 10800);
						overridePendingTransition(R.anim.tran_left_in,
								R.anim.tran_left_out);
					}

					@Override
					public void afterSixtySecondRepeatSend() {

						MCountDownTimer mCountDownTimer = new MCountDownTimer(
								60 * 1000, 1000);
						mCountDownTimer.start();
						pb_wait.setVisibility(View.GONE);
						bt_editverificationphone_getcode.setEnabled(false);
						bt_editverificationphone_getcode.setText("(60)秒后重新获取");
					}
				});

		switch (v.getId()) {
		case R.id.iv_title_left:

			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		case R.id.bt_editverificationphone_getcode:// 获取验证码
			// The button stays disabled with the spinner shown until fail restores it or the
			// resend callback starts the countdown.
			bt_editverificationphone_getcode.setEnabled(false);
			bt_editverificationphone_getcode.setText("");
			pb_wait.setVisibility(View.VISIBLE);
			mGetTelephonyVerificationCodeUtils.sendVerificationCode2Telephony(target, 1);
			break;
		case R.id.bt_editverification_next:// 确定下一步
			String code = et_editverificationphone_code.getText().toString()
					.trim();

			if (TextUtils.isEmpty(code)) {

				CommonUtils.showToast(this, "请输入验证码", 1);
				return;
			}
			mGetTelephonyVerificationCodeUtils.verificationCode(target, code);

			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result code, such as a cancelled next screen, leaves this screen open; for
		// 10800, data must carry the "phone" extra.
		switch (resultCode) {
		case 10800:
			Intent i = new Intent(EditVerificationPhoneActivity.this,
					AccountSafeActivity.class);
			i.putExtra("phone", data.getStringExtra("phone"));
			setResult(10800, i);
			finish();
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

			bt_editverificationphone_getcode.setEnabled(true);
			bt_editverificationphone_getcode.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// 7300 ms left gives 7300 / 1000 = 7, shown as "(7)秒后重新获取".
			bt_editverificationphone_getcode.setText("("
					+ millisUntilFinished / 1000 + ")秒后重新获取");

		}

	}

}
