/*
 * Runs the screen where a user pays an auction deposit for one product or for a whole schedule, or
 * spends a free-deposit credit. onCreate reads the intent extras and calls loadPayParams, and
 * mHandler fills the page from the response. The confirm button calls loadBailSNAndPrice. Its
 * LOAD_PARAMS_SUCCESS message branches on the button text and payType into AlipayUtils,
 * WxPayUtils, UnionPayBaseActivity, or the wallet and bound-card flow run through the shared
 * mLLUrlUtils. Confirmed payments end in jumpAppActivity, which sets the activity result and
 * finishes. The fields type, payType, selClick, freeBail and bailParams are the state every step
 * reads.
 */
package com.normevan.www.android.phone;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.PayBankListAdapter;
import com.normevan.www.android.phone.broadcastreceiver.UnionPayBroadcastReceiver;
import com.normevan.www.android.phone.broadcastreceiver.WxBroadcastReceiver;
import com.normevan.www.android.phone.custom.MyListView;
import com.normevan.www.android.phone.domain.BailParamsBean;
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

/**
 * 交保证金
 */
public class BailNoteActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,PayedResultCheckListener{
	/**
	 * Kept after onCreate so that jumpAppActivity can still read the syncWaitBail extra when the
	 * payment finishes.
	 */
	private Intent getIntent;
	/**
	 * Caller tag read only in jumpAppActivity. "goodsDetail" and "syncBeat" pick the result code;
	 * any other value just finishes without setting a result.
	 */
	private String actionIntent;
	private SharedPreferences sp;
	private ImageView iv_bailgoods_silent,iv_bailgoods_goods,iv_bailgoods_imgdesc,iv_alipaycheck,
		iv_wxpaycheck,iv_unionpaycheck,iv_freebail;
	public ImageView iv_ll_selected;
	private TextView tv_confirmbail_silenttitle,tv_silent_price,tv_silent_note,tv_confirm_bail,
		tv_confirmbail_goodstitle,tv_confirmbail_bailnotice,tv_free_commitbail_numnote;
	private CheckBox cb_confirmbail_protocol;
	private Button bt_confirmbail_confirm;
	/**
	 * Sent as the deposit "code" when type is 0. productNo is only passed back in the "syncBeat"
	 * result, and isAdmin is forwarded to both deposit requests.
	 */
	private String productCode = "";
	private int productNo = 0,isAdmin = 0;
	/**
	 * syncBail adds the "同步拍" part to every payment title. syncWaitBail is read from the intent
	 * only at finish time, to choose result 50003 over 50002.
	 */
	private boolean syncBail = false,syncWaitBail = false;
	/**
	 * Each receiver is registered per payment attempt in mHandler after any earlier one is
	 * unregistered, so at most one of each is live. onDestroy unregisters whatever is left.
	 */
	private WxBroadcastReceiver receiver;
	private UnionPayBroadcastReceiver unionReceiver;
	/**
	 * freeNumber is the remaining free-deposit count from the loaded params. freeBail is true only
	 * while the free-deposit row is chosen, and it is returned to the caller in the result intent.
	 */
	private int freeNumber = 0;
	private boolean freeBail = false;
	/**
	 * Set by loadPayParams and then replaced by the result of loadBailSNAndPrice, which merges the
	 * order serial and amount into it. The payment methods dereference it, so they may only run
	 * after both loads.
	 */
	private BailParamsBean bailParams;
	private InputPwdUtils inputPwdUtils;
	private RelativeLayout rl_silent,rl_goods,rl_confirmbail_alipay,rl_confirmbail_wxpay,
		rl_confirmbail_unionpay,rl_free_commitbail,rl_ll_wallet;
	private Dialog llPayDialog,topupDialog,notIdentificationDialog;
	private ImageView iv_ll_pay_close,iv_selected;
	private RelativeLayout rl_wallet,rl_add_bank;
    private MyListView mlv_bank;
    private List<BankBindBean> bankBindList;
	private PayBankListAdapter pmayBankListAdapter;
	private TextView tv_wallet_yue;
	/**
	 * type picks what the deposit covers: 0 uses productCode, 1 uses the schedule code. payType
	 * picks the channel in LOAD_PARAMS_SUCCESS: 1 AlipayUtils, 2 WxPayUtils, 3
	 * UnionPayBaseActivity, 5 wallet.
	 */
	private int type = 0,payType = 1;
	/**
	 * Choice inside the wallet dialog. -2 means nothing chosen, -1 means pay from the wallet
	 * balance, and 0 or more is an index into bankBindList. execPay switches on it.
	 */
	public int selClick = -2;
	/**
	 * mHandler message codes. The network callbacks post these so that the view updates run on the
	 * handler's thread.
	 */
	private static final int RESPONSE_SUCCESS = 200,SEARCH_CHECK_PAYED = 201,
			GETPAY_PARAMS_SUCCESS = 202,LOAD_PARAMS_SUCCESS = 204,NULL_DATA = 404;
	private Button bt_confirm_walletpay;
    private LLUrlUtils mLLUrlUtils;
	/**
	 * Starts at "0" until loadWalletBalance answers. A wallet payment chosen before that compares
	 * the amount against zero, so any positive amount opens the top-up dialog.
	 */
	private String wallet_balance = "0";
	
