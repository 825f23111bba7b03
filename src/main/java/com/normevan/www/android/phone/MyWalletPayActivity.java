/*
 * Runs the wallet top-up screen. The user enters a whole-number amount, picks one of three payment
 * channels and confirms. The activity then asks the server to create a recharge order, hands that
 * order to the chosen channel, and finally asks the server whether the order was paid. Server
 * calls run on background threads and report back through mHandler, whose two message kinds drive
 * each next step on the main thread. The fields code and amount come from the order response, and
 * the channel start and the payment check both read them, so they must be filled first. A
 * confirmed paid status sets a result and closes the screen.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.R.drawable;
import com.normevan.www.android.phone.R.id;
import com.normevan.www.android.phone.broadcastreceiver.UnionPayBroadcastReceiver;
import com.normevan.www.android.phone.broadcastreceiver.UnionPayBroadcastReceiver.UnionPayedListener;
import com.normevan.www.android.phone.broadcastreceiver.WxBroadcastReceiver;
import com.normevan.www.android.phone.broadcastreceiver.WxBroadcastReceiver.WxPayedListener;
import com.normevan.www.android.phone.inteface.PayedResultCheckListener;
import com.normevan.www.android.phone.unionpayutils.UnionPayBaseActivity;
import com.normevan.www.android.phone.utils.AlipayUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.PayStatusListener;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.normevan.www.android.phone.wxutils.WxPayUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包充值页面
 *
 */
public class MyWalletPayActivity extends BaseActivity implements OnClickListener, PayedResultCheckListener{

	/**
	 * Message kinds for mHandler. SEND_WALLET_PAY_SUCCESS carries the order JSON, and
	 * SEARCH_CHECK_PAYED (200 + 1 = 201) carries the paid status boxed as an Integer.
	 */
	private static final int SEND_WALLET_PAY_SUCCESS = 200;
	private static final int SEARCH_CHECK_PAYED = SEND_WALLET_PAY_SUCCESS + 1;
	/**
	 * Channel codes ALIPAY = 1, WXPAY = 2, UNIONPAY = 3. payType keeps ALIPAY until a channel row
	 * is clicked, and its value is returned in the result intent.
	 */
	private static final int ALIPAY = 1;
	private static final int WXPAY = ALIPAY + 1;
	private static final int UNIONPAY = WXPAY + 1;
	private int payType = ALIPAY;
	private CheckBox cb_walletpay_protocol;
	private ImageView iv_alipaycheck,iv_wxpaycheck,iv_unionpaycheck;
	private EditText et_mywallet_payprice;
	private RelativeLayout rl_walletpay_alipay,rl_walletpay_wxpay,rl_walletpay_unionpay;
	private Button bt_walletpay_confirm;
	private TextView tv_walletpay_bailnotice;
	private SharedPreferences sp;
	/**
	 * Order number and amount from the recharge-order response. Both stay empty strings until
	 * SEND_WALLET_PAY_SUCCESS is handled, and the channel start and payment check read them
	 * afterwards.
	 */
	private String code = "";
	private String amount = "";
	/**
	 * Order description passed to the WXPAY and UNIONPAY channels; ALIPAY is given its own literal
	 * instead.
	 */
	private String title = "可可艺术钱包充值";
	/**
	 * Parsed amount, written on the main thread in onClick before sendWalletPay starts the worker
	 * thread that reads it.
	 */
	private int payPriceInt =0;

