/*
 * Shows a user's profile page, possibly the signed-in user's own, as three switchable lists: a
 * cover with the description, that user's posts, and the items they list for sale. onCreate reads
 * the userCode extra and starts three background requests. Each success callback stores parsed
 * data in the activity's public fields and posts a message code to mHandler, which builds or
 * refreshes the matching adapter and closes the pull-to-refresh header or load-more footer. Which
 * of the three RefreshListViews is visible decides what a pull-down or load-more acts on, and the
 * isFresh and isLoadMore flags tell the callbacks and the handler which kind of load finished. One
 * action button follows or unfollows the user, or, on the viewer's own page, edits and submits the
 * description.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.OtherUCenterAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.Index2ListBean;
import com.normevan.www.android.phone.domain.OtherUC;
import com.normevan.www.android.phone.domain.SelledBean;
import com.normevan.www.android.phone.easeutils.ChatActivity;
import com.normevan.www.android.phone.inteface.CollectPersionInteface;
import com.normevan.www.android.phone.inteface.LVHideOneItemListener;
import com.normevan.www.android.phone.utils.CollectPersionUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the title and tab views, the refresh listener for all three
 * lists, and the title-bar toggle listener, so each callback has to check which list is visible.
 */
public class OtherUCenterActivity extends BaseActivity implements View.OnClickListener,OnRefreshListener,LVHideOneItemListener{
	private LinearLayout ll_title_menudomain;
	private RelativeLayout rl_title_new_bar;//上下拉显示标题
	private RelativeLayout rl_ouc_otherjj;
	private TextView tv_ouc_otherjj;
	private View v_ouc_otherjj;
	private RelativeLayout rl_ouc_otherdt;
	private TextView tv_ouc_otherdt;
	private View v_ouc_otherdt;
	private RelativeLayout rl_ouc_othermc;
	private TextView tv_ouc_othermc;
	private View v_ouc_othermc;
	public RefreshListView rlv_otherucenter_item1;//封面以及三个列表数据
	public RefreshListView rlv_otherucenter_item2;
	public RefreshListView rlv_otherucenter_item3;
	public TextView tv_ouc_addcoll;
	private LinearLayout ll_ouc_sendmsg;
	private SharedPreferences sp;
	public OtherUCenterAdapter mOtherUCenterAdapter1;//封面以及三个列表数据适配器
	public OtherUCenterAdapter mOtherUCenterAdapter2;//封面以及三个列表数据适配器
	public OtherUCenterAdapter mOtherUCenterAdapter3;//封面以及三个列表数据适配器
	
	/**
	 * Page numbers start at 1 and are replaced by the server's "pages" value after each successful
	 * load. Total pages start at 0, so a load-more before the first response finds 1 >= 0 and
	 * reports no more data.
	 */
	private int dynamicsPage = 1;
	private int dynamicsTotalPages = 0;
	private int salePage = 1;
	private int saleTotalPages = 0;
	/**
	 * Filled by the cover request and null until it succeeds; read by the follow, edit and message
	 * actions.
	 */
	public OtherUC otherUC;
	/**
	 * Both lists start empty. Normal loads append to them, while a refresh replaces them with the
	 * server result.
	 */
	public List<Index2ListBean> dynamiList = new ArrayList<Index2ListBean>();
	public List<SelledBean> saleList = new ArrayList<SelledBean>();
	/**
	 * One flag shared by all three lists. onDownPullRefresh sets it before a reload, and the
	 * handler or a failure callback clears it once the header is hidden. isLoadMore works the same
	 * way for onLoadingMore and the footer.
	 */
	private boolean isFresh = false;
	private boolean isLoadMore = false;
	
	private CollectPersionUtils mCollectPersionUtils;
	/**
	 * The user whose page is shown, taken from the "userCode" intent extra and sent with the
	 * cover, post and sale requests.
	 */
	private String userCode;
	
