/*
 * Shows the goods of one auction schedule, picked by the "code" intent extra, in a pull-to-refresh
 * list. loadServerData posts the token, code and page as JSON from a worker thread. Its success
 * callback fills scheduleDetail and goodsList, then sends RESPONSE_SUCCESS to mHandler, which
 * builds or updates the adapter and hides the list's header or footer. The isFresh and isLoadMore
 * flags are set by the list's refresh and load-more callbacks and tell both places whether to
 * restart the list or append to it. The title buttons go back or open a share menu, and a
 * rightward swipe closes the screen.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.ScheduleDetailAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.GoodsBean;
import com.normevan.www.android.phone.domain.ScheduleDetailBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.IndexRightMenu;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleDetailActivity extends BaseActivity implements
		OnRefreshListener, OnItemClickListener, OnClickListener {
	/**
	 * Message code the success callback sends to mHandler once new data is stored; handleMessage
	 * acts on no other value.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private Intent intent;
	private SharedPreferences sp;
	private String code;
	private ScheduleDetailAdapter mScheduleDetailAdapter;
	/**
	 * Header data from the first response, or from the latest refresh; it stays null until then,
	 * and onStart sets it back to null so the next success restarts the list.
	 */
	public ScheduleDetailBean scheduleDetail;
	private LinearLayout ll_schedule_domain;
	private RefreshListView rlv_scheduledetail_goodslist;
	/**
	 * Each time this list is created, a null is added first, so the goods start at index 1.
	 */
	private List<GoodsBean> goodsList;
	/**
	 * One-based page sent to the server; onLoadingMore increments it, a refresh resets it to 1,
	 * and each successful response overwrites it with its "pages" value.
	 */
	private int page = 1;
	private int totalPages;
	private IndexRightMenu mIndexRightMenu;
	private ImageView iv_title_right;
	/**
	 * Stays true only if "islogin" was false when init ran, which lets onStart reload once after
	 * the user logs in.
	 */
	private boolean firstLogin = true;
	private boolean isLoadMore = false;
	private boolean isFresh = false;

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				// Appended pages reuse the adapter. On the first load, after onStart cleared it,
				// or on a refresh, a new adapter is built over the goodsList the callback just
				// created.
				if (mScheduleDetailAdapter != null && !isFresh) {
					mScheduleDetailAdapter.notifyDataSetChanged();
				} else {
					mScheduleDetailAdapter = new ScheduleDetailAdapter(
							ScheduleDetailActivity.this, goodsList);
					setAlphaAdapter();
				}
				// Flags are cleared after hiding the indicator, so the next response is not
				// mistaken for a refresh or load-more.
				if (isFresh) {
					rlv_scheduledetail_goodslist.hideHeaderView();
					isFresh = false;
				}
				if (isLoadMore) {
					rlv_scheduledetail_goodslist.hideFooterView();
					isLoadMore = false;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_detail);
		intent = getIntent();
		code = intent.getStringExtra("code");

		initTitle();
		init();
		// Only this first load shows the wait dialog; later loads rely on the list's header or
		// footer.
		loadServerData(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs when "islogin" has become true since init read it false. Clearing scheduleDetail
		// and the adapter makes the next success rebuild the list from page 1, and firstLogin
		// stops any repeat.
		if (sp.getBoolean("islogin", false) && firstLogin) {
			scheduleDetail = null;
			mScheduleDetailAdapter = null;
			page = 1;
			loadServerData(false);
			firstLogin = false;
		}
	}

	/**
	 * 初始化标题栏部分
	 * 
	 */
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);

		tv_title_text.setText("拍卖会");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_right.setImageResource(R.drawable.index_right_icon);

		iv_title_left.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);

	}

	/**
	 * 初始化控件和方法
	 * 
	 */
	private void init() {

		// sp must be set here, because onStart reads it right after onCreate.
		sp = CommonUtils.getSP(this, "config");
		if (sp.getBoolean("islogin", false)) {
			firstLogin = false;
		}
		MOnTouchListener mOntouchListener = new MOnTouchListener();

		ll_schedule_domain = (LinearLayout) findViewById(R.id.ll_schedule_domain);
		// A long-clickable view consumes ACTION_DOWN, so it keeps receiving the gesture and
		// ACTION_UP reaches the swipe listener.
		ll_schedule_domain.setLongClickable(true);
		ll_schedule_domain.setOnTouchListener(mOntouchListener);

		rlv_scheduledetail_goodslist = (RefreshListView) findViewById(R.id.rlv_scheduledetail_goodslist);
		rlv_scheduledetail_goodslist.setOnRefreshListener(this);
		rlv_scheduledetail_goodslist.setOnItemClickListener(this);
		// The list shares the swipe listener, which returns false unless it closes the screen, so
		// scrolling and item clicks still work.
		rlv_scheduledetail_goodslist.setOnTouchListener(mOntouchListener);

		mIndexRightMenu = new IndexRightMenu(this, 4, iv_title_right);

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onDownPullRefresh() {
		page = 1;
		isFresh = true;
		loadServerData(false);
	}

	/**
	 * 底部加载更多
	 */
	@Override
	public void onLoadingMore() {
		// Example: with totalPages 3 and page 3, only the toast appears and nothing is requested;
		// with page 2, page becomes 3 and the next page is fetched.
		if (page >= totalPages) {
			CommonUtils.showToast(this, "已没有更多数据", 1);
			rlv_scheduledetail_goodslist.hideFooterView();
		} else {
			page++;
			isLoadMore = true;
			loadServerData(false);
		}
	}

	/**
	 * 加载Adapter,添加动画
	 */
	private void setAlphaAdapter() {

		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(
				mScheduleDetailAdapter);
		// The fade-in wrapper is given the list it animates before it becomes that list's adapter.
		animAdapter.setAbsListView(rlv_scheduledetail_goodslist);
		rlv_scheduledetail_goodslist.setAdapter(animAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left: // 返回
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		case R.id.iv_title_right: // 分享
			// Share info is set only once details have loaded; the menu opens either way, with
			// whatever info it already had.
			if (scheduleDetail != null) {
				mIndexRightMenu.setShowInfo("可可艺术", scheduleDetail.getTitle(),
						scheduleDetail.getPic(), ServerUrlUtils.BASE_URL
								+ "/wap/schedule/info?code="
								+ scheduleDetail.getScheduleCode());
			}
			mIndexRightMenu.showMenu();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks are ignored while a refresh runs. position - 1 indexes goodsList, so position 1
		// maps to the null placeholder and is skipped; position 3 opens goodsList.get(2), the
		// second goods item.
		if (!rlv_scheduledetail_goodslist.isFreshing()) {
			if (position - 1 != 0) {
				Intent intent = new Intent(this, AuctionDetailsActivity.class);
				intent.putExtra("action", "actioning");
				intent.putExtra("code", goodsList.get(position - 1)
						.getProductCode());
				intent.putExtra("isAdmin", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			}
		}
	}

	/**
	 * 向Server获取档期内容
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void loadServerData(boolean isShowWaitDialog) {
		// A result of 0 means no connection; then only a toast is shown and no request is made.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
		} else {
			if (isShowWaitDialog) {
				CommonUtils.startDialog(this, "请稍后.");
			}

			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// The token is empty when not logged in; page is read when the thread
						// runs, after any change by the refresh or load-more callbacks.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("code", code);
						jsonParams.put("page", page);

						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils
								.loadData(
										ScheduleDetailActivity.this,
										HttpMethod.POST,
										ServerUrlUtils.scheduleInfo,
										params,
										new RequestCallBack<String>() {

											@Override
											public void onSuccess(
													ResponseInfo<String> info) {
												if (!TextUtils
														.isEmpty(info.result)) {
													JSONObject resultJb = ResponseParser
															.responseParse2JSONObject(info.result);
													if (resultJb != null) {
														try {
															if (resultJb
																	.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
																// Server values replace the local page and page
																// count, which onLoadingMore compares against each
																// other.
																page = resultJb
																		.getInt("pages");
																totalPages = resultJb.getInt("totalPages");
																ScheduleDetailBean result = ResponseParser
																		.responseParse2ScheduleDetail(
																				ScheduleDetailActivity.this,
																				resultJb);
																// The first load or a pull refresh starts a new list
																// with the null placeholder at index 0; later pages
																// are appended to the existing list.
																if (scheduleDetail == null
																		|| isFresh) {
																	scheduleDetail = result;
																	goodsList = new ArrayList<GoodsBean>();
																	goodsList
																			.add(null);
																}
																if (result
																		.getGoodss() != null) {
																	goodsList
																			.addAll(result
																					.getGoodss());
																}
																
																// UI changes are left to mHandler; this callback
																// only stores data.
																mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
															} else {
																// A nonzero errorNo closes the dialog and shows the
																// server's errorMsg.
																CommonUtils
																		.stopDialog();
																CommonUtils
																		.showToast(
																				ScheduleDetailActivity.this,
																				resultJb.getString("errorMsg"),
																				1);
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(
																ScheduleDetailActivity.this,
																"档期内容获取失败，请稍后再试",
																1);
													}
												}
											}

											@Override
											public void onFailure(
													HttpException error,
													String msg) {
												CommonUtils.stopDialog();
												// A failed load-more undoes the page++ from
												// onLoadingMore, so the next attempt asks for the
												// same page again.
												if (isLoadMore) {
													page--;
													rlv_scheduledetail_goodslist.hideFooterView();
													isLoadMore = false;
												}
												if (isFresh) {
													rlv_scheduledetail_goodslist.hideHeaderView();
													isFresh = false;
												}
												CommonUtils
														.showToast(
																ScheduleDetailActivity.this,
																"网络无响应，请稍后再试...",
																1);
											}
										});

					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Touch-down position, shared by both views that use MOnTouchListener and read back on
	 * ACTION_UP.
	 */
	private int xLast;
	private int yLast;

	public class MOnTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xLast = (int) event.getX();
				yLast = (int) event.getY();
				break;
			case MotionEvent.ACTION_UP:
				int xUp = (int) event.getX();
				int yUp = (int) event.getY();
				// 向右滑动关闭当前页面
				if ((xUp - xLast) > 0 && Math.abs(yUp - yLast) < 100
						&& (Math.abs(xUp - xLast)) > 150) {
					finish();
					overridePendingTransition(R.anim.tran_right_in,
							R.anim.tran_right_out);
					return true;
				}
				if ((xUp - xLast) < 0 && Math.abs(yUp - yLast) < 100
						&& (Math.abs(xUp - xLast)) > 550) {
				}
				break;
			default:
				break;
			}
			return false;
		}
	}
}
