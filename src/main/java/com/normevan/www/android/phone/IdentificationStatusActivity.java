/*
 * Shows the outcome of an identity verification. onCreate reads the flow type, status code, name,
 * ID number and phone from the launching intent. It then sets the title from the flow type and the
 * status and step images from the status code. The only action is the back button, which finishes
 * the screen.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class IdentificationStatusActivity extends BaseActivity implements View.OnClickListener {
	private String name, idcard, phone;
	/**
	 * 1 and 3 give the real-name title, 2 the art-institution title; other values keep the
	 * layout's title.
	 */
	private int identificationAct = 0;
	private int stat_user = 2;// 验证状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identificationstatus);

		Intent intent = getIntent();
		identificationAct = intent.getIntExtra("identificationAct", 1);
		// Read as an int. An absent extra gives 5, which shows the waiting state.
		stat_user = intent.getIntExtra("stat_user", 5);
		name = intent.getStringExtra("name");
		idcard = intent.getStringExtra("idcard");
		phone = intent.getStringExtra("phone");

		initTitle();
		init();
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);

		switch (identificationAct) {
		case 1:
			tv_title_text.setText("实名认证 ");
			break;
		case 2:
			tv_title_text.setText("艺术机构认证");
			break;
		case 3:
			tv_title_text.setText("实名认证");
			break;
		}
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	/**
	 * Fills the three text views from the extras and picks the images; a missing string extra
	 * arrives as null.
	 */
	private void init() {
        ImageView iv_step = (ImageView) findViewById(R.id.iv_step);
        ImageView iv_status = (ImageView) findViewById(R.id.iv_status);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		TextView tv_idcard = (TextView) findViewById(R.id.tv_idcard);
		TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_name.setText(name);
		tv_idcard.setText(idcard);
		tv_phone.setText(phone);
        // 0 shows failure and 2 success, both at step 3; 5 shows waiting at step 2; any other
        // status leaves both images unset.
        switch (stat_user) {
            case 0:
                iv_status.setBackgroundResource(R.drawable.identification_status_fail);
                iv_step.setBackgroundResource(R.drawable.identification_step3);
                break;
            case 2:
                iv_status.setBackgroundResource(R.drawable.identification_status_success);
                iv_step.setBackgroundResource(R.drawable.identification_step3);
                break;
            case 5:
                iv_status.setBackgroundResource(R.drawable.identification_status_wait);
                iv_step.setBackgroundResource(R.drawable.identification_step2);
                break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		}
	}
}