	/**
	 * 微信支付回调接受
	 */
	private WxBroadcastReceiver receiver;
	/**
	 * Receivers are held in fields so a repeated confirm can unregister the previous one and
	 * onDestroy can unregister the last one.
	 */
	private UnionPayBroadcastReceiver unionReceiver;
	/**
	 * Created during construction on the main thread, so messages posted from the worker-thread
	 * callbacks are handled on the UI thread.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case SEND_WALLET_PAY_SUCCESS:
				// C、拿到钱包充值返回的数据，执行跳转支付界面
				JSONObject jData = (JSONObject) msg.obj;
				try {
					// If either key is missing, JSONException is thrown and only printed, so no
					// payment channel is started.
					code = jData.getString("code");// 服务器订单号
					amount = jData.getString("amount");// 充值金额
					execJumpPayActivity();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case SEARCH_CHECK_PAYED:
				// Only status 0 (toast) and 1 (return result) are acted on; any other value does
				// nothing.
				int payedStatus = (Integer) msg.obj;
				switch (payedStatus) {
				case 0://未支付
					CommonUtils.showToast(MyWalletPayActivity.this, "支付失败", Toast.LENGTH_LONG);
					break;
				case 1://已经支付
					jumpAppActivity();
					break;
				}
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywallet_pay);
		initTitle();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver exists only if its channel was started in execJumpPayActivity, hence the
		// null checks before unregistering.
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
		if(unionReceiver != null){
			unregisterReceiver(unionReceiver);
		}
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(id.tv_title_text);
		ImageView iv_title_right = (ImageView) findViewById(id.iv_title_right);

		tv_title_text.setText("充值");
		iv_title_left.setImageResource(drawable.back_img);
		iv_title_right.setImageResource(drawable.user_person);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		sp = CommonUtils.getSP(this, "config");
		et_mywallet_payprice = (EditText) findViewById(id.et_mywallet_payprice);
		cb_walletpay_protocol = (CheckBox) findViewById(id.cb_walletpay_protocol);
		tv_walletpay_bailnotice = (TextView) findViewById(id.tv_walletpay_bailnotice);
		rl_walletpay_alipay = (RelativeLayout) findViewById(id.rl_walletpay_alipay);
		rl_walletpay_wxpay = (RelativeLayout) findViewById(id.rl_walletpay_wxpay);
		rl_walletpay_unionpay = (RelativeLayout) findViewById(id.rl_walletpay_unionpay);
		iv_alipaycheck = (ImageView) findViewById(id.iv_alipaycheck);
		iv_wxpaycheck = (ImageView) findViewById(id.iv_wxpaycheck);
		iv_unionpaycheck = (ImageView) findViewById(R.id.iv_unionpaycheck);
		bt_walletpay_confirm = (Button) findViewById(id.bt_walletpay_confirm);
		bt_walletpay_confirm.setOnClickListener(this);
		rl_walletpay_alipay.setOnClickListener(this);
		rl_walletpay_wxpay.setOnClickListener(this);
		rl_walletpay_unionpay.setOnClickListener(this);
		tv_walletpay_bailnotice.setOnClickListener(this);

		setPayedResultListner(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case id.iv_title_left:
			this.finish();
			overridePendingTransition(R.anim.tran_right_in,R.anim.tran_right_out);
			break;
		case id.bt_walletpay_confirm:
			// A、先执行充值提交到服务器。
			if(!cb_walletpay_protocol.isChecked()){
				CommonUtils.showToast(this, "请同意可可艺术竞拍协议", Toast.LENGTH_LONG);
				return;
			}
			String payPrice = et_mywallet_payprice.getText().toString().trim();
			if("".equals(payPrice)){
				CommonUtils.showToast(this, "请输入充值金额", Toast.LENGTH_LONG);
				return ;
			}

			try {
				payPriceInt = Integer.parseInt(payPrice);
			} catch (NumberFormatException e) {
				CommonUtils.showToast(this, "请输入正确的充值金额", Toast.LENGTH_LONG);
				return;
			}
			sendWalletPay();

			break;
		case R.id.rl_walletpay_alipay:
			// Resetting all three marks first leaves only the clicked channel shown as selected.
			initPayTypeImg();
			payType = ALIPAY;
			iv_alipaycheck.setBackgroundResource(R.drawable.my_check_yes_red);

			break;
		case R.id.rl_walletpay_wxpay:
			initPayTypeImg();
			payType = WXPAY;
			iv_wxpaycheck.setBackgroundResource(R.drawable.my_check_yes_red);

			break;
		case R.id.rl_walletpay_unionpay:
			initPayTypeImg();
			payType = UNIONPAY;
			iv_unionpaycheck.setBackgroundResource(R.drawable.my_check_yes_red);
			break;
		}

	}



	/**
	 * 跳转支付界面
	 */
	private void execJumpPayActivity() {
		// Dispatches on payType as it stands when the order response arrives, not when confirm was
		// pressed.
		switch (payType) {
		case ALIPAY:
			// The amount is sent as a string with ".00" appended, so "50" becomes "50.00". Success
			// triggers the server check, while both the waiting and failed outcomes call
			// showPayedDialog instead.
			AlipayUtils mAlipayUtils = new AlipayUtils(this, code, "可可艺术钱包支付",  amount+".00", 
					new PayStatusListener() {

				//支付成功
				@Override
				public void paySuccessed() {
					sendServerCheckPayed();
				}

				@Override
				public void payWaitConfirm() {
					showPayedDialog();
				}

				@Override
				public void payFailed() {
					showPayedDialog();
				}
			});
			mAlipayUtils.pay();
			break;
		case WXPAY:
			// Any earlier receiver is removed before being replaced. The new one is registered
			// before the payment starts so that the result broadcast with this action is received.
			if (receiver != null) unregisterReceiver(receiver);
			receiver = new WxBroadcastReceiver(new WxPayedListener() {

				@Override
				public void wxpayedSuccess() {
					sendServerCheckPayed();
				}

				@Override
				public void wxpayedFail() {
					showPayedDialog();
				}
			});
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.normevan.wxpayed.send");  
			registerReceiver(receiver, filter);

			// amount + "" is the same string; the description here is the title field.
			WxPayUtils mWxPayUtils = new WxPayUtils(this, code, title, amount+"");
			mWxPayUtils.execWxPay();
			break;
		case UNIONPAY:
			if (unionReceiver != null) unregisterReceiver(unionReceiver);
			unionReceiver = new UnionPayBroadcastReceiver(new UnionPayedListener(){

				@Override
				public void unionpayedSuccess() {
					sendServerCheckPayed();
				}


				@Override
				public void unionpayedFail() {
					showPayedDialog();
				}

				@Override
				public void unionpayedCancel() {
					showPayedDialog();
				}
			});
			IntentFilter unionFilter = new IntentFilter();
			unionFilter.addAction("com.normevan.unionpayed.send");
			registerReceiver(unionReceiver, unionFilter);

			// The order is handed over through extras on the started activity, and its outcome
			// comes back through the broadcast registered just above.
			Intent unionPayIntent = new Intent(this,UnionPayBaseActivity.class);
			unionPayIntent.putExtra("orderSn", code);
			unionPayIntent.putExtra("amount", amount);
			unionPayIntent.putExtra("orderDesc", title);
			unionPayIntent.putExtra("reqReserved", "");
			startActivity(unionPayIntent);
			break;
		}
	}

