/*
 * Lets a seller answer a buyer's return request for one order. The buyer name, the initial action
 * and the order number come from the launching intent. On start, the screen loads the address list
 * and shows the entry flagged as default. The two buttons switch the action between "refuseReturn"
 * and "rejecting" and swap their highlight. The address row opens ReceiveAddressActivity for a
 * choice, which comes back through onActivityResult. Commit needs an address; it then posts the
 * order number, action, address code and note to ServerUrlUtils.sellindex, and on success returns
 * result 10123 and finishes. Network callbacks pass results to the main-thread handler, which
 * updates address and the views.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.domain.AddressBean;
import com.normevan.www.android.phone.utils.CommonUtils;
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
 * 卖家退货协议
 */
public class HandleSalesReturnActivity extends BaseActivity implements View.OnClickListener {
	// ↓消息码
	/** 操作成功 */
	private static final int HANDLE_SUCCESS = 0xc9;
	/** 收货地址信息成功 */
	private static final int RESPONSE_SUCCESS = 0xc8;
	/** 收货地址信息为空 */
	private static final int RECEIVERADDR_NULLDATA = 0x194;
	// --------------------------------------------------------------
	private String receName;// 买家名字
	/**
	 * Starts as the intent value, is replaced by a button click, and is sent to the server as
	 * "act" on commit.
	 */
	private String action; // 操作类型，如：rejecting、refuseReturn
	private String orderSn;// 订单号

	private TextView tv_handlesales_name;
	private TextView tv_handlesales_addr;
	private Button bt_handlesales_apply;// 退货
	private Button bt_handlesales_dic;// 拒绝
	private TextView tv_handlesales_seladdr;
	private Button bt_handlesales_commit;
	/**
	 * Declared as a TextView; only its trimmed text is read, into operate_note, when commit is
	 * clicked.
	 */
	private TextView et_handlesales_desc;

