package com.normevan.www.android.phone.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.normevan.www.android.phone.LoginActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.inteface.PopwindowListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * 公共工具：网络请求、等待框、Toast、对话框、尺寸换算与图片处理
 */
public class CommonUtils {

	private static ProgressDialog progressDialog;
	private PopwindowListener popListener;

	/**
	 * 发送请求，回调在主线程执行
	 */
	public static void loadData(Context context, HttpRequest.HttpMethod method, String url,
			RequestParams params, RequestCallBack<String> callBack) {
		new HttpUtils().send(method, url, params, callBack);
	}

	public static SharedPreferences getSP(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * 可在任意线程调用，不在主线程时转到主线程显示
	 */
	public static void showToast(final Context context, final String text, final int duration) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, duration).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(context, text, duration).show();
				}
			});
		}
	}

	/**
	 * 显示等待框，前一个未关闭的先关闭
	 */
	public static void startDialog(Context context, String msg) {
		stopDialog();
		progressDialog = ProgressDialog.show(context, null, msg);
	}

	public static void stopDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * @return 0 无网络，1 有网络
	 */
	public static int isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null && info.isConnected()) ? 1 : 0;
	}

	/**
	 * 清除登录信息
	 */
	public static void logOut(Context context) {
		SharedPreferences.Editor edit = getSP(context, "config").edit();
		for (String key : new String[] { "token", "usercode", "phone", "email", "username",
				"userpassword", "avatar", "signture", "type", "sex", "is_wallet", "is_real",
				"registp", "regittime", "registip" }) {
			edit.remove(key);
		}
		edit.putBoolean("islogin", false);
		edit.commit();
	}

	/**
	 * 提示登录，确认后进入登录界面
	 */
	public static void loginDialog(final Context context) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("您还没有登录，请先登录.")
				.setNegativeButton("取消", null)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(context, LoginActivity.class));
						if (context instanceof Activity) {
							((Activity) context).overridePendingTransition(R.anim.tran_up_in,
									R.anim.tran_up_out);
						}
					}
				}).show();
	}

	public static String getOldversionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static int dip2px(Context context, double dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int getManageWidth(WindowManager wm) {
		return wm.getDefaultDisplay().getWidth();
	}

	public static int getManageHeight(WindowManager wm) {
		return wm.getDefaultDisplay().getHeight();
	}

	/**
	 * 显示从底部弹出的对话框
	 */
	public static Dialog getBottomDialog(Context context, int layoutId) {
		return showDialog(context, layoutId, Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 显示靠右、占满高度的对话框
	 */
	public static Dialog getRightDialog(Context context, int layoutId) {
		return showDialog(context, layoutId, Gravity.RIGHT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private static Dialog showDialog(Context context, int layoutId, int gravity, int height) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutId);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(gravity);
		dialog.show();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
		return dialog;
	}

	/**
	 * getPopwindow 之前设置，用于初始化弹窗内容
	 */
	public void setPopListener(PopwindowListener popListener) {
		this.popListener = popListener;
	}

	/**
	 * 创建并显示弹窗，"down" 显示在 anchor 下方
	 */
	public PopupWindow getPopwindow(Context context, int layoutId, View anchor, String direction) {
		View view = View.inflate(context, layoutId, null);
		popListener.setViewAttr(view);
		PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if ("down".equals(direction)) {
			popupWindow.showAsDropDown(anchor);
		}
		return popupWindow;
	}

	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 按比例缩小图片，使其 JPEG 大小不超过 maxSize KB
	 */
	public static Bitmap scaleBitmap2Size(Bitmap bitmap, int maxSize) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		double kb = out.size() / 1024.0;
		if (kb <= maxSize) {
			return bitmap;
		}
		double scale = Math.sqrt(kb / maxSize);
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() / scale)),
				Math.max(1, (int) (bitmap.getHeight() / scale)), true);
	}

	/**
	 * 读取本地图片，按屏幕大小取样以节省内存
	 */
	public static Bitmap getScaleImage(Context context, String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		opts.inSampleSize = Math.max(1,
				Math.max(opts.outWidth / dm.widthPixels, opts.outHeight / dm.heightPixels));
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 以 RGB_565 读取资源图片，节省内存
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opts);
	}

	public static String map2Json(Map<String, String> map) {
		return new JSONObject(map).toString();
	}
}
