/*
 * Shows the signed-in user's order list and lets them filter, sort and search it against the
 * server. Every filter control (tabs, time dialog, type and status pickers, search box) writes one
 * of the shared filter fields, empties the current list and calls loadServerData. loadServerData
 * sends all filters plus the token from a background thread. Results are appended to orderList and
 * signalled to mHandler, which binds or refreshes the list adapter on the main thread. Tapping an
 * order opens a detail screen, and onActivityResult then patches that row's status text and action
 * buttons in place from the returned extras, keyed by the position sent out.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.OrderItemAdapter;
import com.normevan.www.android.phone.broadcastreceiver.UnionPayBroadcastReceiver;
import com.normevan.www.android.phone.broadcastreceiver.WxBroadcastReceiver;
import com.normevan.www.android.phone.custom.AbstractSpinerAdapter;
import com.normevan.www.android.phone.custom.MyListView;
import com.normevan.www.android.phone.custom.SpinerPopWindow;
import com.normevan.www.android.phone.domain.OrderListBean;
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
 * Also acts as the search-type popup's item listener, so onItemClick(int) below updates the search
 * label.
 */
public class OrderActivity extends BaseActivity implements AbstractSpinerAdapter.IOnItemSelectListener {

	/** 获取数据成功 */
	protected static final int RESPONSE_SUCCESS = 3;

	/**
	 * Handler message code for an empty result (server total <= 0); it shows the no-data text
	 * instead of binding the list. Its value only needs to differ from RESPONSE_SUCCESS.
	 */
	private static final int NULL_DATA = 403;

	private RelativeLayout rl_order_searchdomain;

	private RelativeLayout rl_orderlist_all;

	private RelativeLayout rl_orderlist_price;

	private RelativeLayout rl_orderlist_time;

	private RelativeLayout rl_orderlist_type;

	private RelativeLayout rl_orderlist_status;

	private RelativeLayout rl_orderlist_waitload;
	
	private TextView tv_orderlist_all;

	private TextView tv_orderlist_dfk;

	private TextView tv_orderlist_dfh;

	private TextView tv_orderlist_dsh;

	private TextView tv_orderlist_ywc;
	
	private TextView tv_orderlist_nulldata;

	private View v_orderlist_all;

	private View v_orderlist_dfk;

	private View v_orderlist_dfh;

	private View v_orderlist_dsh;

	private View v_orderlist_ywc;

	private SharedPreferences sp;
	private ScrollView sv_orderlist_layout;
	private LinearLayout ll_order_menu;
	private TextView tv_order_searchtype;
	private EditText et_order_search;
	private MyListView mlv_order_list;

	/**
	 * Toggled by the title's right icon; true while the search bar replaces the filter menu.
	 */
	private boolean isShowSearch = false;

	/**
	 * Price sort sent as "prices": empty for none, then "ASC" or "DESC" as the price tab
	 * alternates.
	 */
	private String priceOrderBy = "";
	// 时间段筛选 0 -> 不选 1~4 -> 对应时间段选项
	private int times = 0;
	// 当前订单分类 -1 -> 全部
	private int type = -1;
	// 当前订单状态 待支付 待发货 已完成等
	private String status = "";
	// 是否是钻石类型订单 0 -> 否 1 -> 是
	public int isDiamond = 0;

	/**
	 * Time-range dialog, built on first use and then kept together with the option views below, so
	 * the chosen highlight survives reopening.
	 */
	private Dialog timeSelected;
	private TextView tv_ordertime_week;
	private TextView tv_ordertime_month;
	private TextView tv_ordertime_year;
	private TextView tv_ordertime_yearup;
	private Button bt_ordertime_clear;
	private Button bt_ordertime_done;

	/**
	 * Type and status pickers, each created lazily on first tap and reused afterwards.
	 */
	private SelectTextUtils selectTextUtilsType;
	private SelectTextUtils selectTextUtilsStatus;

	private OrderItemAdapter mOrderItemAdapter;

