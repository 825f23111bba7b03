/*
 * Builds and shows a left-side slide-out menu that holds a category list and a user panel, and
 * fetches the data for both from the server. The constructor starts the category request at once.
 * Each getPopupWindow call inflates a new window and shows either a login button or the user
 * panel, and in the second case it also requests the profile. The category reply replaces
 * classTypeList and refreshes the adapter if a window has been built. The profile reply is stored
 * in mUserInfo and passed to mHandler, which fills the avatar and the text views. The menu closes
 * on its close views, after an action, or on a left swipe caught by touch listeners that share
 * xLast/yLast.
 */
package com.normevan.www.android.phone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.GoodsListActivity;
import com.normevan.www.android.phone.OrderActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.custom.MyListView;
import com.normevan.www.android.phone.domain.ClassTypeBean;
import com.normevan.www.android.phone.domain.UserInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 左侧弹出菜单工具类
 * 
 */
public class LeftPopUpWindow implements View.OnClickListener {

	private Context context;//上下文
	private ImageView iv_leftclass_close;//关闭按钮
	private RelativeLayout rl_leftclass_right;//关闭按钮
	public PopupWindow popupWindow;//弹出菜单
	private ImageView riv_left_head;//头像
	private TextView tv_left_name;//名字
	private TextView tv_left_sign;//签名
	private Button bt_left_loginnow;
	private LinearLayout ll_left_logindomain;
	private UserInfo mUserInfo;
	private List<ClassTypeBean> classTypeList;//类别数据
	private classAdapter mClassAdapter;//类别列表的适配器
	private SharedPreferences sp;//sharedpreferences
	/**
	 * Same object as context, cast once in the constructor, so a context that is not an Activity
	 * fails there with a ClassCastException.
	 */
	private Activity mActivity;
	//按下时的触摸坐标，由所有触摸监听共用
	private int xLast = 0;
	private int yLast = 0;
	
	/**
	 * Message code that mHandler reacts to once the profile has been parsed into mUserInfo.
	 */
	private static final int RESPONSE_SERVER = 200;
	
	/**
	 * The category request starts here, before any window exists, so its reply can arrive while
	 * mClassAdapter is still null; the onSuccess guard covers that case.
	 */
	public LeftPopUpWindow(Context context) {
		super();
		this.context = context;
		mActivity = (Activity) context;
		sp = CommonUtils.getSP(context, "config");
		//加载服务器类别数据
		loadServerClass();
	}

	/**
	 * Every call rebuilds all views through initPopuptWindow, which replaces the view fields, and
	 * when logged in it fetches the profile again on every show.
	 */
	public void getPopupWindow(View view) {
		initPopuptWindow();
		popupWindow.showAtLocation(view, Gravity.LEFT, 0, 0);
		// This must run after initPopuptWindow, because bt_left_loginnow and ll_left_logindomain
		// are only assigned there; the "islogin" flag defaults to false when absent.
		if (!sp.getBoolean("islogin", false)) {
			bt_left_loginnow.setVisibility(View.VISIBLE);
			ll_left_logindomain.setVisibility(View.GONE);
		}else {
			ll_left_logindomain.setVisibility(View.VISIBLE);
			bt_left_loginnow.setVisibility(View.GONE);
			//加载服务器数据
			loadServerData();
		}
	}

