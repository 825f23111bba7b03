/*
 * Collects shipping details for the order named by the order_sn extra: the user picks a carrier
 * from a drop-down and enters a tracking number and an optional note. Choosing a carrier in
 * SpinerPopWindow calls onItemClick, which stores the code at the same index in listStr. The
 * confirm button checks that a carrier and a tracking number are set, then sendGoods2Server posts
 * them with the stored token and act "prepared" on a worker thread. A successful reply goes
 * through mHandler, which shows a message and closes the screen; errors show a toast and leave the
 * form open.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.custom.AbstractSpinerAdapter;
import com.normevan.www.android.phone.custom.SpinerPopWindow;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发货，填写物流信息.
 *
 */
public class SendGoodsExpressActivity extends BaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

	/**
	 * Message code posted to mHandler when the server reports errorNo equal to ERRNO_SUCCESS.
	 */
	private static final int RESPONSE_SUCCESS = 200;

	private SharedPreferences sp;

	private TextView tv_sendgoods_receaddr, tv_sendgoods_selexpress;
	private EditText et_sendgoods_expresscode, et_sendgoods_desc;
	private TextView tv_sendgoods_descnum;
	private Button bt_sendgoods_confirm;

	// express company codes, in the same order as nameList
	private String[] listStr = { "huitongkuaidi", "fedexcn", "rufengda",
			"guotongkuaidi", "huitongkuaidi", "jiajiwuliu", "quanfengkuaidi",
			"rufengda", "shunfeng", "tiantian", "yuantong", "yunda",
			"yuntongkuaidi", "zhongtong", "zhaijisong" };
	/**
	 * expressCode stays empty until a carrier is picked, and the confirm check relies on that.
	 */
	private String selExpress = "", expressCode = "";
	/**
	 * express_sn and expressDesc are read from the inputs on confirm, before the worker thread
	 * puts them in the request.
	 */
	private String express_sn = "", expressDesc = "", receiverAddr = "";
	private String order_sn = "";

	/**
	 * Display names in the same order as listStr, so index pos gives both the name shown and the
	 * carrier code sent.
	 */
	private List<String> nameList = new ArrayList<String>();
	private SpinerPopWindow mSpinerPopWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendgoodsexpress);

		Intent intent = getIntent();
		receiverAddr = intent.getStringExtra("receiverAddr");
		order_sn = intent.getStringExtra("order_sn");

		initTitle();
		init();
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("填写发货物流");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		sp = CommonUtils.getSP(this, "config");
		tv_sendgoods_selexpress = (TextView) findViewById(R.id.tv_sendgoods_selexpress);
		tv_sendgoods_selexpress.setOnClickListener(this);

		mSpinerPopWindow = new SpinerPopWindow(this);
		nameList.add("百世汇通");
		nameList.add("Fedex-国际件");
		nameList.add("凡客如风达");
		nameList.add("国通快递");
		nameList.add("汇通快运");
		nameList.add("佳吉物流");
		nameList.add("全峰快递");
		nameList.add("如风达快递");
		nameList.add("顺丰速递");
		nameList.add("天天快递");
		nameList.add("圆通速递");
		nameList.add("韵达快运");
		nameList.add("运通快递");
		nameList.add("中通速递");
		nameList.add("宅急送");
		// Must stay aligned with listStr: adding or reordering a name here needs the matching code
		// at the same index there.
		mSpinerPopWindow.refreshData(nameList, 0);
		mSpinerPopWindow.setItemListener(this);

		tv_sendgoods_receaddr = (TextView) findViewById(R.id.tv_sendgoods_receaddr);
		tv_sendgoods_receaddr.setText(receiverAddr);
		et_sendgoods_expresscode = (EditText) findViewById(R.id.et_sendgoods_expresscode);
		et_sendgoods_desc = (EditText) findViewById(R.id.et_sendgoods_desc);
		tv_sendgoods_descnum = (TextView) findViewById(R.id.tv_sendgoods_descnum);
		et_sendgoods_desc.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the note length out of 150, e.g. 12 characters gives "12/150". It reads
				// the whole text each time, so it stays correct after pastes and deletions.
				tv_sendgoods_descnum.setText(new StringBuilder(String.valueOf(
						et_sendgoods_desc.getText().toString().length()))
						.append("/150").toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		bt_sendgoods_confirm = (Button) findViewById(R.id.bt_sendgoods_confirm);
		bt_sendgoods_confirm.setOnClickListener(this);
	}

	private void showSpinWindow() {
		// Matches the drop-down's width to the carrier field before anchoring it below that field.
		mSpinerPopWindow.setWidth(tv_sendgoods_selexpress.getWidth());
		mSpinerPopWindow.showAsDropDown(tv_sendgoods_selexpress);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			this.finish();
			this.overridePendingTransition(R.anim.tran_right_in,
					R.anim.tran_right_out);
			break;
		case R.id.tv_sendgoods_selexpress:
			showSpinWindow();
			break;
		case R.id.bt_sendgoods_confirm:
			// The checks run in order and stop at the first missing field; the note may be left
			// empty.
			if (TextUtils.isEmpty(expressCode)) {
				CommonUtils.showToast(this, "请选择物流公司", 1);
				return;
			}
			express_sn = et_sendgoods_expresscode.getText().toString();
			if (TextUtils.isEmpty(express_sn)) {
				CommonUtils.showToast(this, "请填写快递编号", 1);
				return;
			}
			expressDesc = et_sendgoods_desc.getText().toString();
			sendGoods2Server();
			break;
		default:
			break;
		}
	}

	private void sendGoods2Server() {
		// With no network only a toast is shown; no request is made and the form stays open.
		if (CommonUtils.isNetworkAvailable(SendGoodsExpressActivity.this) == 0) {
			CommonUtils.showToast(SendGoodsExpressActivity.this, "无网络", 0);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(SendGoodsExpressActivity.this, "请稍后.");
			new Thread() {

				@Override
				public void run() {

					JSONObject jsonParams = new JSONObject();
					try {
						// Each field is read when the thread runs, so it uses the values captured
						// by the confirm click.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("order_sn", order_sn);
						jsonParams.put("act", "prepared");
						jsonParams.put("operate_note", expressDesc);
						jsonParams.put("express_code", expressCode);
						jsonParams.put("express_sn", express_sn);

						StringEntity stringEntiry = new StringEntity(
								jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(SendGoodsExpressActivity.this,
								HttpRequest.HttpMethod.POST, ServerUrlUtils.sellindex,
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											JSONObject resultJb = ResponseParser
													.responseParse2JSONObject(info.result);

											if (resultJb != null) {
												try {
													if (resultJb
															.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
													} else {
														CommonUtils.stopDialog();
														CommonUtils
																.showToast(
																		SendGoodsExpressActivity.this,
																		resultJb.getString("errorMsg"),
																		1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(
												SendGoodsExpressActivity.this,
												"网络无响应，请稍后再试.", 1);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}.start();
		}
	}

	@Override
	public void onItemClick(int pos) {
		// Positions outside nameList are ignored and the previous choice is kept, e.g. pos 15 with
		// 15 names.
		if (pos >= 0 && pos < nameList.size()) {
			String value = nameList.get(pos);
			tv_sendgoods_selexpress.setText(value);
			expressCode = listStr[pos];
		}
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				CommonUtils.showToast(SendGoodsExpressActivity.this, "确认发货成功",
						1);
				// Finishing returns to the previous screen with the same slide animation as the
				// back button.
				SendGoodsExpressActivity.this.finish();
				SendGoodsExpressActivity.this.overridePendingTransition(
						R.anim.tran_right_in, R.anim.tran_right_out);
				break;
			default:
				break;
			}
		}

	};

}
