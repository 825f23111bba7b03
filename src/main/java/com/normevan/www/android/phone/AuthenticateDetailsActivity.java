/*
 * Shows the details of one appraisal work: an image banner, title and description, expert and
 * public review scores, attributes, the owner's profile and the work's comments. It also offers
 * actions to follow the owner, collect the work, chat, comment, reply and open related screens.
 * onStart posts a details request from a background thread. The parsed AuthenticateDetails is
 * stored in mAuthenticateDetails, and a RESPONSE_SUCCESS message to mHandler then picks the owner
 * or visitor footer, requests the comments and fills the views; comment results come back the same
 * way through NO_COMMENT or COMMENTS_RESPONSE_SUCCESS. mHandler also advances the banner every
 * 4000 ms, and onLayoutChange treats a change of more than a third of the screen height in the
 * root layout as the soft keyboard opening or closing, toggling the bottom bars to match.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.CommentAdapter;
import com.normevan.www.android.phone.adapter.GoodsDetailBannerAdapter;
import com.normevan.www.android.phone.adapter.SpecialistIgAdapter;
import com.normevan.www.android.phone.custom.HorizontialListView;
import com.normevan.www.android.phone.custom.MyListView;
import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.custom.RoundProgressBar;
import com.normevan.www.android.phone.domain.AuthenticateDetails;
import com.normevan.www.android.phone.domain.CommentBean;
import com.normevan.www.android.phone.domain.ExpertBean;
import com.normevan.www.android.phone.domain.PublicBean;
import com.normevan.www.android.phone.easeutils.ChatActivity;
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
 * Acts as its own click listener, collect callback target and layout-change listener; most actions
 * read mAuthenticateDetails, which is filled only after the first details response, and the follow
 * button gets its listener only in setViewContent.
 */
