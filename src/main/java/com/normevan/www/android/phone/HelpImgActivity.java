/*
 * Shows fixed help images for one help topic, chosen by the "title" string extra of the launching
 * intent, which also becomes the screen title. init compares the title with four topic names and
 * loads one to three drawables into the three image views. Any other title, or no title, leaves
 * all three views empty. Only the back arrow gets a listener, and tapping it closes the screen
 * with a slide animation.
 */
package com.normevan.www.android.phone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.utils.CommonUtils;

@SuppressLint("NewApi")
public class HelpImgActivity extends BaseActivity implements View.OnClickListener{
	private ImageView iv_helpimg;
	private ImageView iv_helpimg2;
	private ImageView iv_helpimg3;
	private String title = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpimg);
		// getStringExtra returns null when the extra is missing. The constant-first equals calls
		// in init then fail every branch instead of throwing.
		title = getIntent().getStringExtra("title");
		// init runs before initTitle, but both only read title, so their order does not matter.
		init();
		initTitle();
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText(title);
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}
	
	private void init() {
		iv_helpimg = (ImageView) findViewById(R.id.iv_helpimg);
		iv_helpimg2 = (ImageView) findViewById(R.id.iv_helpimg2);
		iv_helpimg3 = (ImageView) findViewById(R.id.iv_helpimg3);
		if("宝隆保真".equals(title)) {
			iv_helpimg.setImageBitmap(CommonUtils.readBitMap(this, R.drawable.blbz));
		} else if("包退换货".equals(title)) {
			iv_helpimg.setImageBitmap(CommonUtils.readBitMap(this, R.drawable.bthh));
			iv_helpimg2.setImageBitmap(CommonUtils.readBitMap(this, R.drawable.bthh2));
		} else if("拍卖规则".equals(title)) {
			iv_helpimg.setImageBitmap(CommonUtils.readBitMap(this, R.drawable.pmgz));
			iv_helpimg2.setImageBitmap(CommonUtils.readBitMap(this, R.drawable.pmgz2));
			iv_helpimg3.setImageBitmap(CommonUtils.readBitMap(this, R.drawable.pmgz3));
		} else if("拍卖保证金".equals(title)) {
			iv_helpimg.setImageBitmap(CommonUtils.readBitMap(this, R.drawable.pmbzj));
		}
	}

	/**
	 * Every click closes the screen, because the back arrow is the only view registered with this
	 * listener.
	 */
	@Override
	public void onClick(View v) {
		finish();
		overridePendingTransition(R.anim.tran_right_in,
				R.anim.tran_right_out);
	}
}
