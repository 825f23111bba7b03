/*
 * Shows the screen for answering a buy request given by the "buyCode" intent extra, with two tabs:
 * one lists the user's already published goods (paged from the server) so several can be picked
 * and sent, the other is a form for creating a new good with pictures, a category and attributes.
 * onCreate wires the views, then starts two background requests, one for the first page of goods
 * and one for the category tree; list results reach the UI through mHandler, which also finishes
 * the screen after either kind of upload succeeds. The picture grid has no list of its own and
 * reads Bimp.tempSelectBitmap directly: camera results are appended to it, it is cleared whenever
 * the screen closes, and it is re-read in onRestart. A new good can only be sent in order: choose
 * a category (sets attrId and the pid/cid from classInfo), then fill attributes (sets
 * jsonAttrResult), then add at least one picture. In the list tab, edit mode collects the tapped
 * rows in upGoodsMap, and the submit button sends those.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

import com.normevan.www.android.phone.adapter.AskToBuyUpListAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.GoodsClassBean;
import com.normevan.www.android.phone.domain.ReleaseGoodsInfo;
import com.normevan.www.android.phone.upimgutils.AlbumActivity;
import com.normevan.www.android.phone.upimgutils.Bimp;
import com.normevan.www.android.phone.upimgutils.GalleryActivity;
import com.normevan.www.android.phone.upimgutils.ImageItem;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.SelectGoodsClassUtils;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the three listener interfaces itself, so every view click, the pull-to-refresh and
 * load-more events of RefreshListView and the taps on list rows all arrive in the methods of this
 * activity.
 */
