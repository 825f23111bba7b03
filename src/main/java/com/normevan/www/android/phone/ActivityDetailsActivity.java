/*
 * A form screen for creating an activity listing, or for editing one when launched with actions
 * "edit". It collects the title, description, phone, a map-picked address with coordinates, start
 * and end times, an optional signup deadline, a type from a dropdown, and up to 9 images held in
 * the shared list Bimp.tempSelectBitmap. In edit mode, onCreate calls loadServerData; its callback
 * parses the record and posts RESPONSE_SUCCESS to mHandler, which fills the form through
 * setViewContent. On confirm, onClick validates the fields, encodes each image into upImgs, and
 * addActivity2Server posts the JSON. On success, mHandler clears the shared image list and
 * finishes. GridAdapter reads Bimp.tempSelectBitmap directly, so the back-key, title-back and
 * success exits all clear that list before finishing.
 */
package com.normevan.www.android.phone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.custom.AbstractSpinerAdapter;
import com.normevan.www.android.phone.custom.SpinerPopWindow;
import com.normevan.www.android.phone.domain.ActivityInfosBean;
import com.normevan.www.android.phone.upimgutils.AlbumActivity;
import com.normevan.www.android.phone.upimgutils.Bimp;
import com.normevan.www.android.phone.upimgutils.GalleryActivity;
import com.normevan.www.android.phone.upimgutils.ImageItem;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.normevan.www.android.phone.utils.TimeSelectUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动发布页
 * 修改发布活动信息页
 */
