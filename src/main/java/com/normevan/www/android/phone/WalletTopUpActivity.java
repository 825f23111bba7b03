/*
 * Lets a user withdraw wallet money to a bank card or top the wallet up from one, choosing the
 * mode from the "title" intent extra. On start it fetches the default card on a background thread
 * and hands it to mHandler, which fills the card views on the main thread. Confirm validates the
 * card and amount, then creates an order, reuses the cached one, or changes its amount on the
 * server. Each success ends in a password dialog whose callback sends the cached order through
 * mLLUrlUtils. A recharge may add an SMS-code step. jsonCostParams and jsonRechargeParams hold the
 * open orders; they are cleared on a new card or on success.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.inteface.InputPwdInteface;
import com.normevan.www.android.phone.inteface.LLRequestInterface;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.InputMoney;
import com.normevan.www.android.phone.utils.InputPwdUtils;
import com.normevan.www.android.phone.utils.LLUrlUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.SelectBankIcon;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @detail 钱包 充值页(提现)
 */
public class WalletTopUpActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Picks the mode. The withdrawal title enables the balance views; only the exact recharge
	 * title makes confirm do anything in the non-withdrawal layout.
	 */
	private String title;
	/**
	 * Balance as text from the intent. It is shown in the label, parsed with Double.valueOf for
	 * the over-balance check and the "all" button, and copied into the amount box.
	 */
	private String cashout_amt;
	/**
	 * The "config" preferences. They supply the login token for every request and the user data
	 * passed to LLUrlUtils.
	 */
	private SharedPreferences sp;
	private SelectBankIcon mSelectBankIcon;
	private LLUrlUtils mLLUrlUtils;
	/**
	 * The dialog currently shown. It is replaced each time a new password or code prompt opens, so
	 * callbacks always act on the latest one.
	 */
	private InputPwdUtils inputPwdUtils;
	
	/**
	 * Each is both the request body and the cache of one order. Null, or an empty "no_order",
	 * means no server order exists yet. After creation the same object gains url, no_order and
	 * dt_order and is sent again with pwd_pay.
	 */
	private JSONObject jsonCostParams,jsonRechargeParams;
	
	private RelativeLayout rl_add_bank,rl_getmoney_doamin,rl_getmoney_domainbom,rl_sel_bank;
	private ImageView iv_icon;
	private TextView tv_bank_name,tv_bank_cardnum,tv_apply_money,tv_topup_all,tv_money_note;
	private EditText et_handle_money;
	private Button bt_confirm;
	
	
	/**
	 * Card details come from the default-card response or the card picker. confirm refuses to run
	 * while bankname or bankcode is empty.
	 */
	private String bankname,bankno,bankcode,bind_mob,vali_date,cvv2,no_agree;
	/**
	 * Type of the card. A value of 3 makes the recharge request carry vali_date and cvv2. The
	 * picker result falls back to 2 when the extra is absent.
	 */
	private int pay_type;
	
	
	private final int RESPONSE_GET_SUCCESS = 200;//生成充值订单
	private final int RESPONSE_COST_SUCCESS = 201;//生成提现订单
	private final int RESPONSE_LOAD_DEFAULT_BANK = 202;//获取默认银行卡
	/**
	 * Created with the no-argument constructor during activity construction, so messages posted
	 * from the network threads are handled on the main thread, where views and dialogs may be
	 * touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The recharge order is ready. The dialog is given the server's money_order, and a
			// correct entry runs execRechargeApi with the typed password.
			case RESPONSE_GET_SUCCESS:
				CommonUtils.stopDialog();
				try {
					inputPwdUtils = new InputPwdUtils(WalletTopUpActivity.this, new InputPwdInteface() {
						@Override
						public void inputSuccess(String inputPwd) {
							execRechargeApi(inputPwd);
						}
					},"请输入支付密码", jsonRechargeParams.getString("money_order"));
					inputPwdUtils.showPasswordInput();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// The withdrawal order is ready. The dialog gets an empty amount, and the entry goes
			// to execCostApi.
			case RESPONSE_COST_SUCCESS:
				CommonUtils.stopDialog();
				inputPwdUtils = new InputPwdUtils(WalletTopUpActivity.this, new InputPwdInteface() {
					@Override
					public void inputSuccess(String inputPwd) {
						execCostApi(inputPwd);
					}
				},"请输入支付密码", "");
				inputPwdUtils.showPasswordInput();
				break;
			case RESPONSE_LOAD_DEFAULT_BANK:
				CommonUtils.stopDialog();
				JSONObject defaultBank = (JSONObject) msg.obj;
				// The server sends an empty data object when the user has no default card. In that
				// case only the add-card row is revealed and the card fields stay unset, so
				// confirm will ask for a card.
				if("{}".equals(defaultBank.toString())){
					rl_add_bank.setVisibility(View.VISIBLE);
				}else{
					try {
						// getString and getInt throw on a missing key. Fields assigned before that
						// key keep their new values, and the icon and text views are not updated.
						bankname = defaultBank.getString("bank_name");
						bankno = defaultBank.getString("cardNo");
						bankcode = defaultBank.getString("bank_code");
						no_agree = defaultBank.getString("no_agree");
						pay_type = defaultBank.getInt("pay_type");
						bind_mob = defaultBank.getString("bind_mob");
						vali_date = defaultBank.getString("vali_date");
						cvv2 = defaultBank.getString("cvv");
						iv_icon.setImageResource(mSelectBankIcon.getBankIcon(bankname));
						tv_bank_name.setText(bankname);
						tv_bank_cardnum.setText(bankno);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// title and cashout_amt must be read before init(), which branches on title and writes
		// cashout_amt into the label. loadDefaultBank() must come after init(), because it reads
		// the token from sp.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallettopup);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		cashout_amt = intent.getStringExtra("cashout_amt");
		initTitle();
		init();
		loadDefaultBank();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
			case 60600:
				rl_add_bank.setVisibility(View.GONE);
				// Dropping both caches makes the next confirm create a fresh order for the new
				// card, instead of reusing one created with the old card number.
				jsonCostParams = null;
				jsonRechargeParams = null;
				bankname = data.getStringExtra("bankname");
				bankno = data.getStringExtra("bankno");
				bankcode = data.getStringExtra("bankcode");
				no_agree = data.getStringExtra("no_agree");
				pay_type = data.getIntExtra("pay_type", 2);
				bind_mob = data.getStringExtra("bind_mob");
				vali_date = data.getStringExtra("vali_date");
				cvv2 = data.getStringExtra("cvv2");
				iv_icon.setImageResource(mSelectBankIcon.getBankIcon(bankname));
				tv_bank_name.setText(bankname);
				tv_bank_cardnum.setText(bankno);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * @detail 提现接口
	 */
	private void execCostApi(String inputPwd){
		// Expects jsonCostParams to hold a created order. pwd_pay is added to the same object, so
		// the withdrawal call sends every field from order creation plus url, no_order and
		// dt_order. On success the cache is cleared and the screen closes.
		try {
			jsonCostParams.put("pwd_pay", inputPwd);
			mLLUrlUtils.setListener(new LLRequestInterface() {
				@Override
				public void execResult(JSONObject jsonResult) {
					CommonUtils.showToast(WalletTopUpActivity.this, "提现已申请.", Toast.LENGTH_LONG);
					jsonCostParams = null;
					finish();
					overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
				}
				
				@Override
				public void execFail() {
					
				}
			});
			mLLUrlUtils.exec2Server(this, jsonCostParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @detail 充值接口
	 */
	private void execRechargeApi(String inputPwd){
		// Sends the cached recharge order with the password. If the response has sms_flag "1", the
		// password dialog is cleared and an SMS-code dialog opens. Its entry goes to execCheckApi
		// together with this response. Any other flag means the recharge is complete.
		try {
			jsonRechargeParams.put("pwd_pay", inputPwd);
			mLLUrlUtils.setListener(new LLRequestInterface() {
				@Override
				public void execResult(final JSONObject jsonResult) {
					try {
						if("1".equals(jsonResult.getString("sms_flag"))){
							inputPwdUtils.cliearInput();
							inputPwdUtils = new InputPwdUtils(WalletTopUpActivity.this, new InputPwdInteface() {
								@Override
								public void inputSuccess(String inputPwd) {
									execCheckApi(inputPwd, jsonResult);
								}
							},"请输入短信验证码", "");
							inputPwdUtils.showPasswordInput();
						}else{
							CommonUtils.showToast(WalletTopUpActivity.this, "充值成功.", Toast.LENGTH_LONG);
							jsonRechargeParams = null;
							finish();
							overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void execFail() {
					
				}
			});
			mLLUrlUtils.exec2Server(this, jsonRechargeParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @detail 充值短信验证码确认接口
	 */
	private void execCheckApi(String inputPwd ,JSONObject jsonResult){
		// Builds a new body instead of reusing jsonRechargeParams. "token" is the app login token
		// from sp, while "lltoken", no_order and money_order come from the previous step's
		// response.
		JSONObject jsonRecharge = new JSONObject();
		try {
			jsonRecharge.put("url", "https://wallet.lianlianpay.com/llwalletapi/bankcardpay.htm");
			jsonRecharge.put("token", sp.getString("token", ""));
			jsonRecharge.put("lltoken", jsonResult.getString("token"));
			jsonRecharge.put("no_order", jsonResult.getString("no_order"));
			jsonRecharge.put("money_order", jsonResult.getString("money_order"));
			jsonRecharge.put("verify_code", inputPwd);
			mLLUrlUtils.setListener(new LLRequestInterface() {
				@Override
				public void execResult(JSONObject jsonResult) {
					CommonUtils.showToast(WalletTopUpActivity.this, "充值成功.", Toast.LENGTH_LONG);
					jsonRechargeParams = null;
					finish();
					overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
				}
				
				@Override
				public void execFail() {
					
				}
			});
			mLLUrlUtils.exec2Server(this, jsonRecharge);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void initTitle(){
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText(title);
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		// sp must be set before LLUrlUtils is built, because its constructor takes phone,
		// username, usercode, registration time and IP from it. Missing values become empty
		// strings or 0.
		sp = CommonUtils.getSP(this, "config");
		mSelectBankIcon = new SelectBankIcon();
		mLLUrlUtils = new LLUrlUtils(this, sp.getString("phone", ""), sp.getString("username", ""),
				sp.getString("usercode", ""), sp.getLong("regittime", 0), sp.getString("registip", ""));
		rl_add_bank = (RelativeLayout) findViewById(R.id.rl_add_bank);
		rl_add_bank.setOnClickListener(this);
		rl_getmoney_doamin = (RelativeLayout) findViewById(R.id.rl_getmoney_doamin);
		tv_money_note = (TextView) findViewById(R.id.tv_money_note);
		// tv_apply_money and tv_topup_all are looked up only here. Their views are used only in
		// withdrawal mode, where the "all" button is the only one wired to a click handler.
		if("账户提现".equals(title)){//提现
			rl_getmoney_doamin.setVisibility(View.VISIBLE);
			tv_apply_money = (TextView) findViewById(R.id.tv_apply_money);
			tv_apply_money.setText("金额"+cashout_amt+"元");
			tv_topup_all = (TextView) findViewById(R.id.tv_topup_all);
			rl_getmoney_domainbom = (RelativeLayout) findViewById(R.id.rl_getmoney_domainbom);
			rl_getmoney_domainbom.setVisibility(View.VISIBLE);
			tv_topup_all.setOnClickListener(this);
			tv_money_note.setText("提现金额");
		}else {
			RelativeLayout rl_topup_domain = (RelativeLayout) findViewById(R.id.rl_topup_domain);
			rl_topup_domain.setVisibility(View.VISIBLE);
			tv_money_note.setText("充值金额");
		}
		rl_sel_bank = (RelativeLayout) findViewById(R.id.rl_sel_bank);
		rl_sel_bank.setOnClickListener(this);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_bank_cardnum = (TextView) findViewById(R.id.tv_bank_cardnum);
		// InputMoney filters what can be typed into the amount field.
		InputFilter[] mInputMoney={new InputMoney()};
		et_handle_money = (EditText) findViewById(R.id.et_handle_money);
		et_handle_money.setFilters(mInputMoney); 
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.bt_confirm:
			// Both fields are filled either by the default-card response or by the picker result.
			// Without them a toast asks for a card.
			if(!TextUtils.isEmpty(bankname) && !TextUtils.isEmpty(bankcode)){
				String money = et_handle_money.getText().toString().trim();
				// Only the literal "0" is rejected here. Text such as "0.00" passes this check.
				if(!TextUtils.isEmpty(money) && !"0".equals(money)){
					if("账户提现".equals(title)){//提现
						// Compared as doubles. With a balance of "100.50" and input "200", 100.5 <
						// 200 shows the balance toast, and break leaves the switch without any
						// request.
						if(Double.valueOf(cashout_amt) < Double.valueOf(money)){
							CommonUtils.showToast(this, "您的余额只有"+cashout_amt+"元哦.", Toast.LENGTH_LONG);
							break;
						}
						// jsonCostParams has no order number until the server creates a withdrawal
						// order. Once it holds one, a confirm reuses that order (same no_order)
						// instead of creating a second one.
						if(jsonCostParams == null || TextUtils.isEmpty(jsonCostParams.optString("no_order"))){//请求订单
							getCostOrder(money);
						}else{
							try {
								// Plain string comparison. An equal amount reopens the password
								// dialog for the existing order. A different text, even "10"
								// against "10.0", sends an amount update for the same no_order.
								if(money.equals(jsonCostParams.getString("money_order"))){
									inputPwdUtils = new InputPwdUtils(this, new InputPwdInteface() {
										@Override
										public void inputSuccess(String inputPwd) {
											execCostApi(inputPwd);
										}
									},"请输入支付密码", "");
									inputPwdUtils.showPasswordInput();
								}else{
									updateOrderAmount(money, jsonCostParams.getString("no_order"), "cost");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
					}else if ("账户充值".equals(title)) {
						// Same caching rule as withdrawal. A jsonRechargeParams with an order number
						// means a recharge order already exists for this screen.
						if(jsonRechargeParams == null || TextUtils.isEmpty(jsonRechargeParams.optString("no_order"))){
							getRechargeOrder(money);
						}else{
							try {
								// The cached money_order here is the value the server returned
								// when the order was created. If it is formatted differently from
								// the typed text, e.g. "10.00" against "10", an amount update is
								// sent instead of reusing the order.
								if(money.equals(jsonRechargeParams.getString("money_order"))){
									
									inputPwdUtils = new InputPwdUtils(this, new InputPwdInteface() {
										@Override
										public void inputSuccess(String inputPwd) {
											execRechargeApi(inputPwd);
										}
									},"请输入支付密码", jsonRechargeParams.getString("money_order"));
									inputPwdUtils.showPasswordInput();
								}else{
									updateOrderAmount(money, jsonRechargeParams.getString("no_order"),"recharge");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					
				}else{
					CommonUtils.showToast(this, "请正确输入金额", Toast.LENGTH_LONG);
				}
			}else{
				CommonUtils.showToast(this, "请选择银行卡.", Toast.LENGTH_LONG);
			}
			break;
			
		case R.id.tv_topup_all://全部
			// Any balance text parsing to zero, such as "0" or "0.00", is refused. Otherwise the
			// full balance is put into the amount box.
			if(Double.valueOf(cashout_amt) == 0){
				CommonUtils.showToast(this, "抱歉,您的钱包空空如也.", Toast.LENGTH_LONG);
				break;
			}
			et_handle_money.setText(cashout_amt);
			break;

		case R.id.rl_sel_bank:
		case R.id.rl_add_bank:
			// Both rows open the card list in selection mode. The "exec" extra is added only for
			// withdrawal. The result comes back in onActivityResult under code 60600.
			Intent intent = new Intent(this,BankBindListActivity.class);
			if("账户提现".equals(title)){//提现
				intent.putExtra("exec", "cost");
			}
			intent.putExtra("act", "selbank");
			startActivityForResult(intent, 60600);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * @detail 获取默认银行卡
	 */
	private void loadDefaultBank(){
		// A return value of 0 from isNetworkAvailable means no network. The loading dialog is
		// stopped in case one is showing.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(WalletTopUpActivity.this, "请稍后.");
			new Thread() {
				public void run() {
					// The body holds only the login token. It is sent as a UTF-8 JSON string
					// entity in a POST.
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), HTTP.UTF_8);

						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(WalletTopUpActivity.this, HttpRequest.HttpMethod.POST,
								ServerUrlUtils.llwalletdefaultcard, params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													// On success the "data" object is handed to
													// mHandler, which stops the dialog and fills the
													// card views. A failure code stops the dialog here
													// and shows the server's ret_msg.
													if (resultJb.getInt("ret_code") == ServerUrlUtils.ERRNO_SUCCESS) {
														Message msg = mHandler.obtainMessage();
														msg.obj = resultJb.getJSONObject("data");
														msg.what = RESPONSE_LOAD_DEFAULT_BANK;
														mHandler.sendMessage(msg);
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(WalletTopUpActivity.this,
																resultJb.getString("ret_msg"), Toast.LENGTH_LONG);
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
										CommonUtils.showToast(WalletTopUpActivity.this, "网络无响应，请稍后再试.",
												Toast.LENGTH_LONG);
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
	 * @detail 修改订单金额
	 */
	private void updateOrderAmount(final String money, final String no_order, final String act){
		// act selects the cache to update: "cost" for jsonCostParams, "recharge" for
		// jsonRechargeParams. The server is told the new money_order for the existing no_order,
		// and on success the password dialog opens for that order.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("no_order", no_order);
						jsonParams.put("money_order", money);
						
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), HTTP.UTF_8);
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(WalletTopUpActivity.this, HttpRequest.HttpMethod.POST,
								ServerUrlUtils.llwalletupdateAmount, params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {

								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											if (resultJb.getInt("ret_code") == ServerUrlUtils.ERRNO_SUCCESS) {
												// Stops the loading dialog before the password
												// dialog opens, as the other success paths do
												// through mHandler.
												CommonUtils.stopDialog();
												("cost".equals(act) ? jsonCostParams : jsonRechargeParams).put("money_order", money);
												inputPwdUtils = new InputPwdUtils(WalletTopUpActivity.this, new InputPwdInteface() {
													@Override
													public void inputSuccess(String inputPwd) {
														try {
															// The cached money_order is changed as soon as the
															// server accepts the new amount. If the dialog is
															// abandoned, the cache keeps the new amount, and a
															// confirm with another amount asks the server to
															// update again.
															if("cost".equals(act)){//提现
																jsonCostParams.put("money_order", money);
																execCostApi(inputPwd);
															}else if ("recharge".equals(act)) {//充值
																jsonRechargeParams.put("money_order", money);
																execRechargeApi(inputPwd);
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}
												},"请输入支付密码", "");
												inputPwdUtils.showPasswordInput();
												
											}else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(WalletTopUpActivity.this,
														resultJb.getString("ret_msg"), Toast.LENGTH_LONG);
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
								CommonUtils.showToast(WalletTopUpActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * @detail 获取提现订单
	 */
	private void getCostOrder(final String money){
		// Always builds a new withdrawal order object, replacing any cached one. no_order and
		// dt_order start empty and are filled from the response's "code" and "created". If the
		// request fails, the empty no_order makes the next confirm create an order again.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
				public void run() {
					// Assigned on the worker thread. The same object is later extended in the
					// response callback and read by execCostApi.
					jsonCostParams = new JSONObject();
					try {
						jsonCostParams.put("token", sp.getString("token", ""));
						jsonCostParams.put("no_order", "");
						jsonCostParams.put("dt_order", "");
						jsonCostParams.put("money_order", money);
						jsonCostParams.put("card_no", bankno);
						jsonCostParams.put("no_agree", no_agree);
						jsonCostParams.put("pwd_pay", "");
						jsonCostParams.put("info_order", "提现");
						jsonCostParams.put("notify_url", ServerUrlUtils.payllnotify);
						jsonCostParams.put("api_version","1.2");
						
						StringEntity stringEntiry = new StringEntity(jsonCostParams.toString(), HTTP.UTF_8);
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(WalletTopUpActivity.this, HttpRequest.HttpMethod.POST,
								ServerUrlUtils.llwatelltaddCost, params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(ResponseInfo<String> info) {


										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb.getInt("ret_code") == ServerUrlUtils.ERRNO_SUCCESS) {
														// The order is ready for the second step. Adding
														// url, no_order and dt_order turns this object into
														// the body execCostApi sends, and the message moves
														// the password prompt onto the main thread.
														jsonCostParams.put("url", "https://wallet.lianlianpay.com/llwalletapi/cashoutApply.htm");
														jsonCostParams.put("no_order", resultJb.getString("code"));
														jsonCostParams.put("dt_order", resultJb.getString("created"));
														mHandler.sendEmptyMessage(RESPONSE_COST_SUCCESS);
													}else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(WalletTopUpActivity.this,
																resultJb.getString("ret_msg"), Toast.LENGTH_LONG);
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
										CommonUtils.showToast(WalletTopUpActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * @detail 获取充值订单
	 */
	private void getRechargeOrder(final String money){
		// Like getCostOrder, but for a card top-up. It sends the card, binding and risk data,
		// stores the server's order number, time and amount, and then posts RESPONSE_GET_SUCCESS.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
				public void run() {
					jsonRechargeParams = new JSONObject();
					try {
						jsonRechargeParams.put("token", sp.getString("token", ""));
						jsonRechargeParams.put("busi_partner", 110001);
						jsonRechargeParams.put("money_order", money);
						jsonRechargeParams.put("notify_url", ServerUrlUtils.payllnotify);
						// risk_item is taken from the LLUrlUtils instance built in init(), so
						// init() must have run first.
						jsonRechargeParams.put("risk_item", mLLUrlUtils.risk_item);
						jsonRechargeParams.put("pay_type", pay_type);
						jsonRechargeParams.put("card_no", bankno);
						jsonRechargeParams.put("bank_code", bankcode);
						jsonRechargeParams.put("bind_mob", bind_mob);
						jsonRechargeParams.put("no_agree", no_agree);
						jsonRechargeParams.put("name_goods", "充值");
						jsonRechargeParams.put("no_order", "");
						jsonRechargeParams.put("dt_order", "");
						jsonRechargeParams.put("pwd_pay", "");
						jsonRechargeParams.put("api_version","1.2");
						// 信用卡需要有效期和CVV2
						if(pay_type == 3){
							jsonRechargeParams.put("vali_date", vali_date);
							jsonRechargeParams.put("cvv2", cvv2);
						}
						
						StringEntity stringEntiry = new StringEntity(jsonRechargeParams.toString(), HTTP.UTF_8);
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(WalletTopUpActivity.this, HttpRequest.HttpMethod.POST,
								ServerUrlUtils.llwalletaddRecharge, params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb.getInt("ret_code") == ServerUrlUtils.ERRNO_SUCCESS) {
														jsonRechargeParams.put("url", "https://wallet.lianlianpay.com/llwalletapi/bankcardprepay.htm");
														jsonRechargeParams.put("no_order", resultJb.getString("code"));
														jsonRechargeParams.put("dt_order", resultJb.getString("created"));
														// The server's money_order replaces the typed
														// amount. Later confirms compare the typed text
														// against this value.
														jsonRechargeParams.put("money_order", resultJb.getString("money_order"));
														mHandler.sendEmptyMessage(RESPONSE_GET_SUCCESS);
													}else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(WalletTopUpActivity.this,
																resultJb.getString("ret_msg"), Toast.LENGTH_LONG);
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
										CommonUtils.showToast(WalletTopUpActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
									}
								});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}.start();
		}
	}
}
