/*
 * Lets the user pick an auction end time from a row of seven days and a grid of hours. A worker
 * thread first reads the current time from the Date header of a request to the server base URL. On
 * success the handler sets up the title and views and fills the day row; on failure it closes the
 * screen. On confirm, the day and hour are joined into a date-time string, checked to lie after
 * the server time, and returned with result code 11002 together with the chosen indexes, which a
 * caller can pass back in to preselect them.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.SelEndHourAdapter;
import com.normevan.www.android.phone.adapter.SelEndTimeAdapter;
import com.normevan.www.android.phone.custom.HorizontialListView;
import com.normevan.www.android.phone.custom.MyGridView;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ServerUrlUtils;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class SelEndTimeActivity extends BaseActivity implements OnClickListener,OnItemClickListener{

	//请求服务器成功标志值
	private final static int GET_SERVER_TIME_SUCCESS = 200;
	/**
	 * Sent when the server time cannot be read.
	 */
	private final static int GET_SERVER_TIME_FAIL = 404;

	//控件
	private HorizontialListView hlv_seltime_domain;
	private MyGridView mgl_seltime_timedomain;
	private Button bt_selendtime_confirm;

	//服务器时间
	private long serverTime = 0;

	/**
	 * Filled only after the server time arrives. Index 0 is the first of the seven days, and the
	 * confirm step compares against it to detect a year change.
	 */
	private List<String> sevenDayList;
	private List<String> hourList;

	//年份、日期、钟点
	private String year = "2016";
	/**
	 * month and hour stay empty until picked or restored, and confirm refuses while either is
	 * empty.
	 */
	private String month = "";
	private String hour = "";

	//下标 	跳转回带
	public int selectedDate = -1;
	/**
	 * -1 means nothing is chosen. Both values come from the launching intent.
	 */
	public int selectedHour = -1;

	private SelEndTimeAdapter selEndTimeAdapter;
	private SelEndHourAdapter selEndHourAdapter;

	//处理返回值
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// In the success case init must run before the restore step, because hourList is
			// created in init.
			switch (msg.what) {
				//请求服务器成功
				case GET_SERVER_TIME_SUCCESS:
					CommonUtils.stopDialog();

					//初始化标题
					initTitle();
					//初始化数据
					init();

					//设置年份
					year = DateTimeUtils.getStrTime( serverTime / 1000 ).substring(0,DateTimeUtils.getStrTime( serverTime / 1000 ).indexOf("-"));

					//获取七天时间
					String[] sevenDays = DateTimeUtils.getLastSevenDayMD(DateTimeUtils.getStrTime( serverTime / 1000 ));
					sevenDayList = new ArrayList<String>();
					for(int i = 0 ; i < sevenDays.length ; i++){
						sevenDayList.add(sevenDays[i]);
					}
					// The day and hour chosen on an earlier visit count as chosen again.
					if(selectedDate >= 0) month = sevenDayList.get(selectedDate);
					if(selectedHour >= 0) hour = hourList.get(selectedHour);
					// The saved index is passed so the adapter can mark the restored day.
					selEndTimeAdapter = new SelEndTimeAdapter(SelEndTimeActivity.this,sevenDayList, selectedDate);
					hlv_seltime_domain.setAdapter(selEndTimeAdapter);
					hlv_seltime_domain.setOnItemClickListener(SelEndTimeActivity.this);
					break;
				//请求服务器失败，回到上一页
				case GET_SERVER_TIME_FAIL:
					CommonUtils.stopDialog();
					CommonUtils.showToast(SelEndTimeActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
					finish();
					overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
					break;

				default:
					break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selendtime);

		Intent intent = getIntent();
		// Each index falls back to -1 when its extra is absent.
		selectedDate = intent.getIntExtra("selectedDate", -1);
		selectedHour = intent.getIntExtra("selectedHour", -1);

		getServerTime();
	}

	/**
	 * 获取服务器时间
	 *
	 */  
	private void getServerTime(){
		CommonUtils.startDialog(this, "请稍后...");

		Thread thread = new Thread(){
			@Override
			public void run() {
				try {
					//取得资源对象
					URL url = new URL(ServerUrlUtils.BASE_URL);
					//生成连接对象
					URLConnection uc = url.openConnection();
					//发出连接
					uc.connect();
					//取得网站日期时间
					serverTime = uc.getDate();

					// getDate gives milliseconds since the epoch, read from the response's Date
					// header. The handler divides it by 1000 before formatting.
					mHandler.sendEmptyMessage(GET_SERVER_TIME_SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a failed connection, takes the fail path, which
					// closes the screen.
					mHandler.sendEmptyMessage(GET_SERVER_TIME_FAIL);
				}
			}
		};

		thread.start();
	}

	/**
	 * 初始化标题
	 */
	private void initTitle(){
		ImageView iv_title_left = (ImageView)findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView)findViewById(R.id.tv_title_text);
		
		tv_title_text.setText("拍卖截止时间");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void init(){
		//查找控件
		hlv_seltime_domain = (HorizontialListView)findViewById(R.id.hlv_seltime_domain);
		mgl_seltime_timedomain = (MyGridView)findViewById(R.id.mgl_seltime_timedomain);

		//生成钟点
		hourList = new ArrayList<String>();

		// Example: i=9 gives "9", which has length 1, so the entry is "09:00"; i=23 gives "23:00".
		// That makes 15 entries, at indexes 0 to 14.
		for(int i = 9 ; i <= 23 ; i++){
			String s = String.valueOf(i).length() == 1?("0"+i):String.valueOf(i);
			hourList.add(s + ":" + "00");
		}

		// selectedHour lets the grid mark the restored hour.
		selEndHourAdapter = new SelEndHourAdapter(this, hourList, selectedHour);
		mgl_seltime_timedomain.setAdapter(selEndHourAdapter);
		mgl_seltime_timedomain.setOnItemClickListener(new MOnItemClickListener());

		bt_selendtime_confirm = (Button)findViewById(R.id.bt_selendtime_confirm);
		bt_selendtime_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_left:
				finish();
				overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
				break;

			case R.id.bt_selendtime_confirm:
				// Both parts are required, and either may come from a restored index rather than a
				// click.
				if(TextUtils.isEmpty(month) || TextUtils.isEmpty(hour)){
					CommonUtils.showToast(SelEndTimeActivity.this, "请完善结束时间.", Toast.LENGTH_LONG);
				}else{
					// This builds the end time that is parsed by getTime. With an hour of "09:00"
					// the time part becomes "09:00:00". A day before today's (the first of the
					// seven) falls in the next year, e.g. 01-02 chosen on 12-29.
					String lastYear = month.compareTo(sevenDayList.get(0)) < 0 ? String.valueOf(Integer.parseInt(year) + 1) : year;
					String lastTime = lastYear + "-" + month + " " + hour + ":00";

					//和当前时间比较
					if(serverTime >= DateTimeUtils.getTime(lastTime)){
						// An end time equal to or before the server time is refused.
						CommonUtils.showToast(SelEndTimeActivity.this, "结束时间需大于当前时间.", Toast.LENGTH_LONG);
					}else{
						Intent intent = new Intent(SelEndTimeActivity.this, ReleaseCommodityActivity.class);
						// getTime is called again here on the same string that passed the check.
						intent.putExtra("endtime", DateTimeUtils.getTime(lastTime));
						// The adapters' clickPosition values are what a later launch reads back as
						// selectedDate and selectedHour.
						intent.putExtra("selectedDate", selEndTimeAdapter.clickPosition);
						intent.putExtra("selectedHour", selEndHourAdapter.clickPosition);
						setResult(11002, intent); 
						finish();
						overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Day-row clicks come here because the activity is that row's listener, while the hour
		// grid uses MOnItemClickListener.
		selEndTimeAdapter.clickPosition = position;
		selEndTimeAdapter.notifyDataSetChanged();
		month = sevenDayList.get(position);
	}

	private class MOnItemClickListener implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Marks the hour cell and stores its text, for example "09:00" at position 0.
			selEndHourAdapter.clickPosition = position;
			selEndHourAdapter.notifyDataSetChanged();
			hour = hourList.get(position);
		}
		
	}
}
