/*
 * Shows a bottom sheet of share targets for one piece of content and sends that content to the
 * chosen platform through ShareSDK, or posts a reprint request to the server. The constructor
 * stores the content fields, builds the dialog and attaches one click listener to its icons.
 * onClick dispatches on the view id, fills a ShareParams in the form each platform takes and calls
 * share with paListener, which toasts the outcome. The reprint path checks the network, shows a
 * progress dialog and posts token, code and type from a background thread. On success it goes
 * through mHandler, which stops the progress dialog, toasts and dismisses the share sheet.
 */
package com.normevan.www.android.phone.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.normevan.www.android.phone.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 显示分享的弹出窗口
 */
public class ShowSharedDialog {

	/**
	 * Message code sent from the reprint callback to mHandler. It is the only code mHandler acts
	 * on.
	 */
	private static final int TRAN_SUCCESS = 200;// 转载成功

	private String title = "";// 分享的标题
	private String text = "";// 详情
	private String pic = "";// 分享的图片路径
	private String url = "";// 详情页面路径
	/**
	 * type and code are not used for platform shares. They are only sent in the reprint request
	 * body.
	 */
	private int type = -1; // 图片类型
	private String code = "";

	private SharedPreferences sp;
	private Context context;
	/**
	 * Public so callers can show or dismiss it. mHandler dismisses it after a reprint succeeds.
	 */
	public Dialog shareDialog;

	public ShowSharedDialog(Context context, String title, String text,
			String pic, String url, String code, int type) {
		// The token for the reprint request is read later from this "config" preferences file at
		// send time, not passed in.
		sp = CommonUtils.getSP(context, "config");
		this.context = context;
		this.title = title;
		this.text = text;
		this.pic = pic;
		this.url = url;
		this.code = code;
		this.type = type;

		shareDialog = CommonUtils.getBottomDialog(context, R.layout.dialog_share);
		ImageView qq = (ImageView) shareDialog.findViewById(R.id.qq);
		ImageView weixin = (ImageView) shareDialog.findViewById(R.id.weixin);
		ImageView pengyouquan = (ImageView) shareDialog.findViewById(R.id.pengyouquan);
		ImageView tencentWeibo = (ImageView) shareDialog.findViewById(R.id.tencentWeibo);
		ImageView qqZone = (ImageView) shareDialog.findViewById(R.id.qqZone);
		ImageView sinaWeibo = (ImageView) shareDialog.findViewById(R.id.sinaWeibo);
		ImageView youxiang = (ImageView) shareDialog.findViewById(R.id.youxiang);
		ImageView duanxin = (ImageView) shareDialog.findViewById(R.id.duanxin);

		// One listener instance serves every icon and tells them apart by view id in onClick.
		ShareOnClickListener mShareOnClickListener = new ShareOnClickListener();
		qq.setOnClickListener(mShareOnClickListener);
		weixin.setOnClickListener(mShareOnClickListener);
		pengyouquan.setOnClickListener(mShareOnClickListener);
		tencentWeibo.setOnClickListener(mShareOnClickListener);
		qqZone.setOnClickListener(mShareOnClickListener);
		sinaWeibo.setOnClickListener(mShareOnClickListener);
		youxiang.setOnClickListener(mShareOnClickListener);
		duanxin.setOnClickListener(mShareOnClickListener);
	}

