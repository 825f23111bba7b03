/*
 * Shows a web page whose address arrives in the launching Intent's "activityHerf" extra, with a
 * progress bar visible until loading finishes. onCreate reads the address, binds the views in
 * init, then starts the load in setWebView. The back image closes the screen with a slide
 * animation.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class StationMessageDetailActivity extends BaseActivity implements View.OnClickListener{

	private ImageView iv_stationmessagedetail_back;
	private Intent it;
	private String activityHerf;
	private WebView wv_stationmessagedetail_web;
	private ProgressBar pb_stationmessage_detail_wait;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stationmessage_detail);
		
		it = getIntent();
		// The key must match the one the starting component used in putExtra.
		activityHerf =  it.getStringExtra("activityHerf");
		
		// init must run before setWebView, which uses the views it looks up.
		init();
		
		setWebView();
	}
	
	private void init(){
		iv_stationmessagedetail_back = (ImageView)findViewById(R.id.iv_stationmessagedetail_back);
		iv_stationmessagedetail_back.setOnClickListener(this);
		
		wv_stationmessagedetail_web = (WebView)findViewById(R.id.wv_stationmessagedetail_web);
		
		pb_stationmessage_detail_wait = (ProgressBar) this.findViewById(R.id.pb_stationmessage_detail_wait);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_stationmessagedetail_back:
			this.finish();
			// Called right after finish so the closing transition uses these slide animations.
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 显示内容
	 */
	private void setWebView(){
		//显示相关内容
		pb_stationmessage_detail_wait.setVisibility(View.VISIBLE);
		wv_stationmessagedetail_web.loadUrl(activityHerf);
		WebSettings webSettings = wv_stationmessagedetail_web.getSettings();
		// Single-column layout together with overview mode fits the page to the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		wv_stationmessagedetail_web.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the clicked URL here and returning true keeps link navigation inside
				// this WebView instead of leaving the app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The bar shown at the start of setWebView is hidden once a page completes.
				pb_stationmessage_detail_wait.setVisibility(View.GONE);
			}
			
			
		});
	}

}
