/*
 * Shows a pull-to-refresh list of auction schedules fetched page by page from the server, and
 * opens a detail screen for the tapped schedule. onCreate reads the title and type extras and
 * wires the views, then calls loadServerData, whose worker thread posts a JSON body and parses the
 * reply in a callback. Successful replies build or extend scheduleList and are handed to mHandler,
 * which installs or refreshes the adapter and hides the refresh header or load-more footer. The
 * isFresh and isLoadMore flags and the page counter are shared by the refresh callbacks, the
 * loader, loadFailed and mHandler, so each outcome clears the flag that started the request. A
 * rightward swipe over the layout or the list opens a left popup window.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.SilentAuctionAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.LootHeaderBean;
import com.normevan.www.android.phone.domain.ScheduleBean;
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
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 档期列表活动类
 */
public class SilentAuctionActivity extends BaseActivity implements
		OnRefreshListener, AdapterView.OnItemClickListener {

	/**
	 * Sent as the "status" field of every list request; nothing in this class changes it.
	 */
	public int currStatus = 0;

	private SharedPreferences sp;

	private RefreshListView rlv_public_info;
	private RelativeLayout rl_istheauction_layout;
	private ImageView iv_title_left;
	private TextView tv_title_text;
	private LeftPopUpWindow mLeftPopUpWindow;

	public TextView tv_nulldata;

	protected static final int RESPONSE_SUCCESS = 3;	// 获取数据成功
	private static final int NULL_DATA = 403;	// 服务器无数据

	/**
	 * Whenever this class builds the list, index 0 holds a null placeholder, so list position p
	 * maps to index p - 1 and server items start at index 1.
	 */
	public List<ScheduleBean> scheduleList;	// 档期列表
	public LootHeaderBean lootHeader;
	private SilentAuctionAdapter silentAuctionAdapter;

	/**
	 * Sent as "page"; a successful reply overwrites it with the server's "pages" value, and
	 * loadFailed steps it back by one after a failed load-more.
	 */
	private int page = 1;	// 当前页
	/**
	 * Stays 0 until the first non-empty reply; onLoadingMore compares page against it.
	 */
	private int totalPages = 0;	// 获取的总页数

	/**
	 * Set by a pull-down and cleared once its reply or failure is handled; while set, a reply
	 * replaces the list and adapter instead of appending.
	 */
	public boolean isFresh = false; // 是否刷新
	private boolean isLoadMore = false; // 是否加载更多

	public long serverTime;

	private int type = 0;	// 档期类型
	private String title = "拍卖会"; // 活动标题

	/**
	 * Touch-down coordinates, read again on touch-up to measure the swipe.
	 */
	private int xLast = 0;
	
	private int yLast = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_title_listview_footer);

		// 获取传入参数
		Intent intent = getIntent();
		// A missing extra leaves title null, which initTitle replaces with a fixed fallback text;
		// a missing type defaults to 0.
		title = intent.getStringExtra("title");
		type = intent.getIntExtra("type", 0);

		// init must run before loadServerData because the worker thread reads the token from sp.
		initTitle(); // 初始化标题
		init();
		loadServerData(true);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		mLeftPopUpWindow = new LeftPopUpWindow(this);
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		iv_title_left.setImageResource(R.drawable.back_img);
		if (TextUtils.isEmpty(title)) {
			tv_title_text.setText("变现专场");
		} else {
			tv_title_text.setText(title);
		}

		MOnClickListener mOnClickListener = new MOnClickListener();
		iv_title_left.setOnClickListener(mOnClickListener);
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		sp = CommonUtils.getSP(this, "config");
		rl_istheauction_layout = (RelativeLayout) findViewById(R.id.rl_istheauction_layout);
		rl_istheauction_layout.setLongClickable(true);

		// One listener instance serves both views, so the swipe's start and end coordinates land
		// in the same xLast and yLast fields.
		MScrollOnTouchListener mScrollOnTouchListener = new MScrollOnTouchListener();
		rl_istheauction_layout.setOnTouchListener(mScrollOnTouchListener);

		tv_nulldata = (TextView) findViewById(R.id.tv_nulldata);
		rlv_public_info = (RefreshListView) findViewById(R.id.rlv_public_info);
		rlv_public_info.setOnRefreshListener(this);
		rlv_public_info.setOnItemClickListener(this);
		rlv_public_info.setOnTouchListener(mScrollOnTouchListener);
	}

	/**
	 * 出现动画
	 */
	private void setAlphaAdapter() {
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(
				silentAuctionAdapter);
		animAdapter.setAbsListView(rlv_public_info);
		rlv_public_info.setAdapter(animAdapter);
	}

	/**
	 * iswait : 是否需要等待框
	 */
	public void loadServerData(boolean iswait) {
		// A return of 0 means no network: the toast is shown and loadFailed collapses any open
		// header or footer and rolls back a load-more page.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			loadFailed();
			return;
		}

		// Only the first load from onCreate passes true; pull-down and load-more rely on the
		// list's own header and footer instead.
		if (iswait) {
			// 请求等待框
			CommonUtils.startDialog(this, "请稍后.");
		}

		// 启动线程，网络请求获取数据
		new Thread() {
			public void run() {

				// The body is built from the shared state when the thread runs: the token from the
				// "config" preferences (empty string when absent), currStatus, page and type.
				JSONObject jsonParams = new JSONObject();
				try {
					jsonParams.put("token", sp.getString("token", ""));
					jsonParams.put("status", currStatus);
					jsonParams.put("page", page);
					jsonParams.put("isNew", true);
					jsonParams.put("type", type);

					StringEntity stringEntiry = new StringEntity(
							jsonParams.toString(), "UTF-8");
					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);

					CommonUtils.loadData(SilentAuctionActivity.this, HttpRequest.HttpMethod.POST,
							ServerUrlUtils.schedulelist, params,
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(
										ResponseInfo<String> info) {
									// An empty body falls through with no branch taken.
									if (TextUtils.isEmpty(info.result) == false) {
										JSONObject resultJb = ResponseParser
												.responseParse2JSONObject(info.result);
										if (resultJb != null) {
											try {

												if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
													// 检查是否返回为空
													if (resultJb.getInt("total") == 0) {
														// 服务器端没有数据
														scheduleList = new ArrayList<ScheduleBean>();
														// A total of 0 leaves only the null placeholder,
														// which the NULL_DATA case hands to a fresh adapter.
														scheduleList.add(null);
														mHandler.sendEmptyMessage(NULL_DATA);

													} else {
														// 获取返回数据
														page = resultJb
																.getInt("pages");
														// The server's "pages" value has just replaced the
														// requested page, so later load-more steps continue
														// from what the server reports.
														totalPages = resultJb
																.getInt("totalPages");
														serverTime = resultJb
																.getLong("serverTime");
														List<ScheduleBean> result = ResponseParser
																.responseParse2ScheduleList(
																		SilentAuctionActivity.this,
																		resultJb);

														// A first load or refresh rebuilds the list with its
														// placeholder; a load-more appends the new items to
														// the existing list object.
														if (scheduleList == null
																|| isFresh) {
															scheduleList = new ArrayList<ScheduleBean>();
															scheduleList.add(null);
														}
														scheduleList
																.addAll(result);
														// UI work is deferred to mHandler rather than done
														// in this callback.
														mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
													}

												} else {
													// 获取数据失败
													CommonUtils.stopDialog();
													loadFailed();
													CommonUtils.showToast(
															SilentAuctionActivity.this,
															resultJb.getString("errorMsg"),
															Toast.LENGTH_LONG);
												}
											} catch (JSONException e) {
												// A missing or mistyped field in the reply ends here
												// with only a printed stack trace.
												e.printStackTrace();
											}
										} else {
											CommonUtils.stopDialog();
											loadFailed();
											CommonUtils.showToast(
													SilentAuctionActivity.this,
													"档期列表获取失败，请稍后再试",
													Toast.LENGTH_LONG);
										}
									}

								}

								@Override
								public void onFailure(HttpException exception,
										String errormsg) {
									CommonUtils.stopDialog();
									loadFailed();
									CommonUtils.showToast(
											SilentAuctionActivity.this,
											"网络无响应，请稍后再试...",
											Toast.LENGTH_LONG);
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.start();
	};

	/**
	 * 加载失败：收起头部、脚部，加载更多失败时页码退回
	 */
	private void loadFailed() {
		// If a load-more of page 3 fails, page drops back to 2, so the next pull-up asks for page
		// 3 again; a failed refresh only hides the header because page was already reset to 1.
		if (isFresh) {
			rlv_public_info.hideHeaderView();
			isFresh = false;
		}
		if (isLoadMore) {
			rlv_public_info.hideFooterView();
			isLoadMore = false;
			page--;
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onDownPullRefresh() {
		// Restarting at page 1 with isFresh set makes the reply replace the whole list.
		page = 1;
		isFresh = true;
		loadServerData(false);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadingMore() {
		// With totalPages 3 and page 3, page wraps to 1 and page 1 is fetched and appended after
		// the existing items, since isFresh stays false; with totalPages 1 the footer is hidden
		// and a toast reports no more data; with page 1 of 3, page becomes 2.
		if (page >= totalPages) {
			if (totalPages >= 2) {
				page = 1;
				isLoadMore = true;
				loadServerData(false);
			} else {
				CommonUtils.showToast(this, "已没有更多数据", Toast.LENGTH_LONG);
				rlv_public_info.hideFooterView();
			}
		} else {
			page++;
			isLoadMore = true;
			loadServerData(false);
		}
	}

	/**
	 * 列表点击项处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Taps are ignored while a refresh runs, and position 1 is ignored because it maps to the
		// null placeholder at index 0.
		if (rlv_public_info.isFreshing() ) {

		} else if (position - 1 == 0) {

		} else {

			// 获得档期编号
			String code = scheduleList.get(position - 1).getScheduleCode();

			// Type 0 opens ScheduleDetailActivity and type 1 opens SynchronousSilentActivity, each
			// given the schedule code as "code"; any other type does nothing.
			switch (scheduleList.get(position - 1).getType()) {
			case 0:

				// 获得封面图片
				String coverImg = scheduleList.get(position - 1).getPic();
				Intent intent1 = new Intent(SilentAuctionActivity.this,
						ScheduleDetailActivity.class);
				intent1.putExtra("code", code);
				startActivity(intent1);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;

			case 1:
				Intent intent2 = new Intent(SilentAuctionActivity.this,
						SynchronousSilentActivity.class);
				intent2.putExtra("code", code);
				startActivity(intent2);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			}
		}
	}

	/**
	 * Handler处理消息 响应返回数据，更新界面
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case RESPONSE_SUCCESS:
					CommonUtils.stopDialog();
					// 成功返回数据
					if (silentAuctionAdapter == null || isFresh) {
						silentAuctionAdapter = new SilentAuctionAdapter(
								SilentAuctionActivity.this, scheduleList);
						setAlphaAdapter();
					} else {
						silentAuctionAdapter.notifyDataSetChanged();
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
				// 服务器无数据，显示暂无数据
				CommonUtils.stopDialog();
				// The empty result gets a plain adapter without the fade-in wrapper, replacing
				// whatever list was shown.
				silentAuctionAdapter = new SilentAuctionAdapter(
						SilentAuctionActivity.this, scheduleList);
				rlv_public_info.setAdapter(silentAuctionAdapter);
				// Both flags are cleared as in the success case, so the next pull-down or
				// load-more starts from a clean state.
				if (isFresh) {
					rlv_public_info.hideHeaderView();
					isFresh = false;
				}

				if (isLoadMore) {
					rlv_public_info.hideFooterView();
					isLoadMore = false;
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 标题 点击事件回调接口
	 */
	private class MOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_title_left:
				// Closes with the right-slide transition, the reverse of the left-slide used when
				// detail screens open.
				finish();
				overridePendingTransition(R.anim.tran_right_in,
						R.anim.tran_right_out);
				break;
			}
		}
	}

	/**
	 * 滑动事件监听处理类
	 */
	private class MScrollOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View listener, MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only down and up events are examined; the moves in between are ignored, and
				// coordinates are truncated to whole pixels.
				xLast = (int) ev.getX();
				yLast = (int) ev.getY();
				break;
			case MotionEvent.ACTION_UP:

				// A swipe counts only if it moves right by more than 150 px while drifting under
				// 100 px vertically; for example, down at (20, 300) and up at (200, 340) give dx
				// 180 and dy 40, which opens the popup.
				int moveX = (int) ev.getX();
				int moveY = (int) ev.getY();

				// 向右滑动打开抽屉
				if (moveX - xLast > 0
						&& Math.abs(moveY - yLast) < 100
						&& Math.abs(moveX - xLast) > 150) {
					mLeftPopUpWindow
							.getPopupWindow(rl_istheauction_layout);
					// Returning true consumes that up event so the list does not treat it as a
					// click; every other event returns false and reaches the view's own handling.
					return true;
				}
				break;
			}
			return false;
		}
	}

}
