/*
 * Shows a paged feed of posts from followed users in a pull-to-refresh list, with a title button
 * that opens ReleaseSaySMsgActivity. loadServerData posts the token and current page number from a
 * background thread. A successful response updates pages, totalPages and saySList and sends
 * RESPONSE_SUCCESS or NULL_DATA to mHandler, which updates the list and hides the header or
 * footer. isFresh and isLoadMore record the kind of load: onDownPullRefresh resets to page 1 and
 * sets isFresh, and onLoadingMore advances pages and sets isLoadMore. resetLoadState undoes that
 * advance when a load fails.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.MyFriendAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.SaySayBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的朋友圈消息、更新状态Activity
 *
 */
public class MyFriendMsgActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

	private static final int RESPONSE_SUCCESS = 200;// 请求成功状态
	private static final int NULL_DATA = 404;// 请求没数据状态
	private SharedPreferences sp;
	
	private TextView tv_myfriendmsg_nulldata;//请求为空时显示的控件
	private RefreshListView rlv_myfriendmsg_item;
	
	private MyFriendAdapter myFriendAdapter;
	private List<SaySayBean> saySList;
	
	/**
	 * Set only by onLoadingMore. While it is true, a failed load rolls pages back by one.
	 */
	private boolean isLoadMore = false;//是否是加载更多
	/**
	 * Starts true so the first load replaces saySList and builds the adapter. mHandler clears it
	 * after a successful load.
	 */
	private boolean isFresh = true;//是否是刷新
	/**
	 * Sent as the page parameter, and overwritten by the server's "pages" value after each
	 * successful non-empty response.
	 */
	private int pages = 1;//当前页是第几页
	private int totalPages = 0;//总共有多少页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfriendmsg);
		this.initTitle();
		this.init();
		this.loadServerData(true);
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		TextView tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		
		tv_title_text.setText("我的朋友圈");
		iv_title_left.setImageResource(R.drawable.back_img);// 返回按钮背景
		iv_title_left.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
	}

	private void init() {
		sp = CommonUtils.getSP(this, "config");
		
		tv_myfriendmsg_nulldata = (TextView) findViewById(R.id.tv_myfriendmsg_nulldata);
		rlv_myfriendmsg_item = (RefreshListView) findViewById(R.id.rlv_myfriendmsg_item);
	}
	
	/**
	 * Wraps myFriendAdapter so rows fade in. It is called whenever a new adapter is created.
	 */
	private void setAlphaAdapter() {
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(myFriendAdapter);
		animAdapter.setAbsListView(rlv_myfriendmsg_item);
		rlv_myfriendmsg_item.setAdapter(animAdapter);
	}
	
	/**
	 * Called on each failure path. It undoes the page advance from onLoadingMore: if loading page
	 * 2 fails, pages goes back from 2 to 1, so the next load-more asks for page 2 again.
	 */
	private void resetLoadState() {
		if (isFresh) rlv_myfriendmsg_item.hideHeaderView();
		if (isLoadMore) {
			rlv_myfriendmsg_item.hideFooterView();
			pages -= 1;
			isLoadMore = false;
		}
	}
	
	private void loadServerData(final boolean showWait) {
		// Without a network no thread starts, so the dialog and any shown header or footer are
		// cleared here.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
			resetLoadState();
		} else {
			// Only the first load and pull-to-refresh pass true. Load-more shows the list footer
			// instead of a blocking dialog.
			if(showWait) CommonUtils.startDialog(MyFriendMsgActivity.this, "请稍后.");
			
			new Thread() {
				@Override
				public void run() {

					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("page", pages);

						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(MyFriendMsgActivity.this,HttpRequest.HttpMethod.POST, 
								ServerUrlUtils.dynamicfollowdynamics,params,new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										if (!TextUtils.isEmpty(responseInfo.result)) {
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(responseInfo.result);
											if (resultJb != null) {
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														// A total of 0 sends NULL_DATA and leaves pages,
														// totalPages and saySList unchanged.
														if (resultJb.getInt("total") == 0) {
															mHandler.sendEmptyMessage(NULL_DATA);
														} else {
															pages = resultJb.getInt("pages");//当前页
															totalPages = resultJb.getInt("totalPages");//总页数
															List<SaySayBean> result = ResponseParser.responseParse2SaySList(MyFriendMsgActivity.this, resultJb);
															// A load-more appends to the existing list. A
															// refresh, or a first load while saySList is still
															// null, replaces it.
															if(saySList != null && !isFresh)
																saySList.addAll(result);
															else 
																saySList = result;
															mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
														}
													} else {
														CommonUtils.stopDialog();
														resetLoadState();
														CommonUtils.showToast(MyFriendMsgActivity.this,resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
										resetLoadState();
										CommonUtils.showToast(MyFriendMsgActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				tv_myfriendmsg_nulldata.setVisibility(View.GONE);
				// The refresh listener is attached only after the first successful load, so
				// onDownPullRefresh and onLoadingMore are not wired to the list until data has
				// arrived.
				rlv_myfriendmsg_item.setOnRefreshListener(MyFriendMsgActivity.this);
				// Appending keeps the same adapter and only notifies it. A refresh builds a new
				// adapter over the replaced list and wraps it again through setAlphaAdapter.
				if(myFriendAdapter != null && !isFresh){
					myFriendAdapter.notifyDataSetChanged();
				}else{
					myFriendAdapter = new MyFriendAdapter(MyFriendMsgActivity.this, saySList);
					setAlphaAdapter();
				}
				if (isFresh) {
					rlv_myfriendmsg_item.hideHeaderView();
					isFresh = false;
				}
				if(isLoadMore){
					rlv_myfriendmsg_item.hideFooterView();
					isLoadMore = false;
				}
				break;
			case NULL_DATA:
				CommonUtils.stopDialog();
				// The empty-data text is shown, while any existing rows, header and footer are
				// left as they are.
				tv_myfriendmsg_nulldata.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			this.finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.tv_title_right:
			Intent intent = new Intent(this,ReleaseSaySMsgActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		default:
			break;
		}
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onDownPullRefresh() {
		// Resetting to page 1 with isFresh set makes the response replace saySList instead of
		// appending to it.
		pages = 1;
		isFresh = true;
		this.loadServerData(true);
	}
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadingMore() {
		// With pages 3 and totalPages 3, no request is made. With pages 1 and totalPages 3, pages
		// becomes 2 and page 2 is requested without the wait dialog.
		if(pages >= totalPages){
			CommonUtils.showToast(MyFriendMsgActivity.this, "已没有更多数据", Toast.LENGTH_LONG);
			rlv_myfriendmsg_item.hideFooterView();
		}else{
			pages+=1;
			isLoadMore = true;
			this.loadServerData(false);
		}
	}
}