	private class ShareOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// A fresh ShareParams is built on each click, so fields set for one platform never
			// carry over to another. Ids without a case fall to default and do nothing.
			ShareParams mShareParams = new ShareParams();
			switch (v.getId()) {
			case R.id.qq: //qq好友
				mShareParams.setImageUrl(pic);
				mShareParams.setTitle(title);// 标题
				mShareParams.setTitleUrl(url);// 标题地址
				mShareParams.setText(text);
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(paListener);
				qq.share(mShareParams);
				break;
			case R.id.weixin: // 微信
				// SHARE_WEBPAGE shares as a web page link, so setUrl supplies the page being
				// shared.
				mShareParams.setShareType(Platform.SHARE_WEBPAGE);
				mShareParams.setText(text);
				mShareParams.setTitle(title);// 标题
				mShareParams.setImageUrl(pic);
				mShareParams.setUrl(url);// 详情页面路径
				Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
				weixin.setPlatformActionListener(paListener);
				weixin.share(mShareParams);
				break;
			case R.id.pengyouquan: // 朋友圈
				// Moments uses the overload of getPlatform that takes a context, and it receives
				// the text field as its title, with no separate text set.
				Platform pengyouquan = ShareSDK.getPlatform(context,WechatMoments.NAME);
				mShareParams = new ShareParams();
				mShareParams.setShareType(Platform.SHARE_WEBPAGE);
				mShareParams.setTitle(text);
				mShareParams.setImageUrl(pic);
				mShareParams.setUrl(url);
				pengyouquan.setPlatformActionListener(paListener);
				pengyouquan.share(mShareParams);
				break;
			case R.id.tencentWeibo: // 腾讯微博
				// Tencent Weibo and Sina Weibo get no separate link field, so the url is appended
				// to the text with no separator between them.
				mShareParams.setText(text + url);
				Platform tencentWeibo = ShareSDK.getPlatform(TencentWeibo.NAME);
				tencentWeibo.setPlatformActionListener(paListener);
				tencentWeibo.share(mShareParams);
				break;
			case R.id.qqZone: // qq空间
				// QZone gets a fixed title string instead of the title field. The url is set as
				// the target of the title link.
				mShareParams.setTitle("示例应用");
				mShareParams.setText(text);
				mShareParams.setTitleUrl(url); // 标题点击事件

				mShareParams.setImageUrl(pic);
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(paListener);
				qzone.share(mShareParams);
				break;
			case R.id.sinaWeibo: // 新浪微博
				mShareParams.setText(text + url);
				mShareParams.setImageUrl(pic);
				Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				sinaWeibo.setPlatformActionListener(paListener);
				sinaWeibo.share(mShareParams);
				break;
			case R.id.duanxin: // 转载
				sendTranServer();
				break;
			default:
				break;
			}
		}
	}
	
//	转载
	private void sendTranServer() {
		// With no network it toasts and stops any progress dialog. Otherwise it starts the
		// progress dialog before the thread, so it appears at once, and the callbacks stop it.
		if(CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		}else {
			CommonUtils.startDialog(context, "请稍后.");
			new Thread(){
				@Override
				public void run() {
					try {
						JSONObject jsonParams = new JSONObject();
						// 创建JsonParams对象用来封装相关参数
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("code", code);
						jsonParams.put("type", type);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
					
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(context, HttpRequest.HttpMethod.POST, ServerUrlUtils.usersreprint, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								// An empty or unparseable response body leads to no toast, and the
								// progress dialog stays as it was.
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb != null){
										try {
											int errorNO = resultJb.getInt("errorNo");
											if (errorNO == ServerUrlUtils.ERRNO_SUCCESS) {
												mHandler.sendEmptyMessage(TRAN_SUCCESS);
											} else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(context, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}
							@Override
							public void onFailure(HttpException error,String msg) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(context, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
							}
						});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				};
			}.start();
		}
	}
	
	/**
	 * Handles messages on the Looper of the thread that built this object, so the dialog and toast
	 * work happens there and not on the request thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case TRAN_SUCCESS:
				CommonUtils.stopDialog();
				CommonUtils.showToast(context, "已转载.", Toast.LENGTH_LONG);
				// The share sheet is dismissed only after the server confirms the reprint.
				if(shareDialog != null) {
					shareDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * One listener is shared by every platform share. It only shows toasts, with the Throwable's
	 * toString shown on error, so no outcome changes any state.
	 */
	private PlatformActionListener paListener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			CommonUtils.showToast(context, t.toString(), Toast.LENGTH_LONG);
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			CommonUtils.showToast(context, "分享成功", Toast.LENGTH_LONG);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			CommonUtils.showToast(context, "取消分享", Toast.LENGTH_LONG);
		}
	};
}
