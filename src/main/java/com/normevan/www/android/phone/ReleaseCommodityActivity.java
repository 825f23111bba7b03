/*
 * Collects a product listing from a form and posts it to the server, either as a new listing or as
 * an edit of an existing one. The "act" intent extra picks the mode (auction, browser, pay, yij,
 * look); that mode decides which sections are shown, which fields are checked and which keys go
 * into the request. On creation the category list is fetched, and in edit mode the existing
 * product is fetched too; worker-thread callbacks hand results to mHandler, which fills the form.
 * Picked images live in the shared Bimp.tempSelectBitmap list, which GridAdapter draws and which
 * the camera, album and remote thumbnails all add to. The list is cleared whenever the form is
 * left through back, the title arrow or a successful submit.
 */
package com.normevan.www.android.phone;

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
import android.view.ViewGroup.LayoutParams;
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
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.normevan.www.android.phone.domain.GoodsClassBean;
import com.normevan.www.android.phone.domain.GoodsInfosBean;
import com.normevan.www.android.phone.domain.ThumbBean;
import com.normevan.www.android.phone.upimgutils.AlbumActivity;
import com.normevan.www.android.phone.upimgutils.Bimp;
import com.normevan.www.android.phone.upimgutils.GalleryActivity;
import com.normevan.www.android.phone.upimgutils.ImageItem;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.SelectGoodsClassUtils;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseCommodityActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Root layout of the form; the image popup is shown anchored to its bottom edge.
	 */
	private RelativeLayout rl_releasecommodity_domain;
	/**
	 * Grid of picked images plus a trailing add tile; its height is set by hand in
	 * setListViewHeightBasedOnChildren.
	 */
	private GridView noScrollgridview;
	/**
	 * Category tree from the server. It stays null until loadServerClassData succeeds and is
	 * handed to each category dialog opened from SelectClickListener.
	 */
	private List<GoodsClassBean> goodsClassList;
	/**
	 * Category dialogs opened for the current pick. setCls closes every one of them and then
	 * empties the list.
	 */
	private List<SelectGoodsClassUtils> clsUtilsList = new ArrayList<SelectGoodsClassUtils>();

	private GridAdapter adapter;
	private PopupWindow upImgPop;
	private LinearLayout ll_popup;
	/**
	 * Request code for the camera intent, matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 1;
	/**
	 * Image payload for the submit request. onClick rebuilds it from the shared image list on each
	 * confirm.
	 */
	private JSONArray upImgs = new JSONArray();

	private LinearLayout ll_relecommodity_auctiondomain;
	private LinearLayout ll_relecommodity_otherdomain;
	private EditText et_releasecommodity_startprice;
	private TextView tv_releasecommodity_baily;
	private TextView tv_releasecommodity_bailn;
	private RelativeLayout rl_releasecommodity_endtime;
	private TextView tv_releasecommodity_endtime;
	private RelativeLayout rl_isj_domain;
	private View v_isj_domain;
	private TextView tv_j_note;
	private TextView tv_j_yes;
	private TextView tv_j_no;
	private EditText et_releasecommodity_price;
	private EditText et_release_name;
	private EditText et_releasecmdy_desc;
	private TextView tv_releasecmdy_descnum;
	private EditText et_releasecommodity_freight;
	private EditText et_releasecommodity_sendaddr;
	private RelativeLayout rl_releasecmdy_selclass;
	public TextView tv_releasecommodity_class;
	private RelativeLayout rl_release_freight;
	private RelativeLayout rl_release_sendaddr;
	private RelativeLayout rl_num_domain;
	private View v_num_line;
	private EditText et_release_num;
	private RelativeLayout rl_release_attribute;
	private LinearLayout ll_release_confirm;
	private TextView tv_bottom_textinfo;

	/**
	 * Codes the network callbacks post to mHandler, so that UI work runs on the thread that
	 * created the handler.
	 */
	private static final int RESPONSE_CLASS_SUCCESS = 200;
	private static final int RESPONSE_RELEASE_SUCCESS = 201;
	private static final int RESPONSE_SUCCESS = 202;
	/**
	 * Listing mode read from the intent. In edit mode setViewContent replaces it with the mode
	 * derived from goodsType, and onClick and releaseGoods2Server branch on it.
	 */
	private String act;
	/**
	 * Either "add" or "edit". onCreate overwrites this default from the intent and turns a missing
	 * value back into "add".
	 */
	private String actions = "add";
	/**
	 * Kind of the product being edited (1 to 4); only setViewContent reads it, and -1 leaves the
	 * form unfilled.
	 */
	private int goodsType = -1;
	private String productCode = "";
	private SharedPreferences sp;
	/**
	 * Parent id sent with the category-list request; nothing here changes it from 0.
	 */
	private int pid = 0;
	/**
	 * Attribute id of the chosen category. While empty, the attribute screen will not open.
	 */
	private String attrId = "";
	/**
	 * Attribute JSON string returned by the attribute screen or taken from the loaded product.
	 * setCls empties it, and submit is blocked while it is empty.
	 */
	private String jsonAttrResult = "";
	/**
	 * Sent as "productType": "auction" or "direct", and left empty in browser mode.
	 */
	private String productType = "";
	private String title;
	private String description;
	/**
	 * Category ids sent as "pid" and "cid". setCls takes them from classInfo, and edit mode takes
	 * them from the loaded product.
	 */
	private int selPid = 0;
	private int selCid = 0;
	private String freight = "";
	private String address = "";
	private String startprice = "";
	/**
	 * Auction end time in milliseconds from the time picker; 0 means none has been chosen, which
	 * blocks an auction submit.
	 */
	private long endtime = 0;
	/**
	 * Sent as "is_bid": 1 after tv_releasecommodity_baily is tapped, 2 after
	 * tv_releasecommodity_bailn.
	 */
	private int isBid = 1;
	private String prices = "";
	/**
	 * Sent as "type": 1 direct sale, 2 bargain, 3 direct sale marked urgent, 4 the look mode,
	 * matching the cases in setViewContent.
	 */
	private int type = 0;
	private String num = "1";
	private GoodsInfosBean goodsInfos;
	/**
	 * The picker's previous date and hour choice, passed back to SelEndTimeActivity so it can
	 * reopen on that choice; -1 means none.
	 */
	private int selectedDate = -1;
	private int selectedHour = -1;

	/**
	 * Time of the last back press, used to require two presses within one second before leaving.
	 */
	private long firstClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initTitle runs before init because it binds the mode-only views and starts location.
		// init then binds tv_bottom_textinfo, which the branch below sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_releasecommodity);
		Intent intent = getIntent();
		act = intent.getStringExtra("act");
		productCode = intent.getStringExtra("productCode");
		actions = intent.getStringExtra("actions");
		goodsType = intent.getIntExtra("goodsType", -1);
		initTitle();
		init();
		loadServerClassData();
		// With no "actions" extra the form is in add mode. With "edit", the product is fetched
		// while the category request is already running. Any other value leaves the label as the
		// layout sets it.
		if (TextUtils.isEmpty(actions)) {
			actions = "add";
			tv_bottom_textinfo.setText("发布");
		} else if ("edit".equals(actions)) {
			loadServerData();
			tv_bottom_textinfo.setText("保存");
		}

	}

	@Override
	protected void onDestroy() {
		// The location client is stopped, and queued handler messages are dropped so a late
		// network result cannot fill views or call finish on a destroyed activity.
		super.onDestroy();
		// 退出时销毁定位
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mHandler.removeCallbacksAndMessages(null);
		goodsClassList = null;
		upImgs = null;
		clsUtilsList = null;
		classInfo = null;
	}

	@Override
	protected void onRestart() {
		// When another screen, such as the album or gallery, returns to the front, the shared
		// image list may have changed, so the grid height is measured again and the adapter
		// redrawn.
		super.onRestart();
		setListViewHeightBasedOnChildren(noScrollgridview);
		adapter.update();
	}

	private void startSearchLocation() {
		// A new client is made for each call. The listener is registered and the options are
		// applied before start, so the first fix already uses them; only the auction, pay and yij
		// modes call this.
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		initLocation();
		mLocationClient.start();
	}

	/**
	 * Branches on act to set the title, productType and type and to reveal that mode's section.
	 * Views are bound only for the current mode, and onClick reads them only under the same mode,
	 * so views of other modes stay null.
	 */
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		ImageView iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		ll_relecommodity_auctiondomain = (LinearLayout) findViewById(R.id.ll_relecommodity_auctiondomain);
		ll_relecommodity_otherdomain = (LinearLayout) findViewById(R.id.ll_relecommodity_otherdomain);
		rl_release_freight = (RelativeLayout) findViewById(R.id.rl_release_freight);
		rl_release_sendaddr = (RelativeLayout) findViewById(R.id.rl_release_sendaddr);
		rl_num_domain = (RelativeLayout) findViewById(R.id.rl_num_domain);
		v_num_line = (View) findViewById(R.id.v_num_line);
		et_release_num = (EditText) findViewById(R.id.et_release_num);
		// Auction mode binds the start price, deposit choice and end-time views and listens to
		// their clicks.
		if ("auction".equals(act)) {
			startSearchLocation();
			productType = "auction";
			tv_title_text.setText("直拍发布");
			ll_relecommodity_auctiondomain.setVisibility(View.VISIBLE);
			et_releasecommodity_startprice = (EditText) findViewById(R.id.et_releasecommodity_startprice);
			tv_releasecommodity_baily = (TextView) findViewById(R.id.tv_releasecommodity_baily);
			tv_releasecommodity_baily.setOnClickListener(this);
			tv_releasecommodity_bailn = (TextView) findViewById(R.id.tv_releasecommodity_bailn);
			tv_releasecommodity_bailn.setOnClickListener(this);
			rl_releasecommodity_endtime = (RelativeLayout) findViewById(R.id.rl_releasecommodity_endtime);
			rl_releasecommodity_endtime.setOnClickListener(this);
			tv_releasecommodity_endtime = (TextView) findViewById(R.id.tv_releasecommodity_endtime);
		} else if ("browser".equals(act)) {
			tv_title_text.setText("欣赏发布");
		} else if ("pay".equals(act)) {
			startSearchLocation();
			productType = "direct";
			tv_title_text.setText("直售发布");
			ll_relecommodity_otherdomain.setVisibility(View.VISIBLE);
			et_releasecommodity_price = (EditText) findViewById(R.id.et_releasecommodity_price);
			rl_isj_domain = (RelativeLayout) findViewById(R.id.rl_isj_domain);
			v_isj_domain = (View) findViewById(R.id.v_isj_domain);
			tv_j_note = (TextView) findViewById(R.id.tv_j_note);
			tv_j_yes = (TextView) findViewById(R.id.tv_j_yes);
			tv_j_yes.setOnClickListener(this);
			tv_j_no = (TextView) findViewById(R.id.tv_j_no);
			tv_j_no.setOnClickListener(this);
			rl_isj_domain.setVisibility(View.VISIBLE);
			v_isj_domain.setVisibility(View.VISIBLE);
			type = 1;
		} else if ("yij".equals(act)) {
			startSearchLocation();
			productType = "direct";
			tv_title_text.setText("议价发布");
			ll_relecommodity_otherdomain.setVisibility(View.VISIBLE);
			et_releasecommodity_price = (EditText) findViewById(R.id.et_releasecommodity_price);
			type = 2;
		} else if ("look".equals(act)) {
			productType = "direct";
			tv_title_text.setText("鉴定发布");
			rl_release_freight.setVisibility(View.GONE);
			rl_release_sendaddr.setVisibility(View.GONE);
			rl_num_domain.setVisibility(View.GONE);
			v_num_line.setVisibility(View.GONE);
			type = 4;
		}
		// The edit title replaces whichever mode title was set above.
		if ("edit".equals(actions)) {
			tv_title_text.setText("修改发布信息");
		}
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		iv_title_right.setImageResource(R.drawable.resecmdy_help_30);
		iv_title_right.setOnClickListener(this);
	}

	private void init() {
		// Preferences file "config" supplies the login token read by both product requests.
		sp = CommonUtils.getSP(this, "config");
		rl_releasecommodity_domain = (RelativeLayout) findViewById(R.id.rl_releasecommodity_domain);
		et_release_name = (EditText) findViewById(R.id.et_release_name);
		et_releasecmdy_desc = (EditText) findViewById(R.id.et_releasecmdy_desc);
		tv_releasecmdy_descnum = (TextView) findViewById(R.id.tv_releasecmdy_descnum);
		et_releasecmdy_desc.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the current length over 200; for example, a 37-character description shows
				// "37/200". Nothing here stops input past 200.
				tv_releasecmdy_descnum.setText(et_releasecmdy_desc.getText()
						.toString().length() + "/200");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_releasecommodity_freight = (EditText) findViewById(R.id.et_releasecommodity_freight);
		et_releasecommodity_sendaddr = (EditText) findViewById(R.id.et_releasecommodity_sendaddr);
		// One listener instance serves the category row. Its click opens the category dialog chain
		// that ends in setCls.
		SelectClickListener selectClickListener = new SelectClickListener();
		rl_releasecmdy_selclass = (RelativeLayout) findViewById(R.id.rl_releasecmdy_selclass);
		rl_releasecmdy_selclass.setOnClickListener(selectClickListener);
		tv_releasecommodity_class = (TextView) findViewById(R.id.tv_releasecommodity_class);

		rl_release_attribute = (RelativeLayout) findViewById(R.id.rl_release_attribute);
		rl_release_attribute.setOnClickListener(this);

		ll_release_confirm = (LinearLayout) findViewById(R.id.ll_release_confirm);
		ll_release_confirm.setOnClickListener(this);

		tv_bottom_textinfo = (TextView) findViewById(R.id.tv_bottom_textinfo);

		initImgUp();
	}

	/**
	 * Created as a field of the activity, so it is bound to the thread that built the activity,
	 * and each case runs there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The category list is already stored by the callback, so only the wait dialog is
			// closed.
			case RESPONSE_CLASS_SUCCESS:
				CommonUtils.stopDialog();
				break;
			case RESPONSE_RELEASE_SUCCESS:
				CommonUtils.stopDialog();
				if ("edit".equals(actions)) {
					CommonUtils.showToast(ReleaseCommodityActivity.this,
							"修改成功", Toast.LENGTH_LONG);
				} else {
					CommonUtils.showToast(ReleaseCommodityActivity.this,
							"商品发布成功", Toast.LENGTH_LONG);
				}
				// The shared image list is emptied before finishing so the next form starts with
				// no images.
				Bimp.tempSelectBitmap.clear();
				finish();
				overridePendingTransition(R.anim.tran_right_in,
						R.anim.tran_right_out);
				break;
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				// goodsInfos has been set by the callback just before this message, so
				// setViewContent can read it.
				setViewContent();
				break;
			}
		};
	};

	private void setViewContent() {
		// Maps the stored goodsType to a mode. For example, goodsType 3 gives act "pay" and type
		// 3, so the submit sends prices, num and type 3. An unknown value leaves the form empty.
		switch (goodsType) {
		case 1:// 直售
			productType = "direct";
			act = "pay";
			type = 1;
			loadData1();
			break;
		case 2:// 议价
			productType = "direct";
			act = "yij";
			type = 2;
			loadData1();
			break;
		case 3:// 急售
			productType = "direct";
			act = "pay";
			type = 3;
			loadData1();
			break;
		case 4:// 鉴定
			productType = "direct";
			act = "look";
			type = 4;
			loadData2();
			break;

		default:
			break;
		}
	}

	/**
	 * Fills the form for look mode: title, description, images, category ids and attributes,
	 * without freight, address or price.
	 */
	private void loadData2() {
		rl_release_freight.setVisibility(View.GONE);
		rl_release_sendaddr.setVisibility(View.GONE);
		et_release_name.setText(goodsInfos.getTitle());
		et_releasecmdy_desc.setText(goodsInfos.getDesc());
		List<ThumbBean> thumbList = goodsInfos.getThumbList();
		if (null != thumbList && thumbList.size() > 0) {
			for (int i = 0; i < thumbList.size(); i++) {
				final ImageItem takePhoto = new ImageItem();
				// The image loads off the main thread; its picture shows in the grid once it
				// arrives.
				ImageLoader.getInstance().loadImage(thumbList.get(i).getImages(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						takePhoto.setBitmap(loadedImage);
						adapter.update();
					}
				});
				// Each remote image is added to the shared list at once, so the grid keeps its
				// slot before the bitmap arrives. The name only feeds the extension on submit:
				// "network.jpg" gives "data:image/jpg;base64,...".
				takePhoto.setImagePath("network.jpg");
				Bimp.tempSelectBitmap.add(takePhoto);
			}
			adapter.update();
		}
		// Keeping the ids, attribute id and attribute JSON lets an edit pass onClick's checks
		// without picking the category again.
		selPid = goodsInfos.getPid();
		selCid = goodsInfos.getCid();
		attrId = goodsInfos.getAttrId();
		if (null != goodsInfos.getJsonEName()) {
			jsonAttrResult = goodsInfos.getJsonEName().toString();
		}
	}

	/**
	 * Fills the form for the direct, bargain and urgent modes, including category name, freight,
	 * address and price.
	 */
	private void loadData1() {
		ll_relecommodity_otherdomain.setVisibility(View.VISIBLE);
		tv_releasecommodity_class.setText(goodsInfos.getCname());
		// Bound here because initTitle binds the price field only when the intent's act was pay or
		// yij.
		et_releasecommodity_price = (EditText) findViewById(R.id.et_releasecommodity_price);
		et_release_name.setText(goodsInfos.getTitle());
		et_releasecmdy_desc.setText(goodsInfos.getDesc());
		List<ThumbBean> thumbList = goodsInfos.getThumbList();
		if (null != thumbList && thumbList.size() > 0) {
			for (int i = 0; i < thumbList.size(); i++) {
				final ImageItem takePhoto = new ImageItem();
				ImageLoader.getInstance().loadImage(thumbList.get(i).getImages(), new SimpleImageLoadingListener() {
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
		selPid = goodsInfos.getPid();
		selCid = goodsInfos.getCid();
		attrId = goodsInfos.getAttrId();
		et_releasecommodity_freight.setText(goodsInfos.getFreight());
		et_releasecommodity_sendaddr.setText(goodsInfos.getAddress());
		et_releasecommodity_price.setText(goodsInfos.getPrices());
		if (null != goodsInfos.getJsonEName()) {
			jsonAttrResult = goodsInfos.getJsonEName().toString();
		}
	}

	/**
	 * Builds the popup offering camera, album or cancel, and sets up the image grid with its click
	 * handling.
	 */
	private void initImgUp() {
		upImgPop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		upImgPop.setWidth(LayoutParams.MATCH_PARENT);
		upImgPop.setHeight(LayoutParams.WRAP_CONTENT);
		upImgPop.setBackgroundDrawable(new BitmapDrawable());
		upImgPop.setFocusable(true);
		upImgPop.setOutsideTouchable(true);
		upImgPop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// Touching the popup's outer layout dismisses it just as cancel does; each exit also
		// clears the slide-in animation.
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upImgPop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// The camera result arrives in onActivityResult under TAKE_PICTURE.
		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photo();
				upImgPop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// The album is started without a result code; its changes are picked up when onRestart
		// refreshes the grid.
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ReleaseCommodityActivity.this,
						AlbumActivity.class);
				startActivity(intent);
				upImgPop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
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
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position equal to the image count is the add tile. With 3 images, taps on 0
				// to 2 open the gallery at that index and a tap on 3 opens the popup. With 9
				// images, getCount is 9, so no tile matches and nothing more can be added.
				if (arg2 == Bimp.tempSelectBitmap.size()) {
					ll_popup.startAnimation(AnimationUtils.loadAnimation(
							ReleaseCommodityActivity.this,
							R.anim.tran_up_in));
					upImgPop.showAtLocation(rl_releasecommodity_domain,
							Gravity.BOTTOM, 0, 0);
				} else {
					Intent intent = new Intent(ReleaseCommodityActivity.this,
							GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", arg2);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Sets the grid height to the sum of one item height per row plus 80. For example, 5 images
	 * plus the add tile is 6 items: i takes 0 and 4, giving 2 rows and a height of 2 * h + 80. col
	 * is fixed at 4 and has to agree with the grid's column count.
	 */
	public void setListViewHeightBasedOnChildren(GridView listView) {
		// 获取listview的适配器
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int col = 4;
		int totalHeight = 0;
		// 获取listview的每一个item
		for (int i = 0; i < listAdapter.getCount(); i += col) {
			View listItem = listAdapter.getView(i, null, listView);
			// 获取item的高度和
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// 获取listview的布局参数
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 设置高度
		params.height = totalHeight + 80;
		// 设置参数
		listView.setLayoutParams(params);
	}

	/**
	 * Draws straight from the shared Bimp.tempSelectBitmap list rather than a copy, so update must
	 * be called after each change to that list.
	 */
	public class GridAdapter extends BaseAdapter {
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		private LayoutInflater inflater;
		private int selectedPosition = -1;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			// Notifies through the activity's adapter field, which holds this instance once
			// initImgUp has assigned it.
			adapter.notifyDataSetChanged();
		}

		public int getCount() {
			// Images plus one add tile, capped at 9. For example, 3 images give 4 cells, and 9
			// images give 9 cells with no add tile.
			return (Bimp.tempSelectBitmap.size() == 9) ? 9
					: (Bimp.tempSelectBitmap.size() + 1);
		}

		/**
		 * Items are looked up by position in the shared list, so no item or id is returned.
		 */
		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflated views are reused through the holder tag, so each call resets the image
			// whether the view is new or recycled.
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
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageResource(R.drawable.resecmdy_updefimg_30);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				// Remote images have no bitmap until their loader completes, and the adapter is
				// redrawn when it does.
				holder.image.setImageBitmap(Bimp.tempSelectBitmap
						.get(position).getBitmap());
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}
	}

	public void photo() {
		// No output file is given, so the camera returns only a small bitmap in the "data" extra,
		// which onActivityResult reads.
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Auto-repeat from a held key is ignored. Back is consumed, so one press only shows the
		// prompt. For example, presses at t and t+600 ms exit. Presses at t and t+1500 ms do not,
		// but firstClickTime becomes t+1500, so a third press within a second exits.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			CommonUtils.showToast(this, "在按一次退出发布页面.", 0);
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
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * 获取商品分类列表
	 */
	private void loadServerClassData() {
		// The wait dialog starts only when a network is reported; otherwise a toast is shown and
		// nothing is sent.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			// The request body is built and handed to CommonUtils.loadData from a new thread; body
			// {"pid": 0} asks for the category list.
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("pid", pid);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(ReleaseCommodityActivity.this,
								HttpMethod.POST, ServerUrlUtils.categorylist,
								params, new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														ReleaseCommodityActivity.this,
														"网络无响应，请稍后再试...",
														Toast.LENGTH_LONG);
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (null != resultJb) {
												try {
													// On success the list is stored before the handler
													// message, so the handler can simply close the
													// dialog.
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														goodsClassList = ResponseParser
																.responseParse2GoodsClsList(
																		ReleaseCommodityActivity.this,
																		resultJb);
														mHandler.sendEmptyMessage(RESPONSE_CLASS_SUCCESS);
													} else if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														CommonUtils
																.stopDialog();
														CommonUtils
																.logOut(ReleaseCommodityActivity.this);
														CommonUtils
																.loginDialog(ReleaseCommodityActivity.this);
													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		ReleaseCommodityActivity.this,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
												CommonUtils
														.showToast(
																ReleaseCommodityActivity.this,
																"分类信息获取失败，请稍后再试",
																Toast.LENGTH_LONG);
											}
										}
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
	 * 将商品发布至服务器
	 */
	private void releaseGoods2Server() {
		// Sends the values onClick has just copied from the form, so it must be called only after
		// onClick's checks and image encoding.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// In edit mode "code" names the product to change; in add mode the key is
						// left out.
						if ("edit".equals(actions)) {
							jsonParams.put("code", productCode);
						}
						// Each mode adds only its own keys: auction sends the start price,
						// quantity, end time and deposit choice; pay and yij send price, quantity
						// and type; look sends type only.
						if ("auction".equals(act)) {
							jsonParams.put("startprice", startprice);
							jsonParams.put("num", num);
							// Milliseconds to seconds; for example, an endtime of 90000 is sent as
							// 90.
							jsonParams.put("endtime", endtime / 1000);
							jsonParams.put("is_bid", isBid);
						} else if ("pay".equals(act)) {
							jsonParams.put("prices", prices);
							jsonParams.put("num", num);
							jsonParams.put("type", type);
						} else if ("yij".equals(act)) {
							jsonParams.put("prices", prices);
							jsonParams.put("num", num);
							jsonParams.put("type", type);
						} else if ("look".equals(act)) {
							jsonParams.put("type", type);
						}
						// The token comes from the "config" preferences, with an empty string sent
						// if none is stored.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("productType", productType);
						jsonParams.put("actions", actions);
						jsonParams.put("description", description);
						jsonParams.put("attr_id", attrId);
						jsonParams.put("title", title);
						jsonParams.put("pid", selPid);
						jsonParams.put("cid", selCid);
						jsonParams.put("freight", freight);
						jsonParams.put("address", address);
						jsonParams.put("attribute", jsonAttrResult);
						jsonParams.put("images", upImgs);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(ReleaseCommodityActivity.this,
								HttpMethod.POST, ServerUrlUtils.productcurd,
								params, new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														ReleaseCommodityActivity.this,
														"网络无响应，请稍后再试...",
														Toast.LENGTH_LONG);
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (null != resultJb) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// Success goes through mHandler, which shows the
														// toast, empties the image list and finishes.
														mHandler.sendEmptyMessage(RESPONSE_RELEASE_SUCCESS);
													} else if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														CommonUtils
																.stopDialog();
														CommonUtils
																.logOut(ReleaseCommodityActivity.this);
														CommonUtils
																.loginDialog(ReleaseCommodityActivity.this);
													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		ReleaseCommodityActivity.this,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(
														ReleaseCommodityActivity.this,
														"操作失败，请稍后再试",
														Toast.LENGTH_LONG);
											}
										}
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
	 * 获取服务器端商品信息
	 */
	private void loadServerData() {
		// Fetches the product named by productCode. On success goodsInfos is set and
		// RESPONSE_SUCCESS makes setViewContent fill the form.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("code", productCode);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(ReleaseCommodityActivity.this,
								HttpMethod.POST, ServerUrlUtils.directinfo,
								params, new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														ReleaseCommodityActivity.this,
														"网络无响应，请稍后再试.",
														Toast.LENGTH_LONG);
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (null != resultJb) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														goodsInfos = ResponseParser
																.responseParse2GoodsInfos(
																		ReleaseCommodityActivity.this,
																		resultJb);
														// Unlike the other two requests, this one has no
														// token-expiry branch: any non-success number shows
														// errorMsg.
														mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		ReleaseCommodityActivity.this,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}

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
		case R.id.ll_release_confirm:
			// On confirm, fields are read and checked in order: mode-specific fields, then title
			// and description, plus freight and address except in look mode, then attributes, then
			// images. The first failure shows a toast and breaks out, so nothing is sent.
			title = et_release_name.getText().toString().trim();
			description = et_releasecmdy_desc.getText().toString().trim();
			freight = et_releasecommodity_freight.getText().toString().trim();
			address = et_releasecommodity_sendaddr.getText().toString().trim();
			if ("auction".equals(act)) {
				startprice = et_releasecommodity_startprice.getText()
						.toString().trim();
				num = et_release_num.getText().toString().trim();
				if (TextUtils.isEmpty(startprice)) {
					CommonUtils.showToast(ReleaseCommodityActivity.this,
							"请填写起拍价格.", Toast.LENGTH_LONG);
					break;
				}
				if (endtime == 0) {
					CommonUtils.showToast(ReleaseCommodityActivity.this,
							"请选择结束时间.", Toast.LENGTH_LONG);
					break;
				}
				// The quantity must parse to a number above 0; "0" or an empty field stops the
				// submit.
				if (TextUtils.isEmpty(num) || Integer.parseInt(num) <= 0) {
					CommonUtils.showToast(ReleaseCommodityActivity.this,
							"请输入数量.", Toast.LENGTH_LONG);
					break;
				}
			} else if ("browser".equals(act)) {

			} else if ("pay".equals(act)) {
				prices = et_releasecommodity_price.getText().toString().trim();
				num = et_release_num.getText().toString();
				if (TextUtils.isEmpty(prices)) {
					CommonUtils.showToast(ReleaseCommodityActivity.this,
							"请输入价格.", Toast.LENGTH_LONG);
					break;
				}
				if (TextUtils.isEmpty(num) || Integer.parseInt(num) <= 0) {
					CommonUtils.showToast(ReleaseCommodityActivity.this,
							"请输入数量.", Toast.LENGTH_LONG);
					break;
				}
			} else if ("yij".equals(act)) {
				prices = et_releasecommodity_price.getText().toString().trim();
				num = et_release_num.getText().toString();
				if (TextUtils.isEmpty(prices)) {
					CommonUtils.showToast(ReleaseCommodityActivity.this,
							"请输入价格.", Toast.LENGTH_LONG);
					break;
				}
				if (TextUtils.isEmpty(num) || Integer.parseInt(num) <= 0) {
					CommonUtils.showToast(ReleaseCommodityActivity.this,
							"请输入数量.", Toast.LENGTH_LONG);
					break;
				}
			}
			// Look mode hides freight and address, so only title and description are required
			// there.
			if ("look".equals(act)) {
				if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
					CommonUtils.showToast(ReleaseCommodityActivity.this,
							"请完善商品信息.", Toast.LENGTH_LONG);
					break;
				}
			} else {
				if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)
						|| TextUtils.isEmpty(freight)
						|| TextUtils.isEmpty(address)) {
					CommonUtils.showToast(ReleaseCommodityActivity.this,
							"请完善商品信息.", Toast.LENGTH_LONG);
					break;
				}
			}
			// Attributes exist only after a category is chosen and the attribute screen returns,
			// or after an edit has loaded them.
			if (TextUtils.isEmpty(jsonAttrResult)) {
				CommonUtils.showToast(ReleaseCommodityActivity.this,
						"请完善属性信息.", Toast.LENGTH_LONG);
				break;
			}
			if (Bimp.tempSelectBitmap.size() == 0) {
				CommonUtils.showToast(ReleaseCommodityActivity.this,
						"请上传商品图片.", Toast.LENGTH_LONG);
				break;
			}
			// 每次提交重新组装图片，避免重复提交时图片累加
			upImgs = new JSONArray();
			// Each image is scaled through scaleBitmap2Size with 2000 and sent as a data URI whose
			// type is the text after the last dot of its path. For example, "camera.jpg" gives
			// "data:image/jpg;base64," plus the encoded bitmap.
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
				Bitmap bm = CommonUtils.scaleBitmap2Size(imageItem.getBitmap(),
						2000);
				upImgs.put("data:image/"
						+ imageItem.getImagePath().substring(
								imageItem.getImagePath().lastIndexOf(".") + 1,
								imageItem.getImagePath().length())
						+ ";base64," + CommonUtils.bitmapToBase64(bm));
			}
			releaseGoods2Server();
			break;
		case R.id.iv_title_left:
			// The title arrow leaves at once, without the double-press check used by the back key,
			// and also empties the shared image list.
			Bimp.tempSelectBitmap.clear();
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		case R.id.rl_release_attribute:
			// The attribute screen needs the category's attribute id. The current JSON is passed
			// so it can show earlier input, and the reply comes back under 11001.
			if (TextUtils.isEmpty(attrId)) {
				CommonUtils.showToast(ReleaseCommodityActivity.this,
						"请先选择分类", Toast.LENGTH_LONG);
			} else {
				Intent jumpIntent = new Intent(ReleaseCommodityActivity.this,
						ReleaseAttributeActivity.class);
				jumpIntent.putExtra("attrId", attrId);
				jumpIntent.putExtra("jsonResult", jsonAttrResult);
				startActivityForResult(jumpIntent, 11001);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			}
			break;
		case R.id.iv_title_right:
			Intent intent = new Intent(ReleaseCommodityActivity.this,
					ReleaseAttentionActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		// Marks the listing urgent (type 3) and swaps which toggle carries the highlighted border.
		case R.id.tv_j_yes:
			tv_j_no.setBackgroundResource(0);
			tv_j_no.setTextColor(Color.WHITE);
			tv_j_yes.setBackgroundResource(R.drawable.textview_dd2a2a_border10);
			tv_j_yes.setTextColor(0xFFF5636D);
			tv_j_note.setText("是否急售 急售价格请低于市场70%");
			type = 3;
			break;
		// Clears the urgent mark, setting type back to 1.
		case R.id.tv_j_no:
			tv_j_yes.setBackgroundResource(0);
			tv_j_yes.setTextColor(Color.WHITE);
			tv_j_no.setBackgroundResource(R.drawable.textview_dd2a2a_border10);
			tv_j_no.setTextColor(0xFFF5636D);
			tv_j_note.setText("是否急售");
			type = 1;
			break;
		// The deposit toggle sends is_bid 1 for one choice and 2 for the other.
		case R.id.tv_releasecommodity_baily:
			tv_releasecommodity_bailn.setBackgroundResource(0);
			tv_releasecommodity_bailn.setTextColor(Color.WHITE);
			tv_releasecommodity_baily
					.setBackgroundResource(R.drawable.textview_dd2a2a_border10);
			tv_releasecommodity_baily.setTextColor(0xFFF5636D);
			isBid = 1;
			break;
		case R.id.tv_releasecommodity_bailn:
			tv_releasecommodity_baily.setBackgroundResource(0);
			tv_releasecommodity_baily.setTextColor(Color.WHITE);
			tv_releasecommodity_bailn
					.setBackgroundResource(R.drawable.textview_dd2a2a_border10);
			tv_releasecommodity_bailn.setTextColor(0xFFF5636D);
			isBid = 2;
			break;
		case R.id.rl_releasecommodity_endtime:
			// The previous choice is passed in so the picker can reopen on it; the reply comes
			// back under 11002.
			Intent selTimeInt = new Intent(ReleaseCommodityActivity.this,
					SelEndTimeActivity.class);
			selTimeInt.putExtra("selectedDate", selectedDate);
			selTimeInt.putExtra("selectedHour", selectedHour);
			selTimeInt.putExtra("endtime", endtime);
			startActivityForResult(selTimeInt, 11002);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TAKE_PICTURE:
			// A camera photo is added only when fewer than 9 images are held and the camera
			// reported success, keeping the same 9-image cap as getCount.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto.setImagePath("camera.jpg");
				Bimp.tempSelectBitmap.add(takePhoto);
				// onRestart has already refreshed the grid, so it is refreshed again here.
				setListViewHeightBasedOnChildren(noScrollgridview);
				adapter.update();
			}
			break;
		case 11001:
			// Any returned data replaces the attributes; resultCode is not checked.
			if (null != data) {
				jsonAttrResult = data.getStringExtra("jsonResult");
			}
			break;
		case 11002:
			if (null != data) {
				// The picker returns milliseconds; DateTimeUtils.getStrTime is given seconds.
				endtime = data.getLongExtra("endtime", 0);
				selectedDate = data.getIntExtra("selectedDate", -1);
				selectedHour = data.getIntExtra("selectedHour", -1);
				tv_releasecommodity_endtime.setText(DateTimeUtils.getStrTime(endtime / 1000));
			}
			break;
		}
	}

	/**
	 * Opens the first category dialog for a new pick and registers it in clsUtilsList so setCls
	 * can close it later.
	 */
	private class SelectClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_releasecmdy_selclass:
				// Cleared so the ids gathered for this pick start at index 0, which is where
				// setCls reads them.
				classInfo.clear();
				selClass = new SelectGoodsClassUtils(
						ReleaseCommodityActivity.this, goodsClassList, "选择分类",
						"release");
				addClsUtilsList(selClass);
				break;
			}
		}
	}

	/**
	 * Called to finish a category pick. It closes every registered dialog and copies classInfo
	 * into the ids: [12, 34] gives selPid 12 and selCid 34, and a single entry changes only
	 * selPid. Attributes are reset, so the attribute screen must be completed again for the new
	 * category.
	 */
	public void setCls(String clsName, String attrId) {
		for (int i = 0; i < clsUtilsList.size(); i++) {
			SelectGoodsClassUtils utils = clsUtilsList.get(i);
			clsUtilsList.get(i).closeDialog();
		}
		for (int j = 0; j < classInfo.size(); j++) {
			switch (j) {
			case 0:
				selPid = classInfo.get(j);
				break;
			case 1:
				selCid = classInfo.get(j);
				break;
			}
		}
		clsUtilsList.clear();
		tv_releasecommodity_class.setText(clsName);
		this.attrId = attrId;
		jsonAttrResult = "";
	}

	public void addClsUtilsList(SelectGoodsClassUtils selCls) {
		clsUtilsList.add(selCls);
	}

	/**
	 * Category ids gathered level by level during a pick; index 0 is the parent and index 1 the
	 * child.
	 */
	public List<Integer> classInfo = new ArrayList<Integer>();

	private LocationClient mLocationClient;
	/**
	 * True until the first usable fix fills the address.
	 */
	private boolean firstLocation = true;
	public BDLocationListener myListener = new MyLocationListener();
	private SelectGoodsClassUtils selClass;

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		// High-accuracy mode with repeated fixes every 1000 ms. Address detail is requested
		// because the listener reads province, city and district.
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		int span = 1000;
		option.setScanSpan(span);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		mLocationClient.setLocOption(option);
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only the first successful location fix fills the shipping address, so later fixes,
			// which arrive every 1000 ms, do not overwrite what the user typed. A failed fix is
			// skipped. The client keeps running until onDestroy stops it.
			if (firstLocation && location != null && (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation
					|| location.getLocType() == BDLocation.TypeOffLineLocation)) {
				firstLocation = false;
				// The three parts are joined with no separator; for example, "A", "B" and "C" give
				// "ABC".
				et_releasecommodity_sendaddr.setText(location.getProvince()
						+ location.getCity() + location.getDistrict());
			}
		}

	}

}
