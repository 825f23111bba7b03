/*
 * Shows a product's appraisal ratings in two paged, pull-to-refresh lists, one for experts (type
 * 1) and one for institutions (type 0), switched by two tabs. Every load goes through
 * loadServerData, which posts productCode, type and page as JSON from a worker thread. Its
 * callback merges the parsed GradeBean rows into gradeList or pubGradeList and messages mHandler,
 * which builds or notifies that tab's adapter and hides the refresh header or load-more footer.
 * onStart, onDownPullRefresh and onLoadingMore set the page counters and the shared isFresh or
 * isLoadMore flag before calling loadServerData, and the callback and handler read those flags to
 * choose between replacing and appending. loadFailed undoes the flags and the page step when a
 * request fails.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.AuthenticateListAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.GradeBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the title, tabs and apply bar, and the refresh
 * listener for each list, which is attached only when that list gets its first adapter.
 */
public class AuthenticateListActivity extends BaseActivity implements View.OnClickListener,OnRefreshListener{

	private RefreshListView rlv_auth_spe,rlv_auth_pub;														//rlv_auth_spe：鉴证列表专家listview，rlv_auth_pub：机构listview
	private ImageView iv_title_left,iv_title_right;															//iv_title_left：标题左侧，iv_title_right：标题右侧
	private LinearLayout ll_auth_btmdomain;																	//ll_auth_btmdomain：按钮
	private TextView tv_authlist_spe,tv_authlist_pub,tv_authenticatelist_nulldata;							//tv_authlist_spe：专家tab按钮，tv_authlist_pub：机构tab按钮，tv_authenticatelist_nulldata：数据为空
	
	private List<GradeBean> gradeList,pubGradeList;															//gradeList：专家评级列表，pubGradeList：机构评级列表
	
	private AuthenticateListAdapter mAuthentivateSpeAdapter;												//mAuthentivateSpeAdapter：鉴证列表adapter
	private AuthenticateListAdapter mAuthentivatePubAdapter;												//mAuthentivatePubAdapter：鉴证列表adapter
	private String productCode,title,desc,image;															//productCode：作品编号，title：标题，desc：作品描述信息，image：作品缩略图图片地址
	
	/**
	 * These are only message codes for mHandler and are never compared with any server status.
	 */
	private static final int NULL_DATA = 404,RESPONSE_SUCCESS = 200;										//NULL_DATA：数据为空，RESPONSE_SUCCESS：服务器响应成功
	
	/**
	 * Starting at 1 makes the expert tab the one loaded by the first onStart; tab clicks change
	 * it, and onStart, pull refresh and load-more read it to pick which counters to touch.
	 */
	private int type = 1;																					//type：类型，0：机构，1：专家
	
	/**
	 * Pages are 1-based: resets set them to 1, and after a load they hold the server's pages
	 * value; speTotalPages stays 0 until a successful load, so a load-more before then finds 1 >=
	 * 0 and reports no more data.
	 */
	private int spePages = 1,speTotalPages = 0;																//spePages：专家当前页，speTotalPages：专家总页数
	
	private int pubPages = 1,pubTotalPages = 0;																//pubPages:机构当前页，pubTotalPages：机构总页数
	
	/**
	 * Both tabs share these flags; isFresh makes the callback replace the list and the handler
	 * build a new adapter, while isLoadMore makes the handler hide the footer and loadFailed step
	 * the page back.
	 */
	private boolean isFresh = false,isLoadMore = false;														//isFresh：是否下拉刷新，isLoadMore：是否加载更多
	
