/*
 * Lists system messages fetched page by page from the push-list endpoint. loadServerData posts the
 * stored token and the current page as JSON from a background thread. Its success callback parses
 * the reply, replaces or appends to systemMessList, and signals mHandler. On the first result,
 * mHandler builds the adapter, wrapped in an alpha animation adapter; on later results it only
 * notifies the existing adapter, then hides the list's header or footer. Scrolling to the end
 * calls onLoadingMore, which advances page until it reaches totalPages. A failed load-more rolls
 * page back.
 */
package com.normevan.www.android.phone;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.SystemMessListAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.LoadListView;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.domain.SystemMessBean;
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

public class SystemMessListActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener {

	private SharedPreferences sp;
	private LoadListView rlv_system_mess;

	/**
	 * Used only as Message.what codes between the network callback and mHandler.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private static final int NULL_DATA = 404;
	/**
	 * One-based page sent in the request; overwritten by the server's "pages" value on each
	 * non-empty success.
	 */
	private int page = 1;
	/**
	 * Stays 0 until a non-empty success, so an early onLoadingMore sees page 1 >= 0 and reports no
	 * more messages.
	 */
	private int totalPages = 0;
	private List<SystemMessBean> systemMessList;
	private SystemMessListAdapter systemMessListAdapter;

	/**
	 * When true, the next result replaces the list instead of being appended, and the handler
	 * rebuilds the adapter.
	 */
	private boolean isFresh = false;
	/**
	 * Set by onLoadingMore; tells the handler to hide the footer and tells onFailure to undo the
	 * page increment.
	 */
	private boolean isLoadMore = false;

	/**
	 * Created when the activity is constructed, so it binds to the main thread's Looper and its
	 * handleMessage runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				// The adapter is null on the first success, which forces the else branch. Later
				// appends are picked up by notifyDataSetChanged because addAll changed the same
				// list the adapter holds.
				if (!isFresh && systemMessListAdapter != null) {
					systemMessListAdapter.notifyDataSetChanged();
				} else {
					// 设置刷新方法
					rlv_system_mess.setOnRefreshListener(SystemMessListActivity.this);
					systemMessListAdapter = new SystemMessListAdapter(
							SystemMessListActivity.this, systemMessList);
					
					setAlphaAdapter();
				}
				if (isFresh) {
					rlv_system_mess.hideHeaderView();
					isFresh = false;
				}
				if (isLoadMore) {
					rlv_system_mess.hideFooterView();
					isLoadMore = false;
				}
				break;
			// A reply with total 0 only dismisses the wait dialog and leaves the list untouched.
			case NULL_DATA:
				CommonUtils.stopDialog();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_systemmesslist);

		initTitle();

		init();

		// 加载网络数据
		loadServerData(true);
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) this.findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView)this.findViewById(R.id.tv_title_text);
		tv_title_text.setText("系统消息");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		// The "config" preferences supply the token sent with every request.
		sp = CommonUtils.getSP(this, "config");
		rlv_system_mess = (LoadListView) this.findViewById(R.id.rlv_system_mess);
	}
	
	private void setAlphaAdapter(){
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(systemMessListAdapter);
		animAdapter.setAbsListView(rlv_system_mess);
		rlv_system_mess.setAdapter(animAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			this.finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		default:
			break;
		}
	}

	private void loadServerData(boolean showWait) {
		// A result of 0 means no network, so no request is made.
		if (CommonUtils.isNetworkAvailable(SystemMessListActivity.this) == 0) {
			CommonUtils.showToast(SystemMessListActivity.this, "无网络", 0);
			CommonUtils.stopDialog();
		} else {
			// Only the initial load passes true; load-more passes false and relies on the list
			// footer instead.
			if (showWait)
				CommonUtils.startDialog(SystemMessListActivity.this, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// Sends an empty token when none is stored.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("page", page);

						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(SystemMessListActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.pushlist, params,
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
														if (resultJb.getInt("total") == 0) {
															mHandler.sendEmptyMessage(NULL_DATA);
														} else {
															page = resultJb.getInt("pages");
															totalPages = resultJb.getInt("totalPages");
															List<SystemMessBean> result = ResponseParser.responseParse2SystemMessList(
																			SystemMessListActivity.this,
																			resultJb);
															// Appends for load-more pages, and replaces when no
															// list exists yet or a refresh is in progress.
															if (systemMessList != null && !isFresh) {
																systemMessList.addAll(result);
															} else {
																systemMessList = result;
															}
															mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
														}
													} else {
														// On a server-side error, the dialog closes and the
														// server's errorMsg is shown, while the header and
														// footer flags stay as they were.
														CommonUtils.stopDialog();
														CommonUtils.showToast(SystemMessListActivity.this,
																resultJb.getString("errorMsg"),1);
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
										if (isLoadMore) {
											// Example: load-more raised page from 2 to 3, and the
											// failure returns it to 2, so the next attempt asks
											// for page 3 again.
											page--;
											isLoadMore = false;
											rlv_system_mess.hideFooterView();
										}
										CommonUtils.showToast(
												SystemMessListActivity.this,
												"网络无响应，请稍后再试.", 1);
									}

								});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				};
			}.start();
		}
	}

	@Override
	public void onDownPullRefresh() {
	}

	@Override
	public void onLoadingMore() {
		// 加载更多数据
		if (page >= totalPages) {
			CommonUtils.showToast(SystemMessListActivity.this, "已没有更多消息", 1);
			rlv_system_mess.hideFooterView();
		} else {
			page++;
			isLoadMore = true;
			loadServerData(false);
		}
	}

}