public class AskToBuyUpListActivity extends BaseActivity implements
		OnClickListener, OnRefreshListener, OnItemClickListener {

	private ImageView iv_title_left;
	private TextView tv_title_right;
	/**
	 * The "config" preferences, opened in init; source of the "token" sent with every request and
	 * of the "is_wallet" flag checked in onStart.
	 */
	private SharedPreferences sp;
	private Button bt_atbuplist_upnew, bt_atbuplist_select;
	private RelativeLayout rl_domain, rl_atbuplist_up,
			rl_asktobuyuplist_domain, rl_releasecmdy_selclass,
			rl_release_attribute;
	private ScrollView sv_atbuplist_domain;
	private RefreshListView rlv_atbuplist_domain;
	private TextView tv_myrelease_nulldata, tv_releasecmdy_descnum,
			tv_releasecommodity_class;
	private AskToBuyUpListAdapter askToBuyUpListAdapter;
	/**
	 * Bottom popup offering camera, album and cancel; it is shown only when the grid's trailing
	 * add cell is tapped.
	 */
	private PopupWindow upImgPop;
	private LinearLayout ll_popup;
	/**
	 * Data-URI strings, one per chosen picture, sent as "images" when a new good is created;
	 * onClick rebuilds it on every submit before calling releaseGoods2Server.
	 */
	private JSONArray upImgs = new JSONArray();
	private GridView noScrollgridview;
	/**
	 * Grid adapter for the chosen pictures plus one add cell; its update() is called after the
	 * shared picture list changes.
	 */
	private GridAdapter adapter;
	private EditText et_release_name, et_releasecmdy_desc,
			et_releasecommodity_freight, et_releasecommodity_sendaddr,
			et_releasecommodity_price;

	/**
	 * Request code for the camera intent started in photo(), matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000001;

	/** 联网加载的服务器数据 */
	private List<ReleaseGoodsInfo> releaseGoodsInfo;
	/**
	 * These four values are only used as msg.what codes between the network callbacks and
	 * mHandler; this one means a page of published goods is ready.
	 */
	private final static int RESPONSE_SUCCESS = 200;

	/**
	 * Posted when the server reports a total of 0 published goods.
	 */
	private final static int NULL_DATA = 404;

	/**
	 * Posted when the picked existing goods were accepted by the buyadd request.
	 */
	private final static int UPLOAD_RESPONSE_SUCCESS = 201;

	/**
	 * Posted when the new good from the form was accepted by the productcurd request.
	 */
	private final static int UP_NEWGOODS_RESPONSE_SUCCESS = 202;

	/**
	 * Attribute JSON returned by ReleaseAttributeActivity; while empty, submitting a new good is
	 * refused, and setCls empties it whenever the category changes.
	 */
	private String jsonAttrResult = "";
	private SelectGoodsClassUtils selClass;
	/**
	 * Category tree from the categorylist request; stays null until that request succeeds and is
	 * handed to each category dialog.
	 */
	private List<GoodsClassBean> goodsClassList;
	/**
	 * Every category dialog opened so far, so setCls can close all of them in one pass once a
	 * choice is made.
	 */
	private List<SelectGoodsClassUtils> clsUtilsList = new ArrayList<SelectGoodsClassUtils>();
	/**
	 * Filled by the category dialogs; setCls reads index 0 as the parent id and index 1 as the
	 * child id.
	 */
	public List<Integer> classInfo = new ArrayList<Integer>();
	/**
	 * Stay 0 until setCls copies them from classInfo; sent as "pid" and "cid" for a new good.
	 */
	private int selPid = 0, selCid = 0;
	/**
	 * Empty until a category is chosen; the attribute screen is only opened when it is not empty.
	 */
	private String attrId = "";
	/**
	 * Toggled by the title's right button; while true, row taps add or remove the row in
	 * upGoodsMap instead of opening its details.
	 */
	public boolean isEdit = false;
	/**
	 * Either "selGoods" or "upNew", set by the two tab buttons; decides what the submit button in
	 * onClick does.
	 */
	private String currPage = "selGoods";
	/**
	 * Taken from the intent in onCreate and sent with both kinds of upload.
	 */
	private String buyCode = "";
	/**
	 * Set to 1 by pull-refresh, increased by load-more, and overwritten by the server's "pages"
	 * value after each successful load.
	 */
	private int page = 1;// 页码
	/**
	 * Total page count reported by the server; onLoadingMore stops requesting once page reaches
	 * it.
	 */
	private int totalPages = 0;
	/**
	 * Mark which gesture started the pending load, so the result is either used to replace or to
	 * append and the matching header or footer indicator is hidden.
	 */
	private boolean isFresh = false, isLoadMore = false;
	/**
	 * Picked rows keyed by their zero-based index in releaseGoodsInfo, each holding productCode
	 * and productType; being a HashMap, it uploads in map order rather than in list order.
	 */
	public Map<Integer, JSONObject> upGoodsMap = new HashMap<Integer, JSONObject>();

	/** 开通钱包功能对话框 */
	private Dialog notIdentificationDialog;

	/**
	 * Created on the main thread, so its messages run there; the network callbacks post here for
	 * the list updates and the finish after an upload.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				tv_myrelease_nulldata.setVisibility(View.GONE);
				// A new adapter is built on the first load and after a refresh because a refresh
				// replaces releaseGoodsInfo with a new list object that an older adapter would not
				// see; a load-more appends to the same list, so a notify is enough.
				if (isFresh || askToBuyUpListAdapter == null) {
					// Pull-refresh, load-more and row-tap listeners are set only here, so those
					// gestures become active after the first successful load.
					rlv_atbuplist_domain
							.setOnRefreshListener(AskToBuyUpListActivity.this);
					rlv_atbuplist_domain.setOnItemClickListener(AskToBuyUpListActivity.this);
					askToBuyUpListAdapter = new AskToBuyUpListAdapter(
							AskToBuyUpListActivity.this, releaseGoodsInfo);
					setAlphaAdapter();
				}else{
					askToBuyUpListAdapter.notifyDataSetChanged();
				}
				if (isFresh) {
					rlv_atbuplist_domain.hideHeaderView();
					isFresh = false;
				}
				if (isLoadMore) {
					rlv_atbuplist_domain.hideFooterView();
					isLoadMore = false;
				}
				break;
			// Only the empty-state text is shown; the list and its adapter are left as they are.
			case NULL_DATA:
				CommonUtils.stopDialog();
				tv_myrelease_nulldata.setVisibility(View.VISIBLE);
				break;
			case UPLOAD_RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				CommonUtils.showToast(AskToBuyUpListActivity.this, "上传成功",
						Toast.LENGTH_LONG);
				// Selections and the shared picture list are emptied before finishing, so the next
				// opening of this screen starts with nothing chosen.
				upGoodsMap.clear();
				Bimp.tempSelectBitmap.clear();
				finish();
				overridePendingTransition(R.anim.tran_right_in,
						R.anim.tran_right_out);
				break;
			case UP_NEWGOODS_RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				CommonUtils.showToast(AskToBuyUpListActivity.this, "上传成功",
						Toast.LENGTH_LONG);
				// The shared picture list is emptied so the next opening of the form starts with
				// no pictures.
				Bimp.tempSelectBitmap.clear();
				finish();
				overridePendingTransition(R.anim.tran_right_in,
						R.anim.tran_right_out);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run before loadServerData, because the request threads read the token from sp,
		// which init sets; both loads then run concurrently.
		setContentView(R.layout.activity_asktobuyuplist);
		buyCode = getIntent().getStringExtra("buyCode");
		initTitle();
		init();
		loadServerData(true);
		loadServerClassData();
	}

	/**
	 * Runs every time the screen becomes visible, so after returning from the wallet screen the
	 * "is_wallet" flag is checked again; a missing flag counts as 0 and shows the dialog.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (sp.getInt("is_wallet", 0) == 0) {
			showNotIdentificationDialog();
		}
	}

	/**
	 * Coming back from the album or gallery screens, the shared picture list may have changed, so
	 * the grid height is measured again and the grid redrawn.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		setListViewHeightBasedOnChildren(noScrollgridview);
		adapter.update();
	}

	/**
	 * The dialog is built only once and reused on later calls; it cannot be cancelled, so the user
	 * must either close the screen or go to open the wallet.
	 */
	private void showNotIdentificationDialog() {
		if (notIdentificationDialog == null) {
			notIdentificationDialog = new Dialog(this);
			notIdentificationDialog.setCancelable(false);
			notIdentificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			notIdentificationDialog.show();
			Window window = notIdentificationDialog.getWindow();
			// A fully transparent window background, so only the custom layout itself is drawn.
			window.setBackgroundDrawable(new ColorDrawable(0x00000000));
			window.setContentView(R.layout.dialog_not_identification);
			TextView tv_openwallet_note = (TextView) window
					.findViewById(R.id.tv_openwallet_note);
			tv_openwallet_note.setText("因您送拍的商品卖出后涉及到收款业务，所以请您开通钱包功能来确保您的资金安全.");

			// 取消，关闭当前页面
			TextView tv_cancel_dialog = (TextView) window
					.findViewById(R.id.tv_cancel_dialog);
			// Both dialog buttons go to the activity's onClick, which finishes the screen for
			// cancel and opens the wallet screen for the other.
			tv_cancel_dialog.setOnClickListener(this);
			// 立即开通，跳转到开通钱包页面
			TextView tv_identification = (TextView) window
					.findViewById(R.id.tv_identification);
			tv_identification.setOnClickListener(this);
		} else {
			notIdentificationDialog.show();
		}
	}

	private void initTitle() {
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_left.setOnClickListener(this);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setOnClickListener(this);
	}

	private void init() {
		// Set first, because onStart and every request read the token and wallet flag from it.
		sp = CommonUtils.getSP(AskToBuyUpListActivity.this, "config");

		rl_domain = (RelativeLayout) findViewById(R.id.rl_domain);
		bt_atbuplist_upnew = (Button) findViewById(R.id.bt_atbuplist_upnew);
		bt_atbuplist_upnew.setOnClickListener(this);
		bt_atbuplist_select = (Button) findViewById(R.id.bt_atbuplist_select);
		bt_atbuplist_select.setOnClickListener(this);
		rl_atbuplist_up = (RelativeLayout) findViewById(R.id.rl_atbuplist_up);
		rl_atbuplist_up.setOnClickListener(this);
		tv_myrelease_nulldata = (TextView) findViewById(R.id.tv_myrelease_nulldata);

		rl_asktobuyuplist_domain = (RelativeLayout) findViewById(R.id.rl_asktobuyuplist_domain);
		rlv_atbuplist_domain = (RefreshListView) findViewById(R.id.rlv_atbuplist_domain);

		sv_atbuplist_domain = (ScrollView) findViewById(R.id.sv_atbuplist_domain);
		et_release_name = (EditText) findViewById(R.id.et_release_name);
		et_releasecmdy_desc = (EditText) findViewById(R.id.et_releasecmdy_desc);
		tv_releasecmdy_descnum = (TextView) findViewById(R.id.tv_releasecmdy_descnum);

		// 发布商品——字数统计
		et_releasecmdy_desc.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the current description length over 200, for example "37/200"; this
				// listener only displays the count and does not cut the text.
				tv_releasecmdy_descnum.setText(et_releasecmdy_desc.getText()
						.toString().length() + "/200");
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
		rl_releasecmdy_selclass = (RelativeLayout) findViewById(R.id.rl_releasecmdy_selclass);
		rl_releasecmdy_selclass.setOnClickListener(this);
		tv_releasecommodity_class = (TextView) findViewById(R.id.tv_releasecommodity_class);
		et_releasecommodity_freight = (EditText) findViewById(R.id.et_releasecommodity_freight);
		et_releasecommodity_sendaddr = (EditText) findViewById(R.id.et_releasecommodity_sendaddr);
		et_releasecommodity_price = (EditText) findViewById(R.id.et_releasecommodity_price);
		rl_release_attribute = (RelativeLayout) findViewById(R.id.rl_release_attribute);
		rl_release_attribute.setOnClickListener(this);

		// Builds the picture popup and grid after the form views exist, since the popup is shown
		// over rl_domain.
		initImgUp();
	}

	private void initImgUp() {
		upImgPop = new PopupWindow(AskToBuyUpListActivity.this);
		View popView = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);
		ll_popup = (LinearLayout) popView.findViewById(R.id.ll_popup);
		upImgPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		upImgPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// A background together with focusable and outside-touchable lets a tap outside the popup
		// or the back key dismiss it.
		upImgPop.setBackgroundDrawable(new BitmapDrawable());
		upImgPop.setFocusable(true);
		upImgPop.setOutsideTouchable(true);
		upImgPop.setContentView(popView);
		RelativeLayout parent = (RelativeLayout) popView
				.findViewById(R.id.parent);
		Button bt1 = (Button) popView.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) popView.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) popView.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the popup's root area outside its buttons dismisses it like cancel.
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upImgPop.dismiss();
				// Clears the slide-in started by the grid's add cell so the next showing can start
				// it again.
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				photo();
				upImgPop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The album screen is started without waiting for a result; the grid catches up in
				// onRestart when this screen returns.
				Intent intent = new Intent(AskToBuyUpListActivity.this,
						AlbumActivity.class);
				startActivity(intent);
				upImgPop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upImgPop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		// Transparent selector, so grid cells show no highlight when pressed.
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The cell whose index equals the picture count is the add cell: with 3
						// pictures, cells 0 to 2 open the gallery and cell 3 opens the popup; with
						// 9 pictures getCount returns 9, so there is no add cell to tap.
						if (position == Bimp.tempSelectBitmap.size()) {
							ll_popup.startAnimation(AnimationUtils.loadAnimation(
									AskToBuyUpListActivity.this,
									R.anim.tran_up_in));
							upImgPop.showAtLocation(rl_domain, Gravity.BOTTOM,
									0, 0);
						} else {
							Intent intent = new Intent(
									AskToBuyUpListActivity.this,
									GalleryActivity.class);
							intent.putExtra("position", "1");
							// The tapped index goes to GalleryActivity as "ID".
							intent.putExtra("ID", position);
							startActivity(intent);
						}
					}
				});
	}

	/**
	 * Sets the grid's height to fit all rows, assuming 4 columns: one fresh cell per row is
	 * measured with unspecified size and the heights are summed, plus a fixed 80 pixels. With 5
	 * cells the loop measures cells 0 and 4, so two row heights are added; with no adapter nothing
	 * changes.
	 */
	public void setListViewHeightBasedOnChildren(GridView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int col = 4;
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i += col) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// 计算子项View 的宽高
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + 80;
			listView.setLayoutParams(params);
		}
	}

	/**
	 * The camera intent has no output file, so the camera returns only a small bitmap in the
	 * "data" extra, which onActivityResult reads.
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here, clearing the shared pictures and leaving with
		// the slide animation; repeats of a held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Bimp.tempSelectBitmap.clear();
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置透明度变化的适配器
	 */
	private void setAlphaAdapter() {
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(
				askToBuyUpListAdapter);
		animAdapter.setAbsListView(rlv_atbuplist_domain);
		rlv_atbuplist_domain.setAdapter(animAdapter);
	}

	/**
	 * Hides only the indicator whose flag is set and resets that flag, so a later success in
	 * mHandler does not hide it twice.
	 */
	private void hideRefreshViews() {
		if (isFresh) {
			rlv_atbuplist_domain.hideHeaderView();
			isFresh = false;
		}
		if (isLoadMore) {
			rlv_atbuplist_domain.hideFooterView();
			isLoadMore = false;
		}
	}

	/**加载已发布的商品列表
	 * 
	 * @param showWait 是否显示等待框
	 * */
	@SuppressWarnings("deprecation")
	private void loadServerData(final boolean showWait) {
		// With no network the wait dialog is stopped and the refresh header or load-more footer
		// is hidden, so a refresh or load-more started earlier does not leave a spinner behind.
		if (CommonUtils.isNetworkAvailable(AskToBuyUpListActivity.this) == 0) {
			CommonUtils.showToast(AskToBuyUpListActivity.this, "无网络",
					Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
			hideRefreshViews();
		} else {
			// Only the first load passes true; refresh and load-more pass false because the list
			// shows its own header or footer indicator.
			if (showWait)
				CommonUtils.startDialog(AskToBuyUpListActivity.this, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// Body of the request: token, current page and fixed "type" and "send"
						// values.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("page", page);
						jsonParams.put("type", -2);
						jsonParams.put("send", 1);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), HTTP.UTF_8);
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(AskToBuyUpListActivity.this,
								HttpMethod.POST,
								ServerUrlUtils.userspublish,
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if(resultJb != null){
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// A total of 0 is reported as empty data through
														// NULL_DATA without touching the list.
														if (resultJb.getInt("total") == 0) {
															mHandler.sendEmptyMessage(NULL_DATA);
														} else {
															// The server's current page and page count drive
															// onLoadingMore: with pages 2 and totalPages 3 one
															// more load-more is allowed, with 3 and 3 none.
															page = resultJb.getInt("pages");
															totalPages = resultJb.getInt("totalPages");
															List<ReleaseGoodsInfo> result = ResponseParser
																	.responseParse2ReleaseGoodsInfo(
																			AskToBuyUpListActivity.this,
																			resultJb);
															// Appends when a list already exists and this is not
															// a refresh; the first load and every refresh
															// replace it. For example, load-more of page 2 adds
															// its rows after page 1's, while pull-refresh resets
															// page to 1 and replaces everything.
															if (releaseGoodsInfo != null
																	&& !isFresh)
																releaseGoodsInfo
																		.addAll(result);
															else
																releaseGoodsInfo = result;
															mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
														}
													} else {
														// Any other error code stops the wait dialog and
														// shows the server's "errorMsg".
														CommonUtils.stopDialog();
														CommonUtils.showToast(
																AskToBuyUpListActivity.this,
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
									public void onFailure(HttpException error,
											String msg) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												AskToBuyUpListActivity.this,
												"网络无响应，请稍后再试.",
												Toast.LENGTH_LONG);
										hideRefreshViews();
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/** 获取服务器商品分类信息的 */
	private void loadServerClassData() {
		if (CommonUtils.isNetworkAvailable(AskToBuyUpListActivity.this) == 0) {
			CommonUtils.showToast(AskToBuyUpListActivity.this, "无网络",
					Toast.LENGTH_SHORT);
		} else {
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// Sends pid 0 and keeps the parsed result in goodsClassList for the
						// category dialogs.
						jsonParams.put("pid", 0);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), HTTP.UTF_8);
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(AskToBuyUpListActivity.this,
								HttpMethod.POST,
								ServerUrlUtils.categorylist,
								params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if(resultJb != null){
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														goodsClassList = ResponseParser.responseParse2GoodsClsList(
																AskToBuyUpListActivity.this, resultJb);
													} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														CommonUtils.stopDialog();
														CommonUtils.logOut(AskToBuyUpListActivity.this);
														CommonUtils.loginDialog(AskToBuyUpListActivity.this);
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(
																AskToBuyUpListActivity.this,
																resultJb.getString("errorMsg"),
																Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(
														AskToBuyUpListActivity.this,
														"分类信息获取失败，请稍后再试",
														Toast.LENGTH_LONG);
											}
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												AskToBuyUpListActivity.this,
												"网络无响应，请稍后再试...",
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
	 * Draws the chosen pictures from Bimp.tempSelectBitmap, followed by the add cell.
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
		 * Notifies through the activity's adapter field, which refers to this instance once
		 * initImgUp has assigned it.
		 */
		public void update() {
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (Bimp.tempSelectBitmap.size() != 9) {
				return (Bimp.tempSelectBitmap.size() + 1);
			} else {
				return 9;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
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
			ViewHolder holder = null;
			// A recycled cell keeps its holder in the tag, so the image view is only looked up
			// when a cell is first inflated.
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

			// The cell right after the last picture shows the add image instead of a picture.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image
						.setImageResource(R.drawable.resecmdy_updefimg_30);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
						.getBitmap());
			}

			return convertView;
		}

		/**
		 * Caches the cell's image view for reuse through setTag and getTag.
		 */
		public class ViewHolder {
			public ImageView image;
		}
	}

	@SuppressWarnings("deprecation")
	private void uploadGoodsList(JSONArray jsonUpGoods) {
		if (CommonUtils.isNetworkAvailable(AskToBuyUpListActivity.this) == 0) {
			CommonUtils.showToast(AskToBuyUpListActivity.this, "无网络",
					Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(AskToBuyUpListActivity.this, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("buyCode", buyCode);
						jsonParams.put("data", jsonUpGoods);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), HTTP.UTF_8);
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(AskToBuyUpListActivity.this,
								HttpMethod.POST,
								ServerUrlUtils.buyadd,
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if(resultJb != null){
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														mHandler.sendEmptyMessage(UPLOAD_RESPONSE_SUCCESS);
													} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														CommonUtils.stopDialog();
														CommonUtils.logOut(AskToBuyUpListActivity.this);
														CommonUtils.loginDialog(AskToBuyUpListActivity.this);
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(
																AskToBuyUpListActivity.this,
																resultJb.getString("errorMsg"),
																Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(
														AskToBuyUpListActivity.this,
														"上传商品失败，请稍后再试",
														Toast.LENGTH_LONG);
											}
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												AskToBuyUpListActivity.this,
												"网络无响应，请稍后再试...",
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

	@SuppressWarnings("deprecation")
	private void releaseGoods2Server(final String title,
			final String description, final String freight,
			final String address, final String prices) {
		if (CommonUtils.isNetworkAvailable(AskToBuyUpListActivity.this) == 0) {
			CommonUtils.showToast(AskToBuyUpListActivity.this, "无网络",
					Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(AskToBuyUpListActivity.this, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("actions", "add");
						jsonParams.put("address", address);
						jsonParams.put("attr_id", attrId);
						jsonParams.put("attribute", jsonAttrResult);
						jsonParams.put("buyCode", buyCode);
						jsonParams.put("cid", selCid);
						jsonParams.put("description", description);
						jsonParams.put("freight", freight);
						jsonParams.put("images", upImgs);
						jsonParams.put("pid", selPid);
						jsonParams.put("prices", prices);
						jsonParams.put("productType", "direct");
						jsonParams.put("title", title);
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("type", "1");
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), HTTP.UTF_8);
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(AskToBuyUpListActivity.this,
								HttpMethod.POST,
								ServerUrlUtils.productcurd,
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if(resultJb != null){
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														mHandler.sendEmptyMessage(UP_NEWGOODS_RESPONSE_SUCCESS);
													}else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														CommonUtils.stopDialog();
														CommonUtils.logOut(AskToBuyUpListActivity.this);
														CommonUtils.loginDialog(AskToBuyUpListActivity.this);
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(
																AskToBuyUpListActivity.this,
																resultJb.getString("errorMsg"),
																Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(
														AskToBuyUpListActivity.this,
														"上传送够商品失败，请稍后再试",
														Toast.LENGTH_LONG);
											}
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												AskToBuyUpListActivity.this,
												"网络无响应，请稍后再试...",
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
	public void onDownPullRefresh() {
		page = 1;
		isFresh = true;
		loadServerData(false);
	}

	@Override
	public void onLoadingMore() {
		// Stops at the last page: with page 3 of 3 it only shows a toast and hides the footer,
		// otherwise it asks for page + 1 and appends.
		if (page >= totalPages) {
			CommonUtils.showToast(AskToBuyUpListActivity.this, "已没有更多数据",
					Toast.LENGTH_LONG);
			rlv_atbuplist_domain.hideFooterView();
		} else {
			page += 1;
			isLoadMore = true;
			loadServerData(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TAKE_PICTURE:
			// A photo is kept only when fewer than 9 pictures are chosen and the camera reports
			// success (-1 is Activity.RESULT_OK).
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1) {
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				// The path only supplies the file extension at submit time, so camera photos are
				// sent as "data:image/jpg;base64,...".
				takePhoto.setImagePath("camera.jpg");
				Bimp.tempSelectBitmap.add(takePhoto);
				// onRestart has already refreshed the grid, so it is refreshed again here.
				setListViewHeightBasedOnChildren(noScrollgridview);
				adapter.update();
			}
			break;
		// Result of the attribute screen started with request code 11001; with no data returned,
		// the earlier attribute result is kept.
		case 11001:
			if (data != null) {
				jsonAttrResult = data.getStringExtra("jsonResult");
			}
			break;
		}
	}

	private void selectUpImg() {
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, 10600);
	}
	/**筛选商品分类"选择分类"dialog回调*/
	public void addClsUtilsList(SelectGoodsClassUtils selCls) {
		clsUtilsList.add(selCls);
	}
	/**筛选商品分类的回调方法
	 * @param clsName 选择后的商品分类名称
	 * @param attrId 此分类所对应的属性ID
	 * */
	public void setCls(String clsName, String attrId) {
		// Closes every category dialog that was opened for this choice.
		for (int i = 0; i < clsUtilsList.size(); i++) {
			SelectGoodsClassUtils utils = clsUtilsList.get(i);
			clsUtilsList.get(i).closeDialog();
		}
		// Index 0 of classInfo becomes the parent id and index 1 the child id, other entries are
		// ignored; if only one entry was filled, selCid keeps its earlier value.
		for (int j = 0; j < classInfo.size(); j++) {
			switch (j) {
			case 0:
				selPid = classInfo.get(j);
				break;
			case 1:
				selCid = classInfo.get(j);
				break;
			default:
				break;
			}
		}
		clsUtilsList.clear();
		tv_releasecommodity_class.setText(clsName);
		this.attrId = attrId;
		// Attributes chosen for an earlier category no longer apply, so they must be filled again
		// before a new good can be sent.
		jsonAttrResult = "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:// 返回
			// Leaving through the title's back icon also empties the shared picture list so the
			// next opening starts fresh.
			Bimp.tempSelectBitmap.clear();
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		case R.id.tv_title_right:
			// Edit mode can only be toggled while the list has rows; leaving it drops all picked
			// rows.
			if (releaseGoodsInfo != null && releaseGoodsInfo.size() > 0) {
				if (!isEdit) {
					isEdit = true;
					tv_title_right.setText("取消");
				} else {
					isEdit = false;
					tv_title_right.setText("编辑");
					if (upGoodsMap.size() > 0) {
						upGoodsMap.clear();
					}
				}
			}
			break;
		case R.id.bt_atbuplist_upnew:
			// Marks the form tab as active, hides the list area and the edit toggle, and shows the
			// form.
			bt_atbuplist_select
					.setBackgroundResource(R.drawable.textview_border_gray);
			bt_atbuplist_select
					.setTextColor(-10066330);
			bt_atbuplist_upnew
					.setBackgroundResource(R.drawable.textview_border);
			bt_atbuplist_upnew.setTextColor(-695443);
			currPage = "upNew";
			rl_asktobuyuplist_domain.setVisibility(View.GONE);
			tv_title_right.setVisibility(View.GONE);
			sv_atbuplist_domain.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_atbuplist_select:
			// Marks the list tab as active, hides the form and shows the list area and edit toggle
			// again.
			bt_atbuplist_upnew
					.setBackgroundResource(R.drawable.textview_border_gray);
			bt_atbuplist_upnew
					.setTextColor(-10066330);
			bt_atbuplist_select
					.setBackgroundResource(R.drawable.textview_border);
			bt_atbuplist_select.setTextColor(-695443);
			currPage = "selGoods";
			sv_atbuplist_domain.setVisibility(View.GONE);
			rl_asktobuyuplist_domain.setVisibility(View.VISIBLE);
			tv_title_right.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_atbuplist_up:
			// The submit button sends a new good in the form tab and the picked rows in the list
			// tab.
			if ("upNew".equals(currPage)) {
				String title = et_release_name.getText().toString().trim();
				String description = et_releasecmdy_desc.getText().toString()
						.trim();
				String freight = et_releasecommodity_freight.getText()
						.toString().trim();
				String address = et_releasecommodity_sendaddr.getText()
						.toString().trim();
				String prices = et_releasecommodity_price.getText().toString()
						.trim();
				// All five text fields must be non-empty after trimming, then attributes must be
				// filled, then at least one picture chosen; each missing step has its own toast.
				if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)
						&& !TextUtils.isEmpty(freight)
						&& !TextUtils.isEmpty(address)
						&& !TextUtils.isEmpty(prices)) {
					if (!TextUtils.isEmpty(jsonAttrResult)) {
						if (Bimp.tempSelectBitmap.size() != 0) {
							// 每次提交重新生成图片列表，避免重试时重复上传
							upImgs = new JSONArray();
							for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
								ImageItem imageItem = Bimp.tempSelectBitmap
										.get(i);
								// Each picture is first scaled with scaleBitmap2Size using 2000,
								// then encoded.
								Bitmap scaleBitmap = CommonUtils
										.scaleBitmap2Size(
												imageItem.getBitmap(), 2000);
								// Builds a data URI from the extension after the path's last dot:
								// "photo.png" gives "data:image/png;base64," followed by the
								// encoded bitmap; a path with no dot uses the whole path as the
								// type.
								upImgs.put("data:image/"
										+ imageItem.getImagePath().substring(
												imageItem.getImagePath()
														.lastIndexOf(".") + 1,
												imageItem.getImagePath()
														.length())
										+ ";base64,"
										+ CommonUtils
												.bitmapToBase64(scaleBitmap));
							}
							releaseGoods2Server(title, description, freight,
									address, prices);
						} else {
							CommonUtils.showToast(AskToBuyUpListActivity.this,
									"请上传商品图片.", Toast.LENGTH_LONG);
						}
					} else {
						CommonUtils.showToast(AskToBuyUpListActivity.this,
								"请完善属性信息.", Toast.LENGTH_LONG);
					}
				} else {
					CommonUtils.showToast(AskToBuyUpListActivity.this,
							"请完善商品信息.", Toast.LENGTH_LONG);
				}
			} else {
				if (releaseGoodsInfo != null) {
					// Needs a loaded list and at least one picked row; each picked object is
					// copied into the array in the map's iteration order.
					if (upGoodsMap.size() > 0) {
						JSONArray jsonUpGoods = new JSONArray();
						Iterator<Map.Entry<Integer, JSONObject>> iter = upGoodsMap
								.entrySet().iterator();
						while (iter.hasNext()) {
							@SuppressWarnings("rawtypes")
							Map.Entry entry = (Map.Entry) iter.next();
							JSONObject val = (JSONObject) entry.getValue();
							jsonUpGoods.put(val);
						}
						uploadGoodsList(jsonUpGoods);
					} else {
						CommonUtils.showToast(AskToBuyUpListActivity.this,
								"请选择上传产品", Toast.LENGTH_LONG);
					}
				} else {
					CommonUtils.showToast(AskToBuyUpListActivity.this,
							"暂无上传产品", Toast.LENGTH_LONG);
				}
			}
			break;
		case R.id.rl_releasecmdy_selclass:// 发布商品"点击选择分类
			// classInfo is emptied so the new dialog fills it from scratch; the dialog gets
			// whatever goodsClassList holds at this moment.
			classInfo.clear();
			selClass = new SelectGoodsClassUtils(this, goodsClassList, "选择分类",
					"askToBuy");
			addClsUtilsList(selClass);
			break;
		case R.id.rl_release_attribute:// 发布商品属性
			// The attribute screen needs a chosen category; the current attribute result is passed
			// in and the new one returns through onActivityResult with code 11001.
			if (!TextUtils.isEmpty(attrId)) {
				Intent jumpIntent = new Intent(AskToBuyUpListActivity.this,
						ReleaseAttributeActivity.class);
				jumpIntent.putExtra("attrId", attrId);
				jumpIntent.putExtra("jsonResult", jsonAttrResult);
				jumpIntent.putExtra("fromPage", "askToBuy");
				startActivityForResult(jumpIntent, 11001);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			} else {
				CommonUtils
						.showToast(AskToBuyUpListActivity.this, "请先选择分类", Toast.LENGTH_LONG);
			}
			break;
		case R.id.tv_cancel_dialog:
			// Cancel in the wallet dialog closes the whole screen.
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.tv_identification:
			// 开通钱包
			notIdentificationDialog.dismiss();
			Intent intent = new Intent(AskToBuyUpListActivity.this, WalletBindBankActivity.class);
			intent.putExtra("title", "开通钱包功能");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored while the list is refreshing; list positions are offset by one, so
		// position 1 is index 0 of releaseGoodsInfo.
		if (!rlv_atbuplist_domain.isFreshing()) {
			if (isEdit) {
				// Tapping a row in edit mode toggles it: the first tap stores its code and type, a
				// second tap removes it.
				if (!upGoodsMap.containsKey(position - 1)) {
					JSONObject jsonCancel = new JSONObject();
					try {
						jsonCancel.put("productCode", releaseGoodsInfo
								.get(position - 1).getCode());
						jsonCancel.put("productType", releaseGoodsInfo
								.get(position - 1).getType());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					upGoodsMap.put(position - 1, jsonCancel);
				} else {
					upGoodsMap.remove(position - 1);
				}
				askToBuyUpListAdapter.notifyDataSetChanged();
			}else {
				// Types 1 to 3 open the goods details screen and type 0 the auction details
				// screen; any other type does nothing.
				switch (releaseGoodsInfo.get(position - 1).getType()) {
				case 1:
				case 2:
				case 3:
					Intent goodsIntent = new Intent(
							AskToBuyUpListActivity.this,
							GoodsInfosActivity.class);
					goodsIntent.putExtra("code",
							releaseGoodsInfo.get(position - 1).getCode());
					startActivity(goodsIntent);
					overridePendingTransition(R.anim.tran_left_in,
							R.anim.tran_left_out);
					break;
				case 0:
					Intent auctionIntent = new Intent(
							AskToBuyUpListActivity.this,
							AuctionDetailsActivity.class);
					auctionIntent.putExtra("code",
							releaseGoodsInfo.get(position - 1).getCode());
					startActivity(auctionIntent);
					overridePendingTransition(R.anim.tran_left_in,
							R.anim.tran_left_out);
					break;
				}
			}
		}
	}
}
