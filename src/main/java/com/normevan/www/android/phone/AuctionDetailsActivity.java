/*
 * Shows one auction item and lets the user follow its seller, collect it, comment on it, pay the
 * deposit and bid, either directly or with a proxy price. onCreate reads the item code and starts
 * a details POST on a worker thread. The parsed reply is stored in auctionDetails and posted to
 * mHandler as RESPONSE_SUCCESS, which copies the times, sets the bid button label, requests
 * comments and calls setViewContent. setViewContent asks the open endpoint for a payload, and
 * OPEN_SOCKET_SUCCESS keeps it in dataStr and starts a BidMWebSocketClient, whose incoming
 * messages become handler messages again. The deposit result, the countdown stage callback, a
 * proxy success and a proxy update for the current user each call loadServerData again, so the
 * screen is rebuilt from a fresh reply.
 */
package com.normevan.www.android.phone;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.AuctionDetailBean;
import com.normevan.www.android.phone.adapter.BidNewAdapter;
import com.normevan.www.android.phone.adapter.BidRecordAdapter;
import com.normevan.www.android.phone.adapter.CommentAdapter;
import com.normevan.www.android.phone.adapter.GoodsDetailBannerAdapter;
import com.normevan.www.android.phone.custom.CircularBeadImageView;
import com.normevan.www.android.phone.custom.HorizontialListView;
import com.normevan.www.android.phone.custom.LoadListView;
import com.normevan.www.android.phone.custom.MyListView;
import com.normevan.www.android.phone.domain.CommentBean;
import com.normevan.www.android.phone.domain.PriceRecordBean;
import com.normevan.www.android.phone.domain.ThumbBean;
import com.normevan.www.android.phone.easeutils.ChatActivity;
import com.normevan.www.android.phone.inteface.CollectPersionInteface;
import com.normevan.www.android.phone.inteface.CommentUtilsInteface;
import com.normevan.www.android.phone.modle.MWebSocketClientModle;
import com.normevan.www.android.phone.utils.CollectPersionUtils;
import com.normevan.www.android.phone.utils.CollectUtils;
import com.normevan.www.android.phone.utils.CommentUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.CountTimerInterface;
import com.normevan.www.android.phone.utils.DateTimeUtils;
import com.normevan.www.android.phone.utils.MCountDownTimerNew;
import com.normevan.www.android.phone.utils.MD5Utils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.normevan.www.android.phone.utils.ShowSharedDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍卖详情页面
 *
 */
public class AuctionDetailsActivity extends BaseActivity implements OnClickListener,CountTimerInterface, OnLayoutChangeListener{

	/**
	 * These three views belong to the bid dialog and stay null until the bid button first builds
	 * it. The BID_SUCCESS, BID_FAIL and NETWORK_FAIL handler cases write to them, so those
	 * messages depend on the dialog having been built.
	 */
	private Button bt_dialog_bid;
	private EditText et_bid_price_auction;
	private ProgressBar pb_wait;
	/**
	 * Payload from the open endpoint. BidMWebSocketClient returns it from sendServerRequest, so it
	 * has to be assigned before openWebSocket runs; the OPEN_SOCKET_SUCCESS case assigns it first.
	 */
	private String dataStr="";
	/**
	 * Item code from the launching intent. It is the key sent by loadServerData and
	 * openSocketConnect.
	 */
	private String code="";
	/**
	 * Phase name written by setViewContent: "actioning" while bidding is open, "browse" before the
	 * start and "over" after the end.
	 */
	private String action="";
	/**
	 * keyHeight is set to a third of this value in onCreate, so a 1920 pixel screen gives a
	 * threshold of 640.
	 */
	private int screenHeight=0;//屏幕高度
	/**
	 * onLayoutChange reads a move of the root's bottom edge larger than this as the soft keyboard
	 * opening or closing.
	 */
	private int keyHeight=0;//软件盘弹起后所占高度阀值
	private SharedPreferences sp;
	private List<PriceRecordBean> priceRecoreList;
	/**
	 * Current highest price kept as a decimal string. setViewContent sets it to the current price
	 * when bid records exist and to the start price when there are none, and each socket bid
	 * replaces it. The bid checks and the ladder buttons parse it with Integer.parseInt, so it
	 * must hold a whole number.
	 */
	private String highPriceNow;
	private ProgressBar pv_auctiondetails_time;
	private HorizontialListView hlv_auctiondetails_bidrecode;
	private ImageView iv_goodsdetail_showshare;

	private ImageView iv_auctiondetails_back;
	private MyListView llv_auctiondetails_comment;
	private TextView tv_auctiondetails_title;
	private TextView tv_auctiondetails_range;
	private TextView tv_auctiondetails_goodsnum;
	private TextView tv_auctiondetails_params;
	private TextView tv_auctiondetails_currstatus;
	private TextView tv_auctiondetails_pricetag;
	private TextView tv_auctiondetails_price;
	private LinearLayout ll_auctiondetails_timedomain;
	private TextView tv_auctiondetails_statusstr;
	private TextView tv_countdown_day;
	private TextView tv_countdown_hour;
	private TextView tv_countdown_minute;
	private TextView tv_countdown_second;
	private TextView tv_countdown_daystr;
	private TextView tv_countdown_hourstr;
	private TextView tv_countdown_minstr;
	private TextView tv_countdown_secstr;
	private TextView tv_auctiondetails_initprice;
	private TextView tv_auctiondetails_bidrecord;
	private CircularBeadImageView civ_auctiondetails_authorhead;
	private ImageView iv_auctiondetails_collect;
	private TextView tv_auctiondetails_username;
	private TextView tv_auctiondetails_desc;
	private TextView tv_auctiondetails_paynums;
	private TextView tv_auctiondetails_salenums;
	private TextView tv_auctiondetails_collectnums;
	private TextView tv_auctiondetails_showbid;
	private LinearLayout ll_auctiondetails_chat;
	public RelativeLayout rl_auctiondetails_bombut;
	private LinearLayout ll_auctiondetails_coll;
	private LinearLayout ll_auctiondetails_btmcomment;
	private LinearLayout ll_auctiondetails_morecomment;
	private RelativeLayout rl_no_comment;


	private ViewPager vp_auctiondetails_image;
	/**
	 * Null until the first details reply arrives, and replaced by each reload. Most click handlers
	 * check it for null before they use it.
	 */
	public AuctionDetailBean auctionDetails;
	private List<View> listView;
	/**
	 * Replaced by openWebSocket. Each reload reaches openSocketConnect again, and the old client
	 * is closed before the new one is created.
	 */
	public BidMWebSocketClient bidMWebSocketClient;
	/**
	 * Written by the bid click after validation, then read by the worker thread in
	 * sendBidRequestToServer as the price to send.
	 */
	private int bidPriceAuction;
	private Dialog bidDialog;
	private LinearLayout ll_bidrecord_domain;
	private ShowSharedDialog showSharedDialog;

	/**
	 * Raw times from the bean, copied in the RESPONSE_SUCCESS case before setViewContent runs.
	 * setViewContent and startCountDow compare them to decide the phase.
	 */
	private long startTime;
	private long serverTime;
	private long endTime;
	private List<String> picList;
	private LinearLayout ll_auctiondetails_paramsdomain;
	private List<CommentBean> commentList;
	private TextView tv_auctionsdetails_collgoodstext;
	public EditText et_auctiondetails_comment;
	public LinearLayout ll_bottom_domain;
	private RelativeLayout rl_sendcomment_domain;
	private TextView tv_agency_price;
	private View v_agency_botline;
	/**
	 * Also picks the admin details endpoint in loadServerData, hides the collect control in init,
	 * and goes out with every bid, proxy bid and deposit request.
	 */
	private int isAdmin;//0 不是管理员 1 管理员
	private TextView tv_goodsinfos_sendcomment;
	private TextView tv_goodsinfos_sendgoodscomment;
	private EditText et_auctiondetails_goodscomment;
	/**
	 * 倒计时
	 */
	private MCountDownTimerNew mCountDownTimerNew;


