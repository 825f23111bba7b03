/*
 * Shows a wallet screen with the balance and a paged list that switches between top-up records and
 * spending records. Each request is a JSON POST carrying the token from the "config" preferences,
 * started from a new thread through CommonUtils.loadData. Its success callback parses the reply,
 * fills or extends the list fields, and sends a message to mHandler, which updates the views. The
 * fields page, totalPages, isFresh, isLoadMore and currShowRecord are shared by the loaders, the
 * handler and the refresh callbacks. Together they decide which endpoint is called, whether
 * results replace or append, and which progress indicator to hide.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.OldMyWalletDetailsAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.WalletConsumeBean;
import com.normevan.www.android.phone.domain.WalletPayFundBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnRefreshListener lets RefreshListView's pull-down and load-more gestures call
 * onDownPullRefresh and onLoadingMore, which drive the same loaders as the tabs.
 */
public class OldMyWalletActivity extends BaseActivity implements View.OnClickListener,OnRefreshListener{
	/**
	 * These are the message codes handled by mHandler; both list loaders send NULL_DATA when the
	 * server reports a total of zero or less.
	 */
	private static final int GET_TOTALMONEY_SUCCESS=200;
	private static final int GET_PAYFUND_SUCCESS=201;
	private static final int GET_CONSUME_SUCCESS=202;
	private static final int NULL_DATA=403;
	private TextView tv_wallet_totalmoney;
	private TextView tv_wallet_nulldata;
	private RefreshListView rlv_mywallet_details;
	private TextView tv_silentauction_payfund;
	private TextView tv_silentauction_consumefund;
	private View v_silentauction_payfund;
	private View v_silentauction_consumefund;
	private Button bt_wallet_paymoney;
	/**
	 * currShowRecord is 0 for the top-up tab and 1 for the spending tab; it picks the loader
	 * during refresh and load-more, and it is passed to each new adapter.
	 */
	private int currShowRecord=0;
	/**
	 * page is the 1-based page number sent in each list request; after a success it is overwritten
	 * with the server's "pages" value, and it is compared with totalPages to decide whether more
	 * data exists.
	 */
	private int page=1;
	private int totalPages=0;
	private int rows=10;
	/**
	 * When true, the next successful load replaces the list and rebuilds the adapter instead of
	 * appending. It is reset to false once the handler finishes a success message, or the load fails.
	 */
	private boolean isFresh=false;
	/**
	 * onLoadingMore sets isLoadMore before its request so that the outcome hides the list footer;
	 * on failure the flag also causes page to be rolled back.
	 */
	private boolean isLoadMore=false;
	private SharedPreferences sp;
	private OldMyWalletDetailsAdapter mywalletDetailsAdapter;
	/**
	 * Both lists are kept at once and every new adapter receives both, with currShowRecord
	 * choosing which one it shows.
	 */
	private List<WalletPayFundBean> walletPayFundList;
	private List<WalletConsumeBean> walletConsumeList;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oldmywallet);
		initTitle();
		init();
		loadServerTotalMoney();
		loadServerPayFund(true);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 18888 is acted on; when payResult is true the balance is reloaded and
		// the current tab is refreshed from page 1.
		switch(resultCode){
		case 18888:
			data.getIntExtra("payType", 0);
			boolean payResult=data.getBooleanExtra("payResult", false);
			if(payResult){
				CommonUtils.showToast(this, "充值成功", Toast.LENGTH_LONG);
				loadServerTotalMoney();
				onDownPullRefresh();
			}
			break;
		}
	}

	private void initTitle() {
		ImageView iv_title_left=(ImageView) findViewById(R.id.iv_title_left);
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		// Every request reads the token from this preferences file, with an empty string as the
		// default.
		sp=CommonUtils.getSP(this, "config");
		tv_wallet_totalmoney=(TextView) findViewById(R.id.tv_wallet_totalmoney);
		tv_wallet_nulldata=(TextView) findViewById(R.id.tv_wallet_nulldata);
		rlv_mywallet_details=(RefreshListView) findViewById(R.id.rlv_mywallet_details);
		// Registering this activity is what routes the list's refresh gestures to
		// onDownPullRefresh and onLoadingMore.
		rlv_mywallet_details.setOnRefreshListener(this);
		tv_silentauction_payfund=(TextView) findViewById(R.id.tv_silentauction_payfund);
		tv_silentauction_consumefund=(TextView) findViewById(R.id.tv_silentauction_consumefund);
		tv_silentauction_payfund.setOnClickListener(this);
		tv_silentauction_consumefund.setOnClickListener(this);
		v_silentauction_payfund=findViewById(R.id.v_silentauction_payfund);
		v_silentauction_consumefund=findViewById(R.id.v_silentauction_consumefund);
		bt_wallet_paymoney=(Button) findViewById(R.id.bt_wallet_paymoney);
		bt_wallet_paymoney.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.tv_silentauction_payfund:
			// Tapping the tab that is already selected does nothing. Switching tabs resets page to
			// 1 and sets isFresh so the other tab's results replace the list and adapter instead
			// of appending.
			if(currShowRecord!=0){
				page=1;
				currShowRecord=0;
				isFresh=true;
				// ARGB colours: grey marks the unselected tab and red the selected one, while the
				// underline views show only the selected tab.
				tv_silentauction_consumefund.setTextColor(0xff333333); 
				tv_silentauction_payfund.setTextColor(0xffff4d49);
				v_silentauction_consumefund.setVisibility(View.GONE);
				v_silentauction_payfund.setVisibility(View.VISIBLE);
				loadServerPayFund(true);
			}
			break;
		case R.id.tv_silentauction_consumefund:
			if(currShowRecord!=1){
				page=1;
				currShowRecord=1;
				isFresh=true;
				tv_silentauction_payfund.setTextColor(0xff333333);
				tv_silentauction_consumefund.setTextColor(0xffff4d49); 
				v_silentauction_payfund.setVisibility(View.GONE);
				v_silentauction_consumefund.setVisibility(View.VISIBLE);
				loadServerConsume(true);
			}
			break;
		case R.id.bt_wallet_paymoney:
			Intent intent=new Intent(this,MyWalletPayActivity.class);
			// Request code 18888 is the same number onActivityResult checks as the result code.
			startActivityForResult(intent, 18888);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		}
	}

	/**
	 * The details adapter is wrapped in an alpha animation adapter bound to the list; this runs
	 * each time the handler builds a new adapter.
	 */
	private void setAlphaAdapter() {
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(mywalletDetailsAdapter);
		animAdapter.setAbsListView(rlv_mywallet_details);
		rlv_mywallet_details.setAdapter(animAdapter);
	}


	private void loadServerTotalMoney(){
		// A return value of 0 is treated as no network, so only a toast is shown and no request is
		// made.
		if(CommonUtils.isNetworkAvailable(this)==0){
			CommonUtils.showToast(this, "无网络",Toast.LENGTH_SHORT);
		}else{
			// The request is started from a new thread, and the balance reaches the TextView only
			// through mHandler.
			new Thread(){
				public void run() {
					JSONObject jsonParams=new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						StringEntity stringEntiry=new StringEntity(jsonParams.toString(),HTTP.UTF_8);
						RequestParams params=new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(OldMyWalletActivity.this, HttpMethod.POST, ServerUrlUtils.wallet, params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if(!TextUtils.isEmpty(info.result)){
									JSONObject resultJb=ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb!=null){
										try {
											// totalAmount is read only when errorNo equals
											// ERRNO_SUCCESS; any other code shows the server's
											// errorMsg. A missing key ends in the catch, and no
											// message is sent.
											if(resultJb.getInt("errorNo")==ServerUrlUtils.ERRNO_SUCCESS){
												Message msg=mHandler.obtainMessage();
												msg.obj=resultJb.getString("totalAmount");
												msg.what=GET_TOTALMONEY_SUCCESS;
												mHandler.sendMessage(msg);
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(OldMyWalletActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}else{
										CommonUtils.stopDialog();
										CommonUtils.showToast(OldMyWalletActivity.this,"钱包余额获取失败，请稍后再试", Toast.LENGTH_LONG);
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(OldMyWalletActivity.this,"网络无响应，请稍后再试...", Toast.LENGTH_LONG);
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
	 * isShowWait is true for the first load and tab switches, which show a blocking dialog. It is
	 * false for pull-refresh and load-more, where the list's own header or footer shows progress.
	 */
	private void loadServerPayFund(final boolean isShowWait){
		if(CommonUtils.isNetworkAvailable(this)==0){
			CommonUtils.showToast(this, "无网络",Toast.LENGTH_SHORT);
		}else{
			if(isShowWait)
				CommonUtils.startDialog(this,"请稍后.");
			new Thread(){
				public void run() {
					JSONObject jsonParams=new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						// page is read when the thread runs, so it carries any reset or increment
						// made just before the call.
						jsonParams.put("page", page);
						jsonParams.put("rows", rows);
						StringEntity stringEntiry=new StringEntity(jsonParams.toString(),HTTP.UTF_8);
						RequestParams params=new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(OldMyWalletActivity.this, HttpMethod.POST, ServerUrlUtils.oldrecharge, params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if(!TextUtils.isEmpty(info.result)){
									JSONObject resultJb=ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb!=null){
										try {
											if(resultJb.getInt("errorNo")==ServerUrlUtils.ERRNO_SUCCESS){
												// A total of zero or less hides the list and shows
												// the empty-data text.
												if(resultJb.getInt("total")<=0){
													mHandler.sendEmptyMessage(NULL_DATA);
												}else{
													// Example: if the reply has pages 2 and totalPages
													// 3, page becomes 2, and the next load-more sees 2 <
													// 3 and requests page 3.
													page=resultJb.getInt("pages");
													totalPages=resultJb.getInt("totalPages");
													List<WalletPayFundBean> result=ResponseParser.oldresponseParse2WalletPayFundList(OldMyWalletActivity.this, resultJb);
													// Results are appended unless the list is still null
													// or isFresh is set, in which case the new page
													// replaces it.
													if(walletPayFundList!=null&&!isFresh){
														walletPayFundList.addAll(result);
													}else{
														walletPayFundList=result;
													}
													mHandler.sendEmptyMessage(GET_PAYFUND_SUCCESS);
												}
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(OldMyWalletActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}else{
										CommonUtils.stopDialog();
										CommonUtils.showToast(OldMyWalletActivity.this,"充值记录获取失败，请稍后再试", Toast.LENGTH_LONG);
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								CommonUtils.stopDialog();
								// After a failure, an open refresh header is closed. A failed
								// load-more hides the footer and undoes its page increment so the
								// same page is asked for next time; for example, a failed page 3
								// returns page to 2.
								if(isFresh){
									rlv_mywallet_details.hideHeaderView();
									isFresh=false;
								}
								if(isLoadMore){
									rlv_mywallet_details.hideFooterView();
									isLoadMore=false;
									page--;
								}
								CommonUtils.showToast(OldMyWalletActivity.this,"网络无响应，请稍后再试...", Toast.LENGTH_LONG);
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
	 * Works like loadServerPayFund but posts to the oldcost endpoint and fills walletConsumeList;
	 * both loaders share page and totalPages, which is why a tab switch resets page to 1.
	 */
	private void loadServerConsume(final boolean isShowWait){
		if(CommonUtils.isNetworkAvailable(this)==0){
			CommonUtils.showToast(this, "无网络",Toast.LENGTH_SHORT);
		}else{
			if(isShowWait)
				CommonUtils.startDialog(this,"请稍后.");
			new Thread(){
				public void run() {
					JSONObject jsonParams=new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("page", page);
						jsonParams.put("rows", rows);
						StringEntity stringEntiry=new StringEntity(jsonParams.toString(),HTTP.UTF_8);
						RequestParams params=new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(OldMyWalletActivity.this, HttpMethod.POST, ServerUrlUtils.oldcost, params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if(!TextUtils.isEmpty(info.result)){
									JSONObject resultJb=ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb!=null){
										try {
											if(resultJb.getInt("errorNo")==ServerUrlUtils.ERRNO_SUCCESS){
												if(resultJb.getInt("total")<=0){
													mHandler.sendEmptyMessage(NULL_DATA);
												}else{
													page=resultJb.getInt("pages");
													totalPages=resultJb.getInt("totalPages");
													List<WalletConsumeBean> result=ResponseParser.oldresponseParse2WalletConsume(OldMyWalletActivity.this, resultJb);
													if(walletConsumeList!=null&&!isFresh){
														walletConsumeList.addAll(result);
													}else{
														walletConsumeList=result;
													}
													mHandler.sendEmptyMessage(GET_CONSUME_SUCCESS);
												}
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(OldMyWalletActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}else{
										CommonUtils.stopDialog();
										CommonUtils.showToast(OldMyWalletActivity.this,"消费记录获取失败，请稍后再试", Toast.LENGTH_LONG);
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								CommonUtils.stopDialog();
								if(isFresh){
									rlv_mywallet_details.hideHeaderView();
									isFresh=false;
								}
								if(isLoadMore){
									rlv_mywallet_details.hideFooterView();
									isLoadMore=false;
									page--;
								}
								CommonUtils.showToast(OldMyWalletActivity.this,"网络无响应，请稍后再试...", Toast.LENGTH_LONG);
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
	 * The handler is created with the activity, so every view update from the loaders runs here
	 * rather than in the request callbacks.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case GET_TOTALMONEY_SUCCESS:
				String totalMoney=(String) msg.obj;
				tv_wallet_totalmoney.setText("￥"+totalMoney);
				break;
			case NULL_DATA:
				CommonUtils.stopDialog();
				tv_wallet_nulldata.setVisibility(View.VISIBLE);
				rlv_mywallet_details.setVisibility(View.GONE);
				break;
			case GET_PAYFUND_SUCCESS:
			case GET_CONSUME_SUCCESS:
				CommonUtils.stopDialog();
				tv_wallet_nulldata.setVisibility(View.GONE);
				rlv_mywallet_details.setVisibility(View.VISIBLE);
				// A new adapter is built when none exists or on a refresh or tab switch, so it
				// gets the current list and currShowRecord. After an append only
				// notifyDataSetChanged is called.
				if(mywalletDetailsAdapter!=null&&!isFresh){
					mywalletDetailsAdapter.notifyDataSetChanged();
				}else{
					mywalletDetailsAdapter=new OldMyWalletDetailsAdapter(OldMyWalletActivity.this, walletPayFundList,walletConsumeList,currShowRecord);
					setAlphaAdapter();
				}
				// isFresh is cleared only after the adapter choice above; clearing it earlier
				// would make a refresh take the append path.
				if (isFresh) {//下拉刷新
					 rlv_mywallet_details.hideHeaderView();
					isFresh=false;
				}
				if(isLoadMore){//加载更多
					rlv_mywallet_details.hideFooterView();
					isLoadMore=false;
				}
				break;
			}
		};
	};

	@Override
	public void onDownPullRefresh() {
		// A pull-down refresh always starts again from page 1 and replaces the current tab's list,
		// without the blocking dialog.
		page=1;
		isFresh=true;
		switch(currShowRecord){
		case 0:
			loadServerPayFund(false);
			break;
		case 1:
			loadServerConsume(false);
			break;
			
		}
	}

	@Override
	public void onLoadingMore() {
		// Example: with page 3 and totalPages 3, no request is made; a toast is shown, the footer
		// is hidden, and page stays 3.
		if(page>=totalPages){
			CommonUtils.showToast(this, "已没有更多数据",Toast.LENGTH_LONG);
			rlv_mywallet_details.hideFooterView();
		}else{
			switch(currShowRecord){
			case 0:
				// page is increased before the request so the loader sends the next page number; a
				// failure in the loader decreases it again.
				page++;
				isLoadMore=true;
				loadServerPayFund(false);
				break;
			case 1:
				page++;
				isLoadMore=true;
				loadServerConsume(false);
				break;
			}
		}
	}
}
