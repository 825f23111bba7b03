/*
 * Shows the user's collected items as a paged, pull-to-refresh list that a horizontal category
 * menu filters, and lets the user remove several items at once. loadServerData posts the token,
 * sourceType and page as a JSON body, parses the reply, and either replaces or appends to
 * mCollectList before messaging mHandler. mHandler then rebuilds or refreshes the list adapter and
 * hides the refresh header or footer. The isFresh and isLoading flags record whether a request
 * came from a pull or menu change or from a load-more, and both the success path and loadFailed
 * reset them. In edit mode, taps and the select-all toggle fill delCollectMap, which the cancel
 * button hands to CollectUtils.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.CollMenuAdapter;
import com.normevan.www.android.phone.adapter.MyCollectListAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.HorizontialListView;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.CollectInfo;
import com.normevan.www.android.phone.utils.CollectUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyCollectListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener{

	/**
	 * Message codes sent to mHandler from the response callback: RESPONSE_SUCCESS after
	 * mCollectList has been updated, NULL_DATA when the server reports a total of zero or less.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private static final int NULL_DATA = 403;
	private TextView tv_title_right;
	private ImageView iv_empty;
	private HorizontialListView hlv_coll_menu;
	private RefreshListView rlv_collect_list;
	private List<String> menuList;
	private MyCollectListAdapter myCollectListAdapter;
	private SharedPreferences sp;

	/**
	 * Data behind the list; replaced on a refresh or first load, appended to on load-more, and
	 * indexed by the positions stored in delCollectMap.
	 */
	private List<CollectInfo> mCollectList;
	/**
	 * Set by a pull-down refresh or a menu change; it makes the next response replace mCollectList
	 * and get a fresh adapter instead of appending.
	 */
	private boolean isFresh = false;
	//是否处于加载更多状态
	private boolean isLoading = false;
	//分页
	private int page = 1;
	//返回的总页数
	private int responseTotlePages = 0;
	//数据源类型，默认为-1（全部），拍卖：0，直售：1
	private int sourceType = -1;
	//点击编辑后是否可以选择收藏的商品
	public boolean allowDel = false;
	
	private LinearLayout ll_collect_isall;
	private ImageView iv_collect_allselect;
	//全选还是全不选,0为全不选,1为全选
	private int isAll = 0;
	//全部操作层
	private RelativeLayout rl_collect_allopretor;
	
	/**
	 * Selected items for batch removal, keyed by list position (header already subtracted), each
	 * value holding sourceCode and sourceType as sent to CollectUtils.
	 */
	public Map<Integer, JSONObject> delCollectMap = new HashMap<Integer, JSONObject>();
	private ImageView iv_collectlist_canelmore;
	private CollMenuAdapter collMenuAdapter;
	
	private RelativeLayout rl_collect_waitload;
	
	/**
	 * Created without a Looper, so it runs on the thread that built the activity; the network
	 * callback hands UI updates to it through the two message codes.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				iv_empty.setVisibility(View.GONE);
				// A new adapter is made when refreshing or on the first load, because mCollectList
				// may have been replaced by a new list object; the refresh listener is only
				// attached here, so pull and load-more start working after the first successful
				// load.
				if (isFresh || myCollectListAdapter == null) {
					rlv_collect_list.setOnRefreshListener(MyCollectListActivity.this);
					myCollectListAdapter = new MyCollectListAdapter(MyCollectListActivity.this, mCollectList);
					setAlphaAdapter();
				} else {
					myCollectListAdapter.notifyDataSetChanged();
				}
				if (isFresh) {
					rlv_collect_list.hideHeaderView();
					isFresh = false;
				}
				if (isLoading) {
					rlv_collect_list.hideFooterView();
					isLoading = false;
				}
				break;
			case NULL_DATA:
				CommonUtils.stopDialog();
				loadFailed();
				iv_empty.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collectlist);
		menuList = new ArrayList<String>();
		menuList.add("全部");
		menuList.add("拍卖");
		menuList.add("直售");
		menuList.add("议价");
		menuList.add("急售");
		menuList.add("鉴定");
		menuList.add("求购");
		menuList.add("活动");
		collMenuAdapter = new CollMenuAdapter(MyCollectListActivity.this, menuList);
		initTitle();
		init();
		// The first load passes true so a wait dialog shows; later loads pass false and rely on
		// the list header or footer instead.
		loadServerData(true);
	}

	//初始化标题栏
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		iv_title_left.setImageResource(R.drawable.back_img);

		iv_title_left.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
	}
	
	private void init(){
		sp = CommonUtils.getSP(MyCollectListActivity.this, "config");
		iv_empty = (ImageView) findViewById(R.id.iv_empty);
		hlv_coll_menu = (HorizontialListView) findViewById(R.id.hlv_coll_menu);
		hlv_coll_menu.setAdapter(collMenuAdapter);
		hlv_coll_menu.setOnItemClickListener(new MenuOnItemClicklistner());
		rlv_collect_list = (RefreshListView) findViewById(R.id.rlv_collect_list);
		rlv_collect_list.setOnItemClickListener(MyCollectListActivity.this);
		ll_collect_isall = (LinearLayout) findViewById(R.id.ll_collect_isall);
		iv_collect_allselect = (ImageView) findViewById(R.id.iv_collect_allselect);
		ll_collect_isall.setOnClickListener(this);
		rl_collect_allopretor = (RelativeLayout) findViewById(R.id.rl_collect_allopretor);
		rl_collect_waitload = (RelativeLayout) findViewById(R.id.rl_collect_waitload);
		iv_collectlist_canelmore = (ImageView) findViewById(R.id.iv_collectlist_canelmore);
		iv_collectlist_canelmore.setOnClickListener(this);
	}
	
	//设置Alpha动画效果
	private void setAlphaAdapter(){
		//设置透明动画适配器
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(myCollectListAdapter);
		animAdapter.setAbsListView(rlv_collect_list);
		rlv_collect_list.setAdapter(animAdapter);
	}
	
	/**
	 * With no network it only shows a toast, leaving isFresh and isLoading untouched, so a pending
	 * header or footer is not hidden here.
	 */
	private void loadServerData(final boolean isShowWait){
		//没有网络时不发起请求
		if (CommonUtils.isNetworkAvailable(MyCollectListActivity.this)==0) {
			CommonUtils.showToast(MyCollectListActivity.this, "无网络", 0);
		}else{
			if (isShowWait) {
				CommonUtils.startDialog(MyCollectListActivity.this, "请稍后.");
			}
			// The request body is built and sent from a new thread each time; the callback writes
			// page, responseTotlePages and mCollectList, and only UI work goes through mHandler.
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// An absent token is sent as an empty string.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("sourceType", sourceType);
						jsonParams.put("page", page);
						//转string存到RequestParams里
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(MyCollectListActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.collectionslist, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											int errorNo = resultJb.getInt("errorNo");
											if (errorNo == ServerUrlUtils.ERRNO_SUCCESS) {
												int total = resultJb.getInt("total");
												if (total <= 0) {
													//没有任何收藏信息的时候，显示空信息界面
													mHandler.sendEmptyMessage(NULL_DATA);
												}else{
													//对返回值进行分页
													page = resultJb.getInt("pages");
													responseTotlePages = resultJb.getInt("totalPages");
													List<CollectInfo> result = ResponseParser.responseParse2CollectList(MyCollectListActivity.this, resultJb);
													// A refresh or first load replaces the list; a
													// load-more appends, e.g. 10 items on page 1 plus 10
													// from page 2 gives 20.
													if (mCollectList == null || isFresh) {
														mCollectList = result;
													}else{
														mCollectList.addAll(result);
													}
													mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
												}
											}else if (errorNo == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
												CommonUtils.stopDialog();
												loadFailed();
												CommonUtils.logOut(MyCollectListActivity.this);
												CommonUtils.loginDialog(MyCollectListActivity.this);
											}else {
												CommonUtils.stopDialog();
												loadFailed();
												CommonUtils.showToast(MyCollectListActivity.this, resultJb.getString("errorMsg"), 1);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}
							@Override
							public void onFailure(HttpException error, String msg) {
								CommonUtils.stopDialog();
								loadFailed();
								CommonUtils.showToast(MyCollectListActivity.this, "网络无响应，请稍后再试.", 1);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	//加载失败或无数据：收起头部、脚部，加载更多失败时页码退回
	private void loadFailed() {
		if (isFresh) {
			rlv_collect_list.hideHeaderView();
			isFresh = false;
		}
		if (isLoading) {
			rlv_collect_list.hideFooterView();
			isLoading = false;
			page--;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		// Editing only toggles while the list has items; leaving edit mode drops any selection so
		// no stale positions survive into the next edit session.
		case R.id.tv_title_right:
			if (mCollectList != null && mCollectList.size() > 0) {
				//退出编辑状态，隐藏底部编辑栏
				if (allowDel == true) {
					allowDel = false;
					tv_title_right.setText("编辑");
					setVisibilityAnimation(rl_collect_allopretor, View.VISIBLE);
					//切换到不可编辑，这时也要清空所有选择的集合
					if (myCollectListAdapter != null) {
						if (delCollectMap.size() > 0) {
							delCollectMap.clear();
						}
					}
				}else {
					//进入编辑状态，显示底部编辑栏
					allowDel = true;
					tv_title_right.setText("取消");
					setVisibilityAnimation(rl_collect_allopretor, View.GONE);
				}
				myCollectListAdapter.notifyDataSetChanged();
			}
			break;
		// Select-all stores every index from 0 to size-1, matching the keys that onItemClick uses,
		// so per-item taps can later remove single entries.
		case R.id.ll_collect_isall:
			if (isAll == 0) {
				isAll = 1;
				iv_collect_allselect.setImageResource(R.drawable.my_check_yes_red);
				//添加全选
				for (int i = 0; i < mCollectList.size(); i++) {
					try {
						JSONObject jsonCancel = new JSONObject();
						jsonCancel.put("sourceCode", mCollectList.get(i).getSourceCode());
						jsonCancel.put("sourceType", mCollectList.get(i).getSourceType());
						delCollectMap.put(i, jsonCancel);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else {
				//全不选
				isAll = 0;
				iv_collect_allselect.setImageResource(R.drawable.my_check_no);
				delCollectMap.clear();
			}
			myCollectListAdapter.notifyDataSetChanged();
			break;
		case R.id.iv_collectlist_canelmore:
			//判断是否选择了商品
			if (delCollectMap.size()>0) {
				JSONArray jsonCancels = new JSONArray();
				Iterator<Map.Entry<Integer, JSONObject>> iter = delCollectMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<Integer, JSONObject> entry = iter.next();
					JSONObject value = entry.getValue();
					jsonCancels.put(value);
				}
				//批量取消收藏
				CollectUtils mCollectUtils = new CollectUtils(MyCollectListActivity.this, sp.getString("token", ""), jsonCancels, null);
				mCollectUtils.setListener(new CollectUtils.FollowUpAction() {
					@Override
					public void addAction() {
					}
					
					@Override
					public void canceledAction() {
						Iterator<Map.Entry<Integer, JSONObject>> iter = delCollectMap.entrySet().iterator();
						while (iter.hasNext()) {
							try {
								Map.Entry<Integer, JSONObject> entry = iter.next();
								String sourceCode = entry.getValue().getString("sourceCode");
								Iterator<CollectInfo> it = myCollectListAdapter.mCollectList.iterator();
								while(it.hasNext()){
									CollectInfo value = it.next();
									if (value.getSourceCode().equals(sourceCode)) {
										it.remove();
									}
									myCollectListAdapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						delCollectMap.clear();
					}
				});
				mCollectUtils.cancelCollect();
			}else {
				//提示没有选择商品
				CommonUtils.showToast(MyCollectListActivity.this, "请选择需要取消关注的产品.", 1);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Called with the bar's current state rather than its target: passing VISIBLE fades the bar
	 * out over 500 ms and hides it, passing GONE fades it in and shows it.
	 */
	private void setVisibilityAnimation(RelativeLayout botdomain, int visibility){
		switch (visibility) {
		case View.VISIBLE:
			AlphaAnimation mAlphaAnimation = new AlphaAnimation(1.0f, 0f);  
			mAlphaAnimation.setDuration(500);
			botdomain.startAnimation(mAlphaAnimation); 
			botdomain.setVisibility(View.GONE);
			break;
		case View.GONE:
			AlphaAnimation mAlphaAnimation2 = new AlphaAnimation(0f, 1.0f);  
			mAlphaAnimation2.setDuration(500);
			botdomain.startAnimation(mAlphaAnimation2); 
			botdomain.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Maps the menu index to the server's sourceType: index 0 gives -1 (all), indexes 1 to 6 give
	 * 0 to 5, and index 7 gives 7, so value 6 is never sent.
	 */
	private class MenuOnItemClicklistner implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			collMenuAdapter.clickPosition = position;
			collMenuAdapter.notifyDataSetChanged();
			switch (position) {
			case 0:
				sourceType = -1;
				break;
			case 1:
				sourceType = 0;
				break;
			case 2:
				sourceType = 1;
				break;
			case 3:
				sourceType = 2;
				break;
			case 4:
				sourceType = 3;
				break;
			case 5:
				sourceType = 4;
				break;
			case 6:
				sourceType = 5;
				break;
			case 7:
				sourceType = 7;
				break;
			}
			// Clearing and notifying before the request empties the list at once, so items from
			// the old category are not shown while the new one loads.
			if (mCollectList != null && mCollectList.size() > 0) {
				mCollectList.clear();
			}
			if (myCollectListAdapter != null) {
				myCollectListAdapter.notifyDataSetChanged();
			}
			// A category change restarts at page 1 and counts as a refresh, so the response
			// replaces mCollectList.
			page = 1;
			isFresh = true;
			loadServerData(false);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//减去列表头部
		position = position-1;
		//编辑状态可选择
		if (allowDel) {
			if (!delCollectMap.containsKey(position)) {
				JSONObject jsonCancel = new JSONObject();
				try {
					jsonCancel.put("sourceCode", mCollectList.get(position).getSourceCode());
					jsonCancel.put("sourceType", mCollectList.get(position).getSourceType());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				delCollectMap.put(position, jsonCancel);
				// Picking the last unselected item turns the select-all icon on, keeping isAll in
				// step with the map's size.
				if (delCollectMap.size() == mCollectList.size()) {
					iv_collect_allselect.setImageResource(R.drawable.my_check_yes_red);
					isAll = 1;
				}
			}else {
				delCollectMap.remove(position);
				// Deselecting any item while everything was selected switches the select-all state
				// back to off.
				if (isAll == 1) {
					isAll = 0;
					iv_collect_allselect.setImageResource(R.drawable.my_check_no);
				}
			}
			myCollectListAdapter.notifyDataSetChanged();
		}else {
			//非编辑状态且未在刷新时打开详情
			if (!rlv_collect_list.isFreshing()) {
				// The item's sourceType picks the detail screen: 0 auction, 1 to 3 goods with
				// goodsType passed on, 4 authentication, 5 ask-to-buy, 7 activity; any other value
				// opens nothing.
				switch (mCollectList.get(position).getSourceType()) {
				//拍卖详情
				case 0:
					Intent intent = new Intent(MyCollectListActivity.this, AuctionDetailsActivity.class);
					intent.putExtra("code", mCollectList.get(position).getSourceCode());
					startActivity(intent);
					break;
				//直售，议价，急售
				case 1:
				case 2:
				case 3:
					Intent intent1 = new Intent(MyCollectListActivity.this, GoodsInfosActivity.class);
					intent1.putExtra("code", mCollectList.get(position).getSourceCode());
					intent1.putExtra("goodsType", mCollectList.get(position).getSourceType());
					intent1.putExtra("position", position);
					startActivity(intent1);
					break;
				//鉴定详情
				case 4:
					Intent intent3 = new Intent(MyCollectListActivity.this, AuthenticateDetailsActivity.class);
					intent3.putExtra("code", mCollectList.get(position).getSourceCode());
					intent3.putExtra("position", position);
					startActivity(intent3);
					break;
				//求购
				case 5:
					Intent intent4 = new Intent(MyCollectListActivity.this, AskToBuyDetailsActivity.class);
					intent4.putExtra("code", mCollectList.get(position).getSourceCode());
					intent4.putExtra("position", position);
					startActivity(intent4);
					break;
					//活动
				case 7:
					Intent intent5 = new Intent(MyCollectListActivity.this, ActivityDetailsInfoActivity.class);
					intent5.putExtra("code", mCollectList.get(position).getSourceCode());
					intent5.putExtra("position", position);
					startActivity(intent5);
					break;
				default:
					break;
				}
				//打开一个页面，进入的动画
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
		}
	}

	@Override
	public void onDownPullRefresh() {
		//重置分页
		page = 1;
		isFresh = true;
		loadServerData(false);
	}

	@Override
	public void onLoadingMore() {
		// Load-more stops once the page counter reaches the server's total, e.g. page 5 of 5 shows
		// the toast and only hides the footer; otherwise the next page is requested and isLoading
		// makes the response append.
		if (page >= responseTotlePages) {
			CommonUtils.showToast(MyCollectListActivity.this, "已没有更多数据", 1);
			rlv_collect_list.hideFooterView();
		}else {
			page++;
			isLoading = true;
			loadServerData(false);
		}
	}
}
