/*
 * Shows one order, chosen by the "orderSn" extra, and lets the buyer pay for it, open the seller's
 * profile, chat with the seller or open the product page. onCreate reads the extras, init binds
 * the views, and loadServerData posts a JSON "info" request from a worker thread. On success the
 * parsed bean is stored and mHandler, on the main looper, calls setViewContent to fill every
 * section. Payment is delegated to PayProcessActivity; onActivityResult turns its reply into flags
 * that go back to this screen's caller through setResult.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.broadcastreceiver.UnionPayBroadcastReceiver;
import com.normevan.www.android.phone.broadcastreceiver.WxBroadcastReceiver;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.OrderDetailPayInfoBean;
import com.normevan.www.android.phone.easeutils.ChatActivity;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款信息页面
 */
public class OrderDetailPayInfoActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_orderdetail_orderinfo;
	private LinearLayout ll_orderpayinfo_paybt;
	private RelativeLayout rl_orderpayinfo_paybt;
	private TextView tv_orderpayinfo_ordernum;
	private TextView tv_orderpayinfo_time;
	private ImageView iv_orderpayinfo_img;
	private TextView tv_orderpayinfo_title;
	private TextView tv_orderpayinfo_payprice;
	private TextView tv_orderpayinfo_paytype;
	private TextView tv_orderpayinfo_shiptype;
	private TextView tv_orderpayinfo_shiptime;
	private RelativeLayout rl_orderpayinfo_shiptimedomain;
	private RelativeLayout rl_orderpayinfo_getcodedomain;
	private TextView tv_orderpayinfo_getcode;
	private TextView tv_orderpayinfo_receivename;
	private TextView tv_orderpayinfo_receiveaddr;
	private TextView tv_orderpayinfo_receivephone;
	private TextView tv_orderpayinfo_bottom_finalprice;
	private Button bt_payingshowprice;
	private RelativeLayout rl_orderdetail_yf;
	private TextView tv_orderpayinfo_finalprice;
	private TextView tv_orderpayinfo_freight;
	private Button bt_orderconfirm_nowpay;
	
	/*** 含有优惠券的优惠项目 ***/
	private RelativeLayout rl_orderpayinfo_discountbottominfo;
	private TextView tv_orderpayinfo_discountprice;
	
	private Intent intent;
	private SharedPreferences sp;
	/**
	 * Taken from the "orderSn" extra in onCreate and sent as "order_sn" in the request body.
	 */
	private String orderSn = "";//订单编号
	private int isDiamond = 0;
	/**
	 * Only the value "selled" matters: any other value, including a missing extra, makes init show
	 * the seller block.
	 */
	private String frompage = "";
	/*** 详细信息 ***/
	private TextView tv_orderdetail_type;
	private TextView tv_orderdetail_composite;
	/*** 卖家信息**/
	private TextView tv_orderdetail_name;
	private RoundImageView riv_orderdetail_sellerhead;
	private LinearLayout ll_orderdetail_talk;
	
	/**
	 * Stays null until the server answers with ERRNO_SUCCESS; onClick ignores every view except
	 * the back arrow while it is null.
	 */
	private OrderDetailPayInfoBean mOrderDetailPayInfoBean;// 用于接收返回数据的类
	private UnionPayBroadcastReceiver unionReceiver;// 银联支付结果的广播接收器
	private WxBroadcastReceiver receiver; // 用于接收微信支付结果的广播类型
	/**
	 * Set true only when the payment page reports a confirmed bank-transfer payment; it is never
	 * reset, so it stays true for later returns.
	 */
	private boolean payStatus = false;// 支付页面返回的支付状态（银行转账）
	/**
	 * Set true on any confirmed return from the payment page and never reset afterwards.
	 */
	private boolean paySuccess = false;

	/**
	 * Starts as the caller's "editPosition" (default 0), is sent to the payment page as
	 * "position", is replaced by that page's reply, and is handed back to the caller in setResult.
	 */
	private int editPosition;

	/**
	 * Copied from the bean only when pay_id is ONLINE_PAY; it stays 0 for the other payment ways.
	 */
	private int onlineType = 0;// 在线支付的类型，1：支付宝，2：微信，3：银联
	
	/**
	 * Values of the bean's pay_id. BANK_TRANSFER_PAY is also compared with the "onlineType" extra
	 * that the payment page returns.
	 */
	private final static int ONLINE_PAY = 1;// 在线支付
	private final static int BANK_TRANSFER_PAY = 2;// 银行转账支付
	private final static int RECEIVEED_PAY = 3;// 自提到付
	
	/**
	 * A Handler message code, not an HTTP status. Only the success path of the request sends it.
	 */
	private final static int RESPONSE_SUCCESS = 200;// 接口访问成功
	
	/*** 物流方式 ***/
	private final static int EXPRESS_SEND = 1;// 快递配送
	private final static int SLFE_GET = 2;// 上门自提

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail_payorinfo);
		intent = getIntent();
		orderSn = intent.getStringExtra("orderSn");
		editPosition = intent.getIntExtra("editPosition", 0);
		isDiamond = intent.getIntExtra("isDiamond", 0);
		frompage = intent.getStringExtra("frompage");
		initTitle();
		init();
		loadServerData();
	}

	@Override
	protected void onDestroy() {
		// Each receiver is unregistered only if it is non-null.
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);// 注销微信支付广播接收器
		}
		if (unionReceiver != null) {
			unregisterReceiver(unionReceiver);// 注销银联支付广播接收器
		}
	}
	
	/**
	 * The title bar's left icon becomes a back arrow; onClick finishes the screen for it even
	 * before any data has loaded.
	 */
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("订单详情");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	/**
	 * handler对象处理子线程返回的结果
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is created on the main thread, so setViewContent runs there. The message
			// is sent only after the bean has been assigned, so the bean is non-null when the
			// views are filled.
			switch (msg.what) {
			case RESPONSE_SUCCESS:// 数据解析成功
				CommonUtils.stopDialog();
				setViewContent();
				break;
			}
		}
	};
	
	private void init() {
		// sp holds the "config" preferences whose "token" is read when the request body is built.
		sp = CommonUtils.getSP(this, "config");
		ll_orderdetail_orderinfo = (LinearLayout) findViewById(R.id.ll_orderdetail_orderinfo);
		ll_orderdetail_orderinfo.setOnClickListener(this);
		ll_orderpayinfo_paybt = (LinearLayout) findViewById(R.id.ll_orderpayinfo_paybt);
		rl_orderpayinfo_paybt = (RelativeLayout) findViewById(R.id.rl_orderpayinfo_paybt);
		
		tv_orderpayinfo_ordernum = (TextView) findViewById(R.id.tv_orderpayinfo_ordernum);
		tv_orderpayinfo_time = (TextView) findViewById(R.id.tv_orderpayinfo_time);
		iv_orderpayinfo_img = (ImageView) findViewById(R.id.iv_orderpayinfo_img);
		tv_orderpayinfo_title = (TextView) findViewById(R.id.tv_orderpayinfo_title);
		tv_orderpayinfo_payprice = (TextView) findViewById(R.id.tv_orderpayinfo_payprice);
		tv_orderpayinfo_paytype = (TextView) findViewById(R.id.tv_orderpayinfo_paytype);
		tv_orderpayinfo_shiptype = (TextView) findViewById(R.id.tv_orderpayinfo_shiptype);
		tv_orderpayinfo_shiptime = (TextView) findViewById(R.id.tv_orderpayinfo_shiptime);
		rl_orderpayinfo_shiptimedomain = (RelativeLayout) findViewById(R.id.rl_orderpayinfo_shiptimedomain);
		rl_orderpayinfo_getcodedomain = (RelativeLayout) findViewById(R.id.rl_orderpayinfo_getcodedomain);
		tv_orderpayinfo_getcode = (TextView) findViewById(R.id.tv_orderpayinfo_getcode);
		tv_orderpayinfo_receivename = (TextView) findViewById(R.id.tv_orderpayinfo_receivename);
		tv_orderpayinfo_receiveaddr = (TextView) findViewById(R.id.tv_orderpayinfo_receiveaddr);
		tv_orderpayinfo_receivephone = (TextView) findViewById(R.id.tv_orderpayinfo_receivephone);
		tv_orderpayinfo_bottom_finalprice = (TextView) findViewById(R.id.tv_orderpayinfo_bottom_finalprice);
		bt_payingshowprice = (Button) findViewById(R.id.bt_payingshowprice);
		rl_orderdetail_yf = (RelativeLayout) findViewById(R.id.rl_orderdetail_yf);
		tv_orderpayinfo_finalprice = (TextView) findViewById(R.id.tv_orderpayinfo_finalprice);
		tv_orderpayinfo_freight = (TextView) findViewById(R.id.tv_orderpayinfo_freight);
		
		bt_orderconfirm_nowpay = (Button) findViewById(R.id.bt_orderconfirm_nowpay);
		bt_orderconfirm_nowpay.setOnClickListener(this);
		
		/** 含有优惠券的优惠项目 **/
		rl_orderpayinfo_discountbottominfo = (RelativeLayout) findViewById(R.id.rl_orderpayinfo_discountbottominfo);
		tv_orderpayinfo_discountprice = (TextView) findViewById(R.id.tv_orderpayinfo_discountprice);
		
		tv_orderdetail_composite = (TextView) findViewById(R.id.tv_orderdetail_composite);
		
		riv_orderdetail_sellerhead = (RoundImageView) findViewById(R.id.riv_orderdetail_sellerhead);
		riv_orderdetail_sellerhead.setOnClickListener(this);
		tv_orderdetail_name = (TextView) findViewById(R.id.tv_orderdetail_name);
		ll_orderdetail_talk = (LinearLayout) findViewById(R.id.ll_orderdetail_talk);
		ll_orderdetail_talk.setOnClickListener(this);
		// The seller block is only ever made visible here, never hidden, so when frompage is
		// "selled" it keeps its layout visibility.
		RelativeLayout rl_orderdetail_selledinfo = (RelativeLayout) findViewById(R.id.rl_orderdetail_selledinfo);
		//不是从已卖出页面进入时，显示卖家信息
		if(!"selled".equals(frompage)){
			rl_orderdetail_selledinfo.setVisibility(View.VISIBLE);
		}
		
		tv_orderdetail_type = (TextView) findViewById(R.id.tv_orderdetail_type);
	}
	
	/**
	 * 设置查看内容
	 */
	protected void setViewContent() {
		//订单状态
		if ("paying".equals(mOrderDetailPayInfoBean.getOrderStatus())) {// 待支付
			// Chooses the bottom bar. "paying" shows the pay bar and leaves the status bar
			// untouched. "pending", "open" and "payovertime" hide the pay bar and show a fixed
			// status text. Any other status shows "支付金额：" followed by the order amount.
			ll_orderpayinfo_paybt.setVisibility(View.VISIBLE);
		} else if ("pending".equals(mOrderDetailPayInfoBean.getOrderStatus())) {
			ll_orderpayinfo_paybt.setVisibility(View.GONE);
			rl_orderpayinfo_paybt.setVisibility(View.VISIBLE);
			tv_orderpayinfo_bottom_finalprice.setText("待审核");
		} else if ("open".equals(mOrderDetailPayInfoBean.getOrderStatus())) {
			ll_orderpayinfo_paybt.setVisibility(View.GONE);
			rl_orderpayinfo_paybt.setVisibility(View.VISIBLE);
			tv_orderpayinfo_bottom_finalprice.setText("未确认");
		} else if ("payovertime".equals(mOrderDetailPayInfoBean.getOrderStatus())) {
			ll_orderpayinfo_paybt.setVisibility(View.GONE);
			rl_orderpayinfo_paybt.setVisibility(View.VISIBLE);
			tv_orderpayinfo_bottom_finalprice.setText("订单超时");
		} else {
			rl_orderpayinfo_paybt.setVisibility(View.VISIBLE);
			tv_orderpayinfo_bottom_finalprice.setText("支付金额："
					+ mOrderDetailPayInfoBean.getOrderAmount());// 底部显示订单价格
		}
		
		/*** 详细信息  ***/
		switch (mOrderDetailPayInfoBean.getProductType()) {
		// Types 0, 1, 2, 3 and 5 get a label; any other type, such as the 9 that onClick handles,
		// keeps the layout text.
		case 0:
			tv_orderdetail_type.setText("拍卖");
			break;
		case 1:
			tv_orderdetail_type.setText("直售");
			break;
		case 2:
			tv_orderdetail_type.setText("议价");
			break;
		case 3:
			tv_orderdetail_type.setText("急售");
			break;
		case 5:
			tv_orderdetail_type.setText("求购");
			break;
		}
		
		// 订单编号
		tv_orderpayinfo_ordernum.setText(mOrderDetailPayInfoBean.getOrderSn());
		// 订单时间
		tv_orderpayinfo_time.setText("创建订单时间：" + DateTimeUtils.getStrTime(mOrderDetailPayInfoBean.getAddTime()));
		// 商品图片
		imageLoader.displayImage(mOrderDetailPayInfoBean.getThumb(), iv_orderpayinfo_img);
		// 卖家头像
		imageLoader.displayImage(mOrderDetailPayInfoBean.getSellerAvatar(), riv_orderdetail_sellerhead);
		// 卖家名称
		tv_orderdetail_name.setText(mOrderDetailPayInfoBean.getSellerUserName());
		// 标题信息
		tv_orderpayinfo_title.setText(mOrderDetailPayInfoBean.getTitle());
		// 商品价格
		tv_orderpayinfo_payprice.setText(mOrderDetailPayInfoBean.getGoodsAmount().substring(0, mOrderDetailPayInfoBean.getGoodsAmount().lastIndexOf(".")));
		//优惠券价格
		String couponPrice = mOrderDetailPayInfoBean.getCouponPrice();
		//优惠信息
		String coupon = mOrderDetailPayInfoBean.getCoupon();
		
		// 买卖状态
		tv_orderdetail_composite.setText(mOrderDetailPayInfoBean.getOrderStatusText());
			
			/* 如果存在优惠券价格，则显示优惠信息 */
			if (!TextUtils.isEmpty(couponPrice)) {
				// The panel appears only when couponPrice is non-empty, and it shows the coupon
				// description, not the price. Otherwise the panel keeps its layout visibility.
				rl_orderpayinfo_discountbottominfo.setVisibility(View.VISIBLE);
				tv_orderpayinfo_discountprice.setText(coupon);
			}
			
			/*** 支付信息 ****/
			// 支付方式:pay_id   1：在线支付，2：银行转账，3：自提到付
			switch (mOrderDetailPayInfoBean.getPayId()) {
			
			case ONLINE_PAY:// 在线支付
				// Online payments are labelled by sub-type: 1 Alipay, 2 WeChat, 3 UnionPay. Any
				// other sub-type leaves the label as laid out.
				onlineType = mOrderDetailPayInfoBean.getOnlineType();
				switch (onlineType) {
				case 1:// 支付宝
					tv_orderpayinfo_paytype.setText("支付宝支付");
					break;
				case 2:// 微信
					tv_orderpayinfo_paytype.setText("微信支付");
					break;
				case 3:// 银联
					tv_orderpayinfo_paytype.setText("银联支付");
					break;
				}
				break;
				
			// Bank transfer and pay-on-pickup have no sub-type, so onlineType keeps its previous
			// value.
			case BANK_TRANSFER_PAY:// 银行转账
				tv_orderpayinfo_paytype.setText("银行转账");
				break;
				
			case RECEIVEED_PAY:// 自提到付
				tv_orderpayinfo_paytype.setText("自提到付");
				break;
			}

			/*
			 * 物流信息 ====>>
			 * 1：快递配送，2：上门自提 ====>> 注意：
			 * 上门自提：显示自提地址和取回时间
			 * 快递配送：显示收货人、收货地址和手机号码，未填写时显示：暂未填写
			 */
			switch (mOrderDetailPayInfoBean.getShippingId()) {
			
			// For express delivery the pickup-time and pickup-code rows are hidden. Each empty
			// contact, area or phone value falls back to "暂未填写"; for example, an empty phone shows
			// "手机号码：暂未填写". The freight is shown with a "+￥" prefix.
			case EXPRESS_SEND:// 快递配送
				tv_orderpayinfo_shiptype.setText("快递配送");
				rl_orderpayinfo_shiptimedomain.setVisibility(View.GONE);
				rl_orderpayinfo_getcodedomain.setVisibility(View.GONE);
				tv_orderpayinfo_receivename.setText(new StringBuilder("收货人：")
									.append(TextUtils.isEmpty(mOrderDetailPayInfoBean.getContacts()) ? "暂未填写" : mOrderDetailPayInfoBean.getContacts())
									.toString());// 收货人
				tv_orderpayinfo_receiveaddr.setText(new StringBuilder("收货地址：")
									.append(TextUtils.isEmpty(mOrderDetailPayInfoBean.getArea()) ? "暂未填写" : mOrderDetailPayInfoBean.getArea())
									.toString());// 收货地址
				tv_orderpayinfo_receivephone.setText(new StringBuilder("手机号码：")
									.append(TextUtils.isEmpty(mOrderDetailPayInfoBean.getPhone()) ? "暂未填写" : mOrderDetailPayInfoBean.getPhone())
									.toString());// 手机号码
				tv_orderpayinfo_freight.setText("+￥" + mOrderDetailPayInfoBean.getFreight());
				break;
				
			// For self pickup the receiver-name row is reused for the pickup address, and the
			// freight row is hidden because nothing is shipped.
			case SLFE_GET:// 上门自提
				tv_orderpayinfo_shiptype.setText("上门自提");
				rl_orderpayinfo_shiptimedomain.setVisibility(View.VISIBLE);
				rl_orderpayinfo_getcodedomain.setVisibility(View.VISIBLE);
				tv_orderpayinfo_shiptime.setText(mOrderDetailPayInfoBean.getGetTime());
				tv_orderpayinfo_receivename.setText("自提地址：" + mOrderDetailPayInfoBean.getArea());
				rl_orderdetail_yf.setVisibility(View.GONE);
				break;
			}
			
			/*** 底部的总计信息 ****/
			tv_orderpayinfo_finalprice.setText("+￥" + mOrderDetailPayInfoBean.getGoodsAmount());// 总计
			bt_payingshowprice.setText("应付金额：￥" + mOrderDetailPayInfoBean.getOrderAmount());
			
			//订单状态   
			if ("paying".equals(mOrderDetailPayInfoBean.getOrderStatus())) {// 待支付
				// Runs the same status checks as at the start of this method. With the same bean
				// it sets the same visibility and text, so the bottom bar ends in the state chosen
				// by the order status.
				ll_orderpayinfo_paybt.setVisibility(View.VISIBLE);
			} else if ("pending".equals(mOrderDetailPayInfoBean.getOrderStatus())) {
				ll_orderpayinfo_paybt.setVisibility(View.GONE);
				rl_orderpayinfo_paybt.setVisibility(View.VISIBLE);
				tv_orderpayinfo_bottom_finalprice.setText("待审核");
			} else if ("open".equals(mOrderDetailPayInfoBean.getOrderStatus())) {
				ll_orderpayinfo_paybt.setVisibility(View.GONE);
				rl_orderpayinfo_paybt.setVisibility(View.VISIBLE);
				tv_orderpayinfo_bottom_finalprice.setText("未确认");
			} else if ("payovertime".equals(mOrderDetailPayInfoBean.getOrderStatus())) {
				ll_orderpayinfo_paybt.setVisibility(View.GONE);
				rl_orderpayinfo_paybt.setVisibility(View.VISIBLE);
				tv_orderpayinfo_bottom_finalprice.setText("订单超时");
			} else {
				rl_orderpayinfo_paybt.setVisibility(View.VISIBLE);
				tv_orderpayinfo_bottom_finalprice.setText("支付金额："
						+ mOrderDetailPayInfoBean.getOrderAmount());// 底部显示订单价格
			}
	}

	/**
	 * 根据订单编号请求服务器数据
	 */
	private void loadServerData() {
		// With no network no request is sent, so mOrderDetailPayInfoBean stays null and a tap on
		// the pay, seller or detail views does nothing.
		if(CommonUtils.isNetworkAvailable(OrderDetailPayInfoActivity.this) == 0){
			CommonUtils.showToast(OrderDetailPayInfoActivity.this, "无网络", Toast.LENGTH_SHORT);
		}else{
			// The progress dialog opened here is closed on the success path by mHandler, and by
			// the callback on token expiry, a server error, an unparseable reply and a network
			// failure.
			CommonUtils.startDialog(OrderDetailPayInfoActivity.this, "请稍后.");
			// The JSON body is built and the request is handed to CommonUtils.loadData from a new
			// thread. The result arrives through the callback below.
			new Thread() {
				@Override
				public void run() {
					StringEntity stringEntiry;
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("order_sn", orderSn);
						jsonParams.put("act", "info");
						// The JSON text is encoded as UTF-8 and sent as the raw POST body to
						// ServerUrlUtils.order.
						stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(OrderDetailPayInfoActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.order, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if(!TextUtils.isEmpty(info.result)){
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb != null){
										try {
											// The body is a JSON object with token, order_sn and
											// act="info"; a missing token is sent as an empty
											// string. Only ERRNO_SUCCESS fills
											// mOrderDetailPayInfoBean, so every click handler that
											// reads it does nothing until this branch has run.
											if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){//请求成功
												mOrderDetailPayInfoBean = ResponseParser.responseParse2OrderDetailPayInfo(OrderDetailPayInfoActivity.this, resultJb);
												mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
											}else if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY){//Token过期
												CommonUtils.stopDialog();
												CommonUtils.logOut(OrderDetailPayInfoActivity.this);
												CommonUtils.loginDialog(OrderDetailPayInfoActivity.this);
											}else{
												// Any other error number shows the server's own
												// "errorMsg" as a long toast.
												CommonUtils.stopDialog();
												CommonUtils.showToast(OrderDetailPayInfoActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}else{
										// A reply that ResponseParser cannot turn into a JSON
										// object gets a generic "try again later" toast.
										CommonUtils.stopDialog();
										CommonUtils.showToast(OrderDetailPayInfoActivity.this, "订单详情获取失败，请稍后再试", Toast.LENGTH_LONG);
									}
								}
							}
							@Override
							public void onFailure(HttpException error, String msg) {
								// Transport failures close the dialog and show a "no response"
								// toast; nothing retries the request.
								CommonUtils.stopDialog();
								CommonUtils.showToast(OrderDetailPayInfoActivity.this, "网络无响应，请稍后再试...", Toast.LENGTH_LONG);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (v.getId() != R.id.iv_title_left && mOrderDetailPayInfoBean == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		// Starts the payment page for a result with request code 10330. It passes the order
		// number, title, order amount, product code and creation time (converted by
		// DateTimeUtils.getLLTime), and marks the call as coming from an order.
		case R.id.bt_orderconfirm_nowpay:
			intent = new Intent(OrderDetailPayInfoActivity.this, PayProcessActivity.class);
			intent.putExtra("position", editPosition);
			intent.putExtra("isOrder", 1);
			intent.putExtra("fromPage", "OrderDetailPayInfoActivity");
			intent.putExtra("orderSn", mOrderDetailPayInfoBean.getOrderSn());
			intent.putExtra("title", mOrderDetailPayInfoBean.getTitle());
			intent.putExtra("orderPrice", mOrderDetailPayInfoBean.getOrderAmount());
			intent.putExtra("productCode", mOrderDetailPayInfoBean.getProductCode());
			intent.putExtra("created", DateTimeUtils.getLLTime(mOrderDetailPayInfoBean.getAddTime()));
			startActivityForResult(intent, 10330);
			OrderDetailPayInfoActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
			// Opens the seller's public profile, keyed by the seller user code.
			case R.id.riv_orderdetail_sellerhead:// 卖家头像
				intent = new Intent(OrderDetailPayInfoActivity.this, OtherUCenterActivity.class);
				intent.putExtra("userCode", mOrderDetailPayInfoBean.getSellerUserCode());
				startActivity(intent);
				OrderDetailPayInfoActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			// Opens a chat with the seller, using the seller user code as the chat user id and the
			// seller name as the display name.
			case R.id.ll_orderdetail_talk:// 聊TA
				intent = new Intent(OrderDetailPayInfoActivity.this, ChatActivity.class);
				intent.putExtra("userId", mOrderDetailPayInfoBean.getSellerUserCode());
				intent.putExtra("userName", mOrderDetailPayInfoBean.getSellerUserName());
				startActivity(intent);
				break;
		case R.id.ll_orderdetail_orderinfo://点击项目详情，跳转到相应的详情页面
			// Type 0 opens the auction page. Types 1–3 open the goods page with the type as
			// "goodsType". Type 9 opens the auction page with "isAdmin" set to 1. Any other type
			// starts nothing, but the slide transition below still runs.
			switch (mOrderDetailPayInfoBean.getProductType()) {
			case 0:// 拍卖
				intent = new Intent(OrderDetailPayInfoActivity.this, AuctionDetailsActivity.class);
				intent.putExtra("code", mOrderDetailPayInfoBean.getProductCode());
				startActivity(intent);
				break;
			case 1:// 直售
			case 2:// 议价
			case 3:// 急售
				intent = new Intent(OrderDetailPayInfoActivity.this, GoodsInfosActivity.class);
				intent.putExtra("code", mOrderDetailPayInfoBean.getProductCode());
				intent.putExtra("goodsType", mOrderDetailPayInfoBean.getProductType());
				startActivity(intent);
				break;
			case 9:
				intent = new Intent(OrderDetailPayInfoActivity.this, AuctionDetailsActivity.class);
				intent.putExtra("code", mOrderDetailPayInfoBean.getProductCode());
				intent.putExtra("isAdmin", 1);
				startActivity(intent);
			}
			OrderDetailPayInfoActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, not the request code, so only a payment page that finishes
		// with result code 10330 is handled.
		switch (resultCode) {
		case 10330:// 支付页面返回
			editPosition = data.getIntExtra("editPosition", 0);
			// The "onlineType" reply is checked against BANK_TRANSFER_PAY (2). For example,
			// confirmed with type 2 sets both flags; confirmed with type 1 sets only paySuccess;
			// unconfirmed changes neither.
			int payType = data.getIntExtra("onlineType", 0);
			boolean confirmed = data.getBooleanExtra("confirmed", false);
			if (confirmed) {
				paySuccess = true;
				if (payType == BANK_TRANSFER_PAY) {
					payStatus = true;
				}
			}
			// Passes the position and both flags to this screen's caller with result code 10999.
			// This happens on every handled return, even one that is not confirmed.
			setResult(10999, new Intent().putExtra("editPosition", editPosition).putExtra("payStatus", payStatus).putExtra("paySuccess", paySuccess));
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event finishes the screen, with the same slide-out as the title
		// arrow. Repeats from a held key, and every other key, go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
