/*
 * Shows a fixed explanation of the wallet service under a titled header; the only control is the
 * back arrow, which closes the screen with the right-slide animation.
 */
package com.normevan.www.android.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 连连钱包说明，由开通钱包页打开
 */
public class LLNoteActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_llnote);
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("连连钱包说明");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		TextView tv_llnote = (TextView) findViewById(R.id.tv_llnote);
		tv_llnote.setText("1. 钱包由连连支付提供，用于支付保证金、货款，以及收取货款、充值和提现。\n"
				+ "2. 开通钱包需完成实名认证，并绑定本人名下的银行卡。\n"
				+ "3. 钱包中的资金由第三方支付机构存管，支付时需输入支付密码。\n"
				+ "4. 请妥善保管支付密码，忘记时可在钱包中找回。");
	}

	@Override
	public void onClick(View v) {
		// The back arrow is the only registered view, so any click closes the screen.
		finish();
		overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
	}
}
