/*
 * Shows the orders the user has sold, fetched from the server page by page and narrowed by a
 * status, a price order, a time range, a type and an optional search term. Each tab, dialog or
 * search action writes these shared filter fields, resets page to 1, empties selledList and calls
 * loadServerData. loadServerData builds a JSON body from the fields on a new thread and POSTs it.
 * Its callback merges or replaces selledList and messages mHandler, which binds or refreshes the
 * adapter. Pull-to-refresh and load-more set isFresh and isLoadMore first, and mHandler clears
 * them after hiding the list header or footer.
 */
package com.normevan.www.android.phone;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.MySelledAdapter;
import com.normevan.www.android.phone.custom.AbstractSpinerAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.custom.SpinerPopWindow;
import com.normevan.www.android.phone.domain.SelledBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.SelectTextUtils;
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
 * 我卖出的
 *
 */
public class MySelledActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	private TextView tv_selled_searchtype;
	private EditText et_selled_search;
	/**
	 * Container of the search bar; the title's right icon swaps it with ll_selled_menu.
	 */
	private RelativeLayout rl_selled_searchdomain, rl_selled_all, rl_selled_dfk, rl_selled_dfh, rl_selled_dsh,
			rl_selled_ywc;
	/**
	 * Tab labels: the selected tab is drawn in opaque pink (0xfffda0a1) and the others in gray
	 * (0xffa4a4a4).
	 */
	private TextView tv_selled_all, tv_selled_dfk, tv_selled_dfh, tv_selled_dsh, tv_selled_ywc;
	/**
	 * Indicator views under each tab; only the selected tab's indicator is VISIBLE.
	 */
	private View v_selled_all, v_selled_dfk, v_selled_dfh, v_selled_dsh, v_selled_ywc;
	private TextView tv_myrelease_nulldata;
	private LinearLayout ll_selled_menu;

	// 时间筛选布局
	private Dialog timeSelected;
	/**
	 * Option views of the time dialog; they are found only once timeSelected is first built, so
	 * they are null until the time tab is first tapped.
	 */
	private TextView tv_ordertime_week, tv_ordertime_month, tv_ordertime_year, tv_ordertime_yearup;
	private Button bt_ordertime_clear, bt_ordertime_done;
	/**
	 * Created lazily on the first tap of their tab and then reused, so each keeps its own
	 * confirmSelect callback.
	 */
	private SelectTextUtils selectTextUtilsStatus, selectTextUtilsType;

	// 价格排序
	private String priceOrderBy = ""; // ASC,DESC

	// 搜索下拉框
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Labels of the search-type spinner; onEditorAction compares the chosen label against these
	 * exact strings.
	 */
	private List<String> nameList = null;

	/**
	 * Used here only as mHandler message codes, not as HTTP statuses.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private static final int NULL_DATA = 404;

	/**
	 * Preferences named "config"; each request reads its "token" entry, sending an empty string if
	 * none is stored.
	 */
	private SharedPreferences sp;
	/**
	 * List the adapter displays; when a refresh replaces it with a new list, mHandler must build a
	 * new adapter over it.
	 */
	private List<SelledBean> selledList;
	private MySelledAdapter mySelledAdapter;
	private RefreshListView rlv_myselled_info;
	/**
	 * 1-based page to request; after a successful response it is overwritten with the server's
	 * "pages" value.
	 */
	public int page = 1;
	/**
	 * Page count from the last non-empty response; onLoadingMore stops once page reaches it.
	 */
	private int totalPages = 0;
	/**
	 * True from a pull-to-refresh until mHandler handles the response; while true the callback
	 * replaces selledList instead of appending to it.
	 */
	public boolean isFresh = false;
	/**
	 * True from a load-more until mHandler hides the footer.
	 */
	private boolean isLoadMore = false;

	/**
	 * Tracks whether the search bar or the tab menu is currently shown.
	 */
	private boolean isShowSearch = false;
	public String status = "";
	private int times = 0; // 周：1，月：2，年：3，一年以上：4，不选：0
	private int type = -1; // 不选：-1，不传
	/**
	 * Search term as {"field", "value"}; null means no search, and only the "All" tab sets it back
	 * to null.
	 */
	private JSONObject searchInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myselled);
		initTitle();
		init();
		// The first load shows the wait dialog; isFresh is false and selledList is null, so the
		// response creates the list and the adapter.
		loadServerData(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// On this result code the list reloads from page 1 with isFresh set, so the whole list is
		// replaced and the adapter rebuilt, with no wait dialog.
		case 10123:
			page = 1;
			isFresh = true;
			loadServerData(false);
			break;
		}
	}

	/**
	 * 初始化头部导航栏
	 */
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		ImageView iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		tv_title_text.setText("我卖出的");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_right.setImageResource(R.drawable.search_search_30);
		iv_title_left.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);
	}

	private void init() {
		sp = CommonUtils.getSP(this, "config");
		tv_myrelease_nulldata = (TextView) findViewById(R.id.tv_myrelease_nulldata);

		ll_selled_menu = (LinearLayout) findViewById(R.id.ll_selled_menu);
		rl_selled_searchdomain = (RelativeLayout) findViewById(R.id.rl_selled_searchdomain);
		tv_selled_searchtype = (TextView) findViewById(R.id.tv_selled_searchtype);
		tv_selled_searchtype.setOnClickListener(new MOnClickListener());
		et_selled_search = (EditText) findViewById(R.id.et_selled_search);
		// Searching runs only when the keyboard's search action fires, and it uses whichever label
		// the spinner last put in tv_selled_searchtype.
		et_selled_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			/**
			 * @return 是否已经处理这个事件
			 */
			@Override
			public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// The event counts as handled for any search action, even when the label matches
				// neither option and nothing is loaded.
				if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
					if ("产品名称".equals(tv_selled_searchtype.getText().toString())) {
						try {
							searchInfo = new JSONObject();
							searchInfo.put("field", "product_title");
							searchInfo.put("value", et_selled_search.getText().toString());
							// The visible list is emptied before the request returns. The search
							// starts again from page 1.
							page = 1;
							// isFresh stays false here, so the response is appended to this
							// now-empty list rather than replacing it.
							if (selledList != null) {
								selledList.clear();
								mySelledAdapter.notifyDataSetChanged();
							}
							loadServerData(true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if ("订单编号".equals(tv_selled_searchtype.getText().toString())) {
						try {
							searchInfo = new JSONObject();
							searchInfo.put("field", "order_sn");
							// Same flow as the product-name branch, but the search matches on
							// order_sn.
							page = 1;
							searchInfo.put("value", et_selled_search.getText().toString());
							if (selledList != null) {
								selledList.clear();
								mySelledAdapter.notifyDataSetChanged();
							}
							loadServerData(true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					handled = true;
				}
				return handled;
			}
		});

		rl_selled_all = (RelativeLayout) findViewById(R.id.rl_selled_all);
		rl_selled_dfk = (RelativeLayout) findViewById(R.id.rl_selled_dfk);
		rl_selled_dfh = (RelativeLayout) findViewById(R.id.rl_selled_dfh);
		rl_selled_dsh = (RelativeLayout) findViewById(R.id.rl_selled_dsh);
		rl_selled_ywc = (RelativeLayout) findViewById(R.id.rl_selled_ywc);

		tv_selled_all = (TextView) findViewById(R.id.tv_selled_all);
		tv_selled_dfk = (TextView) findViewById(R.id.tv_selled_dfk);
		tv_selled_dfh = (TextView) findViewById(R.id.tv_selled_dfh);
		tv_selled_dsh = (TextView) findViewById(R.id.tv_selled_dsh);
		tv_selled_ywc = (TextView) findViewById(R.id.tv_selled_ywc);

		v_selled_all = findViewById(R.id.v_selled_all);
		v_selled_dfk = findViewById(R.id.v_selled_dfk);
		v_selled_dfh = findViewById(R.id.v_selled_dfh);
		v_selled_dsh = findViewById(R.id.v_selled_dsh);
		v_selled_ywc = findViewById(R.id.v_selled_ywc);

		MOnClickListener mOnClickListener = new MOnClickListener();
		rl_selled_all.setOnClickListener(mOnClickListener);
		rl_selled_dfk.setOnClickListener(mOnClickListener);
		rl_selled_dfh.setOnClickListener(mOnClickListener);
		rl_selled_dsh.setOnClickListener(mOnClickListener);
		rl_selled_ywc.setOnClickListener(mOnClickListener);
		rlv_myselled_info = (RefreshListView) findViewById(R.id.rlv_myselled_info);
	}

	private class MOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// "All" clears every filter: status, price order, time, type and the search term. It
			// then reloads starting at page 1.
			case R.id.rl_selled_all:
				allButtonGray();
				tv_selled_all.setTextColor(0xfffda0a1);
				v_selled_all.setVisibility(View.VISIBLE);
				status = "";
				priceOrderBy = "";
				times = 0;
				type = -1;
				searchInfo = null;
				page = 1;
				// Both list and adapter are checked because the tabs can be tapped before the
				// first response has created them.
				if (selledList != null && mySelledAdapter != null) {
					selledList.clear();
					mySelledAdapter.notifyDataSetChanged();
				}
				loadServerData(true);
				break;
			case R.id.rl_selled_dfk:
				allButtonGray();
				tv_selled_dfk.setTextColor(0xfffda0a1);
				v_selled_dfk.setVisibility(View.VISIBLE);
				// Toggles the sort on each tap: "" or "DESC" becomes "ASC", and "ASC" becomes
				// "DESC". Taps starting from "" give ASC, DESC, ASC; the arrow icon follows the
				// new value.
				if (!TextUtils.isEmpty(priceOrderBy) && !"DESC".equals(priceOrderBy)) {
					priceOrderBy = "DESC";
					tv_selled_dfk.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(R.drawable.myorder_pricedwn_30), null);
				} else {
					priceOrderBy = "ASC";
					tv_selled_dfk.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(R.drawable.myorder_priceup_30), null);
				}
				page = 1;
				if (selledList != null && mySelledAdapter != null) {
					selledList.clear();
					mySelledAdapter.notifyDataSetChanged();
				}
				loadServerData(true);
				break;
			case R.id.rl_selled_dfh:
				allButtonGray();
				tv_selled_dfh.setTextColor(0xfffda0a1);
				v_selled_dfh.setVisibility(View.VISIBLE);
				// The bottom dialog and its listeners are built only on the first tap; later taps
				// just show it again with its earlier selection kept.
				if (timeSelected == null) {
					timeSelected = CommonUtils.getBottomDialog(MySelledActivity.this,
							R.layout.dialog_ordertime_selected);
					TimeOnClickListener timeOnClickListener = new TimeOnClickListener();
					tv_ordertime_week = (TextView) timeSelected.findViewById(R.id.tv_ordertime_week);
					tv_ordertime_week.setOnClickListener(timeOnClickListener);
					tv_ordertime_month = (TextView) timeSelected.findViewById(R.id.tv_ordertime_month);
					tv_ordertime_month.setOnClickListener(timeOnClickListener);
					tv_ordertime_year = (TextView) timeSelected.findViewById(R.id.tv_ordertime_year);
					tv_ordertime_year.setOnClickListener(timeOnClickListener);
					tv_ordertime_yearup = (TextView) timeSelected.findViewById(R.id.tv_ordertime_yearup);
					tv_ordertime_yearup.setOnClickListener(timeOnClickListener);
					bt_ordertime_clear = (Button) timeSelected.findViewById(R.id.bt_ordertime_clear);
					bt_ordertime_clear.setOnClickListener(timeOnClickListener);
					bt_ordertime_done = (Button) timeSelected.findViewById(R.id.bt_ordertime_done);
					bt_ordertime_done.setOnClickListener(timeOnClickListener);
				}
				timeSelected.show();
				break;
			case R.id.rl_selled_dsh:
				allButtonGray();
				tv_selled_dsh.setTextColor(0xfffda0a1);
				v_selled_dsh.setVisibility(View.VISIBLE);

				if (selectTextUtilsType == null) {
					// confirmSelect hands over the chosen code as an int for the type filter,
					// which loadServerData sends only while it is not -1.
					selectTextUtilsType = new SelectTextUtils("type") {
						@Override
						public void confirmSelect(int selStatus, String selStatusStr, String selText) {
							type = selStatus;
							page = 1;
							if (selledList != null && mySelledAdapter != null) {
								selledList.clear();
								mySelledAdapter.notifyDataSetChanged();
							}
							loadServerData(true);
						}
					};
				}
				selectTextUtilsType.statusSelect(MySelledActivity.this);
				break;
			case R.id.rl_selled_ywc:
				allButtonGray();
				tv_selled_ywc.setTextColor(0xfffda0a1);
				v_selled_ywc.setVisibility(View.VISIBLE);
				if (selectTextUtilsStatus == null) {
					// Unlike the type tab, this one keeps the string form of the selection, which
					// is sent as "status" on every request.
					selectTextUtilsStatus = new SelectTextUtils("status") {
						@Override
						public void confirmSelect(int selStatus, String selStatusStr, String selText) {
							status = selStatusStr;
							page = 1;
							if (selledList != null && mySelledAdapter != null) {
								selledList.clear();
								mySelledAdapter.notifyDataSetChanged();
							}
							loadServerData(true);
						}
					};
				}
				selectTextUtilsStatus.statusSelect(MySelledActivity.this);
				break;
			case R.id.tv_selled_searchtype:
				// The first tap builds the spinner with both labels, sizes it to the label's width
				// and shows it; later taps re-show it without resizing.
				if (mSpinerPopWindow == null) {
					mSpinerPopWindow = new SpinerPopWindow(MySelledActivity.this);
					nameList = new ArrayList<String>();
					nameList.add("产品名称");
					nameList.add("订单编号");
					mSpinerPopWindow.refreshData(nameList, 0);
					mSpinerPopWindow.setItemListener(MySelledActivity.this);
					showSpinWindow();
				} else {
					mSpinerPopWindow.showAsDropDown(tv_selled_searchtype);
				}
				break;
			}
		}
	}

	private class TimeOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_ordertime_week:
				// Picking an option only records times and highlights it; no request is made until
				// Done, though any other reload will also send the new value.
				times = 1;
				initTimeView();
				tv_ordertime_week.setBackgroundResource(R.drawable.shape_circular_f5636d);
				tv_ordertime_week.setPadding(8, 5, 8, 5);
				break;
			case R.id.tv_ordertime_month:
				times = 2;
				initTimeView();
				tv_ordertime_month.setBackgroundResource(R.drawable.shape_circular_f5636d);
				tv_ordertime_month.setPadding(8, 5, 8, 5);
				break;
			case R.id.tv_ordertime_year:
				times = 3;
				initTimeView();
				tv_ordertime_year.setBackgroundResource(R.drawable.shape_circular_f5636d);
				tv_ordertime_year.setPadding(8, 5, 8, 5);
				break;
			case R.id.tv_ordertime_yearup:
				times = 4;
				initTimeView();
				tv_ordertime_yearup.setBackgroundResource(R.drawable.shape_circular_f5636d);
				tv_ordertime_yearup.setPadding(8, 5, 8, 5);
				break;
			case R.id.bt_ordertime_clear:
				// Clears the time filter to 0, which the request still sends as "times".
				times = 0;
				initTimeView();
				break;
			case R.id.bt_ordertime_done:
				// Done always reloads from page 1, even if the selection did not change.
				timeSelected.dismiss();
				page = 1;
				if (selledList != null && mySelledAdapter != null) {
					selledList.clear();
					mySelledAdapter.notifyDataSetChanged();
				}
				loadServerData(true);
				break;
			}
		}
	}

	/**
	 * 将时间选项全部恢复为未选中样式
	 */
	private void initTimeView() {
		// Padding is set again after each background change, since setting a background resource
		// can replace a view's padding with the drawable's own.
		tv_ordertime_week.setBackgroundResource(R.drawable.shape_circular_eeeeee);
		tv_ordertime_week.setPadding(8, 5, 8, 5);
		tv_ordertime_month.setBackgroundResource(R.drawable.shape_circular_eeeeee);
		tv_ordertime_month.setPadding(8, 5, 8, 5);
		tv_ordertime_year.setBackgroundResource(R.drawable.shape_circular_eeeeee);
		tv_ordertime_year.setPadding(8, 5, 8, 5);
		tv_ordertime_yearup.setBackgroundResource(R.drawable.shape_circular_eeeeee);
		tv_ordertime_yearup.setPadding(8, 5, 8, 5);
	}

	/**
	 * Every tab handler calls this first and then highlights only itself.
	 */
	private void allButtonGray() {
		tv_selled_all.setTextColor(0xffa4a4a4);
		tv_selled_dfk.setTextColor(0xffa4a4a4);
		tv_selled_dfh.setTextColor(0xffa4a4a4);
		tv_selled_dsh.setTextColor(0xffa4a4a4);
		tv_selled_ywc.setTextColor(0xffa4a4a4);

		v_selled_all.setVisibility(View.GONE);
		v_selled_dfk.setVisibility(View.GONE);
		v_selled_dfh.setVisibility(View.GONE);
		v_selled_dsh.setVisibility(View.GONE);
		v_selled_ywc.setVisibility(View.GONE);
	}

	/**
	 * 加载服务器数据
	 * 
	 * @param showWait 是否显示等待对话框
	 */
	public void loadServerData(boolean showWait) {
		// A result of 0 from the network check is taken as offline; stopDialog closes any wait
		// dialog left open by an earlier call.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			// Refresh and load-more pass false because the list's own header or footer already
			// shows progress.
			if (showWait)
				CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// Every call sends the current page, price order, time and status filter.
						// type is left out while it is -1, and searchInfo is sent as a nested
						// "title" object only after a search.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("page", page);
						jsonParams.put("prices", priceOrderBy);
						jsonParams.put("times", times);
						jsonParams.put("status", status);
						if (type != -1)
							jsonParams.put("type", type);
						if (searchInfo != null) {
							jsonParams.put("title", searchInfo);
						}
						// 定义传递参数
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(MySelledActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.userssell,
								params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// An empty result only shows the "no data" text;
														// selledList and the flags are left as they are.
														if (resultJb.getInt("total") == 0) { // 没有数据
															mHandler.sendEmptyMessage(NULL_DATA);
														} else {
															// The server's current page replaces the local
															// counter, so onLoadingMore continues from what the
															// server returned.
															page = resultJb.getInt("pages");
															totalPages = resultJb.getInt("totalPages");
															List<SelledBean> result = ResponseParser
																	.responseParse2SelledList(MySelledActivity.this,
																			resultJb);
															// Appends on load-more and on filtered reloads into
															// a cleared list, and replaces the list on a refresh
															// or the first load. For example, 10 shown items
															// plus a 10-item second page give 20 items.
															if (selledList != null && !isFresh) {
																selledList.addAll(result);
															} else {
																selledList = result;
															}
															mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
														}
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(MySelledActivity.this,
																resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(HttpException exception, String message) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(MySelledActivity.this, "网络无响应，请稍后再试.",
												Toast.LENGTH_LONG);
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
	 * Created along with the activity on the main thread, so the views are touched from that
	 * thread's message loop.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				tv_myrelease_nulldata.setVisibility(View.GONE);
				// The existing adapter can be reused only when selledList was appended to; after a
				// replace, a new adapter must wrap the new list.
				if (!isFresh && mySelledAdapter != null) {
					mySelledAdapter.notifyDataSetChanged();
				} else {
					rlv_myselled_info.setOnRefreshListener(MySelledActivity.this);
					mySelledAdapter = new MySelledAdapter(MySelledActivity.this, selledList);
					setAlphaAdapter();
				}
				// isFresh is cleared only here, after the callback has already used it to choose
				// between replacing and appending.
				if (isFresh) {
					rlv_myselled_info.hideHeaderView();
					isFresh = false;
				}
				if (isLoadMore) {
					rlv_myselled_info.hideFooterView();
					isLoadMore = false;
				}
				break;
			case NULL_DATA:
				CommonUtils.stopDialog();
				tv_myrelease_nulldata.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	/**
	 * 设置listview的动画
	 */
	private void setAlphaAdapter() {
		// The adapter is wrapped so rows fade in; setAbsListView is called before setAdapter so
		// the wrapper knows the list it animates.
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(mySelledAdapter);
		animAdapter.setAbsListView(rlv_myselled_info);
		rlv_myselled_info.setAdapter(animAdapter);
	}

	/**
	 * Makes the view visible, then fades it from fully transparent to opaque over 500 ms.
	 */
	private void setAnim(View view) {
		view.setVisibility(View.VISIBLE);
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		mAlphaAnimation.setDuration(500);
		view.startAnimation(mAlphaAnimation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			// The slide-out transition runs as the screen closes.
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.iv_title_right:
			// Hides one of the two bars and fades the other in, so the search bar and the tab menu
			// are never shown together.
			if (isShowSearch) {
				rl_selled_searchdomain.setVisibility(View.GONE);
				setAnim(ll_selled_menu);
				isShowSearch = false;
			} else {
				ll_selled_menu.setVisibility(View.GONE);
				setAnim(rl_selled_searchdomain);
				isShowSearch = true;
			}

			break;

		}

	}

	@Override
	public void onDownPullRefresh() {
		// Restarts from the first page and sets isFresh, so the response replaces the list instead
		// of adding to it.
		page = 1;
		isFresh = true;
		loadServerData(false);
	}

	@Override
	public void onLoadingMore() {
		// Compares against the page count of the last response: with page 3 of 3 it only toasts
		// and hides the footer; with page 2 of 3 it asks for page 3.
		if (page >= totalPages) {
			CommonUtils.showToast(this, "已没有更多数据", Toast.LENGTH_LONG);
			rlv_myselled_info.hideFooterView();
		} else {
			page += 1;
			isLoadMore = true;
			loadServerData(false);
		}
	}

	/**
	 * 显示popupWindow
	 */
	private void showSpinWindow() {
		// Matches the spinner's width to the label it drops down from.
		mSpinerPopWindow.setWidth(tv_selled_searchtype.getWidth());
		mSpinerPopWindow.showAsDropDown(tv_selled_searchtype);
	}

	@Override
	public void onItemClick(int pos) {
		// The index is checked before use; the chosen label only changes which field the next
		// keyboard search uses.
		if (pos >= 0 && pos < nameList.size()) {
			String value = nameList.get(pos);
			tv_selled_searchtype.setText(value);
		}
	}

}
