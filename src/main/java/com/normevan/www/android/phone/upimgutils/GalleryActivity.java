/*
 * Shows the shared picked images one at a time. current starts at the intent's ID, and show wraps
 * it with modulo and draws that bitmap under a 1-based title. Tapping the image advances current.
 * Deleting removes the current entry from Bimp.tempSelectBitmap and calls show again.
 */
package com.normevan.www.android.phone.upimgutils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;

/**
 * 预览已选图片（从extras中的ID开始），点击图片看下一张，可删除当前图片
 */
public class GalleryActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_gallery_img;
	private TextView tv_title_text;
	private int current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery);
		current = getIntent().getIntExtra("ID", 0);
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		iv_gallery_img = (ImageView) findViewById(R.id.iv_gallery_img);
		iv_gallery_img.setOnClickListener(this);
		findViewById(R.id.bt_gallery_del).setOnClickListener(this);
		show();
	}

	/**
	 * 显示当前图片，没有图片时关闭页面
	 */
	private void show() {
		int size = Bimp.tempSelectBitmap.size();
		if (size == 0) {
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			return;
		}
		// Modulo wraps past the end: current 3 with size 3 shows item 0, and an ID of 5 with 3
		// picks starts at item 2.
		current = current % size;
		iv_gallery_img.setImageBitmap(Bimp.tempSelectBitmap.get(current).getBitmap());
		tv_title_text.setText((current + 1) + "/" + size);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.iv_gallery_img:
			current++;
			show();
			break;
		case R.id.bt_gallery_del:
			// After a removal, the next item slides into current, so show displays it. Deleting
			// the last entry wraps: current 2 of size 3 becomes 0 of size 2. Deleting the only
			// entry closes the screen.
			Bimp.tempSelectBitmap.remove(current);
			show();
			break;
		default:
			break;
		}
	}
}
