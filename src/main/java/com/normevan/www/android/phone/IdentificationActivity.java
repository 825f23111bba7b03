/*
 * Shows the user's verification entries and refreshes the real-name status from a wallet query
 * each time the screen becomes visible. The query result is compared with the is_real value kept
 * in the "config" preferences. A pending record moves to verified or back to unverified, and each
 * change is committed locally and then sent to the app server by editIsReal. The three entries
 * open IdentificationDetailActivity with different identificationAct values, except that the first
 * shows a dialog while no wallet is open. The activity itself listens for clicks on the title, the
 * entries and the dialog's buttons.
 */
package com.normevan.www.android.phone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.inteface.LLRequestInterface;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.LLUrlUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentificationActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rl_identification_ysj;
	private RelativeLayout rl_identification_ysjg;
	// 实名认证
	private RelativeLayout rl_identification_sm;
	// 进度
	private TextView tv_identification_status;
	/**
	 * Built on first need and reused afterwards.
	 */
	private Dialog notIdentificationDialog;
	private SharedPreferences sp;
	
	// 连连封装类
	private LLUrlUtils mLLUrlUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identification);
		initTitle();
		init();
	}

	/**
	 * Runs after onCreate, so sp and mLLUrlUtils from init are ready. Querying here rather than in
	 * onCreate refreshes the status every time the screen comes back into view, for example on
	 * return from a detail screen.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 获取个人认证信息
		getUserInfo2LL();
	}

	/**
	 * Sends the stored token to the wallet query endpoint through mLLUrlUtils, with a new listener
	 * set just before exec2Server. execFail is empty, so a failed query leaves the status text as
	 * it was.
	 */
	private void getUserInfo2LL() {
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("url", "https://wallet.lianlianpay.com/llwalletapi/singleuserquery.htm");
			jsonParams.put("token", sp.getString("token", ""));
			mLLUrlUtils.setListener(new LLRequestInterface(){
				@Override
				public void execResult(JSONObject jsonResult) {
					try {
						String stat_user = jsonResult.getString("stat_user");
						// Acts only when the stored is_real is 1. stat_user "2" raises it to 2 and
						// shows verified, "0" resets it to 0 and shows refused with a prompt to
						// upload again, and any other value shows pending. With is_real at 0 or 2
						// the reply changes nothing, and the status text keeps its layout value.
						if(sp.getInt("is_real", 0) == 1 && !"0".equals(stat_user)) {
							if("2".equals(stat_user)) {
								// The new value is committed locally before editIsReal sends it,
								// so the preference stays changed even when the server update
								// fails.
								SharedPreferences.Editor edit = sp.edit();
								edit.putInt("is_real", 2);
								edit.commit();
								editIsReal(2);
								tv_identification_status.setText("已认证");
							} else {
								tv_identification_status.setText("待审核");
							}
						} else if(sp.getInt("is_real", 0) == 1 && "0".equals(stat_user)) {
							tv_identification_status.setText("已拒绝");
							SharedPreferences.Editor edit = sp.edit();
							edit.putInt("is_real", 0);
							edit.commit();
							editIsReal(0);
							// Both buttons of this prompt only dismiss it.
							AlertDialog.Builder dialog = new AlertDialog.Builder(IdentificationActivity.this);
							dialog.setTitle("提示");
							dialog.setMessage("您的身份认证失败,请重新上传身份证.");
							dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
							}}).setPositiveButton("取消", new DialogInterface.OnClickListener() { 
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}}).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void execFail() {}
			});
			mLLUrlUtils.exec2Server(IdentificationActivity.this, jsonParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("我的认证");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		// sp must be set first, because the LLUrlUtils constructor takes phone, user name, user
		// code, registration time and IP from it, using empty strings and 0 when a key is missing.
		sp = CommonUtils.getSP(this,"config");
		mLLUrlUtils = new LLUrlUtils(this, sp.getString("phone", ""), sp.getString("username", ""),sp.getString("usercode", ""), sp.getLong("regittime", 0), sp.getString("registip", ""));
		rl_identification_ysj = (RelativeLayout) findViewById(R.id.rl_identification_ysj);
		rl_identification_ysj.setOnClickListener(this);
		rl_identification_ysjg = (RelativeLayout) findViewById(R.id.rl_identification_ysjg);
		rl_identification_ysjg.setOnClickListener(this);
		rl_identification_sm = (RelativeLayout) findViewById(R.id.rl_identification_sm);
		rl_identification_sm.setOnClickListener(this);
		tv_identification_status = (TextView) findViewById(R.id.tv_identification_status);
	}

	@Override
	public void onClick(View v) {
		// The dialog's cancel button shares the back arrow's case, so cancelling the wallet dialog
		// also closes this screen.
		switch (v.getId()) {
		case R.id.iv_title_left:
		case R.id.tv_cancel_dialog:
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		case R.id.rl_identification_ysj:
			// 判断连连钱包是否开通
			if(sp.getInt("is_wallet", 0) == 0) {
				// With is_wallet at 0 the first entry shows the dialog instead of its detail
				// screen. The dialog's other button leads to WalletBindBankActivity through the
				// tv_identification case.
				checkNameIdentification();
			} else {
				Intent intent_rl_identification_ysj = new Intent(IdentificationActivity.this, IdentificationDetailActivity.class);
				intent_rl_identification_ysj.putExtra("identificationAct", 1);
				startActivity(intent_rl_identification_ysj);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			}
			break;
		case R.id.rl_identification_ysjg:
			// The three entries differ only in the int extra identificationAct, which is 1, 2 or
			// 3.
			Intent intent_rl_identification_ysjg = new Intent(IdentificationActivity.this, IdentificationDetailActivity.class);
			intent_rl_identification_ysjg.putExtra("identificationAct", 2);
			startActivity(intent_rl_identification_ysjg);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		case R.id.rl_identification_sm:
			Intent intent_rl_identification_sm = new Intent(IdentificationActivity.this, IdentificationDetailActivity.class);
			intent_rl_identification_sm.putExtra("identificationAct", 3);
			startActivity(intent_rl_identification_sm);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		case R.id.tv_identification:
			Intent intent = new Intent(this,WalletBindBankActivity.class);
			intent.putExtra("title", "开通钱包功能");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		default:
			break;
		}
	}

	private void checkNameIdentification() {
		// The first call shows the dialog, puts the layout into its window, makes the background
		// transparent and sets both buttons' listener to this activity. Later calls only show it
		// again. setCancelable(false) keeps back presses and outside touches from closing it.
		if (notIdentificationDialog == null) {
			notIdentificationDialog = new Dialog(this);
			notIdentificationDialog.setCancelable(false);
			notIdentificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			notIdentificationDialog.show();
			Window window = notIdentificationDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
	 * Sends the new is_real value and the token to the app server as a UTF-8 JSON body. With no
	 * network it shows a toast and stops the shared loading dialog instead.
	 */
	private void editIsReal(final int is_real) {
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", 0);
			CommonUtils.stopDialog();
		} else {
			// Starts the request from a new thread. onSuccess says nothing when ret_code equals
			// ERRNO_SUCCESS and shows ret_msg otherwise. An empty result, or one the parser
			// returns as null, is ignored.
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("is_real", is_real);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(),"UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(IdentificationActivity.this,HttpRequest.HttpMethod.POST, ServerUrlUtils.llwalletreal, params,new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											if (resultJb.getInt("ret_code") != ServerUrlUtils.ERRNO_SUCCESS) {
												CommonUtils.stopDialog();
												CommonUtils.showToast(IdentificationActivity.this,resultJb.getString("ret_msg"), 1);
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
								// A network failure stops the loading dialog and shows a
								// retry-later message.
								CommonUtils.stopDialog();
								CommonUtils.showToast(IdentificationActivity.this,"网络无响应，请稍后再试.", 1);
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
