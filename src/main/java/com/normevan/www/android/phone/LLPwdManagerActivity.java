/*
 * Drives a payment-password screen that shows one of four panels chosen by the "title" extra: a
 * management menu, a change-password form, a list of bound cards and a recovery form. Each launch
 * first queries the user status through mLLUrlUtils, and only the success callback of that query
 * calls initTitle and init, so no panel is wired before it returns. mLLUrlUtils is shared by all
 * requests, and each request installs its own listener with setListener before calling
 * exec2Server. Menu entries and list taps open new instances of this activity with different
 * extras instead of switching panels in place. The card list is fetched on a worker thread and
 * handed to the views through mHandler.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.PwdManagerAdapter;
import com.normevan.www.android.phone.custom.MyListView;
import com.normevan.www.android.phone.domain.BankBindBean;
import com.normevan.www.android.phone.inteface.InputPwdInteface;
import com.normevan.www.android.phone.inteface.LLRequestInterface;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.InputPwdUtils;
import com.normevan.www.android.phone.utils.LLUrlUtils;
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

public class LLPwdManagerActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Selects the panel in init by comparing against the four fixed screen titles, and is also
	 * shown in the title bar.
	 */
	private String title;
	/**
	 * One container per screen; init makes at most one of them visible, the one matching title.
	 */
	private LinearLayout ll_step1, ll_step2, ll_step3, ll_step4;
	private RelativeLayout rl_llpwdmanager_domain;
	private TextView tv_status, tv_edit_pwd, tv_receiver_pwd,tv_add_bank,tv_add_creditbank;
	/**
	 * Only the fields of the current panel are looked up, so the rest stay null; et_get_safenum
	 * and et_get_overtime are looked up only for card type "3".
	 */
	private EditText et_old_pwd, et_new_pwd, et_new_repwd,et_get_name,et_get_phone,et_get_idcard,et_get_input_idcard,et_get_identnum,et_get_paypwd,et_get_safenum,et_get_overtime;
	private Button bt_editpwd_confirm,bt_getpwd_confirm;
	/**
	 * Created when the first recovery request succeeds and reused by execGetPwdCheck to clear the
	 * code prompt.
	 */
	private InputPwdUtils inputPwdUtils;
	private TextView tv_card_note;
	private LinearLayout ll_bindcard_domain;
	private LinearLayout ll_credit_domain;
	
	private MyListView mlv_bank;
	/**
	 * Filled from the card-list response before RESPONSE_SUCCESS is sent; onItemClick reads the
	 * tapped position from it.
	 */
	private List<BankBindBean> bankBindList;
	/**
	 * Used only as Message.what codes for mHandler: RESPONSE_SUCCESS when cards were parsed,
	 * NULL_DATA when the server reported a total of zero.
	 */
	private final int RESPONSE_SUCCESS = 200;
	private final int NULL_DATA = 404;
	private PwdManagerAdapter mPwdManagerAdapter; 
	private LLUrlUtils mLLUrlUtils;

	private SharedPreferences sp;
	/**
	 * Card type "3" is treated as a credit card and adds the CVV and expiry fields; onCreate
	 * overwrites the "2" default, and getStringExtra gives null when the extra is absent, which
	 * simply fails every "3" check.
	 */
	private String card_type = "2";
	/**
	 * Set only when recovery starts from a tapped bound card; when both bind_mob and card_no are
	 * non-empty, the form shows a locked phone and a masked card number.
	 */
	private String bind_mob = "";
	private String card_no = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_llpwdmanager);

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		card_type = intent.getStringExtra("card_type");
		bind_mob = intent.getStringExtra("bind_mob");
		card_no = intent.getStringExtra("card_no");
		
		// Views are wired only inside this query's success callback, so nothing on the panels
		// responds until it returns.
		getLLUserInfos();
	}
	
	
	/**
	 * Finds and wires only the views of the panel named by title; stat_user comes from the status
	 * response and affects only the management panel.
	 */
	private void init(String stat_user) {
		ll_step1 = (LinearLayout)findViewById(R.id.ll_step1);
		ll_step2 = (LinearLayout)findViewById(R.id.ll_step2);
		ll_step3 = (LinearLayout)findViewById(R.id.ll_step3);
		ll_step4 = (LinearLayout)findViewById(R.id.ll_step4);
		
		if("支付管理".equals(title)){
			ll_step1.setVisibility(View.VISIBLE);
			rl_llpwdmanager_domain = (RelativeLayout)findViewById(R.id.rl_llpwdmanager_domain);//实名验证区域
			rl_llpwdmanager_domain.setOnClickListener(this);
			tv_status = (TextView)findViewById(R.id.tv_status);
			// "2" counts as verified; any other value shows the unverified text on the alternate
			// background.
			if("2".equals(stat_user)){
				tv_status.setText("已认证");
			}else{
				tv_status.setText("未认证");
				tv_status.setBackgroundResource(R.color.bp_ff4d49);
			}
			tv_status.setVisibility(View.VISIBLE);
			
			tv_edit_pwd = (TextView)findViewById(R.id.tv_edit_pwd);//修改支付密码
			tv_edit_pwd.setOnClickListener(this);
			tv_receiver_pwd = (TextView)findViewById(R.id.tv_receiver_pwd);//找回支付密码
			tv_receiver_pwd.setOnClickListener(this);
		}else if("修改支付密码".equals(title)){
			ll_step2.setVisibility(View.VISIBLE);
			et_old_pwd = (EditText)findViewById(R.id.et_old_pwd);
			et_new_pwd = (EditText)findViewById(R.id.et_new_pwd);
			et_new_repwd = (EditText)findViewById(R.id.et_new_repwd);
			bt_editpwd_confirm = (Button)findViewById(R.id.bt_editpwd_confirm);
			bt_editpwd_confirm.setOnClickListener(this);
		}else if("忘记支付密码".equals(title)){
			// The request starts before mlv_bank is looked up; this works because mHandler's
			// message is queued on the main thread and handled only after init returns.
			loadServerData();
			ll_step3.setVisibility(View.VISIBLE);
			mlv_bank = (MyListView)findViewById(R.id.mlv_bank);
			mlv_bank.setOnItemClickListener(this);
			tv_add_bank = (TextView)findViewById(R.id.tv_add_bank);
			tv_add_creditbank = (TextView)findViewById(R.id.tv_add_creditbank);
			tv_add_bank.setOnClickListener(this);
			tv_add_creditbank.setOnClickListener(this);
		}else if("找回支付密码".equals(title)){
			ll_step4.setVisibility(View.VISIBLE);
			ll_credit_domain = (LinearLayout)findViewById(R.id.ll_credit_domain);
			et_get_name = (EditText)findViewById(R.id.et_get_name);
			et_get_phone = (EditText)findViewById(R.id.et_get_phone);
			et_get_idcard = (EditText)findViewById(R.id.et_get_idcard);
			et_get_input_idcard = (EditText)findViewById(R.id.et_get_input_idcard);
			et_get_identnum = (EditText)findViewById(R.id.et_get_identnum);
			et_get_paypwd = (EditText)findViewById(R.id.et_get_paypwd);
			bt_getpwd_confirm = (Button)findViewById(R.id.bt_getpwd_confirm);
			bt_getpwd_confirm.setOnClickListener(this);
			
			tv_card_note = (TextView)findViewById(R.id.tv_card_note);
			ll_bindcard_domain = (LinearLayout)findViewById(R.id.ll_bindcard_domain);
			// The phone number and masked card are shown read-only, and ll_bindcard_domain is
			// opened so the full card number can be typed again.
			if(!TextUtils.isEmpty(bind_mob)&&!TextUtils.isEmpty(card_no)){//找回支付密码来源于绑定银行卡
				tv_card_note.setText("已绑银行卡号");
				et_get_phone.setText(bind_mob);//手机号设置
				et_get_phone.setEnabled(false);
				
				// Keeps the first and last four characters, e.g. 6222021234567890 becomes 6222
				// **** **** 7890; card_no must have at least four characters.
				et_get_idcard.setText(card_no.substring(0,4)+" **** **** "+card_no.substring(card_no.length()-4));//银行卡格式
				et_get_idcard.setEnabled(false);
				ll_bindcard_domain.setVisibility(View.VISIBLE);
			}else{
				tv_card_note.setText("银行卡号");
				et_get_idcard.setEnabled(true);
			}
			
			// The credit fields are looked up only here, which is why bt_getpwd_confirm reads them
			// under the same card-type check.
			if("3".equals(card_type)){
				et_get_safenum = (EditText)findViewById(R.id.et_get_safenum);
				et_get_overtime = (EditText)findViewById(R.id.et_get_overtime);
				ll_credit_domain.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	/**
	 * The back arrow is handled in onClick; this runs from the status callback just before init.
	 */
	private void initTitle(){
		ImageView iv_title_left = (ImageView)findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView)findViewById(R.id.tv_title_text);
		tv_title_text.setText(title);
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}
	
	
	/**
	 * Builds mLLUrlUtils from the profile saved in the "config" preferences, using "" and 0 for
	 * absent entries, then queries the user status; sp is assigned here and read by every later
	 * request.
	 */
	private void getLLUserInfos() {
		sp = CommonUtils.getSP(this, "config");

		mLLUrlUtils = new LLUrlUtils(this, sp.getString("phone", ""),
				sp.getString("username", ""), sp.getString("usercode", ""),
				sp.getLong("regittime", 0), sp.getString("registip", ""));
		mLLUrlUtils.setListener(new LLRequestInterface() {

			@Override
			public void execResult(JSONObject jsonResult) {
				try {
					initTitle();
					// getString throws JSONException when stat_user is absent, and in that case
					// init is skipped after the title has already been set.
					init( jsonResult.getString("stat_user"));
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
			jsonParams.put("url","https://wallet.lianlianpay.com/llwalletapi/singleuserquery.htm");
			jsonParams.put("token", sp.getString("token",""));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mLLUrlUtils.exec2Server(this, jsonParams);

	}
	
	/**
	 * 判断并加载数据
	 */
	private void loadServerData() {
		// A result of 0 is the only case treated as offline; any other value goes on to the
		// request.
		int network = CommonUtils.isNetworkAvailable(this);
		if (network == 0) {// 没有网络，直接提示并结束
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {// 有网络，获取数据
			CommonUtils.startDialog(this, "请稍后.");
			// The request is built on a worker thread, and the parsed cards reach the views only
			// through mHandler.
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						
						// The token is sent as a UTF-8 JSON body rather than as form fields.
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(LLPwdManagerActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.llwalletcard,
								params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											if (null != resultJb) {
												try {
													// A success code with a total of 0 only closes the
													// dialog; otherwise the list is parsed here and
													// handed over by message, and any other code shows
													// the server's ret_msg.
													if (resultJb.getInt("ret_code") == ServerUrlUtils.ERRNO_SUCCESS) {
														if(resultJb.getInt("total") == 0){
															mHandler.sendEmptyMessage(NULL_DATA);
														}else{
															bankBindList = ResponseParser.responseParse2BankList(LLPwdManagerActivity.this, resultJb);
															mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
														}													
													} else {
														CommonUtils.stopDialog();
														CommonUtils
																.showToast(
																		LLPwdManagerActivity.this,
																		resultJb.getString("ret_msg"),
																		Toast.LENGTH_LONG);
													}

												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														LLPwdManagerActivity.this,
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
	 * 消息处理
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();	
				// A new adapter is built from bankBindList each time cards arrive.
				mPwdManagerAdapter = new PwdManagerAdapter(LLPwdManagerActivity.this, bankBindList);
				mlv_bank.setAdapter(mPwdManagerAdapter);
				break;

			case NULL_DATA:
				CommonUtils.stopDialog();	
				break;
			}
		}
	};
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in,R.anim.tran_right_out);
			break;
		case R.id.rl_llpwdmanager_domain:
			Intent intent_id = new Intent(this,IdentificationDetailActivity.class);
			intent_id.putExtra("identificationAct", 1);//1表示支付管理
			startActivity(intent_id);
			
			overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
			break;
		case R.id.tv_edit_pwd:
			// Menu entries reopen this activity with a new title instead of swapping panels.
			Intent intent_epwd = new Intent(this,LLPwdManagerActivity.class);
			intent_epwd.putExtra("title", "修改支付密码");
			startActivity(intent_epwd);
			overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
			break;
		case R.id.tv_receiver_pwd:
			Intent intent_rpwd = new Intent(this,LLPwdManagerActivity.class);
			intent_rpwd.putExtra("title", "忘记支付密码");
			startActivity(intent_rpwd);
			overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
			break;
		case R.id.bt_editpwd_confirm:
			String odlPwd=et_old_pwd.getText().toString().trim();
			String newPwd=et_new_pwd.getText().toString().trim();
			String newRePwd=et_new_repwd.getText().toString().trim();
			// Inputs are trimmed before the checks, so a field holding only spaces counts as
			// empty.
			if(TextUtils.isEmpty(odlPwd)||TextUtils.isEmpty(newPwd)||TextUtils.isEmpty(newRePwd)){
				CommonUtils.showToast(this, "请完善密码信息.", Toast.LENGTH_LONG);
				break;
			}
			
			// Rejects a fixed list of six-digit patterns such as 111111 and 123456; this runs
			// before the match test, so that message takes priority.
			if("000000".equals(newRePwd)||"111111".equals(newPwd)||"222222".equals(newPwd)||
					"333333".equals(newPwd)||"444444".equals(newPwd)||"555555".equals(newPwd)||
					"666666".equals(newPwd)||"777777".equals(newPwd)||"888888".equals(newPwd)||
					"999999".equals(newPwd)||"123456".equals(newPwd)||"654321".equals(newPwd)){
				CommonUtils.showToast(this, "新的支付密码过于简单.", Toast.LENGTH_LONG);
				break;
			}
			
			if(!newPwd.equals(newRePwd)){
				CommonUtils.showToast(this, "两次密码不一致.", Toast.LENGTH_LONG);
				break;
			}
			
			// Replaces the status listener set in getLLUserInfos before the request is sent, so a
			// success toasts and closes this screen.
			mLLUrlUtils.setListener(new LLRequestInterface() {
				
				@Override
				public void execResult(JSONObject jsonResult) {
					CommonUtils.showToast(LLPwdManagerActivity.this,"支付密码修改成功.",Toast.LENGTH_LONG);
					
					finish();
					overridePendingTransition(R.anim.tran_right_in,R.anim.tran_right_out);
				}
				
				@Override
				public void execFail() {
				}
			});
			
			JSONObject jsonParams = new JSONObject();
			try {
				jsonParams.put("url", "https://wallet.lianlianpay.com/llwalletapi/paypwdmodify.htm");
				jsonParams.put("token", sp.getString("token", ""));
				// The old and new passwords go in a single request as pwd_pay and pwd_pay_new.
				jsonParams.put("pwd_pay", odlPwd);
				jsonParams.put("pwd_pay_new", newPwd);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mLLUrlUtils.exec2Server(this, jsonParams);
			break;
		case R.id.tv_add_bank:
			Intent intent_abank = new Intent(this,LLPwdManagerActivity.class);
			intent_abank.putExtra("title", "找回支付密码");
			startActivity(intent_abank);
			overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
			break;
		case R.id.tv_add_creditbank:
			Intent intent_acredit = new Intent(this,LLPwdManagerActivity.class);
			intent_acredit.putExtra("title", "找回支付密码");
			// The credit entry differs from the bank entry only by card_type "3", which makes init
			// show the CVV and expiry fields.
			intent_acredit.putExtra("card_type", "3");
			startActivity(intent_acredit);
			overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
			break;		
		case R.id.bt_getpwd_confirm:
			String getName = et_get_name.getText().toString().trim();
			String getPhone = et_get_phone.getText().toString().trim();
			String getIdcard="";
			// With a bound card the masked field is for display only, so the number sent comes
			// from et_get_input_idcard.
			if(!TextUtils.isEmpty(bind_mob)&&!TextUtils.isEmpty(card_no)){//找回支付密码来源于绑定银行卡
				getIdcard = et_get_input_idcard.getText().toString().trim();
			}else{
				getIdcard = et_get_idcard.getText().toString().trim();
			}			
			String getIdentnum = et_get_identnum.getText().toString().trim();
			String getPaypwd = et_get_paypwd.getText().toString().trim();
	
			// The new payment password is entered only once here, so there is no match test, only
			// the empty and simple-pattern checks.
			if(TextUtils.isEmpty(getName)||TextUtils.isEmpty(getPhone)||
					TextUtils.isEmpty(getIdcard)||TextUtils.isEmpty(getIdentnum)||TextUtils.isEmpty(getPaypwd)){
				CommonUtils.showToast(this, "请完善银行卡信息.", Toast.LENGTH_LONG);
				break;
			}
			
			if("000000".equals(getPaypwd)||"111111".equals(getPaypwd)||"222222".equals(getPaypwd)||
					"333333".equals(getPaypwd)||"444444".equals(getPaypwd)||"555555".equals(getPaypwd)||
					"666666".equals(getPaypwd)||"777777".equals(getPaypwd)||"888888".equals(getPaypwd)||
					"999999".equals(getPaypwd)||"123456".equals(getPaypwd)||"654321".equals(getPaypwd)){
				CommonUtils.showToast(this, "新的支付密码过于简单.", Toast.LENGTH_LONG);
				break;
			}
			
			String getSafenum = "";
			String getOvertime = "";
			// Credit fields are read only for card type "3", matching where init looked them up.
			if("3".equals(card_type)){//信用卡
				getSafenum = et_get_safenum.getText().toString().trim();
				getOvertime = et_get_overtime.getText().toString().trim();
				if(TextUtils.isEmpty(getSafenum)||TextUtils.isEmpty(getOvertime)){
					CommonUtils.showToast(this, "请完善信用卡信息.", Toast.LENGTH_LONG);
					break;
				}				
			}

			try {
				JSONObject jsonGetPwdParams = new JSONObject();
				jsonGetPwdParams.put("url", "https://wallet.lianlianpay.com/llwalletapi/bankpaypwdset.htm");
				jsonGetPwdParams.put("token", sp.getString("token", ""));
				jsonGetPwdParams.put("card_no", getIdcard);
				jsonGetPwdParams.put("bind_mob", getPhone);
				jsonGetPwdParams.put("acct_name", getName);
				jsonGetPwdParams.put("id_no", getIdentnum);
				jsonGetPwdParams.put("id_type", 0);
				jsonGetPwdParams.put("pwd_pay", getPaypwd);
				if("3".equals(card_type)){//信用卡
					jsonGetPwdParams.put("cvv2", getSafenum);
					jsonGetPwdParams.put("vali_date", getOvertime);
				}
			
	
				// Recovery takes two requests: this one sends the card and identity data, and its
				// success opens a code prompt whose entry triggers execGetPwdCheck.
				mLLUrlUtils.setListener(new LLRequestInterface() {
					
					@Override
					public void execResult(final JSONObject jsonResult) {
						inputPwdUtils = new InputPwdUtils(LLPwdManagerActivity.this, new InputPwdInteface() {
							
							@Override
							public void inputSuccess(String inputPwd) {
								try {
									// The token from the first response goes on as lltoken,
									// alongside the app's own stored token.
									execGetPwdCheck(jsonResult.getString("token"), inputPwd);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, "请输入短信验证码", "");
						inputPwdUtils.showPasswordInput();
					}
					
					@Override
					public void execFail() {
					}
				});
				
				mLLUrlUtils.exec2Server(this, jsonGetPwdParams);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		}
	}
	
	/**
	 * 找回支付密码
	 */
	private void execGetPwdCheck(String lltoken,String verify_code){
		mLLUrlUtils.setListener(new LLRequestInterface() {
			
			@Override
			public void execResult(JSONObject jsonResult) {
				inputPwdUtils.cliearInput();
				CommonUtils.showToast(LLPwdManagerActivity.this,"支付密码修改成功.",Toast.LENGTH_LONG);
				
				finish();
				overridePendingTransition(R.anim.tran_right_in,R.anim.tran_right_out);
			}
			
			@Override
			public void execFail() {
			}
		});
		
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("url", "https://wallet.lianlianpay.com/llwalletapi/paypwdverify.htm");
			jsonParams.put("token", sp.getString("token", ""));
			jsonParams.put("lltoken", lltoken);
			jsonParams.put("verify_code", verify_code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mLLUrlUtils.exec2Server(this, jsonParams);
	}

	/**
	 * Opens the recovery form for the tapped card, passing its type, phone and number so that init
	 * prefills them.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent_selectbank = new Intent(this,LLPwdManagerActivity.class);
		intent_selectbank.putExtra("title", "找回支付密码");
		// "" + turns the card type into a String so it can match the "3" checks in init and
		// onClick.
		intent_selectbank.putExtra("card_type", ""+bankBindList.get(position).getCard_type());
		intent_selectbank.putExtra("bind_mob", bankBindList.get(position).getBind_mob());
		intent_selectbank.putExtra("card_no", bankBindList.get(position).getCardNo());
		startActivity(intent_selectbank);
		overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
	}
}
