/*
 * Shows an about screen: the title is set in code, and the version text comes from
 * CommonUtils.getOldversionName, read once at creation. The back arrow finishes the screen with
 * the right-slide animation.
 */
package com.normevan.www.android.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.utils.CommonUtils;

public class InRegardToBPaiActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inregardtobpai);
		initTitle();
		init();
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("关于可可艺术");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		TextView tv_version_note = (TextView) findViewById(R.id.tv_version_note);
		tv_version_note.setText(CommonUtils.getOldversionName(this));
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
