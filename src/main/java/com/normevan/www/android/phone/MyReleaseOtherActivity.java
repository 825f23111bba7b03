/*
 * Shows a paged, pull-to-refresh list of one kind of the user's published items, chosen by the
 * "action" intent extra, and opens a detail screen for a tapped item. initTitle maps action to a
 * title and a numeric type, which is sent with the token and page in every request. A background
 * thread posts the JSON body; the callback merges results and messages mHandler on success, or
 * calls loadFailed on a server error or network failure. The isFresh and isLoadMore flags, set by
 * the refresh and load-more callbacks, decide whether results replace or extend releaseGoodsInfo.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.MyReAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.Index2ListBean;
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
 * 除了我发布的其他
 */
public class MyReleaseOtherActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener, AdapterView.OnItemClickListener {

	/**
	 * Message codes sent from the network callback to mHandler: 200 for a non-empty page of
	 * results, 404 when the server reports a total of zero.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private static final int NULL_DATA = 404;
	private RefreshListView rlv_myreleaseother_info;

	private int page = 1;
	private int totalPages = 0;
	/**
	 * Type sent to the server; it stays -1 when action matches none of the known values, and then
	 * the title text is not set either.
	 */
	private int type = -1;
	/**
	 * Filled from the intent in onCreate, which must happen before initTitle reads it.
	 */
	private String action = "";
	private boolean isFresh = false;
	private boolean isLoadMore = false;

	private TextView tv_myreleaseother_nulldata;

	private SharedPreferences sp;

