/*
 * Displays fixed posting rules as plain text under a header with the same topic; the back arrow is
 * the only control and closes the screen with the right-slide animation.
 */
package com.normevan.www.android.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 发布须知，由发布商品页标题栏右侧帮助按钮打开
 */
public class ReleaseAttentionActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_releaseattention);
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("发布须知");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		TextView tv_releaseattention = (TextView) findViewById(R.id.tv_releaseattention);
		tv_releaseattention.setText("1. 请如实填写商品名称、分类、属性和描述，并上传清晰的实物图片，最多9张。\n"
				+ "2. 不得发布国家法律法规禁止流通的物品及仿冒品。\n"
				+ "3. 发布拍卖、直售、急售、议价商品需先开通钱包。\n"
				+ "4. 交易成交后请按约定及时发货。");
	}

	@Override
	public void onClick(View v) {
		// The back arrow is the only view using this listener, so no id check is needed.
		finish();
		overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
	}
}