	/**
	 * Null until the first non-empty response. After that the same list is cleared before each
	 * filtered reload and appended to by responses, and both the adapter and item clicks index
	 * into it.
	 */
	private List<OrderListBean> orderList;
	/** 当前的页数 */
	private int page = 1;
	/** 总页数 */
	private int responseTotlePages;

	/**
	 * Chooses in mHandler between refreshing the existing adapter and building a new one.
	 */
	private boolean isLoading = false;

	private SpinerPopWindow mSpinerPopWindow;
	private List<String> nameList = null;
	/**
	 * Search filter {field, value} sent as "title"; null means no text search, and the All tab
	 * resets it to null.
	 */
	private JSONObject searchInfo;
	private int xLast;
	private int yLast;
	
	/**
	 * Public so other code can assign them; onDestroy unregisters whichever are set.
	 */
	public UnionPayBroadcastReceiver unionReceiver;
	public WxBroadcastReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		// Defaults to 0 when the caller passes no extra; it is only forwarded to the detail screen
		// on item click.
		isDiamond = getIntent().getIntExtra("isDiamond", 0);
		initTitle();
		init();
		// The first load shows the wait dialog and uses the default filters: no price sort, times
		// 0, type -1, empty status.
		loadServerData(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered only if one was assigned, since unregistering a receiver
		// that was never registered throws IllegalArgumentException.
		if(receiver != null){
			unregisterReceiver(receiver);
		}
		if(unionReceiver != null){
			unregisterReceiver(unionReceiver);
		}
	}
	
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		ImageView iv_title_right = (ImageView) findViewById(R.id.iv_title_right);

		tv_title_text.setText("我的订单");

		iv_title_left.setImageResource(R.drawable.back_img);

		iv_title_right.setImageResource(R.drawable.search_search_30);

		// One shared listener dispatches by view id, so both title icons route through
		// MOnClickListener.onClick.
		MOnClickListener mOnClickListener = new MOnClickListener();