	private List<Index2ListBean> releaseGoodsInfo;
	private MyReAdapter myReleaseAdapter;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				// The footer is hidden first; a load-more only appends to the list the adapter
				// already holds, so it takes the notify branch below.
				if (isLoadMore) {
					rlv_myreleaseother_info.hideFooterView();
					isLoadMore = false;
				}
				// A new adapter is created on the first successful load and after a refresh, when
				// releaseGoodsInfo points to a new list object; the first one attaches the refresh
				// listener.
				if (isFresh || myReleaseAdapter == null) {
					rlv_myreleaseother_info.setOnRefreshListener(MyReleaseOtherActivity.this);
					myReleaseAdapter = new MyReAdapter(
							MyReleaseOtherActivity.this, releaseGoodsInfo,
							"notit");
					setAlphaAdapter();
				} else {
					myReleaseAdapter.notifyDataSetChanged();
				}
				if (isFresh) {
					rlv_myreleaseother_info.hideHeaderView();
					isFresh = false;
				}
				break;
			case NULL_DATA:
				CommonUtils.stopDialog();
				// Only the empty-data text is shown; the adapter and any rows already listed are
				// kept.
				tv_myreleaseother_nulldata.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myreleaseother);
		// getStringExtra gives null when the extra is absent; initTitle calls equals on the
		// constants, so null simply matches nothing.
		action = getIntent().getStringExtra("action");
		initTitle();
		init();
		loadServerData(true);
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);

		// Each action sets a title and a type, for example "getpay" gives type 5, the same type
		// that onItemClick sends to AskToBuyDetailsActivity.
		if ("activity".equals(action)) {
			tv_title_text.setText("我的活动");
			type = 7;
		} else if ("getpay".equals(action)) {
			tv_title_text.setText("我的求购");
			type = 5;
		} else if ("browser".equals(action)) {
			tv_title_text.setText("我的求鉴");
			type = 4;
		} else if ("say".equals(action)) {
			tv_title_text.setText("我的说说");
			type = 6;
		} else if ("xins".equals(action)) {
			tv_title_text.setText("我的急售");
			type = 3;
		} else if ("one".equals(action)) {
			tv_title_text.setText("我的一口价");
			type = 1;
		} else if ("tall".equals(action)) {
			tv_title_text.setText("我的议价");
			type = 2;
		} else if ("auction".equals(action)) {
			tv_title_text.setText("我的拍卖");
			type = 0;
		}

		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		sp = CommonUtils.getSP(this, "config");
		tv_myreleaseother_nulldata = (TextView) findViewById(R.id.tv_myreleaseother_nulldata);
		rlv_myreleaseother_info = (RefreshListView) findViewById(R.id.rlv_myreleaseother_info);
		rlv_myreleaseother_info.setOnItemClickListener(this);
	}

	private void setAlphaAdapter() {
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(
				myReleaseAdapter);
		animAdapter.setAbsListView(rlv_myreleaseother_info);
		rlv_myreleaseother_info.setAdapter(animAdapter);
	}

	/**
	 * 请求网络
	 */
	private void loadServerData(final boolean showWait) {
		// With no network no request is sent; only the toast is shown and the dialog is closed.
		if (CommonUtils.isNetworkAvailable(this)==0) {
			CommonUtils.showToast(MyReleaseOtherActivity.this, "无网络", 0);
			CommonUtils.stopDialog();
		} else {
			if(showWait)
				CommonUtils.startDialog(MyReleaseOtherActivity.this, "请稍后.");
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("page", page);
						// Limits the server's results to one kind; -1 is sent as is when no action
						// matched.
						jsonParams.put("type", type);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(MyReleaseOtherActivity.this,
								HttpRequest.HttpMethod.POST,
								ServerUrlUtils.userspublish, params,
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
														// A total of zero goes to the empty-data path
														// without changing page, totalPages or the list.
														if (resultJb
																.getInt("total") == 0) {
															mHandler.sendEmptyMessage(NULL_DATA);
														} else {

															page = resultJb
																	.getInt("pages");
															totalPages = resultJb
																	.getInt("totalPages");
															List<Index2ListBean> result = ResponseParser
																	.responseParse2IndexIndexList(
																			MyReleaseOtherActivity.this,
																			resultJb);
															// A load-more appends to the current list, while a
															// first load or a refresh replaces it. With 10 items
															// shown, a load-more returning 10 gives 20 rows, but
															// a refresh returning 10 leaves 10.
															if (releaseGoodsInfo != null
																	&& !isFresh) {
																releaseGoodsInfo
																		.addAll(result);
															} else {
																releaseGoodsInfo = result;
															}
															mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
														}
													} else {
														// On a server error the dialog is closed, the load
														// ends and the server's message is shown.
														CommonUtils.stopDialog();
														loadFailed();
														CommonUtils
																.showToast(
																		MyReleaseOtherActivity.this,
																		resultJb.getString("errorMsg"),
																		Toast.LENGTH_LONG);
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
										loadFailed();
										CommonUtils
												.showToast(
														MyReleaseOtherActivity.this,
														"网络无响应，请稍后再试.",
														Toast.LENGTH_LONG);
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
	 * A failed load hides the header and footer and clears the flags; a failed load-more steps the
	 * page back, so the next load-more asks for the same page again.
	 */
	private void loadFailed() {
		if (isFresh) {
			rlv_myreleaseother_info.hideHeaderView();
			isFresh = false;
		}
		if (isLoadMore) {
			rlv_myreleaseother_info.hideFooterView();
			isLoadMore = false;
			page--;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDownPullRefresh() {
		// Restarting at page 1 with isFresh set makes the response replace the list and rebuild
		// the adapter.
		page = 1;
		isFresh = true;
		loadServerData(false);
	}

	@Override
	public void onLoadingMore() {
		// At page 3 of 3 no request is made and the footer is hidden at once; at page 2 of 5, page
		// 3 is requested.
		if (page >= totalPages) {
			CommonUtils.showToast(MyReleaseOtherActivity.this, "已没有更多数据",
					Toast.LENGTH_LONG);
			rlv_myreleaseother_info.hideFooterView();
		} else {
			page++;
			isLoadMore = true;
			loadServerData(false);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Taps are ignored while the list is refreshing.
		if (rlv_myreleaseother_info.isFreshing()) {
		} else {
			// position minus one indexes releaseGoodsInfo, so position 1 is its first item. Type 0
			// opens AuctionDetailsActivity, 1 to 4 open GoodsInfosActivity with the type passed
			// on, 5 opens AskToBuyDetailsActivity and 7 opens ActivityDetailsInfoActivity; any
			// other type, such as 6, starts nothing but still plays the transition.
			switch (releaseGoodsInfo.get(position-1).getType()) {
			case 0:
				Intent auctionIntent = new Intent(MyReleaseOtherActivity.this,
						AuctionDetailsActivity.class);
				auctionIntent.putExtra("code", releaseGoodsInfo.get(position-1).getCode());
				startActivity(auctionIntent);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				Intent intent = new Intent(MyReleaseOtherActivity.this,
						GoodsInfosActivity.class);
				intent.putExtra("code", releaseGoodsInfo.get(position-1).getCode());
				intent.putExtra("goodsType", releaseGoodsInfo.get(position-1).getType());
				startActivity(intent);
				break;
			case 5:
				Intent buyIntent = new Intent(MyReleaseOtherActivity.this,
						AskToBuyDetailsActivity.class);
				buyIntent.putExtra("code", releaseGoodsInfo.get(position-1).getCode());
				startActivity(buyIntent);
				break;
			case 7:
				Intent aIntent = new Intent(
						MyReleaseOtherActivity.this,
						ActivityDetailsInfoActivity.class);
				aIntent.putExtra("code", releaseGoodsInfo.get(position-1).getCode());
				startActivity(aIntent);
				break;
			}
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
		}
	}
}
