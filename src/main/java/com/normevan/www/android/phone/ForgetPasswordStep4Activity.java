/*
 * Shows the last step of a password-reset flow: a 10-second countdown whose remaining whole
 * seconds appear in a text view. When the countdown ends, the screen opens LoginActivity and
 * finishes itself. The back arrow closes the screen early. onDestroy cancels the timer, so a
 * screen that is already closed does not open the login page later.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ForgetPasswordStep4Activity extends BaseActivity implements View.OnClickListener {

	private TextView tv_forgetpw_step4_jumphome;
	private MCountDownTimer mCountDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword_step4);
		initTitle();
		init();
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) this.findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) this.findViewById(R.id.tv_title_text);
		tv_title_text.setText("设置新密码");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		tv_forgetpw_step4_jumphome = (TextView) this.findViewById(R.id.tv_forgetpw_step4_jumphome);

		// 跳转倒数
		mCountDownTimer = new MCountDownTimer(10000, 1000);
		// The timer runs for 10000 ms in total and ticks every 1000 ms, so the label counts down
		// to the login jump.
		mCountDownTimer.start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_title_left:
			this.finish();
			this.overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCountDownTimer != null) {
			// Cancelling stops onFinish from starting LoginActivity after this activity has been
			// destroyed.
			mCountDownTimer.cancel();
		}
	}

	private class MCountDownTimer extends CountDownTimer {

		public MCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Intent intent = new Intent(ForgetPasswordStep4Activity.this, LoginActivity.class);
			startActivity(intent);
			ForgetPasswordStep4Activity.this.finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so a tick at 9400 ms left shows "9".
			tv_forgetpw_step4_jumphome.setText(millisUntilFinished / 1000 + "");
		}

	}
}
