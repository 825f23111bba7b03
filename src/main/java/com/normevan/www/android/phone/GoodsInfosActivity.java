/*
 * Shows one goods item's detail screen and handles every action on it: buying, bargaining,
 * commenting, replying, following the seller, collecting and sharing. onStart posts the item code
 * to the server on a worker thread. The parsed GoodsInfosBean is stored in goodsInfos, and a
 * RESPONSE_SUCCESS message on mHandler then fills the views, picks the bottom bar and the
 * action-button label, and requests the comment list. Network replies that change views reach them
 * through mHandler messages, so the handler's switch is where most screen state changes. The
 * action button's text doubles as the item's state, and onClick compares that text to choose
 * between opening an order, a bargain thread, the bargain dialog or a purchase.
 */
package com.normevan.www.android.phone;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.CommentAdapter;
import com.normevan.www.android.phone.adapter.GoodsDetailBannerAdapter;
import com.normevan.www.android.phone.custom.CircularBeadImageView;
import com.normevan.www.android.phone.custom.MyListView;
import com.normevan.www.android.phone.domain.CommentBean;
import com.normevan.www.android.phone.domain.GoodsInfosBean;
import com.normevan.www.android.phone.domain.ThumbBean;
import com.normevan.www.android.phone.easeutils.ChatActivity;
import com.normevan.www.android.phone.inteface.BalanceListener;
import com.normevan.www.android.phone.inteface.CollectPersionInteface;
import com.normevan.www.android.phone.inteface.CommentUtilsInteface;
import com.normevan.www.android.phone.utils.CollectPersionUtils;
import com.normevan.www.android.phone.utils.CollectUtils;
import com.normevan.www.android.phone.utils.CommentUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.normevan.www.android.phone.utils.ShowSharedDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页
 */
