/*
 * Runs one of two wallet forms, chosen by the "title" extra: binding a bank card, or opening a
 * wallet with identity details. In the bind form, once the card field holds 16 or more characters,
 * a card-bin query sets currCardType and shows the bank name and icon. Confirm then sends an auth
 * request. Its response token and an SMS code typed into an input dialog feed a second verify
 * request, which closes the screen on success. In the open form, confirm checks the name, ID
 * number, pay password and expiry, then sends an open request, stores is_wallet=1 and offers
 * identity verification in a dialog. Every request sets its listener on the one shared mLLUrlUtils
 * and then calls exec2Server.
 */
package com.normevan.www.android.phone;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.inteface.InputPwdInteface;
import com.normevan.www.android.phone.inteface.LLRequestInterface;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.InputPwdUtils;
import com.normevan.www.android.phone.utils.LLUrlUtils;
import com.normevan.www.android.phone.utils.SelectBankIcon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡/开通钱包
 */
public class WalletBindBankActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Read from the intent in onCreate. It picks which form init reveals, which branch confirm
	 * runs and whether the text watcher sends queries; with any other value, confirm does nothing.
	 */
	private String title = "";

	/**
	 * Bind-form views, looked up by init only for the bind title, so they stay null in the
	 * open-wallet flow.
	 */
	private LinearLayout ll_bindbank_domain;
	private EditText et_phonenum;
	private EditText et_bankno;
	private LinearLayout ll_bank_info;
	private ImageView iv_bank_icon;
	private TextView tv_bank_name;
	private LinearLayout ll_creditbank_domain;
	private TextView tv_credit_bankname;
	private ImageView iv_credit_icon;
	private EditText et_credit_time;
	private EditText et_credit_cvv2;

	/**
	 * Open-wallet views, looked up only for the open-wallet title.
	 */
	private LinearLayout ll_identification_domain;
	private EditText et_open_name;
	private EditText et_open_card; 
	private LinearLayout ll_cardtime_domain;
	private EditText et_open_cradtime;
	private EditText et_open_paypwd;
	private TextView tv_yes;
	private TextView tv_no;
	private TextView tv_llnote;

	/**
	 * Created in execBindBank's success callback and cleared by execBindBankCheck, so the check
	 * request can only follow a successful auth.
	 */
	private InputPwdUtils inputPwdUtils;

	/**
	 * Toggled by tv_yes and tv_no. While it is "0", confirm demands an expiry date and the open
	 * request includes exp_idcard.
	 */
	private String type_expidcard = "0"; // 0：否，不长期，1:是，长期有效。默认0 

	private Button bt_confirm;
	/**
	 * The "config" preferences. They supply the user fields for mLLUrlUtils, the token sent with
	 * every request and the phone sent as mob_bind, and they receive is_wallet after opening.
	 */
	private SharedPreferences sp;
	private LLUrlUtils mLLUrlUtils;
	/**
	 * Written from card_type in the card-bin response and reset to "" on query failure or when the
	 * card field drops below 16 characters. Confirm and both bind requests branch on it.
	 */
	private String currCardType = ""; // 2 储蓄卡，3 信用卡

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_walletbindbank);
		// Read before initTitle and init, because both depend on it.
		title = getIntent().getStringExtra("title");
		initTitle();
		init();
	}
	
	/**
	 * 初始化标题信息
	 */
	private void initTitle() {
		// The back arrow is routed to onClick, which finishes with the right-slide animation.
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText(title);
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() { 
		// Must be loaded before the utility is built, since the constructor arguments come from
		// it; missing keys fall back to "" or 0.
		sp = CommonUtils.getSP(this, "config");
	 	mLLUrlUtils=new LLUrlUtils(this, sp.getString("phone", ""), 
				sp.getString("username", ""), sp.getString("usercode", ""), sp.getLong("regittime", 0), sp.getString("registip", ""));
		ll_bindbank_domain = (LinearLayout) findViewById(R.id.ll_bindbank_domain);
		ll_identification_domain = (LinearLayout) findViewById(R.id.ll_identification_domain);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_confirm.setOnClickListener(this);
		// Exact string match; only the matching form area is made visible and has its views looked
		// up.
		if ("绑定银行卡".equals(title)) {
			ll_bindbank_domain.setVisibility(View.VISIBLE);
			et_phonenum = (EditText) findViewById(R.id.et_phonenum);
			et_bankno = (EditText) findViewById(R.id.et_bankno);
			// The watcher is attached only in the bind flow, so card-bin queries never run for the
			// open-wallet title.
			et_bankno.addTextChangedListener(new BankTextWatcher(et_bankno));
			ll_bank_info = (LinearLayout) findViewById(R.id.ll_bank_info);
			iv_bank_icon = (ImageView) findViewById(R.id.iv_bank_icon);
			tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
			ll_creditbank_domain = (LinearLayout) findViewById(R.id.ll_creditbank_domain);
			tv_credit_bankname = (TextView) findViewById(R.id.tv_credit_bankname);
			iv_credit_icon = (ImageView) findViewById(R.id.iv_credit_icon);
			et_credit_time = (EditText) findViewById(R.id.et_credit_time);
			et_credit_cvv2 = (EditText) findViewById(R.id.et_credit_cvv2);
			
		}else if ("开通钱包功能".equals(title)) {
			ll_identification_domain.setVisibility(View.VISIBLE);
			tv_llnote = (TextView) findViewById(R.id.tv_llnote);
			tv_llnote.setOnClickListener(this);
			et_open_name = (EditText) findViewById(R.id.et_open_name);
			et_open_card = (EditText) findViewById(R.id.et_open_card);
			ll_cardtime_domain = (LinearLayout) findViewById(R.id.ll_cardtime_domain);
			et_open_cradtime = (EditText) findViewById(R.id.et_open_cradtime);
			et_open_paypwd = (EditText) findViewById(R.id.et_open_paypwd);  
			tv_yes = (TextView) findViewById(R.id.tv_yes);
			tv_yes.setOnClickListener(this);
			tv_no = (TextView) findViewById(R.id.tv_no);
			tv_no.setOnClickListener(this); 
		}
		
	}

	/**
	 * 验证该卡号所代表的信息
	 */
	private void execSelCardBin(String card_no, int cardLen) {
		// When card_type is "3", the result only shows a toast. When it is "2", the credit panel
		// is hidden and the debit panel shows the bank name and icon. Any other type still updates
		// currCardType but leaves the panels as they were.
		JSONObject jsonParams = new JSONObject();
		mLLUrlUtils.setListener(new LLRequestInterface() {
			@Override
			public void execResult(JSONObject jsonResult) {
				try {
					SelectBankIcon mSelectBankIcon = new SelectBankIcon();
					// A missing card_type throws JSONException, which skips every UI update in
					// this callback.
					currCardType = jsonResult.getString("card_type");
					if ("3".equals(currCardType)) {
						CommonUtils.showToast(WalletBindBankActivity.this, "暂不支持使用信用卡.", Toast.LENGTH_LONG);
					} else if ("2".equals(currCardType)) {
						// 储蓄卡
						ll_creditbank_domain.setVisibility(View.GONE);
						ll_bank_info.setVisibility(View.VISIBLE);
						tv_bank_name.setText(jsonResult.getString("bank_name"));
						iv_bank_icon
								.setImageResource(mSelectBankIcon.getBankIcon(jsonResult.getString("bank_name")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void execFail() {
				// Clearing the type makes a later confirm show the card-not-found toast.
				currCardType = "";
				ll_bank_info.setVisibility(View.GONE);
				ll_creditbank_domain.setVisibility(View.GONE);
			}
		});
		try {
			// Each request object carries its endpoint under "url" alongside the session token
			// from preferences.
			jsonParams.put("url", "https://yintong.com.cn/queryapi/bankcardbin.htm");
			jsonParams.put("token", sp.getString("token", ""));
			jsonParams.put("card_no", card_no);
			jsonParams.put("api_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent only after the listener is set, so the response reaches this callback.
		mLLUrlUtils.exec2Server(this, jsonParams);
	}


	/**
	 * 开通连连钱包
	 * 
	 */
	private void execOpenAccountLL(final String name_user, final String no_idcard,
			final String pwd_pay, final String exp_idcard, final String type_expidcard) {
		JSONObject jsonParams = new JSONObject();
		mLLUrlUtils.setListener(new LLRequestInterface() {
			@Override
			public void execResult(JSONObject jsonResult) {
				CommonUtils.showToast(WalletBindBankActivity.this, "开通成功", Toast.LENGTH_LONG);
				// commit writes is_wallet synchronously before the dialog appears.
				SharedPreferences.Editor edit=sp.edit();
				edit.putInt("is_wallet", 1);
				edit.commit(); 
				final Dialog notIdentificationDialog = new Dialog(WalletBindBankActivity.this);
				// Not cancelable, so the user must press one of its two buttons; onClick handles
				// both, either leaving for identity verification or finishing.
				notIdentificationDialog.setCancelable(false);
				notIdentificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				notIdentificationDialog.show();
				Window window = notIdentificationDialog.getWindow();
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// The content is set on the window after show().
				window.setContentView(R.layout.dialog_not_nameidentification);
				TextView tv_cancel_dialog = (TextView) window.findViewById(R.id.tv_cancelident_dialog);
				tv_cancel_dialog.setOnClickListener(WalletBindBankActivity.this);
				TextView tv_identification = (TextView) window.findViewById(R.id.tv_ident_identification);
				tv_identification.setOnClickListener(WalletBindBankActivity.this);
			}

			@Override
			public void execFail() {

			}
		});
		try {
			jsonParams.put("url", "https://wallet.lianlianpay.com/llwalletapi/directopenuser.htm");
			jsonParams.put("token", sp.getString("token", ""));
			jsonParams.put("name_user", name_user);
			jsonParams.put("no_idcard", no_idcard);
			jsonParams.put("mob_bind", sp.getString("phone", ""));
			// The ID type is always sent as 0.
			jsonParams.put("type_idcard", 0);
			jsonParams.put("api_version", "1.0");
			jsonParams.put("type_expidcard", type_expidcard); // 是否长期有效
			// The expiry is sent only for a non-long-term ID. For example, type "1" omits
			// exp_idcard even if the field has text.
			if ("0".equals(type_expidcard)) {
				jsonParams.put("exp_idcard", exp_idcard); // 证件有效期
			}
			jsonParams.put("pwd_pay", pwd_pay);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mLLUrlUtils.exec2Server(this, jsonParams);
	}
	
	/**
	 * 绑定银行卡
	 * 
	 */
	private void execBindBank(final String card_no, final String bind_mob, 
			final String vali_date, final String cvv2, final String bank_name) {
		JSONObject jsonParams = new JSONObject();
		mLLUrlUtils.setListener(new LLRequestInterface() {
			@Override
			public void execResult(final JSONObject jsonResult) {
				// The input dialog prompts for the SMS code. Its success callback passes that
				// code, plus the "token" from this auth response, to execBindBankCheck.
				inputPwdUtils = new InputPwdUtils(WalletBindBankActivity.this, new InputPwdInteface() {
					@Override
					public void inputSuccess(String inputPwd) { 
						try {
							// The response token travels as lltoken and is separate from the
							// preferences token sent as "token".
							execBindBankCheck(card_no, jsonResult.getString("token"), inputPwd, 
									bind_mob, bank_name, vali_date, cvv2);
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
		try {
			jsonParams.put("url", "https://wallet.lianlianpay.com/llwalletapi/bankcardopenauth.htm");
			jsonParams.put("token", sp.getString("token", ""));
			jsonParams.put("card_no", card_no);
			jsonParams.put("bind_mob", bind_mob);
			jsonParams.put("api_version", "1.0");
			// A debit card sends only pay_type 2; a credit card also sends the expiry date and
			// cvv2. An empty type sends no pay_type, but confirm never calls this with an empty
			// type.
			if ("2".equals(currCardType)) { // 储蓄卡
				jsonParams.put("pay_type", 2);   
			}else if("3".equals(currCardType)){ //信用卡
				jsonParams.put("pay_type", 3);
				jsonParams.put("vali_date", vali_date);
				jsonParams.put("cvv2", cvv2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mLLUrlUtils.exec2Server(this, jsonParams);
	}

	/**
	 * 绑定银行卡校验
	 * 
	 */
	private void execBindBankCheck(final String card_no, String lltoken, final String verify_code, 
			final String bind_mob, String bank_name, final String vali_date, final String cvv2) {
		JSONObject jsonParams = new JSONObject();
		mLLUrlUtils.setListener(new LLRequestInterface() {
			@Override
			public void execResult(JSONObject jsonResult) {
				// Clears the code input before finishing, so the dialog holds no entered code
				// afterwards.
				inputPwdUtils.cliearInput();
				CommonUtils.showToast(WalletBindBankActivity.this, "绑定成功.", Toast.LENGTH_LONG);
				finish();
				overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			}

			@Override
			public void execFail() {
				
			}
		});
		try {
			jsonParams.put("url", "https://wallet.lianlianpay.com/llwalletapi/bankcardauthverfy.htm");
			jsonParams.put("token", sp.getString("token", ""));
			// Ties this verification to the earlier auth response.
			jsonParams.put("lltoken", lltoken); 
			jsonParams.put("verify_code", verify_code);
			jsonParams.put("bind_mob", bind_mob);
			jsonParams.put("bank_name", bank_name);
			jsonParams.put("api_version", "1.0");
			// Mirrors the pay_type rules of execBindBank; here the security code is sent under the
			// key "cvv".
			if ("2".equals(currCardType)) { 
				jsonParams.put("pay_type", 2);
			}else if("3".equals(currCardType)){
				jsonParams.put("pay_type", 3);
				jsonParams.put("vali_date", vali_date);
				jsonParams.put("cvv", cvv2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mLLUrlUtils.exec2Server(this, jsonParams);
	}
 

	@Override
	public void onClick(View v) {
		// One handler covers back, confirm, the expiry toggles, the note link and the two buttons
		// of the post-open dialog.
		switch (v.getId()) {
		// 标题左按钮
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		// 确认按钮
		case R.id.bt_confirm:
			// 开通钱包
			String name_user = "";
			String no_idcard = "";
			String pwd_pay = "";
			String exp_idcard = "";
			// Checks run in order: required fields, then weak password, then expiry. The first
			// failure shows a toast and returns without a request.
			if ("开通钱包功能".equals(title)) {
				name_user = et_open_name.getText().toString().trim();
				no_idcard = et_open_card.getText().toString().trim(); 
				pwd_pay = et_open_paypwd.getText().toString().trim(); 
				if ((!TextUtils.isEmpty(name_user)) && (!TextUtils.isEmpty(no_idcard)) && (!TextUtils.isEmpty(pwd_pay))) {
					// Rejects twelve passwords: each six-fold repeated digit, plus 123456 and
					// 654321. For example, "888888" shows the too-simple toast.
					if ("000000".equals(pwd_pay) || "111111".equals(pwd_pay) || "222222".equals(pwd_pay)
							|| "333333".equals(pwd_pay) || "444444".equals(pwd_pay) || "555555".equals(pwd_pay)
							|| "666666".equals(pwd_pay) || "777777".equals(pwd_pay) || "888888".equals(pwd_pay)
							|| "999999".equals(pwd_pay) ||  "123456".equals(pwd_pay) ||  "654321".equals(pwd_pay)) { // 不允许简单密码
						CommonUtils.showToast(WalletBindBankActivity.this, "支付密码过于简单.", Toast.LENGTH_LONG);
						return;
					}
				}else {
					CommonUtils.showToast(WalletBindBankActivity.this, "请完善开户信息.", Toast.LENGTH_LONG);
					return;
				}
				// 如果证件为非长期有效。验证证件有效期
				if ("0".equals(type_expidcard)) {
					exp_idcard = et_open_cradtime.getText().toString().trim();
					if (TextUtils.isEmpty(exp_idcard)) {
						CommonUtils.showToast(WalletBindBankActivity.this, "请填写身份证过期时间.", Toast.LENGTH_LONG);
						return;
					}
				}
				execOpenAccountLL(name_user, no_idcard, pwd_pay, exp_idcard, type_expidcard);
			// 绑定银行卡	
			}else if ("绑定银行卡".equals(title)) {
				String card_no = et_bankno.getText().toString().trim();
				// Which fields are required depends on the card type the last card-bin query
				// returned.
				if ("2".equals(currCardType)) { // 储蓄卡
					String bind_mob = et_phonenum.getText().toString().trim();
					if ((!TextUtils.isEmpty(card_no)) && (!TextUtils.isEmpty(bind_mob))) {
						// For a debit card, the expiry and cvv2 are passed as empty strings and
						// the bank name comes from the debit panel label.
						execBindBank(card_no, bind_mob, "", "",
								tv_bank_name.getText().toString());
					}else {
						CommonUtils.showToast(WalletBindBankActivity.this, "请完善银行卡信息.", Toast.LENGTH_LONG);
						return;
					}
				}else if("3".equals(currCardType)){ //信用卡
					String bind_mob = et_phonenum.getText().toString().trim();
					String vali_date = et_credit_time.getText().toString().trim();
					String cvv2 = et_credit_cvv2.getText().toString().trim();
					if ((!TextUtils.isEmpty(bind_mob)) && (!TextUtils.isEmpty(card_no))
							&& (!TextUtils.isEmpty(vali_date)) && (!TextUtils.isEmpty(cvv2))) {
						// For a credit card, all four fields are required and the bank name comes
						// from the credit panel's label.
						execBindBank(card_no, bind_mob, vali_date, cvv2,
								tv_credit_bankname.getText().toString());
					}else {
						CommonUtils.showToast(WalletBindBankActivity.this, "请完善信用卡信息.", Toast.LENGTH_LONG);
						return;
					}
				} else { 
					CommonUtils.showToast(WalletBindBankActivity.this, "未查询到此卡信息.不能绑定.", Toast.LENGTH_LONG);
				}
			}
			break;
		// 证件长期有效按钮
		case R.id.tv_yes:
			// Long-term ID: the expiry row is hidden and tv_yes gets the highlighted border.
			type_expidcard = "1";
			tv_no.setBackgroundResource(0);
			tv_yes.setTextColor(0xfff5636d);
			tv_yes.setBackgroundResource(R.drawable.textview_f5636d_border10);
			tv_no.setTextColor(Color.WHITE);
			ll_cardtime_domain.setVisibility(View.GONE);
			break;
		// 证件非长期有效按钮
		case R.id.tv_no:
			// Non-long-term ID: the expiry row is shown again and the highlight moves to tv_no.
			type_expidcard = "0";
			tv_yes.setBackgroundResource(0);
			tv_no.setTextColor(0xfff5636d);
			tv_no.setBackgroundResource(R.drawable.textview_f5636d_border10);
			tv_yes.setTextColor(Color.WHITE);
			ll_cardtime_domain.setVisibility(View.VISIBLE);
			break;
		// 连连钱包说明
		case R.id.tv_llnote: 
			// Opens the wallet note screen with the left-slide animation, keeping this screen
			// underneath.
			Intent intent = new Intent(this, LLNoteActivity.class);  
			startActivity(intent);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		// 前往实名认证
		case R.id.tv_ident_identification:  
			Intent intentIdent = new Intent(this, IdentificationDetailActivity.class);
			// The extra value 1 marks the wallet screen as the origin. Finishing here removes this
			// screen from the back stack.
			intentIdent.putExtra("identificationAct", 1); // 开启钱包页跳转实名认证页面
			startActivity(intentIdent);
			finish();
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break; 
		// 稍后实名按钮
		case R.id.tv_cancelident_dialog:
			// "Later" in the post-open dialog simply leaves the screen.
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Drives the card-bin lookup from the card number field.
	 */
	private class BankTextWatcher implements TextWatcher{
		
		private EditText et;
		
		public BankTextWatcher (EditText et) {
			this.et = et;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if("绑定银行卡".equals(title)){
				// Uses the untrimmed length. With 15 characters the panels hide and the type
				// clears; the 16th character sends a query, and so does each character after it.
				if(this.et.getText().toString().length() >= 16) {
					execSelCardBin(et.getText().toString().trim(), et.getText().toString().length());
				} else {
					currCardType = "";
					ll_bank_info.setVisibility(View.GONE);
					ll_creditbank_domain.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
}