	/**
	 * What-codes for mHandler. Worker threads and the socket client post these so that view
	 * changes run on the thread that owns the handler, which is the main thread because the
	 * handler is built when the activity is constructed.
	 */
	private static final int AUTO_MOVE_PAGER=100;
	public static final int SUCCESS=101;
	public static final int RESPONSE_VIEWNUMS=102;
	public static final int RESPONSE_DEPOSITNUMS=103;
	public static final int RESPONSE_TIMEOFAUCTIONS=104;
	public static final int RESPONSE_UPDATEPROXY=105;
	private static final int GOODS_AUCTION_DONE = 106;
	public static final int ERROR = -1;
	public static final int NETWORK_ERROR = -2;
	private static final int RESPONSE_SUCCESS = 200;
	private static final int OPEN_SOCKET_SUCCESS = 201;
	private static final int COMMENTS_RESPONSE_SUCCESS = 202;
	private static final int NO_COMMENT = 404;
	public static final int AGENCY_SUCCESS = 2001;
	public static final int BID_SUCCESS = 2002;
	public static final int BID_FAIL = 4003;
	private CollectPersionUtils mCollectPersionUtils;
	private CommentUtils mCommentUtils;
	private RelativeLayout rl_auctiondetails_domain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auctiondetails);
		Intent intent = getIntent();
		// The code extra is the only way this screen learns which item to load; every request
		// below sends it.
		code = intent.getStringExtra("code");
		isAdmin = intent.getIntExtra("isAdmin",0);

		// Used only for keyboard detection. With a 2400 pixel height, keyHeight becomes 800.
		screenHeight = CommonUtils.getManageHeight(getWindowManager());
		keyHeight=screenHeight/3;

		initTitle();
		init();
		// true shows the wait dialog. The later reloads pass false, so they refresh quietly.
		loadServerData(true);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removing any pending message before scheduling a new one keeps a single auto-advance
		// chain, however often the activity resumes. Each AUTO_MOVE_PAGER run schedules the next
		// one 4000 ms later.
		mHandler.removeMessages(AUTO_MOVE_PAGER);
		mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
		// Lets onLayoutChange see keyboard-driven size changes of the root layout.
		rl_auctiondetails_domain.addOnLayoutChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown, the socket and the pager loop are stopped here, because each of them
		// would otherwise keep posting work to this activity.
		if (mCountDownTimerNew != null) {
			mCountDownTimerNew.cancel();
			mCountDownTimerNew = null;
		}
		if (bidMWebSocketClient != null) {
			bidMWebSocketClient.close();
		}
		mHandler.removeMessages(AUTO_MOVE_PAGER);
	}
	/**
	 *	连接websocket
	 */
	public void openWebSocket(){
		// The close, the construction and connect run on a fresh thread each time. Because the
		// previous client is closed and nulled first, at most one client is kept in the field.
		new Thread(){
			public void run(){
				if(bidMWebSocketClient != null){
					bidMWebSocketClient.close();
					bidMWebSocketClient = null;
				}
				bidMWebSocketClient = new BidMWebSocketClient();
				bidMWebSocketClient.connect();
			}
		}.start();
	}

	/**
	 * 初始化标题数据
	 */
	private void initTitle() {
		iv_auctiondetails_back = (ImageView) findViewById(R.id.iv_auctiondetails_back);
		iv_auctiondetails_back.setOnClickListener(this);
		iv_goodsdetail_showshare = (ImageView) findViewById(R.id.iv_goodsdetail_showshare);
		iv_goodsdetail_showshare.setOnClickListener(this);
	}

	/**
	 * 初始化视图
	 */
	private void init() {
		// The "config" preferences supply token, usercode and islogin to every request and
		// permission check on this screen.
		sp = CommonUtils.getSP(AuctionDetailsActivity.this, "config");
		hlv_auctiondetails_bidrecode = (HorizontialListView) findViewById(R.id.hlv_auctiondetails_bidrecode);
		llv_auctiondetails_comment = (MyListView) findViewById(R.id.llv_auctiondetails_comment);
		llv_auctiondetails_comment.setFocusable(false);
		vp_auctiondetails_image = (ViewPager) findViewById(R.id.vp_auctiondetails_image);
		tv_auctiondetails_title = (TextView) findViewById(R.id.tv_auctiondetails_title);
		tv_auctiondetails_range = (TextView) findViewById(R.id.tv_auctiondetails_range);
		tv_auctiondetails_goodsnum = (TextView) findViewById(R.id.tv_auctiondetails_goodsnum);
		tv_auctiondetails_params = (TextView) findViewById(R.id.tv_auctiondetails_params);
		tv_auctiondetails_currstatus = (TextView) findViewById(R.id.tv_auctiondetails_currstatus);
		tv_auctiondetails_pricetag = (TextView) findViewById(R.id.tv_auctiondetails_pricetag);
		tv_auctiondetails_price = (TextView) findViewById(R.id.tv_auctiondetails_price);
		ll_auctiondetails_timedomain = (LinearLayout) findViewById(R.id.ll_auctiondetails_timedomain);
		pv_auctiondetails_time = (ProgressBar) findViewById(R.id.pv_auctiondetails_time);
		tv_auctiondetails_statusstr = (TextView) findViewById(R.id.tv_auctiondetails_statusstr);
		tv_countdown_day = (TextView) findViewById(R.id.tv_countdown_day);
		tv_countdown_daystr = (TextView) findViewById(R.id.tv_auctiondetails_daystr);
		tv_countdown_hour = (TextView) findViewById(R.id.tv_countdown_hour);
		tv_countdown_hourstr = (TextView) findViewById(R.id.tv_auctiondetails_hourstr);
		tv_countdown_minute = (TextView) findViewById(R.id.tv_countdown_minute);
		tv_countdown_minstr = (TextView) findViewById(R.id.tv_auctiondetails_minstr);
		tv_countdown_second = (TextView) findViewById(R.id.tv_countdown_second);
		tv_countdown_secstr = (TextView) findViewById(R.id.tv_auctiondetails_secstr);
		tv_auctiondetails_initprice = (TextView) findViewById(R.id.tv_auctiondetails_initprice);
		tv_auctiondetails_bidrecord = (TextView) findViewById(R.id.tv_auctiondetails_bidrecord);
		ll_auctiondetails_paramsdomain = (LinearLayout) findViewById(R.id.ll_auctiondetails_paramsdomain);
		civ_auctiondetails_authorhead = (CircularBeadImageView) findViewById(R.id.civ_auctiondetails_authorhead);
		civ_auctiondetails_authorhead.setOnClickListener(this);
		iv_auctiondetails_collect = (ImageView) findViewById(R.id.iv_auctiondetails_collect);
		iv_auctiondetails_collect.setOnClickListener(this);
		tv_auctiondetails_username = (TextView) findViewById(R.id.tv_auctiondetails_username);
		tv_auctiondetails_desc = (TextView) findViewById(R.id.tv_auctiondetails_desc);
		tv_auctiondetails_paynums = (TextView) findViewById(R.id.tv_auctiondetails_paynums);
		tv_auctiondetails_salenums = (TextView) findViewById(R.id.tv_auctiondetails_salenums);
		tv_auctiondetails_collectnums = (TextView) findViewById(R.id.tv_auctiondetails_collectnums);
		rl_auctiondetails_bombut = (RelativeLayout) findViewById(R.id.rl_auctiondetails_bombut);
		ll_bottom_domain=(LinearLayout) findViewById(R.id.ll_bottom_domain);
		rl_auctiondetails_domain = (RelativeLayout) findViewById(R.id.rl_auctiondetails_domain);
		tv_agency_price=(TextView) findViewById(R.id.tv_agency_price);
		v_agency_botline=findViewById(R.id.v_agency_botline);
		tv_auctiondetails_showbid=(TextView) findViewById(R.id.tv_auctiondetails_showbid);
		tv_auctiondetails_showbid.setOnClickListener(this);
		
		ll_auctiondetails_chat = (LinearLayout) findViewById(R.id.ll_auctiondetails_chat);
		ll_auctiondetails_chat.setOnClickListener(this);
		ll_auctiondetails_coll = (LinearLayout) findViewById(R.id.ll_auctiondetails_coll);
		ll_auctiondetails_coll.setOnClickListener(new MCollectOnClickListener());

		//底部评论
		ll_auctiondetails_btmcomment = (LinearLayout) findViewById(R.id.ll_auctiondetails_btmcomment);
		ll_auctiondetails_btmcomment.setOnClickListener(this);
		tv_auctionsdetails_collgoodstext = (TextView) findViewById(R.id.tv_auctionsdetails_collgoodstext);
		ll_auctiondetails_morecomment = (LinearLayout) findViewById(R.id.ll_auctiondetails_morecomment);
		ll_auctiondetails_morecomment.setOnClickListener(this);
		rl_no_comment = (RelativeLayout) findViewById(R.id.rl_no_comment);
		et_auctiondetails_comment = (EditText) findViewById(R.id.et_auctiondetails_comment);
		tv_goodsinfos_sendcomment = (TextView) findViewById(R.id.tv_goodsinfos_sendcomment);
		tv_goodsinfos_sendcomment.setOnClickListener(this);
		tv_goodsinfos_sendgoodscomment = (TextView) findViewById(R.id.tv_goodsinfos_sendgoodscomment);
		tv_goodsinfos_sendgoodscomment.setOnClickListener(this);
		et_auctiondetails_goodscomment = (EditText) findViewById(R.id.et_auctiondetails_goodscomment);
		rl_sendcomment_domain=(RelativeLayout) findViewById(R.id.rl_sendcomment_domain);

		//服务保障
		rl_blbzhi = (RelativeLayout) findViewById(R.id.rl_blbzhi);
		rl_by = (RelativeLayout) findViewById(R.id.rl_by);
		rl_auctiondetails_blbz = (RelativeLayout) findViewById(R.id.rl_auctiondetails_blbz);
		rl_auctiondetails_blbz.setOnClickListener(this);
		rl_bthh = (RelativeLayout) findViewById(R.id.rl_bthh);
		rl_bthh.setOnClickListener(this);
		RelativeLayout rl_pmgz = (RelativeLayout) findViewById(R.id.rl_pmgz);
		rl_pmgz.setOnClickListener(this);
		rl_bzj = (RelativeLayout) findViewById(R.id.rl_bzj);
		rl_bzj.setOnClickListener(this);
		rl_qtpp = (RelativeLayout) findViewById(R.id.rl_qtpp);
		rl_qtpp.setOnClickListener(this);

		// Admins never see the collect control, so MCollectOnClickListener cannot be triggered for
		// them.
		if(isAdmin == 1){//管理员
			ll_auctiondetails_coll.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化拍卖商品详情
	 */
	private void setViewContent() {
		// Runs after every details reply, so the pager pages are rebuilt from scratch. The
		// AUTO_MOVE_PAGER case uses the size of this list to wrap around.
		listView = new ArrayList<View>();
		initViewPagerImg();
		vp_auctiondetails_image.setAdapter(new GoodsDetailBannerAdapter(this,
				listView, picList));
		tv_auctiondetails_title.setText(auctionDetails.getTitle());
		tv_auctiondetails_params.setText(auctionDetails.getDesc());
		tv_auctiondetails_initprice.setText("起拍价："+auctionDetails.getStartPrice());
		// A matching service name only makes its row visible. Nothing here hides a row, so a row
		// shown once stays shown across reloads.
		if(auctionDetails.getServices() != null && auctionDetails.getServices().size() > 0){
			for (int i = 0; i < auctionDetails.getServices().size(); i++) {
				if("宝隆保真".equals(auctionDetails.getServices().get(i))){
					rl_auctiondetails_blbz.setVisibility(View.VISIBLE);
				}else if("宝隆保值".equals(auctionDetails.getServices().get(i))){
					rl_blbzhi.setVisibility(View.VISIBLE);
				}else if("包退换货".equals(auctionDetails.getServices().get(i))){
					rl_bthh.setVisibility(View.VISIBLE);
				}
			}
		}
		// Freight and bail price arrive as strings and are parsed as doubles. A value of exactly 0
		// reveals the rl_by or the rl_bzj row.
		if(Double.valueOf(auctionDetails.getFreight()) == 0){
			rl_by.setVisibility(View.VISIBLE);
		}
		if(Double.valueOf(auctionDetails.getBailPrice()) == 0){
			rl_bzj.setVisibility(View.VISIBLE);
		}
		// The phase comes from the server time in the reply, not the device clock. With start
		// 1000, end 4600 and server 2800 the bidding branch runs; server 900 selects the preview
		// branch; server 4600 selects the ended branch, because the end is exclusive.
		if(startTime <= serverTime && serverTime <endTime){//未结束
			action="actioning";
			tv_auctiondetails_currstatus.setTextColor(0xFFFB4747);
			tv_auctiondetails_pricetag.setTextColor(0xFFFB4747);
			tv_auctiondetails_price.setTextColor(0xFFFB4747);
			tv_auctiondetails_statusstr.setTextColor(0xFFFB4747);
			tv_countdown_daystr.setTextColor(0xFFFB4747);
			tv_countdown_hourstr.setTextColor(0xFFFB4747);
			tv_countdown_minstr.setTextColor(0xFFFB4747);
			tv_countdown_secstr.setTextColor(0xFFFB4747);
			tv_countdown_day.setTextColor(0xFFFB4747);
			tv_countdown_hour.setTextColor(0xFFFB4747);
			tv_countdown_minute.setTextColor(0xFFFB4747);
			tv_countdown_second.setTextColor(0xFFFB4747);
			tv_auctiondetails_statusstr.setText("距结束");
			tv_auctiondetails_currstatus.setText("正在拍卖");
			tv_auctiondetails_price.setText(auctionDetails.getCurrentPrice());
			pv_auctiondetails_time.setProgressDrawable(getResources().getDrawable(R.drawable.goodstime_start_progressbar));
			// The bar's maximum is the whole auction span and its progress is the time elapsed on
			// the server clock. With start 1000, end 4600 and server 2800, max is 3600 and
			// progress is 1800, so the bar is half full.
			pv_auctiondetails_time.setMax(Integer.parseInt(String.valueOf(endTime)) - Integer.parseInt(String.valueOf(startTime)));
			pv_auctiondetails_time.setProgress(Integer.parseInt(String.valueOf(serverTime)) - Integer.parseInt(String.valueOf(startTime)));
			// A timer is started only when none exists, so reloads during the same phase don't
			// stack timers. setGoodsStage nulls the field, which lets the next reload start one
			// for the new phase.
			if(mCountDownTimerNew == null){
				startCountDow();
			}

		}else if(startTime > serverTime){//未开始
			action="browse";
			tv_auctiondetails_currstatus.setTextColor(0xFF63B0A8);
			tv_auctiondetails_pricetag.setTextColor(0xFF63B0A8);
			tv_auctiondetails_price.setTextColor(0xFF63B0A8);
			tv_auctiondetails_statusstr.setTextColor(0xFF63B0A8);
			tv_countdown_daystr.setTextColor(0xFF63B0A8);
			tv_countdown_hourstr.setTextColor(0xFF63B0A8);
			tv_countdown_minstr.setTextColor(0xFF63B0A8);
			tv_countdown_secstr.setTextColor(0xFF63B0A8);
			tv_countdown_day.setTextColor(0xFF63B0A8);
			tv_countdown_hour.setTextColor(0xFF63B0A8);
			tv_countdown_minute.setTextColor(0xFF63B0A8);
			tv_countdown_second.setTextColor(0xFF63B0A8);

			tv_auctiondetails_statusstr.setText("距开始");
			tv_auctiondetails_currstatus.setText("正在预展");
			tv_auctiondetails_price.setText(auctionDetails.getStartPrice());
			pv_auctiondetails_time.setProgressDrawable(getResources().getDrawable(R.drawable.goodstime_start_progressbar));
			if(mCountDownTimerNew == null){
				startCountDow();
			}
		}else if(serverTime >= endTime){//已结束
			action="over";
			// The ended phase has no countdown: the time row is hidden, and the bid button is
			// disabled and relabelled.
			ll_auctiondetails_timedomain.setVisibility(View.GONE);
			tv_auctiondetails_currstatus.setTextColor(0xFFA4A4A4);
			tv_auctiondetails_pricetag.setTextColor(0xFFA4A4A4);
			tv_auctiondetails_price.setTextColor(0xFFA4A4A4);
			tv_auctiondetails_currstatus.setText("已结束");
			tv_auctiondetails_price.setText(auctionDetails.getCurrentPrice());
			tv_auctiondetails_showbid.setEnabled(false);
			tv_auctiondetails_showbid.setText("已结束");
		}

		// The bid record adapter is created only when there are records. This is why the SUCCESS
		// case builds a new adapter when the first bid arrives on an empty list.
		priceRecoreList = auctionDetails.getPriceRecoreList();
		if(priceRecoreList != null && priceRecoreList.size() > 0){
			tv_auctiondetails_bidrecord.setText("出价记录");
			bidRecordAdapter = new BidRecordAdapter(this, priceRecoreList);
			hlv_auctiondetails_bidrecode.setAdapter(bidRecordAdapter);
			highPriceNow =auctionDetails.getCurrentPrice();
		}else{
			tv_auctiondetails_bidrecord.setText("暂无出价记录");
			hlv_auctiondetails_bidrecode.setVisibility(View.GONE);
			highPriceNow =auctionDetails.getStartPrice();
		}
		//加价幅度
		if(Integer.parseInt(auctionDetails.getCurrentPrice()) < 10000){
			tv_auctiondetails_range.setText("加价幅度￥100");
		}else if(Integer.parseInt(auctionDetails.getCurrentPrice()) < 100000){
			tv_auctiondetails_range.setText("加价幅度￥1000");
		}else if(Integer.parseInt(auctionDetails.getCurrentPrice()) >= 100000){
			tv_auctiondetails_range.setText("加价幅度￥10000");
		}
		//商品属性，可能有多个
		ll_auctiondetails_paramsdomain.removeAllViews();
		// The container is emptied first so a reload doesn't append a second copy. Each attribute
		// gets one centred grey TextView, and all of them share one LayoutParams with a 15 dp top
		// margin.
		if(auctionDetails.getAttr() != null && auctionDetails.getAttr().size() > 0){
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, CommonUtils.dip2px(this, 15), 0, 0);
			for (int i = 0; i < auctionDetails.getAttr().size(); i++) {
				String attr = auctionDetails.getAttr().get(i);
				TextView newTv = new TextView(this);
				newTv.setGravity(Gravity.CENTER_HORIZONTAL);
				newTv.setLayoutParams(lp);
				newTv.setTextColor(0xFFA4A4A4);
				newTv.setTextSize(11);
				newTv.setText(attr);
				ll_auctiondetails_paramsdomain.addView(newTv);
			}
		}

		//初始化用户信息
		imageLoader.displayImage(auctionDetails.getAvatar(),
				civ_auctiondetails_authorhead);
		// isFollow 1 shows the followed icon. The follow click below flips both this flag and the
		// icon after the server confirms.
		if(auctionDetails.getIsFollow() == 1){
			iv_auctiondetails_collect.setBackgroundResource(R.drawable.follow1);
		}else{
			iv_auctiondetails_collect.setBackgroundResource(R.drawable.follow);
		}
		
		if(auctionDetails.getIsCollection()==1){
			tv_auctionsdetails_collgoodstext.setText("已收藏");
		}else{
			tv_auctionsdetails_collgoodstext.setText("收藏");
		}
		tv_auctiondetails_username.setText(auctionDetails.getUserName());
		tv_auctiondetails_desc.setText(auctionDetails.getSignature());
		tv_auctiondetails_paynums.setText("在买作品"+100);
		tv_auctiondetails_salenums.setText("在拍作品"+auctionDetails.getProductNum());
		tv_auctiondetails_collectnums.setText("关注人数"+auctionDetails.getFollowNum());
		// Requests a fresh socket payload on every rebuild, which in turn replaces the socket
		// client.
		openSocketConnect();

	}

	/**
	 * 设置倒计时显示数字
	 * @param diffDateDHMS
	 */
	@Override
	public void setTextCountdown(String[] diffDateDHMS) {
		// Expects at least four entries, in the order days, hours, minutes, seconds.
		tv_countdown_day.setText(diffDateDHMS[0]);
		tv_countdown_hour.setText(diffDateDHMS[1]);
		tv_countdown_minute.setText(diffDateDHMS[2]);
		tv_countdown_second.setText(diffDateDHMS[3]);
	}

	@Override
	public void setGoodsStage() {
		// Called through CountTimerInterface. The timer field is nulled before the reload so that
		// setViewContent, finding null, starts a new countdown for whatever phase the new server
		// time falls in.
		mCountDownTimerNew = null;
		loadServerData(false);
	}

	/**
	 * 开启倒计时
	 */
	private void startCountDow(){
		// While bidding is open it counts down to the end; before the start it counts down to the
		// start; after the end it starts nothing. The digits are filled in at once, and the timer
		// then ticks every 1000 ms. It uses the string times formatted in the RESPONSE_SUCCESS
		// case.
		if(startTime <= serverTime && serverTime <endTime){//未结束
			String[] diffDateDHMS = DateTimeUtils.getDiffDateDHMS(endTimeStr,serverTimeStr);
			setTextCountdown(diffDateDHMS);
			mCountDownTimerNew=new MCountDownTimerNew(DateTimeUtils.getDiffDateMills(endTimeStr,serverTimeStr), 1000);
			mCountDownTimerNew.setCountTimerInterface(this);
			mCountDownTimerNew.start();
		}else if(startTime > serverTime){//未开始
			String[] diffDateDHMS = DateTimeUtils.getDiffDateDHMS(startTimtStr,serverTimeStr);
			setTextCountdown(diffDateDHMS);
			mCountDownTimerNew=new MCountDownTimerNew(DateTimeUtils.getDiffDateMills(startTimtStr, serverTimeStr), 1000);
			mCountDownTimerNew.setCountTimerInterface(this);
			mCountDownTimerNew.start();
		}
	}
	/**
	 * Formatted by DateTimeUtils.getStrTime in the RESPONSE_SUCCESS case, before setViewContent
	 * can reach startCountDow, which is their only reader.
	 */
	private String startTimtStr;
	private String endTimeStr;
	private String serverTimeStr;

	/**
	 * 初始化拍卖图片
	 */
	private void initViewPagerImg() {
		// Builds one ImageView per thumb in the same order as picList, so the banner adapter's
		// page index matches the URL index. listView must already have been created by
		// setViewContent.
		picList = new ArrayList<String>();
		for (int i = 0; i < auctionDetails.getThumb().size(); i++) {
			ImageView iv_goodsdetail_img = new ImageView(AuctionDetailsActivity.this);
			ImageLoader.getInstance().displayImage(
					auctionDetails.getThumb().get(i).getImages(),
					iv_goodsdetail_img);
			listView.add(iv_goodsdetail_img);
			picList.add(auctionDetails.getThumb().get(i).getImages());
		}
	}

	/**
	 * 加载商品详情数据
	 */
	private void loadServerData(final boolean isShowWait) {
		// A result of 0 means no network. In that case only a toast is shown and no request is
		// made.
		if(CommonUtils.isNetworkAvailable(this) == 0){
			CommonUtils.showToast(this, "无网络", 0);
		}else{
			if(isShowWait){
			CommonUtils.startDialog(this,"请稍后.");	
			}
			
			new Thread(){
				public void run(){
					JSONObject jsonParams = new JSONObject();
					StringEntity stringEntiry;
					try {
						jsonParams.put("code", code);
						jsonParams.put("token", sp.getString("token", ""));
						stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						String url="";
						// Admins read the item from productOldInfo; everyone else uses
						// productInfo. The request body is the same JSON with code and token.
						if(isAdmin == 1){//管理员
							url = ServerUrlUtils.productOldInfo;
						}else{
							url = ServerUrlUtils.productInfo;
						}
						CommonUtils.loadData(AuctionDetailsActivity.this, HttpMethod.POST, url,params, new RequestCallBack<String>(){
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								ResponseInfo<String> resultInfo = info;
								if(!TextUtils.isEmpty(resultInfo.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(resultInfo.result);
									if (resultJb != null) {
										try {
											// On success the wait dialog stays up; the
											// RESPONSE_SUCCESS case closes it on the main thread.
											// Error replies close it here and show the server's
											// errorMsg.
											if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
												auctionDetails = ResponseParser.responseParse2AuctionDetails(AuctionDetailsActivity.this, resultJb);
												mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(AuctionDetailsActivity.this, resultJb.getString("errorMsg"), 1);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}else{
										CommonUtils.stopDialog();
										CommonUtils.showToast(AuctionDetailsActivity.this, "信息获取失败，请稍后再试.", 1);
									}
								}
							}

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(AuctionDetailsActivity.this, "网络无响应，请稍后再试.", 1);
							}
						});
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}
			}.start();
		}

	}
	/**
	 * 连接socket
	 */
	private void openSocketConnect(){
		// Does nothing when there is no network, so the screen still works without live bid
		// updates.
		if(CommonUtils.isNetworkAvailable(this) != 0){

			new Thread(){
				public void run(){
					JSONObject jsonParams = new JSONObject();
					StringEntity stringEntiry;
					try {
						jsonParams.put("code", code);
						jsonParams.put("token", sp.getString("token", ""));
						stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(AuctionDetailsActivity.this, HttpMethod.POST, ServerUrlUtils.open,params, new RequestCallBack<String>(){
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								ResponseInfo<String> resultInfo = info;
								if(!TextUtils.isEmpty(resultInfo.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(resultInfo.result);
									if (resultJb != null) {
										try {
											// Only the reply's data object, turned into a string,
											// is passed on. It becomes dataStr in the
											// OPEN_SOCKET_SUCCESS case.
											if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
												Message msg = mHandler.obtainMessage();
												msg.obj = resultJb.getJSONObject("data").toString();
												msg.what=OPEN_SOCKET_SUCCESS;
												mHandler.sendMessage(msg);

											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(AuctionDetailsActivity.this, resultJb.getString("errorMsg"), 1);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}else{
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
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}
			}.start();
		}
	}
	/**
	 * 发布评论后重新刷新评论数据
	 * @param dynamiccode
	 */
	private void loadComment2Server(final String dynamiccode ){
		// Called after the details load and after each comment is sent. The body names the item as
		// dynamiccode with dynamictype 0, the same type the comment list screen receives.
		if(CommonUtils.isNetworkAvailable(this) !=0){

			new Thread(){
				public void run(){
					JSONObject jsonParams = new JSONObject();
					StringEntity stringEntiry;
					try {
						jsonParams.put("dynamiccode", dynamiccode);
						jsonParams.put("dynamictype", 0);
						jsonParams.put("token", sp.getString("token", ""));
						stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(AuctionDetailsActivity.this, HttpMethod.POST, ServerUrlUtils.comments,params, new RequestCallBack<String>(){
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								ResponseInfo<String> resultInfo = info;
								if(!TextUtils.isEmpty(resultInfo.result)) {

									JSONObject resultJb = ResponseParser.responseParse2JSONObject(resultInfo.result);
									if (resultJb != null) {
										try {
											if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
												// A total of 0 selects the "no comment" layout
												// instead of parsing a list. Otherwise commentList
												// is replaced before the handler builds the adapter
												// from it.
												if(resultJb.getInt("total") == 0){
													mHandler.sendEmptyMessage(NO_COMMENT);
												}else{
													commentList = ResponseParser.responseParse2CommentList(AuctionDetailsActivity.this, resultJb);
													mHandler.sendEmptyMessage(COMMENTS_RESPONSE_SUCCESS);
												}
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(AuctionDetailsActivity.this, resultJb.getString("errorMsg"), 1);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}else{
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
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}
			}.start();
		}
	}

	/**
	 * 商品竞拍后回传服务端数据——竞拍信息数据
	 */
	public class BidMWebSocketClient extends MWebSocketClientModle {

		@Override
		public String sendServerRequest() {
			// The field is read each time this is called, so it returns whatever payload the
			// latest OPEN_SOCKET_SUCCESS stored.
			return dataStr;
		}

		@Override
		public JSONObject getServerMessage(String message) {
			// Sorts each socket message by its type field and posts a handler message for it. If a
			// message is not valid JSON or has no type, the exception is printed and the method
			// returns the parsed object or null.
			JSONObject json=null;
			try {
				json = new JSONObject(message);
				Message msg = mHandler.obtainMessage();
				// An "auction" message reports one bid. A successful errorNo posts the whole
				// object as SUCCESS; any other errorNo posts its errorMsg text as ERROR.
				if("auction".equals(json.getString("type"))){
					if(json !=null && json.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
						msg.what=SUCCESS;
						msg.obj=json;
						mHandler.sendMessage(msg);
						return json;
					}else if(json !=null && json.getInt("errorNo") != ServerUrlUtils.ERRNO_SUCCESS){//错误信息
						msg.what=ERROR;
						msg.obj = json.getString("errorMsg");
						mHandler.sendMessage(msg);
						return json;
					}else{
						msg.what=NETWORK_ERROR;
						mHandler.sendMessage(msg);
					}
				}else if("getViewNums".equals(json.getString("type"))){//观看人数
					// The three count messages post their number field as an Integer in msg.obj.
					msg.what=RESPONSE_VIEWNUMS;
					msg.obj = json.getInt("number");
					mHandler.sendMessage(msg);
				}else if("getDepositNums".equals(json.getString("type"))){//参与人数
					msg.what=RESPONSE_DEPOSITNUMS;
					msg.obj = json.getInt("number");
					mHandler.sendMessage(msg);
				}else if("getAuctionNums".equals(json.get("type"))){//竞拍次数
					msg.what=RESPONSE_TIMEOFAUCTIONS;
					msg.obj = json.getInt("number");
					mHandler.sendMessage(msg);
				}else if("updateProxy".equals(json.get("type"))){//代理出价信息更新
					// Proxy updates and order info are posted as the whole JSON object, which the
					// handler reads by key.
					msg.what=RESPONSE_UPDATEPROXY;
					msg.obj = json;
					mHandler.sendMessage(msg);
				}else if("orderInfo".equals(json.get("type"))){//成交后订单信息
					msg.what=GOODS_AUCTION_DONE;
					msg.obj = json;
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}
	}

	public static final int NETWORK_FAIL = 4004;
	private RelativeLayout rl_blbzhi;
	private RelativeLayout rl_by;
	private RelativeLayout rl_auctiondetails_blbz;
	private RelativeLayout rl_bthh;
	private RelativeLayout rl_bzj;
	private RelativeLayout rl_qtpp;
	private BidRecordAdapter bidRecordAdapter;
	
	/**
	 * Handles every message code posted by the worker threads, the HTTP callbacks and the socket
	 * client, and applies each result to the views on the main thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ERROR://发生错误
				String errorMessage = (String) msg.obj;
				CommonUtils.showToast(AuctionDetailsActivity.this,errorMessage, 1);
				break;
			case NETWORK_ERROR://网络问题
				CommonUtils.showToast(AuctionDetailsActivity.this,"网络连接错误",1);
				break;
			case AUTO_MOVE_PAGER:
				if (listView != null) {
					int totalcount = listView.size();
					int currentItem = vp_auctiondetails_image.getCurrentItem();
					// Wraps back to the first page after the last one: with 3 images, page 2 goes
					// to page 0. The chain continues only while listView is set.
					int i = currentItem + 1 == totalcount ? 0 : currentItem + 1;
					vp_auctiondetails_image.setCurrentItem(i, true);
					sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
				}
				break;
			case SUCCESS://竞拍返回成功
				// Builds a record from username, increase, price and pic. The "bid succeeded"
				// toast is shown only when the bid's user_code matches the stored usercode, so
				// bids from other viewers update the list silently.
				JSONObject json = (JSONObject) msg.obj;
				try {
					PriceRecordBean mPriceRecordBean = new PriceRecordBean();
					mPriceRecordBean.setUsername(json.getString("username"));
					mPriceRecordBean.setIncrease(json.getInt("increase"));
					mPriceRecordBean.setPrice(json.getInt("price"));
					mPriceRecordBean.setAvatar(json.getString("pic"));

					if(json.getString("user_code").equals(sp.getString("usercode", ""))){
						CommonUtils.showToast(AuctionDetailsActivity.this, "出价成功", 1);
					}
					// The new price becomes the baseline for the bid checks, and the increment
					// label is recomputed with the same thresholds as setViewContent: 12000 shows
					// ¥1000.
					highPriceNow=mPriceRecordBean.getPrice()+"";
					if(Integer.parseInt(highPriceNow) < 10000){
						tv_auctiondetails_range.setText("加价幅度￥100");
					}else if(Integer.parseInt(highPriceNow) < 100000){
						tv_auctiondetails_range.setText("加价幅度￥1000");
					}else if(Integer.parseInt(highPriceNow) >= 100000){
						tv_auctiondetails_range.setText("加价幅度￥10000");
					}
					tv_auctiondetails_price.setText(highPriceNow);
					tv_auctiondetails_bidrecord.setText("出价记录");
					hlv_auctiondetails_bidrecode.setVisibility(View.VISIBLE);
					
					// The new record is inserted at index 0 so the newest bid comes first. When
					// the list was null or empty, no adapter existed yet, so a list and an adapter
					// are created here.
					if(priceRecoreList !=null && priceRecoreList.size()>0){
						priceRecoreList.add(0, mPriceRecordBean);
						bidRecordAdapter.notifyDataSetChanged();
					}else{
						priceRecoreList = new ArrayList<PriceRecordBean>();
						priceRecoreList.add(0, mPriceRecordBean);
						bidRecordAdapter = new BidRecordAdapter(AuctionDetailsActivity.this,priceRecoreList);
						hlv_auctiondetails_bidrecode.setAdapter(bidRecordAdapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case RESPONSE_UPDATEPROXY:
				JSONObject updateProxy = (JSONObject) msg.obj;
				String currHighPriceUCode;
				String currHighPriceNote;
				try {
					currHighPriceUCode = updateProxy.getString("user_code");
					currHighPriceNote = updateProxy.getString("errorMsg");
					// Acts only when the update names the current user. It then removes the proxy
					// price line, enables the bid button again and reloads, so the button label is
					// recomputed from the server's proxy state.
					if(currHighPriceUCode.equals(sp.getString("usercode", ""))){//当前出价人为自己时
						tv_agency_price.setVisibility(View.GONE);
						v_agency_botline.setVisibility(View.GONE);
						tv_auctiondetails_showbid.setEnabled(true);
						loadServerData(false) ;
						CommonUtils.showToast(AuctionDetailsActivity.this, currHighPriceNote, 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESPONSE_SUCCESS:
				// The wait dialog from the first load closes here. The comment request goes out
				// before the views are filled, and runs in parallel with them.
				CommonUtils.stopDialog();
				loadComment2Server(auctionDetails.getCode());//发送请求为获取商品详情的评论
				// Times and their string forms have to be set before setViewContent, because
				// setViewContent and startCountDow read them.
				startTime = auctionDetails.getStartTime();
				startTimtStr = DateTimeUtils.getStrTime(startTime);
				endTime = auctionDetails.getEndTime();
				endTimeStr = DateTimeUtils.getStrTime(endTime);
				serverTime = auctionDetails.getServerTime();
				serverTimeStr = DateTimeUtils.getStrTime(serverTime);
				
				// The bid button label is also the state that onClick checks: "交保证金" starts the
				// deposit flow, "出价" opens the bid dialog, and "已代理" comes with a disabled button.
				// Changing these strings changes what a tap does.
				int isDeposit = auctionDetails.getIsDeposit();
				if(isDeposit ==1){
					int isProxy = auctionDetails.getIsProxy();
					String proxyPrice = auctionDetails.getProxyPrice();
					if(isProxy == 1){
						tv_auctiondetails_showbid.setEnabled(false);
						tv_auctiondetails_showbid.setText("已代理");
						tv_agency_price.setText(new StringBuilder("代理出价（￥").append(proxyPrice).append(")")
								.toString());
						tv_agency_price.setVisibility(View.VISIBLE);
						v_agency_botline.setVisibility(View.VISIBLE);
					}else{
						tv_auctiondetails_showbid.setText("出价");
					}
				}else{
					tv_auctiondetails_showbid.setText("交保证金");
				}
				
				setViewContent();
				break;
			case OPEN_SOCKET_SUCCESS://连接webscoket成功
				dataStr = (String) msg.obj;
				// An empty payload means no socket is opened, so live bid updates stay off until a
				// later reload brings a payload.
				if(!TextUtils.isEmpty(dataStr)){
					openWebSocket();
				}
				break;
			case COMMENTS_RESPONSE_SUCCESS://服务端返回的评论
				// Shows the "more" link and replaces the comment adapter with the freshly parsed
				// list.
				CommonUtils.stopDialog();
				ll_auctiondetails_morecomment.setVisibility(View.VISIBLE);
				llv_auctiondetails_comment.setAdapter(new CommentAdapter(AuctionDetailsActivity.this,commentList,"auction"));
				break;

			case NO_COMMENT://没有评论
				// Hides the "more" link and shows the placeholder shown when there are no
				// comments.
				ll_auctiondetails_morecomment.setVisibility(View.GONE);
				rl_no_comment.setVisibility(View.VISIBLE);

				break;
				
			// A successful proxy bid is relayed to the open socket as the server's auctionData. The
			// details are then reloaded so that the proxy state shows.
			case AGENCY_SUCCESS://代理出价成功
				CommonUtils.stopDialog();
				CommonUtils.showToast(AuctionDetailsActivity.this, "代理成功", 1);
				String auctionData = (String) msg.obj;
				if (bidMWebSocketClient != null && bidMWebSocketClient.isOpen()) {
					bidMWebSocketClient.send(auctionData);
				}
				loadServerData(false) ;
				// Assumes the bid dialog exists, which is true because proxy bids are only sent
				// from inside it.
				bidDialog.dismiss();
				break;
			case BID_SUCCESS://出价成功
				// The dialog's bid button is reset before the data is relayed, so the user can bid
				// again once the dialog is reopened.
				bt_dialog_bid.setEnabled(true);
				bt_dialog_bid.setText("出价");
				pb_wait.setVisibility(View.GONE);
				// A direct bid is confirmed to other viewers only by sending the returned
				// auctionData through the socket, when it is open. The list updates when the
				// socket echoes it back as an "auction" message.
				String dataSocketStr = (String) msg.obj;
				if (bidMWebSocketClient != null && bidMWebSocketClient.isOpen()) {
					bidMWebSocketClient.send(dataSocketStr);
				}
				bidDialog.dismiss();
				break;
			case BID_FAIL:
				// A rejected bid keeps the dialog open with the price still entered, so the user
				// can adjust it and try again.
				bt_dialog_bid.setEnabled(true);
				bt_dialog_bid.setText("出价");
				pb_wait.setVisibility(View.GONE);
				String errMsg = (String) msg.obj;
				CommonUtils.showToast(AuctionDetailsActivity.this, errMsg, 1);
				break;
			case NETWORK_FAIL://网络无响应
				bt_dialog_bid.setEnabled(true);
				bt_dialog_bid.setText("出价");
				pb_wait.setVisibility(View.GONE);
				CommonUtils.showToast(AuctionDetailsActivity.this, "网络无响应，请稍后再试.", 1);
				break;
			default:
				break;
			}
		};
	};
	
	
	@Override
	public void onClick(View v) {
		// The bid, comment, follow, chat and share actions all read auctionDetails. The chat,
		// profile, bid, follow, comment send and share cases break out while it is null, and the
		// comment list case checks it before starting.
		switch (v.getId()) {
		case R.id.ll_auctiondetails_chat:
			// Controls that need the item do nothing until its details have arrived.
			if(auctionDetails == null) break;
			Intent intent = new Intent(AuctionDetailsActivity.this, ChatActivity.class);
			intent.putExtra("userId", auctionDetails.getUserCode());
			intent.putExtra("userName", auctionDetails.getUserName());
			startActivity(intent);
			break;
			
		case R.id.ll_auctiondetails_btmcomment:
		case R.id.ll_auctiondetails_morecomment:
			Intent intentPL = new Intent(AuctionDetailsActivity.this, CommentListActivity.class);
			// The comment list opens only once the item code is known. It receives the code, type
			// 0 and the seller's user code as the one to address.
			if(auctionDetails != null && !TextUtils.isEmpty(auctionDetails.getCode())){
				intentPL.putExtra("dynamiccode",auctionDetails.getCode());
				intentPL.putExtra("dynamictype",0);
				intentPL.putExtra("sendCode",auctionDetails.getUserCode());
				startActivity(intentPL);
				overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
			}
			
			break;
		case R.id.iv_auctiondetails_back:
			// Uses the right-side animations, the opposite of the left-side ones used when opening
			// screens from here.
			this.finish();
			overridePendingTransition(R.anim.tran_right_in,R.anim.tran_right_out);
			break;
		case R.id.tv_auctiondetails_showbid:
				if(auctionDetails == null) break;
				// A user cannot bid on or pay the deposit for their own item; the stored usercode
				// is compared with the seller's.
				if(sp.getString("usercode", "").equals(auctionDetails.getUserCode())){
					CommonUtils.showToast(AuctionDetailsActivity.this, "您不能对自己发布的产品进行操作", 1);
				}else{
					// The deposit flow needs a login. A logged-out user gets the login dialog
					// instead.
					if(tv_auctiondetails_showbid.getText().toString().equals("交保证金")){
						if(sp.getBoolean("islogin", false)){
							commintBailToPay();
						}else{
							CommonUtils.loginDialog(AuctionDetailsActivity.this);
						}
					}else if(tv_auctiondetails_showbid.getText().toString().equals("出价")){
						// The dialog is built once and kept. Later taps only call show, so the
						// views and listeners set up here are reused.
						if(bidDialog==null){
							bidDialog=CommonUtils.getBottomDialog(
									AuctionDetailsActivity.this,
									R.layout.dialog_bid);

							ll_bidrecord_domain=(LinearLayout) bidDialog.findViewById(R.id.ll_bidrecord_domain);
							//减少梯度
							TextView tv_bidladder_minus=(TextView) bidDialog.findViewById(R.id.tv_bidladder_minus);
							//增加梯度
							TextView tv_bidladder_add=(TextView) bidDialog.findViewById(R.id.tv_bidladder_add);
							//出价
							et_bid_price_auction = (EditText) bidDialog.findViewById(R.id.et_bid_price_auction);
							// The price field is prefilled with the current high price only when
							// the dialog is built. When it is reopened, the field keeps what was
							// last entered.
							et_bid_price_auction.setText(highPriceNow);
							//代理出价
							Button bt_dialog_agency=(Button)bidDialog.findViewById(R.id.bt_dialog_agency);
							//出价
							bt_dialog_bid=(Button)bidDialog.findViewById(R.id.bt_dialog_bid);
							//加载条
							pb_wait=(ProgressBar)bidDialog.findViewById(R.id.pb_wait);

							//出价记录列表
							LoadListView rlv_bidrecord_domain=(LoadListView) bidDialog.findViewById(R.id.rlv_bidrecord_domain);
							// The dialog's list gets the priceRecoreList object that exists at
							// build time.
							rlv_bidrecord_domain.setAdapter(new BidNewAdapter(this,priceRecoreList));

							//关闭
							ImageView iv_bidrecord_clo=(ImageView) bidDialog.findViewById(R.id.iv_bidrecord_clo);
							RelativeLayout rl_auctiondetails_closebid=(RelativeLayout) bidDialog.findViewById(R.id.rl_auctiondetails_closebid);

							//出价记录
							LinearLayout ll_auctiondetails_bidrecord=(LinearLayout) bidDialog.findViewById(R.id.ll_auctiondetails_bidrecord);

							// One listener serves all the dialog controls and tells them apart by
							// view id.
							BidOnClickListener bidOnClickListener = new BidOnClickListener();
							iv_bidrecord_clo.setOnClickListener(bidOnClickListener);
							rl_auctiondetails_closebid.setOnClickListener(bidOnClickListener);
							ll_auctiondetails_bidrecord.setOnClickListener(bidOnClickListener);
							bt_dialog_agency.setOnClickListener(bidOnClickListener);
							bt_dialog_bid.setOnClickListener(bidOnClickListener);

							tv_bidladder_minus.setOnClickListener(bidOnClickListener);
							tv_bidladder_add.setOnClickListener(bidOnClickListener);
						}else{
							bidDialog.show();
						}

					}
				}

			break;
		case R.id.rl_auctiondetails_blbz:
			/*宝隆保真*/
			Intent blIntent = new Intent(AuctionDetailsActivity.this,HelpImgActivity.class);
			// Each service row opens HelpImgActivity with its title as the only extra; the
			// deposit, rules and other rows below follow the same pattern.
			blIntent.putExtra("title","宝隆保真");
			startActivity(blIntent);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		case R.id.rl_bthh:
			/*包退换货*/
			Intent bthhIntent = new Intent(AuctionDetailsActivity.this,HelpImgActivity.class);
			bthhIntent.putExtra("title","包退换货");
			startActivity(bthhIntent);
			overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
			break;
		case R.id.rl_bzj:
			//拍卖保证金
			Intent bzjIntent = new Intent(AuctionDetailsActivity.this,HelpImgActivity.class);
			bzjIntent.putExtra("title","拍卖保证金");
			startActivity(bzjIntent);
			overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
			break;
		case R.id.rl_pmgz:
			//拍卖规则
			Intent pmgzIntent = new Intent(AuctionDetailsActivity.this,HelpImgActivity.class);
			pmgzIntent.putExtra("title","拍卖规则");
			startActivity(pmgzIntent);
			overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
			break;
		case R.id.rl_qtpp:
			//更多拍品
			this.finish();
			// This row closes the screen instead of opening a new one, but it uses the opening
			// animation.
			overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
			break;
		case R.id.civ_auctiondetails_authorhead:
			if(auctionDetails == null) break;
			Intent otherUc=new  Intent(AuctionDetailsActivity.this, OtherUCenterActivity.class);
			otherUc.putExtra("userCode", auctionDetails.getUserCode());
			startActivity(otherUc);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		case R.id.iv_auctiondetails_collect:
			if(auctionDetails == null) break;

			// The helper and its callbacks are created once. The callbacks update isFollow and the
			// icon only after the server confirms, so the next tap picks the right operation.
			if(mCollectPersionUtils == null){
				mCollectPersionUtils = new CollectPersionUtils(this);
				mCollectPersionUtils.setmCollectPersionInteface(new CollectPersionInteface() {
					@Override
					public void fial() {
						CommonUtils.showToast(AuctionDetailsActivity.this, "关注失败,请稍后重试.", 1);
					}

					@Override
					public void collectSuccess() {
						CommonUtils.showToast(AuctionDetailsActivity.this, "关注成功.", 1);
						auctionDetails.setIsFollow(1);
						iv_auctiondetails_collect.setBackgroundResource(R.drawable.follow1);
					}

					@Override
					public void cancleCollectSuccess() {
						CommonUtils.showToast(AuctionDetailsActivity.this, "取消关注成功.", 1);
						auctionDetails.setIsFollow(0);
						iv_auctiondetails_collect.setBackgroundResource(R.drawable.follow);
					}
				});
			}
			// The current isFollow decides the operation: 1 removes the follow, anything else adds
			// it.
			if(auctionDetails.getIsFollow() == 1){
				mCollectPersionUtils.removeCollPersion(auctionDetails.getUserCode());
			}else{
				mCollectPersionUtils.addCollPersion(auctionDetails.getUserCode());
			}

			break;
		case R.id.tv_goodsinfos_sendgoodscomment:
			if(auctionDetails == null) break;

			// Blank input is trimmed to empty and rejected before any request is made.
			String goodsCommentContent = et_auctiondetails_goodscomment.getText().toString().trim();
			if(TextUtils.isEmpty(goodsCommentContent)){
				CommonUtils.showToast(AuctionDetailsActivity.this, "请输入评论内容.", 1);
				return;
			}
			// Whichever comment button is used first creates mCommentUtils, so its callbacks
			// decide what both sends do afterwards. Here they clear the item comment box and
			// reload the comments.
			if(mCommentUtils == null){
				mCommentUtils = new CommentUtils(AuctionDetailsActivity.this);
				mCommentUtils.setCommentUtilsInteface(new CommentUtilsInteface() {
					@Override
					public void sendSuccess() {
						et_auctiondetails_goodscomment.setText("");
						loadComment2Server(auctionDetails.getCode());
					}

					@Override
					public void delSuccess() {

					}

					@Override
					public void fial() {

					}
				});
			}
			// An item-level comment is addressed to the seller's user code with reply id 0.
			mCommentUtils.sendComment(
					goodsCommentContent,
					auctionDetails.getCode(),
					0,
					sp.getString("token", ""),
					auctionDetails.getUserCode(),0);
			break;
		case R.id.tv_goodsinfos_sendcomment:
			if(auctionDetails == null) break;
			// Reply text is trimmed and then has its "回复…：" prefix cut out. For "回复ab：好的",
			// replyStart is 0 and replyEnd is 4, so "回复ab：" is removed and "好的" remains. Every
			// occurrence of that substring is removed, not only the first.
			receiiveContent = et_auctiondetails_comment.getText().toString().trim();
			//去掉"回复xx："前缀
			int replyStart = receiiveContent.indexOf("回复");
			int replyEnd = receiiveContent.indexOf("：");
			// The prefix is cut only when both markers exist and the colon is not before "回复";
			// otherwise the text is sent unchanged.
			if(replyStart >= 0 && replyEnd >= replyStart){
				receiiveContent = receiiveContent.replace(receiiveContent.substring(replyStart, replyEnd+1), "");
			}

			if(TextUtils.isEmpty(receiiveContent)){
				CommonUtils.showToast(AuctionDetailsActivity.this, "请输入评论内容.", 1);
				return;
			}
			// receivecode and fid are public fields and must name the person being answered. Empty
			// receivecode blocks the send.
			if(TextUtils.isEmpty(receivecode)){
				CommonUtils.showToast(AuctionDetailsActivity.this, "请选择接收评论者.", 1);
				return;
			}
			if(mCommentUtils == null){
				mCommentUtils = new CommentUtils(AuctionDetailsActivity.this);
				mCommentUtils.setCommentUtilsInteface(new CommentUtilsInteface() {
					@Override
					public void sendSuccess() {
						loadComment2Server(auctionDetails.getCode());
					}

					@Override
					public void delSuccess() {

					}

					@Override
					public void fial() {

					}
				});
			}
			// A reply goes to receivecode with fid as its reply id, on the same item code and type
			// 0 used by item comments.
			mCommentUtils.sendComment(
					receiiveContent,
					auctionDetails.getCode(),
					0,
					sp.getString("token", ""),
					receivecode,fid);
			break;
		case R.id.iv_goodsdetail_showshare:
			if(auctionDetails == null) break;
			// The first tap builds the share dialog from the title, description and first thumb
			// image; later taps show the existing shareDialog again.
			if(showSharedDialog == null){
				showSharedDialog = new ShowSharedDialog(this, auctionDetails.getTitle(),auctionDetails.getDesc(),auctionDetails.getThumb().get(0).getImages(),"http://www.auction-app.example/wap/appdown",auctionDetails.getCode(),0);
			}else{
				showSharedDialog.shareDialog.show();
			}
			break;
		default:
			break;
		}

	}
	/**
	 * 交保证金
	 */
	private void commintBailToPay() {
		// Starts the deposit screen for a result with request code 50001. The item code and
		// isAdmin let that screen submit for this item.
		Intent intent = new Intent(AuctionDetailsActivity.this,BailNoteActivity.class);
		intent.putExtra("actionIntent", "goodsDetail");
		intent.putExtra("isAdmin", isAdmin);
		intent.putExtra("productCode", auctionDetails.getCode());
		startActivityForResult(intent, 50001);
		overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, and 50001 is also the number used as the request code in
		// commintBailToPay. freeBail chooses the toast, and the reload that follows relabels the
		// bid button.
		switch (resultCode) {
		case 50001:
			boolean freeBail = data.getBooleanExtra("freeBail", false);
			if(freeBail){
				CommonUtils.showToast(this, "使用免交保证金", 1);
			}else{
				CommonUtils.showToast(this, "保证金提交成功", 1);
			}
			loadServerData(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the bid dialog's controls. Both submit paths check the entered price against
	 * highPriceNow and the tier rule: a multiple of 100 up to 10000, of 1000 up to 100000, and of
	 * 10000 above.
	 */
	private class BidOnClickListener implements OnClickListener {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.iv_bidrecord_clo:
				// The close icon hides only the record panel; the dialog itself stays open.
				ll_bidrecord_domain.setVisibility(View.GONE);
				break;

			case R.id.ll_auctiondetails_bidrecord:
				// Shows the record panel and fades it in over 500 ms.
				setAnim();
				break;

			case R.id.rl_auctiondetails_closebid:
				bidDialog.dismiss();
				break;

			case R.id.bt_dialog_agency:
				if(sp==null){
					sp = CommonUtils.getSP(AuctionDetailsActivity.this, "config");
				}
				// A proxy price may equal the current high price but not be lower. Then the tier
				// rule applies: 9500 passes, 9550 fails, 12000 passes, 12500 fails, and 150000
				// passes.
				if(TextUtils.isEmpty(et_bid_price_auction.getText().toString())){
					CommonUtils.showToast(AuctionDetailsActivity.this,"请输入您的代理价格",1);
				}else if(Integer.parseInt(et_bid_price_auction.getText().toString())<Integer.parseInt(highPriceNow)){
					CommonUtils.showToast(AuctionDetailsActivity.this,"代理价格请不要低于当前最高价",1);
				}else if(Integer.parseInt(et_bid_price_auction.getText().toString())<=10000 && Integer.parseInt(et_bid_price_auction.getText().toString())%100!=0){
					CommonUtils.showToast(AuctionDetailsActivity.this,"代理出价金额需是100的倍数",1);
				}else if(Integer.parseInt(et_bid_price_auction.getText().toString())>10000 && Integer.parseInt(et_bid_price_auction.getText().toString())<=100000 && Integer.parseInt(et_bid_price_auction.getText().toString())%1000!=0){
					CommonUtils.showToast(AuctionDetailsActivity.this,"代理出价金额需是1000的倍数",1);
				}else if(Integer.parseInt(et_bid_price_auction.getText().toString())>100000 && Integer.parseInt(et_bid_price_auction.getText().toString())%10000!=0){
					CommonUtils.showToast(AuctionDetailsActivity.this,"代理出价金额需是10000的倍数",1);
				}else{

					if(CommonUtils.isNetworkAvailable(AuctionDetailsActivity.this) == 0){
						CommonUtils.showToast(AuctionDetailsActivity.this, "无网络", 0);
					}else{
						new Thread(){
							public void run(){
								JSONObject jsonParams = new JSONObject();
								StringEntity stringEntiry;
								try {
									jsonParams.put("token", sp.getString("token", ""));
									jsonParams.put("price", Integer.parseInt(et_bid_price_auction.getText().toString().trim()));
									jsonParams.put("product_code", auctionDetails.getCode());
									jsonParams.put("isAdmin", isAdmin);
									// The key is the MD5 of the token, an underscore and the
									// price, so a token "t" and a price 5000 hash "t_5000". The
									// price sent must match the one hashed.
									jsonParams.put("key", MD5Utils.getMD5Str(sp.getString("token", "")+"_"+Integer.parseInt(et_bid_price_auction.getText().toString())));
									stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
									RequestParams params = new RequestParams();
									params.setBodyEntity(stringEntiry);
									CommonUtils.loadData(AuctionDetailsActivity.this, HttpMethod.POST,
											ServerUrlUtils.proxy, params,
											new RequestCallBack<String>() {
												@Override
												public void onSuccess(
														ResponseInfo<String> info) {
													ResponseInfo<String> resultInfo = info;
													if(!TextUtils.isEmpty(resultInfo.result)) {

														System.out.println(resultInfo.result+"---------------");
														JSONObject resultJb = ResponseParser.responseParse2JSONObject(resultInfo.result);
														if (resultJb != null) {
															try {
																if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
																	Message msg = mHandler.obtainMessage();
																	// The auctionData returned is relayed as a string to
																	// the AGENCY_SUCCESS case, which sends it through
																	// the socket and reloads.
																	msg.obj = resultJb.get("auctionData").toString();
																	msg.what=AGENCY_SUCCESS;
																	mHandler.sendMessage(msg);
																}else if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY){
																	// An expired token logs the user out and shows the
																	// login dialog instead of a message.
																	CommonUtils.stopDialog();
																	CommonUtils.logOut(AuctionDetailsActivity.this);
																	CommonUtils.loginDialog(AuctionDetailsActivity.this);
																}else{
																	CommonUtils.stopDialog();
																	CommonUtils.showToast(AuctionDetailsActivity.this, resultJb.getString("errorMsg"), 1);
																}
															} catch (JSONException e) {
																e.printStackTrace();
															}
														}
													}
												}

												@Override
												public void onFailure(
														HttpException arg0,
														String arg1) {
													CommonUtils.stopDialog();
													CommonUtils.showToast(AuctionDetailsActivity.this, "网络无响应，请稍后再试.", 1);
												}
											});
								} catch (Exception e1) {
									e1.printStackTrace();
								}

							}
						}.start();
					}
				}
				break;

			case R.id.bt_dialog_bid:
				if(sp==null){
					sp = CommonUtils.getSP(AuctionDetailsActivity.this, "config");
				}
				// Bidding requires a login; a logged-out user gets the login dialog and nothing is
				// checked.
				if(sp.getBoolean("islogin", false)){
					if(TextUtils.isEmpty(et_bid_price_auction.getText().toString())){
						CommonUtils.showToast(AuctionDetailsActivity.this,"请输入您出的价格",1);
					}else{
						// With no records and a start price of 1000, a bid of 1000 passes the
						// first check; once any record exists, 1000 against a high of 1000 is
						// refused. The tier checks that follow reject 9550, 12500 and 150500.
						bidPriceAuction = Integer.parseInt(et_bid_price_auction.getText().toString().trim());
						// A bid at or below the current high is refused, except one exactly equal
						// to the start price while there are no bid records: highPriceNow is then
						// the start price, so this lets the first bidder open at the start price.
						if(bidPriceAuction <= Integer.parseInt(highPriceNow) && (bidPriceAuction != Integer.parseInt(auctionDetails.getStartPrice()) || (priceRecoreList != null && priceRecoreList.size() > 0))){
							CommonUtils.showToast(AuctionDetailsActivity.this,"您的价格低于当前最高价.",1);
						}else if(bidPriceAuction <=10000 && bidPriceAuction % 100 != 0){
							CommonUtils.showToast(AuctionDetailsActivity.this,"出价金额需是100的倍数",1);
						}else if(bidPriceAuction > 10000 &&  bidPriceAuction <= 100000 && bidPriceAuction % 1000 != 0){
							CommonUtils.showToast(AuctionDetailsActivity.this,"出价金额需是1000的倍数",1);
						}else if(bidPriceAuction > 100000 && bidPriceAuction % 10000 != 0){
							CommonUtils.showToast(AuctionDetailsActivity.this,"出价金额需是10000的倍数",1);
						}else{
							// The bid button stays disabled with the spinner shown until the reply
							// arrives: any reply re-enables it, and NETWORK_FAIL does when none
							// comes.
							bt_dialog_bid.setEnabled(false);
							bt_dialog_bid.setText("");
							pb_wait.setVisibility(View.VISIBLE);
							sendBidRequestToServer();
						}
					}
				}else{
					CommonUtils.loginDialog(AuctionDetailsActivity.this);
				}
				break;
			case R.id.tv_bidladder_minus:
				// Steps down from the entered price, or from highPriceNow when the field is empty.
				int highPriceMinus = Integer.parseInt(highPriceNow);
				if(!TextUtils.isEmpty(et_bid_price_auction.getText().toString())){
					 highPriceMinus = Integer.parseInt(et_bid_price_auction.getText().toString().trim());
				}
				ladderMinus(highPriceMinus,et_bid_price_auction);
				break;
			case R.id.tv_bidladder_add:
				// Steps up from the entered price, or from highPriceNow when the field is empty.
				int highPriceAdd= Integer.parseInt(highPriceNow);
				if(!TextUtils.isEmpty(et_bid_price_auction.getText().toString())){
					highPriceAdd = Integer.parseInt(et_bid_price_auction.getText().toString().trim());
				}
				ladderAdd(highPriceAdd,et_bid_price_auction);
				break;
			}}}
	/**
	 * 加价梯度加1
	 * @param etBidPrice
	 */
	public void ladderAdd( int highPrice,TextView etBidPrice){
		// The step is 100 while the result stays within 10000, then 1000 while it stays within
		// 100000, then 10000. An off-step value is rounded up to the next multiple instead of
		// adding a full step.
		if(highPrice+100<=10000){
			if((highPrice+100)%100!=0){
				// For 250: 350 % 100 is 50, so 100 - 50 + 250 gives 300. For 300 the else branch
				// gives 400.
				etBidPrice.setText((100-((highPrice+100)%100)+highPrice)+"");
			}else{
				etBidPrice.setText((highPrice+100)+"");
			}
		}else if (highPrice+1000<=100000){
			if((highPrice+1000)%1000!=0){
				etBidPrice.setText((1000-((highPrice+1000)%1000)+highPrice)+"");
			}else{
				etBidPrice.setText((highPrice+1000)+"");
			}
		}else if (highPrice >=100000){
			// For 123000: 133000 % 10000 is 3000, so the result is 10000 - 3000 + 123000 = 130000.
			if((highPrice+10000)%10000!=0){
				etBidPrice.setText((10000-((highPrice+10000)%10000)+highPrice)+"");
			}else{
				etBidPrice.setText((highPrice+10000)+"");
			}
		}
	}
	/**
	 * 加价梯度减一
	 * @param etBidPrice
	 */
	public void ladderMinus(int highPrice,TextView etBidPrice){
		// The step is chosen from the starting value: 100 up to 10000, 1000 up to 100000, 10000
		// above. An off-step value is rounded down to its own multiple instead of losing a full
		// step.
		if(highPrice<=10000){
			if((highPrice-100)%100!=0){
				// For 250: 150 % 100 is 50, so 250 - 50 gives 200. For 300 the else branch gives
				// 200; for 15500 the next tier gives 15000.
				etBidPrice.setText((highPrice-(highPrice-100)%100)+"");
			}else{
				etBidPrice.setText((highPrice-100)+"");
			}
		}else if (highPrice<=100000){
			if((highPrice-1000)%1000!=0){
				etBidPrice.setText((highPrice-(highPrice-1000)%1000)+"");
			}else{
				etBidPrice.setText((highPrice-1000)+"");
			}
		}else if (highPrice >100000){
			if((highPrice-10000)%10000!=0){
				etBidPrice.setText((highPrice-(highPrice-10000)%10000)+"");
			}else{
				etBidPrice.setText((highPrice-10000)+"");
			}
		}
	}
	/**
	 * 拍卖商品出价
	 */
	private void sendBidRequestToServer() {
		// Without a network the bid button stays disabled with its spinner showing, because
		// neither callback will run.
		if(CommonUtils.isNetworkAvailable(AuctionDetailsActivity.this) == 0){
			CommonUtils.showToast(AuctionDetailsActivity.this, "无网络", 0);
		}else{
			new Thread(){
				public void run(){
					JSONObject jsonParams = new JSONObject();
					StringEntity stringEntiry;
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("product_code",auctionDetails.getCode());
						jsonParams.put("price",bidPriceAuction);
						jsonParams.put("isAdmin", isAdmin);
						// The increase sent is always 100, whatever tier the price is in.
						jsonParams.put("increase",100);
						stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(AuctionDetailsActivity.this, HttpMethod.POST, ServerUrlUtils.auction,params, new RequestCallBack<String>(){
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								// The button is reset as soon as any reply arrives; the handler
								// cases then reset it again and either relay the data or show the
								// error.
								bt_dialog_bid.setEnabled(true);
								bt_dialog_bid.setText("出价");
								pb_wait.setVisibility(View.GONE);
								ResponseInfo<String> resultInfo = info;
								if(!TextUtils.isEmpty(resultInfo.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(resultInfo.result);
									if (resultJb != null) {
										try {
											// A success passes only auctionData, as a string, to
											// BID_SUCCESS. The bid list changes later, when the
											// socket delivers the matching "auction" message.
											if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
												Message msg = mHandler.obtainMessage();
												msg.obj = resultJb.getJSONObject("auctionData").toString();
												msg.what=BID_SUCCESS;
												mHandler.sendMessage(msg);
											}else if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY){
												CommonUtils.stopDialog();
												CommonUtils.logOut(AuctionDetailsActivity.this);
												CommonUtils.loginDialog(AuctionDetailsActivity.this);
											}else{
												Message msg = mHandler.obtainMessage();
												msg.obj = resultJb.getString("errorMsg");
												msg.what=BID_FAIL;
												mHandler.sendMessage(msg);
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
								// A transport failure ends in the NETWORK_FAIL case, which resets
								// the button and shows a toast.
								mHandler.sendEmptyMessage(NETWORK_FAIL);
							}
						});
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}
			}.start();
		}
	}
	/**
	 * The panel is made visible before the animation, because a view that is gone would not show
	 * the fade from alpha 0 to 1.
	 */
	private  void setAnim() {
		ll_bidrecord_domain.setVisibility(View.VISIBLE);
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		mAlphaAnimation.setDuration(500);
		ll_bidrecord_domain.startAnimation(mAlphaAnimation);
	}
	/**
	 * receivecode and fid name the comment being answered, and the reply send reads them. Empty
	 * receivecode blocks a reply.
	 */
	public String receivecode="";
    public int fid=0;
    private String receiiveContent="";
    /**
     * When true, onLayoutChange treats the next keyboard open and close as a reply session and
     * swaps the bottom bars to match.
     */
    public boolean enterComment = false;
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {

		// A root bottom that moves up by more than keyHeight means the keyboard opened, and one
		// that moves down by more than that means it closed. Zero bottoms are ignored because they
		// appear before the first layout.
		if (enterComment) {

			// With keyHeight 640, a bottom going from 1800 to 1000 is a drop of 800, so it counts
			// as opening. The reply bar then replaces the bottom bar.
			if ((oldBottom != 0 && bottom != 0 && (oldBottom
					- bottom > keyHeight))) {
				rl_auctiondetails_bombut.setVisibility(View.VISIBLE);
				rl_sendcomment_domain.setVisibility(View.GONE);
				ll_bottom_domain.setVisibility(View.GONE);
			} else if (oldBottom != 0 && bottom != 0
					&& (bottom - oldBottom > keyHeight)) {
				// On closing, the reply text is cleared, the normal bars come back, and
				// enterComment resets, so the next keyboard use follows the plain branch.
				ll_bottom_domain.setVisibility(View.VISIBLE);
				rl_sendcomment_domain.setVisibility(View.VISIBLE);
				et_auctiondetails_comment.setText("");
				rl_auctiondetails_bombut.setVisibility(View.GONE);
				enterComment = false;
			}
		} else {
			// Outside a reply session, the bottom bar is hidden while the keyboard is open and
			// shown again when it closes.
			if ((oldBottom != 0 && bottom != 0 && (oldBottom -
					bottom > keyHeight))) {
				ll_bottom_domain.setVisibility(View.GONE);
			} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
				ll_bottom_domain.setVisibility(View.VISIBLE);
			}

		}
	}
	/**
	 * Handles the collect control and also receives CollectUtils' follow-up callbacks, which set
	 * isCollection and the label once the server confirms.
	 */
	private class MCollectOnClickListener implements OnClickListener ,CollectUtils.FollowUpAction{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_auctiondetails_coll:
				// Collecting needs a login. A logged-out user gets the login dialog instead.
				if(sp.getBoolean("islogin", false)){

					switch (auctionDetails.getIsCollection()) {
					// isCollection 0 adds a collection for this item with source type 0. A new
					// CollectUtils is created for each tap.
					case 0://表示没收藏 执行收藏
						CollectUtils mCollectUtils=new CollectUtils(
								AuctionDetailsActivity.this,
								sp.getString("token", ""),
								sp.getString("usercode", ""),
								auctionDetails.getCode(),
								0,null);
						mCollectUtils.setListener(this);
						mCollectUtils.addCollect();
						break;
					case 1:
						try {
							// Cancelling sends a one-item array of {sourceCode, sourceType 0}, the
							// same code and type the add path uses.
							JSONArray jsonDatas = new JSONArray();
							JSONObject jsonData = new JSONObject();
							jsonData.put("sourceCode", auctionDetails.getCode());
							jsonData.put("sourceType", 0);
							jsonDatas.put(jsonData);
							CollectUtils mCollectUtilsCancel=new CollectUtils(
									AuctionDetailsActivity.this,
									sp.getString("token", ""),
									jsonDatas,null);
							mCollectUtilsCancel.setListener(this);
							mCollectUtilsCancel.cancelCollect();
						} catch (JSONException e) {
							e.printStackTrace();
						}

						break;
					}
				} else{
					CommonUtils.loginDialog(AuctionDetailsActivity.this);
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void canceledAction() {
			// The flag is cleared here so the next tap takes the add branch.
			auctionDetails.setIsCollection(0);
			tv_auctionsdetails_collgoodstext.setText("收藏");
		}

		@Override
		public void addAction() {
			// The flag is set here so the next tap takes the cancel branch.
			auctionDetails.setIsCollection(1);
			tv_auctionsdetails_collgoodstext.setText("已收藏");
		}}

}
