/*
 * Shows a web page in a WebView, titled from the launching intent. Normally the weburl extra is
 * loaded at once; with action "selectExpress" the order number and optional type are first posted
 * with the saved token from a worker thread, and the response body itself becomes weburl. That
 * callback signals mHandler, so setWebview runs on the main thread only after the URL has been
 * set.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class BannerWebviewActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Kept so init can read the extra order fields after onCreate has read the others.
	 */
	private Intent intent;
	private WebView wv_webview_content;
	private TextView tv_webview_title;
	private ProgressBar pb_webview_wait;
	private String action = "";
	private String weburl = "";
	private String title = "";
	private String orderSn = "";
	private String type = "";
	/**
	 * Loaded only when action is "selectExpress", the one branch that then calls
	 * sendServerGetExpress, which reads the token from it.
	 */
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		intent = getIntent();
		action = intent.getStringExtra("action");
		weburl = intent.getStringExtra("weburl");
		title = intent.getStringExtra("title");
		initTitle();
		init();

	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText(title);
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		pb_webview_wait = (ProgressBar) findViewById(R.id.pb_webview_wait);
		wv_webview_content = (WebView) findViewById(R.id.wv_webview_content);
		if ("selectExpress".equals(action)) {
			sp = CommonUtils.getSP(this, "config");
			orderSn = intent.getStringExtra("orderSn");
			type = intent.getStringExtra("type");
			sendServerGetExpress();
		} else {
			setWebview();
		}
	}

	@SuppressWarnings("deprecation")
	private void setWebview() {
		// 设置数据内容
		wv_webview_content.loadUrl(weburl);
		// 获得WebSettings对象
		WebSettings settings = wv_webview_content.getSettings();
		// 关闭缩放控件
		settings.setBuiltInZoomControls(false);
		// 设置排版效果 单列显示
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 自适应屏幕
		settings.setUseWideViewPort(true);
		// Wide viewport together with overview mode scales pages laid out for wide screens down to
		// the screen width.
		settings.setLoadWithOverviewMode(true);
		// 设置支持javascript脚本
		settings.setJavaScriptEnabled(true);
		// 监听WebView
		wv_webview_content.setWebViewClient(new WebViewClient() {
			// 设置在自身浏览器中打开新的链接.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在webview中加载新的链接
				view.loadUrl(url);
				// Returning true after loading the URL in the same view keeps link navigation
				// inside this WebView instead of handing it to another app.
				return true;
			}

			// 当WebView页面加载完以后调用此方法
			@Override
			public void onPageFinished(WebView view, String url) {
				// Hides the progress bar once a page finishes; this also fires for each link
				// followed inside the view.
				super.onPageFinished(view, url);
				// 设置进度条不再显示
				pb_webview_wait.setVisibility(View.GONE);
			}
		});
	}

	public void sendServerGetExpress() {
		// Without a connection only a toast is shown and the page stays empty.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
		} else {
			new Thread() {
				public void run() {
					// 向服务器发送数据
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("order_sn", orderSn);
						// An empty type leaves the key out, so the server then receives only token
						// and order_sn.
						if (!"".equals(type)) {
							jsonParams.put("type", type);
						}
						// 设置参数
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(BannerWebviewActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.express, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											// The whole response body is taken as the page URL; it
											// is written here on the callback and then loaded
											// through mHandler message 60001.
											weburl = info.result;
											mHandler.sendEmptyMessage(60001);
										} else {
											CommonUtils.stopDialog();
											CommonUtils.showToast(
													BannerWebviewActivity.this,
													"物流信息获取失败，请稍后再试",
													Toast.LENGTH_LONG);
										}

									}

									@Override
									public void onFailure(
											HttpException exception,
											String errorMsg) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														BannerWebviewActivity.this,
														"网络无响应，请稍后再试...",
														Toast.LENGTH_LONG);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	/**
	 * Created on the main thread with the activity, so setWebview is called from the UI thread;
	 * 60001 is the only code it reacts to.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 60001:
				setWebview();
				break;

			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 标题
		case R.id.iv_title_left:
			// Closes the page with a slide animation to the right.
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		}
	}
}