	/**
	 * The window's size comes from CommonUtils using the WindowManager, and the true argument
	 * makes it focusable so it receives key and touch input.
	 */
	protected void initPopuptWindow() {
		LayoutInflater inflater = (LayoutInflater) 
			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		View popupWindow_view = inflater.inflate(R.layout.activity_left_class,
				null, false);
		// 创建PopupWindow实例
		popupWindow = new PopupWindow(popupWindow_view, CommonUtils.getManageWidth(wm), 
				CommonUtils.getManageHeight(wm), true);
		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// Touches on the root view and on the list go through separate TouchListener instances,
		// but both write the same xLast/yLast fields.
		popupWindow_view.setOnTouchListener(new TouchListener());
		iv_leftclass_close = (ImageView) popupWindow_view.findViewById(R.id.iv_leftclass_close);
		iv_leftclass_close.setOnClickListener(this);
		Button bt_left_selorder=(Button) popupWindow_view.findViewById(R.id.bt_left_selorder);
		bt_left_selorder.setOnClickListener(this);
		rl_leftclass_right = (RelativeLayout) popupWindow_view.findViewById(R.id.rl_leftclass_right);
		rl_leftclass_right.setOnClickListener(this);
		riv_left_head=(ImageView) popupWindow_view.findViewById(R.id.riv_left_head);
		tv_left_name = (TextView) popupWindow_view.findViewById(R.id.tv_left_name);
		tv_left_sign = (TextView) popupWindow_view.findViewById(R.id.tv_left_sign);
		ll_left_logindomain=(LinearLayout) popupWindow_view.findViewById(R.id.ll_left_logindomain);
		bt_left_loginnow=(Button) popupWindow_view.findViewById(R.id.bt_left_loginnow);
		bt_left_loginnow.setOnClickListener(this);
		MyListView lv_class_name=(MyListView) popupWindow_view.findViewById(R.id.lv_class_name);
		// The adapter reads classTypeList on demand; if the class request has not returned yet the
		// list shows zero rows until the reply notifies it.
		mClassAdapter = new classAdapter();
		lv_class_name.setAdapter(mClassAdapter);
		lv_class_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(context, GoodsListActivity.class);
				intent.putExtra("type", "分类");
				// Adapter rows map one to one onto classTypeList, so position indexes it directly;
				// the intent carries "type" plus one extra whose name is the bean's key and whose
				// value is its value.
				intent.putExtra(classTypeList.get(position).getKey(), classTypeList.get(position).getValue());
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
		});
		// The list needs its own listener so that swipes starting on a row also close the menu; it
		// returns false unless it dismisses, so row clicks still work.
		lv_class_name.setOnTouchListener(new TouchListener());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The right-hand area and the close icon both just dismiss.
		case R.id.rl_leftclass_right://关闭按钮
			popupWindow.dismiss();
			break;
		case R.id.iv_leftclass_close://关闭按钮
			popupWindow.dismiss();
			break;
		case R.id.bt_left_loginnow:
			//登录对话框弹出
			CommonUtils.loginDialog(context);
			// The login dialog is opened first and then the menu is closed.
			popupWindow.dismiss();
			break;
		case R.id.bt_left_selorder:
			// When not logged in, the login dialog opens and the break skips the dismiss, so the
			// menu stays open.
			if (!sp.getBoolean("islogin", false)) {
				//登录对话框弹出
				CommonUtils.loginDialog(context);
				break;
			}
			Intent intent=new Intent(context, OrderActivity.class);
			mActivity.startActivity(intent);
			mActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			popupWindow.dismiss();
			break;
		}
	}
	
	/**
	 * Only position matters here: getItem returns null and getItemId returns 0. getView inflates a
	 * new row on every call and ignores convertView; getCount is 0 until the categories arrive.
	 */
	private class classAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return classTypeList == null ? 0 : classTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, R.layout.item_leftclass, null);
			TextView tv=(TextView) view.findViewById(R.id.tv_leftname);
			ClassTypeBean classType = classTypeList.get(position);
			tv.setText(classType.getName());
			return view;
		}
		
	}
	
	/**
	 * 触摸事件处理，向左滑动时关闭弹出菜单
	 * 
	 */
	private class TouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// The DOWN position is recorded and then compared with the UP position to detect a
			// left swipe.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xLast = (int) event.getX();
				yLast = (int) event.getY();

				break;
			case MotionEvent.ACTION_UP:
				int moveX = (int) event.getX();
				int moveY = (int) event.getY();
				
				// Example: down at (400,300) and up at (200,340) gives dx=-200 (leftward),
				// |dy|=40<100 and |dx|=200>150, so the menu closes and the event is consumed. Up
				// at (300,300) gives |dx|=100, which is not enough.
				if (moveX - xLast < 0
						&& Math.abs(moveY - yLast) < 100
						&& Math.abs(moveX - xLast) > 150) {
					popupWindow.dismiss();
					return true;
				}
				break;
			default:
				break;
			}
			// Returning false lets the view's own handling, such as clicks and scrolling, go on.
			return false;
		}
	}
	
	/**
	 * 加载服务器类别数据
	 * 
	 */
	private void loadServerClass() {
		// A result of 0 means no network: a toast is shown and no request is made, so the category
		// list stays empty for this instance.
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			new Thread() {
				public void run() {
					try {
						CommonUtils.loadData(context, HttpRequest.HttpMethod.POST, ServerUrlUtils.findsearch, null, new RequestCallBack<String>() {
							
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								// An empty body, or one that cannot be parsed (null), is dropped
								// without a message.
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											// On success the whole list is replaced, not appended
											// to.
											if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
												//获取错误码为成功
												classTypeList = ResponseParser.responseParse2ClassType(context, resultJb);
												if (mClassAdapter != null) {
													mClassAdapter.notifyDataSetChanged();
												}
											}else {
												// Any other error code shows the server's errorMsg.
												CommonUtils.stopDialog();
												CommonUtils.showToast(context, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											// A missing or non-integer errorNo lands here and is
											// only logged.
											e.printStackTrace();
										}
									}
								} 
							}
							
							@Override
							public void onFailure(HttpException error, String message) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(context, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * 加载服务器个人信息数据
	 * 
	 */
	private void loadServerData() {
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
		} else {
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// The body is the JSON object {"token": …} in UTF-8, and the token
						// defaults to an empty string when it was never saved.
						jsonParams.put("token", sp.getString("token", ""));
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(context, HttpRequest.HttpMethod.POST, ServerUrlUtils.getuserinfo, params, new RequestCallBack<String>() {
							
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
												//获取错误码为成功
												mUserInfo = ResponseParser.responseParse2UserInfo(resultJb);
												// The view update goes through mHandler as a message
												// instead of setting the views here.
												mHandler.sendEmptyMessage(RESPONSE_SERVER);
											}else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
												//token失效
												CommonUtils.stopDialog();
												CommonUtils.logOut(context);
												//登录对话框弹出
												CommonUtils.loginDialog(context);
											}else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(context, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}else{
										// Unlike the category request, a response that cannot be
										// parsed shows a failure toast here.
										CommonUtils.stopDialog();
										CommonUtils.showToast(context, "获取个人信息失败，请稍后再试.", Toast.LENGTH_LONG);
									}
								} 
							}
							
							@Override
							public void onFailure(HttpException error, String message) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(context, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * 个人信息加载完成后更新界面
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case RESPONSE_SERVER:
            	// Writes into the views from the latest initPopuptWindow call, using the most
            	// recently parsed mUserInfo.
            	ImageLoader.getInstance().displayImage(mUserInfo.getAvatar(), riv_left_head);//头像
        		tv_left_name.setText(mUserInfo.getUsername());//名字
        		tv_left_sign.setText(mUserInfo.getSignature());//签名
            	break;
            }
        }
    };
}
