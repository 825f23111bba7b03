/*
 * Runs the checkout screen for one order. The user picks Alipay, WeChat Pay, UnionPay or the
 * in-app wallet, and the wallet pays from its balance or from a bound bank card. Each external
 * channel reports back through a listener or a broadcast. A reported success only triggers
 * sendServerCheckPayed, whose backend status reaches mHandler, which finishes with result code
 * 10330 and an Intent aimed at the page named by fromPage. The wallet path goes from
 * showLLPayDialog to execPay, a password prompt, then execWalletPay or execBankPay, with an
 * optional SMS step. onlineType and selClick decide each branch, and every wallet request must set
 * mLLUrlUtils's listener just before it executes.
 */
package com.normevan.www.android.phone;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.PayBankListAdapter;
import com.normevan.www.android.phone.broadcastreceiver.UnionPayBroadcastReceiver;
import com.normevan.www.android.phone.broadcastreceiver.WxBroadcastReceiver;
import com.normevan.www.android.phone.custom.MyListView;
import com.normevan.www.android.phone.domain.BankBindBean;
import com.normevan.www.android.phone.inteface.InputPwdInteface;
import com.normevan.www.android.phone.inteface.LLRequestInterface;
import com.normevan.www.android.phone.inteface.PayedResultCheckListener;
import com.normevan.www.android.phone.unionpayutils.UnionPayBaseActivity;
import com.normevan.www.android.phone.utils.AlipayUtils;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.InputPwdUtils;
import com.normevan.www.android.phone.utils.LLUrlUtils;
import com.normevan.www.android.phone.utils.PayStatusListener;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.normevan.www.android.phone.wxutils.WxPayUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PayProcessActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PayedResultCheckListener {

	/**
	 * mHandler message codes: SEARCH_CHECK_PAYED carries the order status, RESPONSE_SUCCESS means
	 * the card list loaded, NULL_DATA means no cards. The payment-type values below are stored in
	 * onlineType and returned as the "onlineType" extra on success.
	 */
	private static final int SEARCH_CHECK_PAYED = 200;
	private static final int ALIPAY = 1;
	private static final int WXPAY = 2;
	private static final int UNIONPAY = 3;
	private static final int LLPAY = 5;
	private final int RESPONSE_SUCCESS = 202;
	/**
	 * Filled only by loadBank2Server when the server reports a nonzero total, and indexed by
	 * selClick in execBankPay; it stays null until such a load.
	 */
	private List<BankBindBean> bankBindList;
	private PayBankListAdapter pmayBankListAdapter;
	private final int NULL_DATA = 404;
	private RelativeLayout rl_add_bank;
	/**
	 * Selection inside the wallet sheet: -1 is the balance row, -2 is nothing chosen, and 0 or
	 * above is an index into bankBindList. onStart runs after onCreate and sets -2, so every
	 * visible screen starts with no wallet source chosen.
	 */
	public int selClick = -1;
	/**
	 * Holds a single result listener at a time, so each wallet request calls setListener
	 * immediately before exec2Server or exec2Virtual; a later request replaces the earlier
	 * listener.
	 */
	private LLUrlUtils mLLUrlUtils;
	private SharedPreferences sp;
	private MyListView mlv_bank;
	/**
	 * The prompt currently on screen; it is replaced when the password step is followed by an
	 * SMS-code step, and cliearInput is called on the old one first.
	 */
	private InputPwdUtils inputPwdUtils;
	/**
	 * Built once by showLLPayDialog and reused; onStart dismisses and nulls it so that coming
	 * back, for example from binding a card, rebuilds the sheet and reloads cards and balance.
	 */
	private Dialog llPayDialog;
	private Button bt_confirm_walletpay;
	private RelativeLayout rl_wallet;
	private ImageView iv_selected;
	private Button bt_payprocess_pay;
	private UnionPayBroadcastReceiver unionReceiver;
	private WxBroadcastReceiver receiver;
	private RelativeLayout rl_payprocess_wxpay;
	private RelativeLayout rl_payprocess_alipay;
	private RelativeLayout rl_payprocess_unionpay;
	private TextView tv_wallet_yue;
	/**
	 * Returned unchanged as "editPosition" in every result Intent so the caller can locate the row
	 * it opened this screen for.
	 */
	private int position = 0;
	private String orderSn = "";
	private String title = "";
	private String orderPrice = "";
	private TextView tv_payprocess_price;
	private ImageView iv_alipaycheck;
	private ImageView iv_wxpaycheck;
	private ImageView iv_unionpaycheck;
	private String fromPage = "";
	private ImageView iv_ll_pay_close;
	private RelativeLayout rl_ll_wallet;
	private ImageView iv_ll_selected;
	private boolean compensate = false;
	private String created = "";
	/**
	 * 1 sends wallet requests through exec2Server with the order business codes; any other value
	 * uses exec2Virtual, and the SMS-verify calls add isVirtual=1.
	 */
	private int isOrder = 0;
	/**
	 * Stays "0" until loadWalletBalance answers, so before that any positive price counts as a
	 * short balance in execPay.
	 */
	private String wallet_balance = "0";
	/**
	 * Defaults to ALIPAY, so pressing pay before choosing a channel starts an Alipay payment.
	 */
	private int onlineType = ALIPAY;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payprocess);
		
		// The extras are read before init because init writes orderPrice into the price label.
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		orderSn = intent.getStringExtra("orderSn");
		title = intent.getStringExtra("title");
		orderPrice = intent.getStringExtra("orderPrice");
		fromPage = intent.getStringExtra("fromPage");
	    compensate = intent.getBooleanExtra("compensate", false);
		created = intent.getStringExtra("created");
		isOrder = intent.getIntExtra("isOrder", 0);
		
		initTitle();
		init();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Dismissing and clearing the sheet, together with resetting selClick to -2, means a
		// returning user must reopen the wallet sheet and choose a source again.
		if(llPayDialog != null) {
			llPayDialog.dismiss();
		}
		llPayDialog = null;
		selClick = -2;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only receivers that toPayIng actually registered are non-null, so each unregister
		// matches a prior register.
		if (receiver != null) unregisterReceiver(receiver);
		if (unionReceiver != null) unregisterReceiver(unionReceiver);
	}
	
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("立即支付");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	/**
	 * Builds mLLUrlUtils from the user profile values cached in the "config" preferences. mlv_bank
	 * is first bound to the list in the main layout, then rebound to the sheet's list in
	 * showLLPayDialog. The last call hands this activity to setPayedResultListner, and checkPayed
	 * at the end is the callback that arrives through it.
	 */
	private void init() {
		sp = CommonUtils.getSP(this, "config");
		mLLUrlUtils = new LLUrlUtils(PayProcessActivity.this, sp.getString("phone", ""), sp.getString("username", ""), sp.getString("usercode", ""), sp.getLong("regittime", 0), sp.getString("registip", ""));
		tv_payprocess_price = (TextView) findViewById(R.id.tv_payprocess_price);
		tv_payprocess_price.setText(orderPrice + "元");     
		mlv_bank = (MyListView) findViewById(R.id.mlv_bank);
		mlv_bank.setOnItemClickListener(this);
		rl_ll_wallet = (RelativeLayout) findViewById(R.id.rl_ll_wallet);
		rl_ll_wallet.setOnClickListener(this);
		iv_ll_selected = (ImageView) findViewById(R.id.iv_ll_selected);
		bt_payprocess_pay = (Button) findViewById(R.id.bt_payprocess_pay);
		bt_payprocess_pay.setOnClickListener(this);
		rl_payprocess_alipay = (RelativeLayout) findViewById(R.id.rl_payprocess_alipay);
		rl_payprocess_alipay.setOnClickListener(this);
		rl_payprocess_wxpay = (RelativeLayout) findViewById(R.id.rl_payprocess_wxpay);
		rl_payprocess_wxpay.setOnClickListener(this);
		rl_payprocess_unionpay = (RelativeLayout) findViewById(R.id.rl_payprocess_unionpay);
		rl_payprocess_unionpay.setOnClickListener(this);
		iv_alipaycheck = (ImageView) findViewById(R.id.iv_alipaycheck);
		iv_wxpaycheck = (ImageView) findViewById(R.id.iv_wxpaycheck);
		iv_unionpaycheck = (ImageView) findViewById(R.id.iv_unionpaycheck);
		this.setPayedResultListner(this);
	}
	
	/**
	 * Queries the wallet user record through mLLUrlUtils. The balance string is saved for
	 * execPay's comparison and written into tv_wallet_yue. tv_wallet_yue must already be found,
	 * which is why showLLPayDialog calls this only after assigning it. A failed query leaves
	 * wallet_balance unchanged.
	 */
	private void loadWalletBalance() {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("url", "https://wallet.lianlianpay.com/llwalletapi/singleuserquery.htm");
			jsonParams.put("token", sp.getString("token", ""));
			mLLUrlUtils.setListener(new LLRequestInterface() {
				
				@Override
				public void execResult(JSONObject jsonResult) {
					// 处理真实数据
					try {
						wallet_balance = jsonResult.getString("balance");
						tv_wallet_yue.setText("可可钱包(余额：￥" + jsonResult.getString("balance") + "元)");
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
	 * One handler serves the main screen, the wallet sheet and every dialog, dispatching on view
	 * id; ids from dialogs arrive only after those dialogs are built.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			// Leaving without paying returns result 10330 with confirmed=false and the original
			// price, the same result the hardware back key produces.
			case R.id.iv_title_left:
			case R.id.tv_cancelident_dialog:
				Intent intent;
				if("OrderActivity".equals(fromPage)) {
					intent = new Intent(PayProcessActivity.this, OrderActivity.class);
				} else if("OrderDetailPayInfoActivity".equals(fromPage)) {
					intent = new Intent(PayProcessActivity.this, OrderDetailPayInfoActivity.class);
				} else {
					intent = new Intent(PayProcessActivity.this, OrderDetailActivity.class);
				}
				intent.putExtra("editPosition", position);
				intent.putExtra("confirmed", false);
				intent.putExtra("payTotal", orderPrice);
				intent.putExtra("compensate", compensate);
				setResult(10330, intent);
				finish();
				overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
				break;
			case R.id.rl_ll_wallet:
				onlineType = LLPAY;
				initSelView();
				iv_ll_selected.setBackgroundResource(R.drawable.my_check_yes_red);
				// is_wallet 0 in preferences means the wallet is not enabled, so the enable prompt
				// is shown instead of the sheet.
				if(sp.getInt("is_wallet", 0) == 0) {
					showNotIdentificationDialog();
				} else {
					showLLPayDialog();
				}
				break;
			// The main pay button and the sheet's confirm button share this dispatch, so
			// confirming in the sheet still depends on onlineType.
			case R.id.bt_payprocess_pay:
			case R.id.bt_confirm_walletpay:
				switch(onlineType) {
					case ALIPAY:
					case WXPAY:
					case UNIONPAY:
						toPayIng();
						break;
					case LLPAY:
						if(sp.getInt("is_wallet", 0) == 0) {
							showNotIdentificationDialog();
						} else if(Double.valueOf(orderPrice) >= 10000) { // 单笔满一万时先确认实名状态
							if(sp.getInt("is_real", 0) == 2) {
								execPay();
							} else {
								getLLUserInfos();
							}
						} else {
							execPay();
						}
						break;
				}
				
				break;
			case R.id.rl_payprocess_alipay:
				onlineType = ALIPAY;
				initSelView();
				iv_alipaycheck.setImageResource(R.drawable.my_check_yes_red);
				break;
			case R.id.rl_payprocess_wxpay:
				onlineType = WXPAY;
				initSelView();
				iv_wxpaycheck.setImageResource(R.drawable.my_check_yes_red);
				break;
			case R.id.rl_payprocess_unionpay:
				onlineType = UNIONPAY;
				initSelView();
				iv_unionpaycheck.setImageResource(R.drawable.my_check_yes_red);
				break;
			// Opens card binding; on return, onStart discards the sheet so the new card appears
			// when the sheet is rebuilt.
			case R.id.rl_add_bank:
				Intent intent3 = new Intent(PayProcessActivity.this, BankBindListActivity.class);
				startActivity(intent3);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			case R.id.iv_ll_pay_close:
				llPayDialog.dismiss();
				break;
				
			case R.id.rl_wallet:
				// initSelViewLL sets selClick to -2, so -1 must be assigned after it, or the
				// balance choice would be lost.
				initSelViewLL();
				selClick = -1;
				iv_selected.setBackgroundResource(R.drawable.my_check_yes_red);
				break;
			
			case R.id.tv_cancel_dialog:
				notIdentificationDialog.dismiss();
				break;
			case R.id.tv_identification:
				Intent intent2 = new Intent(PayProcessActivity.this, WalletBindBankActivity.class);
				intent2.putExtra("title", "开通钱包功能");
				notIdentificationDialog.dismiss();
				startActivity(intent2);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			// Goes to real-name verification and finishes this screen without setting a result.
			case R.id.tv_ident_identification:
				Intent intent4 = new Intent(PayProcessActivity.this, IdentificationDetailActivity.class);
				intent4.putExtra("identificationAct", 1);
				startActivity(intent4);
				finish();
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			case R.id.tv_cancel_topup:
				topupDialog.dismiss();
				break;
			case R.id.tv_topup:
				Intent intent5 = new Intent(PayProcessActivity.this, WalletTopUpActivity.class);
				intent5.putExtra("title", "账户充值");
				startActivity(intent5);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
		}
	}
   
	/**
	 * Success from any channel only asks the backend to confirm via sendServerCheckPayed(false),
	 * without the wait dialog, because the server's order status decides whether the screen
	 * finishes. Failure, pending or cancel outcomes call showPayedDialog instead.
	 */
	private void toPayIng() {
		switch (onlineType) {	
			case ALIPAY:
				AlipayUtils mAlipayUtils = new AlipayUtils(this, orderSn, title, orderPrice, new PayStatusListener() {					
					@Override
					public void paySuccessed() {
						sendServerCheckPayed(false);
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
				// The WeChat result arrives as a broadcast with this action. The receiver is
				// registered before the payment starts so the reply cannot be missed; the one an
				// earlier tap registered is removed first.
				if (receiver != null) unregisterReceiver(receiver);
				receiver = new WxBroadcastReceiver(new WxBroadcastReceiver.WxPayedListener() {
					
					@Override
					public void wxpayedSuccess() {
						sendServerCheckPayed(false);
					}
					
					@Override
					public void wxpayedFail() {
						showPayedDialog();
					}
				});
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.normevan.wxpayed.send");
				registerReceiver(receiver, filter);
				// WeChat Pay gets the price as it is shown, cents included.
				WxPayUtils mWxPayUtils = new WxPayUtils(this, orderSn, title, orderPrice);
				mWxPayUtils.execWxPay();
				
				
				break;
			case UNIONPAY:
				// Same receiver pattern as WeChat: the old receiver is removed and the new one is
				// registered before UnionPayBaseActivity starts, so the broadcast that activity
				// sends is caught.
				if (unionReceiver != null) unregisterReceiver(unionReceiver);
				unionReceiver = new UnionPayBroadcastReceiver(new UnionPayBroadcastReceiver.UnionPayedListener() {
					
					@Override
					public void unionpayedSuccess() {
						sendServerCheckPayed(false);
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
				Intent unionPayIntent = new Intent(this, UnionPayBaseActivity.class);
				unionPayIntent.putExtra("orderSn", orderSn);
				unionPayIntent.putExtra("amount", orderPrice);
				unionPayIntent.putExtra("orderDesc", title);
				unionPayIntent.putExtra("reqReserved", "");
				startActivity(unionPayIntent);
				break;
		}
	}
	
	/**
	 * Exits with a no-network toast if the network check fails. Otherwise it posts orderSn to the
	 * checkorder endpoint from a new thread, optionally with a wait dialog. On errorNo success the
	 * status is passed to mHandler. An expired token logs the user out and shows the login dialog.
	 * Any other error closes the dialog and shows the server's errorMsg.
	 */
	private void sendServerCheckPayed(final boolean isShowWait) {
        if(CommonUtils.isNetworkAvailable(this) == 0) {
            CommonUtils.showToast(this, "无网络", 0);          
        } else {
        	if(isShowWait) {
        		CommonUtils.startDialog(this, "请稍后.");
        	}            
			new Thread() {
                public void run() {
                    JSONObject jsonParams = new JSONObject();
                    try {
                    	jsonParams.put("orderSn", orderSn);
                        StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);//设置参数实体
                        CommonUtils.loadData(PayProcessActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.checkorder, params, new RequestCallBack<String>(){
							
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if(!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb != null) {
										try {
											if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
												// Passing the status through mHandler makes the
												// toast, setResult and finish run on the main
												// thread, where the handler was created during
												// construction.
												Message msg = mHandler.obtainMessage();
												msg.obj = resultJb.getInt("status");
												msg.what = SEARCH_CHECK_PAYED;
												mHandler.sendMessage(msg);
											} else if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY){
												CommonUtils.stopDialog();
												CommonUtils.logOut(PayProcessActivity.this);
												CommonUtils.loginDialog(PayProcessActivity.this);
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(PayProcessActivity.this, resultJb.getString("errorMsg"), 1);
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
								CommonUtils.showToast(PayProcessActivity.this, "网络无响应，请稍后再试.", 1);
							}
						});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
	
	private void getLLUserInfos() {
		// Re-reads preferences and creates a fresh mLLUrlUtils, discarding any listener set on the
		// previous instance.
		sp = CommonUtils.getSP(this, "config");
		mLLUrlUtils = new LLUrlUtils(PayProcessActivity.this, sp.getString("phone", ""), sp.getString("username", ""), sp.getString("usercode", ""), sp.getLong("regittime", 0), sp.getString("registip", ""));
		mLLUrlUtils.setListener(new LLRequestInterface() {
			
			@Override
			public void execResult(JSONObject jsonResult) {
				try {
					// stat_user 2 is cached as is_real 2, so later payments of 10000 or more skip
					// this query; the backend is told via editIsRealIs2 without waiting for its
					// reply, and payment continues at once. Any other value shows a new real-name
					// dialog each time, whose buttons lead back to the caller or to verification.
					if(jsonResult.getInt("stat_user") == 2) {
						SharedPreferences.Editor edit = sp.edit();
						edit.putInt("is_real", 2);
						edit.commit();
						editIsRealIs2();
						execPay();
					} else {
						//未识别
						Dialog notIdentificationDialog = new Dialog(PayProcessActivity.this);
						notIdentificationDialog.setCancelable(false);
						notIdentificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						notIdentificationDialog.show();
						Window window = notIdentificationDialog.getWindow();
						window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						window.setContentView(R.layout.dialog_not_nameidentification);
						TextView tv_cancelident_dialog = (TextView) window.findViewById(R.id.tv_cancelident_dialog);
						tv_cancelident_dialog.setOnClickListener(PayProcessActivity.this);
						TextView tv_ident_identification = (TextView) window.findViewById(R.id.tv_ident_identification);
						tv_ident_identification.setOnClickListener(PayProcessActivity.this);
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void execFail() {
			}
		});
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("url", "https://wallet.lianlianpay.com/llwalletapi/singleuserquery.htm");
			jsonParams.put("token", sp.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mLLUrlUtils.exec2Server(this, jsonParams);
	}
	/**
	 * Branches on the source chosen in the wallet sheet. For the balance (-1), a balance below the
	 * price opens the top-up dialog, which is built once and then reshown; for example, balance
	 * "50.00" against price "80" shows it. Otherwise a password prompt leads to execWalletPay. -2
	 * asks the user to choose. Any index leads through a password prompt to execBankPay for that
	 * card.
	 */
	private void execPay() {
		switch (selClick) {
			case -1:
				if(Double.valueOf(wallet_balance) < Double.valueOf(orderPrice)) {
					if(topupDialog == null) {
						topupDialog = new Dialog(this);
						topupDialog.setCancelable(false);
						topupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						topupDialog.show();
						Window window = topupDialog.getWindow();
						window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						window.setContentView(R.layout.dialog_note_topup);
						TextView tv_cancel_topup = (TextView) window.findViewById(R.id.tv_cancel_topup);
						tv_cancel_topup.setOnClickListener(this);
						TextView tv_topup = (TextView) window.findViewById(R.id.tv_topup);
						tv_topup.setOnClickListener(this);
					} else {
						topupDialog.show();
					}
				} else {
					inputPwdUtils = new InputPwdUtils(PayProcessActivity.this, new InputPwdInteface() {
						
						@Override
						public void inputSuccess(String inputPwd) {
							execWalletPay(inputPwd);
						}
					}, "请输入支付密码", this.orderPrice);
					inputPwdUtils.showPasswordInput();
				}			
				break;
			case -2: //未点击任何一项
				CommonUtils.showToast(PayProcessActivity.this, "请选择支付方式.", 1);
				break;
			default:
				inputPwdUtils = new InputPwdUtils(PayProcessActivity.this, new InputPwdInteface() {
					
					@Override
					public void inputSuccess(String inputPwd) {
						execBankPay(inputPwd);
					}
				}, "请输入支付密码", orderPrice);
				inputPwdUtils.showPasswordInput();
				break;
		}
	}
	
	private Dialog notIdentificationDialog;
	private Dialog topupDialog;
	/**
	 * Built once and reshown afterward. requestWindowFeature has to precede the window's
	 * setContentView, which is why the window content is set only after the dialog is configured
	 * and shown.
	 */
	private void showNotIdentificationDialog() {
		if(notIdentificationDialog == null) {
			notIdentificationDialog = new Dialog(PayProcessActivity.this);
			notIdentificationDialog.setCancelable(false);
			notIdentificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			notIdentificationDialog.show();
			Window window = notIdentificationDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setContentView(R.layout.dialog_not_identification);
			TextView tv_cancel_dialog = (TextView) window.findViewById(R.id.tv_cancel_dialog);
			tv_cancel_dialog.setOnClickListener(PayProcessActivity.this);
			TextView tv_identification = (TextView) window.findViewById(R.id.tv_identification);
			tv_identification.setOnClickListener(PayProcessActivity.this);
		} else {
			notIdentificationDialog.show();
		}
	}
	
	/**
	 * The first call builds the sheet. It rebinds mlv_bank to the sheet's list so the adapter
	 * created on RESPONSE_SUCCESS lands there, then starts the card load and the balance load.
	 * Later calls only show the existing sheet; onStart clears it so the next call rebuilds.
	 */
	private void showLLPayDialog() {
		if(llPayDialog == null) {
			llPayDialog = CommonUtils.getBottomDialog(PayProcessActivity.this, R.layout.dialog_ll_pay);
			iv_ll_pay_close = (ImageView) llPayDialog.findViewById(R.id.iv_ll_pay_close);
			bt_confirm_walletpay = (Button) llPayDialog.findViewById(R.id.bt_confirm_walletpay);
			bt_confirm_walletpay.setOnClickListener(this);
			rl_wallet = (RelativeLayout) llPayDialog.findViewById(R.id.rl_wallet);
			rl_wallet.setOnClickListener(this);
			iv_selected = (ImageView) llPayDialog.findViewById(R.id.iv_selected);
			iv_ll_pay_close.setOnClickListener(this);
			mlv_bank = (MyListView) llPayDialog.findViewById(R.id.mlv_bank);
			mlv_bank.setOnItemClickListener(this);
			loadBank2Server();
			rl_add_bank = (RelativeLayout) llPayDialog.findViewById(R.id.rl_add_bank);
			rl_add_bank.setOnClickListener(this);
			tv_wallet_yue = (TextView) llPayDialog.findViewById(R.id.tv_wallet_yue);
			loadWalletBalance();
		} else {
			llPayDialog.show();
		}
	}
	
	/**
	 * Wallet payments finish here directly, because the wallet response itself is treated as
	 * confirmation. The result matches the success branch of SEARCH_CHECK_PAYED in mHandler.
	 */
	private void execSuccess() {
		CommonUtils.showToast(PayProcessActivity.this, "支付成功", 1);
		Intent intent;
		if("OrderActivity".equals(fromPage)) {
			intent = new Intent(PayProcessActivity.this, OrderActivity.class);
		} else if("OrderDetailPayInfoActivity".equals(fromPage)) {
			intent = new Intent(PayProcessActivity.this, OrderDetailPayInfoActivity.class);
		} else {
			intent = new Intent(PayProcessActivity.this, OrderDetailActivity.class);
		}
		intent.putExtra("editPosition", position);
		intent.putExtra("onlineType", onlineType);
		intent.putExtra("confirmed", true);
		intent.putExtra("compensate", compensate);
		intent.putExtra("payTotal", orderPrice);
		setResult(10330, intent);
		finish();
	}
	/**
	 * RESPONSE_SUCCESS attaches a new adapter over bankBindList in "order" mode, and NULL_DATA
	 * only closes the wait dialog. For SEARCH_CHECK_PAYED, status 1 finishes with confirmed=true
	 * and status 0 shows a failure toast; any other status only closes the dialog and leaves the
	 * screen open.
	 */
	private Handler mHandler = new Handler() {	

		@Override
		public void handleMessage(Message msg) {
		    switch (msg.what) {
		        case RESPONSE_SUCCESS:
		        	CommonUtils.stopDialog();
					pmayBankListAdapter = new PayBankListAdapter(PayProcessActivity.this, bankBindList, "order");
					mlv_bank.setAdapter(pmayBankListAdapter);
		            break;
		        case NULL_DATA:
		        	CommonUtils.stopDialog();
		            break;
		        case SEARCH_CHECK_PAYED:
		        	CommonUtils.stopDialog();
		        	// msg.obj was set from getInt, so it holds a boxed Integer and the cast
		        	// unboxes it.
		        	int status = (int) msg.obj;
		        	if(status == 1) {
			        	CommonUtils.showToast(PayProcessActivity.this, "支付成功", 1);
			        	Intent intent;
						if("OrderActivity".equals(fromPage)) {
							intent = new Intent(PayProcessActivity.this, OrderActivity.class);
						} else if("OrderDetailPayInfoActivity".equals(fromPage)) {
							intent = new Intent(PayProcessActivity.this, OrderDetailPayInfoActivity.class);
						}  else {
							intent = new Intent(PayProcessActivity.this, OrderDetailActivity.class);
						}
						intent.putExtra("editPosition", position);
						intent.putExtra("onlineType", onlineType);
						//是否确认,修改订单状态
						intent.putExtra("confirmed", true);
						intent.putExtra("compensate", compensate);
						intent.putExtra("payTotal", orderPrice);
						setResult(10330, intent);
						finish();
		        	} else if(status == 0){
		        		CommonUtils.showToast(PayProcessActivity.this, "支付失败", 1);
		        	}     		
		        	break;
		    }
		}
	};	
	/**
	 * The parameter position shadows the field, so the "editPosition" returned later is
	 * unaffected. initSelViewLL clears the balance mark and sets -2 before selClick becomes the
	 * tapped card index; then the list is redrawn.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		onlineType = LLPAY;
		initSelViewLL();
		selClick = position;
		pmayBankListAdapter.notifyDataSetInvalidated();
	}
	
	/**
	 * Clears every channel mark before the caller sets the new one; the wallet row uses a
	 * background resource while the others use an image resource.
	 */
	private void initSelView() {
		iv_wxpaycheck.setImageResource(R.drawable.my_check_no);
		iv_unionpaycheck.setImageResource(R.drawable.my_check_no);
		iv_alipaycheck.setImageResource(R.drawable.my_check_no);
		iv_ll_selected.setBackgroundResource(R.drawable.my_check_no);
		if(pmayBankListAdapter != null) {
			pmayBankListAdapter.notifyDataSetInvalidated();
		}
	}
	
	/**
	 * Touches iv_selected, which exists only after showLLPayDialog has built the sheet, so it is
	 * reached only from sheet controls and sheet list taps.
	 */
	private void initSelViewLL() {
		selClick = -2;
		iv_selected.setBackgroundResource(R.drawable.my_check_no);
		if(pmayBankListAdapter != null) {
			pmayBankListAdapter.notifyDataSetInvalidated();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is handled; it returns the same
		// confirmed=false result as the back arrow and consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent;
			if("OrderActivity".equals(fromPage)) {
				intent = new Intent(PayProcessActivity.this, OrderActivity.class);
			 } else if("OrderDetailPayInfoActivity".equals(fromPage)) {
					intent = new Intent(PayProcessActivity.this, OrderDetailPayInfoActivity.class);
			} else {
				intent = new Intent(PayProcessActivity.this, OrderDetailActivity.class);
			}
			intent.putExtra("editPosition", position);
			intent.putExtra("confirmed", false);
			intent.putExtra("payTotal", orderPrice);
			intent.putExtra("compensate", compensate);
			setResult(10330, intent);
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Second step of a card payment after the SMS code was sent. lltoken, no_order and money_order
	 * come from the prepay response rather than from local fields. The listener's parameter
	 * shadows the outer jsonResult, and any result counts as success.
	 */
	private void execBankCheckApi(String inputPwd, final JSONObject jsonResult) {
		JSONObject jsonBankCheck = new JSONObject();
		try {
			jsonBankCheck.put("url", "https://wallet.lianlianpay.com/llwalletapi/bankcardpay.htm");
			jsonBankCheck.put("token", sp.getString("token", ""));
			jsonBankCheck.put("lltoken", jsonResult.getString("token"));
			jsonBankCheck.put("no_order", jsonResult.getString("no_order"));
			jsonBankCheck.put("money_order", jsonResult.getString("money_order"));
			jsonBankCheck.put("verify_code", inputPwd);
			if(isOrder != 1) {
				jsonBankCheck.put("isVirtual", 1);
			}
			mLLUrlUtils.setListener(new LLRequestInterface() {
				
				@Override
				public void execResult(JSONObject jsonResult) {
					CommonUtils.showToast(PayProcessActivity.this, "支付成功.", 1);
					execSuccess();
				}
				
				@Override
				public void execFail() {
				}
			});
			mLLUrlUtils.exec2Server(this, jsonBankCheck);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Card prepay request for bankBindList[selClick]. isOrder 1 selects one set of busi_partner
	 * and frms_ware_category codes and exec2Server; otherwise the other set and exec2Virtual.
	 * risk_item belongs to mLLUrlUtils and is changed in place. Card type 3 also sends vali_date
	 * and cvv2.
	 */
	private void execBankPay(String inputPwd) {
		try {
			JSONObject jsonBank = new JSONObject();
			jsonBank.put("url", "https://wallet.lianlianpay.com/llwalletapi/bankcardprepay.htm");
			jsonBank.put("token", sp.getString("token", ""));
			if(isOrder == 1) {
				jsonBank.put("isOrder", isOrder);
				jsonBank.put("busi_partner", "109001");
				mLLUrlUtils.risk_item.put("frms_ware_category", "4007");
			} else {
				mLLUrlUtils.risk_item.put("frms_ware_category", "1002");
				jsonBank.put("busi_partner", "101001");
			}
			jsonBank.put("risk_item", mLLUrlUtils.risk_item);
			jsonBank.put("money_order", orderPrice);
			jsonBank.put("notify_url", ServerUrlUtils.payllnotify);
			jsonBank.put("pay_type", bankBindList.get(selClick).getCard_type());
			jsonBank.put("card_no", bankBindList.get(selClick).getCardNo());
			jsonBank.put("no_agree", bankBindList.get(selClick).getNo_agree());
			jsonBank.put("bank_code", bankBindList.get(selClick).getBank_code());
			jsonBank.put("bind_mob", bankBindList.get(selClick).getBind_mob());
			jsonBank.put("name_goods", title);
			jsonBank.put("no_order", orderSn);
			jsonBank.put("dt_order", created);
			jsonBank.put("pwd_pay", inputPwd);
			jsonBank.put("api_version", "1.1");
			if(bankBindList.get(selClick).getCard_type() == 3) {
				jsonBank.put("vali_date", bankBindList.get(selClick).getVali_date());
				jsonBank.put("cvv2", bankBindList.get(selClick).getCvv());
			}
			
			mLLUrlUtils.setListener(new LLRequestInterface() {
				
				@Override
				public void execResult(final JSONObject jsonResult) {
					try {
						// sms_flag "1" means the server sent a code: the password prompt is
						// cleared and an SMS prompt is chained to execBankCheckApi with this
						// response. Any other flag is treated as immediate success.
						if("1".equals(jsonResult.getString("sms_flag"))) {
							CommonUtils.showToast(PayProcessActivity.this, "短信已下发.", 1);
							inputPwdUtils.cliearInput();
							inputPwdUtils = new InputPwdUtils(PayProcessActivity.this, new InputPwdInteface() {
								
								@Override
								public void inputSuccess(String inputPwd) {
									execBankCheckApi(inputPwd, jsonResult);									
								}
							}, "请输入短信验证码", "");
							inputPwdUtils.showPasswordInput();
						} else {
							CommonUtils.showToast(PayProcessActivity.this, "支付成功.", 1);
						    execSuccess();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}      					
				}
				
				@Override
				public void execFail() {
				}
			});
			
			if(isOrder == 1) {
				mLLUrlUtils.exec2Server(this, jsonBank);
				
			} else {
				mLLUrlUtils.exec2Virtual(this, jsonBank);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * SMS-verify step for a balance payment. It sends the local orderSn and orderPrice, and only
	 * the lltoken comes from the first response.
	 */
	private void execWalletCheckApi(String inputPwd, final JSONObject jsonResult) {
		JSONObject jsonWalletCheck = new JSONObject();
		try {
			jsonWalletCheck.put("url", "https://wallet.lianlianpay.com/llwalletapi/banlancepayVerify.htm");
			jsonWalletCheck.put("token", sp.getString("token", ""));
			jsonWalletCheck.put("lltoken", jsonResult.getString("token"));
			jsonWalletCheck.put("no_order", orderSn);
			jsonWalletCheck.put("money_order", orderPrice);
			jsonWalletCheck.put("verify_code", inputPwd);
			if(isOrder != 1) {
				jsonWalletCheck.put("isVirtual", 1);
			}
			mLLUrlUtils.setListener(new LLRequestInterface() {
				
				@Override
				public void execResult(JSONObject jsonResult) {
					inputPwdUtils.cliearInput();		
					CommonUtils.showToast(PayProcessActivity.this, "支付成功.", 1);
					execSuccess();
				}
				
				@Override
				public void execFail() {
				}
			});
			mLLUrlUtils.exec2Server(this, jsonWalletCheck);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Balance payment with the entered password. The request builds business codes, risk_item and
	 * the choice between exec2Server and exec2Virtual the same way as execBankPay.
	 */
	private void execWalletPay(String inputPwd) {
		JSONObject jsonWallet = new JSONObject();
		try {
			jsonWallet.put("url", "https://wallet.lianlianpay.com/llwalletapi/balancepwdpay.htm");
			jsonWallet.put("token", sp.getString("token", ""));
			jsonWallet.put("no_order", orderSn);
			jsonWallet.put("dt_order", created);

			if(isOrder == 1) {
				jsonWallet.put("isOrder", isOrder);
				jsonWallet.put("busi_partner", "109001");
				mLLUrlUtils.risk_item.put("frms_ware_category", "4007");
			} else {
				jsonWallet.put("busi_partner", "101001");
				mLLUrlUtils.risk_item.put("frms_ware_category", "1002");
			}
			jsonWallet.put("risk_item", mLLUrlUtils.risk_item);
			
			jsonWallet.put("money_order", orderPrice);
			jsonWallet.put("pwd_pay", inputPwd);
			jsonWallet.put("name_goods", title);
			jsonWallet.put("info_order", "支付" + orderSn);
			jsonWallet.put("notify_url", ServerUrlUtils.payllnotify);
			jsonWallet.put("api_version", "1.1");
			
			mLLUrlUtils.setListener(new LLRequestInterface() {
				
				@Override
				public void execResult(final JSONObject jsonResult) {
					inputPwdUtils.cliearInput();			
					// The SMS step is decided from the price on the client, not from the response:
					// "1999.99" finishes at once, while "2000" prompts for a code and goes to
					// execWalletCheckApi.
					if(Double.valueOf(orderPrice) >= 2000.0) {
						//需要验证短信
						CommonUtils.showToast(PayProcessActivity.this, "短信已下发.", 1);
						inputPwdUtils = new InputPwdUtils(PayProcessActivity.this, new InputPwdInteface() {
							
							@Override
							public void inputSuccess(String inputPwd) {
								execWalletCheckApi(inputPwd, jsonResult);
							}
						}, "请输入短信验证码", "");
						inputPwdUtils.showPasswordInput();
					} else {
					    CommonUtils.showToast(PayProcessActivity.this, "支付成功.", 1);
					    execSuccess();
					}
				}
				
				@Override
				public void execFail() {
				}
			});
			if(isOrder == 1) {
				mLLUrlUtils.exec2Server(this, jsonWallet);
			} else {
				mLLUrlUtils.exec2Virtual(this, jsonWallet);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reports is_real 2 to the backend from a new thread. Only a non-success ret_code or a network
	 * failure reaches the user; success is silent.
	 */
	private void editIsRealIs2() {
        if(CommonUtils.isNetworkAvailable(this) == 0) {
            CommonUtils.showToast(this, "无网络", 0);   
            CommonUtils.stopDialog();
        } else {
			new Thread() {
                public void run() {
                    JSONObject jsonParams = new JSONObject();
                    try {
                    	jsonParams.put("token", sp.getString("token", ""));
                    	jsonParams.put("is_real", 2);                    	
                        StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);//设置参数实体
                        CommonUtils.loadData(PayProcessActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.llwalletreal, params, new RequestCallBack<String>(){
							
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if(!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb != null) {
										try {
											if(resultJb.getInt("ret_code") != ServerUrlUtils.ERRNO_SUCCESS) {
												CommonUtils.stopDialog();
												CommonUtils.showToast(PayProcessActivity.this, resultJb.getString("ret_msg"), 1);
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
								CommonUtils.showToast(PayProcessActivity.this, "网络无响应，请稍后再试.", 1);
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
	 * Starts the wait dialog, then asks the backend for the bound cards from a new thread. total 0
	 * sends NULL_DATA without touching bankBindList, so no adapter is created on a first empty
	 * load. Otherwise the cards are parsed and RESPONSE_SUCCESS is sent. A non-success ret_code
	 * closes the dialog directly.
	 */
	private void loadBank2Server() {
        if(CommonUtils.isNetworkAvailable(this) == 0) {
            CommonUtils.showToast(this, "无网络", 0);   
            CommonUtils.stopDialog();
        } else {
        	CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
                public void run() {
                    JSONObject jsonParams = new JSONObject();
                    try {
                    	jsonParams.put("token", sp.getString("token", ""));
                        StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);//设置参数实体
                        CommonUtils.loadData(PayProcessActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.llwalletcard, params, new RequestCallBack<String>(){
							
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if(!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if(resultJb != null) {
										try {
											if(resultJb.getInt("ret_code") == ServerUrlUtils.ERRNO_SUCCESS) {
												if(resultJb.getInt("total") == 0) {
													mHandler.sendEmptyMessage(NULL_DATA);
												} else {
													bankBindList = ResponseParser.responseParse2BankList(PayProcessActivity.this, resultJb);
													mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
												}			
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(PayProcessActivity.this, resultJb.getString("ret_msg"), 1);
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
								CommonUtils.showToast(PayProcessActivity.this, "网络无响应，请稍后再试.", 1);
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
	 * Reached through the listener registered in init; it confirms with the server and shows the
	 * wait dialog, unlike the channel callbacks in toPayIng.
	 */
	@Override
	public void checkPayed() {
		sendServerCheckPayed(true);
	}
}