	private void initPayTypeImg() {
		iv_alipaycheck.setBackgroundResource(R.drawable.my_check_no);
		iv_wxpaycheck.setBackgroundResource(R.drawable.my_check_no);
		iv_unionpaycheck.setBackgroundResource(R.drawable.my_check_no);
	}

	/**
	 * B 钱包充值回调（支付状态检测接口）
	 */
	private void sendServerCheckPayed(){
		// A return of 0 is treated as offline; the user is told and no request is sent.
		int networkstate = CommonUtils.isNetworkAvailable(this);
		if(networkstate == 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		}else{
			new Thread(){

				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// The check sends only orderSn, so it depends on code having been set by
						// the order response.
						jsonParams.put("orderSn",code);

						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(MyWalletPayActivity.this,HttpRequest.HttpMethod.POST, ServerUrlUtils.checkorder, params,new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if(!TextUtils.isEmpty(info.result)){

									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb != null){
										try {
											// errorNo picks one of three paths: success posts the
											// status to mHandler; the token-expired code logs out
											// and opens the login dialog; any other code shows the
											// server's errorMsg.
											if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
												Message msg = mHandler.obtainMessage();
												msg.obj =  resultJb.getInt("status");
												msg.what = SEARCH_CHECK_PAYED;
												mHandler.sendMessage(msg);

											}else if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY){
												CommonUtils.stopDialog();
												CommonUtils.logOut(MyWalletPayActivity.this);
												CommonUtils.loginDialog(MyWalletPayActivity.this);
											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(MyWalletPayActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(MyWalletPayActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
							}
						});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}.start();
		}


	}

	/**
	 * 发送钱包充值提交到服务器中
	 */
	private void sendWalletPay() {

		// Same structure as sendServerCheckPayed, but it creates the order and posts the whole
		// response object to mHandler on success.
		int networkstate = CommonUtils.isNetworkAvailable(this);
		if(networkstate == 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		}else{
			new Thread(){

				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// The token is read from the "config" preferences, with an empty string
						// sent when it is absent.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("amount", payPriceInt);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(MyWalletPayActivity.this,HttpRequest.HttpMethod.POST, ServerUrlUtils.addRecharge, params,new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if(!TextUtils.isEmpty(info.result)){

									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb != null){
										try {
											if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
												Message msg = mHandler.obtainMessage();
												msg.obj =  resultJb;
												msg.what = SEND_WALLET_PAY_SUCCESS;
												mHandler.sendMessage(msg);

											}else{
												CommonUtils.stopDialog();
												CommonUtils.showToast(MyWalletPayActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(MyWalletPayActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
							}
						});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}.start();

		}

	}

	/**
	 * 返回充值结果并关闭当前页面
	 */
	private void jumpAppActivity() {
		// The intent only carries result data; its target class is not started here. finish()
		// returns payType and payResult with result code 18888 to whichever activity started this
		// one for a result.
		Intent resultIntent = new Intent(this, OldMyWalletActivity.class);
		resultIntent.putExtra("payType", payType);
		resultIntent.putExtra("payResult", true);
		setResult(18888, resultIntent);
		this.finish();
	}

	/**
	 * 检测支付状态
	 */
	@Override
	public void checkPayed() {
		// Re-runs the server payment check for the current code; this activity registered itself
		// as the listener through setPayedResultListner in init.
		sendServerCheckPayed();
	}
}
