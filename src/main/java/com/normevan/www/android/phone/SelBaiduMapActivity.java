/*
 * Lets the user settle on an event place from a live location fix or a short list of preset
 * places, edit its name, and return the name with its coordinates. latitude and longitude are
 * shared by the location callback, the list tap and the OK button. A latitude of 0.0 marks that no
 * coordinates are chosen yet. The location client starts in onCreate and stops in onDestroy.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.normevan.www.android.phone.utils.CommonUtils;

/**
 * 选择活动地点：定位或从常用地点中选择取得坐标，地点名称可修改，返回getaddr、latitude、longitude（请求码21001）
 */
public class SelBaiduMapActivity extends BaseActivity implements View.OnClickListener, BDLocationListener, AdapterView.OnItemClickListener {

	// 常用地点及其坐标（bd09ll）
	private static final String[] PLACES = { "北京市朝阳区798艺术区", "上海市普陀区M50创意园", "杭州市上城区中国美术学院南山校区", "广州市越秀区广东美术馆" };
	/**
	 * Row i of this table holds the latitude and longitude for PLACES[i], so both arrays must keep
	 * the same order and length.
	 */
	private static final double[][] PLACE_LATLNGS = { { 39.9906, 116.5078 }, { 31.2558, 121.4550 }, { 30.2519, 120.1721 }, { 23.1226, 113.3081 } };

	private EditText et_selbaidumap_addr;
	private LocationClient mLocationClient;
	/**
	 * 0.0 means not yet set; both the location callback and the OK check rely on this.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selbaidumap);
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("选择活动地点");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		et_selbaidumap_addr = (EditText) findViewById(R.id.et_selbaidumap_addr);
		findViewById(R.id.bt_selbaidumap_ok).setOnClickListener(this);
		ListView lv_selbaidumap_poi = (ListView) findViewById(R.id.lv_selbaidumap_poi);
		lv_selbaidumap_poi.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, PLACES));
		lv_selbaidumap_poi.setOnItemClickListener(this);
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		// bd09ll matches the coordinate type of the preset table, so fixes and presets are
		// returned alike.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationClient.stop();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// 已选过地点时不再用定位结果覆盖
		if (latitude != 0.0) {
			// Once a fix or a list tap has set latitude, later fixes are ignored, so the first
			// accepted fix wins and a chosen place is never overwritten.
			return;
		}
		// 定位失败时不采用结果，等待后续定位
		if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
				&& location.getLocType() != BDLocation.TypeNetWorkLocation
				&& location.getLocType() != BDLocation.TypeOffLineLocation)) {
			return;
		}
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		// 用户未填写时以定位地址作为地点名称
		if (TextUtils.isEmpty(et_selbaidumap_addr.getText())) {
			// Province, city and district are joined with no separator.
			et_selbaidumap_addr.setText(location.getProvince() + location.getCity() + location.getDistrict());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap always replaces the name and the coordinates, even after a fix, because only
		// onReceiveLocation checks the 0.0 marker.
		et_selbaidumap_addr.setText(PLACES[position]);
		latitude = PLACE_LATLNGS[position][0];
		longitude = PLACE_LATLNGS[position][1];
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.bt_selbaidumap_ok:
			String addr = et_selbaidumap_addr.getText().toString().trim();
			if (TextUtils.isEmpty(addr)) {
				CommonUtils.showToast(this, "请输入活动地点.", Toast.LENGTH_SHORT);
			} else if (latitude == 0.0 || longitude == 0.0) {
				// Either coordinate being 0.0 blocks the result, so the button waits for a fix or
				// a tap.
				CommonUtils.showToast(this, "请选择地点或等待定位完成.", Toast.LENGTH_SHORT);
			} else {
				Intent intent = new Intent();
				intent.putExtra("getaddr", addr);
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				// The caller reads getaddr, latitude and longitude from this RESULT_OK intent; the
				// back arrow finishes without setResult, so the caller then sees RESULT_CANCELED.
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			}
			break;
		default:
			break;
		}
	}
}
