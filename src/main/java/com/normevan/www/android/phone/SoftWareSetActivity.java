/*
 * Settings screen: it shows the logout button for a logged-in user, displays and clears the image
 * cache size, toggles the "umpush" push preference, and opens the help and about screens. One
 * onClick method serves both the activity's views and the buttons of the clear-cache dialog. That
 * dialog is kept in the dialog field so its cancel and confirm buttons can close it. Preferences
 * come from the "config" store through sp and its editor edit, both set in init before any
 * listener can fire.
 */
package com.normevan.www.android.phone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.hyphenate.chat.EMClient;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;

public class SoftWareSetActivity extends BaseActivity implements View.OnClickListener {

	private Button bt_softwareset_logout;	// 退出登录按钮
	private SharedPreferences sp;
	private TextView tv_softset_softinfo;	// 关于软件
	private TextView tv_softwareset_cacheclear;	// 清除缓存
	private TextView tv_softwareset_helpfeedback;	// 意见反馈
	private TextView tv_softwareset_cachesize;	// 缓存大小
	private ImageView iv_softwareset_back;	// 返回按钮
	private ProgressBar pb_softwareset_wait;
	private ToggleButton tb_usercenterset_msgpush;	// 消息推送开关
	private SharedPreferences.Editor edit;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_softwareset);
		init();
	}

	/**
	 * Reads the login state, the cache size and the push flag once, when the screen is created.
	 */
	private void init() {
		sp = CommonUtils.getSP(this, "config");
		edit = sp.edit();

		bt_softwareset_logout = (Button) findViewById(R.id.bt_softwareset_logout);
		bt_softwareset_logout.setOnClickListener(this);
		sp = CommonUtils.getSP(this, "config");
		boolean islogin = sp.getBoolean("islogin", false);
		// The button is only made visible here; when not logged in it keeps whatever visibility
		// the layout gives it.
		if (islogin) {
			bt_softwareset_logout.setVisibility(View.VISIBLE);
		}

		tv_softset_softinfo = (TextView) findViewById(R.id.tv_softset_softinfo);
		tv_softset_softinfo.setOnClickListener(this);

		tv_softwareset_cacheclear = (TextView) findViewById(R.id.tv_softwareset_cacheclear);
		tv_softwareset_cacheclear.setOnClickListener(this);

		pb_softwareset_wait = (ProgressBar) findViewById(R.id.pb_softwareset_wait);

		tv_softwareset_cachesize = (TextView) findViewById(R.id.tv_softwareset_cachesize);
		String cacheSize = getCacheSize();
		// An empty string, returned when the cache directory is missing or empty, leaves the
		// layout's text in place.
		if (!TextUtils.isEmpty(cacheSize)) {
			tv_softwareset_cachesize.setText(cacheSize);
		}

		iv_softwareset_back = (ImageView) findViewById(R.id.iv_softwareset_back);
		iv_softwareset_back.setOnClickListener(this);

		tv_softwareset_helpfeedback = (TextView) findViewById(R.id.tv_softwareset_helpfeedback);
		tv_softwareset_helpfeedback.setOnClickListener(this);

		tb_usercenterset_msgpush = (ToggleButton) findViewById(R.id.tb_usercenterset_msgpush);

		// 推送默认开启
		if (sp.getBoolean("umpush", true)) {
			tb_usercenterset_msgpush.setChecked(true);
		} else {
			tb_usercenterset_msgpush.setChecked(false);
		}

		tb_usercenterset_msgpush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					edit.putBoolean("umpush", true);
					CommonUtils.showToast(SoftWareSetActivity.this, "开启消息推送", Toast.LENGTH_LONG);
				} else {
					edit.putBoolean("umpush", false);
					CommonUtils.showToast(SoftWareSetActivity.this, "关闭消息推送", Toast.LENGTH_LONG);
				}
				// commit writes the preference synchronously on the UI thread, on every toggle in
				// either direction.
				edit.commit();
			}
		});
	}

	/**
	 *  获得缓存大小
	 * */
	private String getCacheSize() {
		long cacheSizeInt = 0;
		String cacheSizeStr = "";

		// Resolves the app's own cache directory under "normevan/Cache" through Universal Image
		// Loader's StorageUtils; the clear action below uses the same path.
		File cacheDir = StorageUtils.getOwnCacheDirectory(this, "normevan/Cache");
		if (cacheDir.exists() && cacheDir.length() > 0) {
			// Only direct children are summed: files inside subdirectories are not counted, and a
			// subdirectory adds only its own length value.
			for (File f : cacheDir.listFiles()) {
				cacheSizeInt += f.length();
			}
		} else {
			return cacheSizeStr;
		}

		cacheSizeStr = FormetFileSize(cacheSizeInt);

		return cacheSizeStr;
	}

	/**
	 * Divides by powers of 1024 and keeps two decimals: 1536 bytes gives 1536 / 1024 = 1.5,
	 * printed "1.50K"; 5242880 bytes gives "5.00M"; below 1024 the byte count itself is printed,
	 * as in "500.00B".
	 */
	public String FormetFileSize(long fileS) {// 辅助转格式
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_softwareset_back:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;

		case R.id.tv_softwareset_cacheclear:
			// 弹出对话框提示缓存删除
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setContentView(R.layout.dialog_softwareset_clearcache);
			Button bt_softwareset_cancel = (Button) window.findViewById(R.id.bt_softwareset_cancel);
			bt_softwareset_cancel.setOnClickListener(this);
			Button bt_softwareset_cancelbt = (Button) window.findViewById(R.id.bt_softwareset_cancelbt);
			bt_softwareset_cancelbt.setOnClickListener(this);
			Button bt_softwareset_confirm = (Button) window.findViewById(R.id.bt_softwareset_confirm);
			bt_softwareset_confirm.setOnClickListener(this);
			break;

		case R.id.tv_softwareset_helpfeedback:
			Intent intent = new Intent(this, HelpAndFeedBackActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;

		case R.id.tv_softset_softinfo:



			Intent intent1 = new Intent(this, InRegardToBPaiActivity.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);


			break;
		case R.id.bt_softwareset_logout:
			// The confirmation appears only while "islogin" is true in preferences, matching the
			// button visibility set in init.
			if (sp.getBoolean("islogin", false)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("确定要退出吗?");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The local logout runs first, then the button is hidden and the screen
						// finishes, and last the chat SDK session is ended through EMClient.
						CommonUtils.logOut(SoftWareSetActivity.this);
						bt_softwareset_logout.setVisibility(View.GONE);
						finish();
						// 退出环信登录
						EMClient.getInstance().logout(false);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();

			}
			break;

		case R.id.bt_softwareset_cancel:
		case R.id.bt_softwareset_cancelbt:
			// Both cancel buttons share this case and only close the clear-cache dialog, leaving
			// the files in place.
			dialog.cancel();
			break;

		case R.id.bt_softwareset_confirm:
			// 清理缓存
			File cacheDir = StorageUtils.getOwnCacheDirectory(this, "normevan/Cache");
			// Deletes only the direct children of the cache directory, then shows "0M" without
			// recomputing the size; the dialog is cancelled only inside this branch.
			if (cacheDir.exists() && cacheDir.length() > 0) {
				pb_softwareset_wait.setVisibility(View.VISIBLE);
				tv_softwareset_cachesize.setVisibility(View.GONE);
				for (File f : cacheDir.listFiles()) {
					f.delete();
				}
				tv_softwareset_cachesize.setText("0M");
				tv_softwareset_cachesize.setVisibility(View.VISIBLE);
				CommonUtils.showToast(this, "清理完成", Toast.LENGTH_LONG);
				pb_softwareset_wait.setVisibility(View.GONE);
				dialog.cancel();
			}
			break;

		default:
			break;
		}
	}
}
