/*
 * Shows the bind-card layout and handles only its back image, which finishes the activity with the
 * right-slide transition.
 */
package com.normevan.www.android.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 绑定银联卡页面
 *
 *
 */
public class BindUnionPayActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_bindunionpay_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindunionpay);
		init();
	}

	/**
	 * 初始化视图和事件监听
	 */
	private void init() {
		iv_bindunionpay_back = (ImageView) findViewById(R.id.iv_bindunionpay_back);
		// The activity is its own click listener; onClick dispatches by view id.
		iv_bindunionpay_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_bindunionpay_back: // 返回
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;

		default:
			break;
		}
	}
}