public class ActivityDetailsActivity extends BaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

	/**
	 * Posted to mHandler once the edit-mode record has been parsed; it differs from
	 * RESPONSE_ADD_SUCCESS (200) so handleMessage can tell the load reply from the save reply.
	 */
	private static final int RESPONSE_SUCCESS = 201;
	// 发布商品成功回应码
	private static final int RESPONSE_ADD_SUCCESS = 200;

	/**
	 * Request code for the camera intent started by photo(); onActivityResult matches it to read
	 * the captured bitmap from the "data" extra.
	 */
	private static final int TAKE_PICTURE = 1;
	/**
	 * Image grid whose height is set explicitly by setListViewHeightBasedOnChildren after each
	 * change to the image list.
	 */
	private GridView noScrollgridview;
	private GridAdapter adapter;
	/**
	 * Bottom popup with camera, album and cancel buttons, shown when the trailing add tile of the
	 * grid is tapped.
	 */
	private PopupWindow upImgPop;
	/**
	 * Inner layout of upImgPop that gets the slide-up animation; every dismiss path in initImgUp
	 * also clears that animation.
	 */
	private LinearLayout ll_popup;
	/**
	 * Rebuilt on every confirm as a list of base64 data URI strings, then sent as the "images"
	 * field.
	 */
	private JSONArray upImgs = new JSONArray();
	/**
	 * Taken from the intent; sent as "code" by loadServerData and by an edit-mode save.
	 */
	private String productCode;
	private Button bt_activity_offline,// 线下
			bt_activity_online,// 网上
			bt_activity_cancel;// 取消
	/**
	 * Created on the first tap of the address row and reused on later taps.
	 */
	private Dialog activityAddrDialog;
	// 发布地址字符串
	private String getaddr = "";
	// 0.0 表示尚未选择坐标
	private double latitude = 0.0;
	/**
	 * Set together with latitude, either from the map screen's result extras or by parsing the
	 * loaded record; confirm rejects the form while either is 0.0.
	 */
	private double longitude = 0.0;
	// 活动有效期的开始时间
	private long startTime = 0;
	// 活动有效期的结束时间
	private long endTime = 0;
	// 报名截止时间
	private long overTime = 0;
	// 活动描述
	private String text = "";
	// 活动标题
	private String title = "";
	// 活动联系电话
	private String phone = "";
	/**
	 * 1 while the signup switch is open and 0 while it is closed; sent as "isAdd" and decides
	 * whether "addendtime" is added to the request.
	 */
	private int isAdd = 0;
	/**
	 * Anchor view for upImgPop.showAtLocation.
	 */
	private ScrollView sc_recmdy_domain;
	private EditText et_activity_name, et_activity_desc, et_activity_phone;
	private JSONArray condition = new JSONArray();
	private RelativeLayout rl_activity_seladdr, rl_activity_starttime,
			rl_activity_endtime, rl_activity_overtime;
	private TextView tv_activity_seladdr, tv_activity_overtime_close,
			tv_activity_overtime_open, tv_activity_starttime,
			tv_activity_endtime, tv_activity_overtime;
	private TextView tv_activity_name, tv_activity_phone, tv_activity_identity,
			tv_activity_age;
	private TextView tv_activity_descnum, tv_activity_ip_close,
			tv_activity_ip_open, tv_bottom_text;
	private LinearLayout ll_activity_codomain, ll_release_confirm,
			ll_activity_isdomain, ll_activity_ipdomain;
	/**
	 * Each picker is created on first use as a subclass whose confirmSelect writes both the label
	 * text and the matching millisecond field.
	 */
	private TimeSelectUtils startTimeSel, endTimeSel, overTimeSel;
	/**
	 * Toggled by the deadline open/close buttons; tapping the deadline row opens its picker only
	 * while this is true.
	 */
	private boolean isOpenOverTime = false;
	/**
	 * The "config" preferences, from which every request reads its "token".
	 */
	private SharedPreferences sp;
	// 传递过来的操作类型 add, edit
	private String actions = "add";
	// 发送的商品类型
	private int goodsType = -1;
	// 解析服务器返回的活动信息数据
	private ActivityInfosBean activityInfos;
	// 活动类型选择的视图---start
	private SpinerPopWindow mSpinerPopWindow;
	private List<String> nameList = new ArrayList<String>();
	/**
	 * Server codes in the same order as the nameList labels added in init, so dropdown index i
	 * sends sendTypeArr[i]; for example, index 2 sends "auction". Reordering either list breaks
	 * that pairing.
	 */
	private String[] sendTypeArr = { "exhibition", "salon", "auction", "forum",
			"news", "other" };
	/**
	 * Matches index 0, the entry that init preselects through refreshData.
	 */
	private String activityType = "exhibition";
	private LinearLayout rl_activity_sendtype;
	private TextView tv_activity_sendtypetext;
	// 活动类型选择的视图---end

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitydetails);

		// The extras are read before initTitle runs because initTitle chooses the title text from
		// actions.
		Intent intent = getIntent();
		productCode = intent.getStringExtra("productCode");
		actions = intent.getStringExtra("actions");
		goodsType = intent.getIntExtra("goodsType", -1);

		initTitle();
		// init must run before the branch below because it looks up tv_bottom_text, which the
		// branch sets.
		init();

		// 处理传递过来的标记
		if (TextUtils.isEmpty(actions)) {
			actions = "add";
			tv_bottom_text.setText("发布");
		} else {
			// A non-empty value other than "edit" keeps actions as given and leaves the bottom
			// text at its layout default.
			if ("edit".equals(actions)) {
				// 修改活动信息, 加载服务器数据
				loadServerData();
				tv_bottom_text.setText("保存");
			}
		}
	}

	@Override
	protected void onRestart() {
		// AlbumActivity and GalleryActivity are started without a result, so returning here
		// re-measures the grid and redraws it from whatever Bimp.tempSelectBitmap now holds.
		super.onRestart();
		setListViewHeightBasedOnChildren(noScrollgridview);
		adapter.update();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TAKE_PICTURE:
			// Capped at 9 images, the same limit at which GridAdapter stops adding the add tile.
			// The "data" extra is the bitmap returned by the camera app.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				// Only the extension matters: the confirm step takes the text after the last dot,
				// so this image uploads as "jpg".
				takePhoto.setImagePath("camera.jpg");
				Bimp.tempSelectBitmap.add(takePhoto);
				// onRestart has already refreshed the grid, so it is refreshed again here.
				setListViewHeightBasedOnChildren(noScrollgridview);
				adapter.update();
			}
			break;
		// Request code used by ActivityAddrDialogClick for the map picker; the result carries
		// getaddr, latitude and longitude.
		case 21001:
			if (data != null) {
				getaddr = data.getStringExtra("getaddr");
				if (!TextUtils.isEmpty(getaddr)) {
					tv_activity_seladdr.setText(getaddr);
				}
				// Missing extras fall back to 0.0, which the confirm step treats as no address
				// chosen.
				latitude = data.getDoubleExtra("latitude", 0.0);
				longitude = data.getDoubleExtra("longitude", 0.0);
				if (activityAddrDialog != null) {
					activityAddrDialog.dismiss();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only the left icon gets a click listener here; it routes to the iv_title_left case of
	 * onClick.
	 */
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		ImageView iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		if ("edit".equals(actions)) {
			tv_title_text.setText("修改发布信息");
		} else {
			tv_title_text.setText("活动发布");
		}
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_right.setImageResource(R.drawable.set_up_help);

		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		sp = CommonUtils.getSP(this, "config");
		sc_recmdy_domain = (ScrollView) findViewById(R.id.sc_recmdy_domain);
		et_activity_name = (EditText) findViewById(R.id.et_activity_name);
		et_activity_desc = (EditText) findViewById(R.id.et_activity_desc);
		tv_activity_descnum = (TextView) findViewById(R.id.tv_activity_descnum);
		// Shows the current length over 500; for example, 37 characters display "37/500". The
		// watcher only updates the counter.
		et_activity_desc.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				tv_activity_descnum.setText(et_activity_desc.getText()
						.toString().length() + "/500");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		rl_activity_seladdr = (RelativeLayout) findViewById(R.id.rl_activity_seladdr);
		rl_activity_seladdr.setOnClickListener(this);
		tv_activity_seladdr = (TextView) findViewById(R.id.tv_activity_seladdr);
		rl_activity_starttime = (RelativeLayout) findViewById(R.id.rl_activity_starttime);
		rl_activity_starttime.setOnClickListener(this);
		tv_activity_starttime = (TextView) findViewById(R.id.tv_activity_starttime);
		rl_activity_endtime = (RelativeLayout) findViewById(R.id.rl_activity_endtime);
		rl_activity_endtime.setOnClickListener(this);
		tv_activity_endtime = (TextView) findViewById(R.id.tv_activity_endtime);
		et_activity_phone = (EditText) findViewById(R.id.et_activity_phone);

		rl_activity_overtime = (RelativeLayout) findViewById(R.id.rl_activity_overtime);
		rl_activity_overtime.setOnClickListener(this);
		tv_activity_overtime = (TextView) findViewById(R.id.tv_activity_overtime);
		ll_activity_codomain = (LinearLayout) findViewById(R.id.ll_activity_codomain);
		tv_activity_overtime_close = (TextView) findViewById(R.id.tv_activity_overtime_close);
		tv_activity_overtime_close.setOnClickListener(this);
		tv_activity_overtime_open = (TextView) findViewById(R.id.tv_activity_overtime_open);
		tv_activity_overtime_open.setOnClickListener(this);

		tv_activity_name = (TextView) findViewById(R.id.tv_activity_name);
		tv_activity_name.setOnClickListener(this);
		tv_activity_phone = (TextView) findViewById(R.id.tv_activity_phone);
		tv_activity_phone.setOnClickListener(this);
		tv_activity_identity = (TextView) findViewById(R.id.tv_activity_identity);
		tv_activity_identity.setOnClickListener(this);
		tv_activity_age = (TextView) findViewById(R.id.tv_activity_age);
		tv_activity_age.setOnClickListener(this);

		ll_release_confirm = (LinearLayout) findViewById(R.id.ll_release_confirm);
		ll_release_confirm.setOnClickListener(this);
		ll_activity_isdomain = (LinearLayout) findViewById(R.id.ll_activity_isdomain);

		tv_activity_ip_close = (TextView) findViewById(R.id.tv_activity_ip_close);
		tv_activity_ip_close.setOnClickListener(this);
		tv_activity_ip_open = (TextView) findViewById(R.id.tv_activity_ip_open);
		tv_activity_ip_open.setOnClickListener(this);
		ll_activity_ipdomain = (LinearLayout) findViewById(R.id.ll_activity_ipdomain);

		tv_bottom_text = (TextView) findViewById(R.id.tv_bottom_text);

		// 初始化活动类型选择
		rl_activity_sendtype = (LinearLayout) findViewById(R.id.rl_activity_sendtype);
		tv_activity_sendtypetext = (TextView) findViewById(R.id.tv_activity_sendtypetext);
		rl_activity_sendtype.setOnClickListener(this);
		mSpinerPopWindow = new SpinerPopWindow(this);
		nameList.add("展览");
		nameList.add("沙龙");
		nameList.add("拍卖会");
		nameList.add("论坛");
		nameList.add("发布会");
		nameList.add("其他");
		// Preselects index 0, which is why activityType starts as "exhibition".
		mSpinerPopWindow.refreshData(nameList, 0);
		mSpinerPopWindow.setItemListener(this);

		// Runs last because it creates the adapter that onRestart, onActivityResult and
		// setViewContent later use.
		initImgUp();
	}

	/**
	 * Runs only from mHandler after a successful load, so activityInfos is already set when it
	 * starts.
	 */
	private void setViewContent() {
		et_activity_name.setText(activityInfos.getTitle());
		et_activity_desc.setText(activityInfos.getText());

		// 缩略图
		List<String> thumbList = activityInfos.getImages();
		if (thumbList != null && thumbList.size() > 0) {
			for (int i = 0; i < thumbList.size(); i++) {
				// An ImageItem is added to the list right away, keeping the list in server order;
				// its bitmap is filled in when the download finishes.
				final ImageItem takePhoto = new ImageItem();
				// The image loads off the main thread and shows in the grid once it arrives. The
				// path "network.jpg" makes these images upload as jpg as well.
				ImageLoader.getInstance().loadImage(thumbList.get(i), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						takePhoto.setBitmap(loadedImage);
						adapter.update();
					}
				});
				takePhoto.setImagePath("network.jpg");
				Bimp.tempSelectBitmap.add(takePhoto);
			}
			adapter.update();
		}

		getaddr = activityInfos.getAddress();
		// The coordinates arrive as strings; Double.parseDouble throws NumberFormatException on
		// non-numeric text and NullPointerException on null.
		latitude = Double.parseDouble(activityInfos.getAddressN());
		longitude = Double.parseDouble(activityInfos.getAddressE());
		tv_activity_seladdr.setText(activityInfos.getAddress());

		tv_activity_starttime.setText(DateTimeUtils.getStrTime(activityInfos
				.getStartTime()));
		// The server sends seconds and this screen keeps milliseconds; for example, 3600 becomes
		// 3,600,000, and addActivity2Server divides by 1000 before sending.
		startTime = activityInfos.getStartTime() * 1000L;

		tv_activity_endtime.setText(DateTimeUtils.getStrTime(activityInfos
				.getEndTime()));
		endTime = activityInfos.getEndTime() * 1000L;

		et_activity_phone.setText(activityInfos.getContactPhone());
		// 活动类型
		onItemClick(nameList.indexOf(activityInfos.getTypeName()));
	}

	/**
	 * Builds the add-image popup, then sets up the grid and its tap handling.
	 */
	private void initImgUp() {
		upImgPop = new PopupWindow(this);

		View popView = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);
		ll_popup = (LinearLayout) popView.findViewById(R.id.ll_popup);
		upImgPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		upImgPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Setting a background together with focusable and outside-touchable lets a touch outside
		// the popup dismiss it.
		upImgPop.setBackgroundDrawable(new BitmapDrawable());
		upImgPop.setFocusable(true);
		upImgPop.setOutsideTouchable(true);
		upImgPop.setContentView(popView);

		// The popup's root area; tapping anywhere outside the three buttons dismisses it.
		RelativeLayout parent = (RelativeLayout) popView.findViewById(R.id.parent);
		Button bt1 = (Button) popView
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) popView
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) popView
				.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				upImgPop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The captured bitmap comes back later through onActivityResult with TAKE_PICTURE.
				photo();
				upImgPop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// No result is requested; any change to Bimp.tempSelectBitmap is picked up
					// when onRestart refreshes the grid.
					Intent intent = new Intent(ActivityDetailsActivity.this,AlbumActivity.class);
					startActivity(intent);
					upImgPop.dismiss();
					ll_popup.clearAnimation();
				}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				upImgPop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tile at index size is the add tile that getCount appends. With 3
						// images, positions 0–2 open the gallery and position 3 opens the popup.
						// With 9 images, no position equals 9, so every tap opens the gallery.
						if (position == Bimp.tempSelectBitmap.size()) {
							ll_popup.startAnimation(AnimationUtils.loadAnimation(
									ActivityDetailsActivity.this,
									R.anim.tran_up_in));
							upImgPop.showAtLocation(sc_recmdy_domain,
									Gravity.BOTTOM, 0, 0);
						} else {
							Intent intent = new Intent(
									ActivityDetailsActivity.this,
									GalleryActivity.class);
							// GalleryActivity receives "position" as the string "1" and "ID" as
							// the tapped index.
							intent.putExtra("position", "1");
							intent.putExtra("ID", position);
							startActivity(intent);
						}
					}
				});
	}

	// 修整listView的高度
	public void setListViewHeightBasedOnChildren(GridView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			// Assumes 4 columns and measures one item per row; i advances 0, 4, 8…, so 5 items
			// measure two rows.
			int col = 4;
			// 每行取一个子项的高度相加
			for (int i = 0; i < listAdapter.getCount(); i += col) {
				View listItem = listAdapter.getView(i, null, listView);
				// 测量
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Adds 10 px per column to the row total; for example, two 120 px rows give 240 + 40 =
			// 280.
			params.height = totalHeight + 10 * col;
			listView.setLayoutParams(params);
		}
	}

	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	// 上一次点击返回键的时间
	private long firstClickTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Double-back exit. Each press shows the toast and records its time; a press less than
		// 1000 ms after the previous one clears the shared images and finishes. Returning true
		// consumes the key, so a single press never closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			CommonUtils.showToast(this, "在按一次退出发布页面.", Toast.LENGTH_SHORT);
			if (firstClickTime > 0) {
				long secondClickTime = System.currentTimeMillis();
				if ((secondClickTime - firstClickTime) < 1000) {
					Bimp.tempSelectBitmap.clear();
					finish();
					overridePendingTransition(R.anim.tran_right_in,
							R.anim.tran_right_out);
				}
			}
			firstClickTime = System.currentTimeMillis();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void selectUpImg() {
		Intent i = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, 10600);
	}

	/**
	 * 上传新建的活动
	 */
	private void addActivity2Server() {
		// isNetworkAvailable returning 0 is treated as offline.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			// The request is built on a new thread; field values such as title and upImgs were set
			// by onClick before this call.
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// 编辑模式修改活动
						if ("edit".equals(actions)) {
							jsonParams.put("code", productCode);
						}
						jsonParams.put("token",
								sp.getString("token", ""));
						// 活动描述
						jsonParams.put("text", text);
						// 活动标题
						jsonParams.put("title", title);

						// Milliseconds go back to the whole seconds the server uses.
						jsonParams.put("startTime", startTime / 1000);
						jsonParams.put("endTime", endTime / 1000);

						// addressN carries latitude and addressE carries longitude, the same
						// mapping setViewContent reads back.
						jsonParams.put("addressN", latitude);
						jsonParams.put("addressE", longitude);
						jsonParams.put("address", getaddr);

						jsonParams.put("phone", phone);
						jsonParams.put("images", upImgs);

						jsonParams.put("isAdd", isAdd);
						jsonParams.put("type", activityType);

						// 如果为1 则填写报名截止时间
						// 如果为0 则不填写该字段
						if (isAdd == 1) {
							// overTime is sent in whole seconds, like startTime and endTime.
							jsonParams.put("addendtime", overTime / 1000);
						}

						// The JSON is sent as a UTF-8 string body.
						StringEntity stringEntiry = new StringEntity(jsonParams
								.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(ActivityDetailsActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.activitysave,
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										// Success posts RESPONSE_ADD_SUCCESS; an expired token
										// logs the user out and shows the login prompt; any other
										// errorNo shows the server's errorMsg.
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													// 验证成功
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														mHandler.sendEmptyMessage(RESPONSE_ADD_SUCCESS);
													}
													// 验证失效
													else if (resultJb
																.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														// 停止dialog
														CommonUtils
																.stopDialog();
														// 验证失效, 注销用户信息
														CommonUtils
																.logOut(ActivityDetailsActivity.this);
														// 弹出登录提醒
														CommonUtils
																.loginDialog(ActivityDetailsActivity.this);
													} else {
														// 停止dialog
														CommonUtils
																.stopDialog();
														// 显示错误信息
														CommonUtils
																.showToast(
																		ActivityDetailsActivity.this,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(
											HttpException exception,
											String message) {
										// 停止dialog
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														ActivityDetailsActivity.this,
														"网络无响应，请稍后再试.",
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
	 * 加载服务器上的活动信息
	 */
	private void loadServerData() {
		// Called from onCreate only in edit mode.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			// 停止dialog
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token",
								sp.getString("token", ""));
						jsonParams.put("code", productCode);
						StringEntity stringEntiry = new StringEntity(jsonParams
								.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(ActivityDetailsActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.activityinfo,
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													// 验证成功
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// The parsed bean is stored before the message is
														// posted, so setViewContent finds it when mHandler
														// handles RESPONSE_SUCCESS.
														activityInfos = ResponseParser
																.responseParse2ActivityInfos(
																		ActivityDetailsActivity.this,
																		resultJb);
														mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
													} else {
														// 停止dialog
														CommonUtils
																.stopDialog();
														// 显示错误信息
														CommonUtils
																.showToast(
																		ActivityDetailsActivity.this,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(
											HttpException exception,
											String message) {
										// 停止dialog
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														ActivityDetailsActivity.this,
														"网络无响应，请稍后再试.",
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_activity_seladdr:
			// The first tap builds the dialog through CommonUtils.getBottomDialog and wires its
			// buttons to one shared listener; later taps call show() on the kept instance.
			if (activityAddrDialog == null) {
				activityAddrDialog = CommonUtils.getBottomDialog(this,
						R.layout.dialog_activitystatus);
				ActivityAddrDialogClick activityAddrDialogClick = new ActivityAddrDialogClick();
				// 线下
				bt_activity_offline = (Button) activityAddrDialog
						.findViewById(R.id.bt_activity_offline);
				bt_activity_offline.setOnClickListener(activityAddrDialogClick);
				// 网上
				bt_activity_online = (Button) activityAddrDialog
						.findViewById(R.id.bt_activity_online);
				bt_activity_online.setOnClickListener(activityAddrDialogClick);
				// 取消
				bt_activity_cancel = (Button) activityAddrDialog
						.findViewById(R.id.bt_activity_cancel);
				bt_activity_cancel.setOnClickListener(activityAddrDialogClick);
			} else {
				activityAddrDialog.show();
			}
			break;
		case R.id.rl_activity_sendtype:
			showSpinWindow();
			break;
		case R.id.rl_activity_starttime:
			if (startTimeSel == null) {
				// DateTimeUtils.getTime's result is kept as milliseconds, matching the /1000
				// applied when sending.
				startTimeSel = new TimeSelectUtils() {
					@Override
					public void confirmSelect(String selTime) {
						tv_activity_starttime.setText(selTime);
						startTime = DateTimeUtils.getTime(selTime);
					}
				};
			}
			startTimeSel.timeSelect(this);
			break;
		case R.id.rl_activity_endtime:
			if (endTimeSel == null) {
				endTimeSel = new TimeSelectUtils() {

					@Override
					public void confirmSelect(String selTime) {
						tv_activity_endtime.setText(selTime);
						endTime = DateTimeUtils.getTime(selTime);
					}
				};
			}
			endTimeSel.timeSelect(this);
			break;
		// The signup switch: closing it sets isAdd to 0, greys the track and hides
		// ll_activity_isdomain.
		case R.id.tv_activity_ip_close:
			// 背景颜色
			isAdd = 0;
			ll_activity_ipdomain.setBackgroundResource(R.drawable.shape_circular_a1a1a1);
			tv_activity_ip_open.setBackgroundResource(0);
			tv_activity_ip_open.setText("");
			tv_activity_ip_close.setBackgroundResource(R.drawable.textview_a4a4a4_border10);
			tv_activity_ip_close.setText("关闭");
			ll_activity_isdomain.setVisibility(View.GONE);
			break;
		// Opening the signup switch sets isAdd to 1, colours the track and shows
		// ll_activity_isdomain.
		case R.id.tv_activity_ip_open:
			// 背景颜色
			isAdd = 1;
			ll_activity_ipdomain.setBackgroundResource(R.drawable.shape_circular_f5636d);
			tv_activity_ip_close.setBackgroundResource(0);
			tv_activity_ip_close.setText("");
			tv_activity_ip_open.setBackgroundResource(R.drawable.textview_f5636d_border10);
			tv_activity_ip_open.setText("打开");
			ll_activity_isdomain.setVisibility(View.VISIBLE);
			break;
		// The deadline picker opens only while isOpenOverTime is true.
		case R.id.rl_activity_overtime:
			if (isOpenOverTime) {
				if (overTimeSel == null) {
					overTimeSel = new TimeSelectUtils() {

						@Override
						public void confirmSelect(String selTime) {
							tv_activity_overtime.setText(selTime);
							overTime = DateTimeUtils.getTime(selTime);
						}
					};
				}
				overTimeSel.timeSelect(this);
			}
			break;
		case R.id.tv_activity_overtime_close:
			// 背景颜色
			ll_activity_codomain.setBackgroundResource(R.drawable.shape_circular_a1a1a1);
			tv_activity_overtime_open.setBackgroundResource(0);
			tv_activity_overtime_open.setText("");
			tv_activity_overtime_close.setBackgroundResource(R.drawable.textview_a4a4a4_border10);
			tv_activity_overtime_close.setText("关闭");
			isOpenOverTime = false;
			break;
		case R.id.tv_activity_overtime_open:
			// 背景颜色
			ll_activity_codomain.setBackgroundResource(R.drawable.shape_circular_f5636d);
			tv_activity_overtime_close.setBackgroundResource(0);
			tv_activity_overtime_close.setText("");
			tv_activity_overtime_open.setBackgroundResource(R.drawable.textview_f5636d_border10);
			tv_activity_overtime_open.setText("打开");
			isOpenOverTime = true;
			break;
		case R.id.ll_release_confirm:
			// 标题
			title = et_activity_name.getText().toString().trim();
			// 描述
			text = et_activity_desc.getText().toString().trim();
			// 电话
			phone = et_activity_phone.getText().toString().trim();

			// The checks run in order; the first one that fails shows its toast and breaks out, so
			// only one message appears per tap.
			if (TextUtils.isEmpty(title)) {
				CommonUtils.showToast(this, "请填写活动标题.", Toast.LENGTH_LONG);
				break;
			}
			if (TextUtils.isEmpty(text)) {
				CommonUtils.showToast(this, "请填写活动描述.", Toast.LENGTH_LONG);
				break;
			}
			if (TextUtils.isEmpty(phone)) {
				CommonUtils.showToast(this, "请填写联系电话.", Toast.LENGTH_LONG);
				break;
			}
			// 0.0 on either coordinate means no location has been picked yet.
			if (TextUtils.isEmpty(getaddr) || latitude == 0.0
					|| longitude == 0.0) {
				CommonUtils.showToast(this, "请选择活动地址.", Toast.LENGTH_LONG);
				break;
			}
			if (startTime == 0 || endTime == 0) {
				CommonUtils.showToast(this, "请选择活动时间.", Toast.LENGTH_LONG);
				break;
			}
			// 根据用户选择来判断
			if (isOpenOverTime || isAdd == 1) {
				if (overTime == 0) {
					CommonUtils.showToast(this, "请选择报名截止时间.", Toast.LENGTH_LONG);
					break;
				}
			}

			if (Bimp.tempSelectBitmap.size() == 0) {
				CommonUtils.showToast(this, "请上传商品图片.", Toast.LENGTH_LONG);
				break;
			}
			// base64 encode imgs
			upImgs = new JSONArray();
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
				// Each bitmap is scaled with limit 2000, then prefixed with the extension taken
				// after the last dot of its path; for example, "camera.jpg" gives
				// "data:image/jpg;base64,…". A path without a dot makes lastIndexOf return -1, so
				// the whole path is used.
				Bitmap scaleBitmap2Size = CommonUtils.scaleBitmap2Size(
						imageItem.getBitmap(), 2000);
				upImgs.put("data:image/"
						+ imageItem.getImagePath().substring(
								imageItem.getImagePath().lastIndexOf(".") + 1,
								imageItem.getImagePath().length())
						+ ";" + "base64,"
						+ CommonUtils.bitmapToBase64(scaleBitmap2Size));
			}

			addActivity2Server();
			break;
		case R.id.iv_title_left:
			// The shared image list is cleared so the next opening of this screen starts with an
			// empty grid.
			Bimp.tempSelectBitmap.clear();
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		default:
			break;
		}
	}

	private void showSpinWindow() {
		// The dropdown is given the row's width so it lines up under the row.
		mSpinerPopWindow.setWidth(rl_activity_sendtype.getWidth());
		mSpinerPopWindow.showAsDropDown(rl_activity_sendtype);
	}

	/**
	 * 选中当前项
	 */
	@Override
	public void onItemClick(int pos) {
		// The label and the server code come from the same index into the two parallel lists.
		if (pos >= 0 && pos <= nameList.size()) {
			String value = nameList.get(pos);
			tv_activity_sendtypetext.setText(value);
			activityType = sendTypeArr[pos];
		}
	}

	/**
	 * The offline button opens the map picker for request 21001; the cancel button closes the
	 * dialog.
	 */
	private class ActivityAddrDialogClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_activity_offline:
				Intent intent = new Intent(ActivityDetailsActivity.this,
						SelBaiduMapActivity.class);
				startActivityForResult(intent, 21001);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			case R.id.bt_activity_cancel:
				activityAddrDialog.dismiss();
				break;
			default:
				break;
			}
		}
	}

	// handler for http request
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_ADD_SUCCESS:// 发布成功
				CommonUtils.stopDialog();
				if ("edit".equals(actions)) {
					CommonUtils.showToast(ActivityDetailsActivity.this, "修改成功.",
							Toast.LENGTH_LONG);
				} else {
					CommonUtils.showToast(ActivityDetailsActivity.this, "发布成功.",
							Toast.LENGTH_LONG);
				}
				// 发布商品成功后, 清空缓存的临时数据
				Bimp.tempSelectBitmap.clear();
				finish();
				overridePendingTransition(R.anim.tran_right_in,
						R.anim.tran_right_out);
				break;
			case RESPONSE_SUCCESS:// 活动信息加载成功
				CommonUtils.stopDialog();
				setViewContent();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Grid adapter over the shared Bimp.tempSelectBitmap list; getItem and getItemId return
	 * placeholders because getView reads the list directly.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		/**
		 * Notifies the outer adapter field, which is this instance once initImgUp has assigned it.
		 */
		public void update() {
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Counts the images plus one add tile, capped at 9; for example, 4 images give 5
			// tiles, and 8 or 9 images both give 9.
			return (Bimp.tempSelectBitmap.size() == 9) ? 9 : Bimp.tempSelectBitmap
					.size() + 1;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled views keep their ViewHolder in the tag, so the image view is looked up once
			// per inflated cell.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The slot just past the last image shows the default add icon; the other slots show
			// the stored bitmaps.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageResource(R.drawable.resecmdy_updefimg_30);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
						.getBitmap());
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}
	}

}
