/*
 * Builds a discover screen whose content comes from one network call. onCreate wires the views and
 * then posts the stored token from a background thread; the success callback parses categories,
 * banners, recommended users and products into fields and sends RESPONSE_SUCCESS to mHandler,
 * which binds them to the views on the main thread. mHandler also runs two self-rescheduling
 * four-second loops that advance the banner pager and the product pager; onResume starts them and
 * onDestroy clears them. Click listeners open other activities or send follow and like requests,
 * and the callbacks of those requests update both the beans and the shown icons and counts.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.BannerAdapter;
import com.normevan.www.android.phone.adapter.ClassTypeAdapter;
import com.normevan.www.android.phone.adapter.DiscoverExpertAdapter;
import com.normevan.www.android.phone.adapter.DiscoverServerAdapter;
import com.normevan.www.android.phone.adapter.DiscoverVPAdapter;
import com.normevan.www.android.phone.custom.HorizontialListView;
import com.normevan.www.android.phone.custom.MyGridView;
import com.normevan.www.android.phone.custom.MyVerticalScrollView;
import com.normevan.www.android.phone.custom.MyVerticalScrollView.OnScrollListener;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.AuctionListBean;
import com.normevan.www.android.phone.domain.BannerBean;
import com.normevan.www.android.phone.domain.ClassTypeBean;
import com.normevan.www.android.phone.domain.RecommendUserBean;
import com.normevan.www.android.phone.inteface.CollectPersionInteface;
import com.normevan.www.android.phone.inteface.ZambiaUtilsInteface;
import com.normevan.www.android.phone.utils.CollectPersionUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.LTRMoveUtils;
import com.normevan.www.android.phone.utils.LeftPopUpWindow;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.normevan.www.android.phone.utils.ShowSharedDialog;
import com.normevan.www.android.phone.utils.ZambiaUtils;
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
 * 发现页面.
 */
public class DiscoverActivity extends BaseActivity implements OnScrollListener, OnClickListener, OnItemClickListener {

	/**
	 * Message codes handled by mHandler. RESPONSE_SUCCESS is only a `what` value here and simply
	 * has to differ from the two pager codes.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private final static int AUTO_MOVE_PAGER = 100;
	private final static int AUTO_MOVE_BANNER_PAGER = 101;
	private LeftPopUpWindow mLeftPopUpWindow;
	private RelativeLayout rl_domain;
	// 消息按钮
	private RelativeLayout rl_discover_msgdomain;
	private LinearLayout ll_discover_domain;
	private ViewPager vp_discover;
	private RoundImageView iv_discover_user1img;
	private TextView tv_discover_user1name;
	private ImageView iv_discover_user1coll;
	private TextView tv_discover_user1desc;
	private MyGridView mgv_descover_classmenu;
	// 滑动部分
	private MyVerticalScrollView mvsc_discover_domain;
	private TextView search_edit;
	private LinearLayout search01, search02;
	/**
	 * Set from rlayout's bottom in onWindowFocusChanged and compared with the scroll offset in
	 * onScroll. Until focus is first gained it is 0, so any scroll offset counts as past the
	 * header.
	 */
	private int searchLayoutTop;
	private RelativeLayout rlayout;
	// 认证专家
	private HorizontialListView hlv_discover_expert;
	// 服务
	private HorizontialListView hlv_discover_server;
	private ViewPager vp_discover_expertcreate;

	private SharedPreferences sp;
	/**
	 * One ImageView per banner, built by initViewPagerImg. Its size is the wrap-around count for
	 * the banner loop.
	 */
	private List<View> listView;// ViewPager Layouts
	// 网络数据
	private List<ClassTypeBean> classTypeList;// 首页分类
	private List<BannerBean> indexBannerList;// 广告位BannerList
	private List<RecommendUserBean> recommendUserList;// 推荐用户
	private List<AuctionListBean> productList;// 首页产品列表