	/**
	 * Filled by the address-list callback just before RESPONSE_SUCCESS is sent, and read only by
	 * the handler.
	 */
	private List<AddressBean> addressList;
	/**
	 * The chosen return address. It stays null until a default is found or the picker returns one,
	 * and commit refuses to run while it is null.
	 */
	private AddressBean address;
	private SharedPreferences sp;
	private String operate_note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handlesalesreturn);

		// 获取传递过来的买家名字、操作类型和订单号
		Intent intent = getIntent();
		receName = intent.getStringExtra("receName");
		action = intent.getStringExtra("action");
		orderSn = intent.getStringExtra("orderSn");
		initTitle();
		init();

		// Only the exact value "rejecting" highlights the refuse button; null or any other value
		// highlights the return button. The action field itself is left unchanged here.
		if (("rejecting").equals(action)) {// 拒绝
			bt_handlesales_apply.setBackgroundResource(R.drawable.textview_a4a4a4_border10);
			bt_handlesales_apply.setTextColor(0xffa4a4a4);
			bt_handlesales_dic.setBackgroundResource(R.drawable.textview_f5636d_border10);
			bt_handlesales_dic.setTextColor(0xfff5636d);
		} else {// 退货
			bt_handlesales_dic.setBackgroundResource(R.drawable.textview_a4a4a4_border10);
			bt_handlesales_dic.setTextColor(0xffa4a4a4);
			bt_handlesales_apply.setBackgroundResource(R.drawable.textview_f5636d_border10);
			bt_handlesales_apply.setTextColor(0xfff5636d);
		}

		// 加载服务器数据
		loadServerData();
	}

	/**
	 * 选择退货地址后的回传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This switches on resultCode, not requestCode: the picker must finish with 10300 and an
		// intent carrying a parcelable "addressInfo", otherwise nothing changes.
		switch (resultCode) {
		case 10300:
			address = data.getParcelableExtra("addressInfo");
			// Uses the same display format as the default address chosen in the handler, so both
			// routes show the same text.
			tv_handlesales_addr.setText(address.getArea() + " " + address.getAddressDetail() + " 姓名：" + address.getReceiveName() + " 联系电话：" + address.getPhoneNumber());
			break;
		}
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) this.findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) this.findViewById(R.id.tv_title_text);
		tv_title_text.setText("退货协议");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	private void init() {
		sp = CommonUtils.getSP(this, "config");

		// 退货
		bt_handlesales_apply = (Button) this.findViewById(R.id.bt_handlesales_apply);
		bt_handlesales_apply.setOnClickListener(this);
		// 拒绝
		bt_handlesales_dic = (Button) this.findViewById(R.id.bt_handlesales_dic);
		bt_handlesales_dic.setOnClickListener(this);
		tv_handlesales_name = (TextView) this.findViewById(R.id.tv_handlesales_name);
		tv_handlesales_name.setText("买家姓名：" + receName);
		tv_handlesales_addr = (TextView) this.findViewById(R.id.tv_handlesales_addr);
		tv_handlesales_seladdr = (TextView) this.findViewById(R.id.tv_handlesales_seladdr);
		tv_handlesales_seladdr.setOnClickListener(this);
		et_handlesales_desc = (TextView) this.findViewById(R.id.et_handlesales_desc);
		bt_handlesales_commit = (Button) this.findViewById(R.id.bt_handlesales_commit);
		bt_handlesales_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_title_left:
			this.finish();
			this.overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.bt_handlesales_apply:
			bt_handlesales_dic.setBackgroundResource(R.drawable.textview_a4a4a4_border10);
			bt_handlesales_dic.setTextColor(0xffa4a4a4);
			bt_handlesales_apply.setBackgroundResource(R.drawable.textview_f5636d_border10);
			bt_handlesales_apply.setTextColor(0xfff5636d);
			// Clicking the return button sends "refuseReturn" as the act value, and it swaps the
			// colour pair from onCreate.
			action = "refuseReturn";
			break;
		case R.id.bt_handlesales_dic:
			bt_handlesales_apply.setBackgroundResource(R.drawable.textview_a4a4a4_border10);
			bt_handlesales_apply.setTextColor(0xffa4a4a4);
			bt_handlesales_dic.setBackgroundResource(R.drawable.textview_f5636d_border10);
			bt_handlesales_dic.setTextColor(0xfff5636d);
			// Clicking the refuse button sends "rejecting" and gives this button the highlight
			// pair instead.
			action = "rejecting";
			break;
		case R.id.tv_handlesales_seladdr:
			Intent intent = new Intent(HandleSalesReturnActivity.this, ReceiveAddressActivity.class);
			// 如果之前有地址，则要传入地址，使地址在地址选择页面显示被选中
			if (address != null) {
				intent.putExtra("selectAddressId", address.getAddressId());
			}
			intent.putExtra("fromPage", "sales");
			// The request code 10300 is the same number that onActivityResult expects back as the
			// result code.
			startActivityForResult(intent, 10300);
			HandleSalesReturnActivity.this.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
			break;
		case R.id.bt_handlesales_commit:
			// This guard is what lets handle2Server read address without a null check.
			if (address == null) {
				CommonUtils.showToast(HandleSalesReturnActivity.this, "请选择退货地址.", Toast.LENGTH_LONG);
				return;
			}
			// The note is read on the main thread before the background thread starts, and blank
			// input becomes an empty string.
			operate_note = et_handlesales_desc.getText().toString().trim();
			handle2Server();
			break;
		}
	}

	/**
	 * 主线程消息处理
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:// 请求收货地址成功
				CommonUtils.stopDialog();
				// Every entry is checked and each default overwrites the previous one, so for
				// flags [0, 1, 1] the third entry wins. If no entry is flagged, address and the
				// label keep their earlier values.
				if (addressList != null && addressList.size() > 0) {
					for (int i = 0; i < addressList.size(); i++) {
						AddressBean addressTemp = addressList.get(i);
						if (addressTemp.getDefaultReceiveAddress() == 1) {// 是否为默认地址1:是
							address = addressTemp;
							tv_handlesales_addr.setText(address.getArea() + " " + address.getAddressDetail() + " 姓名：" + address.getReceiveName() + " 联系电话："
									+ address.getPhoneNumber());
						}
					}
				}
				break;
			case RECEIVERADDR_NULLDATA:
				CommonUtils.stopDialog();
				// The server reported a total of 0, so the label prompts for an address and
				// address stays null, which blocks commit.
				tv_handlesales_addr.setText("请填您的收货地址");
				break;
			case HANDLE_SUCCESS:
				CommonUtils.stopDialog();
				CommonUtils.showToast(HandleSalesReturnActivity.this, "操作成功.", Toast.LENGTH_LONG);
				Intent intent = new Intent(HandleSalesReturnActivity.this, MySelledActivity.class);
				intent.putExtra("handle", true);
				// The result code 10123 is set before finish so the calling screen receives it.
				setResult(10123);
				HandleSalesReturnActivity.this.finish();
				HandleSalesReturnActivity.this.overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
				break;
			}
		}
	};

	/**
	 * 加载收货地址信息
	 */
	private void loadServerData() {
		if (CommonUtils.isNetworkAvailable(HandleSalesReturnActivity.this) == 0) {
			CommonUtils.showToast(HandleSalesReturnActivity.this, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(HandleSalesReturnActivity.this, "请稍后.");
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(HandleSalesReturnActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.address, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											// This reply uses the key "errorNo", unlike the
											// "errNo" key read by GetReceiverAddressActivity for
											// the same URL.
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {// 成功，解析数据
												// A total of 0 skips parsing and shows the
												// empty-address message.
												if (resultJb.getInt("total") == 0) {// 无数据
													mHandler.sendEmptyMessage(RECEIVERADDR_NULLDATA);
												} else {
													// The list is assigned before the message is sent,
													// because the handler reads addressList when
													// RESPONSE_SUCCESS arrives.
													addressList = ResponseParser.responseParse2ReceiveAddressList(HandleSalesReturnActivity.this, resultJb);
													mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
												}
											} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
												CommonUtils.stopDialog();
												CommonUtils.logOut(HandleSalesReturnActivity.this);
												CommonUtils.loginDialog(HandleSalesReturnActivity.this);
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(HandleSalesReturnActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										CommonUtils.stopDialog();
										CommonUtils.showToast(HandleSalesReturnActivity.this, "收货地址获取失败，请稍后再试", Toast.LENGTH_LONG);
									}
								}
							}

							@Override
							public void onFailure(HttpException exception, String message) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(HandleSalesReturnActivity.this, "网络无响应，请稍后再试...", Toast.LENGTH_LONG);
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
	 * 上传服务器
	 */
	private void handle2Server() {
		if (CommonUtils.isNetworkAvailable(HandleSalesReturnActivity.this) == 0) {
			CommonUtils.showToast(HandleSalesReturnActivity.this, "无网络", Toast.LENGTH_SHORT);
			// With no network, any open progress dialog is closed and no request is sent.
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(HandleSalesReturnActivity.this, "请稍后.");
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("order_sn", orderSn);
						jsonParams.put("act", action);
						// address is read inside the background thread, so a picker result that
						// arrives meanwhile could change the code that gets sent.
						jsonParams.put("address_code", address.getAddressCode());
						jsonParams.put("operate_note", operate_note);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(HandleSalesReturnActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.sellindex, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {// 成功
												// Only a success reply reaches the handler; errors
												// close the dialog and show the server's errorMsg
												// directly.
												mHandler.sendEmptyMessage(HANDLE_SUCCESS);
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(HandleSalesReturnActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}

							@Override
							public void onFailure(HttpException exception, String message) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(HandleSalesReturnActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
}