		iv_title_left.setOnClickListener(mOnClickListener);
		iv_title_right.setOnClickListener(mOnClickListener);
	}

	private void init() {
		sp = CommonUtils.getSP(this, "config");

		rl_orderlist_all = (RelativeLayout) findViewById(R.id.rl_orderlist_all);
		rl_orderlist_price = (RelativeLayout) findViewById(R.id.rl_orderlist_price);
		rl_orderlist_time = (RelativeLayout) findViewById(R.id.rl_orderlist_time);
		rl_orderlist_type = (RelativeLayout) findViewById(R.id.rl_orderlist_type);
		rl_orderlist_status = (RelativeLayout) findViewById(R.id.rl_orderlist_status);

		tv_orderlist_all = (TextView) findViewById(R.id.tv_orderlist_all);
		tv_orderlist_dfk = (TextView) findViewById(R.id.tv_orderlist_dfk);
		tv_orderlist_dfh = (TextView) findViewById(R.id.tv_orderlist_dfh);
		tv_orderlist_dsh = (TextView) findViewById(R.id.tv_orderlist_dsh);
		tv_orderlist_ywc = (TextView) findViewById(R.id.tv_orderlist_ywc);

		v_orderlist_all = findViewById(R.id.v_orderlist_all);
		v_orderlist_dfk = findViewById(R.id.v_orderlist_dfk);
		v_orderlist_dfh = findViewById(R.id.v_orderlist_dfh);
		v_orderlist_dsh = findViewById(R.id.v_orderlist_dsh);
		v_orderlist_ywc = findViewById(R.id.v_orderlist_ywc);
		sv_orderlist_layout = (ScrollView) findViewById(R.id.sv_orderlist_layout);
		
		mlv_order_list = (MyListView) findViewById(R.id.mlv_order_list);
		
		mlv_order_list.setOnItemClickListener(new MOnItemClickListener());
		mlv_order_list.setFocusable(false);
		rl_orderlist_waitload = (RelativeLayout) findViewById(R.id.rl_orderlist_waitload);
		tv_orderlist_nulldata = (TextView) findViewById(R.id.tv_orderlist_nulldata);
		ll_order_menu = (LinearLayout) findViewById(R.id.ll_order_menu);
		rl_order_searchdomain = (RelativeLayout) findViewById(R.id.rl_order_searchdomain);
		tv_order_searchtype = (TextView) findViewById(R.id.tv_order_searchtype);
		et_order_search = (EditText) findViewById(R.id.et_order_search);
		
		et_order_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The action is consumed (true) for every IME search action, even when the label
				// matches neither search type; other actions fall through to default handling.
				boolean flag = false;
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					// The search field is chosen by the label text, which onItemClick(int) sets
					// from the popup: "产品名称" searches product_title and "订单编号" searches order_sn.
					if("产品名称".equals(tv_order_searchtype.getText().toString())){
						try {
							searchInfo =  new JSONObject();
							searchInfo.put("field", "product_title");
							searchInfo.put("value", et_order_search.getText().toString());
							// Emptying the shared list before reloading keeps old rows from
							// showing, so the response replaces the shown rows instead of
							// extending them.
							if(orderList != null){
								orderList.clear();
								mOrderItemAdapter.notifyDataSetChanged();
							}
							loadServerData(true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else if("订单编号".equals(tv_order_searchtype.getText().toString())){
						try {
							searchInfo =  new JSONObject();
							searchInfo.put("field", "order_sn");
							searchInfo.put("value", et_order_search.getText().toString());
							if(orderList != null){
								orderList.clear();
								mOrderItemAdapter.notifyDataSetChanged();
							}
							loadServerData(true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					flag = true;
				}
				return flag;
			}
		});
		
		MOnClickListener mOnClickListener = new MOnClickListener();

		tv_order_searchtype.setOnClickListener(mOnClickListener);
		rl_orderlist_all.setOnClickListener(mOnClickListener);
		rl_orderlist_price.setOnClickListener(mOnClickListener);
		rl_orderlist_time.setOnClickListener(mOnClickListener);
		rl_orderlist_type.setOnClickListener(mOnClickListener);
		rl_orderlist_status.setOnClickListener(mOnClickListener);

		 // Starts with no tab highlighted; the first load is unfiltered anyway.
		 allButtonGray();
	}

	private void allButtonGray() {
		// Opaque grey in ARGB form; the selected tab is later set to 0XFFFDA0A1 and its underline
		// view is shown.
		tv_orderlist_all.setTextColor(0XFFA4A4A4);
		tv_orderlist_dfk.setTextColor(0XFFA4A4A4);
		tv_orderlist_dfh.setTextColor(0XFFA4A4A4);
		tv_orderlist_dsh.setTextColor(0XFFA4A4A4);
		tv_orderlist_ywc.setTextColor(0XFFA4A4A4);

		v_orderlist_all.setVisibility(View.GONE);
		v_orderlist_dfk.setVisibility(View.GONE);
		v_orderlist_dfh.setVisibility(View.GONE);
		v_orderlist_dsh.setVisibility(View.GONE);
		v_orderlist_ywc.setVisibility(View.GONE);
	}

	/**
	 * 获取订单列表
	 */
	private void loadServerData(boolean isShowWaitDialog) {
		// A result of 0 means no network: only a toast is shown and no request is made.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(OrderActivity.this, "无网络", 0);
		} else {
			if (isShowWaitDialog) {
				CommonUtils.startDialog(this, "请稍后.");
			}
			// The request is built and started off the UI thread; list changes reach the screen
			// only through mHandler messages.
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// The token comes from the "config" preferences and is empty when none is
						// stored.
						jsonParams.put("token", sp.getString("token", ""));
						// Every filter field is sent on each request, so tabs, time, type and
						// status combine. For example, after choosing the week range and tapping
						// price once, times is 1 and prices is "ASC".
						jsonParams.put("page", page);
						jsonParams.put("prices", priceOrderBy);
						jsonParams.put("times", times);
						jsonParams.put("type", type);
						jsonParams.put("status", status);
						// "title" is omitted entirely when no search is active.
						if(searchInfo != null){
							jsonParams.put("title", searchInfo);
						}
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(OrderActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.orderlist, params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											// There are three outcomes: success, expired token
											// (log out and prompt login), or any other error code
											// (toast the server's errorMsg). The wait dialog is
											// stopped directly on the error paths and by mHandler
											// on success.
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
												// A total of zero or less posts NULL_DATA and leaves
												// orderList untouched.
												if(resultJb.getInt("total") <= 0){
													mHandler.sendEmptyMessage(NULL_DATA);
												}else{
													// page and the total page count are taken back from
													// the response's "pages" and "totalPages" fields.
													page = resultJb.getInt("pages");
													responseTotlePages = resultJb.getInt("totalPages");
													List<OrderListBean> result = ResponseParser.responseParse2SOrderList(OrderActivity.this, resultJb);
													// The first response becomes the list. Later ones
													// are appended to the same instance the adapter
													// holds, which is why reloads clear it rather than
													// replace it.
													if (orderList == null) {
														orderList = result;
													} else {
														orderList.addAll(result);
													}
													mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
												}
											} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
												CommonUtils.stopDialog();
												CommonUtils.logOut(OrderActivity.this);
												CommonUtils.loginDialog(OrderActivity.this);
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(OrderActivity.this, resultJb.getString("errorMsg"), 1);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										// A body that cannot be parsed into JSON ends the wait and
										// asks the user to retry.
										CommonUtils.stopDialog();
										CommonUtils.showToast(OrderActivity.this, "订单获取失败，请稍后再试", 1);
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String message) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(OrderActivity.this, "网络无响应，请稍后再试...", 1);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/** 响应handler */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is created with the no-argument constructor while the activity is
			// constructed, so it handles messages on the main thread and may touch views for
			// results arriving from the request thread.
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				tv_orderlist_nulldata.setVisibility(View.GONE);
				// When isLoading is set, the adapter already holds orderList, so a refresh and
				// hiding the loading footer suffice. Otherwise a new adapter wraps orderList and
				// is attached.
				if(isLoading){
					mOrderItemAdapter.notifyDataSetChanged();
					rl_orderlist_waitload.setVisibility(View.GONE);
					isLoading = false;
				}else{
					//以下是把一些数据设置给listView
					mOrderItemAdapter = new OrderItemAdapter(OrderActivity.this, orderList);
					mlv_order_list.setAdapter(mOrderItemAdapter);
				}
				break;
			case NULL_DATA:
				CommonUtils.stopDialog();
				// The old list is not cleared here; filter actions clear it before loading.
				tv_orderlist_nulldata.setVisibility(View.VISIBLE);

				break;
			default:
				break;
			}
		}
	};

	/**
	 * 按钮监听事件
	 */
	private class MOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_title_left:
				finish();
				// Plays the right-slide transition for leaving instead of the default one.
				overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
				break;
			case R.id.iv_title_right:
				// Swaps the filter menu and the search bar: the one being hidden goes GONE at once
				// and the other fades in via setAnim.
				if (isShowSearch) {
					rl_order_searchdomain.setVisibility(View.GONE);
					setAnim(ll_order_menu);
					isShowSearch = false;
				} else {
					ll_order_menu.setVisibility(View.GONE);
					setAnim(rl_order_searchdomain);
					isShowSearch = true;
				}
				break;
			case R.id.rl_orderlist_all:
				allButtonGray();
				tv_orderlist_nulldata.setVisibility(View.GONE);
				tv_orderlist_all.setTextColor(0XFFFDA0A1);
				v_orderlist_all.setVisibility(View.VISIBLE);
				// The All tab clears every filter, including the search, before reloading.
				status = "";
				priceOrderBy = "";
				times = 0;
				type = -1;
				searchInfo = null;
				if(orderList != null){
					orderList.clear();
					mOrderItemAdapter.notifyDataSetChanged();
				}
				loadServerData(true);
				break;
			case R.id.rl_orderlist_price:
				allButtonGray();
				tv_orderlist_nulldata.setVisibility(View.GONE);
				tv_orderlist_dfk.setTextColor(0XFFFDA0A1);
				v_orderlist_dfk.setVisibility(View.VISIBLE);
				// Price sort cycles "" -> ASC -> DESC -> ASC, with a matching up or down arrow
				// icon; the first tap always sorts ascending.
				if (TextUtils.isEmpty(priceOrderBy) || "DESC".equals(priceOrderBy)) {
					priceOrderBy = "ASC";
					tv_orderlist_dfk.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.myorder_priceup_30), null);
				} else {
					priceOrderBy = "DESC";
					tv_orderlist_dfk.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.myorder_pricedwn_30), null);
				}
				if(orderList != null){
					orderList.clear();
					mOrderItemAdapter.notifyDataSetChanged();
				}
				loadServerData(true);
				break;
			case R.id.rl_orderlist_time:
				allButtonGray();
				tv_orderlist_nulldata.setVisibility(View.GONE);
				tv_orderlist_dfh.setTextColor(0XFFFDA0A1);
				v_orderlist_dfh.setVisibility(View.VISIBLE);
				// The dialog and its listeners are built once; later taps just show it again with
				// the last highlight.
				if (timeSelected == null) {
					timeSelected = CommonUtils.getBottomDialog(OrderActivity.this, R.layout.dialog_ordertime_selected);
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
				// Choosing a time range does not reload by itself; TimeOnClickListener reloads on
				// its done button.
				timeSelected.show();
				break;
			case R.id.rl_orderlist_type:
				allButtonGray();
				tv_orderlist_dsh.setTextColor(0XFFFDA0A1);
				v_orderlist_dsh.setVisibility(View.VISIBLE);
				if (selectTextUtilsType == null) {
					// confirmSelect receives both an int and a string; type keeps the int, while
					// the status picker below keeps the string.
					selectTextUtilsType = new SelectTextUtils("type") {

						@Override
						public void confirmSelect(int selStatus, String selStatusStr, String selText) {
							type = selStatus;
							if(orderList != null){
								orderList.clear();
								mOrderItemAdapter.notifyDataSetChanged();
							}
							loadServerData(true);
						}
					};
				}
				selectTextUtilsType.statusSelect(OrderActivity.this);
				break;
			case R.id.rl_orderlist_status:
				allButtonGray();
				tv_orderlist_ywc.setTextColor(0XFFFDA0A1);
				v_orderlist_ywc.setVisibility(View.VISIBLE);
				if (selectTextUtilsStatus == null) {
					selectTextUtilsStatus = new SelectTextUtils("status") {

						@Override
						public void confirmSelect(int selStatus, String selStatusStr, String selText) {
							status = selStatusStr;
							if(orderList != null){
								orderList.clear();
								mOrderItemAdapter.notifyDataSetChanged();
							}
							loadServerData(true);
						}
					};
				}
				selectTextUtilsStatus.statusSelect(OrderActivity.this);
				break;
			case R.id.tv_order_searchtype:
				// The first tap builds the popup with the two search fields, selects the first,
				// makes this activity its item listener and sizes it to the label. Later taps
				// reuse the popup as is.
				if(mSpinerPopWindow == null){
					mSpinerPopWindow = new SpinerPopWindow(OrderActivity.this);
					nameList = new ArrayList<String>();
					nameList.add("产品名称");
					nameList.add("订单编号");
					mSpinerPopWindow.refreshData(nameList, 0);
					mSpinerPopWindow.setItemListener(OrderActivity.this);
					showSpinWindow();
				}else{
					mSpinerPopWindow.showAsDropDown(tv_order_searchtype);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code set by the returning screen, not on the request code. Each
		// case updates the row at the returned position and refreshes the adapter without a
		// reload.
		switch (resultCode) {
		case 10330:
			//获取当前修改信息订单列表中的位置信息
			int editPosition = data.getIntExtra("editPosition", 0);
			int onlineType = data.getIntExtra("onlineType", 0);
			boolean confirmed = data.getBooleanExtra("confirmed", false);
			boolean compensate = data.getBooleanExtra("compensate", false);
			String payTotal = data.getStringExtra("payTotal");
			// The amount is replaced whether or not payment was confirmed.
			orderList.get(editPosition).setOrder_amount(payTotal);
			//如果支付成功
			if(confirmed){
				// confirmed with compensate marks the order "交易成功" with only a delete action.
				// confirmed alone toasts success, sets "待发货" and leaves only a refund action.
				if(compensate){
					orderList.get(editPosition).setComposite_status_text("交易成功");
					//此处是重新设置订单按钮组，以及重新设置订单按钮组的点击事件
					List<OrderListBean.OperateList> olList = new ArrayList<OrderListBean.OperateList>();
					OrderListBean olb = new OrderListBean();
					OrderListBean.OperateList ol = olb.new OperateList();
					ol.setAct("delete");
					ol.setName("删除");
					olList.add(ol);
					orderList.get(editPosition).setOl(olList);
					mOrderItemAdapter.notifyDataSetChanged();
				}else{
					CommonUtils.showToast(this, "支付成功", 1);
					orderList.get(editPosition).setComposite_status_text("待发货");
					//此处是重新设置订单按钮组，以及重新设置订单按钮组的点击事件
					List<OrderListBean.OperateList> olList = new ArrayList<OrderListBean.OperateList>();
					OrderListBean olb = new OrderListBean();
					OrderListBean.OperateList ol = olb.new OperateList();
					ol.setAct("refund");
					ol.setName("申请退款");
					olList.add(ol);
					orderList.get(editPosition).setOl(olList);
					mOrderItemAdapter.notifyDataSetChanged();
				}
			}else{
				//未支付时刷新为待支付状态及相应订单按钮
				if(!compensate){
					orderList.get(editPosition).setPay_id(1);
					orderList.get(editPosition).setOnlineType(onlineType);
					orderList.get(editPosition).setComposite_status_text("待支付");
					//此处是重新设置订单按钮组，以及重新设置订单按钮组的点击事件
					List<OrderListBean.OperateList> olList = new ArrayList<OrderListBean.OperateList>();
					OrderListBean olb = new OrderListBean();
					OrderListBean.OperateList ol = olb.new OperateList();
					ol.setAct("pay");
					ol.setName("付款");
					olList.add(ol);
					OrderListBean.OperateList ol1 = olb.new OperateList();
					ol1.setAct("cancel");
					ol1.setName("取消订单");
					olList.add(ol1);
					
					orderList.get(editPosition).setOl(olList);
					mOrderItemAdapter.notifyDataSetChanged();
				}
			}
			
			break;
		// This result comes from the detail screen opened in MOnItemClickListener with request
		// code 10999.
		case 10999:
			//获取当前修改信息订单列表中的位置信息
			int editPosition2 = data.getIntExtra("editPosition", 0);
			boolean payStatus = data.getBooleanExtra("payStatus", false);
			boolean paySuccess = data.getBooleanExtra("paySuccess", false);
			// On success the status becomes "待审核" when payStatus is true, otherwise "待发货". The
			// action buttons are removed by setting the list to null.
			if(paySuccess){
				if(payStatus){
					orderList.get(editPosition2).setComposite_status_text("待审核");
				}else{
					orderList.get(editPosition2).setComposite_status_text("待发货");
				}
				orderList.get(editPosition2).setOl(null);
				mOrderItemAdapter.notifyDataSetChanged();
			}
			break;
		case 60002:
			//获取当前修改信息订单列表中的位置信息
						int editPosition4 = data.getIntExtra("position", 0);
						boolean step2 = data.getBooleanExtra("step2", false);
						// After this step the row shows "申请退货" and offers only the return-details
						// action.
						if(step2){
							orderList.get(editPosition4).setComposite_status_text("申请退货");
							List<OrderListBean.OperateList> olList = new ArrayList<OrderListBean.OperateList>();
							OrderListBean olb = new OrderListBean();
							OrderListBean.OperateList ol = olb.new OperateList();
							ol.setAct("rejectinfo");
							ol.setName("退货详情");
							olList.add(ol);
							orderList.get(editPosition4).setOl(olList);
							mOrderItemAdapter.notifyDataSetChanged();
						}
			break;
		case 70001:
			//获取当前修改信息订单列表中的位置信息
						int editPosition5 = data.getIntExtra("position", 0);
						boolean opretor = data.getBooleanExtra("opretor", false);
						// Once opretor is true the row shows "退货处理中" and offers only the
						// return-shipping action.
						if(opretor){
							orderList.get(editPosition5).setComposite_status_text("退货处理中");
							List<OrderListBean.OperateList> olList = new ArrayList<OrderListBean.OperateList>();
							OrderListBean olb = new OrderListBean();
							OrderListBean.OperateList ol = olb.new OperateList();
							ol.setAct("refundexpress");
							ol.setName("退货物流");
							olList.add(ol);
							orderList.get(editPosition5).setOl(olList);
							mOrderItemAdapter.notifyDataSetChanged();
						}
			break;
		default:
			break;
		}
	}
	
	private void setAnim(View view) {
		view.setVisibility(View.VISIBLE);
		// Fades the view from fully transparent to opaque over 500 ms, after making it visible.
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		mAlphaAnimation.setDuration(500);
		view.startAnimation(mAlphaAnimation);
	}

	private void initTimeView() {
		// Resets all four range options to the unselected background. Padding is set again after
		// each background change because a background drawable can replace the view's padding.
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
	 * 订单时间段选择
	 */
	private class TimeOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_ordertime_week:
				// times codes 1 to 4 follow the option views week, month, year and yearup, and 0
				// means none. Each choice clears the other highlights first.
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
				// Clearing only resets times and the highlights; the dialog stays open until done.
				times = 0;
				initTimeView();
				break;
			case R.id.bt_ordertime_done:
				// Done applies whatever times holds: it empties the list and reloads with the
				// other filters unchanged.
				timeSelected.dismiss();
				if(orderList != null){
					orderList.clear();
					mOrderItemAdapter.notifyDataSetChanged();
				}
				loadServerData(true);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * ListView点击事件监听
	 */
	private class MOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(OrderActivity.this, OrderDetailPayInfoActivity.class);
			// position indexes orderList directly, so the adapter must show rows in list order.
			OrderListBean clickOrderInfo = orderList.get(position);
			String orderSn = clickOrderInfo.getOrder_sn();
			intent.putExtra("orderSn", orderSn);
			intent.putExtra("editPosition", position);
			intent.putExtra("isDiamond", isDiamond);
			// The position is sent out and returned as editPosition so onActivityResult can patch
			// that row.
			startActivityForResult(intent, 10999);
		}
		
	}
	
	/**
	 * 设置PopWindow宽度，显示方式（在search_type下面展示）
	 */
	private void showSpinWindow() {
		// The popup takes the label's current width; the width is only set here, on first show.
		mSpinerPopWindow.setWidth(tv_order_searchtype.getWidth());
		mSpinerPopWindow.showAsDropDown(tv_order_searchtype);
	}
	
	@Override
	public void onItemClick(int pos) {
		// Out-of-range positions are ignored. The chosen label then decides the field in the
		// search editor action.
		if (pos >= 0 && pos < nameList.size()) {
			String value = nameList.get(pos);
			tv_order_searchtype.setText(value);
		}
	}
}
