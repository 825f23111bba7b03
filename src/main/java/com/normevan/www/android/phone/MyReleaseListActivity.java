/*
 * Shows a paged, pull-to-refresh list of the user's published items and opens a detail screen for
 * the tapped one. onCreate sets up the title and list, then loadServerData starts a background
 * thread that posts the stored token and current page as a JSON body. The response callback
 * updates page, totalPages and releaseGoodsInfo, then messages mHandler, which builds or refreshes
 * the adapter and hides the loading header or footer. onDownPullRefresh and onLoadingMore set page
 * and the isFresh or isLoadMore flag before calling loadServerData, and those flags decide whether
 * results replace or extend the list.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发布的列表
 */
public class MyReleaseListActivity extends BaseActivity implements View.OnClickListener,
		OnRefreshListener, AdapterView.OnItemClickListener {
	
	/**
	 * Message codes sent from the network callback to mHandler: 200 for a non-empty page of
	 * results, 404 when the server reports a total of zero.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private static final int NULL_DATA = 404;
	private RefreshListView rlv_myrele_info;

	/**
	 * Page to request next; after each successful load it holds the server's "pages" value, which
	 * onLoadingMore compares with totalPages.
	 */
	private int page = 1;
	private int totalPages = 0;
	/**
	 * isFresh is set by pull-to-refresh and isLoadMore by load-more; each stays true until the
	 * matching header or footer is hidden after a response or failure.
	 */
	private boolean isFresh = false;
	private boolean isLoadMore = false;
	private TextView tv_myrelease_nulldata;

	private SharedPreferences sp;
	
	private List<Index2ListBean> releaseGoodsInfo;
	private MyReAdapter myReleaseAdapter;

	/**
	 * Created on the activity's thread, so the list and view updates posted by the network
	 * callback run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				// A refresh puts a new list object in releaseGoodsInfo, so the old adapter would
				// still point at the previous list; a new adapter is built instead. This test must
				// run before isFresh is cleared below. The refresh listener is attached only here,
				// so pull-to-refresh works only after the first successful load.
				if(myReleaseAdapter!=null&&!isFresh){
					myReleaseAdapter.notifyDataSetChanged();
				}else{
					rlv_myrele_info.setOnRefreshListener(MyReleaseListActivity.this);
					myReleaseAdapter = new MyReAdapter(
							MyReleaseListActivity.this, releaseGoodsInfo,
							"");
					setAlphaAdapter();
				}
				if (isFresh) {
					rlv_myrele_info.hideHeaderView();
					isFresh = false;
				}
				if (isLoadMore) {
					rlv_myrele_info.hideFooterView();
					isLoadMore = false;	
					}
				break;
			
			// Empty result: shows the empty-data text and binds an adapter over a new empty list,
			// so any rows shown earlier disappear.
			case NULL_DATA:
				CommonUtils.stopDialog();
				tv_myrelease_nulldata.setVisibility(View.VISIBLE);
				releaseGoodsInfo = new ArrayList<Index2ListBean>();
				myReleaseAdapter = new MyReAdapter(
						MyReleaseListActivity.this, releaseGoodsInfo,
						"");
				setAlphaAdapter();
				break;
			}
		}


	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myreleaselist);
		initTitle();
		init();
		loadServerData(true);
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("我发布的");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		sp = CommonUtils.getSP(this, "config");
		rlv_myrele_info = (RefreshListView) findViewById(R.id.rlv_myrele_info);
		rlv_myrele_info.setOnItemClickListener(this);
		tv_myrelease_nulldata 	  = (TextView) findViewById(R.id.tv_myrelease_nulldata);
	}

	private void setAlphaAdapter() {
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(
				myReleaseAdapter);
		animAdapter.setAbsListView(rlv_myrele_info);
		rlv_myrele_info.setAdapter(animAdapter);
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

	/**
	 * 请求网络
	 */
	private void loadServerData(final boolean showWait) {
		// With no network no request is sent; only the toast is shown and the dialog is closed.
		if (CommonUtils.isNetworkAvailable(this)==0) {
			CommonUtils.showToast(MyReleaseListActivity.this, "无网络", 0);
			CommonUtils.stopDialog();
		} else {
			if(showWait)
				CommonUtils.startDialog(MyReleaseListActivity.this, "请稍后.");
			// The JSON body is built off the main thread; an exception while building it is
			// printed and no request is sent.
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("page", page);
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(MyReleaseListActivity.this,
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
														if(resultJb.getInt("total")==0){
															mHandler.sendEmptyMessage(NULL_DATA);											
														}else{
														
														page = resultJb
																.getInt("pages");
														totalPages = resultJb
																.getInt("totalPages");
														List<Index2ListBean> result = ResponseParser
																.responseParse2IndexIndexList(
																		MyReleaseListActivity.this,
																		resultJb);
														// A load-more appends to the current list, while a
														// first load or a refresh replaces it. With 10 items
														// shown, a load-more returning 10 gives 20 rows, but
														// a refresh returning 10 leaves 10.
														if(releaseGoodsInfo!=null&&!isFresh){
															releaseGoodsInfo.addAll(result);
														}else{
															releaseGoodsInfo=result;
														}
														mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
														}
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(
																MyReleaseListActivity.this,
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
										// A failed load-more steps page back, for example from 3
										// to 2, so the next load-more asks for page 3 again.
										if (isFresh) {
											rlv_myrele_info.hideHeaderView();
											isFresh = false;
										}
										if (isLoadMore) {
											rlv_myrele_info.hideFooterView();
											isLoadMore = false;
											page--;
										}
										CommonUtils
												.showToast(
														MyReleaseListActivity.this,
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
			CommonUtils.showToast(MyReleaseListActivity.this,
					"已没有更多数据", Toast.LENGTH_LONG);
			rlv_myrele_info.hideFooterView();
		} else {
			page++;
			isLoadMore = true;
			loadServerData(false);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Taps are ignored while the list is refreshing.
		if (rlv_myrele_info.isFreshing()) {
		} else {
			// position minus two indexes releaseGoodsInfo, so position 2 is its first item. Type 0
			// opens AuctionDetailsActivity, 1 to 4 open GoodsInfosActivity with the type passed
			// on, 5 opens AskToBuyDetailsActivity and 7 opens ActivityDetailsInfoActivity; any
			// other type starts nothing but still plays the transition.
			switch (releaseGoodsInfo.get(position-2).getType()) {
			case 0:
				Intent auctionIntent = new Intent(MyReleaseListActivity.this,
						AuctionDetailsActivity.class);
				auctionIntent.putExtra("code", releaseGoodsInfo.get(position-2)
						.getCode());
				startActivity(auctionIntent);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				Intent intent = new Intent(MyReleaseListActivity.this,
						GoodsInfosActivity.class);
				intent.putExtra("code", releaseGoodsInfo.get(position-2).getCode());
				intent.putExtra("goodsType", releaseGoodsInfo.get(position-2).getType());
				startActivity(intent);
				break;
			case 5:
				Intent buyIntent = new Intent(MyReleaseListActivity.this,
						AskToBuyDetailsActivity.class);
				buyIntent.putExtra("code", releaseGoodsInfo.get(position-2).getCode());
				startActivity(buyIntent);
				break;
			case 7:
				Intent aIntent = new Intent(
						MyReleaseListActivity.this,
						ActivityDetailsInfoActivity.class);
				aIntent.putExtra("code", releaseGoodsInfo.get(position-2)
						.getCode());
				startActivity(aIntent);
				break;
			}
			overridePendingTransition(R.anim.tran_left_in,
					R.anim.tran_left_out);
		}
	}
}
