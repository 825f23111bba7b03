/*
 * Shows the signed-in user's delivery addresses fetched from the server, lets the user delete one
 * by swiping, edit one or add one in AddReceiveAddressActivity, and, unless opened in manage mode,
 * pick one to hand back to the calling screen. Each request runs on a new background thread, and
 * successful list and delete responses post a message code to mHandler, which dismisses the
 * progress dialog and updates the views. The list addressList is the shared state: it is filled by
 * a successful load, indexed by item and swipe clicks, patched by edit results and shrunk on
 * delete. onCreate must read the intent extras before init and loadServerData, and the adapter
 * exists only after a load with addresses, which edit and delete refreshes depend on.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.ReceiveAddressListAdapter;
import com.normevan.www.android.phone.domain.AddressBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.normevan.www.android.phone.wheel.widget.SwipeListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveAddressActivity extends BaseActivity implements ReceiveAddressListAdapter.ReceiveAddressListListener {

	private TextView area,detailaddr,uname, phonenum;
	private SwipeListView lv_receiveaddress_list;
	private Button bt_receiveaddress_add;
	private SharedPreferences sp;
	private List<AddressBean> addressList;
	private TextView tv_receiveraddr_nulldata;

	private ReceiveAddressListAdapter mReceiveAddressListAdapter;
	/**
	 * Codes for mHandler: an empty address list, a loaded list, and a finished delete.
	 */
	private static final int RECEIVERADDR_NULLDATA	= 404, RESPONSE_SUCCESS = 3, DEL_ADDRESS_SUCCESS	= 4;
	/**
	 * Handed to the adapter on every rebuild; 0 when the caller passes no extra.
	 */
	private int selectAddressId	= 0;
	/**
	 * May be null when the extra is absent; the item click compares with "sales".equals so null
	 * falls through to the default branch.
	 */
	private String fromPage	= "";//记录当前是那个页面跳转到我当前页面的
	/**
	 * managerAddr true turns item clicks into no-ops; selectTreasureAddr picks which result the
	 * selection returns.
	 */
	public boolean managerAddr	= false, selectTreasureAddr	= false;

	/**
	 * Every case first stops the dialog started before the request, so the spinner ends on both
	 * the empty and the loaded path.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RECEIVERADDR_NULLDATA:
				CommonUtils.stopDialog();
				tv_receiveraddr_nulldata.setVisibility(View.VISIBLE);
				break;
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				tv_receiveraddr_nulldata.setVisibility(View.GONE);
				//刷新适配器
				mReceiveAddressListAdapter = new ReceiveAddressListAdapter(ReceiveAddressActivity.this,addressList, ReceiveAddressActivity.this,  lv_receiveaddress_list.getRightViewWidth(),selectAddressId);
				lv_receiveaddress_list.setAdapter(mReceiveAddressListAdapter);
				break;
			case DEL_ADDRESS_SUCCESS:
				CommonUtils.stopDialog();
				// msg.obj carries a boxed Integer set in sendDelReceiveAddr; unboxing to int makes
				// the next call remove(int index) rather than remove(Object).
				int position = (Integer) msg.obj;//要删除的位置

				addressList.remove(position);

				mReceiveAddressListAdapter.notifyDataSetChanged();

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receiveaddress);
		Intent intent = getIntent();
		selectTreasureAddr	= intent.getBooleanExtra("selectTreasureAddr", false);//是否查看活动页面过来的
		managerAddr	= intent.getBooleanExtra("managerAddr",false);
		selectAddressId	= intent.getIntExtra("selectAddressId", 0);
		fromPage	= intent.getStringExtra("fromPage");
		initTitle();
		init();
		loadServerData();
	}

	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		ImageView iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		tv_title_text.setText("管理收货地址");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_right.setImageResource(R.drawable.silent_title_right);
		// Only the left back icon gets a listener; the right icon is just set to an image.
		MOnClickListener mOnClickListener = new MOnClickListener();
		iv_title_left.setOnClickListener(mOnClickListener);
	}

	private void init() {
		// Holds the token that every request below sends.
		sp =CommonUtils.getSP(this, "config");
		
		lv_receiveaddress_list = (SwipeListView) findViewById(R.id.lv_receiveaddress_list);
		lv_receiveaddress_list.setOnItemClickListener(new MOnItemClickListener());
		MOnClickListener mOnClickListener = new MOnClickListener();

		bt_receiveaddress_add = (Button) findViewById(R.id.bt_receiveaddress_add);
		bt_receiveaddress_add.setOnClickListener(mOnClickListener);
		tv_receiveraddr_nulldata	= (TextView) findViewById(R.id.tv_receiveraddr_nulldata);
	}
	
	/**
	 * 下载服务器数据
	 */
	private void loadServerData() {
		// A result of 0 means no network; only a toast is shown and no dialog or request is
		// started.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// An absent token is sent as an empty string, leaving the server to reject
						// it.
						jsonParams.put("token", sp.getString("token", ""));
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(ReceiveAddressActivity.this, HttpRequest.HttpMethod.POST,ServerUrlUtils.address, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
												//收货地址获取成功
												if (resultJb.getInt("total") == 0) {
													mHandler.sendEmptyMessage(RECEIVERADDR_NULLDATA);
												} else {
													addressList = ResponseParser.responseParse2ReceiveAddressList(ReceiveAddressActivity.this, resultJb);
													mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
												}
											} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
												//token 失效
												CommonUtils.stopDialog();
												CommonUtils.logOut(ReceiveAddressActivity.this);
												CommonUtils.loginDialog(ReceiveAddressActivity.this);
											} else {
												//错误信息
												CommonUtils.stopDialog();
												CommonUtils.showToast(ReceiveAddressActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										CommonUtils.stopDialog();
										CommonUtils.showToast(ReceiveAddressActivity.this, "收货地址获取失败，请稍后再试", Toast.LENGTH_LONG);
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(ReceiveAddressActivity.this, "网络无响应，请稍后再试...", Toast.LENGTH_LONG);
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
	public void sendEditReceiveAddr(String action, AddressBean addressInfo,int position) {
		
		Intent intent = new Intent(this,AddReceiveAddressActivity.class);
		intent.putExtra("action", "updateAddr");
		intent.putExtra("addressInfo", addressInfo);
		intent.putExtra("position", position);
		startActivityForResult(intent, 10310);
		overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code the child screen sets: 10310 after an edit, 10320 after an
		// add.
		switch (resultCode) {
		case 10310:
			//编辑收货地址
			int editPosition = data.getIntExtra("position", 0);
			AddressBean checkAddr = data.getParcelableExtra("checkAddr");
			//把之前那个地址设置为不是默认地址
			if (checkAddr.getDefaultReceiveAddress() ==1) {
				for (int i = 0; i < addressList.size(); i++) {
					if (addressList.get(i).getDefaultReceiveAddress() == 1) {
						addressList.get(i).setDefaultReceiveAddress(0);
					}
				}
			}
			// Position defaults to 0 if the extra is missing; the edited bean replaces the old one
			// in place without a reload.
			addressList.set(editPosition, checkAddr);
			
			mReceiveAddressListAdapter.notifyDataSetChanged();
			break;
		case 10320:
			//添加收货地址
			loadServerData();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 响应滑动菜单右边的按钮
	 */
	@Override
	public void onRightItemClick(View v, int position) {
		//删除收货地址
		sendDelReceiveAddr(addressList.get(position).getAddressCode(),position);
	}
	
	/**
	 * 删除收货地址
	 */
	private void sendDelReceiveAddr(final String code,final int position) {
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			new Thread(){
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("code", code);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(ReceiveAddressActivity.this, HttpRequest.HttpMethod.POST,ServerUrlUtils.addressdel, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
												//收货地址删除成功
												Message msg = mHandler.obtainMessage();
												// The index travels in the message so the handler
												// can remove the row.
												msg.obj = position;
												msg.what = DEL_ADDRESS_SUCCESS;
												mHandler.sendMessage(msg);
											} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
												//token 失效
												CommonUtils.stopDialog();
												CommonUtils.logOut(ReceiveAddressActivity.this);
												CommonUtils.loginDialog(ReceiveAddressActivity.this);
											} else {
												//错误信息
												CommonUtils.stopDialog();
												CommonUtils.showToast(ReceiveAddressActivity.this, resultJb.getString("errMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										CommonUtils.stopDialog();
										CommonUtils.showToast(ReceiveAddressActivity.this, "收货地址删除失败，请稍后再试", Toast.LENGTH_LONG);
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(ReceiveAddressActivity.this, "网络无响应，请稍后再试...", Toast.LENGTH_LONG);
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
	 * 点击事件
	 */
	private class MOnClickListener implements View.OnClickListener {

		/**
		 * Reused across clicks; only the add button assigns it.
		 */
		Intent intent;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_title_left:
				finish();
				overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
				break;
			case R.id.bt_receiveaddress_add:
				intent = new Intent(ReceiveAddressActivity.this, AddReceiveAddressActivity.class);
				intent.putExtra("action", "addAddr");
				startActivityForResult(intent, 10320);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * ListView的点击事件
	 */
	private class MOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Selection returns a result only outside manage mode. From the treasure flow it
			// returns code 33334 with just the address code; otherwise it returns 10300 with the
			// whole AddressBean. The class in each Intent does not route it, because setResult
			// hands the data back to whichever screen started this one.
			if (!managerAddr) {
				if (selectTreasureAddr) {
					Intent intent = new Intent(ReceiveAddressActivity.this,TreasureOrderCompleteActivity.class);
					intent.putExtra("addressCode", addressList.get(position).getAddressCode());
					setResult(33334, intent);
					finish();
				} else if ("sales".equals(fromPage)) {
					Intent intent = new Intent(ReceiveAddressActivity.this,HandleSalesReturnActivity.class);
					intent.putExtra("addressInfo", addressList.get(position));
					setResult(10300, intent);
					finish();
				} else {
					Intent intent = new Intent(ReceiveAddressActivity.this,OrderDetailActivity.class);
					intent.putExtra("addressInfo", addressList.get(position));
					setResult(10300, intent);
					finish();
				}
			}
		}
	}
}
