/*
 * Shows auctions in two paged lists, one for the OnLineGoodsAll status on the left and one for
 * OnLineGoodsOver on the right, switched by horizontal swipes on the layout or either list.
 * loadServerData and loadServerDataRight post a JSON body to ServerUrlUtils.productOldList from a
 * worker thread. Their callbacks fill goodssList or goodssListRight and post a message to mHandler
 * or mHandlerRight, which build or refresh the matching adapter and hide the pull-to-refresh
 * header or load-more footer. currStatus chooses which list pull-to-refresh, load-more and swipes
 * act on. Those switches test the literals 0 and 3, so these must equal OnLineGoodsAll and
 * OnLineGoodsOver.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.IsTheAuctionAdapter;
import com.normevan.www.android.phone.adapter.IsTheAuctionRightAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.GoodsBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.LeftPopUpWindow;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正在拍卖
 *
 */
public class IsTheAuctionActivity extends BaseActivity implements OnRefreshListener,AdapterView.OnItemClickListener,View.OnClickListener  {
	/**
	 * Message code for a response whose total is 0; both handlers use it.
	 */
	private static final int NULL_DATA = 0x193;
	/**
	 * Message code for a response that brought items; both handlers use it.
	 */
	protected static final int RESPONSE_SUCCESS = 3;
	private ImageView iv_title_left,iv_title_right;
	private TextView tv_title_text;
	public TextView tv_nulldata;
	private LeftPopUpWindow mLeftPopUpWindow;	//左侧弹出窗口
	public RefreshListView rlv_public_info;
	public RefreshListView rlv_public_right;
	private IsTheAuctionAdapter isTheAuctionAdapter;
	private IsTheAuctionRightAdapter isTheAuctionAdapterRight;
	/**
	 * Index 0 always holds a null placeholder and real items start at index 1, so item clicks map
	 * list position p to get(p-1).
	 */
	public List<GoodsBean> goodssList;	//解析JSON得到的拍品集合
	public List<GoodsBean> goodssListRight;	//解析JSON得到的拍品集合
	/**
	 * This class only reads and cancels this timer, and clears globeServerTime when it does.
	 */
	public IsTheAuctionAdapter.ServerTimeDownTimer mServerTimeDownTimer; // 系统开始计时器
	public IsTheAuctionRightAdapter.ServerTimeDownTimerRight mServerTimeDownTimerRight; // 系统开始计时器
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	private RelativeLayout rl_istheauction_layout;
	/**
	 * Both the left and right responses overwrite this, so it holds whichever response arrived
	 * last.
	 */
	public long serverTime; // 系统时间
	/**
	 * Touch-down coordinates, kept for MScrollOnTouchListener to compare against the touch-up
	 * point.
	 */
	private int xLast = 0;
	private int yLast = 0;
	/**
	 * Sent as "status" in each request and used to pick which list refresh, load-more and swipe
	 * act on.
	 */
	public int currStatus = ServerUrlUtils.OnLineGoodsAll;	//当前请求数据的状态
	/**
	 * 1 or 2. It is restored from and saved to the "isTheLayoutType" preference and passed to
	 * every adapter built.
	 */
	private int layoutType = 1;	//布局类型
	public String globeServerTime = "";	//全局服务器时间
	public String globeServerTimeRight = "";	//全局服务器时间
	public int useId = 0;	//种类Id
	public int pId = 0;	//最顶级种类Id
	private boolean search = false;	//是否搜索界面进来的
	/**
	 * Page to request. After a successful load it is replaced by the server's "pages" value.
	 */
	public int page = 1;	//当前请求的是第几页数据
	public int pageRight = 1;	//当前请求的是第几页数据
	private int totalPages = 0;	//一共有多少页  
	private int totalPagesRight = 0;	//一共有多少页  
	/**
	 * Set by pull-to-refresh. It makes the next success start a new list and adapter, and it is
	 * cleared once the header is hidden.
	 */
	public boolean isFresh = false;	//是否是下拉刷新状态
	private boolean isLoadMore = false;	//是否加载更多
	public boolean isFreshRight = false;	//是否是下拉刷新状态
	private boolean isLoadMoreRight = false;	//是否加载更多
	public String title = ""; //标题
	public JSONObject headImgs = new JSONObject();
	/**
	 * Set after the right list first loads; later left swipes then only switch visibility instead
	 * of reloading.
	 */
	public boolean firstLoadRightData = false; //右侧列表数据是否已加载
	/**
	 * Lets an empty first left load switch to the right list only once.
	 */
	public boolean firstLoadEnter = true; //首次进入时若左侧无数据，则直接拉取右侧的数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_listview_footer);
		Intent intent = getIntent();
		this.pId = intent.getIntExtra("pId", 0);
		this.useId = intent.getIntExtra("useId", 0);
		this.title = intent.getStringExtra("title");
		this.search = intent.getBooleanExtra("search", false);
		// pId and useId must be read before initTitle, which picks the title from them.
		initTitle();
		// init must run before loadServerData, because the request thread reads the token from sp,
		// which init assigns.
		init();
		loadServerData(true);// 加载网络数据
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the list and per-item countdowns so none keep ticking after the screen is gone.
		stopCountDownTime();
		this.goodssList = null;
		this.goodssListRight = null;
	}

	/**
	 * 初始化Title控件
	 */
	private void initTitle() {
		this.mLeftPopUpWindow = new LeftPopUpWindow(this);
		this.iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		this.tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		this.iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		this.iv_title_left.setImageResource(R.drawable.back_img);
		this.iv_title_right.setImageResource(R.drawable.button_search_selector);
		this.iv_title_left.setOnClickListener(this);
		this.iv_title_right.setOnClickListener(this);
		// pId takes precedence and useId is consulted only when pId matches no case. For example,
		// pId 0 with useId 9 shows "手串", while pId 27 with useId 9 shows "红木类".
		switch (this.pId) {
		case 27:
			this.tv_title_text.setText("红木类");
			break;
		case 28:
			this.tv_title_text.setText("珠宝玉石类");
			break;
		case 29:
			this.tv_title_text.setText("书画类");
			break;
		case 30:
			this.tv_title_text.setText("瓷杂类");
			break;
		case 31:
			this.tv_title_text.setText("邮卡币类");
			break;
		default:
			this.tv_title_text.setText("正在拍卖");
			switch (this.useId) {
			case 8:
				this.tv_title_text.setText("手镯");
				break;
			case 9:
				this.tv_title_text.setText("手串");
				break;
			case 10:
				this.tv_title_text.setText("把件");
				break;
			case 11:
				this.tv_title_text.setText("摆件");
				break;
			case 16:
				this.tv_title_text.setText("其他");
				break;
			case 17:
				this.tv_title_text.setText("挂件");
				break;
			case 19:
				this.tv_title_text.setText("戒指");
				break;
			case 46:
				this.tv_title_text.setText("耳钉");
				break;
			default:
				this.tv_title_text.setText("正在拍卖");
				break;
			}
			break;
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		// sp and edit are shared with the request threads and with changeLayout.
		sp = CommonUtils.getSP(this, "config");
		edit = sp.edit();
		this.layoutType = sp.getInt("isTheLayoutType", 1);
		this.rl_istheauction_layout = (RelativeLayout) findViewById(R.id.rl_istheauction_layout);
		this.rl_istheauction_layout.setLongClickable(true);
		// One listener instance is attached to the layout and to both lists, so a swipe is
		// detected wherever it starts and all of them share xLast/yLast.
		MScrollOnTouchListener mScrollOnTouchListener = new MScrollOnTouchListener();
		this.rl_istheauction_layout.setOnTouchListener(mScrollOnTouchListener);
		this.tv_nulldata = (TextView) findViewById(R.id.tv_nulldata);
		this.rlv_public_info = (RefreshListView) findViewById(R.id.rlv_public_info);
		this.rlv_public_info.setOnTouchListener(mScrollOnTouchListener);
		this.rlv_public_info.setOnRefreshListener(this);
		this.rlv_public_info.setOnItemClickListener(this);
		this.rlv_public_right = (RefreshListView) findViewById(R.id.rlv_public_right);
		this.rlv_public_right.setOnTouchListener(mScrollOnTouchListener);
		this.rlv_public_right.setOnRefreshListener(this);
		// The right list gets its own click listener because it must index goodssListRight rather
		// than goodssList.
		this.rlv_public_right.setOnItemClickListener(new RightItemClickListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			this.finish();
			// Same exit animation as the hardware back key in onKeyDown.
			this.overridePendingTransition(R.anim.tran_right_in,R.anim.tran_right_out);
			break;
		case R.id.iv_title_right:
			Intent intent = new Intent(this,SearchActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.tran_down_in, R.anim.tran_down_out);
			break;
		}
	}
	
	/**
	 * 更改布局方式
	 */
	public void changeLayout() {
		// Toggles between 1 and 2; any other stored value is left unchanged.
		switch (this.layoutType) {
		case 1:
			layoutType = 2;
			break;
		case 2:
			layoutType = 1;
			break;
		}
		// The left adapter is always rebuilt, but the right one only once right data exists, so an
		// unloaded right list gets no adapter.
		this.isTheAuctionAdapter = new IsTheAuctionAdapter(this, layoutType);
		setLeftAlphaAdapter();
		if(this.goodssListRight!=null){
			this.isTheAuctionAdapterRight = new IsTheAuctionRightAdapter(this, layoutType);
			setAlphaAdapter();
		}
		// commit writes synchronously, so the choice is stored before the method returns.
		edit.putInt("isTheLayoutType", layoutType);
		edit.commit();
	}
	
	/**
	 * 给适配器设置渐变动画
	 */
	private void setLeftAlphaAdapter(){
		// The list gets the fade-in wrapper rather than the raw adapter, so each rebuild animates
		// the rows in.
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(
				isTheAuctionAdapter);
		animAdapter.setAbsListView(rlv_public_info);
		rlv_public_info.setAdapter(animAdapter);
	}
	
	/**
	 * 给适配器设置渐变动画
	 */
	private void setAlphaAdapter(){
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(
				isTheAuctionAdapterRight);
		animAdapter.setAbsListView(rlv_public_right);
		rlv_public_right.setAdapter(animAdapter);
	}
	
	/**
	 * 加载网络数据
	 * @param isShowWaitDialog 是否显示等待框
	 */
	public void loadServerData(final boolean isShowWaitDialog) {
		// A result of 0 means no network. Nothing is requested and only a toast is shown.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
		} else {
			if(isShowWaitDialog){
				CommonUtils.startDialog(this, "请稍后.");
			}
			// The request body is built and the call started from a worker thread. The results go
			// through mHandler to reach the views.
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// The stored login token is sent, or an empty string when none is saved.
						jsonParams.put("token", sp.getString("token", ""));
						// page is read when the thread runs, so callers must set it before
						// calling.
						jsonParams.put("page", page);
						jsonParams.put("status", currStatus);
						jsonParams.put("title", title);
						jsonParams.put("useId", useId);
						jsonParams.put("pId", pId);
						jsonParams.put("search", search);
						jsonParams.put("isNew", true);
						StringEntity stringEntiry = new StringEntity(jsonParams
								.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils
								.loadData(
										IsTheAuctionActivity.this,
										HttpRequest.HttpMethod.POST,
										ServerUrlUtils.productOldList,
										params,
										new RequestCallBack<String>() {
											@Override
											public void onSuccess(
													ResponseInfo<String> info) {
												// An empty response body is ignored entirely.
												if(!TextUtils.isEmpty(info.result)){
													JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
													if(resultJb!=null){
														try {
															if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
																int total = resultJb.getInt("total");
																// An empty result replaces the list with just the
																// null placeholder, so old items are dropped.
																if(total==0){	//暂无数据
																	goodssList = new ArrayList<GoodsBean>();
																	goodssList.add(null);
																	mHandler.sendEmptyMessage(NULL_DATA);
																}else{
																	serverTime = resultJb.getLong("serverTime");
																	// The server's page number replaces the local one,
																	// so onLoadingMore compares against what the server
																	// actually returned.
																	page = resultJb.getInt("pages");
																	totalPages = resultJb.getInt("totalPages");
																	List<GoodsBean> result = ResponseParser.responseParse2OnlienGoodsList(IsTheAuctionActivity.this,resultJb);
																	// A new list is started on the first load or a
																	// pull-to-refresh; otherwise the results are
																	// appended for load-more. For example, 10 items on
																	// page 1 give size 11, and 10 more from page 2 give
																	// size 21.
																	if (goodssList == null || isFresh){
																		goodssList = new ArrayList<GoodsBean>();
																		goodssList.add(null);
																	}
																	goodssList.addAll(result);
																	mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
																}
															}else{
																// A non-success errorNo shows the server's errorMsg
																// and leaves the lists and flags untouched.
																CommonUtils.stopDialog();
																CommonUtils.showToast(IsTheAuctionActivity.this,resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
															}
														} catch (JSONException e) {
															// A JSON error leaves the lists unchanged and posts
															// no message.
															e.printStackTrace();
														}
														
													}else{
														CommonUtils.stopDialog();
														CommonUtils.showToast(IsTheAuctionActivity.this,"商品获取失败，请稍后再试",Toast.LENGTH_LONG);
													}
												}
											}

											@Override
											public void onFailure(
													HttpException arg0,
													String arg1) {
												// On network failure, any refresh or load-more state
												// is reset so the list can start another request.
												CommonUtils.stopDialog();
												if (isFresh) {
													rlv_public_info.hideHeaderView();
													isFresh = false;
												}
												if (isLoadMore) {
													rlv_public_info.hideFooterView();
													isLoadMore = false;
												}
												CommonUtils.showToast(
														IsTheAuctionActivity.this,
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
	 * 加载网络数据
	 * @param isShowWaitDialog 是否显示等待框
	 */
	public void loadServerDataRight(final boolean isShowWaitDialog) {
		// Same flow as loadServerData but for the right list. It sends the current currStatus, so
		// callers set it to OnLineGoodsOver before calling, as the swipe and the empty-left
		// handler do.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
		} else {
			if(isShowWaitDialog){
				CommonUtils.startDialog(this, "请稍后.");
			}
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("page", pageRight);
						jsonParams.put("status", currStatus);
						jsonParams.put("title", title);
						jsonParams.put("useId", useId);
						jsonParams.put("pId", pId);
						jsonParams.put("search", search);
						jsonParams.put("isNew", true);
						StringEntity stringEntiry = new StringEntity(jsonParams
								.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils
						.loadData(
								IsTheAuctionActivity.this,
								HttpRequest.HttpMethod.POST,
								ServerUrlUtils.productOldList,
								params,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if(!TextUtils.isEmpty(info.result)){
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if(resultJb!=null){
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
														int total = resultJb.getInt("total");
														if(total==0){	//暂无数据
															goodssListRight = new ArrayList<GoodsBean>();
															goodssListRight.add(null);
															mHandlerRight.sendEmptyMessage(NULL_DATA);
														}else{
															// Shares serverTime with the left list.
															serverTime = resultJb.getLong("serverTime");
															pageRight = resultJb.getInt("pages");
															totalPagesRight = resultJb.getInt("totalPages");
															List<GoodsBean> result = ResponseParser.responseParse2OnlienGoodsList(IsTheAuctionActivity.this,resultJb);
															// Same placeholder-plus-append rule as the left
															// list, applied to goodssListRight.
															if (goodssListRight == null || isFreshRight){
																goodssListRight = new ArrayList<GoodsBean>();
																goodssListRight.add(null);
															}
															goodssListRight.addAll(result);
															mHandlerRight.sendEmptyMessage(RESPONSE_SUCCESS);
														}
													}else{
														CommonUtils.stopDialog();
														CommonUtils.showToast(IsTheAuctionActivity.this,resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
												
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(IsTheAuctionActivity.this,"商品获取失败，请稍后再试",Toast.LENGTH_LONG);
											}
										}
									}

									@Override
									public void onFailure(
											HttpException arg0,
											String arg1) {
										CommonUtils.stopDialog();
										if (isFreshRight) {
											rlv_public_right.hideHeaderView();
											isFreshRight = false;
										}
										if (isLoadMoreRight) {
											rlv_public_right.hideFooterView();
											isLoadMoreRight = false;
										}
										CommonUtils.showToast(
												IsTheAuctionActivity.this,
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
	  * Created in a field initializer on the UI thread, so handleMessage runs there and may touch
	  * views posted from the worker thread.
	  */
	 private Handler mHandler = new Handler() {
         @Override
         public void handleMessage(Message msg) {
                 switch (msg.what) {
                 case RESPONSE_SUCCESS:	//success加载数据了
                		 CommonUtils.stopDialog();
                		 // A fresh adapter is made on the first load or a refresh. The running
                		 // server timer is cancelled first so no old countdown keeps running.
                		 if (isTheAuctionAdapter == null || isFresh) {
		                         if (isTheAuctionAdapter != null
		                         		&& mServerTimeDownTimer != null) {
		                                 mServerTimeDownTimer.cancel();
		                                 globeServerTime = "";
		                         }
		                         isTheAuctionAdapter = new IsTheAuctionAdapter(
		                         		 IsTheAuctionActivity.this,layoutType);
		                         setLeftAlphaAdapter();
                		 } else {
                			 // For load-more the adapter is kept and only notified, so appended
                			 // items show without resetting scroll position.
                			 isTheAuctionAdapter.notifyDataSetChanged();
                		 }
                		 if (isFresh) {
                			 rlv_public_info.hideHeaderView();
                			 isFresh = false;
                		 }
                		 if (isLoadMore) {
                			 rlv_public_info.hideFooterView();
                			 isLoadMore = false;
                		 }
                         break;
                 case NULL_DATA:
                	 	CommonUtils.stopDialog();
                	 	if (isFresh) {
							rlv_public_info.hideHeaderView();
							isFresh = false;
						}
						if (isLoadMore) {
							rlv_public_info.hideFooterView();
							isLoadMore = false;
						}
						// The empty case sets a plain adapter without the fade-in wrapper.
						isTheAuctionAdapter = new IsTheAuctionAdapter(
								IsTheAuctionActivity.this,layoutType);
						rlv_public_info.setAdapter(isTheAuctionAdapter);
						// If the very first left load on the default status is empty, the screen
						// moves to the right status and loads that list instead. firstLoadEnter is
						// cleared so this happens once.
						if(firstLoadEnter && currStatus == ServerUrlUtils.OnLineGoodsAll){//如果在左侧若第一次数据是空，则直接拉取右侧的数据
							firstLoadEnter = false;
							currStatus = ServerUrlUtils.OnLineGoodsOver;
							loadServerDataRight(true);
						}
						break;
                 }
         }
     };
     
     private Handler mHandlerRight = new Handler() {
         @Override
         public void handleMessage(Message msg) {
                 switch (msg.what) {
                 case RESPONSE_SUCCESS:	//success加载数据了
                	 	CommonUtils.stopDialog();
                	    // Once this is set, later left swipes show the cached right list without a
                	    // request.
                	    firstLoadRightData = true;	//右侧数据已加载
                	    // Any right success, including one triggered by a left swipe, brings the
                	    // right list into view.
                	    rlv_public_info.setVisibility(View.GONE);
                	    rlv_public_right.setVisibility(View.VISIBLE);
                		// Same rebuild-or-notify rule as the left handler, using the right timer
                		// and globeServerTimeRight.
                		if (isTheAuctionAdapterRight == null || isFreshRight) {
		                         if (isTheAuctionAdapterRight != null
		                         		&& mServerTimeDownTimerRight != null) {
		                        	 mServerTimeDownTimerRight.cancel();
		                        	 globeServerTimeRight = "";
		                         }
		                         isTheAuctionAdapterRight = new IsTheAuctionRightAdapter(
		                         		 IsTheAuctionActivity.this,layoutType);
		                         setAlphaAdapter();
                		} else {
                			isTheAuctionAdapterRight.notifyDataSetChanged();
                		}
                		if (isFreshRight) {
                			rlv_public_right.hideHeaderView();
                			isFreshRight = false;
                		}
                		if (isLoadMoreRight) {
                			rlv_public_right.hideFooterView();
                			isLoadMoreRight = false;
                		}
                		break;
                 case NULL_DATA:
                	 CommonUtils.stopDialog();
                	 	if (isFreshRight) {
                	 		rlv_public_right.hideHeaderView();
							isFreshRight = false;
						}
						if (isLoadMoreRight) {
							rlv_public_right.hideFooterView();
							isLoadMoreRight = false;
						}
						// An empty right result sets a plain adapter without the fade-in wrapper.
						isTheAuctionAdapterRight = new IsTheAuctionRightAdapter(
								IsTheAuctionActivity.this,layoutType);
						rlv_public_right.setAdapter(isTheAuctionAdapterRight);
						break;
                 }
         }
     };

	@Override
	public void onDownPullRefresh() {
		// Only the list matching currStatus is refreshed. Any other status does nothing, and the
		// header is not hidden here.
		switch(this.currStatus){
		case 0 :
			// Timers for both lists are stopped, not just the one being refreshed.
			stopCountDownTime();
			this.page = 1;
			this.isFresh = true;
			if (isTheAuctionAdapter != null) {
				this.isTheAuctionAdapter.clearDeviceList();
			}
			// Without the wait dialog, because the pull header already shows progress.
			loadServerData(false);
			break;
		case 3:
			stopCountDownTime();
			this.pageRight = 1;
			this.isFreshRight = true;
			if (isTheAuctionAdapterRight != null) {
				this.isTheAuctionAdapterRight.clearDeviceList();
			}
			loadServerDataRight(false);
			break;
		}
	}

	@Override
	public void onLoadingMore() {
		switch(this.currStatus){
		case 0 :
			// On the last page with at least 2 pages, the request wraps to page 1 with isLoadMore
			// set. For example, page 3 of 3 requests page 1. With 0 or 1 pages a toast is shown
			// and the footer hidden.
			if (this.page >= this.totalPages) {
				if (this.totalPages >= 2) {
					this.page = 1;
					isLoadMore = true;
					loadServerData(false);
				} else {
					CommonUtils.showToast(IsTheAuctionActivity.this, "已没有更多数据", 1);
					rlv_public_info.hideFooterView();
				}
			} else {
				// Otherwise the next page is requested and its items are appended by the response
				// callback.
				this.page++;
				isLoadMore = true;
				loadServerData(false);
			}
			break;
		case 3:
			if(this.pageRight >= this.totalPagesRight){
				 if (this.totalPagesRight >= 2) {
					 this.pageRight = 1;
					 isLoadMoreRight = true;
					 loadServerDataRight(false);
				 } else {
					 CommonUtils.showToast(IsTheAuctionActivity.this, "已没有更多数据", 1);
					 rlv_public_right.hideFooterView();
				 }
			} else {
				 this.pageRight++;
				 isLoadMoreRight = true;
				 loadServerDataRight(false);
			}
			break;
		}
	}

	/**
	 * 停止倒计时
	 */
	public void stopCountDownTime() {	//停止倒计时
		// Each list-level timer is cancelled only when its adapter exists.
		if (isTheAuctionAdapter != null && mServerTimeDownTimer != null) {
			mServerTimeDownTimer.cancel();
			globeServerTime = "";
		}
		if (isTheAuctionAdapterRight != null && mServerTimeDownTimerRight != null) {
			mServerTimeDownTimerRight.cancel();
			globeServerTimeRight = "";
		}
		// Per-item countdowns held in each adapter's map are cancelled too; null entries are
		// skipped.
		if(isTheAuctionAdapter!=null && isTheAuctionAdapter.mCountDownTimerMap!=null
				&& isTheAuctionAdapter.mCountDownTimerMap.size() > 0){
			Collection<IsTheAuctionAdapter.MCountDownTimer> conll = isTheAuctionAdapter.mCountDownTimerMap.values();
			for ( IsTheAuctionAdapter.MCountDownTimer mdt : conll) {
				if(mdt!=null)
					mdt.cancel();
			}
		}
		if(isTheAuctionAdapterRight!=null && isTheAuctionAdapterRight.mCountDownTimerMap!=null
				&& isTheAuctionAdapterRight.mCountDownTimerMap.size() > 0){
			Collection<IsTheAuctionRightAdapter.MCountDownTimer> conll = isTheAuctionAdapterRight.mCountDownTimerMap.values();
			for ( IsTheAuctionRightAdapter.MCountDownTimer mdt : conll) {
				if(mdt!=null)
					mdt.cancel();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,
			long id) {
		// Clicks are ignored during a refresh and at position 1, which maps to the null
		// placeholder. Position 2 opens goodssList.get(1), the first real item.
		if (!rlv_public_info.isFreshing() && position!=1) {
			Intent intent = new Intent(this,AuctionDetailsActivity.class);
			intent.putExtra("code", this.goodssList.get(position-1).getProductCode());
			// Always sends 1 as isAdmin.
			intent.putExtra("isAdmin", 1);
			startActivity(intent);
			this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down acts, because repeat count is 0 only for the initial press;
		// held-key repeats go to the default handling. It uses the same exit animation as the
		// title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {	//按回退键
			this.finish();
			this.overridePendingTransition(R.anim.tran_right_in,R.anim.tran_right_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * 左右滑动切换列表的触摸事件
	 *
	 */
	private class MScrollOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			// Holds 1 for a right swipe, 2 for a left swipe and -1 for anything else.
			int direction;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xLast = (int) ev.getX();
				yLast = (int) ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				int xUp = (int) ev.getX();
				int yUp = (int) ev.getY();
				// A swipe needs more than 150 px horizontally and under 100 px vertically. For
				// example, down at (100,200) and up at (300,250) gives dx 200 and dy 50, so
				// direction 1.
				if (xUp - xLast > 0
						&& Math.abs(yUp - yLast) < 100
						&& Math.abs(xUp - xLast) > 150) {
					direction = 1;
				} else if (xUp - xLast < 0
						&& Math.abs(yUp - yLast) < 100
						&& Math.abs(xUp - xLast) > 150) {
					direction = 2;
				} else {
					direction = -1;
				}
				// A left swipe on the left list moves to the right list, loading it the first
				// time. On the right list it returns to the left list.
				if (direction == 2) {
					switch (currStatus) {
					case 0:	//当前显示左侧列表
						currStatus = ServerUrlUtils.OnLineGoodsOver;
						if (!firstLoadRightData) {
							loadServerDataRight(true);
						}else{
							rlv_public_info.setVisibility(View.GONE);
							rlv_public_right.setVisibility(View.VISIBLE);
						}
						break;
					case 3:
						currStatus = ServerUrlUtils.OnLineGoodsAll;
						rlv_public_right.setVisibility(View.GONE);
						rlv_public_info.setVisibility(View.VISIBLE);
						break;
					}
					// Swipes consume the touch-up event; other gestures return false, so the
					// list's own scrolling and clicks still work.
					return true;
				} else if (direction == 1) {
					switch (currStatus) {
					case 0:
						// A right swipe on the left list opens the side popup anchored to the
						// layout.
						mLeftPopUpWindow.getPopupWindow(rl_istheauction_layout);
						break;
					case 3:
						// A right swipe on the right list returns to the left list, like a left
						// swipe does.
						currStatus = ServerUrlUtils.OnLineGoodsAll;
						rlv_public_right.setVisibility(View.GONE);
						rlv_public_info.setVisibility(View.VISIBLE);
						break;
					}
					return true;
				}
				break;
			}
			return false;
		}
	}
	
	/**
	 * Mirrors onItemClick for the right list: it skips clicks while refreshing and at position 1,
	 * and maps position p to goodssListRight.get(p-1).
	 */
	private class RightItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parentView, View view, int position,
				long id) {
			if (!rlv_public_right.isFreshing() && position!=1) {
				Intent intent = new Intent(IsTheAuctionActivity.this,AuctionDetailsActivity.class);
				intent.putExtra("code", goodssListRight.get(position-1).getProductCode());
				intent.putExtra("isAdmin", 1);
				startActivity(intent);
				IsTheAuctionActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
		}
		
	}
}