	/**
	 * The extras must be read before loadPayParams, because its request sends productCode and
	 * isAdmin. init must also run first, because it sets sp and the views that the response fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmbail);
		getIntent = getIntent();
		actionIntent = getIntent.getStringExtra("actionIntent");
		productCode = getIntent.getStringExtra("productCode");
		productNo = getIntent.getIntExtra("productNo", 0);
		isAdmin = getIntent.getIntExtra("isAdmin", 0);
		syncBail = getIntent.getBooleanExtra("syncBail", false);
		initTitle();
		init();
		loadPayParams();
	}
	
	/**
	 * Runs again when the user comes back from another screen, such as adding a bank card or
	 * topping up. It throws the wallet dialog away so the next wallet tap rebuilds it and reloads
	 * the card list and balance, and it clears the wallet choice.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (llPayDialog != null) {
			llPayDialog.dismiss();
		}
		llPayDialog = null;
		selClick = -2;
	}
	
	/**
	 * Releases any payment receivers still registered so they do not outlive the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) unregisterReceiver(receiver);
		if (unionReceiver != null) unregisterReceiver(unionReceiver);
	}
	
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("交保证金");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}
	
	private void init() {
		// mLLUrlUtils is built from the stored profile values. Every wallet request below goes
		// through this one object, and each call replaces its single listener before sending.
		sp = CommonUtils.getSP(this, "config");
		mLLUrlUtils = new LLUrlUtils(this, sp.getString("phone", ""), sp.getString("username", ""),
				sp.getString("usercode", ""), sp.getLong("regittime", 0), sp.getString("registip", ""));
		rl_silent = (RelativeLayout) findViewById(R.id.rl_silent);
		rl_silent.setOnClickListener(this);
		rl_goods = (RelativeLayout) findViewById(R.id.rl_goods);
		rl_goods.setOnClickListener(this);
		
		iv_bailgoods_silent = (ImageView) findViewById(R.id.iv_bailgoods_silent);
		iv_bailgoods_goods = (ImageView) findViewById(R.id.iv_bailgoods_goods);
		tv_confirmbail_silenttitle = (TextView) findViewById(R.id.tv_confirmbail_silenttitle);
		tv_silent_price = (TextView) findViewById(R.id.tv_silent_price);
		tv_silent_note = (TextView) findViewById(R.id.tv_silent_note);
		tv_confirm_bail = (TextView) findViewById(R.id.tv_confirm_bail);
		tv_confirmbail_goodstitle = (TextView) findViewById(R.id.tv_confirmbail_goodstitle);
		iv_bailgoods_imgdesc = (ImageView) findViewById(R.id.iv_bailgoods_imgdesc);
		cb_confirmbail_protocol = (CheckBox) findViewById(R.id.cb_confirmbail_protocol);
		bt_confirmbail_confirm = (Button) findViewById(R.id.bt_confirmbail_confirm);
		tv_confirmbail_bailnotice = (TextView) findViewById(R.id.tv_confirmbail_bailnotice);
		rl_free_commitbail = (RelativeLayout) findViewById(R.id.rl_free_commitbail);
		iv_freebail = (ImageView) findViewById(R.id.iv_freebail);
		tv_free_commitbail_numnote = (TextView) findViewById(R.id.tv_free_commitbail_numnote);
		rl_free_commitbail.setOnClickListener(this);
		
		cb_confirmbail_protocol.setOnClickListener(this);
		bt_confirmbail_confirm.setOnClickListener(this);
		tv_confirmbail_bailnotice.setOnClickListener(this);
		
		rl_ll_wallet = (RelativeLayout) findViewById(R.id.rl_ll_wallet);
		rl_ll_wallet.setOnClickListener(this);
		iv_ll_selected = (ImageView) findViewById(R.id.iv_ll_selected);
		rl_confirmbail_alipay = (RelativeLayout) findViewById(R.id.rl_confirmbail_alipay);
		rl_confirmbail_wxpay = (RelativeLayout) findViewById(R.id.rl_confirmbail_wxpay);
		rl_confirmbail_unionpay = (RelativeLayout) findViewById(R.id.rl_confirmbail_unionpay);
		iv_alipaycheck = (ImageView) findViewById(R.id.iv_alipaycheck);
		iv_wxpaycheck = (ImageView) findViewById(R.id.iv_wxpaycheck);
		iv_unionpaycheck = (ImageView) findViewById(R.id.iv_unionpaycheck);
		rl_confirmbail_alipay.setOnClickListener(this);
		rl_confirmbail_wxpay.setOnClickListener(this);
		rl_confirmbail_unionpay.setOnClickListener(this);

		// Registers this activity as the PayedResultCheckListener, whose checkPayed() re-queries
		// the order status through sendServerSelCheckPayed.
		setPayedResultListner(this);
	}
	
	/**
	 * Asks the wallet API for the user's account. On success it stores "balance" in wallet_balance
	 * for execPay's sufficiency check and shows it in the dialog's balance label. Failures are
	 * ignored, so the balance stays at its last value.
	 */
	private void loadWalletBalance() {
		try {
            JSONObject jsonParams = new JSONObject();
			jsonParams.put("url","https://wallet.lianlianpay.com/llwalletapi/singleuserquery.htm");
			jsonParams.put("token", sp.getString("token", ""));
            // Set before exec2Server because mLLUrlUtils holds only one listener, and the reply
            // must land here rather than in an earlier request's handler.
            mLLUrlUtils.setListener(new LLRequestInterface() {
				@Override
				public void execResult(JSONObject jsonResult) {
					try {
						wallet_balance = jsonResult.getString("balance");
						tv_wallet_yue.setText("可可钱包(余额：￥" +
								jsonResult.getString("balance") + "元)");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void execFail() {
				}
			});
            mLLUrlUtils.exec2Server(this,jsonParams);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Runs before a large wallet payment when the stored is_real flag is not 2. It rebuilds
	 * mLLUrlUtils, queries the wallet user, and continues to execPay only when "stat_user" is 2.
	 * Otherwise it shows a dialog asking the user to verify their identity.
	 */
	private void getLLUserInfos() {
		sp = CommonUtils.getSP(this, "config");
        mLLUrlUtils = new LLUrlUtils(this, sp.getString("phone", ""), sp.getString("username", ""),
                sp.getString("usercode", ""), sp.getLong("regittime", 0), sp.getString("registip", ""));
        mLLUrlUtils.setListener(new LLRequestInterface() {
            @Override
            public void execResult(JSONObject jsonResult) {
                try {
                    // On a pass, the local flag is saved first so that later large payments skip
                    // this query. The server is told in the background by editIsRealIs2, and
                    // execPay then continues without waiting for that reply.
                    if (jsonResult.getInt("stat_user") == 2) {
                        //实名认证已经通过：修改本地is_real为2
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putInt("is_real", 2);
                        edit.commit();
                        //修改个人用户is_Real为2
                        editIsRealIs2();
                        execPay();
                    } else {
                        //实名认证未通过：提示验证
                        Dialog notIdentificationDialog = new Dialog(BailNoteActivity.this);
                        notIdentificationDialog.setCancelable(false);
                        notIdentificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        notIdentificationDialog.show();
                        Window window = notIdentificationDialog.getWindow();
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        window.setContentView(R.layout.dialog_not_nameidentification);
                        TextView tv_cancelident_dialog = (TextView) window.findViewById(R.id.tv_cancelident_dialog);
                        tv_cancelident_dialog.setOnClickListener(BailNoteActivity.this);
                        TextView tv_ident_identification = (TextView) window.findViewById(R.id.tv_ident_identification);
                        tv_ident_identification.setOnClickListener(BailNoteActivity.this);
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
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The listener was attached above, before sending, so the response is handled by the
		// verification branch.
		mLLUrlUtils.exec2Server(BailNoteActivity.this, jsonParams);
	}
	
	/**
	 * Starts the wallet payment for the choice in selClick. -2 shows a toast. -1 checks the
	 * balance and then asks for the pay password for execWalletPay. Any index asks for the
	 * password for execBankPay with that bound card.
	 */
	private void execPay() {
		switch (selClick) {
		case -2:
			CommonUtils.showToast(BailNoteActivity.this, "请选择支付方式.", Toast.LENGTH_LONG);
			break;
		case -1:
			//钱包支付
			if (Double.valueOf(wallet_balance) < Double.valueOf(bailParams.getAmount())) {
				//余额不足，提示充值
				if (topupDialog == null) {
					topupDialog = new Dialog(this);
					topupDialog.setCancelable(false);
					topupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					topupDialog.show();
					Window window = topupDialog.getWindow();
					window.setBackgroundDrawable(new ColorDrawable(0));
					window.setContentView(R.layout.dialog_note_topup);
					TextView tv_cancel_topup = (TextView) window.findViewById(R.id.tv_cancel_topup);
					tv_cancel_topup.setOnClickListener(this);
					TextView tv_topup = (TextView) window.findViewById(R.id.tv_topup);
					tv_topup.setOnClickListener(this);
				} else {
					topupDialog.show();
				}
			} else {
				//执行钱包支付
				inputPwdUtils = new InputPwdUtils(this,
						new InputPwdInteface() {
							@Override
							public void inputSuccess(String inputPwd) {
								execWalletPay(inputPwd);
							}
						}, "请输入支付密码",bailParams.getAmount());
				inputPwdUtils.showPasswordInput();
			}
			break;
		default:
			//绑定卡支付
			inputPwdUtils = new InputPwdUtils(this,new InputPwdInteface() {
				@Override
				public void inputSuccess(String inputPwd) {
					execBankPay(inputPwd);
				}
			}, "请输入支付密码",bailParams.getAmount());
			inputPwdUtils.showPasswordInput();
			break;
		}
	}
	
	/**
	 * Shown when the stored is_wallet flag is 0. The dialog is built once and reused, and its
	 * buttons either dismiss it or open WalletBindBankActivity.
	 */
	private void showNotIdentificationDialog() {
		if (notIdentificationDialog == null) {
			notIdentificationDialog = new Dialog(BailNoteActivity.this);
			notIdentificationDialog.setCancelable(false);
			notIdentificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			notIdentificationDialog.show();
			Window window = notIdentificationDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.dialog_not_identification);
			TextView tv_cancel_dialog = (TextView) window.findViewById(R.id.tv_cancel_dialog);
			tv_cancel_dialog.setOnClickListener(this);
			TextView tv_identification = (TextView) window.findViewById(R.id.tv_identification);
			tv_identification.setOnClickListener(this);
		} else {
			notIdentificationDialog.show();
		}
	}
	
	/**
	 * Builds the bottom dialog once per field lifetime. Building it wires its buttons, starts
	 * loadBank2Server to fill the card list, and calls loadWalletBalance. Later calls only show it
	 * again, until onStart drops it.
	 */
	private void showLLPayDialog() {
		if (llPayDialog == null) {
			llPayDialog = CommonUtils.getBottomDialog(this, R.layout.dialog_ll_pay);
			iv_ll_pay_close = (ImageView) llPayDialog.findViewById(R.id.iv_ll_pay_close);
			bt_confirm_walletpay = (Button) llPayDialog.findViewById(R.id.bt_confirm_walletpay);
			bt_confirm_walletpay.setOnClickListener(BailNoteActivity.this);
			rl_wallet = (RelativeLayout) llPayDialog.findViewById(R.id.rl_wallet);
			rl_wallet.setOnClickListener(BailNoteActivity.this);
			iv_selected = (ImageView) llPayDialog.findViewById(R.id.iv_selected);
			iv_ll_pay_close.setOnClickListener(BailNoteActivity.this);
			mlv_bank = (MyListView) llPayDialog.findViewById(R.id.mlv_bank);
			mlv_bank.setOnItemClickListener(BailNoteActivity.this);
			loadBank2Server();
			rl_add_bank = (RelativeLayout) llPayDialog.findViewById(R.id.rl_add_bank);
			rl_add_bank.setOnClickListener(BailNoteActivity.this);
			tv_wallet_yue = (TextView) llPayDialog.findViewById(R.id.tv_wallet_yue);
			loadWalletBalance();
		} else {
			llPayDialog.show();
		}
	}
	
	/**
	 * Picking a card clears the wallet-balance mark, sets selClick to the row index for execPay,
	 * and redraws the list so the adapter can mark the chosen row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		initSelViewLL();
		selClick = position;
		pmayBankListAdapter.notifyDataSetInvalidated();
	}
	
	/**
	 * Clears the check marks for all outer payment rows and the free-deposit flag, and puts the
	 * confirm label back to "确认付款". Callers then set their own row. The label matters because
	 * LOAD_PARAMS_SUCCESS branches on it.
	 */
	private void initSelView() {
		iv_unionpaycheck.setBackgroundResource(R.drawable.my_check_no);
		iv_alipaycheck.setBackgroundResource(R.drawable.my_check_no);
		iv_freebail.setBackgroundResource(R.drawable.my_check_no);
		iv_wxpaycheck.setBackgroundResource(R.drawable.my_check_no);
		freeBail = false;
		iv_freebail.setBackgroundResource(R.drawable.my_check_no);
		iv_ll_selected.setBackgroundResource(R.drawable.my_check_no);
		bt_confirmbail_confirm.setText("确认付款");
		if (pmayBankListAdapter != null)
			pmayBankListAdapter.notifyDataSetInvalidated();
	}
	
	/**
	 * Clears only the choice inside the wallet dialog. selClick goes back to -2 before the caller
	 * sets a new value.
	 */
	private void initSelViewLL() {
		selClick = -2;
		iv_selected.setBackgroundResource(R.drawable.my_check_no);
		bt_confirmbail_confirm.setText("确认付款");
		if (pmayBankListAdapter != null)
			pmayBankListAdapter.notifyDataSetInvalidated();
	}
	
	/**
	 * One click handler for the page, the wallet dialog and the three popup dialogs, told apart by
	 * view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
		// The back arrow and the identity dialog's cancel button both leave the screen with the
		// same slide animation.
		case R.id.tv_cancelident_dialog:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.cb_confirmbail_protocol:
			boolean checked = cb_confirmbail_protocol.isChecked();
			cb_confirmbail_protocol.setChecked(checked);
			break;
		// The page button and the wallet dialog's button both need the protocol box ticked. Both
		// then create the deposit order through loadBailSNAndPrice, whose response starts the
		// chosen channel.
		case R.id.bt_confirmbail_confirm:
		case R.id.bt_confirm_walletpay:
			if (cb_confirmbail_protocol.isChecked()) {
				loadBailSNAndPrice();
			} else {
				CommonUtils.showToast(BailNoteActivity.this, "请同意可可艺术竞拍协议", Toast.LENGTH_LONG);
			}
			break;
		// Choosing the schedule row makes the order use the schedule code, and choosing the
		// product row uses productCode.
		case R.id.rl_silent:
			iv_bailgoods_goods.setBackgroundResource(R.drawable.my_check_no);
			iv_bailgoods_silent.setBackgroundResource(R.drawable.my_check_yes_red);
			type = 1;
			break;
		case R.id.rl_goods:
			iv_bailgoods_silent.setBackgroundResource(R.drawable.my_check_no);
			iv_bailgoods_goods.setBackgroundResource(R.drawable.my_check_yes_red);
			type = 0;
			break;
		// Chooses the wallet channel. Without a stored is_wallet flag it asks the user to open a
		// wallet. Otherwise it opens the dialog where a balance or card is picked.
		case R.id.rl_ll_wallet:
			payType = 5;
			freeBail = false;
			initSelView();
			iv_ll_selected.setBackgroundResource(R.drawable.my_check_yes_red);
			if(sp.getInt("is_wallet", 0) == 0) {
				//未开通钱包，提示开通
				showNotIdentificationDialog();
			} else {
				showLLPayDialog();
			}
			break;
		case R.id.rl_confirmbail_alipay:
			// Choosing a paid channel undoes the free-deposit choice and shows the schedule row
			// again, which the free-deposit branch may have hidden.
			freeBail = false;
			if (bailParams != null && bailParams.getSchedule() == 1) {
				rl_silent.setVisibility(View.VISIBLE);
			}
			bt_confirmbail_confirm.setText("确认付款");
			iv_freebail.setBackgroundResource(R.drawable.my_check_no);
			payType = 1;
			initSelView();
			iv_alipaycheck.setBackgroundResource(R.drawable.my_check_yes_red);
			break;
		case R.id.rl_confirmbail_wxpay:
			freeBail = false;
			if (bailParams != null && bailParams.getSchedule() == 1) {
				rl_silent.setVisibility(View.VISIBLE);
			}
			bt_confirmbail_confirm.setText("确认付款");
			iv_freebail.setBackgroundResource(R.drawable.my_check_no);
			payType = 2;
			initSelView();
			iv_wxpaycheck.setBackgroundResource(R.drawable.my_check_yes_red);
			break;
		case R.id.rl_confirmbail_unionpay:
			freeBail = false;
			if (bailParams != null && bailParams.getSchedule() == 1) {
				rl_silent.setVisibility(View.VISIBLE);
			}
			bt_confirmbail_confirm.setText("确认付款");
			iv_freebail.setBackgroundResource(R.drawable.my_check_no);
			payType = 3;
			initSelView();
			iv_unionpaycheck.setBackgroundResource(R.drawable.my_check_yes_red);
			break;
		// Sets the button text to "免交保证金", which is what LOAD_PARAMS_SUCCESS checks to spend a
		// credit instead of paying. When a schedule exists it hides that option and forces type 0,
		// so a free credit only ever covers the single product.
		case R.id.rl_free_commitbail:
			initSelView();
			freeBail = true;
			bt_confirmbail_confirm.setText("免交保证金");
			
			if (bailParams != null && bailParams.getSchedule() == 1) {
				rl_silent.setVisibility(View.GONE);
				type = 0;
				iv_bailgoods_silent.setBackgroundResource(R.drawable.my_check_no);
				iv_bailgoods_goods.setBackgroundResource(R.drawable.my_check_yes_red);
			}
			iv_freebail.setBackgroundResource(R.drawable.my_check_yes_red);
			break;
		case R.id.rl_add_bank:
			Intent intent = new Intent(BailNoteActivity.this,BankBindListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		case R.id.iv_ll_pay_close:
			llPayDialog.dismiss();
			break;
		// The wallet-balance row inside the dialog sets selClick to -1 after clearing any chosen
		// card.
		case R.id.rl_wallet:
			initSelViewLL();
			selClick = -1;
			iv_selected.setBackgroundResource(R.drawable.my_check_yes_red);
			
			break;
		case R.id.tv_cancel_dialog:
			notIdentificationDialog.dismiss();
			break;
		case R.id.tv_identification:
			// The dialog is dismissed before the wallet-opening screen starts. The user comes back
			// through onStart with the wallet dialog cleared.
			Intent intentIdentification = new Intent(BailNoteActivity.this, WalletBindBankActivity.class);
			intentIdentification.putExtra("title", "开通钱包功能");
			notIdentificationDialog.dismiss();
			startActivity(intentIdentification);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		case R.id.tv_ident_identification:
			// Leaves this screen entirely after opening identity verification, so the deposit must
			// be started again later.
			Intent identification_intent = new Intent(BailNoteActivity.this, IdentificationDetailActivity.class);
			identification_intent.putExtra("identificationAct",1);
			startActivity(identification_intent);
			finish();
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		case R.id.tv_cancel_topup:
			topupDialog.dismiss();
			break;
		case R.id.tv_topup:
			Intent intentTopup = new Intent(BailNoteActivity.this, WalletTopUpActivity.class);
			intentTopup.putExtra("title", "账户充值");
			startActivity(intentTopup);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载交保证金页面数据
	 */
	private void loadPayParams() {
		// Fetches the deposit details for productCode. On errorNo success, the parsed
		// BailParamsBean goes to mHandler as GETPAY_PARAMS_SUCCESS. An expired token logs the user
		// out and shows the login dialog, and any other error shows the server's errorMsg.
		if(CommonUtils.isNetworkAvailable(this)== 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		}else{
			CommonUtils.startDialog(this, "请稍后.");
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("productCode", productCode);
						jsonParams.put("isAdmin", isAdmin);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(BailNoteActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.depositinfo, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									// An empty body or one the parser rejects returns without
									// stopping the progress dialog.
									if (resultJb == null) return;
									try {
										if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
											bailParams = ResponseParser.responseParse2BailParams(BailNoteActivity.this,resultJb);
											mHandler.sendEmptyMessage(GETPAY_PARAMS_SUCCESS);
										} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
											CommonUtils.stopDialog();
											CommonUtils.logOut(BailNoteActivity.this);
											CommonUtils.loginDialog(BailNoteActivity.this);
										} else {
											CommonUtils.stopDialog();
											CommonUtils.showToast(BailNoteActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
							@Override
							public void onFailure(HttpException exception, String message) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(BailNoteActivity.this, "网络无响应，请稍后再试.",Toast.LENGTH_LONG);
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
	 * Creates the deposit order from type, payType and isAdmin. On success, bailParams is updated
	 * with the order data, and LOAD_PARAMS_SUCCESS starts the free-credit use or the chosen
	 * payment. The progress dialog opened here is closed by that handler or by the error branches.
	 */
	private void loadBailSNAndPrice() {
		if(CommonUtils.isNetworkAvailable(this)== 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		}else{
			CommonUtils.startDialog(this, "请稍后.");
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("type",type);
						jsonParams.put("payType", payType);
						jsonParams.put("isAdmin", isAdmin);
						// type 1 needs bailParams from the earlier load to supply the schedule
						// code. Any other type sends no "code" at all.
						switch (type) {
						case 0:
							jsonParams.put("code", productCode);
							break;
						case 1:
							jsonParams.put("code", bailParams.getScheduleCode());
							break;
						default:
							break;
						}
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(BailNoteActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.depositadd, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb == null)
										return;
									try {
										if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
											bailParams = ResponseParser.responseParse2LoadBailParams(BailNoteActivity.this,resultJb,bailParams);
											mHandler.sendEmptyMessage(LOAD_PARAMS_SUCCESS);
										} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
											CommonUtils.stopDialog();
											CommonUtils.logOut(BailNoteActivity.this);
											CommonUtils.loginDialog(BailNoteActivity.this);
										} else {
											CommonUtils.stopDialog();
											CommonUtils.showToast(BailNoteActivity.this,
													resultJb.getString("errorMsg"),
													Toast.LENGTH_LONG);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
							@Override
							public void onFailure(HttpException exception,
									String message) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(BailNoteActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * Asks the server whether order bail_sn was paid and posts the integer "status" as
	 * SEARCH_CHECK_PAYED. Channel success callbacks and checkPayed use it, so the screen closes
	 * only after the server confirms payment.
	 */
	private void sendServerSelCheckPayed() {
		if(CommonUtils.isNetworkAvailable(this)== 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		}else{
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("orderSn",bailParams.getBail_sn());
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(BailNoteActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.checkorder, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb == null)
										return;
									try {
										if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
											Message msg = mHandler.obtainMessage();
											msg.obj = resultJb.getInt("status");
											msg.what = SEARCH_CHECK_PAYED;
											mHandler.sendMessage(msg);
										} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
											CommonUtils.stopDialog();
											CommonUtils.logOut(BailNoteActivity.this);
											CommonUtils.loginDialog(BailNoteActivity.this);
										} else {
											CommonUtils.stopDialog();
											CommonUtils.showToast(BailNoteActivity.this,
													resultJb.getString("errorMsg"),
													Toast.LENGTH_LONG);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
							@Override
							public void onFailure(HttpException exception,
									String message) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(BailNoteActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * A no-argument Handler created with the activity binds to the main looper, so the view
	 * changes below run on the UI thread whichever thread posted the message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Card list loaded: it is shown in the wallet dialog through an adapter built for the
			// "bail" mode.
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				pmayBankListAdapter = new PayBankListAdapter(BailNoteActivity.this,bankBindList,"bail");
				mlv_bank.setAdapter(pmayBankListAdapter);
				break;
			case SEARCH_CHECK_PAYED:
				// 1 means paid and finishes the screen with a result, 0 shows a failure toast, and
				// any other status is ignored.
				int status = ((Integer) msg.obj).intValue();
				switch (status) {
				case 0:
					CommonUtils.showToast(BailNoteActivity.this, "支付失败", Toast.LENGTH_LONG);
					break;
				case 1:
					jumpAppActivity();
					break;
				default:
					break;
				}
				break;
			case GETPAY_PARAMS_SUCCESS:
				CommonUtils.stopDialog();
				// The free-deposit row appears only with a positive count. For example, times 3
				// shows "（剩余3次）", and 0 or a negative count hides the row.
				freeNumber = bailParams.getTimes();
				if (freeNumber <= 0) {
					rl_free_commitbail.setVisibility(View.GONE);
				} else {
					rl_free_commitbail.setVisibility(View.VISIBLE);
					tv_free_commitbail_numnote.setText("（剩余"+freeNumber+"次）");
				}
				// Schedule 1 offers the schedule-wide deposit row with its title and amount.
				// Otherwise that row stays hidden, so type can only be changed to 1 while a
				// schedule exists.
				if (bailParams.getSchedule() == 1) {
					rl_silent.setVisibility(View.VISIBLE);
					tv_confirmbail_silenttitle.setText(bailParams.getScheduleTitle());
					tv_silent_price.setText(bailParams.getScheduleBail());
					tv_silent_note.setText("注：一次性交付"+bailParams.getScheduleBail()+"元保证金即可享受全场拍卖会不限拍品数量");
				} else {
					rl_silent.setVisibility(View.GONE);
				}
				tv_confirm_bail.setText(bailParams.getBail()+"");
				tv_confirmbail_goodstitle.setText(bailParams.getTitle());
				imageLoader.displayImage(bailParams.getThumb(), iv_bailgoods_imgdesc);
				break;
			case LOAD_PARAMS_SUCCESS:
				CommonUtils.stopDialog();
				// The branch follows the button label, not freeBail. The label is "免交保证金" only
				// after the free-deposit row is chosen and "确认付款" after any paid channel, so it
				// marks which of the two the user picked last.
				if ("免交保证金".equals(bt_confirmbail_confirm.getText())) {
					useFreeBailNum();
				} else if ("确认付款".equals(bt_confirmbail_confirm.getText())) {
					String payTitle = "";
					// The title is built from whichever item the order covers. For example, a
					// product titled "A" with syncBail gives "A同步拍保证金", and without it gives
					// "A保证金".
					switch (type) {
					case 0:
						if (syncBail) {
							payTitle = bailParams.getTitle()+"同步拍保证金";
						} else {
							payTitle = bailParams.getTitle()+"保证金";
						}
						break;
					case 1:
						if (syncBail) {
							payTitle = bailParams.getScheduleTitle()+"同步拍保证金";
						} else {
							payTitle = bailParams.getScheduleTitle()+"保证金";
						}
						break;
					default:
						break;
					}
					switch (payType) {
					case 1:
						//支付宝支付
						AlipayUtils mAlipayUtils = new AlipayUtils(
							BailNoteActivity.this,bailParams.getBail_sn(),payTitle,bailParams.getAmount(),
										new PayStatusListener() {
											@Override
											public void paySuccessed() {
												sendServerSelCheckPayed();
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

					case 2:
						//微信支付
							if (receiver != null) unregisterReceiver(receiver);
							receiver = new WxBroadcastReceiver(new WxBroadcastReceiver.WxPayedListener() {
								@Override
								public void wxpayedSuccess() {
									sendServerSelCheckPayed();
								}
								@Override
								public void wxpayedFail() {
									showPayedDialog();
								}
							});
							IntentFilter filter= new IntentFilter();
							filter.addAction("com.normevan.wxpayed.send");
							registerReceiver(receiver, filter);
							WxPayUtils mWxPayUtils = new WxPayUtils(BailNoteActivity.this,bailParams.getBail_sn(),payTitle,bailParams.getAmount());
							mWxPayUtils.execWxPay();
						break;
						case 3:
								//银联支付
									if (unionReceiver != null) unregisterReceiver(unionReceiver);
									unionReceiver = new UnionPayBroadcastReceiver(new UnionPayBroadcastReceiver.UnionPayedListener() {
										@Override
										public void unionpayedSuccess() {
											sendServerSelCheckPayed();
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
									IntentFilter unionFilter= new IntentFilter();
									unionFilter.addAction("com.normevan.unionpayed.send");
									registerReceiver(unionReceiver, unionFilter);
									// The amount is passed as a string, and the reqReserved extra
									// is set empty.
									Intent intent = new Intent(BailNoteActivity.this, UnionPayBaseActivity.class);
									intent.putExtra("orderSn", bailParams.getBail_sn());
									intent.putExtra("amount", bailParams.getAmount()+"");
									intent.putExtra("orderDesc", payTitle);
									intent.putExtra("reqReserved", "");
									startActivity(intent);
								break;
						case 5:
							//连连支付
							//验证是否实名认证
							if(sp.getInt("is_wallet", 0) == 0) {
								//未开通钱包，提示开通
								showNotIdentificationDialog();
							} else if (Double.valueOf(bailParams.getAmount()) >= 10000.0) {
								//有风险，执行风控检测
                                if (sp.getInt("is_real",0) == 2) {
                                    execPay();
                                } else {
                                    getLLUserInfos();
                                }
							} else {
								//无风险：执行支付过程
								execPay();
							}
							break;
						default:
							break;
						}
					
				}
				break;
			case NULL_DATA:
				CommonUtils.stopDialog();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Tells the app server that identity is now verified. It is fire and forget, so the payment
	 * started by getLLUserInfos does not wait for it. A non-success ret_code only shows ret_msg.
	 */
	private void editIsRealIs2() {
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(BailNoteActivity.this, "无网络", Toast.LENGTH_SHORT);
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
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(BailNoteActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.llwalletreal, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb == null) {
										return;
									}
									try {
										if (resultJb.getInt("ret_code") != ServerUrlUtils.ERRNO_SUCCESS) {
                                            CommonUtils.stopDialog();
                                            CommonUtils.showToast(BailNoteActivity.this,
                                                    resultJb.getString("ret_msg"),
                                                    Toast.LENGTH_LONG);
                                        }
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
							@Override
							public void onFailure(HttpException exception, String message) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(BailNoteActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * Second step of a card payment when the prepay reply asked for an SMS code. It sends the code
	 * with the reply's wallet token, order number and amount. Success shows a toast and finishes
	 * through jumpAppActivity, and failure is ignored.
	 */
	private void execBankCheckApi(String inputPwd,final JSONObject jsonResult) {
		JSONObject jsonBankCheck = new JSONObject();
		try {
			jsonBankCheck.put("url", "https://wallet.lianlianpay.com/llwalletapi/bankcardpay.htm");
			jsonBankCheck.put("token", sp.getString("token", ""));
			jsonBankCheck.put("lltoken", jsonResult.getString("token"));
			jsonBankCheck.put("no_order", jsonResult.getString("no_order"));
			jsonBankCheck.put("money_order", jsonResult.getString("money_order"));
			jsonBankCheck.put("verify_code", inputPwd);
			jsonBankCheck.put("isVirtual", 1);
			mLLUrlUtils.setListener(new LLRequestInterface() {
                @Override
                public void execResult(JSONObject jsonResult2) {
                    CommonUtils.showToast(BailNoteActivity.this, "支付成功.", Toast.LENGTH_LONG);
                    jumpAppActivity();
                }
                @Override
                public void execFail() {
                }
            });
			mLLUrlUtils.exec2Server(BailNoteActivity.this, jsonBankCheck);
		} catch (JSONException e3) {
			e3.printStackTrace();
		}
	}
	
	/**
	 * 连连银行卡支付
	 */
	private void execBankPay(final String inputPwd) {
		// First step of a bound-card payment for the card at selClick. It sends the order, the
		// amount, the card fields and the pay password through exec2Virtual. The reply either
		// finishes the payment or asks for an SMS code for execBankCheckApi.
		try {
            JSONObject jsonBank = new JSONObject();
            jsonBank.put("url","https://wallet.lianlianpay.com/llwalletapi/bankcardprepay.htm");
			jsonBank.put("token", sp.getString("token", ""));
			jsonBank.put("busi_partner","101001");
			jsonBank.put("money_order",bailParams.getAmount());
			jsonBank.put("notify_url", ServerUrlUtils.payllnotify);
			// risk_item is a shared map on mLLUrlUtils that is changed in place here.
			// execWalletPay sets the same key, so both requests carry it.
			mLLUrlUtils.risk_item.put("frms_ware_category",
					"1002");
			jsonBank.put("risk_item", mLLUrlUtils.risk_item);
			// Every card field below reads bankBindList at selClick, so selClick must be a valid
			// row index here.
			jsonBank.put("pay_type", bankBindList.get(selClick).getCard_type());
			jsonBank.put("card_no", bankBindList.get(selClick).getCardNo());
			jsonBank.put("no_agree", bankBindList.get(selClick).getNo_agree());
			jsonBank.put("bank_code", bankBindList.get(selClick).getBank_code());
			jsonBank.put("bind_mob", bankBindList.get(selClick).getBind_mob());
			jsonBank.put("name_goods", syncBail ? bailParams.getTitle()+"同步拍保证金":bailParams.getTitle()+"保证金");
			jsonBank.put("no_order", bailParams.getBail_sn());
			jsonBank.put("dt_order", bailParams.getCreated());
			jsonBank.put("pwd_pay", inputPwd);
			jsonBank.put("api_version", "1.1");
			if (bankBindList.get(selClick).getCard_type() == 3) {
				//信用卡
				jsonBank.put("vali_date", bankBindList.get(selClick).getVali_date());
				jsonBank.put("cvv2", bankBindList.get(selClick).getCvv());
			}
			mLLUrlUtils.setListener(new LLRequestInterface() {
                @Override
                public void execResult(final JSONObject jsonResult) {
                    try {
                        // A "sms_flag" of "1" replaces the password prompt with an SMS-code
                        // prompt, which keeps jsonResult for the check call. Any other value
                        // counts as paid and finishes without a server status query.
                        if ("1".equals(jsonResult.getString("sms_flag"))) {
                            CommonUtils.showToast(BailNoteActivity.this, "短信已下发.", Toast.LENGTH_LONG);
                            inputPwdUtils.cliearInput();
                            inputPwdUtils = new InputPwdUtils(BailNoteActivity.this,
                                    new InputPwdInteface() {
                                        @Override
                                        public void inputSuccess(String inputPwd) {
                                            execBankCheckApi(inputPwd,jsonResult);
                                        }
                                    }, "请输入短信验证码","");
                            inputPwdUtils.showPasswordInput();
                        } else {
                            CommonUtils.showToast(BailNoteActivity.this, "支付成功.", Toast.LENGTH_LONG);
                            jumpAppActivity();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void execFail() {
                }
            });
            mLLUrlUtils.exec2Virtual(BailNoteActivity.this,jsonBank);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
	}
	
	/**
	 * Second step of a large balance payment. It sends the SMS code with the token from the first
	 * reply and the order from bailParams, and on any result it clears the input and finishes.
	 */
	private void execWalletCheckApi(String inputPwd,final JSONObject jsonResult) {
		JSONObject jsonWalletCheck = new JSONObject();
		try {
			jsonWalletCheck.put("url", "https://wallet.lianlianpay.com/llwalletapi/banlancepayVerify.htm");
			jsonWalletCheck.put("token", sp.getString("token", ""));
			jsonWalletCheck.put("lltoken", jsonResult.getString("token"));
			jsonWalletCheck.put("no_order",bailParams.getBail_sn());
			jsonWalletCheck.put("money_order",bailParams.getAmount());
			jsonWalletCheck.put("verify_code", inputPwd);
			jsonWalletCheck.put("isVirtual", 1);
			mLLUrlUtils.setListener(new LLRequestInterface() {
                @Override
                public void execResult(JSONObject jsonResult2) {
                    inputPwdUtils.cliearInput();
                    jumpAppActivity();
                }
                @Override
                public void execFail() {
                }
            });
            mLLUrlUtils.exec2Server(BailNoteActivity.this, jsonWalletCheck);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * First step of a balance payment using the entered pay password. If the reply arrives and the
	 * amount is under 2000, the screen finishes right away. At 2000 or more, an SMS-code prompt
	 * opens and the code is passed to execWalletCheckApi.
	 */
	private void execWalletPay(String inputPwd) {
        JSONObject jsonWallet = new JSONObject();
        try {
            jsonWallet.put("url",  "https://wallet.lianlianpay.com/llwalletapi/balancepwdpay.htm");
            jsonWallet.put("token", sp.getString("token", ""));
            jsonWallet.put("no_order",bailParams.getBail_sn());
            jsonWallet.put("dt_order",bailParams.getCreated());
            jsonWallet.put("busi_partner","101001");
            jsonWallet.put("money_order",bailParams.getAmount());
            jsonWallet.put("pwd_pay", inputPwd);
            jsonWallet.put("name_goods", syncBail ? bailParams.getTitle()+"同步拍保证金":bailParams.getTitle()+"保证金");
            jsonWallet.put("notify_url",ServerUrlUtils.payllnotify);
            mLLUrlUtils.risk_item.put("frms_ware_category", "1002");
            jsonWallet.put("risk_item",mLLUrlUtils.risk_item);
            jsonWallet.put("api_version","1.1");
            mLLUrlUtils.setListener(new LLRequestInterface() {
                @Override
                public void execResult(final JSONObject jsonResult) {
                    inputPwdUtils.cliearInput();
                    // For example, an amount of "1999" finishes here, while "2000" goes on to the
                    // SMS step.
                    if (Double.valueOf(bailParams.getAmount()) >= 2000.0) {
                        CommonUtils.showToast(BailNoteActivity.this, "短信已下发.", Toast.LENGTH_LONG);
                        inputPwdUtils = new InputPwdUtils(BailNoteActivity.this,
                                new InputPwdInteface() {
                                    @Override
                                    public void inputSuccess(String inputPwd) {
                                        execWalletCheckApi(inputPwd,jsonResult);
                                    }
                                }, "请输入短信验证码","");
                        inputPwdUtils.showPasswordInput();
                    } else {
                        jumpAppActivity();
                    }
                }
                @Override
                public void execFail() {
                }
            });
            mLLUrlUtils.exec2Virtual(BailNoteActivity.this,jsonWallet);
        } catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 使用免交保证金
	 */
	private void useFreeBailNum() {
		// Spends one free-deposit credit on the order just created, using its bail_sn. Success
		// closes the progress dialog and finishes with freeBail true in the result.
		if(CommonUtils.isNetworkAvailable(this)== 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		}else{
			CommonUtils.startDialog(this, "请稍后.");
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("bail_sn", bailParams.getBail_sn());
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(BailNoteActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.freebail, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb == null) return;
									try {
										if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
											CommonUtils.stopDialog();
											jumpAppActivity();
										} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
											CommonUtils.stopDialog();
											CommonUtils.logOut(BailNoteActivity.this);
											CommonUtils.loginDialog(BailNoteActivity.this);
										} else {
											CommonUtils.stopDialog();
											CommonUtils.showToast(BailNoteActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
										}
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
								}
							}
							@Override
							public void onFailure(HttpException exception,
									String message) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(BailNoteActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * Loads the user's bound cards for the wallet dialog. A "total" of 0 posts NULL_DATA, which
	 * only stops the progress dialog. bankBindList and the adapter then stay unset, and only the
	 * balance row can be chosen.
	 */
	private void loadBank2Server() {
		if(CommonUtils.isNetworkAvailable(this)== 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		}else{
			CommonUtils.startDialog(this, "请稍后.");
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(BailNoteActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.llwalletcard, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb == null)
										return;
									try {
										if (resultJb.getInt("ret_code") == ServerUrlUtils.ERRNO_SUCCESS) {
											if (resultJb.getInt("total") == 0) {
												mHandler.sendEmptyMessage(NULL_DATA);
											} else {
												bankBindList = ResponseParser.responseParse2BankList(BailNoteActivity.this,resultJb);
												mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
											}
										} else {
											CommonUtils.stopDialog();
											CommonUtils.showToast(BailNoteActivity.this,
													resultJb.getString("ret_msg"),
													Toast.LENGTH_LONG);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
							@Override
							public void onFailure(HttpException exception,
									String message) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(BailNoteActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * 跳转应用页面
	 */
	private void jumpAppActivity() {
		// Result codes tell the caller what happened: 50001 for the goods-detail caller, and 50002
		// or 50003 for the sync caller depending on the syncWaitBail extra. The sync result also
		// carries productNo. Both carry freeBail.
		if("goodsDetail".equals(actionIntent)){
			Intent resultIntent = new Intent(BailNoteActivity.this,AuctionDetailsActivity.class);
			resultIntent.putExtra("freeBail",freeBail);
			setResult(50001, resultIntent);
		} else if ("syncBeat".equals(actionIntent)) {
			syncWaitBail = getIntent.getBooleanExtra("syncWaitBail", false);
			Intent resultIntent = new Intent(BailNoteActivity.this,SynchronousSilentActivity.class);
			resultIntent.putExtra("freeBail",freeBail);
			resultIntent.putExtra("bailProductNo", productNo);
			if (syncWaitBail) {
				setResult(50003, resultIntent);
			} else {
				setResult(50002, resultIntent);
			}
		}
		// Finishes in every case, including callers with an unknown actionIntent, who get no
		// result set here.
		finish();
	}

	/**
	 * Callback from the PayedResultCheckListener registration in init. It runs the same server
	 * order check as a channel success.
	 */
	@Override
	public void checkPayed() {
		sendServerSelCheckPayed();
	}
}
