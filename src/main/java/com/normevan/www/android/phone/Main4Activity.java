/*
 * Shows a single image screen linked to two neighbours. Tapping the image or swiping left opens
 * Home3Activity, swiping right opens Main2Activity, and each time this activity finishes with a
 * matching slide. Touches reach the gesture detector only through onTouchEvent, so gestureInit
 * must run in onCreate before any touch arrives.
 */
package com.normevan.www.android.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class Main4Activity extends Activity implements View.OnClickListener{

	private ImageView iv_main4_img;
	//手势识别器
	private GestureDetector detector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main4);
		iv_main4_img = (ImageView) findViewById(R.id.iv_main4_img);
		iv_main4_img.setOnClickListener(this);
		gestureInit();
	}

	/**
	 * 手势识别的初始化
	 * 
	 * @Title: gestureInit
	 * @Description: 手势识别的初始化
	 * @return void
	 */
	private void gestureInit() {
		detector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// Only the horizontal raw-X distance counts, with a threshold of 200
						// pixels; velocity and vertical movement are ignored. For example, a fling
						// from x=100 to x=350 gives 250 and opens Main2Activity, while 350 to 100
						// opens Home3Activity.
						if (e2.getRawX() - e1.getRawX() > 200) {
							Intent intent = new Intent(Main4Activity.this,
									Main2Activity.class);
							startActivity(intent);
							Main4Activity.this.finish();
							Main4Activity.this.overridePendingTransition(
									R.anim.tran_right_in, R.anim.tran_right_out);
							return true;
						} else if (e1.getRawX() - e2.getRawX() > 200) {
							Intent intent = new Intent(Main4Activity.this,
									Home3Activity.class);
							startActivity(intent);
							Main4Activity.this.finish();
							Main4Activity.this.overridePendingTransition(
									R.anim.tran_left_in, R.anim.tran_left_out);
							return true;
						}
						// Flings of 200 pixels or less fall back to the default result.
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});
	}

	/**
	 * @return boolean返回 ture代表已经消耗事件 false 代表没有消耗事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's return value is discarded; the result always comes from the superclass.
		detector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_main4_img:
			// A tap on the image does the same as a left swipe.
			Intent intent = new Intent(this, Home3Activity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		default:
			break;
		}
	}
	
}
