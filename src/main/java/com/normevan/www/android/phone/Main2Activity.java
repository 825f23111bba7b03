/*
 * First guide screen: a tap on the full-screen image or a leftward fling opens Main4Activity and
 * finishes this one.
 */
package com.normevan.www.android.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 引导页，点击或向左滑动进入下一页引导页(Main4Activity)
 */
public class Main2Activity extends Activity implements View.OnClickListener{

	private ImageView iv_main2_img;
	//手势识别器
	private GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		iv_main2_img = (ImageView) findViewById(R.id.iv_main2_img);
		iv_main2_img.setOnClickListener(this);
		detector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// A fling counts only if the finger moved more than 200 pixels leftward in
						// raw screen coordinates; from x=700 to x=450 is 250 and advances.
						if (e1.getRawX() - e2.getRawX() > 200) {
							next();
							return true;
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});
	}

	/**
	 * 图片铺满全屏会先消耗触摸事件，所以在分发时识别手势；滑动已处理时不再交给图片，避免同时触发点击
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event) || super.dispatchTouchEvent(event);
	}

	@Override
	public void onClick(View view) {
		next();
	}

	/**
	 * 进入下一页引导页
	 */
	private void next() {
		startActivity(new Intent(this, Main4Activity.class));
		// finish() removes this page from the back stack, so back from the next page does not
		// return here.
		finish();
		overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
	}
}
