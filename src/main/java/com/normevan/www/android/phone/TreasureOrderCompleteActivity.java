/*
 * Lets the user complete an order's logistics by choosing home delivery or self-pickup and sending
 * that choice to the server. The bottom button's label records the mode. In delivery mode it opens
 * the address list for a result, and the returned address code is submitted with shipping id 1. In
 * pickup mode a bottom dialog offers a seven-column date grid built from the server's date, which
 * a background thread fetches in init. Tapping a date sets slfeGetTime, which must be non-zero
 * before the button submits with shipping id 2. Submission posts JSON from a worker thread, and
 * mHandler closes the progress dialog once the server reports success.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class TreasureOrderCompleteActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout rl_treasure_quickclick;//配送到家
	
	private RelativeLayout rl_treasure_selfclick;//自提
	
	private Button bt_treasureorder_bottom;//底部按钮
	
	private ImageView iv_treasure_quick_red,iv_treasure_self_red;
	
	/**
	 * Despite its name this is an ImageView; tapping it opens the pickup date dialog.
	 */
	private ImageView tv_distribution_showdate;//展现时间
	private TextView tv_distribution_selfdate;//自提时间
	
	private LinearLayout ll_distribution_self;
	
	private Dialog selfGetdialog;
	private Button bt_distribution_slfetime;//自提时间按钮
	private TextView tv_distribution_closedate;//关闭自体时间
	private GridView gv_distribution_self;
	
	
	private int position = 0;
	
	private MOnCLickListener mOnClickListener;
	
	private SharedPreferences  sp;
	
	/**
	 * Sent as orderSn in every submission; it comes from the launching intent's extras.
	 */
	private String orderSn = "";
	
	private static final int RESPONSE_EXPRESS_SUCCESS = 200;
	private static final int RESPONSE_SELFGET_SUCCESS = 201;
	
	/**
	 * Chosen pickup date in seconds. It stays 0 until a grid date is tapped, and the bottom button
	 * checks that value to decide whether to submit in pickup mode.
	 */
	private long slfeGetTime = 0;
	/**
	 * Date part of the server's time, written by the thread in setServerTime and read when
	 * SevenDateAdapter is built. If the dialog opens before that thread finishes, the adapter gets
	 * the initial value.
	 */
	private String serverTime = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treasureorder_coplete);
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		orderSn = intent.getStringExtra("orderSn");
		initTitle();
		init();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that carry an Intent and the code 33334 trigger a delivery submission; any
		// other result is ignored.
		if(null != data){
			switch (resultCode) {
			case 33334:
				String addressCode = data.getStringExtra("addressCode");
				sendExpressInfo(1,addressCode);
				break;

			default:
				break;
			}
		}
		
	}
	
	private void initTitle(){
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("完善物流");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}
	
	
	/**
	 * Created without a Looper on the main thread, so its messages run on the UI thread. Both
	 * success codes only close the progress dialog opened in sendExpressInfo.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_EXPRESS_SUCCESS:
				CommonUtils.stopDialog();
				break;
			case RESPONSE_SELFGET_SUCCESS:
				CommonUtils.stopDialog();
				break;
			default:
				break;
			}
		};
	};
	
	private void init(){
		sp = CommonUtils.getSP(this, "config");
		rl_treasure_quickclick = (RelativeLayout) findViewById(R.id.rl_treasure_quickclick);
		rl_treasure_quickclick.setOnClickListener(this);
		
		rl_treasure_selfclick = (RelativeLayout) findViewById(R.id.rl_treasure_selfclick);
		rl_treasure_selfclick.setOnClickListener(this);
		
		bt_treasureorder_bottom = (Button) findViewById(R.id.bt_treasureorder_bottom);
		bt_treasureorder_bottom.setOnClickListener(this);
		
		ll_distribution_self = (LinearLayout) findViewById(R.id.ll_distribution_self);
		
		tv_distribution_showdate = (ImageView) findViewById(R.id.tv_distribution_showdate);
		tv_distribution_showdate.setOnClickListener(this);
		
		tv_distribution_selfdate = (TextView) findViewById(R.id.tv_distribution_selfdate);
		
		iv_treasure_quick_red = (ImageView) findViewById(R.id.iv_treasure_quick_red);
		iv_treasure_self_red = (ImageView) findViewById(R.id.iv_treasure_self_red);
		
		mOnClickListener = new MOnCLickListener();
		
		// Starts the server date fetch early so serverTime is likely ready before the user opens
		// the date dialog.
		setServerTime();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left://返回
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
			
		case R.id.tv_distribution_showdate://展示日期对话框
			// Each tap builds a new dialog and a new adapter, replacing the fields, so a fresh
			// date list is computed from the current serverTime.
			selfGetdialog = new Dialog(this);
			selfGetdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			selfGetdialog.show();
			
			Window window = selfGetdialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_selfget_dateselector);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.selfget_date);
			
			tv_distribution_closedate = (TextView) window.findViewById(R.id.tv_distribution_closedate);
			bt_distribution_slfetime = (Button) window.findViewById(R.id.bt_distribution_slfetime);
			bt_distribution_slfetime.setOnClickListener(mOnClickListener);
			tv_distribution_closedate.setOnClickListener(mOnClickListener);
			
			//七天日期
			gv_distribution_self = (GridView) window.findViewById(R.id.gv_distribution_self);
			// Must run after gv_distribution_self is looked up, because it sets layout params on
			// that grid.
			setBidRecordGridVH();
			gv_distribution_self.setAdapter(new SevenDateAdapter(this));
			
			selfGetdialog.show();
			break;
		// Selecting delivery hides the pickup section and puts the address label on the button;
		// onClick later compares against that exact text to pick the branch.
		case R.id.rl_treasure_quickclick://快速
			iv_treasure_self_red.setVisibility(View.GONE);
			ll_distribution_self.setVisibility(View.GONE);
			iv_treasure_quick_red.setVisibility(View.VISIBLE);
			bt_treasureorder_bottom.setText("选择收货地址");
			break;
		case R.id.rl_treasure_selfclick://自提
			iv_treasure_quick_red.setVisibility(View.GONE);
			ll_distribution_self.setVisibility(View.VISIBLE);
			iv_treasure_self_red.setVisibility(View.VISIBLE);
			bt_treasureorder_bottom.setText("确定");
			break;
		case R.id.bt_treasureorder_bottom:
			// The label is the only mode flag, so any other label, including the label set by the
			// pickup option, falls into the pickup branch.
			String btText = bt_treasureorder_bottom.getText().toString();
			if("选择收货地址".equals(btText)){
				//选择地址
				//跳转到地址列表界面
				Intent intent = new Intent(this,ReceiveAddressActivity.class);
				intent.putExtra("selectTreasureAddr", true);
				startActivityForResult(intent, 33334);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}else{
				// Pickup is blocked until a date has been tapped, since slfeGetTime is still 0.
				if(slfeGetTime == 0){
					CommonUtils.showToast(this, "请选择自提时间", 1);
				}else{
					//自提
					sendExpressInfo(2,"");
				}
			}
			
			break;

		default:
			break;
		}
	}
	
	//获取服务器上的当前时间
	private void setServerTime(){
		new Thread(){
			public void run() {
				try {
					URL url = new URL(ServerUrlUtils.BASE_URL);
					URLConnection uc = url.openConnection();// 生成连接对象
					uc.connect(); // 发出连接
					// URLConnection.getDate returns milliseconds since the epoch, or 0 when the
					// response has no date header, and it is divided by 1000 because getStrTime is
					// given seconds.
					long ld = uc.getDate(); // 读取网站日期时间
					String time = DateTimeUtils.getStrTime(ld/1000);
					// Keeps only the text before the first space, for example "D T" becomes "D". A
					// string with no space makes substring throw, the catch swallows it, and
					// serverTime keeps its old value.
					serverTime = time.substring(0,time.indexOf(" "));
				} catch (Exception e) {
					e.printStackTrace();
				} 
			};
		}.start();
	}
	
	/**
	 * Shared by the dialog's close text and its button. Both only dismiss the dialog, because the
	 * chosen date was already stored when it was tapped.
	 */
	private class MOnCLickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_distribution_closedate:
			case R.id.bt_distribution_slfetime:
				selfGetdialog.dismiss();
				break;

			default:
				break;
			}
		}
		
		
	}
	
	//七天日期适配器
	private class SevenDateAdapter extends BaseAdapter{
		
		private Context context;
		
		/**
		 * Collects every date TextView handed out by getView so a tap can reset all of them to the
		 * unselected style.
		 */
		private List<TextView> tvList;
		private List<String> dateList;
		
		public SevenDateAdapter(Context context){
			this.context = context;
			this.tvList = new ArrayList<TextView>();
			
			this.dateList = new ArrayList<String>();
			//生成后七天的日期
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
			
			// Rows are not recycled. Each call inflates a new row and appends its TextView to
			// tvList, so the list can grow past the number of dates when the grid rebinds.
			LinearLayout item_distribution_date = (LinearLayout) View.inflate(context, R.layout.item_distribution_date, null);
			final TextView tv_distribution_date = (TextView) item_distribution_date.findViewById(R.id.tv_distribution_date);
			
			tv_distribution_date.setText(dateList.get(position));
			
			tvList.add(tv_distribution_date);
			tv_distribution_date.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Resets every collected view to the unselected colours before highlighting
					// the tapped one, which leaves a single date highlighted.
					for (int i = 0; i < tvList.size(); i++) {
						tvList.get(i).setBackgroundColor(Color.parseColor("#ebf0f2"));
						tvList.get(i).setTextColor(Color.parseColor("#666666"));
					}
					tv_distribution_date.setBackgroundColor(Color.parseColor("#ff4d49"));
					tv_distribution_date.setTextColor(Color.parseColor("#ffffff"));
					// Grid labels may span two lines, so newlines are stripped before display and
					// parsing; "A\nB" becomes "AB".
					String replaceTime = tv_distribution_date.getText().toString().trim().replace("\n", "");
					tv_distribution_selfdate.setText("自提时间：" + replaceTime);
					// Converted to seconds to match the unit sent as getTime.
					slfeGetTime = DateTimeUtils.getTimeYMD(replaceTime)/1000;
				}
			});
			return item_distribution_date;
		}
		
	}
	
	//设置日期网格样式
    private void setBidRecordGridVH(){
		int size = 7;
		int gridviewWidth;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density  = dm.density;
		// The width is given in dp and scaled to pixels; a density of 2 gives 588 × 2 = 1176 px
		// across the seven columns.
		gridviewWidth = (int) (588 * density);
		int horizontalSpacing = 5;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gv_distribution_self.setLayoutParams(params); // 设置GridView的布局参数
		// The spacing of 5 is in raw pixels, not scaled by density like the width.
		gv_distribution_self.setHorizontalSpacing(horizontalSpacing);// 设置各列之间的间距
		gv_distribution_self.setNumColumns(size);// 设置列数量
	}
    
    /**
     * 提交配送信息（1 配送到家，2 自提）
     */
    private void sendExpressInfo(final int shippingId,final String addressCode){
    	// A return value of 0 means no network, so nothing is sent and no progress dialog is
    	// opened.
    	if(CommonUtils.isNetworkAvailable(this) == 0){
			CommonUtils.showToast(this, "无网络", 0);
		}else{
			// This progress dialog stays open until mHandler or one of the failure branches calls
			// stopDialog.
			CommonUtils.startDialog(this, "请稍后.");
			new Thread(){

				public void run() {
					JSONObject  jsonParams = new JSONObject();
					try {
						// The token comes from the "config" preferences loaded in init, defaulting
						// to an empty string when absent.
						jsonParams.put("token",sp.getString("token", ""));
						jsonParams.put("act","doAddress");
						jsonParams.put("shippingId",shippingId);
						jsonParams.put("addressCode",addressCode);
						// getTime is sent in both modes; for delivery it carries whatever
						// slfeGetTime currently holds.
						jsonParams.put("getTime",slfeGetTime);
						jsonParams.put("orderSn", orderSn);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(TreasureOrderCompleteActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.goodorders, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(ResponseInfo<String> info) {
										// An empty response body takes none of the branches below,
										// so no toast is shown and stopDialog is not called there.
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													// On success the shipping id picks the handler
													// message, but both messages only close the progress
													// dialog.
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {//提交成功
														if(shippingId == 1){
															mHandler.sendEmptyMessage(RESPONSE_EXPRESS_SUCCESS);
														}else{
															mHandler.sendEmptyMessage(RESPONSE_SELFGET_SUCCESS);
														}
													}else{//提交失败
														// On a server-side error the dialog is closed here
														// directly and the server's errorMsg is shown.
														CommonUtils.stopDialog();
														CommonUtils.showToast(TreasureOrderCompleteActivity.this,
																resultJb.getString("errorMsg"), 1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}else{//JSON解析错误
												CommonUtils.stopDialog();
												CommonUtils.showToast(TreasureOrderCompleteActivity.this, "物流信息完善失败，请稍后再试",1);
											}
										}
									}
									@Override
									public void onFailure(HttpException error,
											String msg) {
										// Transport failures close the dialog and show a retry
										// message; nothing is resent automatically.
										CommonUtils.stopDialog();
										CommonUtils.showToast(TreasureOrderCompleteActivity.this, "网络无响应，请稍后再试...",1);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
    	
    }
	
	
}
