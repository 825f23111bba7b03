/*
 * Runs a two-tab help and feedback screen: a help list shown through a fade-in animation adapter,
 * and a feedback area with five image slots. Tapping a slot stores its number in imgIndex and
 * opens the system image picker. The picked image comes back in onActivityResult, where it is
 * scaled, shown in that slot and appended to upImgs as a base64 data URI. Each filled slot makes
 * the next one visible, so slots fill from left to right. One onClick both switches tabs and
 * routes slot taps, so the listeners set in init must be in place first.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.HelpQuestionAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.utils.CommonUtils;

import org.json.JSONArray;

public class HelpAndFeedBackActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView lv_helpandfeedback_item;
	private HelpQuestionAdapter helpQuestionAdapter;
	private TextView tv_helpandfeedback_help, tv_helpandfeedback_feedback;
	private RelativeLayout rl_helpandfeedback_help, rl_helpandfeedback_feedback;
	private View v_helpandfeedback_help, v_helpandfeedback_feedback;
	private ImageView iv_feedback_img1, iv_feedback_img2, iv_feedback_img3,
			iv_feedback_img4, iv_feedback_img5;
	private LinearLayout ll_help_domain, ll_feedback_domain;
	/**
	 * Slot (1 to 5) that receives the next picked image. onClick sets it just before the picker
	 * opens and onActivityResult reads it back, so it must not change while the picker is open.
	 */
	private int imgIndex = 1;
	
	/**
	 * Holds picked images in arrival order, each a string like "data:image/jpg;base64,...".
	 * Picking again for a slot that already has an image appends another entry and does not
	 * replace the earlier one.
	 */
	private JSONArray upImgs = new JSONArray();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpandfeedback);
		initTitle();
		init();
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("帮助与反馈");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		lv_helpandfeedback_item = (ListView) findViewById(R.id.lv_helpandfeedback_item);
		helpQuestionAdapter = new HelpQuestionAdapter(
				HelpAndFeedBackActivity.this);
		// Needs lv_helpandfeedback_item and helpQuestionAdapter to be assigned already, so it must
		// stay after both of them.
		setAlphaAdapter();
		tv_helpandfeedback_help = (TextView) findViewById(R.id.tv_helpandfeedback_help);
		tv_helpandfeedback_feedback = (TextView) findViewById(R.id.tv_helpandfeedback_feedback);
		v_helpandfeedback_help = findViewById(R.id.v_helpandfeedback_help);
		v_helpandfeedback_feedback = findViewById(R.id.v_helpandfeedback_feedback);
		rl_helpandfeedback_help = (RelativeLayout) findViewById(R.id.rl_helpandfeedback_help);
		rl_helpandfeedback_help.setOnClickListener(this);
		rl_helpandfeedback_feedback = (RelativeLayout) findViewById(R.id.rl_helpandfeedback_feedback);
		rl_helpandfeedback_feedback.setOnClickListener(this);
		ll_help_domain = (LinearLayout) findViewById(R.id.ll_help_domain);
		ll_feedback_domain = (LinearLayout) findViewById(R.id.ll_feedback_domain);
		iv_feedback_img1 = (ImageView) findViewById(R.id.iv_feedback_img1);
		iv_feedback_img1.setOnClickListener(this);
		iv_feedback_img2 = (ImageView) findViewById(R.id.iv_feedback_img2);
		iv_feedback_img2.setOnClickListener(this);
		iv_feedback_img3 = (ImageView) findViewById(R.id.iv_feedback_img3);
		iv_feedback_img3.setOnClickListener(this);
		iv_feedback_img4 = (ImageView) findViewById(R.id.iv_feedback_img4);
		iv_feedback_img4.setOnClickListener(this);
		iv_feedback_img5 = (ImageView) findViewById(R.id.iv_feedback_img5);
		iv_feedback_img5.setOnClickListener(this);
	}

	/**
	 * Wraps the question adapter in an AlphaInAnimationAdapter, hands the wrapper the list view,
	 * and then installs the wrapper, so HelpQuestionAdapter's rows reach the list only through the
	 * fade-in wrapper.
	 */
	private void setAlphaAdapter() {
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(
				helpQuestionAdapter);
		animAdapter.setAbsListView(lv_helpandfeedback_item);
		lv_helpandfeedback_item.setAdapter(animAdapter);
	}
	
	/**
	 * Asks an ACTION_PICK handler for an item from the external images collection. The result
	 * comes back to onActivityResult under request code 10600, which must match the case there.
	 */
	private void selectUpImg() {
		Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);        
		startActivityForResult(intent, 10600); 
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case 10600 :
				// data is null when the picker is backed out of, and then no slot changes.
				if(data != null) { 
					Uri selectedImage = data.getData(); 
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					// Turns the returned content URI into a file path by reading the DATA column
					// of the first row. A null cursor or an empty result ends handling without
					// touching any slot.
					Cursor c = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
					if (c == null) break;
					String picturePath;
					try {
						if (!c.moveToFirst()) break;
				        int columnIndex = c.getColumnIndex(filePathColumn[0]);  
				        picturePath = c.getString(columnIndex);  
					} finally {
						// Runs on every path, including the breaks inside the try, so the cursor
						// is closed before the path is used.
						c.close();
					}
			        // Loads the image from the path and then scales it with a limit of 2000. The
			        // same bitmap is both displayed and encoded, so the stored data matches what
			        // the slot shows.
			        Bitmap bm = CommonUtils.getScaleImage(this, picturePath);
			        bm = CommonUtils.scaleBitmap2Size(bm, 2000);
			        // Any imgIndex outside 1 to 5 falls to default, and the image is neither shown
			        // nor stored.
			        switch(imgIndex) {
				        case 1 :
				        	iv_feedback_img1.setImageBitmap(bm);
				        	// The data URI subtype is the text after the last dot of the path:
				        	// "/sdcard/DCIM/a.jpg" gives "jpg", so the entry starts
				        	// "data:image/jpg;base64,".
				        	upImgs.put("data:image/" + picturePath.substring(picturePath.lastIndexOf(".")+1, picturePath.length()) + ";base64," + CommonUtils.bitmapToBase64(bm));
				        	// Reveals the next slot so another image can be added. Slot 5 has no
				        	// next slot, so its case only shows and stores the image.
				        	iv_feedback_img2.setVisibility(ImageView.VISIBLE);
				        	break;
				        case 2 :
				        	iv_feedback_img2.setImageBitmap(bm);
				        	upImgs.put("data:image/" + picturePath.substring(picturePath.lastIndexOf(".")+1, picturePath.length()) + ";base64," + CommonUtils.bitmapToBase64(bm));
				        	iv_feedback_img3.setVisibility(ImageView.VISIBLE);
				        	break;
				        case 3 :
				        	iv_feedback_img3.setImageBitmap(bm);
				        	upImgs.put("data:image/" + picturePath.substring(picturePath.lastIndexOf(".")+1, picturePath.length()) + ";base64," + CommonUtils.bitmapToBase64(bm));
				        	iv_feedback_img4.setVisibility(ImageView.VISIBLE);
				        	break;
				        case 4 :
				        	iv_feedback_img4.setImageBitmap(bm);
				        	upImgs.put("data:image/" + picturePath.substring(picturePath.lastIndexOf(".")+1, picturePath.length()) + ";base64," + CommonUtils.bitmapToBase64(bm));
				        	iv_feedback_img5.setVisibility(ImageView.VISIBLE);
				        	break;
				        case 5 :
				        	iv_feedback_img5.setImageBitmap(bm);
				        	upImgs.put("data:image/" + picturePath.substring(picturePath.lastIndexOf(".")+1, picturePath.length()) + ";base64," + CommonUtils.bitmapToBase64(bm));
				        	break;
						default : break;
			        }
				}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// A single listener serves the back arrow, both tab headers and all five image slots, told
		// apart by view id.
		switch (v.getId()) {
		case R.id.iv_title_left:
			// The activity is finished first and the right-slide transition is set right after, so
			// the transition applies to this closing.
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		// The two tab cases mirror each other: the chosen header gets the highlight color and its
		// underline view, its content area stays visible, and the other tab's underline and area
		// are set to GONE.
		case R.id.rl_helpandfeedback_help:
			tv_helpandfeedback_feedback.setTextColor(0xffa4a4a4);
			tv_helpandfeedback_help.setTextColor(0xfffd4747);
			v_helpandfeedback_feedback.setVisibility(View.GONE);
			v_helpandfeedback_help.setVisibility(View.VISIBLE);
			ll_feedback_domain.setVisibility(View.GONE);
			ll_help_domain.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_helpandfeedback_feedback:
			tv_helpandfeedback_help.setTextColor(0xffa4a4a4);
			tv_helpandfeedback_feedback.setTextColor(0xfffd4747);
			v_helpandfeedback_help.setVisibility(View.GONE);
			v_helpandfeedback_feedback.setVisibility(View.VISIBLE);	
			ll_feedback_domain.setVisibility(View.VISIBLE);
			ll_help_domain.setVisibility(View.GONE);
			break;
		// Each slot tap stores its own number before opening the picker, so the result lands in
		// the slot that was tapped.
		case R.id.iv_feedback_img1:
			imgIndex = 1;
			selectUpImg();
			break;
		case R.id.iv_feedback_img2:
			imgIndex = 2;
			selectUpImg();
			break;
		case R.id.iv_feedback_img3:
			imgIndex = 3;
			selectUpImg();
			break;
		case R.id.iv_feedback_img4:
			imgIndex = 4;
			selectUpImg();
			break;
		case R.id.iv_feedback_img5:
			imgIndex = 5;
			selectUpImg();
			break;
		}
	}
}