	/**
	 * The handler is bound to the looper of the thread that builds the activity, so the view work
	 * below runs there rather than on the request thread that sends the messages.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				tv_authenticatelist_nulldata.setVisibility(View.GONE);
				// The tab is the one the request was sent for (arg1), even if the user has switched
				// tabs since.
				switch (msg.arg1) {
				case 0:
					//机构
					if(mAuthentivatePubAdapter != null && !isFresh){
						mAuthentivatePubAdapter.notifyDataSetChanged();
					}else{
						mAuthentivatePubAdapter = new AuthenticateListAdapter(AuthenticateListActivity.this, "pub",pubGradeList);
						rlv_auth_pub.setOnRefreshListener(AuthenticateListActivity.this);
						setAlphaAdapter(mAuthentivatePubAdapter, rlv_auth_pub);
					}
					// The flags are cleared here, after the response is shown, or in loadFailed. If a
					// request returns no data, they stay set until the next success.
					if(isFresh){
						rlv_auth_pub.hideHeaderView();
						isFresh = false;
					}
					if(isLoadMore){
						rlv_auth_pub.hideFooterView();
						isLoadMore = false;
					}
					break;
				case 1:
					//专家
					if(mAuthentivateSpeAdapter != null && !isFresh){
						mAuthentivateSpeAdapter.notifyDataSetChanged();
					}else{
						mAuthentivateSpeAdapter = new AuthenticateListAdapter(AuthenticateListActivity.this, "spe",gradeList);
						rlv_auth_spe.setOnRefreshListener(AuthenticateListActivity.this);
						setAlphaAdapter(mAuthentivateSpeAdapter, rlv_auth_spe);
					}
					if(isFresh){
						rlv_auth_spe.hideHeaderView();
						isFresh = false;
					}
					if(isLoadMore){
						rlv_auth_spe.hideFooterView();
						isLoadMore = false;
					}
					
					break;
				}
				
				break;
				
			// Sent when the server reports total 0; it only closes the dialog and shows the empty
			// text, leaving the lists and adapters as they were.
			case NULL_DATA:
				CommonUtils.stopDialog();
				tv_authenticatelist_nulldata.setVisibility(View.VISIBLE);
				break;
				
			
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authenticatelist);
		
		// The extras are kept to be passed on when the apply bar opens AuthenticateActivity, under
		// the same names except code, which is sent as productCode.
		Intent intent = getIntent();
		productCode = intent.getStringExtra("code");
		image = intent.getStringExtra("image");
		title = intent.getStringExtra("title");
		desc = intent.getStringExtra("desc");
		
		initTitle();				//初始化头部按钮
		init();						//初始化控件
		
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, including a return from AuthenticateActivity, so the current
		// tab is reloaded from page 1 as a refresh with no dialog, while the other tab keeps its
		// data.
		switch (type) {
		case 0:
			pubPages = 1;
			break;
		case 1:
			spePages = 1;
			break;
		}
		isFresh = true;
		loadServerData(false);			//加载服务器数据
		
	}


	private void initTitle(){
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_left.setOnClickListener(this);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		iv_title_right.setOnClickListener(this);
	}
	
	
	private void init(){
		
		tv_authlist_spe = (TextView) findViewById(R.id.tv_authlist_spe);
		tv_authlist_spe.setOnClickListener(this);
		tv_authlist_pub = (TextView) findViewById(R.id.tv_authlist_pub);
		tv_authlist_pub.setOnClickListener(this);
		
		rlv_auth_spe = (RefreshListView) findViewById(R.id.rlv_auth_spe);
		rlv_auth_pub = (RefreshListView) findViewById(R.id.rlv_auth_pub);
		

		ll_auth_btmdomain = (LinearLayout) findViewById(R.id.ll_auth_btmdomain);
		ll_auth_btmdomain.setOnClickListener(this);
		
		tv_authenticatelist_nulldata = (TextView) findViewById(R.id.tv_authenticatelist_nulldata);
	}

	
	/**
	 *  展示tab页动画
	 * @param adapter
	 * @param listView
	 */
	private void setAlphaAdapter(BaseAdapter adapter,ListView listView){
		// The wrapper, not the plain adapter, becomes the list's adapter, and it is linked to the
		// list view before being set.
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
		animAdapter.setAbsListView(listView);
		listView.setAdapter(animAdapter);
	}
	
	
	/**
	 * 请求服务器
	 * @param showWait 是否显示等待对话框
	 */
	private void loadServerData(final boolean showWait){
		// A return of 0 counts as no network; the request is skipped and no callback or handler
		// message follows.
		if(CommonUtils.isNetworkAvailable(AuthenticateListActivity.this) == 0){									//检查是否联网
			CommonUtils.showToast(AuthenticateListActivity.this, "无网络", 0);										//无网络提示
			CommonUtils.stopDialog();																		//停止对话框展示
			return;
		}
		
		//有网络
		if(showWait){
			CommonUtils.startDialog(this, "请稍后.");
		}

		// The tab is kept as it is when the request is made, and the response goes to that tab.
		final int reqType = type;
		// The JSON body is built on a new thread and handed to CommonUtils.loadData with a
		// callback that does the parsing and list update.
		new Thread(){
			public void run() {
				JSONObject jsonParams = new JSONObject();
				try {
					jsonParams.put("productCode", productCode);
					jsonParams.put("type", reqType);
					// The page is read when the thread runs; for example, after onLoadingMore
					// raised spePages from 2 to 3, the body asks for page 3 of type 1.
					jsonParams.put("page", reqType == 0 ? pubPages : spePages);
					StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);
					CommonUtils.loadData(AuthenticateListActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.usersappraisal, params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if(!TextUtils.isEmpty(info.result)){
								JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
								if(resultJb != null){
									try {
										// Only a success errorNo goes further; total 0 sends
										// NULL_DATA and leaves the lists, counters and flags
										// unchanged.
										if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
											if(resultJb.getInt("total") == 0){
												mHandler.sendEmptyMessage(NULL_DATA);
											}else{
												List<GradeBean> result = ResponseParser.responseParse2GradeList(AuthenticateListActivity.this, resultJb);
												// The counters take the server's pages and
												// totalPages so later load-more checks compare
												// against what the server last reported; the list is
												// replaced on a refresh or first load and extended
												// otherwise, so pages 2, 3 and on are appended after
												// page 1's rows.
												switch (reqType) {
												case 0:
													//评级机构
													pubPages = resultJb.getInt("pages");
													pubTotalPages = resultJb.getInt("totalPages");
													if(pubGradeList != null && !isFresh){
														pubGradeList.addAll(result);
													}else{
														pubGradeList = result;
													}
													
													break;
												case 1:
													spePages = resultJb.getInt("pages");
													speTotalPages = resultJb.getInt("totalPages");
													if(gradeList != null && !isFresh){
														gradeList.addAll(result);
													}else{
														gradeList = result;
													}
													
													break;
												}
												// The message is sent only after the list field is
												// set, so the adapter the handler builds or notifies
												// sees the merged rows.
												mHandler.obtainMessage(RESPONSE_SUCCESS, reqType, 0).sendToTarget();
											}
										}else{
											// A non-success errorNo shows the server's errorMsg
											// and ends the refresh or load-more.
											CommonUtils.stopDialog();
											loadFailed(reqType);
											CommonUtils.showToast(AuthenticateListActivity.this, resultJb.getString("errorMsg"), 1);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A transport failure also goes through loadFailed, so the header or
							// footer is hidden before the toast.
							CommonUtils.stopDialog();
							loadFailed(reqType);
							CommonUtils.showToast(AuthenticateListActivity.this, "网络无响应，请稍后再试.", 1);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
		
	}
	
	
	/**
	 * A failed load hides the tab's header and footer and clears the flags; a failed load-more
	 * steps the tab's page back, so the next load-more asks for the same page again.
	 */
	private void loadFailed(int reqType){
		// For example, a load-more that raised pubPages from 2 to 3 and then fails hides
		// rlv_auth_pub's footer and sets pubPages back to 2.
		RefreshListView listView = reqType == 0 ? rlv_auth_pub : rlv_auth_spe;
		if(isFresh){
			listView.hideHeaderView();
			isFresh = false;
		}
		if(isLoadMore){
			listView.hideFooterView();
			isLoadMore = false;
			if(reqType == 0){
				pubPages--;
			}else{
				spePages--;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow closes the screen with a slide animation; the right title icon has this
		// listener but no case here, so its clicks do nothing.
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		
		case R.id.tv_authlist_spe:
			//点击专家鉴证评级
			type = 1;
			tv_authenticatelist_nulldata.setVisibility(View.GONE);			//隐藏数据为空字样
			tv_authlist_pub.setBackgroundResource(0);
			tv_authlist_pub.setTextColor(0xFFA4A4A4);
			tv_authlist_spe.setBackgroundResource(R.drawable.textview_border_f5636d1dp_left);
			tv_authlist_spe.setTextColor(0xFFF5636D);
			rlv_auth_pub.setVisibility(View.GONE);
			rlv_auth_spe.setVisibility(View.VISIBLE);
			// A tab loads on its first selection only; later switches show the list already held,
			// and new data for it comes from pull refresh, load-more or the next onStart.
			if(mAuthentivateSpeAdapter == null){
				//第一次加载时，adapter为null,联网请求数据
				loadServerData(true);
			}
			break;
			
		case R.id.tv_authlist_pub:
			//点击机构鉴证评级
			type = 0;
			tv_authenticatelist_nulldata.setVisibility(View.GONE);			//隐藏数据为空字样
			tv_authlist_spe.setBackgroundResource(0);
			tv_authlist_spe.setTextColor(0xFFA4A4A4);
			tv_authlist_pub.setBackgroundResource(R.drawable.textview_border_f5636d1dp_right);
			tv_authlist_pub.setTextColor(0xFFF5636D);
			rlv_auth_spe.setVisibility(View.GONE);
			rlv_auth_pub.setVisibility(View.VISIBLE);
			if(mAuthentivatePubAdapter == null){
				//第一次加载时，adapter为null,联网请求数据
				loadServerData(true);
			}
			break;
		// The whole bottom bar is the click target that opens the rating application with this
		// product's details.
		case R.id.ll_auth_btmdomain:
			//点击申请评级
			Intent intent = new Intent(AuthenticateListActivity.this, AuthenticateActivity.class);
			intent.putExtra("productCode", productCode);
			intent.putExtra("image", image);
			intent.putExtra("title", title);
			intent.putExtra("desc", desc);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		}
	}


	@Override
	public void onDownPullRefresh() {
		// Pull refresh resets only the current tab's page to 1 and sets isFresh, so the callback
		// replaces that tab's list and the handler builds a new adapter.
		switch (type) {
		case 0:
			pubPages = 1;
			break;
		case 1:
			spePages = 1;
			break;
		}
		isFresh = true;
		loadServerData(false);
	}


	@Override
	public void onLoadingMore() {
		
		switch (type) {
		case 0:
			//机构
			if(pubPages >= pubTotalPages){
				CommonUtils.showToast(AuthenticateListActivity.this, "已没有更多数据", 1);
				rlv_auth_pub.hideFooterView();
				return;
			}else{
				// The counter is raised before the request, and the response then overwrites it
				// with the server's pages value; a failed request steps it back.
				pubPages++;
			}
			break;
		case 1:
			//专家
			if(spePages >= speTotalPages){
				CommonUtils.showToast(AuthenticateListActivity.this, "已没有更多数据", 1);
				rlv_auth_spe.hideFooterView();
				return;
			}else{
				spePages++;
			}
			break;
		}
		
		// isLoadMore is set only when a request is about to be sent, so the early returns above
		// never leave it set.
		isLoadMore = true;
		loadServerData(false);

	}
	
	
	

}
