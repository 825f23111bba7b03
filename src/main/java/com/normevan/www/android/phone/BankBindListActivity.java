/*
 * Lists the user's bound bank cards and either hands a chosen card back to the caller or unbinds
 * one. Each onStart runs loadServerData, which posts the saved token from a worker thread; the
 * response callback stores the parsed cards in bankBindList and signals mHandler, which fills the
 * list or shows the empty image on the main thread. With act "selbank" a tap returns the card
 * through setResult; otherwise a tap opens a bottom dialog whose DelBankOnClick asks for the
 * payment password and calls execRelieveBindBank, which removes the row when mLLUrlUtils calls
 * back execResult.
 */
package com.normevan.www.android.phone;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.BankBindListAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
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

/**
 * 
 * 功能描述：[已绑定的银行卡列表界面]
 *
 */
public class BankBindListActivity extends BaseActivity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView lv_bank;// 银行卡列表
	private ImageView iv_nulldata;// 空数据
	private ImageView iv_bankbind_addbank;// 添加银行卡
	/**
	 * Created only when the unbind button is pressed; the unbind success callback clears its
	 * input.
	 */
	private InputPwdUtils inputPwdUtils;
	/**
	 * Holds the most recently opened item dialog so the cancel button and the unbind success
	 * callback can dismiss it.
	 */
	private Dialog delDialog;// 底部弹出的dialog
	private LLUrlUtils mLLUrlUtils;// 连连服务
	private SharedPreferences sp;
	/**
	 * Filled from the server response inside the network callback and handed to the adapter;
	 * positions from list taps and from DelBankOnClick index into it.
	 */
	private List<BankBindBean> bankBindList;// 绑定的银行卡信息
	private BankBindListAdapter bankBindListAdapter;// BankBindList适配器
	/**
	 * Message codes for mHandler, not HTTP statuses: one means cards were parsed, the other that
	 * the server reported a total of zero.
	 */
	private final int RESPONSE_SUCCESS = 200;// 获取服务器数据成功
	private final int NULL_DATA = 404;// 没有银行卡
	/**
	 * Read from the launching intent and may be null when the extra is missing, which the equals
	 * calls below tolerate because the literal is the receiver.
	 */
	private String act = "";// 跳转动作
	private String exec = "";// 执行操作

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankbindlist);
		Intent intent = getIntent();
		act = intent.getStringExtra("act");
		exec = intent.getStringExtra("exec");
		initTitle();
		init();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloading here rather than in onCreate refreshes the list each time the screen comes
		// back into view, for example after returning from the add-card screen.
		loadServerData();
	}

	/**
	 * 功能描述：[标题]
	 * 
	 */
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("银行卡");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		// 获取配置
		sp = CommonUtils.getSP(this, "config");
		// 实例化连连服务类
		mLLUrlUtils = new LLUrlUtils(this, sp.getString("phone", ""),
				sp.getString("username", ""), sp.getString("usercode", ""),
				sp.getLong("regittime", 0), sp.getString("registip", ""));
		lv_bank = (ListView) findViewById(R.id.lv_bank);
		lv_bank.setOnItemClickListener(this);
		iv_nulldata = (ImageView) findViewById(R.id.iv_nulldata);
		iv_bankbind_addbank = (ImageView) findViewById(R.id.iv_bankbind_addbank);
		iv_bankbind_addbank.setOnClickListener(this);

	}

	/**
	 * Created with the main thread's looper when the activity is built, so messages sent from the
	 * network callback run their view changes on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取银行列表成功
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				iv_nulldata.setVisibility(View.GONE);
				// A new adapter is built on every successful load, so a reload replaces the whole
				// list instead of merging into it.
				bankBindListAdapter = new BankBindListAdapter(
						BankBindListActivity.this, bankBindList);
				setAlphaAdapter();
				break;
			// 没有银行卡
			case NULL_DATA:
				CommonUtils.stopDialog();
				iv_nulldata.setVisibility(View.VISIBLE);
				break;
			}
		};
	};

	/**
	 * 功能描述：[设置渐显动画Adapter]
	 */
	private void setAlphaAdapter() {
		// Wraps the card adapter so rows fade in; the wrapper is given the ListView before it
		// becomes that view's adapter.
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(
				bankBindListAdapter);
		animAdapter.setAbsListView(lv_bank);
		lv_bank.setAdapter(animAdapter);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 标题
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		// 添加银行卡
		case R.id.iv_bankbind_addbank:
			// The new card is not added here; the list picks it up when onStart reloads on return.
			intent = new Intent(this, WalletBindBankActivity.class);
			intent.putExtra("title", "绑定银行卡");
			startActivity(intent);
			overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		}
	}

	/**
	 * 功能描述：[向服务端请求数据]
	 */
	private void loadServerData() {
		// 判断是否有网络
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			// Without a connection no request is made, and any waiting dialog is closed so the
			// screen is not left blocked.
			CommonUtils.showToast(this, "无网络", 0);
			CommonUtils.stopDialog();
		} else {
			// The waiting dialog opened here is closed by mHandler, by a non-success ret_code, or
			// by onFailure.
			CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
				public void run() {
					// 向服务器发送数据
					JSONObject jsonParams = new JSONObject();
					try {
						// The body is a JSON object holding only the saved token, sent as UTF-8
						// text in a POST.
						jsonParams.put("token", sp.getString("token", ""));
						// 设置参数
						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(BankBindListActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.llwalletcard,
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										JSONObject resultJb;
										// An empty body, or one ResponseParser cannot turn into
										// JSON, falls through here with no further action.
										if (!TextUtils.isEmpty(info.result)) {
											// 取值
											resultJb = ResponseParser
													.responseParse2JSONObject(info.result);
											// 解析成功
											if (resultJb != null) {
												// A ret_code equal to ERRNO_SUCCESS with total 0
												// shows the empty image; a nonzero total parses the
												// cards into bankBindList before signalling, so the
												// handler reads a filled list; any other ret_code
												// closes the dialog and shows the server's ret_msg.
												try {
													// 判断是否执行成功
													if (resultJb
															.getInt("ret_code") == ServerUrlUtils.ERRNO_SUCCESS) {
														if (resultJb
																.getInt("total") == 0) {
															// 没有银行卡
															mHandler.sendEmptyMessage(NULL_DATA);
														} else {
															// 解析成银行卡类BankBindBean
															bankBindList = ResponseParser
																	.responseParse2BankList(
																			BankBindListActivity.this,
																			resultJb);
															// 加载界面
															mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
														}
													} else {
														// 服务器执行失败
														CommonUtils
																.stopDialog();
														CommonUtils
																.showToast(
																		BankBindListActivity.this,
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
									public void onFailure(
											HttpException exception,
											String errorMsg) {
										CommonUtils.stopDialog();
										CommonUtils
												.showToast(
														BankBindListActivity.this,
														"网络无响应，请稍后再试.",
														Toast.LENGTH_LONG);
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
	 * 功能描述：[执行解绑银行卡操作]
	 * 
	 * @param no_agree
	 * @param pay_type
	 * @param pwd_pay
	 * @param position
	 */
	private void execRelieveBindBank(String no_agree, int pay_type,
			String pwd_pay, final int position) {

		// The listener is set before exec2Server so this request's result reaches the callback
		// holding this position; each call replaces the previous listener.
		mLLUrlUtils.setListener(new LLRequestInterface() {

			@Override
			public void execResult(JSONObject jsonResult) {
				// On success the row at the captured position is removed from bankBindList and the
				// adapter is told to redraw, after the dialog is closed and the password input
				// cleared.
				CommonUtils.showToast(BankBindListActivity.this, "解绑成功.",
						Toast.LENGTH_LONG);
				delDialog.dismiss();
				inputPwdUtils.cliearInput();
				// 移除列表中的item
				bankBindList.remove(position);
				// 刷新界面
				bankBindListAdapter.notifyDataSetChanged();

			}

			@Override
			public void execFail() {

			}
		});

		// 发送信息
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams
					.put("url",
							"https://wallet.lianlianpay.com/llwalletapi/bankcardunbind.htm");
			// The request carries the agreement number, the card type as pay_type and the entered
			// password alongside the token; a JSONException is only printed, and exec2Server still
			// runs with whatever keys were added.
			jsonParams.put("token", sp.getString("token", ""));
			jsonParams.put("no_agree", no_agree);
			jsonParams.put("pay_type", pay_type);
			jsonParams.put("pwd_pay", pwd_pay);
			jsonParams.put("api_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mLLUrlUtils.exec2Server(this, jsonParams);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BankBindBean bankBind;
		Intent intent;
		// 判断是否是选择银行卡操作
		if ("selbank".equals(act)) {
			// 获取item
			bankBind = bankBindList.get(position);
			// In selection mode a card whose type is 3 is refused with a toast while exec is
			// "cost"; any other card's details go back to the caller under result code 60600.
			if ("cost".equals(exec) && bankBind.getCard_type() == 3) {
				CommonUtils.showToast(BankBindListActivity.this, "不能提现到信用卡.",
						Toast.LENGTH_LONG);
			} else {
				// 返回选中的银行卡信息
				intent = new Intent(this, WalletTopUpActivity.class);
				intent.putExtra("bankname", bankBind.getBank_name());
				intent.putExtra("bankno", bankBind.getCardNo());
				intent.putExtra("bankcode", bankBind.getBank_code());
				intent.putExtra("no_agree", bankBind.getNo_agree());
				intent.putExtra("pay_type", bankBind.getCard_type());
				intent.putExtra("bind_mob", bankBind.getBind_mob());
				intent.putExtra("vali_date", bankBind.getVali_date());
				intent.putExtra("cvv2", bankBind.getCvv());
				setResult(60600, intent);
				finish();
				overridePendingTransition(R.anim.tran_right_in,
						R.anim.tran_right_out);
			}
		} else {
			// 弹出选择框
			delDialog = CommonUtils.getBottomDialog(this,
					R.layout.dialog_showdelbank);
			// The tapped position is captured per dialog so the unbind request targets the card
			// the user pressed.
			DelBankOnClick delBankOnClick = new DelBankOnClick(position);
			Button bt_relieve = (Button) delDialog
					.findViewById(R.id.bt_relieve);
			bt_relieve.setOnClickListener(delBankOnClick);
			Button bt_cancel = (Button) delDialog.findViewById(R.id.bt_cancel);
			bt_cancel.setOnClickListener(delBankOnClick);
		}
	}

	/**
	 * One listener serves both dialog buttons and remembers which list row the dialog was opened
	 * for.
	 */
	private class DelBankOnClick implements View.OnClickListener {

		private int position;// 删除列表位置

		public DelBankOnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 取消
			case R.id.bt_cancel:
				delDialog.dismiss();
				break;
			// 解绑
			case R.id.bt_relieve:
				// The callback looks up the card at position only after a password is entered,
				// then passes its agreement number, card type and the password to
				// execRelieveBindBank.
				inputPwdUtils = new InputPwdUtils(BankBindListActivity.this,
						new InputPwdInteface() {
							@Override
							public void inputSuccess(String inputPwd) {
								// 删除请求服务
								execRelieveBindBank(bankBindList
										.get(position).getNo_agree(),
										bankBindList.get(position)
												.getCard_type(), inputPwd,
										position);
							}
						}, "请输入支付密码", "");
				inputPwdUtils.showPasswordInput();
				break;
			}
		}

	}
}
