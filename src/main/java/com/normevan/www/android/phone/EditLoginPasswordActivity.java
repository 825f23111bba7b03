/*
 * Asks the user to confirm their identity with a code sent to a verified phone or email before
 * moving on to EditLoginPasswordCheckedActivity. The spinner picks the channel, sets checkType and
 * shows the phone or email with part of it masked. Each click builds a
 * GetTelephonyVerificationCodeUtils helper whose listener reacts to the outcome. The code button
 * asks the helper to send a code to target or email, and when the helper calls
 * afterSixtySecondRepeatSend a 60-second countdown keeps the button disabled. The next button
 * checks the typed code against the same address; once the code is correct, the next screen opens
 * and this one finishes.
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

/**
 * The activity is its own click listener; init registers it for the back, code and next buttons.
 */
public class EditLoginPasswordActivity extends BaseActivity implements View.OnClickListener{

	private ImageView iv_editloginpw_back;
	private TextView tv_editpasswd_inputnote;
	private TextView tv_editpasswd_phonemessage;
	private Button bt_editloginpw_getcode;
	private EditText et_editloginpw_code;
	private Button bt_editloginpw_next;
	/**
	 * Shown in place of the code button's text while a send is in progress.
	 */
	private ProgressBar pb_wait;
	/** 二次原密码验证方式1手机验证 2邮箱验证*/
	private int checkType = 1;
	private Spinner sn_editloginpw_checktype;
	private TextView tv_editloginpw_phonenote;
	/**
	 * Phone number from the "phone" extra; if it is null or empty, the phone channel cannot be
	 * chosen.
	 */
	private String target;
	/**
	 * Email from the "email" extra; the email channel likewise needs it to be non-empty.
	 */
	private String email;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editlogin_passwd);
		Intent intent = getIntent();
		target = intent.getStringExtra("phone");
		email = intent.getStringExtra("email");
		// init sets up the spinner, whose selection decides checkType; until then checkType is 1,
		// the phone channel.
		init();
	}
	
	
	/**
	 * 控件初始
	 */
	private void init() {
		tv_editloginpw_phonenote = (TextView)findViewById(R.id.tv_editloginpw_phonenote);
		et_editloginpw_code = (EditText)findViewById(R.id.et_editloginpw_code);
		bt_editloginpw_getcode = (Button)findViewById(R.id.bt_editloginpw_getcode);
		bt_editloginpw_getcode.setOnClickListener(this);
		bt_editloginpw_next = (Button)findViewById(R.id.bt_editloginpw_next);
		bt_editloginpw_next.setOnClickListener(this);
		iv_editloginpw_back = (ImageView)findViewById(R.id.iv_editloginpw_back);
		iv_editloginpw_back.setOnClickListener(this);
		tv_editpasswd_phonemessage = (TextView)findViewById(R.id.tv_editpasswd_phonemessage);
		tv_editpasswd_inputnote = (TextView)findViewById(R.id.tv_editpasswd_inputnote);
		pb_wait = (ProgressBar)findViewById(R.id.pb_wait);
		sn_editloginpw_checktype = (Spinner)findViewById(R.id.sn_editloginpw_checktype);
		List<String> list = new ArrayList<String>();
		list.add("已验证手机");
		list.add("已验证邮箱");
		// Spinner positions 0 and 1 match the phone and email cases in MOnItemSelectedListener.
		ArrayAdapter<String> dataAdapter=new ArrayAdapter<String>(this,R.drawable.simple_customspinner_item,list); 
		dataAdapter.setDropDownViewResource(R.drawable.simple_customspinner_item);
		sn_editloginpw_checktype.setAdapter(dataAdapter);
		sn_editloginpw_checktype.setOnItemSelectedListener(new MOnItemSelectedListener());
	}
	
	
	@Override
	public void onClick(View v) {
		// This runs before the switch, and only when the code button is clicked.
		final boolean sending = v.getId()==R.id.bt_editloginpw_getcode;
		if(sending){
			// The button is disabled and blanked, so a second send cannot start until fail or the
			// countdown enables it again.
			bt_editloginpw_getcode.setEnabled(false);
			bt_editloginpw_getcode.setText("");
			pb_wait.setVisibility(View.VISIBLE);
		}
		// A new helper and listener are created per click. After a failed send, the fail callback
		// re-enables the code button and hides the progress bar.
		GetTelephonyVerificationCodeUtils mGetTelephonyVerificationCodeUtils = new GetTelephonyVerificationCodeUtils(this);
		mGetTelephonyVerificationCodeUtils.setListener(new GetTelephonyVerificationCodeUtils.TelephonyVerificationListener() {
			
			@Override
			public void fail() {
				// Helpers created for back or next clicks leave the code button alone when they
				// fail.
				if(!sending){
					return;
				}
				bt_editloginpw_getcode.setEnabled(true);
				bt_editloginpw_getcode.setText("获取验证码");
				pb_wait.setVisibility(View.GONE);
			}
			
			@Override
			public void afterVerificationCorrect() {
				// Reached after verificationCode reports a correct code; this screen is finished,
				// so going back from the next screen does not return here.
				Intent intent = new Intent(EditLoginPasswordActivity.this,EditLoginPasswordCheckedActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			
			@Override
			public void afterSixtySecondRepeatSend() {
				// Counts down 60000 ms in 1000 ms steps; the text set below covers the time before
				// the first tick.
				MCountDownTimer mCountDownTimer2 = new MCountDownTimer(60000, 1000);
				mCountDownTimer2.start();
				pb_wait.setVisibility(View.GONE);
				bt_editloginpw_getcode.setEnabled(false);
				bt_editloginpw_getcode.setText("(60)"+"秒后重新获取");
			}
		});
		
		switch (v.getId()) {
		// Back still builds a helper above but never calls it.
		case R.id.iv_editloginpw_back:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.bt_editloginpw_getcode:
			// checkType 1 sends to target and 2 to email, passing the same number as the second
			// argument.
			if(checkType==1){
				mGetTelephonyVerificationCodeUtils.sendVerificationCode2Telephony(target, 1);
			}else if(checkType==2){
				mGetTelephonyVerificationCodeUtils.sendVerificationCode2Telephony(email, 2);
			}
			break;
		case R.id.bt_editloginpw_next:
			// The code is trimmed; empty input only shows a toast and nothing is verified.
			String code = et_editloginpw_code.getText().toString().trim();
			if(TextUtils.isEmpty(code)){
				CommonUtils.showToast(this, "请输入验证码", 1);
				return;
			}else{
				if(checkType==1){
					mGetTelephonyVerificationCodeUtils.verificationCode(target, code);
				}else if(checkType==2){
					mGetTelephonyVerificationCodeUtils.verificationCode(email, code);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the remaining whole seconds on the code button, for example "(45)" with 45500 ms left,
	 * and enables the button again when the time runs out.
	 */
	private class MCountDownTimer extends CountDownTimer{
		public MCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			bt_editloginpw_getcode.setEnabled(true);
			bt_editloginpw_getcode.setText("获取验证码");
		}
		@Override
		public void onTick(long millisUntilFinished) {
			bt_editloginpw_getcode.setText("("+millisUntilFinished/1000+")秒后重新获取");
		}
	}
	
	
	private class MOnItemSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			// checkType changes only when the chosen channel has an address; otherwise a toast
			// appears and the previous checkType and texts stay.
			switch (position) {
			case 0:
				if(TextUtils.isEmpty(target)){
					CommonUtils.showToast(EditLoginPasswordActivity.this, "请先绑定手机.", 1);
					return;
				}
				checkType = 1;
				// Masks characters 4 to 7, so target needs at least 7 characters; for example
				// "12300004567" takes "0000" and shows "123****4567". replace swaps every
				// occurrence of those four characters, not only the first.
				String str =  target.substring(3, 7);
				tv_editloginpw_phonenote.setText("已验证手机："+target.replace(str, "****"));
				bt_editloginpw_getcode.setText("获取短信验证码");
				tv_editpasswd_phonemessage.setText("若该手机号码无法验收短信，请您拨打客服电话400-111-111申述更改验证手机");
				tv_editpasswd_inputnote.setText("请填写短信校验码");
				break;
			case 1:
				if(TextUtils.isEmpty(email)){
					CommonUtils.showToast(EditLoginPasswordActivity.this, "请先绑定邮箱.", 1);
					return;
				}
				// As in the phone case, checkType changes only after the email check passes.
				checkType = 2;
				// Same masking as for the phone, applied to the email. An email shorter than 7
				// characters is shown as it is.
				String str1 =  email.length() < 7 ? null : email.substring(3, 7);
				tv_editloginpw_phonenote.setText("已验证邮箱："+(str1 == null ? email : email.replace(str1, "****")));
				bt_editloginpw_getcode.setText("获取邮箱验证码");
				tv_editpasswd_phonemessage.setText("若该邮箱无法接收邮件，请您拨打客服电话400-111-111申述更改验证邮箱");
				tv_editpasswd_inputnote.setText("请填写邮箱校验码");
				break;
			default:
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
		
	}
}
