/*
 * Shows the wallet balance and one of two paged lists, recharge records or spending records, with
 * tab switching, pull-to-refresh and load-more. Each list load posts the token and page number on
 * a background thread, then sends a message to mHandler, which builds or refreshes the list
 * adapter on the main thread. The page, totalPages, isFresh, isLoadMore and currShowRecord fields
 * are shared across the loaders, the refresh callbacks and the handler. They decide whether a
 * response replaces the list or is appended to it. If the wallet flag in preferences is 0, a
 * blocking dialog replaces all loading and leads to the wallet-opening screen.
 */
package com.normevan.www.android.phone;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.MyWalletDetailsAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.WalletConsumeBean;
import com.normevan.www.android.phone.domain.WalletPayFundBean;
import com.normevan.www.android.phone.inteface.LLRequestInterface;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.LLUrlUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.normevan.www.android.phone.utils.WalletRightMenu;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener,OnRefreshListener{

	private TextView tv_wallet_totalmoney;
	private ImageView iv_wallet_nulldata;
	private RelativeLayout rl_title_right;
	
	private RefreshListView rlv_mywallet_details;
	private MyWalletDetailsAdapter mywalletDetailsAdapter;
	
	private TextView tv_silentauction_payfund;
	private TextView tv_silentauction_consumefund;
	private View v_silentauction_payfund;
	private View v_silentauction_consumefund;
	private LinearLayout ll_wallet_paymoney;
	private LinearLayout ll_wallet_getmoney;
	/**
	 * The two record lists are kept separately, and both are handed to the adapter; a successful
	 * response either replaces the matching list or appends to it.
	 */
	private List<WalletPayFundBean> walletPayFundList;
	private List<WalletConsumeBean> walletConsumeList;
	private int currShowRecord = 0;//0代表充值记录,1代表消费记录
	/**
	 * One-based page to request next; on success it becomes the server's "pages" value,
	 * onLoadingMore raises it by one before a request, and hideRefreshViews lowers it again when
	 * that request ends empty or fails.
	 */
	private int page = 1;
	/**
	 * Set from the server's "totalPages"; while it is still 0, before any successful load,
	 * onLoadingMore treats every request as past the last page.
	 */
	private int totalPages = 0;
	/**
	 * True while a load should replace the list rather than append, and while the pull header is
	 * showing; cleared by the handler or by hideRefreshViews.
	 */
	private boolean isFresh = false;
	/**
	 * True while a load-more request is running and its footer is showing.
	 */
	private boolean isLoadMore = false;
	
	/**
	 * Message codes sent from the network callbacks to mHandler; NULL_DATA is sent when the server
	 * reports a total of 0 or less.
	 */
	private static final int GET_PAYFUND_SUCCESS = 201;
	private static final int GET_CONSUME_SUCCESS = 202;
	private static final int NULL_DATA = 403;
	
	/**
	 * Built on first use and then reused, so a return to this screen shows the same dialog again
	 * instead of building a new one.
	 */
	private Dialog notIdentificationDialog;
	/**
	 * Set to "pay" or "getmoney" by the loader that last ran; it only picks the empty-state image
	 * in the NULL_DATA case.
	 */
	private String action = "pay";
	
	private SharedPreferences sp;
	private LLUrlUtils mLLUrlUtils;
	/**
	 * Whole result of the last balance query; it stays null until that query answers, and the
	 * cash-out button does nothing until then.
	 */
	private JSONObject  jsonWalletInfo;
	
	private WalletRightMenu mWalletRightMenu;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywallet);
		
		// initTitle must run first because init passes rl_title_right to WalletRightMenu as its
		// anchor.
		initTitle();
		init();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Runs on every return to the screen, so the balance and the first page of the shown tab's records
		// reload each time; if the wallet flag is 0, only the opening dialog is shown and nothing
		// loads.
		if(sp.getInt("is_wallet", 0) == 0){
			//若没有开启 则 显示对话框开启
			checkNameIdentification();
		}else{
			loadServerTotalMoney();
			// Resetting page and setting isFresh makes the response replace the shown list instead
			// of being appended to the old pages.
			page = 1;
			isFresh = true;
			if(currShowRecord == 1){
				loadServerConsume(true);
			}else{
				loadServerPayFund(true);
			}
		}
	}

	/**
	 * Always shows the dialog; the caller has already checked the preference flag.
	 */
	private void checkNameIdentification() {
		showNotIdentificationDialog();
	}
	
	/**
	 * 显示未认证的对话框
	 */
	private void showNotIdentificationDialog() {
		
		// The dialog cannot be cancelled, so the back key does not close it; its two buttons go to
		// this activity's onClick, where cancel finishes the screen and the other opens the
		// bind-card screen.
		if(notIdentificationDialog == null){
			notIdentificationDialog = new Dialog(this);
			notIdentificationDialog.setCancelable(false);//不可取消
			// A window feature must be requested before the dialog shows; the content view is set
			// only after show().
			notIdentificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//这行代码是去掉头部 
			notIdentificationDialog.show();
			Window window = notIdentificationDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_not_identification);
			TextView tv_cancel_dialog = (TextView)window.findViewById(R.id.tv_cancel_dialog);
			tv_cancel_dialog.setOnClickListener(this);
			TextView tv_identification = (TextView)window.findViewById(R.id.tv_identification);
			tv_identification.setOnClickListener(this);
		}else{
			notIdentificationDialog.show();
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the result code is checked, not the request code; with 18888 and payResult true a
		// success toast is shown, and otherwise nothing happens.
		switch (resultCode) {
		case 18888:
			int payType = data.getIntExtra("payType", 0);
			boolean payResult = data.getBooleanExtra("payResult", false);
			if(payResult){
				CommonUtils.showToast(this, "充值成功", 1);
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sets the back arrow and makes the right title area open the wallet menu, both handled in
	 * onClick.
	 */
	@SuppressWarnings("deprecation")
	private void initTitle() {
		ImageView iv_title_left = (ImageView)findViewById(R.id.iv_title_left);
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		
		rl_title_right = (RelativeLayout)findViewById(R.id.rl_title_right);
		rl_title_right.setOnClickListener(this);
	}
	
	private void init() {
		sp = CommonUtils.getSP(this, "config");
		// The wallet request helper is built from the stored phone, name, code, registration time
		// and IP, with empty or 0 defaults when a value was never saved.
		mLLUrlUtils = new LLUrlUtils(this, sp.getString("phone", ""),sp.getString("username", ""),sp.getString("usercode", ""),sp.getLong("regittime", 0l),sp.getString("registip", ""));
		
		tv_wallet_totalmoney = (TextView)findViewById(R.id.tv_wallet_totalmoney);
		
		iv_wallet_nulldata = (ImageView)findViewById(R.id.iv_wallet_nulldata);
		
		rlv_mywallet_details = (RefreshListView)findViewById(R.id.rlv_mywallet_details);
		rlv_mywallet_details.setOnRefreshListener(this);
		
		tv_silentauction_payfund = (TextView)findViewById(R.id.tv_silentauction_payfund);
		tv_silentauction_consumefund = (TextView)findViewById(R.id.tv_silentauction_consumefund);
		tv_silentauction_payfund.setOnClickListener(this);
		tv_silentauction_consumefund.setOnClickListener(this);
		v_silentauction_payfund = findViewById(R.id.v_silentauction_payfund);
		v_silentauction_consumefund = findViewById(R.id.v_silentauction_consumefund);
		ll_wallet_paymoney = (LinearLayout)findViewById(R.id.ll_wallet_paymoney);
		ll_wallet_paymoney.setOnClickListener(this);
		ll_wallet_getmoney = (LinearLayout)findViewById(R.id.ll_wallet_getmoney);
		ll_wallet_getmoney.setOnClickListener(this);
		
		mWalletRightMenu = new WalletRightMenu(this, 4, rl_title_right);
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_title_left:
		// The dialog's cancel button shares the back path, so declining to open the wallet leaves
		// this screen with the same right-slide animation.
		case R.id.tv_cancel_dialog:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out); 
			break;
		case R.id.rl_title_right:
			mWalletRightMenu.showMenu();
			break;
		case R.id.ll_wallet_paymoney:
			/*
			 * 充值页面
			 */
			Intent intent = new Intent(this, WalletTopUpActivity.class);
			intent.putExtra("title", "账户充值");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out); 
			break;
		case R.id.ll_wallet_getmoney:
			/*
			 * 提现页面
			 */
			if(jsonWalletInfo == null){
				break;
			}
			try {
				Intent intent1 = new Intent(this, WalletTopUpActivity.class);
				intent1.putExtra("cashout_amt", jsonWalletInfo.getString("cashout_amt"));
				intent1.putExtra("title", "账户提现");
				startActivity(intent1);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out); 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_silentauction_payfund:
			// Tapping the tab that is already shown does nothing; switching resets to page 1 with
			// isFresh set, so the other list's first page replaces the view.
			if(currShowRecord != 0){
				page = 1;
				currShowRecord = 0;
				isFresh = true;
				// The selected tab turns red (0xffff4d49) and shows its underline; the other turns
				// dark grey (0xff333333) and hides its own.
				tv_silentauction_consumefund.setTextColor(0xff333333);
				tv_silentauction_payfund.setTextColor(0xffff4d49);
				v_silentauction_consumefund.setVisibility(View.GONE);
				v_silentauction_payfund.setVisibility(View.VISIBLE);
				loadServerPayFund(true);
			}
			break;
		case R.id.tv_silentauction_consumefund:
			if(currShowRecord != 1){
				page = 1;
				currShowRecord = 1;
				isFresh = true;
				tv_silentauction_payfund.setTextColor(0xff333333);
				tv_silentauction_consumefund.setTextColor(0xffff4d49);
				v_silentauction_payfund.setVisibility(View.GONE);
				v_silentauction_consumefund.setVisibility(View.VISIBLE);
				loadServerConsume(true);
			}
			break;
		case R.id.tv_identification:
			/*
			 * 跳转到开通钱包功能的页面
			 */
			Intent intentBindCard = new Intent(this,WalletBindBankActivity.class);
			intentBindCard.putExtra("title", "开通钱包功能");
			// After the bind screen returns, onStart reads the wallet flag again and shows this
			// dialog again if it is still 0.
			notIdentificationDialog.dismiss();
			startActivity(intentBindCard);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out); 
			break;

		default:
			break;
		}
	}
	
	/**
	 * Wraps the details adapter in a fade-in animation adapter; called whenever a new details
	 * adapter is made.
	 */
	private void setAlphaAdapter(){
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(mywalletDetailsAdapter);
		animAdapter.setAbsListView(rlv_mywallet_details);
		rlv_mywallet_details.setAdapter(animAdapter);
	}
	
	/**
	 * Ends whichever refresh indicator is showing after an empty result or a network failure.
	 */
	private void hideRefreshViews(){
		if(isFresh){
			rlv_mywallet_details.hideHeaderView();
			isFresh = false;
		}
		if(isLoadMore){
			rlv_mywallet_details.hideFooterView();
			isLoadMore = false;
			// Undoes the page increment from onLoadingMore so that the next load-more asks for the
			// same page again; for example, page 2 of 5 becomes 3 on load-more and goes back to 2
			// if that request fails.
			page--;
		}
	}
	
	/**
	 * Created on the main thread, so messages sent from the network callbacks are handled on the
	 * main thread.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_PAYFUND_SUCCESS:
			case GET_CONSUME_SUCCESS:
				CommonUtils.stopDialog();
				iv_wallet_nulldata.setVisibility(View.GONE);
				// A new adapter is made for the first load or a refresh; after a load-more, the
				// loader has already extended the list with addAll, so the existing adapter is
				// only notified.
				if(mywalletDetailsAdapter == null || isFresh){
					mywalletDetailsAdapter = new MyWalletDetailsAdapter(MyWalletActivity.this,walletPayFundList,walletConsumeList,currShowRecord);
					setAlphaAdapter();
				}else{
					mywalletDetailsAdapter.notifyDataSetChanged();
				}
				// isFresh is cleared once the load ends, here after the new list is shown. Until then, a second
				// response would also replace the list rather than append to it.
				if(isFresh){
					rlv_mywallet_details.hideHeaderView();
					isFresh = false;
				}
				if(isLoadMore){
					rlv_mywallet_details.hideFooterView();
					isLoadMore = false;
				}
				break;
			// Clears whichever lists exist and shows the empty-state image chosen by the last
			// loader's action.
			case NULL_DATA:
				CommonUtils.stopDialog();
				if(walletPayFundList != null){
					walletPayFundList.clear();
					mywalletDetailsAdapter.notifyDataSetChanged();
				}
				if(walletConsumeList != null){
					walletConsumeList.clear();
					mywalletDetailsAdapter.notifyDataSetChanged();
				}
				if("pay".equals(action)){
					iv_wallet_nulldata.setBackgroundResource(R.drawable.noget_icon);
				}else{
					iv_wallet_nulldata.setBackgroundResource(R.drawable.nopay_icon);
				}
				iv_wallet_nulldata.setVisibility(View.VISIBLE);
				// Also restores the page number if the empty result answered a load-more.
				hideRefreshViews();
				break;
			default:
				break;
			}
		}
		
	};
	
	
	/**
	 * 加载服务器端的总钱数
	 */
	private void loadServerTotalMoney() {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("url", "https://wallet.lianlianpay.com/llwalletapi/singleuserquery.htm");
			jsonParams.put("token", sp.getString("token", ""));
			// The listener is set before exec2Server so that the result reaches this callback;
			// execFail leaves the balance text as it was.
			mLLUrlUtils.setListener(new LLRequestInterface() {
				
				@Override
				public void execResult(JSONObject jsonResult) {
					jsonWalletInfo = jsonResult;
					try {
						// Shown as the currency sign, the balance field, then the yuan character;
						// the whole JSON is kept for the cash-out button.
						tv_wallet_totalmoney.setText("￥"+jsonWalletInfo.getString("balance")+"元");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void execFail() {
					
				}
			});
			mLLUrlUtils.exec2Server(this, jsonParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载服务器端充值记录
	 */
	private void loadServerPayFund(final boolean isShowWait) {
		// Set before the network check, so even a load that is never sent changes the empty-state
		// image to the recharge one.
		action = "pay";
		if(CommonUtils.isNetworkAvailable(this) == 0){
			CommonUtils.showToast(this, "无网络", 0);
		}else{
			if(isShowWait){
				CommonUtils.startDialog(this, "请稍后.");
			}
			// The page value is read when this thread runs, after the caller has already reset or
			// raised it.
			new Thread(){
				@Override
				public void run() {
					StringEntity stringEntiry;
					JSONObject jsonParams = new JSONObject();//创建传送json数据对象
					try {
						jsonParams.put("token", sp.getString("token", ""));//装入json对象
						jsonParams.put("page", page);
						stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(MyWalletActivity.this, HttpRequest.HttpMethod.POST,ServerUrlUtils.recharge,
								params,new RequestCallBack<String>() {
	
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										if(!TextUtils.isEmpty(responseInfo.result)){
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(responseInfo.result);
											if(resultJb != null){
												try {
													int ret_code = resultJb.getInt("ret_code");
													if(ret_code == ServerUrlUtils.ERRNO_SUCCESS){
														// A total of 0 or less goes to the empty state
														// instead of the list.
														if(resultJb.getInt("total") <= 0){
															mHandler.sendEmptyMessage(NULL_DATA);
														}else{
															// The page is taken from the server's reply, so the
															// next load-more continues from the page the server
															// says it returned.
															page = resultJb.getInt("pages");
															totalPages = resultJb.getInt("totalPages");
															List<WalletPayFundBean> result = ResponseParser.responseParse2WalletPayFundList(MyWalletActivity.this, resultJb);
															// The list is replaced when it does not exist yet or
															// a refresh is running, and appended to otherwise,
															// before the handler is told.
															if(walletPayFundList != null && !isFresh){
																walletPayFundList.addAll(result);
															}else{
																walletPayFundList = result;
															}
															
															mHandler.sendEmptyMessage(GET_PAYFUND_SUCCESS);
														}
														
													}else{
														// A non-success code shows the server's ret_msg and
														// leaves the list and the refresh indicators
														// unchanged.
														CommonUtils.stopDialog();
														CommonUtils.showToast(MyWalletActivity.this, resultJb.getString("ret_msg"), 1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(MyWalletActivity.this, "充值记录获取失败，请稍后再试", 1);
											}
										}
									}
	
									@Override
									public void onFailure(HttpException error,
											String msg) {
										CommonUtils.stopDialog();
										// On a network failure, the indicators are hidden and a
										// load-more's page increment is undone.
										hideRefreshViews();
										CommonUtils.showToast(MyWalletActivity.this, "网络无响应，请稍后再试...", 1);
									}
						});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	/*
	 * 加载服务器端消费记录
	 */
	private void loadServerConsume(final boolean isShowWait){
		// Same flow as loadServerPayFund, but against the spending endpoint, with the spending
		// list and the "getmoney" action.
		action = "getmoney";
		if(CommonUtils.isNetworkAvailable(this) == 0){
			CommonUtils.showToast(this, "无网络", 0);
		}else{
			if(isShowWait){
				CommonUtils.startDialog(this, "请稍后.");
			}
			new Thread(){
				@Override
				public void run() {
					StringEntity stringEntiry;
					JSONObject jsonParams = new JSONObject();//创建传送json数据对象
					try {
						jsonParams.put("token", sp.getString("token", ""));//装入json对象
						jsonParams.put("page", page);
						stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(MyWalletActivity.this, HttpRequest.HttpMethod.POST,ServerUrlUtils.cost,
								params,new RequestCallBack<String>() {
	
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										if(!TextUtils.isEmpty(responseInfo.result)){
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(responseInfo.result);
											if(resultJb != null){
												try {
													int ret_code = resultJb.getInt("ret_code");
													if(ret_code == ServerUrlUtils.ERRNO_SUCCESS){
														if(resultJb.getInt("total") <= 0){
															mHandler.sendEmptyMessage(NULL_DATA);
														}else{
															// As in the recharge loader, the server's page and
															// page count replace the local values.
															page = resultJb.getInt("pages");
															totalPages = resultJb.getInt("totalPages");
															List<WalletConsumeBean> result = ResponseParser.responseParse2WalletConsume(MyWalletActivity.this, resultJb);
															if(walletConsumeList != null && !isFresh){
																walletConsumeList.addAll(result);
															}else{
																walletConsumeList = result;
															}
															
															mHandler.sendEmptyMessage(GET_CONSUME_SUCCESS);
														}
														
													}else{
														CommonUtils.stopDialog();
														CommonUtils.showToast(MyWalletActivity.this, resultJb.getString("ret_msg"), 1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(MyWalletActivity.this, "消费记录获取失败，请稍后再试", 1);
											}
										}
									}
	
									@Override
									public void onFailure(HttpException error,
											String msg) {
										CommonUtils.stopDialog();
										hideRefreshViews();
										CommonUtils.showToast(MyWalletActivity.this, "网络无响应，请稍后再试...", 1);
									}
						});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}.start();
		}
	}

	/*下拉刷新界面  (non-Javadoc)
	 * @see com.normevan.www.android.phone.custom.OnRefreshListener#onDownPullRefresh()
	 */
	@Override
	public void onDownPullRefresh() {
		// A pull always reloads page 1 of the shown tab, with no wait dialog; the header is hidden
		// by the handler or by hideRefreshViews.
		page = 1;
		isFresh = true;
		switch (currShowRecord) {
		case 0:
			loadServerPayFund(false);
			break;
		case 1:
			loadServerConsume(false);
			break;
		default:
			break;
		}
	}

	/*加载更多  (non-Javadoc)
	 * @see com.normevan.www.android.phone.custom.OnRefreshListener#onLoadingMore()
	 */
	@Override
	public void onLoadingMore() {
		// For example, with totalPages 3, page 3 only shows the toast and hides the footer, while
		// page 2 asks for page 3 with isLoadMore set.
		if(page >= totalPages){
			CommonUtils.showToast(this, "已没有更多数据", 1);
			//隐藏加载更多的页面
			rlv_mywallet_details.hideFooterView();
		}else{
			switch (currShowRecord) {
			case 0:
				page ++;
				isLoadMore = true;
				loadServerPayFund(false);
				break;
			case 1:
				page ++;
				isLoadMore = true;
				loadServerConsume(false);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Only the first back key event finishes, with the same animation as the back arrow;
		// repeats from a held key and all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out); 
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
}