public class AuthenticateDetailsActivity extends BaseActivity
		implements View.OnClickListener, CollectUtils.FollowUpAction, View.OnLayoutChangeListener {

	/**
	 * Root layout whose bottom edge onLayoutChange watches to detect the keyboard.
	 */
	private RelativeLayout rl_auth_domain;// 详情块
	private TextView tv_auth_title;// 作品标题
	private TextView tv_auth_params;// 作品描述
	private TextView tv_auth_browser;// 浏览人数
	private TextView tv_auth_expertnum;// 专家评审人数
	private TextView tv_auth_pubnum;// 大众评审人数
	/**
	 * Five expert score rings, each paired with a text view; setViewContent fills them in the
	 * order increase, collection, interest, design, skill.
	 */
	private RoundProgressBar roundProgressBar_zj1;// 专家
	private TextView tv_zj1;
	private RoundProgressBar roundProgressBar_zj2;
	private TextView tv_zj2;
	private RoundProgressBar roundProgressBar_zj3;
	private TextView tv_zj3;
	private RoundProgressBar roundProgressBar_zj4;
	private TextView tv_zj4;
	private RoundProgressBar roundProgressBar_zj5;
	private TextView tv_zj5;

	/**
	 * The public score rings, filled in the same five-score order as the expert ones.
	 */
	private RoundProgressBar roundProgressBar1;// 大众
	private TextView tv_pro1;
	private RoundProgressBar roundProgressBar2;
	private TextView tv_pro2;
	private RoundProgressBar roundProgressBar3;
	private TextView tv_pro3;
	private RoundProgressBar roundProgressBar4;
	private TextView tv_pro4;
	private RoundProgressBar roundProgressBar5;
	private TextView tv_pro5;

	private TextView tv_auth_rangeprice;// 专家悬赏范围
	private TextView tv_auth_expertsay;// 专家悬赏

	// 专家评审
	private LinearLayout ll_auth_expertdoamin;// 无专家评审
	/**
	 * Paired with ll_auth_expertdoamin; setViewContent shows exactly one of the two, depending on
	 * whether the details carry an expert block.
	 */
	private LinearLayout ll_auth_expertdoamin1;// 有专家评审

	// 大众评审
	private LinearLayout ll_auth_pubdoamin;
	/**
	 * Public counterpart: ll_auth_pubdoamin1 holds the scores and ll_auth_pubdoamin the empty
	 * state, and setViewContent leaves only one of them visible.
	 */
	private LinearLayout ll_auth_pubdoamin1;

	/**
	 * Cleared and refilled with one TextView per attribute string.
	 */
	private LinearLayout ll_auth_paramsdomain;// 作品参数

	private RoundImageView riv_auth_head;// 头像
	private ImageView iv_auth_addcoll;// 添加关注
	private LinearLayout ll_addcoll;
	private TextView tv_auth_name;// 昵称
	private TextView tv_auth_signture;// 个人签名
	private LinearLayout ll_auth_morecomment;// 更多评论block
	private HorizontialListView hlv_auth_specialistig;// 明星专家
	private TextView tv_auth_sendcomment;// 发表
	private EditText et_auth_commentcontent;// 评论内容
	private MyListView llv_auth_comment;// 评论list
	private ImageView iv_auth_showshare;
	private ViewPager vp_auth_image;
	private ImageView iv_auth_back;
	private TextView tv_auth_colltext;
	private LinearLayout ll_auth_coll;// 收藏
	private TextView tv_auth_selauthenticate;// 选其他品
	private RelativeLayout rl_sendcomment_domain;
	private RelativeLayout rl_auth_bombut;
	private TextView tv_auth_btmsendcomment;
	private LinearLayout ll_auth_btmcomment;
	private LinearLayout ll_authenticated_chat;// 私聊button
	private LinearLayout ll_bottom_domain;// 底nav
	private RelativeLayout rl_no_comment;// 无评论

	/**
	 * Banner pages, rebuilt on each details response; this is null before the first response and
	 * after onDestroy, which the auto-scroll case checks.
	 */
	private List<View> listView;
	/**
	 * Parsed details of the work, assigned in the request callback before RESPONSE_SUCCESS is
	 * posted, and null until then.
	 */
	private AuthenticateDetails mAuthenticateDetails;
	/**
	 * The "config" preferences; token, usercode and islogin are read from it for requests and
	 * checks.
	 */
	private SharedPreferences sp;
	private CollectPersionUtils mCollectPersionUtils;
	/**
	 * Image URLs in the same order as listView, handed to the banner adapter together with it.
	 */
	private List<String> picList;
	/**
	 * Read from the "position" extra (default 0) and only passed on to initFooterHandler.
	 */
	private int position = 0; // 某人作品的位置
	/**
	 * Read from the "fromPager" extra; when it is empty or absent the owner footer is set up with
	 * "authenticate", otherwise with "index2".
	 */
	private String fromPager = ""; // 是否是从首页过来的

	/**
	 * Bottom reply input shown while the keyboard is up in reply mode; its text is cleared when
	 * the keyboard closes.
	 */
	public EditText et_auth_comment;
	/**
	 * This class only reads it and resets it to false in onLayoutChange; while it is true,
	 * keyboard changes swap the normal bottom bar for the reply bar.
	 */
	public boolean enterComment = false; // 点击评论、回复
	private ShowSharedDialog showSharedDialog;

	/**
	 * These codes serve only as Message.what values for mHandler.
	 */
	private static final int RESPONSE_SUCCESS = 200;// 取到返回值
	private static final int NO_COMMENT = 404;// 没有评论
	/**
	 * Banner step message; while listView exists, each handled step schedules the next one 4000 ms
	 * later.
	 */
	private static final int AUTO_MOVE_PAGER = 199;
	private static final int COMMENTS_RESPONSE_SUCCESS = 201;// 鉴定评论
	private View footer_handle;
	/**
	 * Work code from the "code" extra; it is sent in the details request and forwarded to the list
	 * screen.
	 */
	private String code = "";// 鉴定code

	/**
	 * Footer for viewers who are not the owner; the owner sees footer_handle instead.
	 */
	private View ll_bottom_handle;
	private List<CommentBean> commentList;
	private CommentUtils mCommentUtils;
	/**
	 * Text of a bottom reply after its "回复...：" prefix is removed.
	 */
	private String receiiveContent = "";// 回复内容
	/**
	 * Receiver user code for a bottom reply; this class only reads it and refuses to send while it
	 * is empty.
	 */
	public String receivecode = "";
	/**
	 * Parent id passed as the last argument of sendComment for a bottom reply; top-level comments
	 * pass 0 instead.
	 */
	public int fid = 0;

	/**
	 * Reads the launch extras, computes the keyboard threshold and binds the views; loading the
	 * data waits for onStart.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_authenticatedetails);

		// 接受跳转
		Intent intent = getIntent();
		code = intent.getStringExtra("code");
		position = intent.getIntExtra("position", 0);
		fromPager = intent.getStringExtra("fromPager");
		screenHeight = CommonUtils.getManageHeight(getWindowManager());// 当前屏幕高度
		// One third of the screen height is the keyboard threshold: on a 1920 px screen keyHeight
		// is 640, so only a jump of more than 640 px in the root's bottom counts.
		keyHeight = screenHeight / 3;

		// Both must run before onStart and onResume, which use the views and sp that they assign.
		initTitle();
		init();

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, so coming back from another screen requests the details again and
		// rebuilds the banner and comments.
		loadData2Server();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置滚动banner
		mHandler.removeMessages(AUTO_MOVE_PAGER);
		mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);

		// 软键盘显示监听
		rl_auth_domain.addOnLayoutChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending messages, and the nulled listView makes any later AUTO_MOVE_PAGER step do
		// nothing.
		mHandler.removeCallbacksAndMessages(null);
		commentList = null;
		listView = null;
		picList = null;
	}

	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::自动滚动banner
	private Handler mHandler = new Handler() {

		// The handler is built on the main thread together with the activity, so each case runs on
		// the UI thread and may touch views; background work reaches the UI by posting to it.
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case AUTO_MOVE_PAGER:
				// Before the first details response listView is null, so the step is dropped
				// without rescheduling, and scrolling starts again only from the next onResume.
				if (null != listView) {
					int totalcount = listView.size();
					int currentItem = vp_auth_image.getCurrentItem();
					int totalselcount = currentItem + 1;

					// Wraps past the last page: with 3 images and page 2 showing, 2 + 1 = 3 equals
					// the count, so the pager returns to page 0.
					if (totalselcount == totalcount) {
						totalselcount = 0;
					}

					vp_auth_image.setCurrentItem(totalselcount, true);
					// Reschedules itself, so the banner advances every 4000 ms.
					sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);

				}
				break;

			case RESPONSE_SUCCESS:
				// Ends the loading dialog before the views are filled.
				CommonUtils.stopDialog();
				// The owner, whose stored usercode equals the work's user code, gets footer_handle
				// set up through initFooterHandler; everyone else gets ll_bottom_handle.
				if (sp.getString("usercode", "").equals(mAuthenticateDetails.getUserCode())) {
					// Only the last argument differs between the two calls, chosen by whether
					// fromPager is empty.
					if (TextUtils.isEmpty(fromPager)) {
						initFooterHandler( false, "direct",  mAuthenticateDetails.getType(), mAuthenticateDetails.getCode(),
								position,"authenticate");
					} else {
						initFooterHandler( false, "direct",  mAuthenticateDetails.getType(), mAuthenticateDetails.getCode(),
								position,"index2");
					}

					footer_handle.setVisibility(View.VISIBLE);
				} else {

					ll_bottom_handle.setVisibility(View.VISIBLE);

				}
				// Comments are requested only once the details have arrived, because the request
				// needs the work's code.
				loadComment2Server(mAuthenticateDetails.getCode());
				setViewContent();
				break;
			case NO_COMMENT:// 没有评论
				// An empty comment result shows the placeholder and hides the link to the full
				// list.
				rl_no_comment.setVisibility(View.VISIBLE);
				ll_auth_morecomment.setVisibility(View.GONE);
				break;
			case COMMENTS_RESPONSE_SUCCESS:
				rl_no_comment.setVisibility(View.GONE);
				ll_auth_morecomment.setVisibility(View.VISIBLE);
				// A new adapter over commentList is set on every result, so a reload after sending
				// a comment replaces the whole list.
				llv_auth_comment
						.setAdapter(new CommentAdapter(AuthenticateDetailsActivity.this, commentList, "authenticate"));
				break;

			}
		};

	};

	/**
	 * Binds the back and share buttons and routes their taps to onClick.
	 */
	private void initTitle() {
		iv_auth_back = (ImageView) findViewById(R.id.iv_auth_back);
		iv_auth_back.setOnClickListener(this);
		iv_auth_showshare = (ImageView) findViewById(R.id.iv_auth_showshare);
		iv_auth_showshare.setOnClickListener(this);

	}

	/**
	 * Binds every view and registers this activity as the click listener for the buttons it
	 * handles; ll_addcoll is left without a listener here.
	 */
	private void init() {
		sp = CommonUtils.getSP(this, "config");
		footer_handle = findViewById(R.id.footer_handle);
		ll_bottom_handle = findViewById(R.id.ll_bottom_handle);

		rl_auth_domain = (RelativeLayout) findViewById(R.id.rl_auth_domain);
		vp_auth_image = (ViewPager) findViewById(R.id.vp_auth_image);
		tv_auth_title = (TextView) findViewById(R.id.tv_auth_title);
		tv_auth_params = (TextView) findViewById(R.id.tv_auth_params);
		tv_auth_browser = (TextView) findViewById(R.id.tv_auth_browser);
		ll_auth_expertdoamin = (LinearLayout) findViewById(R.id.ll_auth_expertdoamin);
		ll_auth_expertdoamin1 = (LinearLayout) findViewById(R.id.ll_auth_expertdoamin1);

		tv_auth_expertnum = (TextView) findViewById(R.id.tv_auth_expertnum);
		ll_auth_pubdoamin = (LinearLayout) findViewById(R.id.ll_auth_pubdoamin);
		ll_auth_pubdoamin1 = (LinearLayout) findViewById(R.id.ll_auth_pubdoamin1);

		roundProgressBar_zj1 = (RoundProgressBar) findViewById(R.id.roundProgressBar_zj1);
		tv_zj1 = (TextView) findViewById(R.id.tv_zj1);
		roundProgressBar_zj2 = (RoundProgressBar) findViewById(R.id.roundProgressBar_zj2);
		tv_zj2 = (TextView) findViewById(R.id.tv_zj2);
		roundProgressBar_zj3 = (RoundProgressBar) findViewById(R.id.roundProgressBar_zj3);
		tv_zj3 = (TextView) findViewById(R.id.tv_zj3);
		roundProgressBar_zj4 = (RoundProgressBar) findViewById(R.id.roundProgressBar_zj4);
		tv_zj4 = (TextView) findViewById(R.id.tv_zj4);
		roundProgressBar_zj5 = (RoundProgressBar) findViewById(R.id.roundProgressBar_zj5);
		tv_zj5 = (TextView) findViewById(R.id.tv_zj5);
		tv_auth_rangeprice = (TextView) findViewById(R.id.tv_auth_rangeprice);// 专家悬赏区间
		tv_auth_expertsay = (TextView) findViewById(R.id.tv_auth_expertsay);

		tv_auth_pubnum = (TextView) findViewById(R.id.tv_auth_pubnum);
		ll_auth_paramsdomain = (LinearLayout) findViewById(R.id.ll_auth_paramsdomain);

		riv_auth_head = (RoundImageView) findViewById(R.id.riv_auth_head);
		iv_auth_addcoll = (ImageView) findViewById(R.id.iv_auth_addcoll);
		ll_addcoll = (LinearLayout) findViewById(R.id.ll_addcoll);
		tv_auth_name = (TextView) findViewById(R.id.tv_auth_name);
		tv_auth_signture = (TextView) findViewById(R.id.tv_auth_signture);

		tv_auth_sendcomment = (TextView) findViewById(R.id.tv_auth_sendcomment);
		tv_auth_sendcomment.setOnClickListener(this);
		et_auth_commentcontent = (EditText) findViewById(R.id.et_auth_commentcontent);
		llv_auth_comment = (MyListView) findViewById(R.id.llv_auth_comment);
		llv_auth_comment.setFocusable(false);
		ll_auth_morecomment = (LinearLayout) findViewById(R.id.ll_auth_morecomment);
		rl_no_comment = (RelativeLayout) findViewById(R.id.rl_no_comment);
		ll_auth_morecomment.setOnClickListener(this);

		rl_auth_bombut = (RelativeLayout) findViewById(R.id.rl_auth_bombut);
		tv_auth_btmsendcomment = (TextView) findViewById(R.id.tv_auth_btmsendcomment);
		tv_auth_btmsendcomment.setOnClickListener(this);
		et_auth_comment = (EditText) findViewById(R.id.et_auth_comment);
		rl_sendcomment_domain = (RelativeLayout) findViewById(R.id.rl_sendcomment_domain);

		roundProgressBar1 = (RoundProgressBar) findViewById(R.id.roundProgressBar1);
		tv_pro1 = (TextView) findViewById(R.id.tv_pro1);
		roundProgressBar2 = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
		tv_pro2 = (TextView) findViewById(R.id.tv_pro2);
		roundProgressBar3 = (RoundProgressBar) findViewById(R.id.roundProgressBar3);
		tv_pro3 = (TextView) findViewById(R.id.tv_pro3);
		roundProgressBar4 = (RoundProgressBar) findViewById(R.id.roundProgressBar4);
		tv_pro4 = (TextView) findViewById(R.id.tv_pro4);
		roundProgressBar5 = (RoundProgressBar) findViewById(R.id.roundProgressBar5);
		tv_pro5 = (TextView) findViewById(R.id.tv_pro5);

		hlv_auth_specialistig = (HorizontialListView) findViewById(R.id.hlv_auth_specialistig);

		tv_auth_selauthenticate = (TextView) findViewById(R.id.tv_auth_selauthenticate);
		tv_auth_selauthenticate.setOnClickListener(this);

		ll_auth_coll = (LinearLayout) findViewById(R.id.ll_auth_coll);
		ll_auth_coll.setOnClickListener(this);
		tv_auth_colltext = (TextView) findViewById(R.id.tv_auth_colltext);
		ll_auth_btmcomment = (LinearLayout) findViewById(R.id.ll_auth_btmcomment);
		ll_auth_btmcomment.setOnClickListener(this);
		ll_authenticated_chat = (LinearLayout) findViewById(R.id.ll_authenticated_chat);
		ll_authenticated_chat.setOnClickListener(this);
		ll_bottom_domain = (LinearLayout) findViewById(R.id.ll_bottom_domain);

	}

	/**
	 * Fills every section from mAuthenticateDetails; it replaces listView and the pager adapter
	 * each time, so a repeated response rebuilds the banner from scratch.
	 */
	private void setViewContent() {

		// view pager 处理

		listView = new ArrayList<View>();

		// Must come after the new listView is created, because it appends pages to that list and
		// assigns the picList the adapter below takes.
		initViewPagerImg();

		GoodsDetailBannerAdapter gdBannerAdapter = new GoodsDetailBannerAdapter(this, listView, picList);
		vp_auth_image.setAdapter(gdBannerAdapter);

		// end viewPager

		tv_auth_title.setText(mAuthenticateDetails.getTitle());
		tv_auth_params.setText(mAuthenticateDetails.getDescription());
		tv_auth_browser.setText("浏览此作品人数" + mAuthenticateDetails.getViews() + "人");
		// 专家评审
		if (mAuthenticateDetails.getExpert() != null) {
			// With an expert block the score panel replaces the empty state and shows the reviewer
			// count.
			ExpertBean expert = mAuthenticateDetails.getExpert();
			ll_auth_expertdoamin.setVisibility(View.GONE);
			ll_auth_expertdoamin1.setVisibility(View.VISIBLE);
			tv_auth_expertnum.setText("专家评审 " + expert.getTotal() + "人");

			// Each score string is read in two ways: for "8.56", removing the dot gives "856",
			// whose first two characters give a progress of 85, while the label is cut one digit
			// past the dot, giving "8.5".
			String increaseTemp = expert.getIncrease().replace(".", "").substring(0, 2);
			roundProgressBar_zj1.setProgress(Integer.parseInt(increaseTemp));
			tv_zj1.setText(expert.getIncrease().substring(0, expert.getIncrease().indexOf(".") + 2));
			String collectionTemp = expert.getCollection().replace(".", "").substring(0, 2);
			roundProgressBar_zj2.setProgress(Integer.parseInt(collectionTemp));
			tv_zj2.setText(expert.getCollection().substring(0, expert.getCollection().indexOf(".") + 2));
			String interestTemp = expert.getInterest().replace(".", "").substring(0, 2);
			roundProgressBar_zj3.setProgress(Integer.parseInt(interestTemp));
			tv_zj3.setText(expert.getInterest().substring(0, expert.getInterest().indexOf(".") + 2));
			String designTemp = expert.getDesign().replace(".", "").substring(0, 2);
			roundProgressBar_zj4.setProgress(Integer.parseInt(designTemp));
			tv_zj4.setText(expert.getDesign().substring(0, expert.getDesign().indexOf(".") + 2));
			String skillTemp = expert.getSkill().replace(".", "").substring(0, 2);
			roundProgressBar_zj5.setProgress(Integer.parseInt(skillTemp));
			tv_zj5.setText(expert.getSkill().substring(0, expert.getSkill().indexOf(".") + 2));

			// Reward range shown as min~max, for example 10~50.
			tv_auth_rangeprice.setText("" + expert.getMin() + "~" + expert.getMax());

			// The expert reviewers are listed horizontally through SpecialistIgAdapter.
			hlv_auth_specialistig.setAdapter(new SpecialistIgAdapter(this, expert.getUsers()));

		} else {
			ll_auth_expertdoamin1.setVisibility(View.GONE);
			ll_auth_expertdoamin.setVisibility(View.VISIBLE);
		}

		// 大众评审
		if (mAuthenticateDetails.getPublicBean() != null) {
			PublicBean pub = mAuthenticateDetails.getPublicBean();
			ll_auth_pubdoamin.setVisibility(View.GONE);
			ll_auth_pubdoamin1.setVisibility(View.VISIBLE);
			tv_auth_pubnum.setText("大众评审 " + pub.getTotal() + "人");

			// Same two-digit progress and one-decimal label as the expert scores above.
			String increaseTemp = pub.getIncrease().replace(".", "").substring(0, 2);
			roundProgressBar1.setProgress(Integer.parseInt(increaseTemp));
			tv_pro1.setText(pub.getIncrease().substring(0, pub.getIncrease().indexOf(".") + 2));
			String collectionTemp = pub.getCollection().replace(".", "").substring(0, 2);
			roundProgressBar2.setProgress(Integer.parseInt(collectionTemp));
			tv_pro2.setText(pub.getCollection().substring(0, pub.getCollection().indexOf(".") + 2));
			String interestTemp = pub.getInterest().replace(".", "").substring(0, 2);
			roundProgressBar3.setProgress(Integer.parseInt(interestTemp));
			tv_pro3.setText(pub.getInterest().substring(0, pub.getInterest().indexOf(".") + 2));
			String designTemp = pub.getDesign().replace(".", "").substring(0, 2);
			roundProgressBar4.setProgress(Integer.parseInt(designTemp));
			tv_pro4.setText(pub.getDesign().substring(0, pub.getDesign().indexOf(".") + 2));
			String skillTemp = pub.getSkill().replace(".", "").substring(0, 2);
			roundProgressBar5.setProgress(Integer.parseInt(skillTemp));
			tv_pro5.setText(pub.getSkill().substring(0, pub.getSkill().indexOf(".") + 2));
		} else {
			ll_auth_pubdoamin1.setVisibility(View.GONE);
			ll_auth_pubdoamin.setVisibility(View.VISIBLE);
		}

		// 作品参数
		if (mAuthenticateDetails.getAttr() != null && mAuthenticateDetails.getAttr().size() > 0) {
			// This runs only when the attribute list is non-null and non-empty; otherwise the
			// block keeps whatever it already holds.
			ll_auth_paramsdomain.removeAllViews();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// A single LayoutParams with a 15 dp top margin, converted to px, is shared by every
			// attribute line.
			lp.setMargins(0, CommonUtils.dip2px(this, 15), 0, 0);
			for (int i = 0; i < mAuthenticateDetails.getAttr().size(); i++) {
				String attr = mAuthenticateDetails.getAttr().get(i);
				TextView newTv = new TextView(this);
				newTv.setGravity(Gravity.CENTER_HORIZONTAL);
				newTv.setLayoutParams(lp);
				newTv.setTextColor(0xffa4a4a4);
				newTv.setTextSize(11);
				newTv.setText(attr);
				ll_auth_paramsdomain.addView(newTv);
			}

		}

		// Avatar loaded asynchronously into the round head view by imageLoader.
		imageLoader.displayImage(mAuthenticateDetails.getAvatar(), riv_auth_head);
		tv_auth_name.setText(mAuthenticateDetails.getUserName());
		tv_auth_signture.setText(mAuthenticateDetails.getSignature());

		// The follow button becomes clickable only here, once the details its handler reads are
		// present.
		ll_addcoll.setOnClickListener(this);

	}

	/**
	 * 初始化viewpager图片 数据
	 */
	private void initViewPagerImg() {
		// Creates a fresh picList and appends one ImageView per image URL to listView, keeping
		// both lists in the same order; it relies on setViewContent having created listView first.
		picList = new ArrayList<String>();
		for (int i = 0; i < mAuthenticateDetails.getIamges().size(); i++) {
			ImageView iv_goodsdetail_img = new ImageView(this);

			imageLoader.displayImage(mAuthenticateDetails.getIamges().get(i), iv_goodsdetail_img);
			listView.add(iv_goodsdetail_img);
			picList.add(mAuthenticateDetails.getIamges().get(i));
		}
	}

	/**
	 * 获取数据
	 */

	private void loadData2Server() {

		// When offline, it shows a toast and returns before any thread starts.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
			return;
		}
		// Builds and sends the request off the UI thread; the results reach the UI through
		// mHandler messages.
		new Thread() {

			@Override
			public void run() {
				JSONObject jsonParams = new JSONObject();
				try {
					// The body carries the stored token, or an empty string when none is stored,
					// together with the work code.
					jsonParams.put("token", sp.getString("token", ""));
					jsonParams.put("code", code);

					// The JSON body is sent as UTF-8 text.
					StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
					RequestParams params = new RequestParams();

					params.setBodyEntity(stringEntiry);

					CommonUtils.loadData(AuthenticateDetailsActivity.this, HttpRequest.HttpMethod.POST,
							ServerUrlUtils.directinfo, params, new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> info) {

									if (!TextUtils.isEmpty(info.result)) {
										JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);

										if (null != resultJb) {

											try {
												// On success the parsed details are stored before
												// the message is posted, so the handler can read
												// them.
												if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
													mAuthenticateDetails = ResponseParser.responseParse2AuthenticateDetails(AuthenticateDetailsActivity.this,
															resultJb);

													mHandler.sendEmptyMessage(RESPONSE_SUCCESS);

												} else if (resultJb
														.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
													// An expired token logs the user out and asks for
													// login again instead of showing the details.
													CommonUtils.stopDialog();
													CommonUtils.logOut(AuthenticateDetailsActivity.this);
													CommonUtils.loginDialog(AuthenticateDetailsActivity.this);
												} else {
													// Any other error code shows the server's errorMsg.
													CommonUtils.stopDialog();
													CommonUtils.showToast(AuthenticateDetailsActivity.this,
															resultJb.getString("errorMsg"), 1);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}

									}

								}

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									// A network failure stops the dialog and shows a retry toast.
									CommonUtils.stopDialog();
									CommonUtils.showToast(AuthenticateDetailsActivity.this, "网络无响应，请稍后再试.", 1);

								}
							});
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		}.start();

	}

	/**
	 * 加载评论
	 * 
	 * @param dynamiccode
	 *            鉴定code
	 */
	private void loadComment2Server(final String dynamiccode) {
		// Unlike the details request, this request is skipped without a toast when offline.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			return;
		}
		new Thread() {

			@Override
			public void run() {
				JSONObject jsonParams = new JSONObject();
				try {
					jsonParams.put("dynamiccode", dynamiccode);
					// The type is fixed at 4 here and matches the source type used when collecting
					// and cancelling below.
					jsonParams.put("dynamictype", 4);
					jsonParams.put("token", sp.getString("token", ""));
					StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);

					CommonUtils.loadData(AuthenticateDetailsActivity.this, HttpRequest.HttpMethod.POST,
							ServerUrlUtils.comments, params, new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> info) {
									if (!TextUtils.isEmpty(info.result)) {
										JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);

										if (null != resultJb) {

											try {
												if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
													// A total of 0 shows the empty state instead of
													// parsing a list.
													if (resultJb.getInt("total") == 0) {
														mHandler.sendEmptyMessage(NO_COMMENT);
													} else {
														// commentList is assigned before the message, since
														// the handler builds the adapter from it.
														commentList = ResponseParser.responseParse2CommentList(
																AuthenticateDetailsActivity.this, resultJb);
														mHandler.sendEmptyMessage(COMMENTS_RESPONSE_SUCCESS);
													}

												} else {
													CommonUtils.stopDialog();
													CommonUtils.showToast(AuthenticateDetailsActivity.this,
															resultJb.getString("errorMsg"), 1);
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
								public void onFailure(HttpException arg0, String arg1) {
									CommonUtils.stopDialog();
								}
							});
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		}.start();
	}

	/**
	 * Dispatches each button by view id; most cases read mAuthenticateDetails, and the work's
	 * code, type and owner code come from it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_addcoll:
			// The follow helper and its callback are created once and kept for later taps; the
			// callback flips isFollow and the icon so that the next tap does the opposite.
			if (mCollectPersionUtils == null) {
				mCollectPersionUtils = new CollectPersionUtils(this);
				mCollectPersionUtils.setmCollectPersionInteface(new CollectPersionInteface() {

					@Override
					public void fial() {
						CommonUtils.showToast(AuthenticateDetailsActivity.this, "关注失败,请稍后重试.", 1);

					}

					@Override
					public void collectSuccess() {
						CommonUtils.showToast(AuthenticateDetailsActivity.this, "已关注.", 1);
						mAuthenticateDetails.setIsFollow(1);
						iv_auth_addcoll.setBackgroundResource(R.drawable.buypage_follow_clicked_30);

					}

					@Override
					public void cancleCollectSuccess() {
						CommonUtils.showToast(AuthenticateDetailsActivity.this, "取消关注.", 1);
						mAuthenticateDetails.setIsFollow(0);
						iv_auth_addcoll.setBackgroundResource(R.drawable.buypage_follow_initial_30);

					}
				});
			}

			// The current follow state picks the call: 1 unfollows, any other value follows.
			if (mAuthenticateDetails.getIsFollow() == 1) {
				mCollectPersionUtils.removeCollPersion(mAuthenticateDetails.getUserCode());
			} else {
				mCollectPersionUtils.addCollPersion(mAuthenticateDetails.getUserCode());
			}

			break;

		case R.id.ll_auth_coll:// 收藏

			// Collecting requires login; otherwise the login dialog opens and nothing is sent.
			if (!sp.getBoolean("islogin", false)) {
				CommonUtils.loginDialog(this);
				return;
			}

			// Values other than 0 and 1 do nothing.
			switch (mAuthenticateDetails.getIsCollection()) {
			case 0:// 添加收藏
				// Registers this activity as the listener; addAction and canceledAction below
				// update the flag and the label.
				CollectUtils collUtils = new CollectUtils(this, sp.getString("token", ""), sp.getString("usercode", ""),
						mAuthenticateDetails.getCode(), 4, null);
				collUtils.setListener(this);
				collUtils.addCollect();
				break;
			case 1:// 取消收藏
				try {
					// The cancel request body is an array holding a single item for this work.
					JSONArray jsonDatas = new JSONArray();
					JSONObject jsonData = new JSONObject();
					jsonData.put("sourceCode", mAuthenticateDetails.getCode());
					// The source type 4 matches the type passed when adding, so the cancel targets
					// the same record.
					jsonData.put("sourceType", 4);
					jsonDatas.put(jsonData);
					CollectUtils cancelCollUtils = new CollectUtils(this, sp.getString("token", ""), jsonDatas, null);
					cancelCollUtils.setListener(this);
					cancelCollUtils.cancelCollect();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			break;

		case R.id.ll_authenticated_chat:// 私聊
			// Opens the chat with the owner, whose user code serves as the chat user id.
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("userId", mAuthenticateDetails.getUserCode());
			intent.putExtra("userName", mAuthenticateDetails.getUserName());
			startActivity(intent);
			break;
		case R.id.ll_auth_btmcomment:// 评论
		case R.id.ll_auth_morecomment:// 更多评论
			// Both comment entries open the full list only when details with a non-empty code
			// exist; otherwise the tap does nothing.
			intent = new Intent(this, CommentListActivity.class);
			if (null != mAuthenticateDetails && !TextUtils.isEmpty(mAuthenticateDetails.getCode())) {
				intent.putExtra("dynamiccode", mAuthenticateDetails.getCode());
				intent.putExtra("dynamictype", mAuthenticateDetails.getType());
				intent.putExtra("sendCode", mAuthenticateDetails.getUserCode());
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			break;
		case R.id.tv_auth_selauthenticate:// 选其它品
			// Passes the launch code, the first image, the title and the description on to the
			// list screen.
			intent = new Intent(this, AuthenticateListActivity.class);
			intent.putExtra("code", code);
			intent.putExtra("image", mAuthenticateDetails.getIamges().get(0));
			intent.putExtra("title", mAuthenticateDetails.getTitle());
			intent.putExtra("desc", mAuthenticateDetails.getDescription());
			startActivity(intent);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;

		// setGoodsComment
		case R.id.tv_auth_sendcomment:
			// Trimmed text; blank input is refused with a toast.
			String goodsCommentContent = et_auth_commentcontent.getText().toString().trim();
			if (TextUtils.isEmpty(goodsCommentContent)) {
				CommonUtils.showToast(this, "请输入评论内容.", 1);
				return;
			}

			// mCommentUtils is shared with the bottom reply button and created by whichever is
			// tapped first, so only that first callback is kept; if the reply path created it, a
			// successful send here reloads the comments but leaves this input's text.
			if (mCommentUtils == null) {
				mCommentUtils = new CommentUtils(this);
				mCommentUtils.setCommentUtilsInteface(new CommentUtilsInteface() {

					@Override
					public void fial() {

					}

					@Override
					public void sendSuccess() {
						// Clears the input and reloads the comments so the new one appears.
						et_auth_commentcontent.setText("");
						loadComment2Server(mAuthenticateDetails.getCode());
					}

					@Override
					public void delSuccess() {

					}
				});
			}

			// A top-level comment: the receiver is the work's owner and the parent id is 0.
			mCommentUtils.sendComment(goodsCommentContent, mAuthenticateDetails.getCode(),
					mAuthenticateDetails.getType(), sp.getString("token", ""), mAuthenticateDetails.getUserCode(), 0);
			break;
			
		case R.id.iv_auth_back:
			// Closes the screen with the right-slide transition.
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.iv_auth_showshare:
			if (showSharedDialog == null) {
				showSharedDialog = new ShowSharedDialog(this, mAuthenticateDetails.getTitle(),
						mAuthenticateDetails.getDescription(), mAuthenticateDetails.getIamges().get(0),
						"http://www.normevan.com/wap/appdown", mAuthenticateDetails.getCode(),
						mAuthenticateDetails.getType());
				break;
			}

			showSharedDialog.shareDialog.show();
			break;

		case R.id.tv_auth_btmsendcomment:
			// Trimmed reply text before its prefix is stripped.
			receiiveContent = et_auth_comment.getText().toString().trim();
			// 去掉"回复xxx："前缀
			int replyStart = receiiveContent.indexOf("回复");
			int replyEnd = receiiveContent.indexOf("：") + 1;
			// Removes the "回复...：" span, including every repeat of that exact text: for
			// "回复Tom：nice", start is 0 and end is just past the colon, leaving "nice"; without a
			// full-width colon end is 0, so only text starting with "回复" passes, and its empty
			// span removes nothing.
			if (replyStart >= 0 && replyEnd >= replyStart) {
				receiiveContent = receiiveContent.replace(receiiveContent.substring(replyStart, replyEnd), "");
			}
			if (TextUtils.isEmpty(receiiveContent)) {
				CommonUtils.showToast(this, "请输入评论内容.", 1);
				return;
			}

			// A reply needs a receiver; without one nothing is sent.
			if (TextUtils.isEmpty(receivecode)) {
				CommonUtils.showToast(this, "请选择接收评论者.", 1);
				return;
			}
			if (mCommentUtils == null) {
				mCommentUtils = new CommentUtils(this);
				mCommentUtils.setCommentUtilsInteface(new CommentUtilsInteface() {

					@Override
					public void fial() {

					}

					@Override
					public void sendSuccess() {
						loadComment2Server(mAuthenticateDetails.getCode());
					}

					@Override
					public void delSuccess() {

					}
				});
			}

			// A reply goes to receivecode under parent fid.
			mCommentUtils.sendComment(receiiveContent, mAuthenticateDetails.getCode(), mAuthenticateDetails.getType(),
					sp.getString("token", ""), receivecode, fid);

			break;
		}

	}

	// -----------收藏自定义回调
	@Override
	public void canceledAction() {
		// Marks the work as not collected and resets the label.
		mAuthenticateDetails.setIsCollection(0);
		tv_auth_colltext.setText("收藏");
	}

	@Override
	public void addAction() {
		// Marks the work as collected and updates the label.
		mAuthenticateDetails.setIsCollection(1);
		tv_auth_colltext.setText("已收藏");
	}

	// end 收藏

	private int screenHeight = 0;// 屏幕高度
	/**
	 * Both are set in onCreate, keyHeight to a third of screenHeight; they stay 0 before that.
	 */
	private int keyHeight = 0; // 判定软键盘弹起的高度阈值

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// Reply mode, entered from outside this class, decides which bars change.
		if (enterComment) {
			// Zero bottoms, as on the first layout, are skipped, so only a real resize counts: a
			// bottom going from 1800 to 1000 drops 800, above a 640 threshold, and is taken as the
			// keyboard opening.
			if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
				// 软键盘弹起
				rl_auth_bombut.setVisibility(View.VISIBLE);
				// The reply bar replaces both the nav and the top comment input.
				ll_bottom_domain.setVisibility(View.GONE);
				rl_sendcomment_domain.setVisibility(View.GONE);
			} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
				// 软键盘关闭
				ll_bottom_domain.setVisibility(View.VISIBLE);
				rl_sendcomment_domain.setVisibility(View.VISIBLE);
				// Closing the keyboard ends reply mode: the reply text is discarded and
				// enterComment goes back to false, so later resizes take the plain branch.
				et_auth_comment.setText("");
				rl_auth_bombut.setVisibility(View.GONE);
				enterComment = false;
			}
		} else {
			// Outside reply mode, only the bottom nav hides while the keyboard is up and returns
			// when it closes.
			if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
				ll_bottom_domain.setVisibility(View.GONE);
			} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
				ll_bottom_domain.setVisibility(View.VISIBLE);
			}
		}

	}
}
