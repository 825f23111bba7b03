/*
 * Verifies the user's email with a code before opening the next email-editing step. The address
 * arrives as an Intent extra and is shown partly masked. The get-code button sends a code through
 * GetTelephonyVerificationCodeUtils and locks itself until a 60-second countdown ends. The next
 * button sends the entered code to the same helper, and only its correct-code callback opens
 * EditVerificationEmailCheckedActivity. A result coming back from that screen is passed on to this
 * screen's caller.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.GetTelephonyVerificationCodeUtils;

/**
 * 验证邮箱
 */
public class EditVerificationEmailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_editverificationemail_back;
    private Button bt_editverificationemail_next;
    private Button bt_editemail_getemailcode;
    private EditText et_editemail_code;
    private TextView tv_editemail_email;
    private ProgressBar pb_wait;
    /**
     * Replaced by a new instance on every get-code or next click, each with its own listener, so
     * only the latest request's callbacks are attached.
     */
    private GetTelephonyVerificationCodeUtils mGetTelephonyVerificationCodeUtils;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editverificationemail);
        email = getIntent().getStringExtra("email");
        init();
    }

    //初始化
    private void init() {
        iv_editverificationemail_back = (ImageView) findViewById(R.id.iv_editverificationemail_back);
        iv_editverificationemail_back.setOnClickListener(this);

        bt_editverificationemail_next = (Button) findViewById(R.id.bt_editverificationemail_next);
        bt_editverificationemail_next.setOnClickListener(this);

        bt_editemail_getemailcode = (Button) findViewById(R.id.bt_editemail_getemailcode);
        bt_editemail_getemailcode.setOnClickListener(this);
        et_editemail_code = (EditText) findViewById(R.id.et_editemail_code);
        pb_wait = (ProgressBar) findViewById(R.id.pb_wait);

        tv_editemail_email = (TextView) findViewById(R.id.tv_editemail_email);
        String substring = email.length() < 7 ? null : email.substring(3, 7);
        tv_editemail_email.setText(substring == null ? email : email.replace(substring, "****"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_editverificationemail_back:
                finish();
                overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
                break;
            case R.id.bt_editemail_getemailcode:
                // The button is locked and its text cleared while the spinner shows, so the user
                // cannot start a second send mid-request.
                bt_editemail_getemailcode.setEnabled(false);
                bt_editemail_getemailcode.setText("");
                pb_wait.setVisibility(View.VISIBLE);
                // 动态获取验证码
                mGetTelephonyVerificationCodeUtils = new GetTelephonyVerificationCodeUtils(EditVerificationEmailActivity.this);
                //验证码监听
                mGetTelephonyVerificationCodeUtils.setListener(new GetTelephonyVerificationCodeUtils.TelephonyVerificationListener() {
                    @Override
                    public void afterVerificationCorrect() {
                    }

                    @Override
                    public void afterSixtySecondRepeatSend() {
                        // Counts down 60 seconds in 1-second ticks and keeps the button disabled
                        // until onFinish re-enables it.
                        MCountDownTimer mCountDownTimer = new MCountDownTimer(60000, 1000);
                        mCountDownTimer.start();
                        pb_wait.setVisibility(View.GONE);
                        bt_editemail_getemailcode.setEnabled(false);
                        bt_editemail_getemailcode.setText("(60)秒后重新获取");
                    }

                    @Override
                    public void fail() {
                        // A failed send restores the button at once, with no countdown.
                        bt_editemail_getemailcode.setEnabled(true);
                        bt_editemail_getemailcode.setText("获取验证码");
                        pb_wait.setVisibility(View.GONE);
                    }
                });
                // The second argument picks the email channel, as the inline note says.
                mGetTelephonyVerificationCodeUtils.sendVerificationCode2Telephony(email, 2);//2为邮箱
                break;
            case R.id.bt_editverificationemail_next:
                String emailCode = et_editemail_code.getText().toString().trim();
                //1.验证码是否为空
                if (TextUtils.isEmpty(emailCode)) {
                    CommonUtils.showToast(this, "请填写邮件验证码.", 1);
                    return;
                }
                // 2.请求服务器,判断验证码是否正确
                mGetTelephonyVerificationCodeUtils = new GetTelephonyVerificationCodeUtils(EditVerificationEmailActivity.this);
                //验证码监听, 验证成功后的操作
                mGetTelephonyVerificationCodeUtils.setListener(new GetTelephonyVerificationCodeUtils.TelephonyVerificationListener() {
                    @Override
                    public void afterVerificationCorrect() {
                        Intent intent = new Intent(EditVerificationEmailActivity.this, EditVerificationEmailCheckedActivity.class);
                        // Request code 10810 is the same number onActivityResult looks for, but
                        // there it is compared with the result code.
                        startActivityForResult(intent, 10810);
                        overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
                    }

                    @Override
                    public void afterSixtySecondRepeatSend() {
                    }

                    @Override
                    public void fail() {
                    }
                });
                // Only afterVerificationCorrect does anything for this request; the other two
                // callbacks are left empty.
                mGetTelephonyVerificationCodeUtils.verificationCode(email, emailCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch tests resultCode, so any screen that returns 10810 triggers the pass-through
        // below.
        switch (resultCode) {
            case 10810:
                // Hands the same code and data back to this screen's caller and closes it without
                // an animation, so both screens leave together.
                setResult(10810, data);
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    // 自定义倒计时类
    private class MCountDownTimer extends CountDownTimer {
        public MCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns the remaining milliseconds into whole seconds, so 59500 ms
            // shows as (59).
            bt_editemail_getemailcode.setText("(" + millisUntilFinished / 1000 + ")秒后重新获取");
        }

        @Override
        public void onFinish() {
            // Runs after the full 60 seconds and puts the button back to its first state, the same
            // as the fail path does.
            bt_editemail_getemailcode.setEnabled(true);
            bt_editemail_getemailcode.setText("获取验证码");
        }
    }
}
