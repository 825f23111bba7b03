/*
 * Shows one activity item fetched by the code passed in the launching intent. onStart posts a
 * detail request on a worker thread, and the parsed result lands in activityInfos. mHandler's
 * RESPONSE_SUCCESS branch then picks the owner or visitor footer, requests the comment list and
 * fills the views, banner and map. Comment results travel the same way, through the commentList
 * field and two more message codes, while a fourth code drives a self-rescheduling banner rotation
 * started in onResume. Taps on collect, follow, like, chat, share and the two comment boxes go
 * through onClick, and onLayoutChange watches the root layout's height to swap the bottom bars
 * when the soft keyboard opens or closes.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.normevan.www.android.phone.adapter.CommentAdapter;
import com.normevan.www.android.phone.adapter.GoodsDetailBannerAdapter;
import com.normevan.www.android.phone.custom.CircularBeadImageView;
import com.normevan.www.android.phone.custom.MyListView;
import com.normevan.www.android.phone.domain.ActivityInfosBean;
import com.normevan.www.android.phone.domain.CommentBean;
import com.normevan.www.android.phone.easeutils.ChatActivity;
import com.normevan.www.android.phone.inteface.CollectPersionInteface;
import com.normevan.www.android.phone.inteface.CommentUtilsInteface;
import com.normevan.www.android.phone.inteface.ZambiaUtilsInteface;
import com.normevan.www.android.phone.utils.CollectPersionUtils;
import com.normevan.www.android.phone.utils.CollectUtils;
import com.normevan.www.android.phone.utils.CommentUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, layout-change listener and CollectUtils.FollowUpAction, so
 * collect results come back to addAction and canceledAction.
 */
