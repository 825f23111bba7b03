/*
 * Shows the user's profile screen and sends taps to the related screens. onCreate looks up the
 * views and sets their listeners once. onStart runs each time the screen becomes visible: it reads
 * the "islogin" flag and either shows the logged-in header and fetches the profile, or shows the
 * login header. The fetch runs on a worker thread that posts the stored token as JSON. A
 * successful reply is parsed into mUserInfo, and a message to mHandler makes the main thread fill
 * the views through setViewContent. Most taps check the same flag and open the login dialog
 * instead when it is false.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.custom.RoundImageView;
import com.normevan.www.android.phone.domain.UserInfo;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.LTRMoveUtils;
import com.normevan.www.android.phone.utils.LeftPopUpWindow;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 *
 */
public class UCenterInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message code sent to mHandler once mUserInfo holds freshly parsed profile data;
	 * handleMessage ignores any other code.
	 */
	private static final int RESPONSE_SERVER = 200;
	/**
	 * Header shown while logged in; it is always toggled in the opposite state to
	 * ll_ucenterinfo_titlelogin.
	 */
	private LinearLayout ll_ucenterinfo_titledomain;
	private LinearLayout ll_ucenterinfo_titlelogin;
	private ImageView iv_ucenterinfo_mybargain;
	private ImageView iv_ucenterinfo_mess;
	private LinearLayout ll_ucenter_myidentification;
	private LinearLayout ll_ucenter_set;
	private RoundImageView riv_uc_head;
	private ImageView iv_uc_sex;
	private TextView tv_uc_version;
	private TextView tv_uc_name;
	private TextView tv_uc_signture;
	private TextView tv_uc_myorder;
	private LinearLayout ll_uc_myrelease_list;
	private LinearLayout ll_uc_mydiscount;
	private LinearLayout ll_uc_mycollect;
	private LinearLayout ll_uc_mywallect;
	private ImageView iv_uc_collpersion;
	private ImageView iv_uc_fans;
	private LinearLayout ll_uc_myselled;
	/**
	 * Profile background image; onDestroy sets it to null, and setViewContent treats null as a
	 * sign that the screen is gone.
	 */
	private ImageView iv_userbg;
	private String loadHeadUrl;
	private RelativeLayout rl_uc_domain;
	private Button bt_ucenterinfo_edit;
	/**
	 * Side popup opened by the scroll view's left callback and anchored to rl_domain.
	 */
	private LeftPopUpWindow mLeftPopUpWindow;
	private RelativeLayout rl_domain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ucenterinfo);
		
		// The same key "bt_grzx" is stored in currentPageStr and passed to setFooterStatus to mark
		// this screen's footer tab.
		currentPageStr="bt_grzx";
		//设置底部页面切换点击事件
		super.initFooterClick();
		super.setFooterStatus("bt_grzx");
		
		// Both setup calls must finish before onStart, which reads sp and the views they assign;
		// Android calls onCreate before onStart.
		initTitle();
		init();
	}
	
	@Override
	protected void onStart() {
		// The profile is fetched on every onStart, so the screen refreshes after returning from
		// the edit screen or the login dialog.
		super.onStart();
		
		//处理登录注册
		if(sp.getBoolean("islogin", false)){
			
			//加载服务器数据
			loadServerData();
			
			ll_ucenterinfo_titlelogin.setVisibility(View.GONE);
			ll_ucenterinfo_titledomain.setVisibility(View.VISIBLE);
			
			// Logged in: the user background view is shown over the new background drawable.
			rl_uc_domain.setBackgroundResource(R.drawable.uc_new_bg);
			
			iv_userbg.setVisibility(View.VISIBLE);
		}else{
			
			ll_ucenterinfo_titledomain.setVisibility(View.GONE);
			ll_ucenterinfo_titlelogin.setVisibility(View.VISIBLE);
			
			// Resource id 0 removes the container's background altogether.
			rl_uc_domain.setBackgroundResource(0);
			iv_userbg.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A profile reply that arrives after destruction reaches setViewContent, which stops at
		// this null instead of writing to dead views.
		iv_userbg = null;
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds it. Field initialisers
	 * run while the activity is constructed on the main thread, so handleMessage runs there.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SERVER:
				// Closes the progress dialog opened in loadServerData before the views are filled.
				CommonUtils.stopDialog();
				
				setViewContent();
				
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Written by the fetch callback before RESPONSE_SERVER is sent; setViewContent reads it
	 * afterwards.
	 */
	private UserInfo mUserInfo;
	/**
	 * Assigned in init; null until onCreate has run.
	 */
	private SharedPreferences sp;
	
	private void initTitle(){
		TextView tv_title_text=(TextView) findViewById(R.id.tv_title_text);
		ImageView iv_title_right=(ImageView) findViewById(R.id.iv_title_right);
		tv_title_text.setText("个人中心");
		iv_title_right.setImageResource(R.drawable.button_ucenter_set_selector);
		iv_title_right.setOnClickListener(this);
	}
	
	private void init(){
		
		// The "config" preferences supply the islogin, token and usercode keys this class reads.
		sp = CommonUtils.getSP(this, "config");
		
		mLeftPopUpWindow = new LeftPopUpWindow(this);
		rl_domain = (RelativeLayout) findViewById(R.id.rl_domain);
		ScrollView sc_domain = (ScrollView) findViewById(R.id.sc_domain);
		// Only the left callback acts, opening the side popup over rl_domain; the right callback
		// does nothing.
		sc_domain.setOnTouchListener(new LTRMoveUtils() {

			@Override
			public void right() {

			}

			@Override
			public void left() {
				mLeftPopUpWindow.getPopupWindow(rl_domain);
			}
		});
		
		//background
		iv_userbg=(ImageView) findViewById(R.id.iv_userbg);
		
		rl_uc_domain = (RelativeLayout) findViewById(R.id.rl_uc_domain);
		rl_uc_domain.setOnClickListener(this);
		
		ll_ucenterinfo_titlelogin = (LinearLayout) findViewById(R.id.ll_ucenterinfo_titlelogin);
		ll_ucenterinfo_titlelogin.setOnClickListener(this);
		ll_ucenterinfo_titledomain = (LinearLayout) findViewById(R.id.ll_ucenterinfo_titledomain);
		// Sets the header state from the stored flag at once. onStart applies the same rule again,
		// together with the background and the fetch.
		if(sp.getBoolean("islogin", false)){
			ll_ucenterinfo_titlelogin.setVisibility(View.GONE);
			ll_ucenterinfo_titledomain.setVisibility(View.VISIBLE);
		}else{
			ll_ucenterinfo_titledomain.setVisibility(View.GONE);
			ll_ucenterinfo_titlelogin.setVisibility(View.VISIBLE);
		}
		
		bt_ucenterinfo_edit = (Button) findViewById(R.id.bt_ucenterinfo_edit);
		bt_ucenterinfo_edit.setOnClickListener(this);
		
		tv_uc_myorder = (TextView) findViewById(R.id.tv_uc_myorder);
		tv_uc_myorder.setOnClickListener(this);
		
		riv_uc_head = (RoundImageView) findViewById(R.id.riv_uc_head);
		riv_uc_head.setOnClickListener(this);
		
		iv_uc_sex = (ImageView) findViewById(R.id.iv_uc_sex);
		tv_uc_name = (TextView) findViewById(R.id.tv_uc_name);
		tv_uc_signture = (TextView) findViewById(R.id.tv_uc_signture);
		
		ll_uc_myrelease_list = (LinearLayout) findViewById(R.id.ll_uc_myrelease_list);
		ll_uc_myrelease_list.setOnClickListener(this);
		ll_uc_mydiscount = (LinearLayout) findViewById(R.id.ll_uc_mydiscount);
		ll_uc_mydiscount.setOnClickListener(this);
		ll_uc_mycollect = (LinearLayout) findViewById(R.id.ll_uc_mycollect);
		ll_uc_mycollect.setOnClickListener(this);
		ll_uc_mywallect = (LinearLayout) findViewById(R.id.ll_uc_mywallect);
		ll_uc_mywallect.setOnClickListener(this);
		
		tv_uc_version = (TextView) findViewById(R.id.tv_uc_version);
		// Version label, e.g. a version name of 2.1 is shown as "V2.1".
		tv_uc_version.setText("V" + CommonUtils.getOldversionName(this));
		
		iv_uc_collpersion = (ImageView) findViewById(R.id.iv_uc_collpersion);
		iv_uc_collpersion.setOnClickListener(this);
		iv_uc_fans = (ImageView) findViewById(R.id.iv_uc_fans);
		iv_uc_fans.setOnClickListener(this);
		ll_uc_myselled = (LinearLayout) findViewById(R.id.ll_uc_myselled);
		ll_uc_myselled.setOnClickListener(this);
		
		iv_ucenterinfo_mybargain = (ImageView) findViewById(R.id.iv_ucenterinfo_mybargain);
		iv_ucenterinfo_mybargain.setOnClickListener(this);
		ll_ucenter_set = (LinearLayout) findViewById(R.id.ll_ucenter_set);
    	ll_ucenter_set.setOnClickListener(this);
    	ll_ucenter_myidentification = (LinearLayout) findViewById(R.id.ll_ucenter_myidentification);
    	ll_ucenter_myidentification.setOnClickListener(this);
		iv_ucenterinfo_mess = (ImageView) findViewById(R.id.iv_ucenterinfo_mess);
		iv_ucenterinfo_mess.setOnClickListener(this);
		
	}
	
	/**
	 * 同步从服务器获取的用户数据
	 */
    private void setViewContent(){
    	// Guard against a reply that arrives after onDestroy.
    	if(iv_userbg == null){
    		return;
    	}
    	
        //设置背景为用户自定义的
    	if(!TextUtils.isEmpty(mUserInfo.getBg())){
    		imageLoader.displayImage(mUserInfo.getBg(), iv_userbg);
    	}else{
    		iv_userbg.setImageResource(R.drawable.other_bg);
    	}
		
		//头像
		imageLoader.displayImage(mUserInfo.getAvatar(), riv_uc_head);
		//性别
		if("男".equals(mUserInfo.getSex())){
			iv_uc_sex.setBackgroundResource(R.drawable.ucenter_nan_30);
		}else{
			iv_uc_sex.setBackgroundResource(R.drawable.ucenter_nv_30);
		}
		//姓名
		tv_uc_name.setText(mUserInfo.getUsername());
		//设置个人认证相关
		if(mUserInfo.getType()==1){
			
		}else if(mUserInfo.getType()==2){
			
		}else if(mUserInfo.getType()==3){
			
		}else if(mUserInfo.getType()==4){
			
		}else{
			
		}
		//签名
		tv_uc_signture.setText(mUserInfo.getSignature());
    }
    
	/**
	 * Downloads and decodes an image synchronously, so it must not run on the main thread, where
	 * Android rejects network calls. Any exception, such as a malformed URL or an I/O error, is
	 * printed, and the method returns null. It also returns null when BitmapFactory cannot decode
	 * the stream.
	 */
	public Bitmap returnBitMap(String url) {  
		Bitmap bitmap = null;
		try {  
			URL myFileUrl = new URL(url);
			HttpURLConnection conn;  
			conn = (HttpURLConnection) myFileUrl.openConnection();  
			conn.setDoInput(true);  
			conn.connect();  
			InputStream is;  
			is = conn.getInputStream();  
			bitmap = BitmapFactory.decodeStream(is);  
		} catch (Exception e) {  
			e.printStackTrace();  
		}  
		return bitmap;
     }
	
    /** 
     * 该函数用于获取服务器传递的数据，成功后通过Handler返回请求码，再调用setViewContent直接设置
     * 
     */
	private void loadServerData(){
		
		// A result of 0 means no network: only a toast is shown and no dialog is opened.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		} else {
			// This dialog is closed by the handler on success and by the error branches of the
			// callback.
			CommonUtils.startDialog(this, "请稍后.");
			
			//开启线程请求服务器
			new Thread(){
				// The worker thread builds the request body and hands it, with the callback, to
				// CommonUtils.loadData.
				public void run() {
					
					JSONObject jsonParams = new JSONObject();
					try {
						// Body sent as JSON, e.g. {"token":"abc"}; a missing token is sent as an
						// empty string.
						jsonParams.put("token",sp.getString("token", ""));
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						
						CommonUtils.loadData(UCenterInfoActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.getuserinfo, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								
								JSONObject resultJb;
								if(!TextUtils.isEmpty(info.result)){
									// A null result means the body could not be parsed into JSON,
									// which leads to the generic failure toast below.
									resultJb=ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb!=null){
										try {
											// errorNo selects one of three outcomes: success
											// parses the profile, an expired token logs the user
											// out, and any other code shows the server's errorMsg.
											if(resultJb.getInt("errorNo")==ServerUrlUtils.ERRNO_SUCCESS){
												
												// The object is assigned before the message is sent,
												// so the handler reads a complete profile.
												mUserInfo = ResponseParser.responseParse2UserInfo(resultJb);
												
												mHandler.sendEmptyMessage(RESPONSE_SERVER);
												
											}else if(resultJb.getInt("errorNo")==ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY){
												
												CommonUtils.stopDialog();
												//先退出
												CommonUtils.logOut(UCenterInfoActivity.this);
												CommonUtils.loginDialog(UCenterInfoActivity.this);
												
											}else{
												CommonUtils.stopDialog();
												
    											CommonUtils.showToast(UCenterInfoActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}else{
										CommonUtils.stopDialog();
										
										CommonUtils.showToast(UCenterInfoActivity.this, "获取个人信息失败，请稍后再试.", Toast.LENGTH_LONG);
									}
								}
								
							}
							
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								
								// Transport failure: the dialog is closed and a retry hint is
								// shown; mUserInfo keeps whatever it held before.
								CommonUtils.stopDialog();
								
								CommonUtils.showToast(UCenterInfoActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
		
		case R.id.iv_title_right:
			//跳转到软件设置界面
			Intent softWareIntent = new Intent(this,SoftWareSetActivity.class);
			startActivity(softWareIntent);
			// Each forward navigation uses the left-in animation pair; the messages entry and the
			// back key use the right-in pair.
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			
			break;
			
		case R.id.rl_uc_domain:
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(this);
			}else{
				//跳转到布局选择页面
				Intent intent = new Intent(this, UcLayoutSelActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			
			break;
			
		case R.id.ll_ucenterinfo_titlelogin:
			
			CommonUtils.loginDialog(UCenterInfoActivity.this);
			
			break;
			
		case R.id.riv_uc_head:
			//跳转到他人的个人中心
			Intent intent1 = new Intent(this, OtherUCenterActivity.class);
			//传递用户id
			intent1.putExtra("userCode", sp.getString("usercode", ""));
			startActivity(intent1);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			
			break;
			
		case R.id.bt_ucenterinfo_edit:
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(this);
			}else{
				//用户编辑资料
				Intent intent2 = new Intent(this, UserCenterSetActivity.class);
				startActivity(intent2);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			
			break;
			
			//被关注/收藏
		case R.id.iv_uc_collpersion:
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(this);
			}else{
				//跳转到我的关注列表
				Intent intent3 = new Intent(this, MyCollectPersionActivity.class);
				//传输编号
				intent3.putExtra("action", "coll");
				startActivity(intent3);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			
			break;
		case R.id.iv_uc_fans:
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(this);
			}else{
				//跳转到我的粉丝列表
				Intent intent3 = new Intent(this, MyCollectPersionActivity.class);
				//传输编号
				intent3.putExtra("action", "fans");
				startActivity(intent3);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			
			break;
			
		case R.id.iv_ucenterinfo_mess:
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(this);
			}else{
				//跳转到通讯录
				Intent intent3 = new Intent(this, AddressBookActivity.class);
				// This screen is finished before the address book starts, so it leaves the back
				// stack, and the right-in pair of the back key is used.
				finish();
				startActivity(intent3);
				overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			}
			
			break;
			
		case R.id.iv_ucenterinfo_mybargain:
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(this);
			}else{
				//跳转到我的讨价还价
				Intent intent3 = new Intent(this, MyBargainListActivity.class);
				startActivity(intent3);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			
			break;
		
		//我的发布
		case R.id.ll_uc_myrelease_list:
			
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(this);
			}else{
				//跳转到我的发布列表
				Intent intent3 = new Intent(this, MyReleaseListActivity.class);
				startActivity(intent3);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			
			break;
		case R.id.ll_uc_mycollect:
			
				//跳转到我的收藏列表
				Intent intent5 = new Intent(this, MyCollectListActivity.class);
				startActivity(intent5);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			
			break;
		
		case R.id.ll_uc_myselled:
			
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(this);
			}else{
				//跳转到我卖出的列表
				Intent intent6 = new Intent(this, MySelledActivity.class);
				startActivity(intent6);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			
			break;
			
		case R.id.tv_uc_myorder:
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(this);
			}else{
				//跳转到我的购物列表(订单列表)
				Intent intent3 = new Intent(this, OrderActivity.class);
				startActivity(intent3);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			
			break;
		case R.id.ll_uc_mydiscount:			
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(this);
			}else{
				//跳转到我的卡券
				Intent intent = new Intent(this, DiscountListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			
			break;

		case R.id.ll_uc_mywallect:			
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(this);
			}else{
				//跳转到我的账户(钱包)
				Intent intent8 = new Intent(this, MyWalletActivity.class);
				startActivity(intent8);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			
			break;
		case R.id.ll_ucenter_set:
			//跳转到软件设置界面
			Intent softWareIntent3=new Intent(this, SoftWareSetActivity.class);
			startActivity(softWareIntent3);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);

			break;
		case R.id.ll_ucenter_myidentification:
			if(!sp.getBoolean("islogin", false)){
				CommonUtils.loginDialog(this);
			}else{
				//跳转到我的个人认证
				Intent intent17=new Intent(this, IdentificationActivity.class);
				startActivity(intent17);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			
			break;
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, since a repeat count of 0 excludes auto-repeat
		// while the key is held. The home screen is started and this one finished instead of the
		// default back behaviour, and returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			//进入到首页
			Intent intent = new Intent(UCenterInfoActivity.this, Home3Activity.class);
			startActivity(intent);
			super.finish();
			
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