	/**
	 * Local message codes for mHandler's what field; each one names the load that finished.
	 */
	private static final int RESPONSE_SUCCESS = 200;//封面获取成功标识
	private static final int RESPONSE_DYNAMI_SUCCESS = 201;//个人动态获取成功标识
	private static final int RESPONSE_SALE_SUCCESS = 202;//个人上架获取成功标识
	private static final int UPDATE_USERINFO_SUCCESS = 203;//更改个人信息成功标识
	@SuppressWarnings("deprecation")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS://封面
				CommonUtils.stopDialog();
				// A new adapter is built on the first load and on every refresh; any other load
				// only notifies the existing one.
				if(null == mOtherUCenterAdapter1 || isFresh){
					mOtherUCenterAdapter1 = new OtherUCenterAdapter(OtherUCenterActivity.this,1);	
					setAlphaAdapter(rlv_otherucenter_item1,mOtherUCenterAdapter1);
				}
				else
					mOtherUCenterAdapter1.notifyDataSetChanged();
				// Hiding the header ends a pull-to-refresh on the cover. Clearing isFresh keeps
				// later loads from being treated as refreshes.
				if(isFresh){
					rlv_otherucenter_item1.hideHeaderView();
					isFresh = false;
				}
				// On the signed-in user's own page, the message button is hidden and the action
				// button becomes the description editor.
				if(sp.getString("usercode", "").equals(otherUC.getUserCode())){
					ll_ouc_sendmsg.setVisibility(View.GONE);
					tv_ouc_addcoll.setText("编辑简介");
				}
				if(!sp.getString("usercode", "").equals(otherUC.getUserCode())){
					// isFollow 0 shows the follow label and 1 the followed label; any other value
					// leaves the button text unchanged.
					switch (otherUC.getIsFollow()) {
					case 0:
						tv_ouc_addcoll.setText("＋ 关注");
						break;
					case 1:
						tv_ouc_addcoll.setText("已关注");
						break;
					default:
						break;
					}
				}
				break;
			case RESPONSE_DYNAMI_SUCCESS://动态
				// A refresh swaps in a new dynamiList object in the load callback, so it gets a
				// fresh adapter here, while appended pages only notify the existing one.
				if(null == mOtherUCenterAdapter2 || isFresh){
					mOtherUCenterAdapter2 = new OtherUCenterAdapter(OtherUCenterActivity.this,2);
					setAlphaAdapter(rlv_otherucenter_item2,mOtherUCenterAdapter2);
				}
				else
					mOtherUCenterAdapter2.notifyDataSetChanged();
				if(isFresh){
					rlv_otherucenter_item2.hideHeaderView();
					isFresh = false;
				}
				// Hiding the footer and clearing isLoadMore ends the load-more round that
				// onLoadingMore started.
				if(isLoadMore){
					rlv_otherucenter_item2.hideFooterView();
					isLoadMore = false;
				}
				break;
			case RESPONSE_SALE_SUCCESS://上架
				if(null == mOtherUCenterAdapter3 || isFresh){
					mOtherUCenterAdapter3 = new OtherUCenterAdapter(OtherUCenterActivity.this,3);
					setAlphaAdapter(rlv_otherucenter_item3,mOtherUCenterAdapter3);
				}
				else
					mOtherUCenterAdapter3.notifyDataSetChanged();
				if(isFresh){
					rlv_otherucenter_item3.hideHeaderView();
					isFresh = false;
				}
				if(isLoadMore){
					rlv_otherucenter_item3.hideFooterView();
					isLoadMore = false;
				}
				break;
			// Leaves edit mode. The edited text is copied into the read-only description view, and
			// the button goes back to the edit label so the next tap starts another edit.
			case UPDATE_USERINFO_SUCCESS://修改简介
				CommonUtils.stopDialog();
				CommonUtils.showToast(OtherUCenterActivity.this, "修改成功.", 1);
				mOtherUCenterAdapter1.et_puc_persiondesc.setVisibility(View.GONE);
				mOtherUCenterAdapter1.tv_ouc_persondesc.setVisibility(View.VISIBLE);
				mOtherUCenterAdapter1.tv_ouc_persondesc.setText(mOtherUCenterAdapter1.et_puc_persiondesc.getText().toString());
				tv_ouc_addcoll.setText("编辑简介");
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherucenter);
		userCode = getIntent().getStringExtra("userCode");
		initTitle();//初始化标题
		init();//初始化
		
		// Only the cover request shows the wait dialog, and the cover's handler case or its error
		// paths close it. The post and sale loads run without one.
		loadServerData(true);//加载封面数据
		loadServerDynamicsData(false);//加载个人动态数据
		loadServerSaleData(false);//加载个人上架数据
	}
	/**
	 * 初始化标题
	 */
	private void initTitle(){
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("ta的个人中心");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}
	/**
	 * 初始化
	 */
	private void init(){
		// The "config" preferences supply the login state, the token and the signed-in user's code
		// for every request and check below.
		sp = CommonUtils.getSP(this, "config");
		rl_title_new_bar = (RelativeLayout) findViewById(R.id.rl_title_new_bar);
		ll_title_menudomain = (LinearLayout) findViewById(R.id.ll_title_menudomain);
		rl_ouc_otherjj = (RelativeLayout) findViewById(R.id.rl_ouc_otherjj);
		rl_ouc_otherjj.setOnClickListener(this);
		tv_ouc_otherjj = (TextView) findViewById(R.id.tv_ouc_otherjj);
		v_ouc_otherjj = findViewById(R.id.v_ouc_otherjj);
		rl_ouc_otherdt = (RelativeLayout) findViewById(R.id.rl_ouc_otherdt);
		rl_ouc_otherdt.setOnClickListener(this);
		tv_ouc_otherdt = (TextView) findViewById(R.id.tv_ouc_otherdt);
		v_ouc_otherdt = findViewById(R.id.v_ouc_otherdt);
		rl_ouc_othermc = (RelativeLayout) findViewById(R.id.rl_ouc_othermc);
		rl_ouc_othermc.setOnClickListener(this);
		tv_ouc_othermc = (TextView) findViewById(R.id.tv_ouc_othermc);
		v_ouc_othermc = findViewById(R.id.v_ouc_othermc);
		rlv_otherucenter_item1 = (RefreshListView) findViewById(R.id.rlv_otherucenter_item1);
		rlv_otherucenter_item1.setLVHideOneItemListener(this);
		rlv_otherucenter_item1.setOnRefreshListener(this);
		rlv_otherucenter_item2 = (RefreshListView) findViewById(R.id.rlv_otherucenter_item2);
		rlv_otherucenter_item2.setLVHideOneItemListener(this);
		rlv_otherucenter_item2.setOnRefreshListener(this);
		// Only the post and sale lists open detail screens on tap; the cover list has no item
		// listener.
		rlv_otherucenter_item2.setOnItemClickListener(new DynamicOnItemClick());
		rlv_otherucenter_item3 = (RefreshListView) findViewById(R.id.rlv_otherucenter_item3);
		rlv_otherucenter_item3.setLVHideOneItemListener(this);
		rlv_otherucenter_item3.setOnRefreshListener(this);
		rlv_otherucenter_item3.setOnItemClickListener(new SelleOnItemClick());
		tv_ouc_addcoll = (TextView) findViewById(R.id.tv_ouc_addcoll);
		tv_ouc_addcoll.setOnClickListener(this);
		ll_ouc_sendmsg = (LinearLayout) findViewById(R.id.ll_ouc_sendmsg);
		ll_ouc_sendmsg.setOnClickListener(this);
	}
	/**
	 * 加载封面
	 * @param showWait
	 */
	private void loadServerData(final boolean showWait){
		// A result of 0 from isNetworkAvailable means no connection: the request is skipped, a
		// toast is shown and any open dialog is closed.
		if(CommonUtils.isNetworkAvailable(this)==0){
			CommonUtils.showToast(this, "无网络", 0);
			CommonUtils.stopDialog();
		}else{
			if(showWait)
				CommonUtils.startDialog(this, "请稍后.");
			// The body is built on a worker thread and handed to CommonUtils.loadData with a
			// callback. Results reach the lists only through mHandler messages.
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// A signed-in viewer sends the stored token and anyone else sends an empty
						// one, so the server receives the same keys either way.
						if(sp.getBoolean("islogin", false)){
							jsonParams.put("token", sp.getString("token", ""));
						}else{
							jsonParams.put("token", "");
						}
						jsonParams.put("userCode", userCode);
						
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
						RequestParams params =new RequestParams();
						params.setBodyEntity(stringEntiry);
						
						// Posts a UTF-8 JSON body such as {"token":"","userCode":"u1"} to
						// ServerUrlUtils.centerindex.
						CommonUtils.loadData(OtherUCenterActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.centerindex, params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(null != resultJb){
										try {
											// The cover is parsed only when errorNo equals
											// ERRNO_SUCCESS; any other value shows the server's
											// errorMsg instead.
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){

												otherUC = ResponseParser.responseParse2OtherUC(
														OtherUCenterActivity.this, resultJb);
												mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
												
											} else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(OtherUCenterActivity.this,
														resultJb.getString("errorMsg"), 1);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(OtherUCenterActivity.this, "网络无响应，请稍后再试.", 1);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	/**
	 * 加载个人动态
	 * @param showWait
	 */
	private void loadServerDynamicsData(final boolean showWait){
		if(CommonUtils.isNetworkAvailable(this)==0){
			CommonUtils.showToast(this, "无网络", 0);
			CommonUtils.stopDialog();
		}else{
			if(showWait)
				CommonUtils.startDialog(this, "请稍后.");
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						if(sp.getBoolean("islogin", false)){
							jsonParams.put("token", sp.getString("token", ""));
						}else{
							jsonParams.put("token", "");
						}
						// page carries dynamicsPage, which onDownPullRefresh resets to 1 and
						// onLoadingMore increments before calling this method.
						jsonParams.put("page", dynamicsPage);
						jsonParams.put("userCode", userCode);
						
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
						RequestParams params =new RequestParams();
						params.setBodyEntity(stringEntiry);
						
						CommonUtils.loadData(OtherUCenterActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.indexindex, params, new RequestCallBack<String>() {
							
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(null != resultJb){
										try {
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){

												// The server's page and total count replace the
												// local ones, so the next load-more check uses what
												// the server reported; for example, pages 2 and
												// totalPages 5 allow three more pages.
												dynamicsPage = resultJb.getInt("pages");
												dynamicsTotalPages = resultJb.getInt("totalPages");
												List<Index2ListBean> result = ResponseParser.responseParse2IndexIndexList(
														OtherUCenterActivity.this, resultJb);
												// Normal and load-more results are appended, while a
												// refresh replaces the whole list. For example, 10
												// items plus a 10-item page 2 gives 20, and a
												// refresh drops back to the 10 items of page 1.
												if(null != dynamiList && !isFresh)
													dynamiList.addAll(result);
												else
													dynamiList = result;
												mHandler.sendEmptyMessage(RESPONSE_DYNAMI_SUCCESS);
												
											} else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(OtherUCenterActivity.this,
														resultJb.getString("errorMsg"), 1);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								CommonUtils.stopDialog();
								if(isLoadMore){
									dynamicsPage--;
									rlv_otherucenter_item2.hideFooterView();
									isLoadMore = false;
								}
								if(isFresh){
									rlv_otherucenter_item2.hideHeaderView();
									isFresh = false;
								}
								CommonUtils.showToast(OtherUCenterActivity.this, "网络无响应，请稍后再试.", 1);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	/**
	 * 加载个人上架
	 * @param showWait
	 */
	public void loadServerSaleData(final boolean showWait){
		if(CommonUtils.isNetworkAvailable(this)==0){
			CommonUtils.showToast(this, "无网络", 0);
			CommonUtils.stopDialog();
		}else{
			if(showWait)
				CommonUtils.startDialog(this, "请稍后.");
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// Unlike the cover and post requests, no token is sent, only page and
						// userCode.
						jsonParams.put("page", salePage);
						jsonParams.put("userCode", userCode);
						
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
						RequestParams params =new RequestParams();
						params.setBodyEntity(stringEntiry);
						
						CommonUtils.loadData(OtherUCenterActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.userssell, params, new RequestCallBack<String>() {
							
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(null != resultJb){
										try {
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){

												// Follows the same paging and merge rules as the
												// post list, using salePage, saleTotalPages and
												// saleList.
												salePage = resultJb.getInt("pages");
												saleTotalPages = resultJb.getInt("totalPages");
												List<SelledBean> result = ResponseParser.responseParse2SaleList(
														OtherUCenterActivity.this, resultJb);
												if(null != saleList && !isFresh)
													saleList.addAll(result);
												else
													saleList = result;
												mHandler.sendEmptyMessage(RESPONSE_SALE_SUCCESS);
												
											} else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(OtherUCenterActivity.this,
														resultJb.getString("errorMsg"), 1);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(OtherUCenterActivity.this, "网络无响应，请稍后再试.", 1);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	/**
	 * 更该个人信息
	 * @param description
	 */
	private void sendUpdateUserInfo(final String description) {
		// The only caller runs after the islogin check, so the stored token is sent without
		// checking login again.
		if(CommonUtils.isNetworkAvailable(this)==0){
			CommonUtils.showToast(this, "无网络", 0);
		}else{
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("description", description);
						
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
						RequestParams params =new RequestParams();
						params.setBodyEntity(stringEntiry);
						
						CommonUtils.loadData(OtherUCenterActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.chuserinfo, params, new RequestCallBack<String>() {
							
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(null != resultJb){
										try {
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
												// On success the UI work goes to the handler, which
												// closes the dialog and leaves edit mode.
												mHandler.sendEmptyMessage(UPDATE_USERINFO_SUCCESS);
												
											} 
											else if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY){
												CommonUtils.stopDialog();
												CommonUtils.logOut(OtherUCenterActivity.this);
												CommonUtils.loginDialog(OtherUCenterActivity.this);
											}
											else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(OtherUCenterActivity.this,
														resultJb.getString("errorMsg"), 1);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									else{
										CommonUtils.stopDialog();
										CommonUtils.showToast(OtherUCenterActivity.this, "修改个人信息失败，请稍后再试.", 1);
									}
								}
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(OtherUCenterActivity.this, "网络无响应，请稍后再试.", 1);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	/**
	 * Opens the detail screen for a tapped post. Position 1 is skipped and data rows start at
	 * position 2, so position 5 reads dynamiList.get(3). Taps are ignored while the list is
	 * refreshing.
	 */
	private class DynamicOnItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(!rlv_otherucenter_item2.isFreshing() && 1 != position){
				Index2ListBean index2List = dynamiList.get(position - 2);
				// The type picks the target screen: 0 auction details, 1 to 3 goods details with
				// the type passed as goodsType, 4 authentication, 5 ask-to-buy, 7 activity
				// details. Type 10 repeats this mapping using getReprintType, and any other value
				// opens nothing.
				switch (index2List.getType()) {
				case 0: {
					Intent bi = new Intent(OtherUCenterActivity.this,AuctionDetailsActivity.class);
					bi.putExtra("code", index2List.getCode());
					startActivity(bi);
					break;
				}
				case 1:
				case 2:
				case 3: {
					Intent gi = new Intent(OtherUCenterActivity.this,GoodsInfosActivity.class);
					gi.putExtra("code", index2List.getCode());
					gi.putExtra("goodsType",index2List.getType());
					startActivity(gi);
					break;
				}
				case 4: {
					Intent rai = new Intent(OtherUCenterActivity.this,AuthenticateDetailsActivity.class);
					rai.putExtra("code", index2List.getCode());
					startActivity(rai);
					break;
				}
				case 5: {
					Intent ari = new Intent(OtherUCenterActivity.this,AskToBuyDetailsActivity.class);
					ari.putExtra("code", index2List.getCode());
					startActivity(ari);
					break;
				}
				case 7: {
					Intent gdi = new Intent(OtherUCenterActivity.this,ActivityDetailsInfoActivity.class);
					gdi.putExtra("code", index2List.getCode());
					startActivity(gdi);
					break;
				}
				case 10:
					switch (index2List.getReprintType()) {
					case 0: {
						Intent bi = new Intent(OtherUCenterActivity.this,AuctionDetailsActivity.class);
						bi.putExtra("code", index2List.getCode());
						startActivity(bi);
						break;
					}
					case 1:
					case 2:
					case 3: {
						Intent gi = new Intent(OtherUCenterActivity.this,GoodsInfosActivity.class);
						gi.putExtra("code", index2List.getCode());
						gi.putExtra("goodsType",index2List.getReprintType());
						startActivity(gi);
						break;
					}
					case 4: {
						Intent rai = new Intent(OtherUCenterActivity.this,AuthenticateDetailsActivity.class);
						rai.putExtra("code", index2List.getCode());
						overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
						startActivity(rai);
						break;
					}
					case 5: {
						Intent ari = new Intent(OtherUCenterActivity.this,AskToBuyDetailsActivity.class);
						ari.putExtra("code", index2List.getCode());
						startActivity(ari);
						break;
					}
					case 7: {
						Intent gdi = new Intent(OtherUCenterActivity.this,ActivityDetailsInfoActivity.class);
						gdi.putExtra("code", index2List.getCode());
						startActivity(gdi);
						break;
					}
					default:
						break;
					}
				default:
					break;
				}
				
				// The slide-in transition is applied after every handled tap, including types that
				// opened no screen.
				overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
			}
		}
		
	}
	
	/**
	 * Opens a screen for a tapped sale item, using the same position offset as the post list.
	 * Product type 0 goes to auction details, 1 to 3 to goods details with goodsType, and any
	 * other type opens nothing.
	 */
	private class SelleOnItemClick implements AdapterView.OnItemClickListener{
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(!rlv_otherucenter_item3.isFreshing() && 1 != position){
				SelledBean selle = saleList.get(position - 2);
				switch (selle.getProduct_type()) {
				case 0:
					Intent bi = new Intent(OtherUCenterActivity.this,AuctionDetailsActivity.class);
					bi.putExtra("code", selle.getCode());
					startActivity(bi);
					break;
				case 1:
				case 2:
				case 3:
					Intent gi = new Intent(OtherUCenterActivity.this,GoodsInfosActivity.class);
					gi.putExtra("code", selle.getCode());
					gi.putExtra("goodsType",selle.getProduct_type());
					startActivity(gi);
					break;
				default:
					break;
				}
				overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
			}
		}
		
	}
	/**
	 * Wraps the adapter in an AlphaInAnimationAdapter so rows fade in. The wrapper is given the
	 * list before it is set as that list's adapter.
	 */
	private void setAlphaAdapter(ListView lv,BaseAdapter mOtherUCenterAdapter){
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(mOtherUCenterAdapter);  
		animAdapter.setAbsListView(lv);
		lv.setAdapter(animAdapter);  
	}
	/**
	 * Shows exactly one of the three lists. Their visibility is the only record of the current
	 * tab, and onDownPullRefresh and onLoadingMore read it.
	 */
	public void setVisStatus(RefreshListView rlv){
		rlv_otherucenter_item1.setVisibility(View.GONE);
		rlv_otherucenter_item2.setVisibility(View.GONE);
		rlv_otherucenter_item3.setVisibility(View.GONE);
		rlv.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			// Finishes and plays the right-slide transition, the reverse of the left-slide used
			// when opening screens from here.
			OtherUCenterActivity.this.finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.tv_ouc_addcoll:
			// The button's current text is its mode: the edit label starts editing, the confirm
			// label submits, and any other text means follow or unfollow. Signed-out viewers only
			// get the login dialog.
			if(!sp.getBoolean("islogin", false))
				CommonUtils.loginDialog(OtherUCenterActivity.this);
			else
				if("编辑简介".equals(tv_ouc_addcoll.getText().toString())){//编辑简介
					// If the cover adapter's description view is null, the tap does nothing.
					if(null != mOtherUCenterAdapter1.tv_ouc_persondesc){
						tv_ouc_addcoll.setText("确定");
						
						// Switches to the cover tab so the edit field is on screen, then copies
						// the current description into it.
						initView(1);
						setVisStatus(rlv_otherucenter_item1);
						
						mOtherUCenterAdapter1.tv_ouc_persondesc.setVisibility(View.GONE);
						mOtherUCenterAdapter1.et_puc_persiondesc.setVisibility(View.VISIBLE);

						mOtherUCenterAdapter1.et_puc_persiondesc.setText(mOtherUCenterAdapter1.tv_ouc_persondesc.getText().toString());
					}
				}else if("确定".equals(tv_ouc_addcoll.getText().toString())){//确定简介
					sendUpdateUserInfo(mOtherUCenterAdapter1.et_puc_persiondesc.getText().toString());
				}
				else{
					// The follow helper and its callbacks are created once and reused. The
					// callbacks keep otherUC's isFollow value and the button label in step with
					// the result.
					if(null == mCollectPersionUtils){
						mCollectPersionUtils = new CollectPersionUtils(OtherUCenterActivity.this);
						mCollectPersionUtils.setmCollectPersionInteface(new CollectPersionInteface() {

							@Override
							public void fial() {
								CommonUtils.showToast(OtherUCenterActivity.this, "关注失败,请稍后重试.", 1);
							}

							@Override
							public void collectSuccess() {
								CommonUtils.showToast(OtherUCenterActivity.this, "关注成功.", 1);
								otherUC.setIsFollow(1);
								tv_ouc_addcoll.setText("已关注");
							}

							@Override
							public void cancleCollectSuccess() {
								CommonUtils.showToast(OtherUCenterActivity.this, "取消关注成功.", 1);
								otherUC.setIsFollow(0);
								tv_ouc_addcoll.setText("＋关注");
							}
						});
					}
					// isFollow 1 unfollows and any other value follows, using the viewed user's
					// code.
					if(otherUC.getIsFollow() == 1)
						mCollectPersionUtils.removeCollPersion(otherUC.getUserCode());
					else
						mCollectPersionUtils.addCollPersion(otherUC.getUserCode());
						
				}
			break;
		case R.id.ll_ouc_sendmsg://发送私信
			if (!sp.getBoolean("islogin", false))
				CommonUtils.loginDialog(OtherUCenterActivity.this);
			else {
				// Opens a chat keyed by the viewed user's code and name from the loaded cover.
				String username = otherUC.getUserName();
				String usercode = otherUC.getUserCode();
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("userId", usercode);
				intent.putExtra("userName", username);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			}
			break;
		case R.id.rl_ouc_otherjj:
			initView(1);
			setVisStatus(rlv_otherucenter_item1);
			break;
		case R.id.rl_ouc_otherdt:
			initView(2);
			setVisStatus(rlv_otherucenter_item2);
			break;
		case R.id.rl_ouc_othermc:
			initView(3);
			setVisStatus(rlv_otherucenter_item3);
			break;
		default:
			break;
		}
	}
	@Override
	public void onDownPullRefresh() {
		if(rlv_otherucenter_item1.getVisibility() == View.VISIBLE){
			isFresh = true;
			loadServerData(false);
		}else if(rlv_otherucenter_item2.getVisibility() == View.VISIBLE){
			dynamicsPage = 1;
			isFresh = true;
			loadServerDynamicsData(false);
		}else if(rlv_otherucenter_item3.getVisibility() == View.VISIBLE){
			salePage = 1;
			isFresh = true;
			loadServerSaleData(false);
		}
	}
	@Override
	public void onLoadingMore() {
		if(rlv_otherucenter_item1.getVisibility() == View.VISIBLE){
			CommonUtils.showToast(OtherUCenterActivity.this, "已没有更多简介.", 1);
			rlv_otherucenter_item1.hideFooterView();
		}else if(rlv_otherucenter_item2.getVisibility() == View.VISIBLE){
			if (dynamicsPage >= dynamicsTotalPages) {
				CommonUtils.showToast(OtherUCenterActivity.this, "已没有更多数据", 1);
				rlv_otherucenter_item2.hideFooterView();
			} else {
				dynamicsPage++;
				isLoadMore = true;
				loadServerDynamicsData(false);
			}
		}else if(rlv_otherucenter_item3.getVisibility() == View.VISIBLE){
			if (salePage >= saleTotalPages) {
				CommonUtils.showToast(OtherUCenterActivity.this, "已没有更多数据", 1);
				rlv_otherucenter_item3.hideFooterView();
			} else {
				salePage++;
				isLoadMore = true;
				loadServerSaleData(false);
			}
		}
	}
	@Override
	public void hideOneItem() {
		if (rl_title_new_bar.getVisibility() == View.VISIBLE) {
			rl_title_new_bar.setVisibility(View.GONE);
			setAnimVis(ll_title_menudomain);
		}
	}
	@Override
	public void showOneItem() {
		if (ll_title_menudomain.getVisibility() == View.VISIBLE) {
			ll_title_menudomain.setVisibility(View.GONE);
			setAnimVis(rl_title_new_bar);
		}
	}
	/**
	 * Resets all three tabs to the inactive icon, grey text and hidden underline, then marks
	 * currLayout 1, 2 or 3 as active with dark text and the underline. Any other value leaves
	 * every tab inactive.
	 */
	public void initView(int currLayout) {
		tv_ouc_otherjj.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(R.drawable.jj_icon1), null, null, null);
		tv_ouc_otherjj.setTextColor(0xffa4a4a4);
		v_ouc_otherjj.setVisibility(View.GONE);

		tv_ouc_otherdt.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(R.drawable.dt_icon1), null, null, null);
		tv_ouc_otherdt.setTextColor(0xffa4a4a4);
		v_ouc_otherdt.setVisibility(View.GONE);

		tv_ouc_othermc.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(R.drawable.mc_icon1), null, null, null);
		tv_ouc_othermc.setTextColor(0xffa4a4a4);
		v_ouc_othermc.setVisibility(View.GONE);

		switch (currLayout) {
		case 1:
			tv_ouc_otherjj.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.jj_icon), null, null,
					null);
			tv_ouc_otherjj.setTextColor(0xff333333);
			v_ouc_otherjj.setVisibility(View.VISIBLE);
			break;
		case 2:
			tv_ouc_otherdt.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.dt_icon), null, null,
					null);
			tv_ouc_otherdt.setTextColor(0xff333333);
			v_ouc_otherdt.setVisibility(View.VISIBLE);
			break;
		case 3:
			tv_ouc_othermc.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.mc_icon), null, null,
					null);
			tv_ouc_othermc.setTextColor(0xff333333);
			v_ouc_othermc.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	/**
	 * 执行渐显动画
	 * @param v
	 */
	private void setAnimVis(View v) {
		v.setVisibility(View.VISIBLE);
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		mAlphaAnimation.setDuration(500);
		v.startAnimation(mAlphaAnimation);
	}

}
