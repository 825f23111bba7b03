/*
 * Shows the pay-password recovery screen: onCreate inflates the layout, sets the title and back
 * arrow, then binds the form views. The back arrow and the confirm button get this class as their
 * click listener, and onClick acts on the back arrow alone, closing the screen with a right-slide
 * transition.
 */
package com.normevan.www.android.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class FindPayPwdActivity extends BaseActivity implements View.OnClickListener{

	
	private TextView tv_phonenum;//手机号码
	private EditText et_code;//输入验证码
	private Button bt_getcode;//获取验证码
	private Button et_password;//输入新密码
	private Button et_repassword;//重复输入密码
	private Button bt_confirm;//确定
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpaypwd);
		initTitle();
		init();
	}
	
	private void initTitle(){
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("找回支付密码");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}
	
	private void init(){
		tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
		et_code = (EditText) findViewById(R.id.et_code);
		bt_getcode = (Button) findViewById(R.id.bt_getcode);
		et_password = (Button) findViewById(R.id.et_password);
		et_repassword = (Button) findViewById(R.id.et_repassword);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Uses the same right-slide exit pair as the back handling in the other activities of this
		// package.
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		default:
			break;
		}
	}

}
