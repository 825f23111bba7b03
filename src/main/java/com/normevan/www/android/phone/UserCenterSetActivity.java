/*
 * Screen for viewing and editing the signed-in user's profile. It fetches the profile by POST,
 * caches some fields in the "config" preferences and fills the views. Each edit updates mUserInfo
 * and posts the whole profile back. Name, signature, type and hobby are edited in
 * UserCenterSetNameActivity; sex and avatar come from a shared bottom panel, and birth from a date
 * panel. Request threads reach the main thread through mHandler with codes 202 (loaded) and 201
 * (saved); a successful save triggers a fresh load. It also stores the push and update-notice
 * switches locally and handles logout.
 */
package com.normevan.www.android.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hyphenate.chat.EMClient;
import com.normevan.www.android.phone.custom.SettingItemView;
import com.normevan.www.android.phone.domain.UserInfo;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Being its own click listener lets one onClick, switching on view id, handle every tap registered
 * in initTitle and init.
 */
public class UserCenterSetActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * rl_usercenterset_bottombt is one two-button panel shared by the avatar and sex choices;
	 * rl_usercenterset_bottombirthdate holds the date picker.
	 */
	private RelativeLayout rl_usercenterset_bottombt, rl_usercenterset_sex, rl_usercenterset_birthdate, rl_usercenterset_bottombirthdate;
	private RelativeLayout rl_usercenterset_addr, rl_usercenterset_accountsafe, rl_usercenterset_name;
	private SettingItemView siv_update_note;
	/**
	 * The first and second buttons are relabelled before the panel opens, and onClick picks the
	 * action from their current label text.
	 */
	private Button bt_usercenterset_cancelbottombt, bt_usercenterset_first, bt_usercenterset_second;
	private TextView tv_usercenterset_sex, tv_usercenterset_birthdate, tv_usercenterset_versionnum;
	private Button bt_usercenterset_canceldate, bt_usercenterset_outlogin;
	private TextView tv_usercenterset_name;
	private DatePicker dp_usercenterset_birthdate;
	private ToggleButton tb_usercenterset_msgpush;
	/**
	 * Both come from the "config" file; the single editor is reused for every write, and each
	 * write is followed by commit.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	private ImageView iv_usercenterset_head;
	
	private RelativeLayout rl_uc_signture, rl_uc_type, rl_uc_settag;
	private TextView tv_usercenterset_signature, tv_ucset_type, tv_ucset_hobby;
	
	/**
	 * Null until the first successful load; it is assigned in the request callback and read on the
	 * main thread through mHandler.
	 */
	private UserInfo mUserInfo;
	/**
	 * Base64 of the last chosen photo, empty until one is picked; once set, every later update
	 * sends it again.
	 */
	private String avatar = ""; // 头像字符串
	/**
	 * signature, type and hobby are sent from these fields rather than from mUserInfo; the handler
	 * refreshes them after each load and edit results overwrite them, with type kept as its
	 * numeric code in text.
	 */
	private String signature = "";
	private String type = "";
	private String hobby = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenterset);
		
		// initTitle and init must run before loadServerData, because the load reads sp and its
		// handler writes through edit and fills the views.
		initTitle();
		init();
		loadServerData();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 更新界面
	 */
	protected void setViewContent() {
		// 头像
		if (TextUtils.isEmpty(mUserInfo.getAvatar())) {
			iv_usercenterset_head.setImageResource(R.drawable.userinfohead);
		} else {
			imageLoader.displayImage(mUserInfo.getAvatar(),
					iv_usercenterset_head);
		}
		// 设置昵称
		tv_usercenterset_name.setText(mUserInfo.getUsername());
		// 设置性别
		tv_usercenterset_sex.setText(mUserInfo.getSex());
		// 设置生日
		if ("无可奉告".equals(mUserInfo.getBirth())) {
			tv_usercenterset_birthdate.setText("无可奉告");
			// 设置DatePicker默认时间
			dp_usercenterset_birthdate.init(1990, 9, 10, new DatePicker.OnDateChangedListener(){
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					// Each picker change rewrites the label as yyyy-MM-dd, so the label always
					// holds the date the confirm button will save.
					Calendar calendar = Calendar.getInstance();
					calendar.set(year, monthOfYear, dayOfMonth);
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					String birth = format.format(calendar.getTime());
					tv_usercenterset_birthdate.setText(birth);
				}
			});
		} else {
			String birth = DateTimeUtils.getStrYMDTime(Long.parseLong(mUserInfo.getBirth()));
			tv_usercenterset_birthdate.setText(birth);
			
			// 设置DatePicker默认时间（月份从0开始）
			String[] birthArr = birth.split("-");
			dp_usercenterset_birthdate.init(Integer.parseInt(birthArr[0]), Integer.parseInt(birthArr[1]) - 1, 
					Integer.parseInt(birthArr[2]), new DatePicker.OnDateChangedListener(){
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					Calendar calendar = Calendar.getInstance();
					calendar.set(year, monthOfYear, dayOfMonth);
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					String birth = format.format(calendar.getTime());
					tv_usercenterset_birthdate.setText(birth);
				}
			});
		}
		// 设置签名
		tv_usercenterset_signature.setText(mUserInfo.getSignature());
		// 设置身份
		if (mUserInfo.getType() == 1) {
			tv_ucset_type.setText("艺术家");
		} else if (mUserInfo.getType() == 2) {
			tv_ucset_type.setText("收藏家");
		} else if (mUserInfo.getType() == 3) {
			tv_ucset_type.setText("艺术爱好者");
		} else if (mUserInfo.getType() == 4) {
			tv_ucset_type.setText("艺术家机构");
		}
		// 设置个人喜好
		tv_ucset_hobby.setText(mUserInfo.getHobby());
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("编辑资料");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		// 偏好文件
		sp = CommonUtils.getSP(this, "config");
		edit = sp.edit();
		
		tv_usercenterset_name = (TextView) findViewById(R.id.tv_usercenterset_name);
		rl_usercenterset_bottombt = (RelativeLayout) findViewById(R.id.rl_usercenterset_bottombt);
		bt_usercenterset_cancelbottombt = (Button) findViewById(R.id.bt_usercenterset_cancelbottombt);
		bt_usercenterset_first = (Button) findViewById(R.id.bt_usercenterset_first);
		bt_usercenterset_second = (Button) findViewById(R.id.bt_usercenterset_second);
		rl_usercenterset_sex = (RelativeLayout) findViewById(R.id.rl_usercenterset_sex);
		tv_usercenterset_sex = (TextView) findViewById(R.id.tv_usercenterset_sex);
		tv_usercenterset_birthdate = (TextView) findViewById(R.id.tv_usercenterset_birthdate);
		rl_usercenterset_birthdate = (RelativeLayout) findViewById(R.id.rl_usercenterset_birthdate);
		rl_usercenterset_bottombirthdate = (RelativeLayout) findViewById(R.id.rl_usercenterset_bottombirthdate);
		dp_usercenterset_birthdate = (DatePicker) findViewById(R.id.dp_usercenterset_birthdate);
		rl_usercenterset_addr = (RelativeLayout) findViewById(R.id.rl_usercenterset_addr);
		rl_usercenterset_addr.setOnClickListener(this);
		rl_usercenterset_accountsafe = (RelativeLayout) findViewById(R.id.rl_usercenterset_accountsafe);
		rl_usercenterset_accountsafe.setOnClickListener(this);
		rl_usercenterset_name = (RelativeLayout) findViewById(R.id.rl_usercenterset_name);
		rl_usercenterset_name.setOnClickListener(this);
		bt_usercenterset_canceldate = (Button) findViewById(R.id.bt_usercenterset_canceldate);
		bt_usercenterset_canceldate.setOnClickListener(this);
		rl_usercenterset_birthdate.setOnClickListener(this);
		rl_usercenterset_sex.setOnClickListener(this);
		bt_usercenterset_cancelbottombt.setOnClickListener(this);
		bt_usercenterset_first.setOnClickListener(this);
		bt_usercenterset_second.setOnClickListener(this);
		
		// 消息推送
		tb_usercenterset_msgpush = (ToggleButton) findViewById(R.id.tb_usercenterset_msgpush);
		// A missing key counts as on.
		if (sp.getBoolean("umpush", true)) {
			tb_usercenterset_msgpush.setChecked(true);
		} else {
			tb_usercenterset_msgpush.setChecked(false);
		}
		tb_usercenterset_msgpush
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							CommonUtils.showToast(UserCenterSetActivity.this,
									"开启消息推送", 1);
							// Only the "umpush" flag is stored here; nothing else in this screen
							// acts on it.
							edit.putBoolean("umpush", true);
						} else {
							CommonUtils.showToast(UserCenterSetActivity.this,
									"关闭消息推送", 1);
							edit.putBoolean("umpush", false);
						}
						edit.commit();
					}
				});
		// 退出登录
		bt_usercenterset_outlogin = (Button) findViewById(R.id.bt_usercenterset_outlogin);
		bt_usercenterset_outlogin.setOnClickListener(this);
		// 版本号
		tv_usercenterset_versionnum = (TextView) findViewById(R.id.tv_usercenterset_versionnum);
		tv_usercenterset_versionnum.setText("版本："
				+ CommonUtils.getOldversionName(this));
		// 判断是否登录
		boolean islogin = sp.getBoolean("islogin", false);
		// The button is shown only when logged in; otherwise it keeps the visibility set in the
		// layout.
		if (islogin) { // 显示
			bt_usercenterset_outlogin.setVisibility(View.VISIBLE);
		}
		// 版本更新提示
		siv_update_note = (SettingItemView) findViewById(R.id.siv_update_note);
		// A missing key counts as on.
		boolean isupdate = sp.getBoolean("isupdate", true);
		siv_update_note.setChecked(isupdate);
		siv_update_note.setOnClickListener(this);
		
		iv_usercenterset_head = (ImageView) findViewById(R.id.iv_usercenterset_head);
		iv_usercenterset_head.setOnClickListener(this);
		
		rl_uc_signture = (RelativeLayout) findViewById(R.id.rl_uc_signture);
		rl_uc_signture.setOnClickListener(this);
		rl_uc_type = (RelativeLayout) findViewById(R.id.rl_uc_type);
		rl_uc_type.setOnClickListener(this);
		rl_uc_settag = (RelativeLayout) findViewById(R.id.rl_uc_settag);
		rl_uc_settag.setOnClickListener(this);
		tv_usercenterset_signature = (TextView) findViewById(R.id.tv_usercenterset_signature);
		tv_ucset_type = (TextView) findViewById(R.id.tv_ucset_type);
		tv_ucset_hobby = (TextView) findViewById(R.id.tv_ucset_hobby);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		// Both panels are hidden first, the buttons are relabelled for camera and album, and
		// passing GONE makes setVisibilityAnimation fade the panel in.
		case R.id.iv_usercenterset_head:
			setRelativeHide();
			bt_usercenterset_first.setText("拍 照");
			bt_usercenterset_second.setText("打开相册");
			setVisibilityAnimation(rl_usercenterset_bottombt, View.GONE);
			break;
		case R.id.rl_usercenterset_name:
			Intent intent = new Intent(this, UserCenterSetNameActivity.class);
			// The request code is also sent as the "resultCode" extra so the shared editor knows
			// the field; onActivityResult routes by the same code: 10111 name, 10112 hobby, 10113
			// type, 10114 signature.
			intent.putExtra("oldInfo", tv_usercenterset_name.getText().toString().trim());
			intent.putExtra("resultCode", 10111);
			startActivityForResult(intent, 10111);
			
			overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
			break;
		case R.id.rl_usercenterset_sex:
			setRelativeHide();
			bt_usercenterset_first.setText("男");
			bt_usercenterset_second.setText("女");
			setVisibilityAnimation(rl_usercenterset_bottombt, View.GONE);
			break;
		case R.id.rl_usercenterset_birthdate:
			// The label is reset to the picker's current date before the panel opens. If the user
			// confirms without moving the picker, that date is what gets saved.
			Calendar pickerDate = Calendar.getInstance();
			pickerDate.set(dp_usercenterset_birthdate.getYear(), dp_usercenterset_birthdate.getMonth(), dp_usercenterset_birthdate.getDayOfMonth());
			tv_usercenterset_birthdate.setText(new SimpleDateFormat("yyyy-MM-dd").format(pickerDate.getTime()));
			// Both panels are hidden so that only the date panel shows once it fades in.
			setRelativeHide();
			setVisibilityAnimation(rl_usercenterset_bottombirthdate,
					View.GONE);
			break;
		case R.id.rl_uc_signture:
			// These entries need the loaded profile, so taps before a successful load do nothing.
			if (mUserInfo == null) {
				break;
			}
			Intent intent2 = new Intent(this, UserCenterSetNameActivity.class);
			intent2.putExtra("oldInfo", mUserInfo.getSignature());
			intent2.putExtra("resultCode", 10114);
			startActivityForResult(intent2, 10114);
			
			overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
			break;
		case R.id.rl_uc_type:
			if (mUserInfo == null) {
				break;
			}
			Intent intent3 = new Intent(this, UserCenterSetNameActivity.class);
			// The type is passed as its numeric code in text, e.g. "2".
			intent3.putExtra("oldInfo", mUserInfo.getType()+"");
			intent3.putExtra("resultCode", 10113);
			startActivityForResult(intent3, 10113);
			
			overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
			break;
		case R.id.rl_uc_settag:
			if (mUserInfo == null) {
				break;
			}
			Intent intent4 = new Intent(this, UserCenterSetNameActivity.class);
			intent4.putExtra("oldInfo", mUserInfo.getHobby());
			intent4.putExtra("resultCode", 10112);
			startActivityForResult(intent4, 10112);
			
			overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
			break;
		case R.id.rl_usercenterset_accountsafe:
			if (mUserInfo == null) {
				break;
			}
			Intent intent5 = new Intent(this, AccountSafeActivity.class);
			intent5.putExtra("phone", mUserInfo.getPhone());
			intent5.putExtra("email", mUserInfo.getEmail());
			this.startActivity(intent5);
			overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
			break;
		case R.id.rl_usercenterset_addr:
			Intent intent6 = new Intent(this, ReceiveAddressActivity.class);
			intent6.putExtra("managerAddr", true);
			this.startActivity(intent6);
			overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
			break;
		case R.id.siv_update_note:// 检查通知
			// Each tap flips the stored "isupdate" flag and the item's checked state and text
			// together.
			if (siv_update_note.isChecked()) {
				siv_update_note.setChecked(false);
				siv_update_note.setTextInfo(false);
				edit.putBoolean("isupdate", false);
			} else {
				siv_update_note.setChecked(true);
				siv_update_note.setTextInfo(true);
				edit.putBoolean("isupdate", true);
			}
			edit.commit();
			break;
		case R.id.bt_usercenterset_outlogin:// 退出登录
			// The confirm dialog appears only while the preferences say the user is logged in.
			if (sp.getBoolean("islogin", false)) {
				// 弹出确认框
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("确定要退出吗?");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Local logout runs first, then the button is hidden and the
								// screen closed, and finally the chat client is signed out.
								dialog.dismiss();
								CommonUtils.logOut(UserCenterSetActivity.this);
								bt_usercenterset_outlogin.setVisibility(View.GONE);
								finish();
								EMClient.getInstance().logout(false);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
			break;
		case R.id.bt_usercenterset_canceldate:
			// This button saves the date: the yyyy-MM-dd label goes through getTimeYMD, is divided
			// by 1000 and stored as the birth string, then the profile is posted and passing
			// VISIBLE fades the panel out.
			mUserInfo.setBirth(DateTimeUtils.getTimeYMD(tv_usercenterset_birthdate.getText().toString().trim()) / 1000 + "");
			sendUpdateUserInfo();
			setVisibilityAnimation(rl_usercenterset_bottombirthdate, View.VISIBLE);
			break;
		case R.id.bt_usercenterset_first:
			// The label decides the action: "拍 照" opens the camera; "男" saves male as the sex.
			if ("拍 照".equals(bt_usercenterset_first.getText().toString().trim())) {// 拍 照
				saveFullImage();
			} else if ("男".equals(bt_usercenterset_first.getText().toString().trim())) {// 男
				mUserInfo.setSex("男");
				sendUpdateUserInfo();
				tv_usercenterset_sex.setText("男");
				// The panel is visible at this point, so passing its visibility fades it out.
				setVisibilityAnimation(rl_usercenterset_bottombt, rl_usercenterset_bottombt.getVisibility());
			}
			break;
		case R.id.bt_usercenterset_second:
			if ("打开相册".equals(bt_usercenterset_second.getText().toString().trim())) {// 打开相册
				// Opens the gallery picker; the chosen image returns under request code 10600.
				Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, 10600);
			} else if ("女".equals(bt_usercenterset_second.getText().toString().trim())) {// 女
				mUserInfo.setSex("女");
				sendUpdateUserInfo();
				tv_usercenterset_sex.setText("女");
				setVisibilityAnimation(rl_usercenterset_bottombt, rl_usercenterset_bottombt.getVisibility());
			}
			break;
		case R.id.bt_usercenterset_cancelbottombt:// 取消
			setVisibilityAnimation(rl_usercenterset_bottombt, rl_usercenterset_bottombt.getVisibility());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hides both bottom panels at once with no animation.
	 */
	private void setRelativeHide() {
		rl_usercenterset_bottombt.setVisibility(View.GONE);
		rl_usercenterset_bottombirthdate.setVisibility(View.GONE);
	}
	
	  /* 
     * 通用淡入淡出动画
     */
    private void setVisibilityAnimation(RelativeLayout rl, int visibility) {
    	// The argument is the panel's current state and the call toggles it: VISIBLE fades out
    	// over 500 ms and sets GONE, GONE fades in and sets VISIBLE, and any other value such as
    	// INVISIBLE does nothing.
    	switch (visibility) {
		case View.VISIBLE:
	    	AlphaAnimation mAlphaAnimation = new AlphaAnimation(1.0f,0);
	        mAlphaAnimation.setDuration(500);
	        rl.startAnimation(mAlphaAnimation);
	        rl.setVisibility(View.GONE);
			break;
		case View.GONE:
			AlphaAnimation mAlphaAnimation2 = new AlphaAnimation(0,1.0f);
			mAlphaAnimation2.setDuration(500);
			rl.startAnimation(mAlphaAnimation2);
			rl.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
    }
    
	/**
	 * 拍照获取图片
	 */
	private void saveFullImage() {
		// 调用相机拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
        // No output URI is supplied, so the camera returns its picture as a Bitmap in the "data"
        // extra, read under request code 10500.
        startActivityForResult(intent, 10500);  
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A result without an Intent is ignored for every request code, so no views or fields
		// change.
		if (data == null) { // 无数据
			return;
		}
		
		switch (requestCode) {
		case 10500:
			switch (resultCode) {
			case RESULT_OK:
				// The picture is scaled, shown, Base64-encoded into avatar and then posted, so
				// avatar must be set before sendUpdateUserInfo.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				Bitmap scaleBitmap2Size = CommonUtils.scaleBitmap2Size(photo, 50);;  
                iv_usercenterset_head.setImageBitmap(scaleBitmap2Size);  
                
                avatar = CommonUtils.bitmapToBase64(scaleBitmap2Size);
                sendUpdateUserInfo();
                
            	// The local copy is written after the upload request has started and regardless of
            	// its outcome.
            	if (Environment.getExternalStorageState().equals(  
                        Environment.MEDIA_MOUNTED)) {  
	                File path = new File(Environment.getExternalStorageDirectory().toString()  
	                        + "/normevan/head");  
	                if (!path.exists()) {  
	                    path.mkdirs();  
	                }
	                // Each new photo overwrites the same kekearthead.jpg under the normevan/head
	                // folder on external storage. Nothing is written when storage is not mounted.
	                String fileName = new File(path, "kekearthead.jpg").getPath();
	                FileOutputStream out;  
	                try {  
	                    out = new FileOutputStream(fileName);  
	                    // 格式为 JPEG
	                    scaleBitmap2Size.compress(Bitmap.CompressFormat.JPEG, 100, out);  
	                } catch (FileNotFoundException e) {  
	                    e.printStackTrace();  
	                }
            	}
				break;
			default:
				break;
			}
			break;
		case 10600: // 相册
			//getContentResolver()可以换成内容提供器对象cr.query(uri, projection, selection, selectionArgs, sortOrder),这样的话，首先要定义内容提供器对象  
            Uri selectedImage = data.getData();  
            // The picked URI is queried for its DATA column to get a file path; a null or empty
            // cursor ends the case with nothing changed.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };  
  
            Cursor cursor = getContentResolver().query(selectedImage,  
                    filePathColumn, null, null, null);  
            if (cursor == null) break;
            String picturePath;
            try {
                if (!cursor.moveToFirst()) break;
  
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);  
                picturePath = cursor.getString(columnIndex);//获取到文件地址  
            } finally {
                // The finally block closes the cursor even when the empty-cursor break leaves the
                // try.
                cursor.close();  
            }
  
            // From here the gallery image follows the same scale, show, encode, post and save
            // steps as a camera photo.
            Bitmap scaleImage = CommonUtils.getScaleImage(this, picturePath);
            Bitmap scaleBitmap2Size = CommonUtils.scaleBitmap2Size(scaleImage, 50); 
            iv_usercenterset_head.setImageBitmap(scaleBitmap2Size); 
            
            avatar = CommonUtils.bitmapToBase64(scaleBitmap2Size);
            sendUpdateUserInfo();
            
        	if (Environment.getExternalStorageState().equals(  
                    Environment.MEDIA_MOUNTED)) {  
                File path = new File(Environment.getExternalStorageDirectory().toString()  
                        + "/normevan/head");  
                if (!path.exists()) {  
                    path.mkdirs();  
                }
                String fileName = new File(path, "kekearthead.jpg").getPath();
                FileOutputStream out;  
                try {  
                    out = new FileOutputStream(fileName);  
                    // 格式为 JPEG
                    scaleBitmap2Size.compress(Bitmap.CompressFormat.JPEG, 100, out);  
                } catch (FileNotFoundException e) {  
                    e.printStackTrace();  
                }
        	}	
			break;
		case 10111:
			// The editor returns its text in the "resultInfo" extra; the label, mUserInfo and the
			// request are all updated from it.
			String newUName = data.getStringExtra("resultInfo");
			tv_usercenterset_name.setText(newUName);
			mUserInfo.setUsername(newUName);
			sendUpdateUserInfo();
			break;
		case 10112:
			hobby = data.getStringExtra("resultInfo");
			tv_ucset_hobby.setText(hobby);
			mUserInfo.setHobby(hobby);
			sendUpdateUserInfo();
			break;
		case 10113:
			type = data.getStringExtra("resultInfo");
			// The labels match setViewContent; parseInt below needs the returned text to be a
			// decimal integer such as "3".
			if ("1".equals(type)) {
				tv_ucset_type.setText("艺术家");
			} else if ("2".equals(type)){
				tv_ucset_type.setText("收藏家");
			} else if ("3".equals(type)){
				tv_ucset_type.setText("艺术爱好者");
			} else if ("4".equals(type)){
				tv_ucset_type.setText("艺术家机构");
			}
			mUserInfo.setType(Integer.parseInt(type));
			sendUpdateUserInfo();
			break;
		case 10114:
			signature = data.getStringExtra("resultInfo");
			tv_usercenterset_signature.setText(signature);
			mUserInfo.setSignature(signature);
			sendUpdateUserInfo();
			break;
		default:
			break;
		}
	}
	
	/**
	 * What tells mHandler that mUserInfo has just been loaded.
	 */
	private static final int RESPONSE_SERVER = 202;
	
	/**
	 *  向服务器请求用户数据
	 *  
	 */
	private void loadServerData() {
		// 没有网络
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
			return;
		}
		
		// 开启对话框
		CommonUtils.startDialog(this, "请稍后.");
		
		new Thread() {
			public void run() {
				// 请求参数
				JSONObject jsonParams = new JSONObject();
				try {
					// Token and user code come from the preferences, with an empty string when
					// absent.
					jsonParams.put("token", sp.getString("token", ""));
					jsonParams.put("userCode", sp.getString("usercode", ""));
					
					StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);

					CommonUtils.loadData(UserCenterSetActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.getuserinfo, params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if (!TextUtils.isEmpty(info.result)) {
								JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
								if (null != resultJb) {
									try {
										// Success parses the profile and signals mHandler; an
										// expired token stops the dialog, logs out locally and
										// opens the login dialog; any other code shows the
										// server's errorMsg.
										if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
											// mUserInfo is assigned before the message is sent, so
											// the handler always sees the new profile.
											mUserInfo = ResponseParser.responseParse2UserInfo(resultJb);
											mHandler.sendEmptyMessage(RESPONSE_SERVER);
										} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
											CommonUtils.stopDialog();
											CommonUtils.logOut(UserCenterSetActivity.this);
											CommonUtils.loginDialog(UserCenterSetActivity.this);
										} else {
											CommonUtils.stopDialog();
											CommonUtils.showToast(UserCenterSetActivity.this, resultJb.getString("errorMsg"), 1);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									CommonUtils.stopDialog();
									CommonUtils.showToast(UserCenterSetActivity.this, "获取个人信息失败，请稍后再试.", 1);
								}
							}
						}

						@Override
						public void onFailure(HttpException exception, String message) {
							CommonUtils.stopDialog();
							CommonUtils.showToast(UserCenterSetActivity.this, "网络无响应，请稍后再试.", 1);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * What tells mHandler that the server accepted a profile change.
	 */
	private static final int UPDATE_USERINFO_SUCCESS = 201;
	
	/**
	 *  提交修改信息
	 *  
	 */
	private void sendUpdateUserInfo() {
		// 没有网络
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
			return;
		}
		
		new Thread() {
			public void run() {
				// 请求参数
				JSONObject jsonParams = new JSONObject();
				try {
					jsonParams.put("token", sp.getString("token", ""));
					
					// Avatar goes out only after a photo has been chosen, prefixed with a JPEG
					// data URI header.
					if (!"".equals(avatar)) {
						jsonParams.put("avatar", "data:image/jpg;base64,"+avatar);
					}
					
					// The whole profile goes out on each change: username, sex and birth from
					// mUserInfo, the rest from the fields.
					jsonParams.put("username", mUserInfo.getUsername());
					jsonParams.put("sex", mUserInfo.getSex());
					jsonParams.put("birth", mUserInfo.getBirth());
					jsonParams.put("signature", signature);
					jsonParams.put("type", type);
					jsonParams.put("hobby", hobby);
					
					StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);

					CommonUtils.loadData(UserCenterSetActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.chuserinfo, params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if (!TextUtils.isEmpty(info.result)) {
								JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
								if (null != resultJb) {
									try {
										if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
											mHandler.sendEmptyMessage(UPDATE_USERINFO_SUCCESS);
										} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
											CommonUtils.stopDialog();
											CommonUtils.logOut(UserCenterSetActivity.this);
											CommonUtils.loginDialog(UserCenterSetActivity.this);
										} else {
											CommonUtils.stopDialog();
											CommonUtils.showToast(UserCenterSetActivity.this, resultJb.getString("errorMsg"), 1);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									CommonUtils.stopDialog();
									CommonUtils.showToast(UserCenterSetActivity.this, "修改个人信息失败，请稍后再试.", 1);
								}
							}
						}

						@Override
						public void onFailure(HttpException exception, String message) {
							CommonUtils.stopDialog();
							CommonUtils.showToast(UserCenterSetActivity.this, "网络无响应，请稍后再试.", 1);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Created when the activity is built on the main thread, so its messages run there; the
	 * request threads use it to reach the views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SERVER:
				CommonUtils.stopDialog();
				// 缓存数据
				edit.putString("avatar", mUserInfo.getAvatar()); // 头像
				edit.putString("signture", mUserInfo.getSignature()); // 签名
				edit.putString("type", mUserInfo.getType()+""); // 身份
				edit.putString("sex", mUserInfo.getSex()); // 性别
				edit.commit();
				
				// Syncing these fields makes the next update send the values just loaded from the
				// server.
				signature = mUserInfo.getSignature();
				type = mUserInfo.getType()+"";
				hobby = mUserInfo.getHobby();
				
				// 设置界面
				setViewContent();
				break;
			case UPDATE_USERINFO_SUCCESS:
				CommonUtils.showToast(UserCenterSetActivity.this, "修改成功", 1);
				// Reloading redraws every view from the server's copy after a save.
				loadServerData();
				break;
			default:
				break;
			}
		}
	};
	 
}
