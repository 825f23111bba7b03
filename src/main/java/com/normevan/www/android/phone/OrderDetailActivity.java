/*
 * Shows one existing order for confirmation and sends the buyer's choices back to the order
 * service. onCreate reads the order number from the intent, and loadServerData fetches the order
 * on a worker thread. On success, mHandler fills the screen through updateOrderConfirmContent. The
 * click listener then changes the shared fields shippingId, addressInfo and slfeGetTime, and
 * results from other screens change the discount fields; countTotalFee rebuilds the payable total
 * from these fields after each change. Pressing pay runs checkOrderConfirm and
 * sendServerConfirmOrder, and on success the handler opens PayProcessActivity with the total.
 */
package com.normevan.www.android.phone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.domain.AddressBean;
import com.normevan.www.android.phone.domain.OrderDetailBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认界面Activity
 */
public class OrderDetailActivity extends BaseActivity {

	private LinearLayout ll_orderdetail_goodsinfo;
	private Intent intent;
	private static final int SENDSERVER_CONFIRMORDER = 100;
	private RelativeLayout rl_orderdetail_receiveaddress;
	private MOnClickListener mOnClickListener;
	private TextView tv_orderdetail_uname;
	private TextView tv_orderdetail_phonenum;
	private TextView tv_receiver_area;
	private TextView tv_orderdetail_addrdetail;
	private Button bt_orderconfirm_nowpay;
	private TextView tv_orderconfirm_time;
	private ImageView iv_orderconfirm_img;
	private TextView tv_orderconfirm_title;
	private TextView tv_orderconfirm_payprice;
	private TextView tv_orderconfirm_finalprice;
	private AddressBean addressInfo;
	private TextView tv_orderdetail_expressprice;
	private LinearLayout ll_orderdetail_sendaddr;// 收货地址相关
	private TextView tv_orderdetails_addaddr;
	private static final int EXPRESS_SEND = 1;// 配送-快递配送
	private static final int SLFE_GET = 2;// 配送-自提
	private RelativeLayout rl_orderdetail_db;
	private LinearLayout ll_distribution_type;
	private TextView tv_distribution_quickclick;
	private TextView tv_distribution_selfclick;
	private LinearLayout ll_distribution_self;
	private ImageView iv_distribution_quick_gray;
	private ImageView iv_distribution_quick_red;
	private ImageView iv_distribution_self_gray;
	private ImageView iv_distribution_self_red;
	private GridView gv_distribution_self;
	private TextView tv_distribution_selfdate;
	private ImageView tv_distribution_showdate;
	private Dialog selfGetdialog;
	private RelativeLayout rl_orderdetail_discount;
	private RelativeLayout rl_orderdetail_discountinfo;
	private TextView tv_orderconfirm_discount;
	private TextView iv_orderdetail_discount;// 优惠名称
	private Button bt_orderdetail_bottomprice;
	/**
	 * Chooses how countTotalFee reads discountAmount: 0 takes it as a fixed amount off, and 1
	 * takes it as a rate out of ten; no other value is handled there.
	 */
	private int discountType = 0;
	/**
	 * Kept as a string because it comes straight from the discount screen's result; it is parsed
	 * with Double.valueOf each time the total is recomputed.
	 */
	private String discountAmount = "0";
	/**
	 * Order number passed in by the caller and sent with both the info and confirm requests;
	 * orderSn below holds the number the server returns instead.
	 */
	private String order_sn = "";
	/**
	 * Read from the intent only when no fromPage extra was given, and passed on to the payment
	 * screen.
	 */
	private int position;
	/**
	 * Starts as EXPRESS_SEND, so freight is counted and an address is required until self pickup
	 * is chosen.
	 */
	private int shippingId = 1;
	/**
	 * Pickup date sent as get_time; 0 means no date has been tapped, and the pay button refuses
	 * self pickup while it stays 0.
	 */
	private long slfeGetTime = 0;
	private SharedPreferences sp;
	private LinearLayout ll_receiver_info;
	private OrderDetailBean mOrderDetail;
	/**
	 * Date-only form of the server's current time; the date grid uses it to list the following
	 * days, so it is empty until the order has loaded.
	 */
	private String serverTime;
	private String orderSn = "";
	/**
	 * Whole-number part of the goods amount, used as the base for rate discounts.
	 */
	private int goodsAmountInt = 0;
	/**
	 * Formatted payable total, refreshed by countTotalFee and passed to the discount list and the
	 * payment screen.
	 */
	private String total_fee;
	private static final int RESPONSE_SUCCESS = 3;// 加载服务器数据成功
	/**
	 * Coupon code returned by the discount screen; sent as couponCode, and empty when none was
	 * chosen.
	 */
	private String code = "";
	private String fromPage = "";

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		ImageView iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		tv_title_text.setText("订单确认");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_right.setImageResource(R.drawable.user_person);
		// 设置点击监听
		mOnClickListener = new MOnClickListener();
		iv_title_left.setOnClickListener(mOnClickListener);
	}

	/**
	 * 初始化控件及监听
	 */
	private void init() {
		// The stored token is read from these preferences when each request body is built.
		sp = CommonUtils.getSP(this, "config");
		tv_orderconfirm_time = (TextView) findViewById(R.id.tv_orderconfirm_time);
		iv_orderconfirm_img = (ImageView) findViewById(R.id.iv_orderconfirm_img);
		tv_orderconfirm_title = (TextView) findViewById(R.id.tv_orderconfirm_title);
		tv_orderconfirm_payprice = (TextView) findViewById(R.id.tv_orderconfirm_payprice);
		tv_orderconfirm_finalprice = (TextView) findViewById(R.id.tv_orderconfirm_finalprice);
		tv_orderdetail_expressprice = (TextView) findViewById(R.id.tv_orderdetail_expressprice);
		bt_orderdetail_bottomprice = (Button) findViewById(R.id.bt_orderdetail_bottomprice);
		// 设置监听
		mOnClickListener = new MOnClickListener();
		bt_orderconfirm_nowpay = (Button) findViewById(R.id.bt_orderconfirm_nowpay);
		bt_orderconfirm_nowpay.setOnClickListener(mOnClickListener);
		rl_orderdetail_db = (RelativeLayout) findViewById(R.id.rl_orderdetail_db);
		rl_orderdetail_db.setOnClickListener(mOnClickListener);
		ll_orderdetail_goodsinfo = (LinearLayout) findViewById(R.id.ll_orderdetail_goodsinfo);
		ll_orderdetail_goodsinfo.setOnClickListener(mOnClickListener);
		rl_orderdetail_receiveaddress = (RelativeLayout) findViewById(R.id.rl_orderdetail_receiveaddress);
		rl_orderdetail_receiveaddress.setOnClickListener(mOnClickListener);
		tv_orderdetail_uname = (TextView) findViewById(R.id.tv_orderdetail_uname);
		tv_orderdetail_phonenum = (TextView) findViewById(R.id.tv_orderdetail_phonenum);
		tv_receiver_area = (TextView) findViewById(R.id.tv_receiver_area);
		tv_orderdetail_addrdetail = (TextView) findViewById(R.id.tv_orderdetail_addrdetail);
		ll_orderdetail_sendaddr = (LinearLayout) findViewById(R.id.ll_orderdetail_sendaddr);
		ll_receiver_info = (LinearLayout) findViewById(R.id.ll_receiver_info);
		tv_orderdetails_addaddr = (TextView) findViewById(R.id.tv_orderdetails_addaddr);
		ll_distribution_type = (LinearLayout) findViewById(R.id.ll_distribution_type);
		tv_distribution_quickclick = (TextView) findViewById(R.id.tv_distribution_quickclick);
		tv_distribution_selfclick = (TextView) findViewById(R.id.tv_distribution_selfclick);
		tv_distribution_quickclick.setOnClickListener(mOnClickListener);
		tv_distribution_selfclick.setOnClickListener(mOnClickListener);
		ll_distribution_self = (LinearLayout) findViewById(R.id.ll_distribution_self);
		iv_distribution_quick_gray = (ImageView) findViewById(R.id.iv_distribution_quick_gray);
		iv_distribution_quick_red = (ImageView) findViewById(R.id.iv_distribution_quick_red);
		iv_distribution_self_gray = (ImageView) findViewById(R.id.iv_distribution_self_gray);
		iv_distribution_self_red = (ImageView) findViewById(R.id.iv_distribution_self_red);
		tv_distribution_selfdate = (TextView) findViewById(R.id.tv_distribution_selfdate);
		tv_distribution_showdate = (ImageView) findViewById(R.id.tv_distribution_showdate);
		tv_distribution_showdate.setOnClickListener(mOnClickListener);
		rl_orderdetail_discount = (RelativeLayout) findViewById(R.id.rl_orderdetail_discount);
		rl_orderdetail_discount.setOnClickListener(mOnClickListener);
		iv_orderdetail_discount = (TextView) findViewById(R.id.iv_orderdetail_discount);
		rl_orderdetail_discountinfo = (RelativeLayout) findViewById(R.id.rl_orderdetail_discountinfo);
		tv_orderconfirm_discount = (TextView) findViewById(R.id.tv_orderconfirm_discount);
	}

	/**
	 * Builds a JSON body with the token, the order number and act "info", then POSTs it to the
	 * order endpoint on a new thread. A progress dialog stays up until a branch stops it. On
	 * success the parsed order goes to mOrderDetail, and the handler draws it on the UI thread. An
	 * expired token logs the user out and shows the login dialog, and other error numbers show the
	 * server's errorMsg.
	 */
	private void loadServerData() {
		if (CommonUtils.isNetworkAvailable(OrderDetailActivity.this) == 0) {
			CommonUtils.showToast(OrderDetailActivity.this, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(OrderDetailActivity.this, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("order_sn", order_sn);
						jsonParams.put("act", "info");
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(OrderDetailActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.order, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								// An empty body returns without stopping the progress dialog.
								if (TextUtils.isEmpty(info.result)) {
									return;
								}
								JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
								if (resultJb != null) {
									try {
										if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
											// The dialog is not stopped here; the RESPONSE_SUCCESS
											// handler stops it and then fills the views.
											mOrderDetail = ResponseParser.responseParse2OrderDetail(OrderDetailActivity.this, resultJb);
											mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
										} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
											CommonUtils.stopDialog();
											CommonUtils.logOut(OrderDetailActivity.this);
											CommonUtils.loginDialog(OrderDetailActivity.this);
										} else {
											CommonUtils.stopDialog();
											CommonUtils.showToast(OrderDetailActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									CommonUtils.stopDialog();
									CommonUtils.showToast(OrderDetailActivity.this, "订单获取失败，请稍后再试", Toast.LENGTH_LONG);
								}
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(OrderDetailActivity.this, "网络无响应，请稍后再试...", Toast.LENGTH_LONG);
							}
						});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		intent = getIntent();
		// Read before init and loadServerData, because the info request sends this value.
		order_sn = intent.getStringExtra("order_sn");
		fromPage = intent.getStringExtra("fromPage");
		// An empty fromPage marks the order-list entry path; onActivityResult uses the same test
		// to decide whether to return payment results to the caller.
		if (TextUtils.isEmpty(fromPage)) {
			position = intent.getIntExtra("position", 0);
		}
		initTitle();
		init();
		// Runs after init so that the sp field and every view exist before the response is drawn.
		loadServerData();
	}

	/**
	 * 更新下单统一显示内容
	 */
	private void updateOrderConfirmContent() {
		// Runs on the UI thread and needs mOrderDetail to be set; it is reached only from the
		// RESPONSE_SUCCESS message.
		tv_orderconfirm_time.setText(DateTimeUtils.getStrTime(mOrderDetail.getAddTime()));
		imageLoader.displayImage(mOrderDetail.getThumb(), iv_orderconfirm_img);
		tv_orderconfirm_title.setText(mOrderDetail.getTitle());
		tv_orderconfirm_payprice.setText(mOrderDetail.getGoodsAmount());
		tv_orderdetail_expressprice.setText("+￥" + mOrderDetail.getFreight());
		// 获取默认地址信息
		if (!TextUtils.isEmpty(mOrderDetail.getmAddress().getAddressCode())) {
			tv_orderdetails_addaddr.setVisibility(View.GONE);
			ll_receiver_info.setVisibility(View.VISIBLE);
			addressInfo = mOrderDetail.getmAddress();
			tv_orderdetail_uname.setText(mOrderDetail.getmAddress().getReceiveName());
			tv_orderdetail_phonenum.setText(mOrderDetail.getmAddress().getPhoneNumber());
			tv_receiver_area.setText(mOrderDetail.getmAddress().getProvinces() + " " + mOrderDetail.getmAddress().getCities() + " " + mOrderDetail.getmAddress().getCounty());
			tv_orderdetail_addrdetail.setText(mOrderDetail.getmAddress().getArea());
		} else {
			ll_receiver_info.setVisibility(View.GONE);
			tv_orderdetails_addaddr.setVisibility(View.VISIBLE);
		}
		String goodsAmount = mOrderDetail.getGoodsAmount();
		tv_orderconfirm_finalprice.setText("￥" + goodsAmount);
		// Keeps only the digits before the last dot; for example, "120.50" gives 120. An amount
		// without a dot makes substring fail.
		goodsAmountInt = Integer.parseInt(goodsAmount.substring(0, goodsAmount.lastIndexOf(".")));
		// Must run after goodsAmountInt is set, because rate discounts are based on it.
		countTotalFee();
		orderSn = mOrderDetail.getOrderSn();
		String serverTimeStr = DateTimeUtils.getStrTime(mOrderDetail.getServerTime());
		// Cuts the formatted time at its last space, so a date-and-time string keeps only its date
		// part for the date grid.
		this.serverTime = serverTimeStr.substring(0, serverTimeStr.lastIndexOf(" "));
	}

	/**
	 * 按钮点击监听器
	 *
	 */
	private class MOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Several cases check mOrderDetail first, because the views are clickable before the
			// order response has arrived.
			switch (v.getId()) {
			// 返回键
			case R.id.iv_title_left:
				finish();
				overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
				break;
			case R.id.ll_orderdetail_goodsinfo:
				if (mOrderDetail == null) {
					break;
				}
				// Types 1 to 3 open the goods detail screen with the code and type, 0 opens the
				// auction detail, and 9 opens the auction detail with isAdmin set to 1. The slide
				// animation runs for other types too, even though nothing is started.
				switch (mOrderDetail.getProductType()) {
				case 1:
				case 2:
				case 3:
					Intent intent = new Intent(OrderDetailActivity.this, GoodsInfosActivity.class);
					intent.putExtra("code", mOrderDetail.getProductCode());
					intent.putExtra("goodsType", mOrderDetail.getProductType());
					startActivity(intent);
					break;
				case 0:
					Intent intent2 = new Intent(OrderDetailActivity.this, AuctionDetailsActivity.class);
					intent2.putExtra("code", mOrderDetail.getProductCode());
					startActivity(intent2);
					break;
				case 9:
					Intent intent3 = new Intent(OrderDetailActivity.this, AuctionDetailsActivity.class);
					intent3.putExtra("code", mOrderDetail.getProductCode());
					intent3.putExtra("isAdmin", 1);
					startActivity(intent3);
					break;

				default:
					break;
				}
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			case R.id.rl_orderdetail_db:
				// Toggles the delivery-type panel between shown and hidden; return leaves onClick
				// at once.
				switch (ll_distribution_type.getVisibility()) {
				case View.GONE:
					ll_distribution_type.setVisibility(View.VISIBLE);
					return;
				case View.VISIBLE:
					ll_distribution_type.setVisibility(View.GONE);
					return;
				}
				break;
			// 快递配送
			case R.id.tv_distribution_quickclick:
				if (mOrderDetail == null) {
					break;
				}
				// setImageStatus first greys both options, then the lines below mark express as
				// chosen, show the address block and add freight back into the total.
				shippingId = EXPRESS_SEND;
				setImageStatus();
				ll_orderdetail_sendaddr.setVisibility(View.VISIBLE);
				tv_distribution_quickclick.setTextColor(Color.parseColor("#ff4d49"));
				ll_distribution_self.setVisibility(View.GONE);
				iv_distribution_quick_red.setVisibility(View.VISIBLE);
				iv_distribution_quick_gray.setVisibility(View.INVISIBLE);
				countTotalFee();
				tv_orderdetail_expressprice.setText("+￥" + mOrderDetail.getFreight());
				break;
			// 自提方式
			case R.id.tv_distribution_selfclick:
				if (mOrderDetail == null) {
					break;
				}
				// Self pickup hides the address block and shows the pickup date row. Because
				// shippingId is no longer EXPRESS_SEND, countTotalFee leaves out freight, and the
				// shown freight becomes zero.
				shippingId = SLFE_GET;
				setImageStatus();
				ll_orderdetail_sendaddr.setVisibility(View.GONE);
				shippingId = SLFE_GET;
				tv_distribution_selfclick.setTextColor(Color.parseColor("#ff4d49"));
				ll_distribution_self.setVisibility(View.VISIBLE);
				iv_distribution_self_red.setVisibility(View.VISIBLE);
				iv_distribution_self_gray.setVisibility(View.INVISIBLE);
				countTotalFee();
				tv_orderdetail_expressprice.setText("+￥0.00元");
				break;
			// 显示自提时间
			case R.id.tv_distribution_showdate:
				// The dialog is shown before its window is configured, and shown again once the
				// grid has its adapter.
				selfGetdialog = new Dialog(OrderDetailActivity.this);
				selfGetdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				selfGetdialog.show();
				Window window = selfGetdialog.getWindow();
				window.setBackgroundDrawable(new ColorDrawable(0));
				window.setContentView(R.layout.dialog_selfget_dateselector);
				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(R.style.selfget_date);

				TextView tv_distribution_closedate = (TextView) window.findViewById(R.id.tv_distribution_closedate);
				Button bt_distribution_slfetime = (Button) window.findViewById(R.id.bt_distribution_slfetime);
				bt_distribution_slfetime.setOnClickListener(mOnClickListener);
				tv_distribution_closedate.setOnClickListener(mOnClickListener);
				gv_distribution_self = (GridView) window.findViewById(R.id.gv_distribution_self);
				setBidRecordGridVH();
				// The adapter builds its dates from serverTime, so it relies on the order having
				// loaded.
				gv_distribution_self.setAdapter(new SevenDateAdapter(OrderDetailActivity.this));
				selfGetdialog.show();
				break;
			case R.id.tv_distribution_closedate:
			// Both the close text and the confirm button only dismiss the dialog; the date itself
			// was already stored when a cell was tapped.
			case R.id.bt_distribution_slfetime:
				selfGetdialog.dismiss();
				break;
			case R.id.rl_orderdetail_receiveaddress:
				Intent intent5 = new Intent(OrderDetailActivity.this, ReceiveAddressActivity.class);
				// Passes the current address id so that the address list can mark it; with no
				// address yet, the extra is left off.
				if (addressInfo != null) {
					intent5.putExtra("selectAddressId", addressInfo.getAddressId());
				}
				startActivityForResult(intent5, 10300);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			case R.id.rl_orderdetail_discount:
				if (mOrderDetail == null) {
					break;
				}
				// Recomputed first so that orderAmount is the current total, with or without
				// freight.
				countTotalFee();
				Intent intent4 = new Intent(OrderDetailActivity.this, DiscountListActivity.class);
				intent4.putExtra("fromPage", "orderDetail");
				intent4.putExtra("productCode", mOrderDetail.getProductCode());
				intent4.putExtra("orderAmount", total_fee);
				startActivityForResult(intent4, 10500);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			case R.id.bt_orderconfirm_nowpay:
				if (checkOrderConfirm()) {
					// checkOrderConfirm covers only the address for express; self pickup also
					// needs a picked date, shown by a non-zero slfeGetTime.
					if (shippingId == 2 && slfeGetTime == 0) {
						CommonUtils.showToast(OrderDetailActivity.this, "请选择提提时间.", Toast.LENGTH_LONG);
					} else {
						sendServerConfirmOrder();
					}
				}
				break;
			}
		}
	}

	/**
	 * 显示选中的收货地址
	 */
	private void updateOrderAddr() {
		// Uses addressInfo as returned by the address screen, filling area and detail from getArea
		// and getAddressDetail.
		tv_orderdetails_addaddr.setVisibility(View.GONE);
		ll_receiver_info.setVisibility(View.VISIBLE);
		tv_orderdetail_uname.setText(addressInfo.getReceiveName());
		tv_orderdetail_phonenum.setText(addressInfo.getPhoneNumber());
		tv_receiver_area.setText(addressInfo.getArea());
		tv_orderdetail_addrdetail.setText(addressInfo.getAddressDetail());
	}

	/**
	 * 设置GridView的样式
	 */
	private void setBidRecordGridVH() {
		// Seven columns, one for each date the adapter lists.
		int size = 7;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// 588 dp turned into pixels; at density 2.0 this is 1176 px, or 84 dp for each of the
		// seven columns before spacing.
		int gridviewWidth = (int) (588 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gv_distribution_self.setLayoutParams(params);
		gv_distribution_self.setHorizontalSpacing(5);
		gv_distribution_self.setNumColumns(size);
	}

	/**
	 * Puts both delivery options back to the grey unselected look, so that the caller can then
	 * highlight just the chosen one.
	 */
	private void setImageStatus() {
		tv_distribution_quickclick.setTextColor(Color.parseColor("#88000000"));
		tv_distribution_selfclick.setTextColor(Color.parseColor("#88000000"));
		iv_distribution_quick_gray.setVisibility(View.VISIBLE);
		iv_distribution_quick_red.setVisibility(View.GONE);
		iv_distribution_self_gray.setVisibility(View.VISIBLE);
		iv_distribution_self_red.setVisibility(View.GONE);
	}

	/**
	 * Grid adapter for the seven pickup dates after serverTime; tapping a cell highlights it and
	 * records it as the pickup time.
	 */
	private class SevenDateAdapter extends BaseAdapter {
		private Context context;
		/**
		 * Collects every cell view that getView creates, so that a tap can reset all of them
		 * before highlighting one.
		 */
		private List<TextView> tvList;
		private List<String> dateList;

		public SevenDateAdapter(Context context) {
			this.context = context;
			this.tvList = new ArrayList<>();
			this.dateList = new ArrayList<>();
			String[] afterCurrSenvenDates = DateTimeUtils.getAfterCurrSenvenDates(serverTime);
			for (int i = 0; i < afterCurrSenvenDates.length; i++) {
				dateList.add(afterCurrSenvenDates[i]);
			}
		}

		@Override
		public int getCount() {
			return dateList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on each call, without reusing convertView, and each is added
			// to tvList.
			LinearLayout item_distribution_date = (LinearLayout) View.inflate(context, R.layout.item_distribution_date, null);
			final TextView tv_distribution_date = (TextView) item_distribution_date.findViewById(R.id.tv_distribution_date);
			tv_distribution_date.setText(dateList.get(position));
			tvList.add(tv_distribution_date);
			tv_distribution_date.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < tvList.size(); i++) {
						tvList.get(i).setBackgroundColor(Color.parseColor("#ebf0f2"));
						tvList.get(i).setTextColor(Color.parseColor("#666666"));
					}
					tv_distribution_date.setBackgroundColor(Color.parseColor("#ff4d49"));
					tv_distribution_date.setTextColor(Color.parseColor("#ffffff"));
					// Removes line breaks, so that a cell label shown on two lines becomes one
					// date string for display and parsing.
					String replaceTime = tv_distribution_date.getText().toString().trim().replace("\n", "");
					tv_distribution_selfdate.setText("自提时间：" + replaceTime);
					// The parsed date is divided by 1000 before it is stored, and this value is
					// later sent as get_time.
					slfeGetTime = DateTimeUtils.getTimeYMD(replaceTime) / 1000;

				}
			});
			return item_distribution_date;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code returned by the started screen, not on the request code.
		switch (resultCode) {
		case 10300:
			// Replaces the shown address with the one chosen; data is read without a null check.
			addressInfo = data.getParcelableExtra("addressInfo");
			updateOrderAddr();
			break;
		case 10330:
			// When the screen was entered without fromPage, the payment outcome is copied into a
			// result for the caller before this screen closes.
			if (TextUtils.isEmpty(fromPage)) {
				Intent intent = new Intent(OrderDetailActivity.this, OrderActivity.class);
				intent.putExtra("editPosition", data.getIntExtra("editPosition", 0));
				intent.putExtra("confirmed", data.getBooleanExtra("confirmed", false));
				intent.putExtra("payTotal", data.getStringExtra("payTotal"));
				setResult(10330, intent);
			}
			finish();
			break;
		case 10500:
			discountAmount = data.getStringExtra("amount");
			code = data.getStringExtra("code");
			String title = data.getStringExtra("title");
			discountType = data.getIntExtra("type", 0);
			iv_orderdetail_discount.setText(title);
			rl_orderdetail_discountinfo.setVisibility(View.VISIBLE);
			// Types 0 and 1 recompute the total at once; for other types the title is shown, but
			// the total and discount row stay as they were.
			switch (discountType) {
			case 0:
			case 1:
				countTotalFee();
				return;
			}
			break;
		}
	}

	/**
	 * 消息处理handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				updateOrderConfirmContent();
				break;
			// Sent after the server accepts the confirm request; the payable total and order facts
			// go to the payment screen, whose result comes back through onActivityResult.
			case SENDSERVER_CONFIRMORDER:
				CommonUtils.stopDialog();
				Intent intent = new Intent(OrderDetailActivity.this, PayProcessActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("orderSn", mOrderDetail.getOrderSn());
				intent.putExtra("title", mOrderDetail.getTitle());
				intent.putExtra("isOrder", 1);
				intent.putExtra("orderPrice", total_fee);
				intent.putExtra("productCode", mOrderDetail.getProductCode());
				intent.putExtra("created", DateTimeUtils.getLLTime(mOrderDetail.getAddTime()));
				startActivityForResult(intent, 10330);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			}
		};
	};

	/**
	 * 点击立即购买时，将数据发送给服务器
	 */
	public void sendServerConfirmOrder() {
		// Like loadServerData, but with act "confirm", the delivery choice and the coupon code.
		// Express adds the address code, which checkOrderConfirm has made sure exists, and self
		// pickup adds the pickup time. Success is passed to mHandler so that the payment screen
		// starts on the UI thread.
		if (CommonUtils.isNetworkAvailable(OrderDetailActivity.this) == 0) {
			CommonUtils.showToast(OrderDetailActivity.this, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(OrderDetailActivity.this, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("act", "confirm");
						jsonParams.put("order_sn", order_sn);
						jsonParams.put("shipping_id", shippingId);
						jsonParams.put("couponCode", code);
						switch (shippingId) {
						case EXPRESS_SEND:
							jsonParams.put("address_code", addressInfo.getAddressCode());
							break;
						case SLFE_GET:
							jsonParams.put("get_time", slfeGetTime);
							break;
						}
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(OrderDetailActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.order, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (TextUtils.isEmpty(info.result)) {
									return;
								}
								JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
								if (resultJb != null) {
									try {
										if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
											mHandler.sendEmptyMessage(SENDSERVER_CONFIRMORDER);
										} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
											CommonUtils.stopDialog();
											CommonUtils.logOut(OrderDetailActivity.this);
											CommonUtils.loginDialog(OrderDetailActivity.this);
										} else {
											CommonUtils.stopDialog();
											CommonUtils.showToast(OrderDetailActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									CommonUtils.stopDialog();
									CommonUtils.showToast(OrderDetailActivity.this, "订单确认失败，请稍后再试", Toast.LENGTH_LONG);
								}
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(OrderDetailActivity.this, "网络无响应，请稍后再试...", Toast.LENGTH_LONG);
							}
						});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * 算出商品总价
	 */
	private void countTotalFee() {
		// "#.00" always prints two decimals, but no leading zero, so a zero total comes out as
		// ".00" and is turned into "0" below.
		DecimalFormat df = new DecimalFormat("#.00");
		int expressPrice = 0;
		if (shippingId == EXPRESS_SEND) {
			// Freight counts only for express delivery and must be a whole-number string for
			// parseInt.
			expressPrice = Integer.parseInt(mOrderDetail.getFreight());
		}
		// 计算总价减去优惠金额
		switch (discountType) {
		case 0:
			// A fixed discount is taken as it is; with "5", discountPrice is 5.0.
			discountPrice = Double.valueOf(discountAmount);
			break;
		// 按折扣计算优惠金额
		case 1:
			// The rate is out of ten, on goods plus freight; with goods 120, freight 10 and rate
			// "8", the discount is 130 - 130 × 0.8 = 26.0.
			discountPrice = (goodsAmountInt + expressPrice) - (goodsAmountInt + expressPrice) * (Double.valueOf(discountAmount) / 10);
			break;
		}
		// Cuts the goods amount at its first dot, adds freight and takes off the discount; from
		// the example above, 120 + 10 - 26 gives "104.00". Any discount type other than 0 or 1
		// leaves discountPrice as it was before.
		total_fee = df.format(Integer.parseInt(mOrderDetail.getGoodsAmount().substring(0, mOrderDetail.getGoodsAmount().indexOf("."))) + expressPrice - discountPrice);
		if (".00".equals(total_fee)) {
			total_fee = "0";
		}
		bt_orderdetail_bottomprice.setText("应付总额：" + total_fee);
		// The discount row is shown only while there is a positive discount to display.
		if (discountPrice > 0) {
			rl_orderdetail_discountinfo.setVisibility(View.VISIBLE);
			tv_orderconfirm_discount.setText("-￥" + df.format(discountPrice));
		} else {
			rl_orderdetail_discountinfo.setVisibility(View.GONE);
			tv_orderconfirm_discount.setText("-￥0");
		}
	}

	/**
	 * 判断订单选项是否填写完整
	 */
	public boolean checkOrderConfirm() {
		// 快递配送选项
		if (shippingId == EXPRESS_SEND) {
			// 收货地址
			if (shippingId == EXPRESS_SEND && addressInfo == null) {
				// An address is required only for express delivery; self pickup passes this check
				// and is checked for its date by the pay button.
				CommonUtils.showToast(OrderDetailActivity.this, "请填写收货地址.", Toast.LENGTH_LONG);
				return false;
			}
		}
		return true;
	}

	/**
	 * 优惠金额
	 */
	double discountPrice = 0;

}
