/*
 * Shows a paged list of entries fetched for the buy_code passed in the launching Intent, with
 * pull-to-refresh and load-more. onCreate sets up the views and calls loadServerData, which builds
 * a JSON body with the stored token, buy_code and current page on a worker thread and posts it.
 * The success callback updates pages, totalPages and sendDataList, then messages mHandler, which
 * builds or refreshes the adapter. The isFresh and isLoadMore flags, set by onDownPullRefresh and
 * onLoadingMore, decide whether results replace or extend the list and which refresh view to hide;
 * loadFailed clears both flags on a failed or empty load. Tapping a row opens a detail screen
 * chosen by the entry's type.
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

import com.normevan.www.android.phone.adapter.SendDataAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.SendDataBean;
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
 * 送购列表.
 *
 */
public class SendDataListActivity extends BaseActivity implements View.OnClickListener,
		OnRefreshListener {

	/**
	 * Codes posted to mHandler: NULL_DATA when the server reports a total of zero,
	 * RESPONSE_SUCCESS after sendDataList has been updated.
	 */
	private static final int NULL_DATA = 404;
	private static final int RESPONSE_SUCCESS = 200;

	private SharedPreferences sp;

	private RefreshListView rlv_senddatalist;
	private TextView tv_senddatalist_nulldata;

	/**
	 * Null until the first successful load; it is handed to the adapter when the adapter is built.
	 */
	private List<SendDataBean> sendDataList;
	private SendDataAdapter mSendDataAdapter;

	private String buy_code = "";

	/**
	 * The page to request, starting at 1. After a success it takes the server's "pages" value, and
	 * totalPages bounds onLoadingMore.
	 */
	private int pages = 1;
	private int totalPages = 0;

	/**
	 * isFresh makes the next successful response replace the list and rebuild the adapter instead
	 * of appending; the handler or loadFailed clears it after hiding the header.
	 */
	private boolean isFresh = false;
	private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_senddatalist);

		// Sent as buy_code in every request body.
		buy_code = getIntent().getStringExtra("buy_code");
		initTitle();
		init();
		// The first load shows the wait dialog; refresh and load-more pass false because the
		// list's own header or footer shows progress.
		loadServerData(true);
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("送购列表");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		sp = CommonUtils.getSP(this, "config");

		rlv_senddatalist = (RefreshListView) findViewById(R.id.rlv_senddatalist);
		rlv_senddatalist.setOnItemClickListener(new JumpDetailOnItemClick());

		tv_senddatalist_nulldata = (TextView) findViewById(R.id.tv_senddatalist_nulldata);
	}

	private class JumpDetailOnItemClick implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// the list has a header view, so positions start at 1
			SendDataBean sendData = sendDataList.get(position-1);
			
			// Type 0 opens AuctionDetailsActivity and types 1 to 3 open GoodsInfosActivity with
			// the type passed as goodsType. Any other type starts nothing, but the transition
			// below still runs.
			switch (sendData.getType()) {
			case 0:
				Intent aucDetail = new Intent(SendDataListActivity.this,
						AuctionDetailsActivity.class);
				aucDetail.putExtra("code", sendData.getProductCode());
				startActivity(aucDetail);
				break;
			case 1:
			case 2:
			case 3:
				Intent detail = new Intent(SendDataListActivity.this,
						GoodsInfosActivity.class);
				detail.putExtra("code", sendData.getProductCode());
				detail.putExtra("goodsType", sendData.getType());
				startActivity(detail);
				break;
			default:
				break;
			}
			SendDataListActivity.this.overridePendingTransition(
					R.anim.tran_left_in, R.anim.tran_left_out);
		}
	}

	/**
	 * Wraps mSendDataAdapter in a fade-in adapter bound to the list view, so it must run after
	 * mSendDataAdapter is assigned.
	 */
	private void setAlphaAdapter() {
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(
				mSendDataAdapter);
		animAdapter.setAbsListView(rlv_senddatalist);
		rlv_senddatalist.setAdapter(animAdapter);
	}

	private void loadServerData(boolean showWait) {
		// With no network the request is skipped and the load ends.
		if (CommonUtils.isNetworkAvailable(SendDataListActivity.this) == 0) {
			CommonUtils.showToast(SendDataListActivity.this, "无网络", 0);
			CommonUtils.stopDialog();
			loadFailed();
		} else {
			if (showWait) {
				CommonUtils.startDialog(SendDataListActivity.this, "请稍后.");
			}

			// The request body is built and the call is started off the UI thread; a successful
			// result reaches the views through mHandler.
			new Thread() {

				@Override
				public void run() {

					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("buy_code", buy_code);
						// pages is read here when the thread runs, so onDownPullRefresh and
						// onLoadingMore must set it before calling loadServerData.
						jsonParams.put("page", pages);

						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(SendDataListActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.buysend,
								params, new RequestCallBack<String>() {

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
														// A total of 0 goes through NULL_DATA, which shows
														// the empty-data text and clears any pending refresh
														// or load-more state.
														if (resultJb
																.getInt("total") == 0) {
															mHandler.sendEmptyMessage(NULL_DATA);
														} else {
															// The server's page number and page count overwrite
															// the local ones; onLoadingMore compares them, e.g.
															// pages 2 with totalPages 3 allows one more load.
															pages = resultJb
																	.getInt("pages");
															totalPages = resultJb
																	.getInt("totalPages");
															List<SendDataBean> result = ResponseParser
																	.responseParse2SendDataList(
																			SendDataListActivity.this,
																			resultJb);

															// A refresh or the first load replaces the list;
															// otherwise the new rows are appended, e.g. 10 shown
															// plus 10 fetched gives 20.
															if (sendDataList != null
																	&& !isFresh) {
																sendDataList
																		.addAll(result);
															} else {
																sendDataList = result;
															}

															mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
														}
													} else {
														CommonUtils.stopDialog();
														// On a server error, loadFailed hides the header or
														// footer and, for a load-more, steps pages back.
														loadFailed();
														CommonUtils
																.showToast(
																		SendDataListActivity.this,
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
										loadFailed();
										CommonUtils.showToast(
												SendDataListActivity.this,
												"网络无响应，请稍后再试.", 1);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			this.finish();
			this.overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;

		default:
			break;
		}

	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				tv_senddatalist_nulldata.setVisibility(View.GONE);
				// A new adapter is built on the first load or after a refresh, because the list
				// object was replaced. The refresh listener is attached only here, so
				// pull-to-refresh and load-more start working only after the first successful
				// load.
				if (mSendDataAdapter != null && !isFresh) {
					mSendDataAdapter.notifyDataSetChanged();
				} else {
					mSendDataAdapter = new SendDataAdapter(
							SendDataListActivity.this, sendDataList, "list");
					rlv_senddatalist.setOnRefreshListener(SendDataListActivity.this);
					setAlphaAdapter();
				}

				if (isFresh) {
					rlv_senddatalist.hideHeaderView();
					isFresh = false;
				}
				
				if (isLoadMore) {
					rlv_senddatalist.hideFooterView();
					mSendDataAdapter.notifyDataSetChanged();
					isLoadMore = false;
				}
				break;
			case NULL_DATA:
				CommonUtils.stopDialog();
				loadFailed();
				tv_senddatalist_nulldata.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

	};

	//加载失败或无数据：收起头部、脚部，加载更多失败时页码退回
	private void loadFailed() {
		if (isFresh) {
			rlv_senddatalist.hideHeaderView();
			isFresh = false;
		}
		if (isLoadMore) {
			rlv_senddatalist.hideFooterView();
			isLoadMore = false;
			// Undoes the increment from onLoadingMore, e.g. a failed request for page 3 leaves
			// pages at 2.
			pages--;
		}
	}

	@Override
	public void onDownPullRefresh() {
		// Restarting at page 1 with isFresh set makes the success path replace sendDataList and
		// rebuild the adapter.
		this.pages = 1;
		this.isFresh = true;
		loadServerData(false);
	}

	@Override
	public void onLoadingMore() {
		// Once the last known page is loaded no request is made; only the footer is hidden, and
		// isLoadMore stays false.
		if (pages >= totalPages) {
			CommonUtils.showToast(this, "已没有更多数据", 1);
			rlv_senddatalist.hideFooterView();
			return;
		}

		// Incremented before the request and stepped back if it fails, so the next load-more asks
		// for that page again.
		pages++;
		isLoadMore = true;
		loadServerData(false);
	}
}
