/*
 * Edits one user-center value and returns it to the caller through setResult, using the incoming
 * resultCode both as the mode and as the result code. Modes 10111, 10112 and 10114 prefill the
 * text field with oldInfo, and 10111 also shows a note and requires a trimmed length of 4 to 20.
 * Mode 10113 hides the name row and shows four options whose taps set resultInfo to "1" through
 * "4". Confirm puts resultInfo under "resultInfo" and finishes.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.utils.CommonUtils;

public class UserCenterSetNameActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_usercentersetname_back;
	private TextView tv_usercentersetname_confirm,usercentersetname_clear;
	private EditText et_usercenterset_name;
	private TextView tv_usercenterset_note;
	private String oldInfo;
	/**
	 * Comes from the "resultCode" extra and defaults to 0, which is the same value as
	 * RESULT_CANCELED when passed back to setResult.
	 */
	private int resultCode = 0;
	/**
	 * Starts empty. In mode 10113 it starts as the marked choice, oldInfo, and then holds the
	 * last choice tapped.
	 */
	private String resultInfo = "";
	
	//显示用户认证类别
	private RelativeLayout rl_ucset_name,rl_configm_ysj,rl_confirm_scj,rl_confirm_ysahz,rl_confirm_ysjjg;
	private LinearLayout ll_ucset_type;
	/**
	 * Selection icons for mode 10113; they are only looked up in that mode, so initView and the
	 * option click cases depend on it.
	 */
	private ImageView iv_configm_ysj,iv_confirm_scj,iv_confirm_ysahz,iv_confirm_ysjjg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenterset_name);
		Intent intent = getIntent();
		oldInfo = intent.getStringExtra("oldInfo");
		resultCode = intent.getIntExtra("resultCode", 0);
		init();
	}
	
	private void init() {
		et_usercenterset_name = (EditText) findViewById(R.id.et_usercenterset_name);
		
		// oldInfo is null when the extra is missing; the field is then left empty.
		if (oldInfo != null
				&& (resultCode == 10111
				|| resultCode == 10112
				|| resultCode == 10114)) {
			et_usercenterset_name.setText(oldInfo);
			et_usercenterset_name.setSelection(oldInfo.length());
		}
		
		iv_usercentersetname_back = (ImageView) findViewById(R.id.iv_usercentersetname_back);
		iv_usercentersetname_back.setOnClickListener(this);
		tv_usercentersetname_confirm = (TextView) findViewById(R.id.tv_usercentersetname_confirm);
		tv_usercentersetname_confirm.setOnClickListener(this);
		usercentersetname_clear = (TextView) findViewById(R.id.usercentersetname_clear);
		usercentersetname_clear.setOnClickListener(this);
		switch (resultCode) {
		case 10111:
			tv_usercenterset_note = (TextView) findViewById(R.id.tv_usercenterset_note);
			tv_usercenterset_note.setVisibility(View.VISIBLE);
			break;
		case 10113:
			rl_ucset_name = (RelativeLayout) findViewById(R.id.rl_ucset_name);
			ll_ucset_type = (LinearLayout) findViewById(R.id.ll_ucset_type);
			rl_ucset_name.setVisibility(View.GONE);
			ll_ucset_type.setVisibility(View.VISIBLE);
			
			rl_configm_ysj = (RelativeLayout) findViewById(R.id.rl_configm_ysj);
			rl_configm_ysj.setOnClickListener(this);
			rl_confirm_scj = (RelativeLayout) findViewById(R.id.rl_confirm_scj);
			rl_confirm_scj.setOnClickListener(this);
			rl_confirm_ysahz = (RelativeLayout) findViewById(R.id.rl_confirm_ysahz);
			rl_confirm_ysahz.setOnClickListener(this);
			rl_confirm_ysjjg = (RelativeLayout) findViewById(R.id.rl_confirm_ysjjg);
			rl_confirm_ysjjg.setOnClickListener(this);
			
			iv_configm_ysj = (ImageView) findViewById(R.id.iv_configm_ysj);
			iv_confirm_scj = (ImageView) findViewById(R.id.iv_confirm_scj);
			iv_confirm_ysahz = (ImageView) findViewById(R.id.iv_confirm_ysahz);
			iv_confirm_ysjjg = (ImageView) findViewById(R.id.iv_confirm_ysjjg);
			initView();
			// Only "1" to "4" mark an option; any other oldInfo leaves all four unmarked, yet it
			// is still copied into resultInfo.
			if ("1".equals(oldInfo)) {
				iv_configm_ysj.setBackgroundResource(R.drawable.authentication_click);
			} else if ("2".equals(oldInfo)) {
				iv_confirm_scj.setBackgroundResource(R.drawable.authentication_click);
			} else if ("3".equals(oldInfo)) {
				iv_confirm_ysahz.setBackgroundResource(R.drawable.authentication_click);
			} else if ("4".equals(oldInfo)) {
				iv_confirm_ysjjg.setBackgroundResource(R.drawable.authentication_click);
			}
			resultInfo = oldInfo;
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_usercentersetname_back:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.tv_usercentersetname_confirm:
			// In mode 10113 the tapped option already sits in resultInfo, so the hidden text field
			// is not read.
			if (resultCode!=10113) {
				resultInfo = et_usercenterset_name.getText().toString().trim();
			}
			
			if (resultCode==10111) {
				if ("".equals(resultInfo)) {
					CommonUtils.showToast(this, "用户名不能为空！", Toast.LENGTH_LONG);
					break;
				}
				// Lengths count the trimmed text: "  abc " becomes "abc", length 3, and is
				// rejected; each failed check breaks out before setResult, keeping the screen
				// open.
				if (resultInfo.length() < 4) {
					CommonUtils.showToast(this, "用户名不能少于4位！", Toast.LENGTH_LONG);
					break;
				}
				if (resultInfo.length() > 20) {
					CommonUtils.showToast(this, "用户名不能多于20位！", Toast.LENGTH_LONG);
					break;
				}
			}
			Intent intent = new Intent(this, UserCenterSetActivity.class);
			intent.putExtra("resultInfo", resultInfo);
			// Modes other than 10111 return the trimmed text without any check, even when it is
			// empty.
			setResult(resultCode, intent);
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.usercentersetname_clear:
			et_usercenterset_name.setText("");
			break;
		case R.id.rl_configm_ysj:
			// Clearing all four icons first keeps exactly one option marked; these click cases
			// only fire in mode 10113, the one mode that registers their listeners.
			initView();
			iv_configm_ysj.setBackgroundResource(R.drawable.authentication_click);
			resultInfo = "1";
			break;
		case R.id.rl_confirm_scj:
			initView();
			iv_confirm_scj.setBackgroundResource(R.drawable.authentication_click);
			resultInfo = "2";
			break;
		case R.id.rl_confirm_ysahz:
			initView();
			iv_confirm_ysahz.setBackgroundResource(R.drawable.authentication_click);
			resultInfo = "3";
			break;
		case R.id.rl_confirm_ysjjg:
			initView();
			iv_confirm_ysjjg.setBackgroundResource(R.drawable.authentication_click);
			resultInfo = "4";
			break;
		default:
			break;
		}
	}
	
	/**
	 * Resets every option icon to the unmarked image; the icons are null outside mode 10113, so it
	 * must only run there.
	 */
	private void initView() {
		iv_configm_ysj.setBackgroundResource(R.drawable.authentication_not_click);
		iv_confirm_scj.setBackgroundResource(R.drawable.authentication_not_click);
		iv_confirm_ysahz.setBackgroundResource(R.drawable.authentication_not_click);
		iv_confirm_ysjjg.setBackgroundResource(R.drawable.authentication_not_click);
	}
	
}
