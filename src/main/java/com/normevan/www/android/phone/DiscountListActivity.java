/*
 * Shows the user's coupons in three tabs (unused, used, expired) and, when opened from order
 * details, lets the user pick an unused coupon and hand it back. onCreate reads the product code,
 * order amount and source page from the intent. loadServerData then posts a JSON request from a
 * worker thread, carrying the saved token, the current status and the page. A successful response
 * updates page, totalPages and discountList, and mHandler then shows either the list or the
 * empty-data text. Tab clicks reset page and the list before reloading, and onLoadingMore advances
 * page until it reaches totalPages.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.DiscountListAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.domain.DiscountBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.normevan.www.android.phone.wheel.widget.DownLoadSwipeListView;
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
 * 优惠券列表页
 */
public class DiscountListActivity extends BaseActivity implements OnRefreshListener{


	/**
	 * Filled from the "productCode" intent extra in onCreate, which replaces the empty default
	 * with null when the extra is absent, and sent as productCode with each request.
	 */
	private String productCode="";//商品sn编号
	/**
	 * Sent to the server under the key productAmount, not orderAmount.
	 */
	private String orderAmount="";//商品金额
	/**
	 * Only the value "orderDetail" enables picking a coupon by item click.
	 */
	private String fromPage="";
	private TextView tv_title_lefttext,tv_title_righttext;
	private RelativeLayout rl_discount_wsy,rl_discount_ygq,rl_discount_ysy;//未使用，已过期，已使用 选项切换按钮
	private TextView tv_discount_wsy,tv_discount_ygq,tv_discount_ysy;//未使用，已过期，已使用 选项切换按钮
	private View v_discount_wsy,v_discount_ygq,v_discount_ysy;//未使用，已过期，已使用 选项切换按钮底部线条
	/**
	 * Sent as the status field of each request; the unused tab sets 0, the used tab 1 and the
	 * expired tab 2.
	 */
	public int currShowContent = 0;     		//当前显示内容    0 为未使用，1为已使用，2为已过期
	private TextView tv_discountlist_nulldata;  //空数据提示
	private SharedPreferences sp;             	//登录账户存储使用
	/**
	 * Page asked for by the next request; after each non-empty response it is overwritten with the
	 * server's "pages" value, and tab clicks reset it to 1.
	 */
	private int page=1 ;                       	//当前页数
	/**
	 * Upper bound used by onLoadingMore, taken from the server's "totalPages".
	 */
	private int totalPages=0;                  	//总的页数
	/**
	 * Handler message code for a response whose total is 0, not an HTTP status.
	 */
	private static final int NULL_DATA = 403;  //空数据 状态码值
	private static final int RESPONSE_SUCCESS = 200;
	/**
	 * Stays null until the first non-empty response; later pages are appended to it and tab
	 * switches clear it in place, so the same list object is reused.
	 */
	private List<DiscountBean> discountList;
	private DownLoadSwipeListView dslvlv_discount_list;
	private DiscountListAdapter mDiscountListAdapter = null;
	/**
	 * Set by onLoadingMore so the success handler knows it must hide the footer.
	 */
	private boolean isLoadMore = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discountlist);

		Intent intent = getIntent();
		fromPage = intent.getStringExtra("fromPage");
		productCode = intent.getStringExtra("productCode");
		orderAmount = intent.getStringExtra("orderAmount");
		// initTitle must run before init, because it creates mOnClickListener, which init attaches
		// to the three tabs; in the other order the tabs would get null listeners.
		initTitle();
		init();
		// The first load uses status 0 and page 1 and shows the waiting dialog.
		loadServerData(true);
	}

	
	private MOnClickListener mOnClickListener;

	/**
	 * 初始化头部按钮
	 */
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("优惠券");
		iv_title_left.setImageResource(R.drawable.back_img);
		mOnClickListener = new MOnClickListener();
		iv_title_left.setOnClickListener(new MOnClickListener());
	}
	
	
	/**
	 * 页面控件初始化
	 */
	private void init() {
		sp = CommonUtils.getSP(this, "config");
		rl_discount_wsy = (RelativeLayout)findViewById(R.id.rl_discount_wsy);
		rl_discount_wsy.setOnClickListener(mOnClickListener);
		tv_discount_wsy = (TextView)findViewById(R.id.tv_discount_wsy);
		v_discount_wsy = (View)findViewById(R.id.v_discount_wsy);
		rl_discount_ygq = (RelativeLayout)findViewById(R.id.rl_discount_ygq);
		rl_discount_ygq.setOnClickListener(mOnClickListener);
		tv_discount_ygq = (TextView)findViewById(R.id.tv_discount_ygq);
		v_discount_ygq = (View)findViewById(R.id.v_discount_ygq);
		rl_discount_ysy = (RelativeLayout)findViewById(R.id.rl_discount_ysy);
		rl_discount_ysy.setOnClickListener(mOnClickListener);
		tv_discount_ysy = (TextView)findViewById(R.id.tv_discount_ysy);
		v_discount_ysy = (View)findViewById(R.id.v_discount_ysy);
		tv_discountlist_nulldata = (TextView)findViewById(R.id.tv_discountlist_nulldata);
		
		dslvlv_discount_list = (DownLoadSwipeListView) findViewById(R.id.dslvlv_discount_list);
		dslvlv_discount_list.setOnRefreshListener(this);
		// Tapping a coupon returns it only when this screen was opened from order details.
		if("orderDetail".equals(fromPage)){
			dslvlv_discount_list.setOnItemClickListener(new MOnItemClickListener());
		}
	}
	
	
	/**
	 * 从服务器获取对应页面 数据
	 */
	public void loadServerData(final boolean isShowWait) {
		// With no network only a toast appears and nothing is requested.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
		} else{
			if(isShowWait){
				// Load-more calls pass false, so no blocking dialog appears for them.
				CommonUtils.startDialog(this, "请稍后.");
			}
			new Thread() {
				@Override
				public void run() {
					try {
						JSONObject jsonParams = new JSONObject();
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("productCode", productCode);
						jsonParams.put("productAmount", orderAmount);
						// status and page are read when the worker thread runs, so they carry the
						// tab and page set just before the call.
						jsonParams.put("status", currShowContent);
						jsonParams.put("page", page);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(DiscountListActivity.this,HttpRequest.HttpMethod.POST,ServerUrlUtils.couponlist, params,new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb != null){
									    try {
									    	if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
									    		// A total of 0 means no coupons for this status;
									    		// discountList is left as it is and the handler
									    		// switches to the empty-data text.
									    		if(resultJb.getInt("total")==0){
													mHandler.sendEmptyMessage(NULL_DATA);
												}else{
													// page now holds the server's page number, which
													// onLoadingMore compares with totalPages; with page
													// 2 and totalPages 3 the next load asks for page 3,
													// and after that 3 >= 3 stops further requests.
													page=resultJb.getInt("pages");
													totalPages=resultJb.getInt("totalPages");
													List<DiscountBean> result = ResponseParser.responseParse2DiscountList(DiscountListActivity.this,resultJb);
													// The first result becomes the list itself; later
													// results, such as the next page, are appended to
													// it.
													if(discountList ==  null){
														discountList = result;
													}else{
														discountList.addAll(result);
													}
													// UI work goes through mHandler, which was created
													// on the main thread, so handleMessage runs there.
													mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
												}
									    	}else{
												// On a server error the dialog is closed and the
												// server's errorMsg is shown; page and the list keep
												// their values.
												CommonUtils.stopDialog();
												CommonUtils.showToast(DiscountListActivity.this,resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
								    	} catch (JSONException e) {e.printStackTrace();}
								    }else{
										CommonUtils.stopDialog();
										CommonUtils.showToast(DiscountListActivity.this,"优惠券获取失败，请稍后再试.", Toast.LENGTH_LONG);
									}
								}  
							}
							@Override
							public void onFailure(HttpException error, String message) {
								// A network failure only closes the dialog and shows a toast; page
								// and the list are left unchanged.
								CommonUtils.stopDialog();
								CommonUtils.showToast(DiscountListActivity.this,"网络无响应，请稍后再试.", Toast.LENGTH_LONG);
							}
						});
					} catch (Exception e) {e.printStackTrace();}
				}
			}.start();;
		}
	}

	
	/**
	 * 初始化 优惠券筛选按钮状态
	 */
	private void initButtonStatus() {
		// Resets all three tabs to grey text and hidden underlines; each tab case then highlights
		// its own tab.
		tv_discount_wsy.setTextColor(0xffa4a4a4);
		tv_discount_ygq.setTextColor(0xffa4a4a4);
		tv_discount_ysy.setTextColor(0xffa4a4a4);
		v_discount_wsy.setVisibility(View.GONE);
		v_discount_ygq.setVisibility(View.GONE);
		v_discount_ysy.setVisibility(View.GONE);
	}
	
	
	/**
	 * 控件监听器
	 */
	private class MOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_title_left://返回按钮
				DiscountListActivity.this.finish();
				overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
				break;
			case R.id.iv_title_right:
				if(!sp.getBoolean("islogin", false)){
					CommonUtils.loginDialog(DiscountListActivity.this);
				}else{
					Intent intent = new Intent(DiscountListActivity.this,AddressBookActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				}
				break;
			case R.id.rl_discount_wsy:
				initButtonStatus();
				tv_discount_wsy.setTextColor(0xfff5636d);
				v_discount_wsy.setVisibility(View.VISIBLE);
				// 点击显示未使用数据的执行方法
				currShowContent = 0;
				// Switching tab starts again at page 1 with an emptied list, so coupons of the new
				// status are not appended to the old ones.
				page = 1;
				if(discountList!=null){
					discountList.clear();
					mDiscountListAdapter.notifyDataSetChanged();;
				}
				loadServerData(true);
				break;
			case R.id.rl_discount_ygq:
				initButtonStatus();
				tv_discount_ygq.setTextColor(0xfff5636d);
				v_discount_ygq.setVisibility(View.VISIBLE);
				// 点击显示已过期数据的执行方法
				currShowContent = 2;
				page = 1;
				if(discountList!=null){
					discountList.clear();
					mDiscountListAdapter.notifyDataSetChanged();;
				}
				loadServerData(true);;
				break;
			case R.id.rl_discount_ysy:
				initButtonStatus();
				tv_discount_ysy.setTextColor(0xfff5636d);
				v_discount_ysy.setVisibility(View.VISIBLE);
				// 点击显示已使用数据的执行方法
				currShowContent = 1;
				page = 1;
				if(discountList!=null){
					discountList.clear();
					mDiscountListAdapter.notifyDataSetChanged();;
				}
				loadServerData(true);;
				break;
			default:
				break;
			}
		}
	}
	
	
	/* 消息处理器 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS://获取数据成功
				CommonUtils.stopDialog();
				dslvlv_discount_list.setVisibility(View.VISIBLE);
				tv_discountlist_nulldata.setVisibility(View.GONE);
				// The adapter is created once, for the first non-empty list; later messages only
				// notify it of appended or cleared items.
				if(discountList != null && discountList.size()>0){
					if(mDiscountListAdapter==null){
						mDiscountListAdapter = new DiscountListAdapter(discountList,DiscountListActivity.this,dslvlv_discount_list.getRightViewWidth());
						dslvlv_discount_list.setAdapter(mDiscountListAdapter);
					}else{
						mDiscountListAdapter.notifyDataSetChanged();
					}
				}
				// Ends the load-more footer when this response came from onLoadingMore.
				if(isLoadMore){
					dslvlv_discount_list.hideFooterView();
					isLoadMore = false;
				}
				break;
			case NULL_DATA://空数据

				CommonUtils.stopDialog();
				
				// Hides the list and shows the empty-data text; RESPONSE_SUCCESS reverses both.
				dslvlv_discount_list.setVisibility(View.GONE);
				tv_discountlist_nulldata.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};


	/**
	 * 拉取刷新数据监听器
	 */
	@Override
	public void onDownPullRefresh() {
		
	}
	
	
	/**
	 * 加载更多数据监听器
	 */
	@Override
	public void onLoadingMore() {
		// No request is made once the last page is loaded; the footer is hidden right away.
		if (page >= totalPages) {
			CommonUtils.showToast(DiscountListActivity.this, "已没有更多数据", Toast.LENGTH_LONG);
			dslvlv_discount_list.hideFooterView();
		} else {
			// page is advanced before the request so that the next page is fetched; the response
			// then sets it again from the server.
			page++;
			isLoadMore = true;
			loadServerData(false);
		}
		
	}
	
	
	private class MOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// List view positions are one ahead of discountList indexes, so position 1 maps to the
			// first coupon.
			DiscountBean discountBean = discountList.get(position - 1);
			// Only coupons with status 0 can be chosen; tapping any other does nothing.
			if(discountBean.getStatus() == 0){
				Intent intent = new Intent(DiscountListActivity.this,OrderDetailActivity.class);
				intent.putExtra("amount", discountBean.getAmount());
				intent.putExtra("code", discountBean.getCode());
				intent.putExtra("title",discountBean.getTitle());
				intent.putExtra("type", discountBean.getType());
				// The caller receives result code 10500 with the coupon's amount, code, title and
				// type as extras; finish follows so that the result is delivered.
				setResult(10500, intent);
				finish();
				overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
				return;
			}
			
		}
		
	}
}