	/**
	 * The first recommended user, shown in the featured header. Because of it, the expert list's
	 * click handler shifts positions by one.
	 */
	private RecommendUserBean user1;
	// 用户关注Uitil
	private CollectPersionUtils mCollectPersionUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discover);
		currentPageStr = "bt_discover";
		super.initFooterClick();
		super.setFooterStatus(currentPageStr);
		// init must come first: it sets sp, which the request thread reads, and the views that
		// setViewContent later fills.
		init();
		loadServerData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removing before sending keeps repeated resumes from stacking parallel loops, because
		// each handled message schedules the next one.
		mHandler.removeMessages(AUTO_MOVE_PAGER);
		mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
		mHandler.removeMessages(AUTO_MOVE_BANNER_PAGER);
		mHandler.sendEmptyMessageDelayed(AUTO_MOVE_BANNER_PAGER, 4000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending message. This stops both pager loops, and a queued
		// RESPONSE_SUCCESS will not bind views after destroy.
		mHandler.removeCallbacksAndMessages(null);
		// The handler treats these null lists as "no pages", so a message that still arrives does
		// not reschedule.
		expertCreateLayout = null;
		classTypeList = null;
		indexBannerList = null;
		listView = null;
		recommendUserList = null;
		productList = null;
	}

	private void init() {
		// The "config" preferences provide the request token and the islogin flag that gates the
		// message, like and follow actions.
		sp = CommonUtils.getSP(this, "config");
		mLeftPopUpWindow = new LeftPopUpWindow(this);
		// One gesture helper serves both the main layout and the category grid, so a left swipe on
		// either opens the left popup.
		MyLTRMove myLTRMove = new MyLTRMove();
		rl_domain = (RelativeLayout) findViewById(R.id.rl_domain);
		ll_discover_domain = (LinearLayout) findViewById(R.id.ll_discover_domain);
		// Being long-clickable lets the layout take the whole touch stream, so the listener
		// receives the move events of a swipe and not only the first down event.
		ll_discover_domain.setLongClickable(true);
		ll_discover_domain.setOnTouchListener(myLTRMove);
		rl_discover_msgdomain = (RelativeLayout) findViewById(R.id.rl_discover_msgdomain);
		rl_discover_msgdomain.setOnClickListener(this);
		vp_discover = (ViewPager) findViewById(R.id.vp_discover);
		iv_discover_user1img = (RoundImageView) findViewById(R.id.iv_discover_user1img);
		tv_discover_user1name = (TextView) findViewById(R.id.tv_discover_user1name);
		iv_discover_user1coll = (ImageView) findViewById(R.id.iv_discover_user1coll);
		tv_discover_user1desc = (TextView) findViewById(R.id.tv_discover_user1desc);
		mgv_descover_classmenu = (MyGridView) findViewById(R.id.mgv_descover_classmenu);
		mgv_descover_classmenu.setOnTouchListener(myLTRMove);
		// MyLTRMove 可以多个使用
		mvsc_discover_domain = (MyVerticalScrollView) findViewById(R.id.mvsc_discover_domain);
		search_edit = (TextView) findViewById(R.id.search_edit);
		search_edit.setOnClickListener(this);
		search01 = (LinearLayout) findViewById(R.id.search01);
		search02 = (LinearLayout) findViewById(R.id.search02);
		rlayout = (RelativeLayout) findViewById(R.id.rlayout);
		mvsc_discover_domain.setOnScrollListener(this);
		hlv_discover_expert = (HorizontialListView) findViewById(R.id.hlv_discover_expert);
		hlv_discover_server = (HorizontialListView) findViewById(R.id.hlv_discover_server);
		// The service list has a fixed adapter that needs no network data, so it is set up at
		// once.
		hlv_discover_server.setAdapter(new DiscoverServerAdapter(this));
		hlv_discover_server.setOnItemClickListener(new ServerOnItemClick());
		vp_discover_expertcreate = (ViewPager) findViewById(R.id.vp_discover_expertcreate);
	}

	/**
	 * Runs on the main thread through RESPONSE_SUCCESS, after all four lists are assigned. It
	 * binds the category grid, the banners, the featured user, the expert list and the product
	 * pager.
	 */
	private void setViewContent() {
		mgv_descover_classmenu.setAdapter(new ClassTypeAdapter(this, classTypeList));
		mgv_descover_classmenu.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(DiscoverActivity.this, GoodsListActivity.class);
				intent.putExtra("type", "分类");
				// The extra's key and value both come from the clicked category bean, so
				// GoodsListActivity receives that pair alongside type.
				intent.putExtra(classTypeList.get(position).getKey(), classTypeList.get(position).getValue());
				startActivity(intent);
				DiscoverActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
		});
		initViewPagerImg();
		// The banner pages exist only now. A loop started in onResume before the data arrived
		// found listView null and stopped, so it is restarted here.
		mHandler.sendEmptyMessageDelayed(AUTO_MOVE_BANNER_PAGER, 4000);
		// 热门作者第一个
		user1 = recommendUserList.get(0);
		imageLoader.displayImage(user1.getAvatar(), iv_discover_user1img);
		iv_discover_user1img.setOnClickListener(this);
		tv_discover_user1name.setText(user1.getUsername());
		tv_discover_user1desc.setText(user1.getSignature());
		// A follow value of 1 shows the followed drawable and 0 the unfollowed one. Any other
		// value leaves the layout's default.
		switch (user1.getIsFollow()) {
		case 0:
			iv_discover_user1coll.setBackgroundResource(R.drawable.follow_white);
			break;
		case 1:
			iv_discover_user1coll.setBackgroundResource(R.drawable.follow1);
			break;
		default:
			break;
		}
		// Both header views are dispatched by id in onClick.
		iv_discover_user1coll.setOnClickListener(this);
		hlv_discover_expert.setAdapter(new DiscoverExpertAdapter(this, recommendUserList));
		hlv_discover_expert.setOnItemClickListener(this);

		initExpertCreateLayout();
	}

	/**
	 * 展示Viewpager图片.
	 */
	private void initViewPagerImg() {
		// With no banner list nothing is built, and listView keeps its previous value (null on
		// first load), so the banner loop does nothing.
		if (indexBannerList == null) {
			return;
		}
		listView = new ArrayList<View>();
		for (int i = 0; i < indexBannerList.size(); i++) {
			ImageView iv_discover_img = new ImageView(this);
			iv_discover_img.setScaleType(ScaleType.FIT_XY);
			imageLoader.displayImage(indexBannerList.get(i).getThumb(), iv_discover_img);
			// Each listener captures that banner's type, target and title when it is built.
			iv_discover_img.setOnClickListener(new BannerOnClickListener(indexBannerList.get(i).getType(),
					indexBannerList.get(i).getTarget(), indexBannerList.get(i).getTitle()));
			listView.add(iv_discover_img);
		}
		vp_discover.setAdapter(new BannerAdapter(listView));
	}

	/**
	 * 加载首页需要用到的数据
	 */
	private void loadServerData() {
		// A result of 0 from isNetworkAvailable is treated as offline: no request is sent and the
		// views stay unfilled.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			// The request is issued from a worker thread. Results reach the views only through
			// mHandler, never directly from the callback.
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						// The POST body is the JSON object holding only the token, encoded as
						// UTF-8.
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(DiscoverActivity.this, HttpRequest.HttpMethod.POST,
								ServerUrlUtils.findindex, params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> info) {
										JSONObject resultJb;
										// An empty body, or one that ResponseParser turns into
										// null, produces no action in this callback.
										if (!TextUtils.isEmpty(info.result)) {
											resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													// Only ServerUrlUtils.ERRNO_SUCCESS fills the four
													// lists. Any other errorNo dismisses the dialog and
													// shows the server's errorMsg.
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// 分类信息
														classTypeList = ResponseParser
																.responseParse2ClassType(DiscoverActivity.this,
																		resultJb);
														indexBannerList = ResponseParser
																.responseParse2BannerList(DiscoverActivity.this,
																		resultJb);
														recommendUserList = ResponseParser
																.responseParse2UserList(DiscoverActivity.this,
																		resultJb);
														productList = ResponseParser
																.responseParse2ProductList(DiscoverActivity.this,
																		resultJb);
														// Binding is deferred to the handler, which also
														// dismisses the progress dialog.
														mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(DiscoverActivity.this,
																resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
													}
												} catch (JSONException e) {
													// A JSONException, for example a missing errorNo, is
													// only printed.
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(HttpException error, String msg) {
										// On a transport failure the dialog is dismissed and a
										// retry hint is shown.
										CommonUtils.stopDialog();
										CommonUtils.showToast(DiscoverActivity.this, "网络无响应，请稍后再试.",
												Toast.LENGTH_LONG);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, Home3Activity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * 专家发现.
	 */
	private List<View> expertCreateLayout;

	/**
	 * 初始化专家发现布局
	 */
	private void initExpertCreateLayout() {
		expertCreateLayout = new ArrayList<View>();
		getLayoutInflater();
		LayoutInflater inflater = LayoutInflater.from(this);
		// 初始化控件.
		for (int i = 0; i < productList.size(); i++) {
			final LinearLayout mLayout = (LinearLayout) inflater.inflate(R.layout.item_discover_expertcreate, null);
			ImageView iv_discover_proimg = (ImageView) mLayout.findViewById(R.id.iv_discover_proimg);
			TextView tv_discover_protitle = (TextView) mLayout.findViewById(R.id.tv_discover_protitle);
			TextView tv_discover_prodesc = (TextView) mLayout.findViewById(R.id.tv_discover_prodesc);
			TextView tv_discover_protime = (TextView) mLayout.findViewById(R.id.tv_discover_protime);
			RoundImageView riv_discover_prohead = (RoundImageView) mLayout.findViewById(R.id.riv_discover_prohead);
			TextView tv_discover_proname = (TextView) mLayout.findViewById(R.id.tv_discover_proname);
			ImageView iv_discover_procoll = (ImageView) mLayout.findViewById(R.id.iv_discover_procoll);
			RelativeLayout rl_discover_proshared = (RelativeLayout) mLayout.findViewById(R.id.rl_discover_proshared);
			LinearLayout ll_discover_promsg = (LinearLayout) mLayout.findViewById(R.id.ll_discover_promsg);
			TextView tv_discover_promsgnum = (TextView) mLayout.findViewById(R.id.tv_discover_promsgnum);
			LinearLayout ll_discover_prozambia = (LinearLayout) mLayout.findViewById(R.id.ll_discover_prozambia);
			ImageView iv_discover_zambia = (ImageView) mLayout.findViewById(R.id.iv_discover_zambia);
			TextView tv_discover_prozambianum = (TextView) mLayout.findViewById(R.id.tv_discover_prozambianum);
			// The share listener captures the product's title, description, thumbnail, code and
			// type, plus a constant URL string.
			rl_discover_proshared.setOnClickListener(new ShareOnClick(productList.get(i).getTitle(), productList
					.get(i).getDesc(), productList.get(i).getThumb(), "http://www.app-portal.example/wap/appdown",
					productList.get(i).getCode(), productList.get(i).getType()));
			imageLoader.displayImage(productList.get(i).getThumb(), iv_discover_proimg);
			tv_discover_protitle.setText(productList.get(i).getTitle());
			tv_discover_prodesc.setText(productList.get(i).getDesc());
			// The start time is formatted by DateTimeUtils.getStrTime before display.
			tv_discover_protime.setText(DateTimeUtils.getStrTime(productList.get(i).getStartTime()));
			imageLoader.displayImage(productList.get(i).getAvatar(), riv_discover_prohead);
			tv_discover_proname.setText(productList.get(i).getUserName());
			switch (productList.get(i).getIsFollow()) {
			case 0:
				iv_discover_procoll.setBackgroundResource(R.drawable.follow_white);
				break;
			case 1:
				iv_discover_procoll.setBackgroundResource(R.drawable.follow1);
				break;
			default:
				break;
			}
			// A good value of 1 shows the marked heart and 0 the gray one. Other values keep the
			// layout default.
			switch (productList.get(i).getIsGood()) {
			case 0:
				iv_discover_zambia.setBackgroundResource(R.drawable.gray_heart);
				break;
			case 1:
				iv_discover_zambia.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
				break;
			default:
				break;
			}
			// Appending "" turns the counts into text. The like callbacks later parse this text
			// back with Integer.parseInt, so it must stay a plain integer.
			tv_discover_promsgnum.setText(productList.get(i).getComments() + "");
			tv_discover_prozambianum.setText(productList.get(i).getGoodNum() + "");

			// One listener serves five views of this page and dispatches on the clicked view's id.
			// It holds the like icon, like count and follow icon of this page so its callbacks
			// change only this page.
			ProOnClickListenre proOnClickListener = new ProOnClickListenre(iv_discover_zambia,
					tv_discover_prozambianum, iv_discover_procoll, i);
			riv_discover_prohead.setOnClickListener(proOnClickListener);
			iv_discover_proimg.setOnClickListener(proOnClickListener);
			ll_discover_promsg.setOnClickListener(proOnClickListener);
			ll_discover_prozambia.setOnClickListener(proOnClickListener);
			iv_discover_procoll.setOnClickListener(proOnClickListener);

			expertCreateLayout.add(mLayout);
		}
		vp_discover_expertcreate.setAdapter(new DiscoverVPAdapter(expertCreateLayout));
	}

	@Override
	public void onScroll(int scrollY) {
		// Pins or unpins the search field as the header scrolls out. Example: with searchLayoutTop
		// at 300, scrollY 310 moves search_edit into search01 with a fade, and scrollY 120 moves
		// it back into search02 and hides search01.
		if (scrollY >= searchLayoutTop) {
			// The parent check makes the move happen once per crossing rather than on every scroll
			// event.
			if (search_edit.getParent() != search01) {
				setAnimVis(search01);
				// The field is removed before it is added because a view with a parent cannot be
				// added to another parent.
				search02.removeView(search_edit);
				search01.addView(search_edit);
			}
		} else {
			if (search_edit.getParent() != search02) {
				search01.setVisibility(View.GONE);
				search01.removeView(search_edit);
				search02.addView(search_edit);
			}
		}
	}

	/**
	 * 获取搜索布局所在相对布局的底部位置.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Read when focus arrives, because layout is done by then. getBottom is relative to
			// rlayout's parent, the same frame as the scroll offset.
			searchLayoutTop = rlayout.getBottom();
		}
	}

	private void setAnimVis(View v) {
		v.setVisibility(View.VISIBLE);
		// Fades the view from fully transparent to opaque over 500 ms.
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(0f, 1f);
		mAlphaAnimation.setDuration(500);
		v.startAnimation(mAlphaAnimation);
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_discover_msgdomain:// 消息部分
			// Messages need login. When logged in, this screen finishes and AddressBookActivity
			// opens; otherwise the login dialog is shown.
			if (sp.getBoolean("islogin", false)) {
				Intent intent = new Intent(DiscoverActivity.this, AddressBookActivity.class);
				finish();
				DiscoverActivity.this.startActivity(intent);
				DiscoverActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			} else {
				CommonUtils.loginDialog(DiscoverActivity.this);
			}
			break;
		case R.id.search_edit:
			Intent intent = new Intent(DiscoverActivity.this, SearchActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.tran_down_in, R.anim.tran_down_out);
			break;
		case R.id.iv_discover_user1img:
			Intent intent2 = new Intent(DiscoverActivity.this, OtherUCenterActivity.class);
			intent2.putExtra("userCode", user1.getCode());
			startActivity(intent2);
			DiscoverActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		case R.id.iv_discover_user1coll:
			// The helper and its callbacks are made once. The callbacks flip user1's follow flag
			// and icon only after the server reports success.
			if (mCollectPersionUtils == null) {
				mCollectPersionUtils = new CollectPersionUtils(DiscoverActivity.this);
				mCollectPersionUtils.setmCollectPersionInteface(new CollectPersionInteface() {
					@Override
					public void fial() {
						CommonUtils.showToast(DiscoverActivity.this, "关注失败,请稍后重试.", Toast.LENGTH_LONG);
					}

					@Override
					public void collectSuccess() {
						CommonUtils.showToast(DiscoverActivity.this, "关注成功.", Toast.LENGTH_LONG);
						user1.setIsFollow(1);
						iv_discover_user1coll.setBackgroundResource(R.drawable.follow1);
					}

					@Override
					public void cancleCollectSuccess() {
						CommonUtils.showToast(DiscoverActivity.this, "取消关注成功.", Toast.LENGTH_LONG);
						user1.setIsFollow(0);
						iv_discover_user1coll.setBackgroundResource(R.drawable.follow_white);
					}
				});
			}

			// Chooses the request from the current flag: 1 sends an unfollow and any other value
			// sends a follow.
			if (user1.getIsFollow() == 1) {
				mCollectPersionUtils.removeCollPersion(user1.getCode());
			} else {
				mCollectPersionUtils.addCollPersion(user1.getCode());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position由于滤去第一个,所以向后取值,注意空指针.
		RecommendUserBean user = recommendUserList.get(position + 1);
		Intent intent = new Intent(DiscoverActivity.this, OtherUCenterActivity.class);
		intent.putExtra("userCode", user.getCode());
		startActivity(intent);
		DiscoverActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
	}

	/**
	 * 专家发现_产品项和用户项点击事件
	 */
	private class ProOnClickListenre implements OnClickListener {
		/**
		 * The views of one product page, so callbacks triggered from that page update its own
		 * icons and count.
		 */
		private ImageView iv_discover_zambia;
		private TextView tv_discover_prozambianum;
		private ImageView iv_discover_procoll;
		private int position;

		public ProOnClickListenre(ImageView iv_discover_zambia, TextView tv_discover_prozambianum,
				ImageView iv_discover_procoll, int position) {
			super();
			this.iv_discover_zambia = iv_discover_zambia;
			this.tv_discover_prozambianum = tv_discover_prozambianum;
			this.iv_discover_procoll = iv_discover_procoll;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_discover_proimg:// 点击竞拍图片
				// The product type picks the detail screen: 0 auction details, 1–3 goods info with
				// goodsType, 4 authentication details, 5 ask-to-buy details, 7 activity details.
				// Types 6 and others open nothing, but the transition below is still applied.
				switch (productList.get(position).getType()) {
				case 0:// 官方竞拍
					Intent intent = new Intent(DiscoverActivity.this, AuctionDetailsActivity.class);
					intent.putExtra("code", productList.get(position).getCode());
					startActivity(intent);
					break;
				case 1:
				case 2:
				case 3:
					intent = new Intent(DiscoverActivity.this, GoodsInfosActivity.class);
					intent.putExtra("code", productList.get(position).getCode());
					intent.putExtra("goodsType", productList.get(position).getType());
					startActivity(intent);
					break;
				case 4:
					intent = new Intent(DiscoverActivity.this, AuthenticateDetailsActivity.class);
					intent.putExtra("code", productList.get(position).getCode());
					startActivity(intent);
					break;
				case 5:
					intent = new Intent(DiscoverActivity.this, AskToBuyDetailsActivity.class);
					intent.putExtra("code", productList.get(position).getCode());
					startActivity(intent);
					break;
				case 7:// 活动
					intent = new Intent(DiscoverActivity.this, ActivityDetailsInfoActivity.class);
					intent.putExtra("code", productList.get(position).getCode());
					startActivity(intent);
					break;
				default:
					break;
				}
				DiscoverActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);

				break;
			case R.id.riv_discover_prohead:// 点击头像
				Intent intent2 = new Intent(DiscoverActivity.this, OtherUCenterActivity.class);
				intent2.putExtra("userCode", productList.get(position).getUserCode());
				startActivity(intent2);
				DiscoverActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			case R.id.iv_discover_procoll:// 点击关注
				// A fresh helper is made per tap, unlike the cached one for the featured user. It
				// acts on the product owner's userCode.
				CollectPersionUtils mCollect = new CollectPersionUtils(DiscoverActivity.this);
				mCollect.setmCollectPersionInteface(new CollectPersionInteface() {
					@Override
					public void fial() {
						CommonUtils.showToast(DiscoverActivity.this, "关注失败,请稍后重试.", Toast.LENGTH_LONG);
					}

					@Override
					public void collectSuccess() {
						productList.get(position).setIsFollow(1);
						CommonUtils.showToast(DiscoverActivity.this, "关注成功.", Toast.LENGTH_LONG);
						iv_discover_procoll.setBackgroundResource(R.drawable.follow1);

					}

					@Override
					public void cancleCollectSuccess() {
						productList.get(position).setIsFollow(0);
						CommonUtils.showToast(DiscoverActivity.this, "取消关注.", Toast.LENGTH_LONG);
						iv_discover_procoll.setBackgroundResource(R.drawable.follow_white);

					}
				});
				// The current follow flag decides between unfollow (1) and follow (anything else).
				// The bean and icon change only in the success callbacks.
				if (productList.get(position).getIsFollow() == 1) {
					mCollect.removeCollPersion(productList.get(position).getUserCode());
				} else {
					mCollect.addCollPersion(productList.get(position).getUserCode());
				}
				break;
			case R.id.ll_discover_promsg:// 点击评论
				Intent intent = new Intent(DiscoverActivity.this, CommentListActivity.class);
				intent.putExtra("dynamiccode", productList.get(position).getCode());
				// dynamictype is fixed at 0 for comments opened from this pager.
				intent.putExtra("dynamictype", 0);
				intent.putExtra("sendCode", productList.get(position).getUserCode());
				startActivity(intent);
				DiscoverActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			case R.id.ll_discover_prozambia:// 点击赞
				// Liking needs login; otherwise the login dialog is shown.
				if (sp.getBoolean("islogin", false)) {
					ZambiaUtils mZambiaUtils = new ZambiaUtils(DiscoverActivity.this);
					mZambiaUtils.setZambiaInteface(new ZambiaUtilsInteface() {
						@Override
						public void zambiaSuccess() {
							productList.get(position).setIsGood(1);
							// The count is updated locally from the displayed text rather than
							// refetched. For example, "12" becomes "13".
							tv_discover_prozambianum
									.setText((Integer.parseInt(tv_discover_prozambianum.getText().toString()) + 1) + "");
							iv_discover_zambia.setBackgroundResource(R.drawable.screen_zambia_clicked_30);
						}

						@Override
						public void fial() {
							CommonUtils.showToast(DiscoverActivity.this, "点赞失败，请稍后再试..", Toast.LENGTH_LONG);
						}

						@Override
						public void delZambiaSuccess() {
							productList.get(position).setIsGood(0);
							tv_discover_prozambianum
									.setText((Integer.parseInt(tv_discover_prozambianum.getText().toString()) - 1) + "");
							iv_discover_zambia.setBackgroundResource(R.drawable.gray_heart);

						}
					});
					// A like request (final argument 1) is sent only when the good flag is 0. A
					// flag of 1 shows an already-liked toast and sends nothing.
					switch (productList.get(position).getIsGood()) {
					case 0:
						mZambiaUtils.zambia2Server(productList.get(position).getCode(), productList.get(position)
								.getType(), 1);
						break;
					case 1:
						CommonUtils.showToast(DiscoverActivity.this, "您已赞过.", Toast.LENGTH_LONG);
						break;
					default:
						break;
					}
				} else {
					CommonUtils.loginDialog(DiscoverActivity.this);
				}

				break;
			default:
				break;
			}

		}
	}

	/**
	 * 专家发现_分享按钮点击事件
	 */
	private class ShareOnClick implements android.view.View.OnClickListener {
		private int type;
		private String title;
		private String text;
		private String pic;
		private String url;
		private String code;

		public ShareOnClick(String title, String text, String pic, String url, String code, int type) {
			this.title = title;
			this.text = text;
			this.pic = pic;
			this.url = url;
			this.code = code;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// Constructing the dialog is the whole action; no reference is kept.
			new ShowSharedDialog(DiscoverActivity.this, title, text, pic, url, code, type);
		}
	}

	/**
	 * 滑动切换页面.
	 */
	private class MyLTRMove extends LTRMoveUtils {
		@Override
		public void left() {
			// A left swipe opens the popup anchored on the root layout. A right swipe does
			// nothing.
			mLeftPopUpWindow.getPopupWindow(rl_domain);
		}

		@Override
		public void right() {

		}

	}

	/**
	 * Banner广告位点击监听器.
	 */
	private class BannerOnClickListener implements OnClickListener {
		private String type = "";
		private String target = "";
		private String title = "";
		private int intTarget = 0;
		private Intent bannerIntent;

		public BannerOnClickListener(String type, String target, String title) {
			super();
			this.type = type;
			this.target = target;
			this.title = title;
		}

		@Override
		public void onClick(View v) {

			// The banner's type string picks the destination, and target is passed as the code,
			// URL or category id. Types other than the five listed do nothing.
			if ("schedule".equals(type)) {// 日程
				bannerIntent = new Intent(DiscoverActivity.this, ScheduleDetailActivity.class);
				bannerIntent.putExtra("code", target);
				startActivity(bannerIntent);
				DiscoverActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			} else if ("product".equals(type)) {// 产品详情
				bannerIntent = new Intent(DiscoverActivity.this, AuctionDetailsActivity.class);
				bannerIntent.putExtra("code", target);
				startActivity(bannerIntent);
				DiscoverActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			} else if ("web".equals(type)) {// 跳转页面
				bannerIntent = new Intent(DiscoverActivity.this, BannerWebviewActivity.class);
				bannerIntent.putExtra("weburl", target);
				bannerIntent.putExtra("title", title);
				startActivity(bannerIntent);
				DiscoverActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			} else if ("product_list".equals(type)) {// 相应分类
				bannerIntent = new Intent(DiscoverActivity.this, GoodsListActivity.class);
				// A target of "0" opens the list without a pId extra. Any other value is parsed as
				// an int, so "15" becomes pId 15.
				if (!"0".equals(target)) {
					bannerIntent.putExtra("pId", Integer.parseInt(target));
				}
				startActivity(bannerIntent);
				DiscoverActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			} else if ("schedule_list".equals(type)) {// 拍卖会列表
				bannerIntent = new Intent(DiscoverActivity.this, SilentAuctionActivity.class);
				startActivity(bannerIntent);
				DiscoverActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
		}
	}

	private class ServerOnItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(DiscoverActivity.this, Home3Activity.class);
			// The service index is passed shifted by one: position 0 sends showItem 1. This screen
			// then finishes.
			intent.putExtra("showItem", position + 1);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
		}
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so every case
	 * here runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int currentItemIndex, nextIndex, totalcount;
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				setViewContent();
				break;
			case AUTO_MOVE_PAGER:
				// Advances with wrap-around. With 3 pages the order is 0→1→2→0. A null or empty
				// list ends the chain without rescheduling, and only onResume restarts it.
				if (!(expertCreateLayout == null || expertCreateLayout.size() <= 0)) {
					totalcount = expertCreateLayout.size();
					currentItemIndex = vp_discover_expertcreate.getCurrentItem();
					if ((currentItemIndex + 1) != totalcount) {
						nextIndex = currentItemIndex + 1;
					} else {
						nextIndex = 0;
					}
					vp_discover_expertcreate.setCurrentItem(nextIndex, true);
					sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
				}
				break;
			case AUTO_MOVE_BANNER_PAGER:
				// Same wrap-around for the banners. With 2 banners the order is 0→1→0, one step
				// every 4000 ms.
				if (!(listView == null || listView.size() <= 0)) {
					totalcount = listView.size();
					currentItemIndex = vp_discover.getCurrentItem();
					if ((currentItemIndex + 1) != totalcount) {
						nextIndex = currentItemIndex + 1;
					} else {
						nextIndex = 0;
					}
					vp_discover.setCurrentItem(nextIndex, true);
					sendEmptyMessageDelayed(AUTO_MOVE_BANNER_PAGER, 4000);
				}
				break;
			default:
				break;
			}
		}

	};
}
