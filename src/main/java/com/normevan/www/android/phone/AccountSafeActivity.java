/*
 * Shows the account's bound phone number and email, each partly masked, and opens the screens that
 * bind or change them or change the login password. The phone and email arrive as intent extras in
 * onCreate and are kept in fields. onClick reads those fields to choose between a bind flow, when
 * the value is empty, and an edit flow. Updated values come back through onActivityResult, which
 * stores them and refreshes the masked text the same way init does.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AccountSafeActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout rl_verificationphone;
	private RelativeLayout rl_accountsafe_loginpw, rl_accountsafe_email;
	private TextView tv_accountsafe_phonenote, tv_accountsafe_email;

	/**
	 * Current phone and email, null or empty when unbound. The click handler uses emptiness to
	 * choose bind versus edit, so onActivityResult must keep these fields up to date.
	 */
	private String phone, email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountsafe);

		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		email = intent.getStringExtra("email");

		initTitle();

		init();
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("安全验证");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		tv_accountsafe_phonenote = (TextView) findViewById(R.id.tv_accountsafe_phonenote);
		// Characters 3 to 6 are replaced by "****": "13812345678" gives the substring "1234" and
		// shows "138****5678". replace swaps every occurrence of those four characters, and
		// substring needs at least 7 characters.
		if(!TextUtils.isEmpty(phone)){
			String subPhone = phone.substring(3, 7);
			tv_accountsafe_phonenote.setText(phone.replace(subPhone, "****"));
		}
		tv_accountsafe_email = (TextView) findViewById(R.id.tv_accountsafe_email);
		if(!TextUtils.isEmpty(email)){
			// Same masking as the phone: characters 3 to 6 of the address become "****". An
			// address shorter than 7 characters is shown as it is.
			String subEmail = email.length() < 7 ? null : email.substring(3, 7);
			tv_accountsafe_email.setText(subEmail == null ? email : email.replace(subEmail, "****"));
		}
		rl_verificationphone = (RelativeLayout) findViewById(R.id.rl_verificationphone);
		rl_verificationphone.setOnClickListener(this);
		rl_accountsafe_loginpw = (RelativeLayout) findViewById(R.id.rl_accountsafe_loginpw);
		rl_accountsafe_loginpw.setOnClickListener(this);
		rl_accountsafe_email = (RelativeLayout) findViewById(R.id.rl_accountsafe_email);
		rl_accountsafe_email.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			AccountSafeActivity.this.finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		case R.id.rl_verificationphone:{
			// An empty phone opens the bind screen with bindPhone set; otherwise the edit screen
			// gets the current number. Both use request 10800, the same number onActivityResult
			// handles as a result code.
			if(TextUtils.isEmpty(phone)){
				Intent intent = new Intent(this, EditVerificationPhoneCheckedActivity.class);
				intent.putExtra("bindPhone", true);
				startActivityForResult(intent, 10800);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			}else{
				Intent intent = new Intent(this, EditVerificationPhoneActivity.class);
				intent.putExtra("phone", phone);
				startActivityForResult(intent, 10800);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			}
			break;
		}
		case R.id.rl_accountsafe_loginpw:{
			// The password screen gets both values, and either may be null.
			Intent intent = new Intent(this, EditLoginPasswordActivity.class);
			intent.putExtra("phone", phone);
			intent.putExtra("email", email);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			break;
		}
		case R.id.rl_accountsafe_email:{
			if(TextUtils.isEmpty(email)){
				Intent intent = new Intent(this, EditVerificationEmailCheckedActivity.class);
				intent.putExtra("bindEmail", true);
				startActivityForResult(intent, 10810);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			}else{
				Intent intent = new Intent(this, EditVerificationEmailActivity.class);
				intent.putExtra("email", email);
				startActivityForResult(intent, 10810);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, not requestCode: a child screen returning 10800 is read for a
		// "phone" extra, and 10810 for a "newEmail" extra. Any other code, including a cancel,
		// leaves the fields and text unchanged.
		switch (resultCode) {
		case 10800:
			phone = data.getStringExtra("phone");
			if(!TextUtils.isEmpty(phone)){
				String subPhone = phone.substring(3, 7);
				tv_accountsafe_phonenote.setText(phone.replace(subPhone, "****"));
			}
			break;
		case 10810:
			email = data.getStringExtra("newEmail");
			if(!TextUtils.isEmpty(email)){
				String subEmail = email.length() < 7 ? null : email.substring(3, 7);
				tv_accountsafe_email.setText(subEmail == null ? email : email.replace(subEmail, "****"));
			}
			break;
		default:
			break;
		}
	}

}