public class GoodsInfosActivity extends BaseActivity implements
		View.OnClickListener, View.OnLayoutChangeListener, BalanceListener {

	/**
	 * Carousel pages, one ImageView per thumbnail. The list is null before the first successful
	 * load and after onDestroy, and a null value ends the auto-advance loop in mHandler.
	 */
	private List<View> listView;

	/**
	 * Copied from the last loaded GoodsInfosBean in the RESPONSE_SUCCESS branch, together with
	 * type below.
	 */
	private int status;
	private int type;
	/**
	 * Message codes handled by mHandler. Each network callback posts one of these instead of
	 * changing screen state directly, so the work runs on the handler's thread.
	 */
	private static final int AUTO_MOVE_PAGER = 100;
	private static final int RESPONSE_SUCCESS = 200;
	private static final int COMMENTS_RESPONSE_SUCCESS = 201;
	private static final int NO_COMMENT = 404;
	private static final int PAY_NOW_SUCCESS = 202;
	private static final int APPLY_BARGAIN_SUCCESS = 101;
	/**
	 * Item code read from the launching intent and sent as the lookup key of every detail request.
	 */
	private String code = "";
	/**
	 * Chooses the action-button label when no order, settlement, lock or bargain applies, and is
	 * sent as the sourceType when collecting. onCreate overwrites it with 0 when the intent has no
	 * goodsType extra.
	 */
	private int goodsType = 1;// 商品类型
	private ViewPager vp_goodsinfos_image;
	private GoodsInfosBean goodsInfos;
	private RelativeLayout rl_goodsinfos_domain;
	private List<String> picList;
	private TextView tv_goodsinfos_title;
	private TextView tv_goodsinfos_code;
	private TextView tv_goodsinfos_params;
	private TextView tv_goodsinfos_price;
	private TextView tv_goodsinfos_oldprice;
	private TextView tv_goodsinfos_freight;
	private TextView tv_goodsinfos_sendaddr;
	private LinearLayout ll_goodsinfos_paramsdomain;

	private CircularBeadImageView cbiv_goodsinfos_head;
	private ImageView iv_goodsinfos_collect;
	private TextView tv_goodsinfos_username;
	private TextView tv_goodsinfos_desc;
	private TextView tv_goodsinfos_buynum;
	private TextView tv_goodsinfos_productnum;
	private TextView tv_goodsinfos_follownum;
	private LinearLayout ll_goodsinfos_coll;
	private LinearLayout ll_goodsinfos_btmcomment;
	private TextView tv_goodsinfos_colltext;
	private LinearLayout ll_goodsinfos_morecomment;
	private MyListView mlv_goodsinfos_comment;
	private RelativeLayout rl_no_comment;
	private List<CommentBean> commentList;
	private SharedPreferences sp;
	/**
	 * Passed unchanged to initFooterHandler. It is read from the intent with 0 as the default.
	 */
	private int position = 0;
	/**
	 * When empty or null, initFooterHandler receives the tag goodsInfos; any other value makes it
	 * receive index2.
	 */
	private String fromPager = "";
	private LinearLayout ll_bottom_domain;
	private RelativeLayout rl_auctiondetails_bombut;
	private TextView tv_goodsinfos_btmsendcomment;
	private TextView tv_goodsinfos_sendcomment;
	// 发送评论
	private CommentUtils mCommentUtils;
	public EditText et_goodsinfos_commentcontent;
	private RelativeLayout rl_sendcomment_domain;
	private LinearLayout ll_goodsinfos_chat;

	/** 底部操作栏，编辑或是编辑删除 **/
	private Button bt_footerhandle_edit;
	private TextView tv_goodsinfos_paynow;// 立即购买，参与议价
	private Button bt_applybargain_confirm;
	private ShowSharedDialog showSharedDialog;

	private  Dialog dialog;
	private  Button bt_applybargain_cancel;
	private  EditText et_applybargain_price;
	private  EditText et_applybargain_desc;
	private  Button bt_applybargain_cancelbt;

	private RelativeLayout rl_blbzhi;

	private RelativeLayout rl_by;

	private RelativeLayout rl_bthh;

	private RelativeLayout rl_goodsinfos_blbz;
	private int screenHeight = 0;// 屏幕高度
	/**
	 * Set in onCreate to one third of screenHeight. onLayoutChange treats a move of the root
	 * layout's bottom edge larger than this as the soft keyboard opening or closing.
	 */
	private int keyHeight = 0;// 软件盘弹起后所占高度阀值
	public EditText et_goodsinfos_comment;
	/**
	 * Receiver code and parent id for a reply comment. Both are public and assigned outside this
	 * class, and a reply is refused while receivecode is empty.
	 */
	public String receivecode = "";
	public int fid = 0;
	private String receiiveContent = "";
	/**
	 * Public flag for reply mode. onLayoutChange uses it to show the reply bar and resets it to
	 * false when the keyboard closes.
	 */
	public boolean enterComment = false;
	/**
	 * The owner's footer_handle and the visitor's ll_bottom_handle. RESPONSE_SUCCESS makes one of
	 * them visible depending on who owns the item.
	 */
	private View ll_bottom_handle;
	private View footer_handle;

	/**
	 * Created with the no-argument constructor on the main thread, so every message runs there.
	 * Worker threads and request callbacks post here so that views change on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The bargain request was accepted. The spinner and dialog are closed, and the item is
			// reloaded without a new spinner so the button label is recomputed from fresh data.
			case APPLY_BARGAIN_SUCCESS:
				CommonUtils.stopDialog();
				CommonUtils.showToast(GoodsInfosActivity.this, "议价申请成功", 1);
				loadServerData(false);
				dialog.dismiss();
				break;
			// The order number from payNow2Server arrives in msg.obj and is passed to the order
			// detail screen, tagged as coming from this page.
			case PAY_NOW_SUCCESS:
				CommonUtils.stopDialog();
				String order_sn = (String) msg.obj;
				Intent intent = new Intent(GoodsInfosActivity.this,
						OrderDetailActivity.class);
				intent.putExtra("order_sn", order_sn);
				intent.putExtra("fromPage", "goodsInfos");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
				break;
			// Moves the banner forward one page and schedules the next tick in 4000 ms. With three
			// pages the order is 0, 1, 2, 0. When listView is null nothing is rescheduled, so the
			// loop only starts again from onResume.
			case AUTO_MOVE_PAGER:
				if (listView != null) {
					int totalcount = listView.size();
					int currentItem = vp_goodsinfos_image.getCurrentItem();
					int i = 0;
					// Wraps from the last page back to the first.
					if (currentItem + 1 == totalcount) {
						i = 0;
					} else {
						i = currentItem + 1;
					}
					vp_goodsinfos_image.setCurrentItem(i, true);
					mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
				}

				break;
			// goodsInfos was assigned by loadServerData just before this message was sent.
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();

				// The viewer owns the item when the stored usercode equals the seller's code.
				// Owners get the footer with its handler; everyone else gets the plain bottom bar.
				if (sp.getString("usercode", "").equals(goodsInfos.getUserCode())) {// 如果是自己，设置为编辑

					// A balance of 1 hides the edit button and builds the footer without the
					// editable option. The last argument depends only on whether fromPager was
					// supplied.
					if (goodsInfos.getBalance()==1) {//已结算
						bt_footerhandle_edit.setVisibility(View.GONE);
						if(TextUtils.isEmpty(fromPager)){
							initFooterHandler(false, "direct", goodsInfos.getType(),
									goodsInfos.getCode(), position,"goodsInfos");
						}else{
							initFooterHandler(false, "direct", goodsInfos.getType(),
								goodsInfos.getCode(), position,"index2");
						}
					}else{
						// For an unsettled item this activity is registered as the
						// BalanceListener, so balanceSuccess can switch the footer to its settled
						// form later without a reload.
						GoodsInfosActivity.this.setListener(GoodsInfosActivity.this);
						if(TextUtils.isEmpty(fromPager)){
							initFooterHandler(true, "direct", goodsInfos.getType(),
									goodsInfos.getCode(), position,"goodsInfos");
						}else{
							initFooterHandler(true, "direct", goodsInfos.getType(),
								goodsInfos.getCode(), position,"index2");
						}
					
					}
					footer_handle.setVisibility(View.VISIBLE);
				} else {
					ll_bottom_handle.setVisibility(View.VISIBLE);
				}

				// Label priority is: an existing order first, then balance 1, then balance 2, then
				// a bargain id above 0, then goodsType. goodsType values other than 1, 2 or 3
				// leave the previous text in place. onClick later dispatches on this exact text,
				// so changing any label string here means changing the matching comparison there.
				if (goodsInfos.getIsOrder() == 1) {// 已经下过单的商品
					tv_goodsinfos_paynow.setText("查看订单");
				} else {
					if (goodsInfos.getBalance() == 1) {
						tv_goodsinfos_paynow.setText("已结算");
					} else if (goodsInfos.getBalance() == 2) {
						tv_goodsinfos_paynow.setText("已锁定");
					} else if (goodsInfos.getBargainingId() > 0) {
						tv_goodsinfos_paynow.setText("查看议价");
					} else {
						switch (goodsType) {
						case 1:
							tv_goodsinfos_paynow.setText("立即购买");
							break;
						case 2:
							tv_goodsinfos_paynow.setText("议 价");
							break;
						case 3:
							tv_goodsinfos_paynow.setText("立即购买");
							break;
						}
					}
				}
				// Comments are requested only after the item loads, because the request needs the
				// item's code and type. The view filling below does not wait for them.
				loadComment2Server(goodsInfos.getCode(), goodsInfos.getType());
				status = goodsInfos.getStatus();
				type = goodsInfos.getType();
				// Calls the private no-argument setContentView of this class, which fills views
				// from goodsInfos, not the Activity layout method.
				setContentView();
				break;
			case COMMENTS_RESPONSE_SUCCESS:
				// Reached only when the server reported a total above zero and commentList was
				// replaced before the message was sent.
				rl_no_comment.setVisibility(View.GONE);
				ll_goodsinfos_morecomment.setVisibility(View.VISIBLE);
				mlv_goodsinfos_comment.setAdapter(new CommentAdapter(
						GoodsInfosActivity.this, commentList, "goods"));
				break;
			case NO_COMMENT:
				// The server reported a total of zero comments, so the placeholder replaces the
				// more-comments row.
				ll_goodsinfos_morecomment.setVisibility(View.GONE);
				rl_no_comment.setVisibility(View.VISIBLE);
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsinfos);
		Intent intent = getIntent();
		// Missing extras give a null code and fromPager and a goodsType and position of 0. A null
		// fromPager selects the same footer tag as an empty one.
		code = intent.getStringExtra("code");
		goodsType = intent.getIntExtra("goodsType", 0);
		position = intent.getIntExtra("position", 0);
		fromPager = intent.getStringExtra("fromPager");
		screenHeight = CommonUtils.getManageHeight(getWindowManager());
		// For example, a 1920 px screen height gives a keyHeight of 640 px.
		keyHeight = screenHeight / 3;
		initTitle();
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible, so coming back from the order or bargain
		// screens reloads the item and recomputes its button label.
		loadServerData(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removing any pending tick first keeps a single auto-advance chain after repeated pause
		// and resume.
		mHandler.removeMessages(AUTO_MOVE_PAGER);
		mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
		rl_goodsinfos_domain.addOnLayoutChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Discards queued messages, which stops the banner loop and drops replies that are still
		// waiting to update this activity's views.
		mHandler.removeCallbacksAndMessages(null);
		listView = null;
		picList = null;
		commentList = null;
	}

	private void initTitle() {
		ImageView iv_goodsinfos_back = (ImageView) findViewById(R.id.iv_goodsinfos_back);
		iv_goodsinfos_back.setOnClickListener(this);

		ImageView iv_goodsinfos_showshare = (ImageView) findViewById(R.id.iv_goodsinfos_showshare);
		iv_goodsinfos_showshare.setOnClickListener(this);
	}

	private void init() {
		// Preferences file read throughout the class for token, usercode and islogin.
		sp = CommonUtils.getSP(this, "config");
		footer_handle = findViewById(R.id.footer_handle);
		ll_bottom_handle = findViewById(R.id.ll_bottom_handle);
		rl_goodsinfos_domain = (RelativeLayout) findViewById(R.id.rl_goodsinfos_domain);
		tv_goodsinfos_oldprice = (TextView) findViewById(R.id.tv_goodsinfos_oldprice);
		tv_goodsinfos_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
		mlv_goodsinfos_comment = (MyListView) findViewById(R.id.llv_goodsinfos_comment);
		// Stops the embedded comment list from taking focus.
		mlv_goodsinfos_comment.setFocusable(false);
		vp_goodsinfos_image = (ViewPager) findViewById(R.id.vp_goodsinfos_image);
		tv_goodsinfos_title = (TextView) findViewById(R.id.tv_goodsinfos_title);
		tv_goodsinfos_code = (TextView) findViewById(R.id.tv_goodsinfos_code);
		tv_goodsinfos_params = (TextView) findViewById(R.id.tv_goodsinfos_params);
		tv_goodsinfos_price = (TextView) findViewById(R.id.tv_goodsinfos_price);
		tv_goodsinfos_freight = (TextView) findViewById(R.id.tv_goodsinfos_freight);
		tv_goodsinfos_sendaddr = (TextView) findViewById(R.id.tv_goodsinfos_sendaddr);
		ll_goodsinfos_paramsdomain = (LinearLayout) findViewById(R.id.ll_goodsinfos_paramsdomain);

		cbiv_goodsinfos_head = (CircularBeadImageView) findViewById(R.id.cbiv_goodsinfos_head);
		cbiv_goodsinfos_head.setOnClickListener(GoodsInfosActivity.this);
		iv_goodsinfos_collect = (ImageView) findViewById(R.id.iv_goodsinfos_collect);
		iv_goodsinfos_collect.setOnClickListener(GoodsInfosActivity.this);
		tv_goodsinfos_username = (TextView) findViewById(R.id.tv_goodsinfos_username);
		tv_goodsinfos_desc = (TextView) findViewById(R.id.tv_goodsinfos_desc);
		tv_goodsinfos_buynum = (TextView) findViewById(R.id.tv_goodsinfos_buynum);
		tv_goodsinfos_productnum = (TextView) findViewById(R.id.tv_goodsinfos_productnum);
		tv_goodsinfos_follownum = (TextView) findViewById(R.id.tv_goodsinfos_follownum);
		ll_goodsinfos_coll = (LinearLayout) findViewById(R.id.ll_goodsinfos_coll);
		// Collecting uses its own listener class so that it can also receive the CollectUtils
		// follow-up callbacks.
		ll_goodsinfos_coll.setOnClickListener(new MCollectOnClickListener());
		ll_goodsinfos_btmcomment = (LinearLayout) findViewById(R.id.ll_goodsinfos_btmcomment);
		ll_goodsinfos_btmcomment.setOnClickListener(this);
		tv_goodsinfos_colltext = (TextView) findViewById(R.id.tv_goodsinfos_colltext);
		ll_goodsinfos_morecomment = (LinearLayout) findViewById(R.id.ll_goodsinfos_morecomment);
		ll_goodsinfos_morecomment.setOnClickListener(this);
		rl_no_comment = (RelativeLayout) findViewById(R.id.rl_no_comment);
		ll_bottom_domain = (LinearLayout) findViewById(R.id.ll_bottom_domain);
		rl_auctiondetails_bombut = (RelativeLayout) findViewById(R.id.rl_auctiondetails_bombut);
		tv_goodsinfos_btmsendcomment = (TextView) findViewById(R.id.tv_goodsinfos_btmsendcomment);
		tv_goodsinfos_btmsendcomment.setOnClickListener(GoodsInfosActivity.this);
		et_goodsinfos_comment = (EditText) findViewById(R.id.et_goodsinfos_comment);

		tv_goodsinfos_sendcomment = (TextView) findViewById(R.id.tv_goodsinfos_sendcomment);
		tv_goodsinfos_sendcomment.setOnClickListener(this);

		et_goodsinfos_commentcontent = (EditText) findViewById(R.id.et_goodsinfos_commentcontent);
		rl_sendcomment_domain = (RelativeLayout) findViewById(R.id.rl_sendcomment_domain);
		ll_goodsinfos_chat = (LinearLayout) findViewById(R.id.ll_goodsinfos_chat);
		ll_goodsinfos_chat.setOnClickListener(this);
		bt_footerhandle_edit = (Button)findViewById(R.id.bt_footerhandle_edit);
		tv_goodsinfos_paynow = (TextView) findViewById(R.id.tv_goodsinfos_paynow);
		tv_goodsinfos_paynow.setOnClickListener(this);
		rl_blbzhi = (RelativeLayout) findViewById(R.id.rl_blbzhi);
		rl_by = (RelativeLayout) findViewById(R.id.rl_by);
		rl_goodsinfos_blbz = (RelativeLayout) findViewById(R.id.rl_goodsinfos_blbz);
		rl_goodsinfos_blbz.setOnClickListener(this);
		rl_bthh = (RelativeLayout) findViewById(R.id.rl_bthh);
		rl_bthh.setOnClickListener(this);
	}

	/**
	 * Rebuilds the banner and fills every detail view from goodsInfos. It runs again on each
	 * successful load.
	 */
	private void setContentView() {
		// A fresh list for each load. initViewPagerImg fills it, and a new adapter receives it
		// together with picList.
		listView = new ArrayList<View>();

		initViewPagerImg();
		vp_goodsinfos_image.setAdapter(new GoodsDetailBannerAdapter(this,
				listView, picList));

		tv_goodsinfos_title.setText(goodsInfos.getTitle());
		tv_goodsinfos_params.setText(goodsInfos.getDesc());
		tv_goodsinfos_price.setText(goodsInfos.getPrices());
		tv_goodsinfos_oldprice.setText("￥" + goodsInfos.getValuation());
		tv_goodsinfos_freight.setText("运费：" + goodsInfos.getFreight());
		tv_goodsinfos_sendaddr.setText("发货地：" + goodsInfos.getAddress());

		// Each recognised service label shows its badge and unknown labels are ignored. Badges are
		// only made visible here, never hidden again on a reload.
		if (goodsInfos.getServices() != null && goodsInfos.getServices().size() > 0) {
			for (int i = 0; i < goodsInfos.getServices().size(); i++) {
				if ("宝隆保真".equals(goodsInfos.getServices().get(i))) {
					rl_goodsinfos_blbz.setVisibility(View.VISIBLE);
				} else if ("宝隆保值".equals(goodsInfos.getServices().get(i))) {
					rl_blbzhi.setVisibility(View.VISIBLE);
				} else if ("包退换货".equals(goodsInfos.getServices().get(i))) {
					rl_bthh.setVisibility(View.VISIBLE);
				}
			}
		}

		// Freight arrives as a string and is parsed as a number. Exactly zero shows the rl_by
		// view.
		if (Double.valueOf(goodsInfos.getFreight()) == 0) {
			rl_by.setVisibility(View.VISIBLE);
		}

		// Old attribute rows are removed first so a reload does not duplicate them. All rows share
		// one LayoutParams with a 15 dp top margin.
		if (goodsInfos.getAttrs() != null && goodsInfos.getAttrs().size() > 0) {
			ll_goodsinfos_paramsdomain.removeAllViews();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, CommonUtils.dip2px(this, 15), 0, 0);
			for (int i = 0; i < goodsInfos.getAttrs().size(); i++) {
				String attr = goodsInfos.getAttrs().get(i);
				TextView newTv = new TextView(this);
				newTv.setGravity(Gravity.CENTER_HORIZONTAL);
				newTv.setLayoutParams(lp);
				newTv.setTextColor(0xffa4a4a4);
				newTv.setTextSize(11);
				newTv.setText(attr);
				ll_goodsinfos_paramsdomain.addView(newTv);
			}
		}

		imageLoader.displayImage(goodsInfos.getAvatar(), cbiv_goodsinfos_head);
		// For both the follow flag and the collection flag, 1 means on and any other value is
		// shown as off.
		if (goodsInfos.getIsFollow() == 1) {
			iv_goodsinfos_collect.setBackgroundResource(R.drawable.follow1);
		} else {
			iv_goodsinfos_collect.setBackgroundResource(R.drawable.follow);
		}
		if (goodsInfos.getIsCollection() == 1) {
			tv_goodsinfos_colltext.setText("已收藏");
		} else {
			tv_goodsinfos_colltext.setText("收藏");
		}
		tv_goodsinfos_username.setText(goodsInfos.getUserName());
		tv_goodsinfos_desc.setText(goodsInfos.getSignature());
		tv_goodsinfos_buynum.setText("在买作品 " + goodsInfos.getBuyNum());
		tv_goodsinfos_productnum.setText("在拍作品 " + goodsInfos.getProductNum());
		tv_goodsinfos_follownum.setText("关注人数 " + goodsInfos.getFollowNum());

	}

	/**
	 * Builds listView and picList together, so index i of both lists refers to thumbnail i when
	 * they are handed to the banner adapter.
	 */
	private void initViewPagerImg() {
		picList = new ArrayList<String>();
		for (int i = 0; i < goodsInfos.getThumbList().size(); i++) {
			ImageView iv_goodsinfos_img = new ImageView(this);
			imageLoader.displayImage(goodsInfos.getThumbList().get(i)
					.getImages(), iv_goodsinfos_img);
			listView.add(iv_goodsinfos_img);
			picList.add(goodsInfos.getThumbList().get(i).getImages());
		}
	}

	/**
	 * Requests the item detail and stores the parsed result in goodsInfos before posting
	 * RESPONSE_SUCCESS. showWait only controls whether a spinner starts: onStart passes true and
	 * the bargain-success reload passes false. With no network it shows a toast and stops any
	 * spinner without sending a request.
	 */
	private void loadServerData(final boolean showWait) {
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
			CommonUtils.stopDialog();
		} else {
			if (showWait)
				CommonUtils.startDialog(GoodsInfosActivity.this, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// The body is a UTF-8 JSON object holding the login token, an empty string
						// when none is stored, and the item code.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("code", code);

						StringEntity stringEntiry = new StringEntity(jsonParams
								.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(GoodsInfosActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.directinfo,
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													// goodsInfos is updated only when errorNo equals
													// ERRNO_SUCCESS; other codes show the server's
													// errorMsg. An empty body or a null parse result
													// changes nothing.
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// The message is sent after this assignment, so the
														// handler reads the new object.
														goodsInfos = ResponseParser
																.responseParse2GoodsInfos(
																		GoodsInfosActivity.this,
																		resultJb);
														mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		GoodsInfosActivity.this,
																		resultJb.getString("errorMsg"),
																		1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										// A transport failure closes the spinner and shows a retry
										// message. The previous goodsInfos, if any, stays on
										// screen.
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												GoodsInfosActivity.this,
												"网络无响应，请稍后再试.", 1);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	/**
	 * Requests the comments for an item code and type, and does nothing at all without a network.
	 * A total of 0 posts NO_COMMENT; otherwise commentList is replaced and
	 * COMMENTS_RESPONSE_SUCCESS is posted.
	 */
	private void loadComment2Server(final String dynamiccode,
			final int dynamictype) {
		if (CommonUtils.isNetworkAvailable(this) == 0) {
		} else {
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("dynamiccode", dynamiccode);
						jsonParams.put("dynamictype", dynamictype);
						jsonParams.put("token", sp.getString("token", ""));

						StringEntity stringEntiry = new StringEntity(jsonParams
								.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(GoodsInfosActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.comments,
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														if (resultJb
																.getInt("total") == 0) {
															mHandler.sendEmptyMessage(NO_COMMENT);
														} else {
															commentList = ResponseParser
																	.responseParse2CommentList(
																			GoodsInfosActivity.this,
																			resultJb);
															mHandler.sendEmptyMessage(COMMENTS_RESPONSE_SUCCESS);
														}

													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		GoodsInfosActivity.this,
																		resultJb.getString("errorMsg"),
																		1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
											}
										}
									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										CommonUtils.stopDialog();
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	/**
	 * Handles clicks for every view registered with this activity, including the three buttons of
	 * the bargain dialog, by matching the view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_bthh:
			Intent intent2 = new Intent(this, HelpImgActivity.class);
			intent2.putExtra("title", "包退换货");
			startActivity(intent2);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		case R.id.tv_goodsinfos_sendcomment:
			// The text is trimmed, so input made only of whitespace counts as empty.
			String goodsCommentContent = et_goodsinfos_commentcontent.getText().toString()
					.trim();
			if (TextUtils.isEmpty(goodsCommentContent)) {
				CommonUtils.showToast(this, "请输入评论内容.", 1);
			} else {
				// mCommentUtils is created once and shared with the reply branch below. The
				// listener set by whichever branch creates it first stays in place for both
				// branches.
				if (mCommentUtils == null) {
					mCommentUtils = new CommentUtils(GoodsInfosActivity.this);
					mCommentUtils.setCommentUtilsInteface(new CommentUtilsInteface() {
						@Override
						public void sendSuccess() {
							
							et_goodsinfos_commentcontent.setText("");
							loadComment2Server(goodsInfos.getCode(), goodsInfos.getType());
						}

						@Override
						public void fial() {
						}

						@Override
						public void delSuccess() {
						}
					});
				}
				// A top-level comment goes to the seller with both numeric arguments 0. A reply
				// passes receivecode and fid instead.
				mCommentUtils.sendComment(goodsCommentContent, goodsInfos.getCode(), 0, sp.getString("token", ""), goodsInfos.getUserCode(), 0);
			}
			break;
		case R.id.ll_goodsinfos_chat:
			Intent intent1 = new Intent(this, ChatActivity.class);
			intent1.putExtra("userId", goodsInfos.getUserCode());
			intent1.putExtra("userName",goodsInfos.getUserName());
			startActivity(intent1);
			break;
		case R.id.ll_goodsinfos_btmcomment:// 评论
		case R.id.ll_goodsinfos_morecomment:// 更多评论
			Intent intent = new Intent(this, CommentListActivity.class);
			// Returns before anything starts when the item has not loaded or has no code.
			if(goodsInfos==null)return;
			if(TextUtils.isEmpty(goodsInfos.getCode()))return;
			{
				intent.putExtra("dynamiccode", goodsInfos.getCode());
				intent.putExtra("dynamictype", goodsInfos.getType());
				intent.putExtra("sendCode", goodsInfos.getUserCode());
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in,
						R.anim.tran_left_out);
			}
			break;
		case R.id.tv_goodsinfos_paynow:
			// Buying and bargaining need a login; without one the login dialog is shown.
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(this);
			} else {
				// Chooses the action from the label set in RESPONSE_SUCCESS rather than from
				// goodsInfos fields.
				if ("查看议价".equals(tv_goodsinfos_paynow.getText().toString())) {// 如果已经议价，则查看
					Intent bargainIntent = new Intent(GoodsInfosActivity.this,
							BargainMsgListActivity.class);
					bargainIntent.putExtra("id", goodsInfos.getBargainingId());
					bargainIntent.putExtra("direction", "createdby");// 谁发起的
					bargainIntent.putExtra("productCode", goodsInfos.getCode());
					bargainIntent.putExtra("curr_status",
							goodsInfos.getCompositeStatus());
					startActivity(bargainIntent);
					overridePendingTransition(R.anim.tran_left_in,
							R.anim.tran_left_out);
				} else if ("查看订单".equals(tv_goodsinfos_paynow.getText().toString())) {
					Intent jumpIntent = new Intent(GoodsInfosActivity.this,
							OrderActivity.class);
					startActivity(jumpIntent);
					overridePendingTransition(R.anim.tran_left_in,
							R.anim.tran_left_out);
				} else if ("已结算".equals(tv_goodsinfos_paynow.getText()
						.toString())
						|| "已锁定".equals(tv_goodsinfos_paynow.getText()
								.toString())) {

				} else {
					// Settled and locked labels reach no action. Otherwise the item's own type
					// decides: types 1 and 3 create an order, type 2 opens the bargain dialog, and
					// any other type does nothing.
					if (goodsInfos.getType() == 1 || goodsInfos.getType() == 3) {
						payNow2Server();
					} else if (goodsInfos.getType() == 2) {// 议价
						// The dialog is built on first use and then reused, so a price and remark
						// typed earlier are still there when it opens again. Its three buttons are
						// routed back into this onClick.
						if(dialog==null){
							 dialog = new Dialog(this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.show();
							Window window = dialog.getWindow();
							window.setBackgroundDrawable(new ColorDrawable(0));
							window.setContentView(R.layout.dialog_apply_bargain);
							 bt_applybargain_cancel = (Button)window.findViewById(R.id.bt_applybargain_cancel);
							 et_applybargain_price = (EditText)window.findViewById(R.id.et_applybargain_price);
							 et_applybargain_desc = (EditText)window.findViewById(R.id.et_applybargain_desc);
							 bt_applybargain_cancelbt = (Button)window.findViewById(R.id.bt_applybargain_cancelbt);
							 bt_applybargain_confirm = (Button)window.findViewById(R.id.bt_applybargain_confirm);
							bt_applybargain_cancel.setOnClickListener(this);
							bt_applybargain_cancelbt.setOnClickListener(this);
							bt_applybargain_confirm.setOnClickListener(this);
						}else{
							dialog.show();
						}
					}
					
					

				}
			}
			break;
		case R.id.rl_goodsinfos_blbz:
			Intent blbzIntent = new Intent(this, HelpImgActivity.class);
			blbzIntent.putExtra("title", "宝隆保真");
			startActivity(blbzIntent);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		case R.id.cbiv_goodsinfos_head:
		{
			Intent otherUc = new Intent(GoodsInfosActivity.this,OtherUCenterActivity.class);
			otherUc.putExtra("userCode", goodsInfos.getUserCode());
			startActivity(otherUc);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		}
		case R.id.iv_goodsinfos_collect:
			// Created on the first follow tap and kept in mCollectPersionUtils for later taps.
			if(mCollectPersionUtils==null){
				mCollectPersionUtils = new CollectPersionUtils(this);
				mCollectPersionUtils.setmCollectPersionInteface(new CollectPersionInteface() {
					@Override
					public void fial() {
						CommonUtils.showToast(GoodsInfosActivity.this,
								"关注失败,请稍后重试.", 1);
					}

					@Override
					public void collectSuccess() {
						CommonUtils.showToast(GoodsInfosActivity.this,
								"关注成功.", 1);
						goodsInfos.setIsFollow(1);
						iv_goodsinfos_collect
								.setBackgroundResource(R.drawable.follow1);
					}

					@Override
					public void cancleCollectSuccess() {
						CommonUtils.showToast(GoodsInfosActivity.this,
								"取消关注成功.", 1);
						goodsInfos.setIsFollow(0);
						iv_goodsinfos_collect
								.setBackgroundResource(R.drawable.follow);
					}
				});
			}
			// Follows or unfollows the seller based on the cached flag. The success callbacks
			// update that flag and the icon, so the next tap does the opposite; a failure leaves
			// the flag as it was.
			if(goodsInfos.getIsFollow()==1){
				mCollectPersionUtils.removeCollPersion(goodsInfos
						.getUserCode());
			}else{
				mCollectPersionUtils.addCollPersion(goodsInfos.getUserCode());
			}
		
			break;
		case R.id.iv_goodsinfos_back:
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		case R.id.iv_goodsinfos_showshare:
			// The first tap builds the share dialog from the title, the description, the first
			// thumbnail, the item code and the type. Later taps show its existing shareDialog.
			if (showSharedDialog == null) {
				showSharedDialog = new ShowSharedDialog(this,
						goodsInfos.getTitle(), goodsInfos.getDesc(),goodsInfos.getThumbList().get(0).getImages(), "http://www.shop.example/wap/appdown", goodsInfos.getCode(), goodsInfos.getType());
			}else{
				showSharedDialog.shareDialog.show();
				
			}
			break;
		case R.id.tv_goodsinfos_btmsendcomment:// 回复评论
			// Strips a reply prefix that runs from the first 回复 to the first full-width colon. For
			// example, 回复abc：hi gives a start of 0 and an end of 5, so 回复abc： is removed and hi is
			// sent. replace removes every copy of that prefix, and nothing is stripped when either
			// marker is missing or the colon comes first.
			receiiveContent = et_goodsinfos_comment.getText().toString().trim();
			// 去掉“回复xxx：”前缀
			int replyStart = receiiveContent.indexOf("回复");
			int replyEnd = receiiveContent.indexOf("：");
			if (replyStart >= 0 && replyEnd >= replyStart) {
				receiiveContent = receiiveContent.replace(
						receiiveContent.substring(replyStart, replyEnd + 1), "");
			}
			if (TextUtils.isEmpty(receiiveContent)) {
				CommonUtils.showToast(this, "请输入评论内容.", 1);
			} else {
				// A reply needs a receiver. receivecode and fid are filled from outside this
				// class.
				if(TextUtils.isEmpty(receivecode)){
					CommonUtils.showToast(this, "请选择接收评论者.", 1);
				}else{
					if(mCommentUtils==null){
						mCommentUtils = new CommentUtils(this);
						mCommentUtils.setCommentUtilsInteface(new CommentUtilsInteface() {
							@Override
							public void sendSuccess() {
								loadComment2Server(goodsInfos.getCode(), goodsInfos.getType());
							}

							@Override
							public void fial() {
							}

							@Override
							public void delSuccess() {
							}
						});
					}
					mCommentUtils.sendComment(receiiveContent,
							goodsInfos.getCode(), 0, sp.getString("token", ""),
							receivecode, fid);
				}
			}
			break;
		case R.id.bt_applybargain_cancel:
		case R.id.bt_applybargain_cancelbt:// 取消议价申请
			// Both cancel buttons only hide the dialog; the typed contents stay.
			dialog.dismiss();
			break;
		case R.id.bt_applybargain_confirm:
			String prices = et_applybargain_price.getText().toString().trim();
			String remark = et_applybargain_desc.getText().toString().trim();
			// Only the price is required. The remark may be empty, and the price is sent as the
			// typed string without being parsed.
			if(TextUtils.isEmpty(prices)){
				CommonUtils.showToast(this, "请输入价格", 1);
			}else{
				applyBargain2Server(prices, remark);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Submits a bargain offer with the token, item code, price, remark, the seller's code as
	 * receivedCode and a pid of 0. Success posts APPLY_BARGAIN_SUCCESS. The spinner started here
	 * is closed by the handler or by the error paths.
	 */
	private void applyBargain2Server(final String prices,final String remark){
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("productCode", goodsInfos.getCode());
						jsonParams.put("prices", prices);
						jsonParams.put("remark", remark);
						jsonParams.put("receivedCode", goodsInfos.getUserCode());
						jsonParams.put("pid", 0);

						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(
								GoodsInfosActivity.this,
								HttpRequest.HttpMethod.POST,
								ServerUrlUtils.usersaddbargaining,
								params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														mHandler.sendEmptyMessage(APPLY_BARGAIN_SUCCESS);
													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		GoodsInfosActivity.this,
																		resultJb.getString("errorMsg"),
																		1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												GoodsInfosActivity.this,
												"网络无响应，请稍后再试.", 1);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	/**
	 * Creates an order for the item, sending act open and the item's type, then posts
	 * PAY_NOW_SUCCESS with the returned order_sn.
	 */
	private void payNow2Server() {
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("product_code", goodsInfos.getCode());
						jsonParams.put("act", "open");
						jsonParams.put("product_type", goodsInfos.getType());

						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(
								GoodsInfosActivity.this,
								HttpRequest.HttpMethod.POST,
								ServerUrlUtils.order,
								params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// obtainMessage takes a Message from the pool. Its
														// obj carries the order number to the handler.
														Message msg = mHandler
																.obtainMessage();
														msg.obj = resultJb
																.getString("order_sn");
														msg.what = PAY_NOW_SUCCESS;
														mHandler.sendMessage(msg);
													} else {
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		GoodsInfosActivity.this,
																		resultJb.getString("errorMsg"),
																		1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												GoodsInfosActivity.this,
												"网络无响应，请稍后再试.", 1);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	/**
	 * Detects the soft keyboard from moves of the root layout's bottom edge; the listener is
	 * registered in onResume. With keyHeight 640, a bottom going from 1920 to 1100 shrinks by 820
	 * and counts as the keyboard opening, and the reverse counts as it closing. Changes where
	 * either edge is 0 are ignored.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// In reply mode, the keyboard opening leaves only the reply bar visible. Its closing
		// restores the normal bars, clears the reply text and leaves reply mode.
		if (enterComment) {// 如果进入评论框了
			if (oldBottom != 0 && bottom != 0
					&& (oldBottom - bottom > keyHeight)) {
				rl_auctiondetails_bombut.setVisibility(View.VISIBLE);
				ll_bottom_domain.setVisibility(View.GONE);
				rl_sendcomment_domain.setVisibility(View.GONE);
			} else if (oldBottom != 0 && bottom != 0
					&& (bottom - oldBottom > keyHeight)) {
				ll_bottom_domain.setVisibility(View.VISIBLE);
				rl_sendcomment_domain.setVisibility(View.VISIBLE);
				et_goodsinfos_comment.setText("");
				rl_auctiondetails_bombut.setVisibility(View.GONE);
				enterComment = false;
			}
		} else {
			// Outside reply mode, only the bottom bar is hidden while the keyboard is open.
			if (oldBottom != 0 && bottom != 0
					&& (oldBottom - bottom > keyHeight)) {
				ll_bottom_domain.setVisibility(View.GONE);
			} else if (oldBottom != 0 && bottom != 0
					&& (bottom - oldBottom > keyHeight)) {
				ll_bottom_domain.setVisibility(View.VISIBLE);
			}
		}

	}
	/** 当前作品设置为已结算后刷新底部操作栏 **/
	@Override
	public void balanceSuccess() {
		// Repeats the settled branch of RESPONSE_SUCCESS so the footer matches the new balance
		// without a reload.
		goodsInfos.setBalance(1);
		bt_footerhandle_edit.setVisibility(View.GONE);
		if(TextUtils.isEmpty(fromPager)){
			initFooterHandler(false, "direct", goodsInfos.getType(),
					goodsInfos.getCode(), position,"goodsInfos");
		}else{
			initFooterHandler(false, "direct", goodsInfos.getType(),
				goodsInfos.getCode(), position,"index2");
		}
	}
	/**
	 * Handles the collect toggle and receives the CollectUtils follow-up callbacks, which update
	 * goodsInfos and the label.
	 */
	private class MCollectOnClickListener implements View.OnClickListener,
            CollectUtils.FollowUpAction {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {


                case R.id.ll_goodsinfos_coll://收藏/取消收藏
                    if (!sp.getBoolean("islogin", false)) {
                        CommonUtils.loginDialog(GoodsInfosActivity.this);
                    } else {
                        // A new CollectUtils is built on every tap. A flag of 0 adds the item; 1
                        // cancels it with a one-element array of sourceCode and sourceType; other
                        // values do nothing. In both cases goodsType from the intent is sent as
                        // the source type.
                        switch (goodsInfos.getIsCollection()) {
                            case 0:
                                CollectUtils mCollectUtils = new CollectUtils(
                                        GoodsInfosActivity.this,
                                        sp.getString("token", ""),
                                        sp.getString("usercode", ""),
                                        goodsInfos.getCode(), goodsType, null);
                                mCollectUtils.setListener(this);
                                mCollectUtils.addCollect();
                                break;
                            case 1:
                                try {
                                    JSONArray jsonDatas = new JSONArray();
                                    JSONObject jsonData = new JSONObject();
                                    jsonData.put("sourceCode",
                                            goodsInfos.getCode());
                                    jsonData.put("sourceType", goodsType);
                                    jsonDatas.put(jsonData);
                                    CollectUtils mCollectUtilsCancel = new CollectUtils(
                                            GoodsInfosActivity.this,
                                            sp.getString("token", ""),
                                            jsonDatas, null);
                                    mCollectUtilsCancel.setListener(this);
                                    mCollectUtilsCancel.cancelCollect();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }


                    break;
            }
        }

        @Override
        public void canceledAction() {
            // Runs after a successful cancel. Resetting the flag makes the next tap add the item
            // again.
            goodsInfos.setIsCollection(0);
            tv_goodsinfos_colltext.setText("收藏");
        }

        @Override
        public void addAction() {
            // Runs after a successful add. Setting the flag makes the next tap cancel.
            goodsInfos.setIsCollection(1);
            tv_goodsinfos_colltext.setText("已收藏");
        }
    }
	/**
	 * Follow helper, created on the first follow tap and reused afterwards.
	 */
	private CollectPersionUtils mCollectPersionUtils;
	
}