public class ActivityDetailsInfoActivity extends BaseActivity implements
		View.OnClickListener, View.OnLayoutChangeListener,CollectUtils.FollowUpAction{
	private EditText et_adi_commentcontent;
	public EditText et_adi_comment;
	private TextView tv_adi_sendcomment; 
	private TextView tv_adi_btmsendcomment;
	private MyListView llv_adi_comment;
	private LinearLayout ll_adi_morecomment;
	private RelativeLayout rl_no_comment;
	/**活动实体类**/
	private ActivityInfosBean activityInfos;
	private TextView tv_adi_title,tv_adi_title2;
	private TextView tv_adi_desc;
	private TextView tv_adi_type;
	private TextView tv_adi_time;
	private TextView tv_adi_addr;
	private TextView tv_adi_phone;
	private TextView tv_adi_username;
	private TextView tv_adi_signature;
	private MapView bmapView;
	private CircularBeadImageView cbiv_adi_head;
	private ImageView iv_adi_back;
	private ImageView iv_adi_showshare;
	private TextView tv_adi_msg;
	private TextView tv_adi_zambia;
	private ImageView iv_adi_collect;
	private ImageView iv_adi_zambia;
	private BaiduMap mBaiduMap;
	private ViewPager vp_adi_image;
	private List<View> listView;
	private RelativeLayout rl_adi_bombut;
	private LinearLayout ll_bottom_domain;
	private RelativeLayout rl_sendcomment_domain;
	private LinearLayout ll_adi_msg,ll_adi_zambia,ll_adi_btmcommentbt;
	/**
	 * Extra from the launching intent; it may be null, which TextUtils.isEmpty treats like empty
	 * when choosing the footer's last argument.
	 */
	private String fromPager="";
	private View footer_handle;
	private View ll_bottom_handle;
	private SharedPreferences sp;
	private ShowSharedDialog showSharedDialog;
	private RelativeLayout rl_activity_domain;
	private List<String> picList;
	private LinearLayout ll_activity_coll,ll_activitydi_chat;
	private TextView tv_activity_coll;
	/**
	 * Intent extra with default 0, only forwarded to initFooterHandler.
	 */
	private int position=0;
	private CollectPersionUtils mCollectPersionUtils;
	private CommentUtils mCommentUtils;
	private ZambiaUtils mZambiaUtils;
	private List<CommentBean> commentList;
	/**
	 * Height change, in pixels, that counts as the keyboard opening or closing; onCreate sets it
	 * to a third of the screen height.
	 */
	private int keyHeight=0;
	private int screenHeight = 0;
	/**
	 * Code of the comment author that a bottom-box reply goes to, sent together with fid; an empty
	 * value blocks sending from tv_adi_btmsendcomment.
	 */
	public String receivecode="";
	public int fid=0;
	private String receiiveContent="";
	/**
	 * Message ids for mHandler; only their distinctness matters, and none is compared with an HTTP
	 * status anywhere here.
	 */
	private static final int RESPONSE_SUCCESS=200;
	private static final int COMMENTS_RESPONSE_SUCCESS=201;
	private static final int NO_COMMENTS=404;
	private static final int AUTO_MOVE_PAGER=202;
	/**
	 * Item code from the launching intent, sent as "code" in the detail request.
	 */
	private String code ="";	
	/**
	 * Selects the reply branch of onLayoutChange; that method only reads it and resets it to false
	 * once the keyboard closes.
	 */
	public boolean enterComment=false;
	/**
	 * Created during activity construction on the main thread, so handleMessage can touch views;
	 * worker threads and request callbacks only store results in fields and send a message code
	 * here.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				// Owner check: when the saved usercode equals the item's user code, the owner
				// footer is set up and shown; everyone else gets ll_bottom_handle.
				if(sp.getString("usercode", "").equals(activityInfos.getUserCode())){
					// Only the last argument differs: "activity" when no fromPager extra came in,
					// "index2" otherwise.
					if(TextUtils.isEmpty(fromPager)){
						initFooterHandler(false, "activity", 7, activityInfos.getCode(), position, "activity");
					}else{
						initFooterHandler(false, "activity", 7, activityInfos.getCode(), position, "index2");
					}
					footer_handle.setVisibility(View.VISIBLE);
				}else{
					ll_bottom_handle.setVisibility(View.VISIBLE);
				}
				// The comment request needs the code from the just-parsed item, so it only starts
				// after detail data has arrived.
				loadComment2Server(activityInfos.getCode());
				// Calls the private no-argument overload below, not the framework's layout setter;
				// it fills every view from activityInfos.
				setContentView();
				break;
			case COMMENTS_RESPONSE_SUCCESS:
				rl_no_comment.setVisibility(View.GONE);
				ll_adi_morecomment.setVisibility(View.VISIBLE);
				// A new adapter is built for each result, so a reload after sending a comment
				// replaces the whole list.
				llv_adi_comment.setAdapter(new CommentAdapter(ActivityDetailsInfoActivity.this, commentList,"activity"));
				break;
			case NO_COMMENTS:
				ll_adi_morecomment.setVisibility(View.GONE);
				rl_no_comment.setVisibility(View.VISIBLE);
				break;
			case AUTO_MOVE_PAGER:
				if(listView!=null){
					int totalcount =listView.size();
					int currentItemPostion =vp_adi_image.getCurrentItem();
					// Wraps from the last page to the first: with 3 images and page 2 showing, 2+1
					// equals 3, so the next page is 0.
					int nextItemPosition =currentItemPostion+1==totalcount?0:currentItemPostion+1;
					vp_adi_image.setCurrentItem(nextItemPosition, true);
					// Reschedules itself, so one message keeps the banner turning every 4 seconds;
					// while listView is still null nothing is rescheduled, and the loop stays
					// stopped until onResume starts it again.
					sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitydetailsinfo);
		Intent intent =getIntent();
		code=intent.getStringExtra("code");
		position=intent.getIntExtra("position", 0);
		fromPager=intent.getStringExtra("fromPager");
		// Example: a 1920-pixel screen gives keyHeight 640, so only a height change above 640
		// pixels is taken as the keyboard.
		screenHeight=CommonUtils.getManageHeight(getWindowManager());
		keyHeight=screenHeight/3;
		initTitle();
		init();
	}

	@Override
	protected void onPause() {
		// onPause, onResume and onDestroy forward to the MapView to keep its lifecycle in step
		// with the activity.
		bmapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not just the first, so returning to this screen reloads the item
		// and, through the handler, its comments.
		loadServerData();
	}
	
   @Override
protected void onResume() {
	bmapView.onResume();
	super.onResume();
	// Clearing any pending rotation first keeps a single loop alive, since each message schedules
	// the next; without it, every resume would add another loop.
	mHandler.removeMessages(AUTO_MOVE_PAGER);
	mHandler.sendEmptyMessageDelayed(AUTO_MOVE_PAGER, 4000);
	// Registers onLayoutChange on the root layout so keyboard-driven height changes reach it.
	rl_activity_domain.addOnLayoutChangeListener(this);
}
	@Override
	protected void onDestroy() {
		mBaiduMap.setMyLocationEnabled(false);
		bmapView.onDestroy();
		super.onDestroy();
		// Dropping every pending message stops the banner loop and keeps queued result codes from
		// touching views after destruction.
		mHandler.removeCallbacksAndMessages(null);
		listView=null;
		picList=null;
		commentList=null;
	}

	private void initTitle() {
		iv_adi_back = (ImageView) findViewById(R.id.iv_adi_back);
		iv_adi_back.setOnClickListener(this);
		iv_adi_showshare = (ImageView) findViewById(R.id.iv_adi_showshare);
		iv_adi_showshare.setOnClickListener(this);
	}
	
	private void init() {
		// The "config" preferences supply the token, usercode and islogin values used by every
		// request and login check below.
		sp=CommonUtils.getSP(this, "config");
		footer_handle = findViewById(R.id.footer_handle);
		ll_bottom_handle=findViewById(R.id.ll_bottom_handle);
		rl_activity_domain = (RelativeLayout) findViewById(R.id.rl_activity_domain);
		vp_adi_image = (ViewPager) findViewById(R.id.vp_adi_image);
		ll_adi_msg = (LinearLayout) findViewById(R.id.ll_adi_msg);
		ll_adi_msg.setOnClickListener(this);
		tv_adi_msg = (TextView) findViewById(R.id.tv_adi_msg);
		ll_adi_zambia = (LinearLayout) findViewById(R.id.ll_adi_zambia);
		ll_adi_zambia.setOnClickListener(this);
		iv_adi_zambia = (ImageView) findViewById(R.id.iv_adi_zambia);
		tv_adi_zambia = (TextView) findViewById(R.id.tv_adi_zambia);
		tv_adi_title = (TextView) findViewById(R.id.tv_adi_title);
		tv_adi_title2 = (TextView) findViewById(R.id.tv_adi_title2);
		tv_adi_desc = (TextView) findViewById(R.id.tv_adi_desc);
		tv_adi_type = (TextView) findViewById(R.id.tv_adi_type);
		tv_adi_time = (TextView) findViewById(R.id.tv_adi_time);
		tv_adi_addr = (TextView) findViewById(R.id.tv_adi_addr);
		tv_adi_phone = (TextView) findViewById(R.id.tv_adi_phone);
		bmapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = bmapView.getMap();
		cbiv_adi_head = (CircularBeadImageView) findViewById(R.id.cbiv_adi_head);
		iv_adi_collect = (ImageView) findViewById(R.id.iv_adi_collect);
		iv_adi_collect.setOnClickListener(this);
		tv_adi_username = (TextView) findViewById(R.id.tv_adi_username);
		tv_adi_signature = (TextView) findViewById(R.id.tv_adi_signature);
		tv_adi_sendcomment = (TextView) findViewById(R.id.tv_adi_sendcomment);
		tv_adi_sendcomment.setOnClickListener(this);
		et_adi_commentcontent = (EditText) findViewById(R.id.et_adi_commentcontent);
		llv_adi_comment = (MyListView) findViewById(R.id.llv_adi_comment);
		// Not focusable, so the comment list does not take focus away from the page.
		llv_adi_comment.setFocusable(false);
		ll_adi_morecomment = (LinearLayout) findViewById(R.id.ll_adi_morecomment);
		rl_no_comment = (RelativeLayout) findViewById(R.id.rl_no_comment);
		ll_adi_morecomment.setOnClickListener(this);
		rl_adi_bombut=(RelativeLayout) findViewById(R.id.rl_adi_bombut);
		tv_adi_btmsendcomment=(TextView) findViewById(R.id.tv_adi_btmsendcomment);
		tv_adi_btmsendcomment.setOnClickListener(this);
		et_adi_comment=(EditText) findViewById(R.id.et_adi_comment);
		rl_sendcomment_domain=(RelativeLayout) findViewById(R.id.rl_sendcomment_domain);
		ll_adi_btmcommentbt=(LinearLayout) findViewById(R.id.ll_adi_btmcommentbt);
		ll_adi_btmcommentbt.setOnClickListener(this);
		ll_activitydi_chat=(LinearLayout) findViewById(R.id.ll_activitydi_chat);
		ll_activitydi_chat.setOnClickListener(this);
		ll_bottom_domain=(LinearLayout) findViewById(R.id.ll_bottom_domain);
		ll_activity_coll=(LinearLayout) findViewById(R.id.ll_activity_coll);
		ll_activity_coll.setOnClickListener(this);
		tv_activity_coll=(TextView) findViewById(R.id.tv_activity_coll);
	}
	
	private void setContentView() {
		// Builds a fresh page list on each call; the rotation in mHandler reads its size, so the
		// banner only turns once this has run.
		listView =new ArrayList<View>();
		initViewPagerImg();
		vp_adi_image.setAdapter(new GoodsDetailBannerAdapter(this, listView, picList));
		tv_adi_msg.setText(activityInfos.getComments()+"");
		tv_adi_zambia.setText(activityInfos.getGoodNum()+"");
		tv_adi_title.setText(activityInfos.getTitle());
		tv_adi_title2.setText(activityInfos.getSignature());
		tv_adi_desc.setText(activityInfos.getText());
		tv_adi_type.setText(activityInfos.getTypeName());
		tv_adi_time.setText(DateTimeUtils.getStrTime(activityInfos.getStartTime()));
		tv_adi_addr.setText(activityInfos.getAddress());
		tv_adi_phone.setText(activityInfos.getContactPhone());
		imageLoader.displayImage(activityInfos.getAvatar(), cbiv_adi_head);
		// isFollow 1 shows follow1 and any other value shows follow; isGood 0 shows the white
		// heart and any other value shows the clicked icon.
		if(activityInfos.getIsFollow()==1){
			iv_adi_collect.setBackgroundResource(R.drawable.follow1);
		}else{
			iv_adi_collect.setBackgroundResource(R.drawable.follow);
		}
		if(activityInfos.getIsGood()==0){
			iv_adi_zambia.setBackgroundResource(R.drawable.heart_white);
		}else{
			iv_adi_zambia.setBackgroundResource(R.drawable.activity_lick_clicked);
		}
		tv_adi_username.setText(activityInfos.getUsername());
		tv_adi_signature.setText(activityInfos.getSignature());
		// AddressN is used as the latitude and AddressE as the longitude.
		baiduApiAct(activityInfos.getAddressN(), activityInfos.getAddressE());
		// The label follows isCollect; addAction and canceledAction later flip the same flag and
		// label together.
		if(activityInfos.getIsCollect()==1){
			tv_activity_coll.setText("已收藏");
		}else{
			tv_activity_coll.setText("收藏");
		}
	}
	
	/**
	 * Centres the map on the item's position and marks it with the my-location overlay instead of
	 * the device position. Both strings must parse as doubles: Double.valueOf throws
	 * NumberFormatException on malformed text and NullPointerException on null.
	 */
	private void baiduApiAct(String n,String e) {
		mBaiduMap.setMyLocationEnabled(true);

		// The BDLocation only carries the two coordinates into the builder; its radius is whatever
		// a fresh instance holds.
		BDLocation location = new BDLocation();
		location.setLatitude(Double.valueOf(n));
		location.setLongitude(Double.valueOf(e));

		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius()).direction(100)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);
		// 设置地图中心点以及缩放级别
		LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
		MapStatus.Builder builder = new MapStatus.Builder();
		// Fixed zoom level 18, applied with an animation rather than a jump.
		builder.target(ll).zoom(18.0f);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
				.build()));
	}
	
	/**
	 * Adds one ImageView per image URL to listView and the same URLs, in the same order, to
	 * picList, so both lists line up index by index for the banner adapter.
	 */
	private void initViewPagerImg(){
		picList=new ArrayList<>();
		for (int i=0;i<activityInfos.getImages().size();i++){
			ImageView iv_goodsdetail_img=new ImageView(this);
			imageLoader.displayImage(activityInfos.getImages().get(i), iv_goodsdetail_img);
	        listView.add(iv_goodsdetail_img);
	        picList.add(activityInfos.getImages().get(i));
		}
	}
	
	/**
	 * Posts dyniccode, dynamictype 7 and the token as a UTF-8 JSON body to the comments endpoint.
	 * A total of 0 sends NO_COMMENTS; otherwise the parsed list is stored in commentList before
	 * COMMENTS_RESPONSE_SUCCESS is sent, so the handler reads the list this response produced.
	 * When offline, no request is made and the comment area keeps its current state.
	 */
	private void loadComment2Server(final String dynamiccode) {
		if(CommonUtils.isNetworkAvailable(this)==0){
		}else{
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("dynamiccode",dynamiccode);
						jsonParams.put("dynamictype", 7);
						jsonParams.put("token", sp.getString("token",""));
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(),
								"UTF-8");
						RequestParams params =new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(ActivityDetailsInfoActivity.this,HttpRequest.HttpMethod.POST, ServerUrlUtils.comments, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if(!TextUtils.isEmpty(info.result)){
									JSONObject resultJb =ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb!=null){
										try {
											if(resultJb.getInt("errorNo")==ServerUrlUtils.ERRNO_SUCCESS){
												if(resultJb.getInt("total")==0){
													mHandler.sendEmptyMessage(NO_COMMENTS);
												}else{
													commentList = ResponseParser.responseParse2CommentList(ActivityDetailsInfoActivity.this, resultJb);
													mHandler.sendEmptyMessage(COMMENTS_RESPONSE_SUCCESS);
												}
											}else{
												// An error reply shows the server's errorMsg text as
												// a toast.
												CommonUtils.stopDialog();
												CommonUtils.showToast(ActivityDetailsInfoActivity.this, resultJb.getString("errorMsg"), 1);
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
							public void onFailure(HttpException arg0, String arg1) {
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
	 * Requests the item's details with the saved token and the intent code. The wait dialog opened
	 * here is closed by the RESPONSE_SUCCESS branch of mHandler, by an error reply or by a network
	 * failure; with no network only a toast is shown.
	 */
	private void loadServerData() {
		if(CommonUtils.isNetworkAvailable(this)==0){
			CommonUtils.showToast(this, "无网络", 0);
			CommonUtils.stopDialog();
		}else{
			CommonUtils.startDialog(this,"请稍后.");
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token",""));
						jsonParams.put("code", code);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(),
								"UTF-8");
						RequestParams params =new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(ActivityDetailsInfoActivity.this,HttpRequest.HttpMethod.POST, ServerUrlUtils.activityinfo, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if(!TextUtils.isEmpty(info.result)){
									JSONObject resultJb =ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb!=null){
										try {
											if(resultJb.getInt("errorNo")==ServerUrlUtils.ERRNO_SUCCESS){
												// activityInfos is assigned here and only read after
												// the message is handled. Follow, collect, chat and
												// like taps are skipped while it is still null.
												activityInfos=ResponseParser.responseParse2ActivityInfos(ActivityDetailsInfoActivity.this, resultJb);
												mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(ActivityDetailsInfoActivity.this, resultJb.getString("errorMsg"), 1);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(ActivityDetailsInfoActivity.this, "网络无响应，请稍后再试.",1);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_activity_coll:
			if(activityInfos==null) break;
			// A user who is not logged in gets the login dialog instead of a collect request.
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(ActivityDetailsInfoActivity.this);
			}else{
				// isCollect 0 adds a collect and 1 cancels it; other values do nothing. Both
				// requests report back through addAction or canceledAction, which update the flag
				// and the label.
				switch (activityInfos.getIsCollect()) {
				case 0:
					CollectUtils mCollectUtils= new CollectUtils(ActivityDetailsInfoActivity.this, sp.getString("token",""), sp.getString("usercode",""),
							activityInfos.getCode(), 7, "");
					mCollectUtils.setListener(this);
					mCollectUtils.addCollect();
					break;
				case 1:
			        try {
			        	// The cancel call takes a JSON array of sourceCode and sourceType objects,
			        	// here holding only this item.
			        	JSONArray jsonDatas = new JSONArray();
						JSONObject jsonData = new JSONObject();
						jsonData.put("sourceCode", activityInfos.getCode());
						jsonData.put("sourceType", 7);
						jsonDatas.put(jsonData);
						CollectUtils mCollectUtilsCancel= new CollectUtils(ActivityDetailsInfoActivity.this, sp.getString("token",""),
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
		case R.id.ll_activitydi_chat:
			if(activityInfos==null) break;
			Intent intent =new Intent(this,ChatActivity.class);
			intent.putExtra("userId", activityInfos.getUserCode());
			intent.putExtra("userName", activityInfos.getUsername());
			startActivity(intent);
			break;
		case R.id.ll_adi_btmcommentbt:
		case R.id.ll_adi_msg:
		case R.id.ll_adi_morecomment:
			Intent intentComt =new Intent(ActivityDetailsInfoActivity.this, CommentListActivity.class);
			// Opens the comment list only once the item and its code are loaded; taps before that
			// do nothing.
			if(activityInfos!=null&&!TextUtils.isEmpty(activityInfos.getCode())){
				intentComt.putExtra("dynamiccode", activityInfos.getCode());
				intentComt.putExtra("dynamictype", 7);
				intentComt.putExtra("sendCode", activityInfos.getUserCode());
				startActivity(intentComt);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			break;
		case R.id.ll_adi_zambia:
			if(activityInfos==null) break;
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(ActivityDetailsInfoActivity.this);
			}else{
				// The like helper and its callback are created on first use and then reused. A
				// success sets isGood and adds one to goodNum, so a second tap reaches the
				// already-liked toast without sending another request.
				if(mZambiaUtils==null){
					mZambiaUtils= new ZambiaUtils(ActivityDetailsInfoActivity.this);
					mZambiaUtils.setZambiaInteface(new ZambiaUtilsInteface() {
						@Override
						public void zambiaSuccess() {
							activityInfos.setIsGood(1);
							activityInfos.setGoodNum(activityInfos.getGoodNum()+1);
							iv_adi_zambia.setBackgroundResource(R.drawable.activity_lick_clicked);
						}
						@Override
						public void fial() {
							CommonUtils.showToast(ActivityDetailsInfoActivity.this, "点赞失败，请稍后再试..", 1);
						}
						
						@Override
						public void delZambiaSuccess() {
							activityInfos.setIsGood(0);
							activityInfos.setGoodNum(activityInfos.getGoodNum()-1);
							iv_adi_zambia.setBackgroundResource(R.drawable.heart_white);
						}
					});
				}
				// Only isGood 0 sends a like; 1 just shows a toast.
				switch (activityInfos.getIsGood()) {
				case 0:
					mZambiaUtils.zambia2Server(activityInfos.getCode(),0, 1);
					break;
				case 1:
					CommonUtils.showToast(ActivityDetailsInfoActivity.this, "您已赞过.", 1);
					break;
				default:
					break;
				}
			}
			break;
		case R.id.iv_adi_collect:
			if(activityInfos==null) break;
			// Follows or unfollows the item's author; the callbacks update isFollow and the icon,
			// so the next tap takes the opposite branch.
			if(mCollectPersionUtils==null){
				mCollectPersionUtils = new CollectPersionUtils(this);
				mCollectPersionUtils.setmCollectPersionInteface(new CollectPersionInteface() {
					@Override
					public void fial() {
						CommonUtils.showToast(ActivityDetailsInfoActivity.this, "关注失败,请稍后重试.", 1);
					}
					@Override
					public void collectSuccess() {
						CommonUtils.showToast(ActivityDetailsInfoActivity.this, "关注成功.", 1);
						activityInfos.setIsFollow(1);
						iv_adi_collect.setBackgroundResource(R.drawable.follow1);
					}
					@Override
					public void cancleCollectSuccess() {
						CommonUtils.showToast(ActivityDetailsInfoActivity.this, "取消关注成功.", 1);
						activityInfos.setIsFollow(0);
						iv_adi_collect.setBackgroundResource(R.drawable.follow);
					}
				});
			}
			if(activityInfos.getIsFollow()==1){
				mCollectPersionUtils.removeCollPersion(activityInfos.getUserCode());
			}else{
				mCollectPersionUtils.addCollPersion(activityInfos.getUserCode());
			}
			break;
		case R.id.tv_adi_sendcomment:
			// Top comment box: the trimmed text is sent as a comment to the item's author, with 0
			// in the last argument where the reply box passes fid.
			String goodsCommentContent=et_adi_commentcontent.getText().toString().trim();
			if(TextUtils.isEmpty(goodsCommentContent)){
				CommonUtils.showToast(ActivityDetailsInfoActivity.this, "请输入评论内容.", 1);
			}else{
				// mCommentUtils is created once and shared with the bottom reply box; the callback
				// kept is the one installed by whichever box sends first.
				if(mCommentUtils==null){
					mCommentUtils = new CommentUtils(ActivityDetailsInfoActivity.this);
					mCommentUtils.setCommentUtilsInteface(new CommentUtilsInteface() {
						@Override
						public void sendSuccess() {
							// Clears the box and reloads the comments so the new one appears.
							et_adi_commentcontent.setText("");
							loadComment2Server(activityInfos.getCode());
						}
						@Override
						public void fial() {
						}
						@Override
						public void delSuccess() {
						}
					});
				}
				mCommentUtils.sendComment(goodsCommentContent,activityInfos.getCode(), 7,sp.getString("token", ""),activityInfos.getUserCode(),0);
			}

			break;
		case R.id.iv_adi_back:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.iv_adi_showshare:
			if(activityInfos==null) break;
			// The first tap constructs the dialog from the title, text, first image and item code;
			// later taps reuse it and call show on its shareDialog. get(0) needs the item to have
			// at least one image.
			if(showSharedDialog==null){
				showSharedDialog=new ShowSharedDialog(ActivityDetailsInfoActivity.this,activityInfos.getTitle(),activityInfos.getText(),
						activityInfos.getImages().get(0),"http://www.gallery.example/wap/appdown",activityInfos.getCode(),7);
			}else{
				showSharedDialog.shareDialog.show();
			}
			break;	
		case R.id.tv_adi_btmsendcomment:	
			receiiveContent=et_adi_comment.getText().toString().trim();
			// 去掉"回复xxx："前缀
			int replyStart=receiiveContent.indexOf("回复");
			// Strips the reply prefix from the first 回复 through the first full-width colon, e.g.
			// "回复xxx：hello" becomes "hello". If the colon comes before 回复, or either one is
			// missing, the text is kept. String.replace removes every copy of that prefix, not
			// just the first.
			int replyEnd=receiiveContent.indexOf("：");
			if(replyStart>=0&&replyEnd>=replyStart){
				receiiveContent=receiiveContent.replace(receiiveContent.substring(replyStart,replyEnd+1), "");
			}
			if(TextUtils.isEmpty(receiiveContent)){
				CommonUtils.showToast(ActivityDetailsInfoActivity.this, "请输入评论内容.", 1);
			}else{
				// A receiver has to be chosen before a reply can go out.
				if(TextUtils.isEmpty(receivecode)){
					CommonUtils.showToast(ActivityDetailsInfoActivity.this, "请选择接收评论者.", 1);
				}else{
					if(mCommentUtils==null){
						mCommentUtils = new CommentUtils(ActivityDetailsInfoActivity.this);
						mCommentUtils.setCommentUtilsInteface(new CommentUtilsInteface() {
							@Override
							public void sendSuccess() {
								loadComment2Server(activityInfos.getCode());
							}
							@Override
							public void fial() {
							}
							@Override
							public void delSuccess() {
							}
						});
					}
					// Sends to receivecode with fid instead of to the item's author.
					mCommentUtils.sendComment(receiiveContent,activityInfos.getCode(), 7,sp.getString("token", ""),receivecode,fid);
				}
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * Compares the root layout's old and new bottom edges. A shrink by more than keyHeight means
	 * the keyboard opened, and a growth by more than keyHeight means it closed; zero bounds, as on
	 * the first layout, are ignored. Example: with keyHeight 640, a bottom moving from 1800 to
	 * 1000 changes by 800 and counts as opening.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (enterComment) {// 如果是自己回复别人的时候弹出输入框
			// In reply mode, the bottom reply bar replaces both the normal bottom bar and the top
			// comment box while the keyboard is up.
			if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
				// 当输入键盘抬起时
				rl_adi_bombut.setVisibility(View.VISIBLE);
				ll_bottom_domain.setVisibility(View.GONE);
				rl_sendcomment_domain.setVisibility(View.GONE);
			} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
				// 当键盘下拉时
				ll_bottom_domain.setVisibility(View.VISIBLE);
				rl_sendcomment_domain.setVisibility(View.VISIBLE);
				// On close, the reply text is cleared and reply mode ends, so later keyboard
				// changes take the normal branch.
				et_adi_comment.setText("");
				rl_adi_bombut.setVisibility(View.GONE);
				enterComment = false;
			}
		} else {// 正常状态
			// Normal mode only hides the bottom bar while the keyboard is up and leaves the top
			// comment box in place.
			if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
				ll_bottom_domain.setVisibility(View.GONE);
			} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
				ll_bottom_domain.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * canceledAction and addAction keep isCollect in step with the label, so the next tap on the
	 * collect button picks the right branch.
	 */
	@Override
	public void canceledAction() {
		activityInfos.setIsCollect(0);
		tv_activity_coll.setText("收藏");
	}

	@Override
	public void addAction() {
		activityInfos.setIsCollect(1);
		tv_activity_coll.setText("已收藏");		
	}

}
