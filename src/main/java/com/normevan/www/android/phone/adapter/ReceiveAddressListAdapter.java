/*
 * Backs the delivery address list. Each row shows the receiver name, phone, area and detail, and
 * marks both the address chosen for this screen and the default address. A fixed-width right-hand
 * area sends its clicks to the listener. Tapping a row's edit area hands the bean and position to
 * the listener. Tapping its default area starts a background POST, and on success mHandler
 * rewrites every entry's default flag and redraws the list.
 */
package com.normevan.www.android.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.R;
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
 * 收货地址  listview的适配器
 * 
 */
public class ReceiveAddressListAdapter extends BaseAdapter {

	/**
	 * Message.what value that the request callback uses to tell mHandler the server accepted the
	 * new default.
	 */
	private final static int UPDATE_DEFAULT_ADDR_SUCCESS = 200;

	private Context context;
	private List<AddressBean> addressList;
	private ReceiveAddressListListener listener;

	/**
	 * Width in pixels given to every row's right-hand area.
	 */
	private int mRightWidth = 0;
	/**
	 * Holds the "config" preferences, from which the request reads the login token.
	 */
	private SharedPreferences sp;
	// 当前选中地址的ID
	private int selectAddressId = 0;

	public ReceiveAddressListAdapter(Context context, List<AddressBean> addressList,
			ReceiveAddressListListener listener, int rightWidth, int selectAddressId) {
		sp = CommonUtils.getSP(context, "config");
		this.context = context;
		this.addressList = addressList;
		this.listener = listener;
		this.mRightWidth = rightWidth;
		this.selectAddressId = selectAddressId;
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		// Uses the position itself as the id, while getItem returns null.
		return position;
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView, so no view state carries over
	 * between rows and each bind rebuilds all click listeners.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 查看收货地址
		LinearLayout item_receiveaddress_lsit = (LinearLayout) View.inflate(context,
				R.layout.item_receiveaddress_lsit, null);

		// 编辑地址
		LinearLayout ll_receiveaddress_update = (LinearLayout) item_receiveaddress_lsit
				.findViewById(R.id.ll_receiveaddress_update);
		// Each row gets its own listener capturing that row's position and bean, so the edit
		// callback receives the bean that is shown.
		ll_receiveaddress_update.setOnClickListener(new MOnClickListener(position, addressList.get(position)));

		// 设置默认地址
		LinearLayout ll_receiveaddress_default = (LinearLayout) item_receiveaddress_lsit
				.findViewById(R.id.ll_receiveaddress_default);
		// Only the position is captured; the address code is looked up in addressList when the
		// request runs.
		ll_receiveaddress_default.setOnClickListener(new MSetDefaultClickListener(position));
		// 用户名称
		TextView tv_item_receiveaddr_uname = (TextView) item_receiveaddress_lsit
				.findViewById(R.id.tv_item_receiveaddr_uname);
		// 手机号码
		TextView tv_item_receiveaddr_phonenum = (TextView) item_receiveaddress_lsit
				.findViewById(R.id.tv_item_receiveaddr_phonenum);
		// 地址
		TextView tv_item_receiver_area = (TextView) item_receiveaddress_lsit
				.findViewById(R.id.tv_item_receiver_area);

		// 是否默认地址
		ImageView iv_receiveaddress_isdefault = (ImageView) item_receiveaddress_lsit
				.findViewById(R.id.iv_receiveaddress_isdefault);

		LinearLayout item_left = (LinearLayout) item_receiveaddress_lsit.findViewById(R.id.item_left);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT); // 控制父布局的宽高
		item_left.setLayoutParams(lp1);

		// 选中地址的标记
		ImageView iv_receiveaddress_selected = (ImageView) item_receiveaddress_lsit
				.findViewById(R.id.iv_receiveaddress_selected);

		RelativeLayout item_right = (RelativeLayout) item_receiveaddress_lsit.findViewById(R.id.item_right);
		// Setting these params on every bind replaces the layout file's size, so every right area
		// has exactly mRightWidth.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth,
				LinearLayout.LayoutParams.MATCH_PARENT); // 控制父布局的宽高
		item_right.setLayoutParams(lp2);

		item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRightItemClick(v, position);
				}
			}
		});

		AddressBean addressInfo = addressList.get(position);

		int addressId = addressInfo.getAddressId();
		// 当前地址被选中
		if (addressId == selectAddressId) {
			item_left.setBackgroundColor(Color.BLACK);
			iv_receiveaddress_selected.setVisibility(View.VISIBLE);
		} else {
			item_left.setBackgroundColor(Color.WHITE);
			iv_receiveaddress_selected.setVisibility(View.GONE);
		}

		int defaultReceiveAddress = addressInfo.getDefaultReceiveAddress();
		// Only the value 1 counts as default; any other value shows the unchecked box.
		if (defaultReceiveAddress == 1) {

			iv_receiveaddress_isdefault.setBackgroundResource(R.drawable.my_check_yes);
		} else {
			iv_receiveaddress_isdefault.setBackgroundResource(R.drawable.my_check_no);
		}

		tv_item_receiveaddr_uname.setText(addressInfo.getReceiveName());
		tv_item_receiveaddr_phonenum.setText(addressInfo.getPhoneNumber());
		tv_item_receiver_area.setText("收货地址：" + addressInfo.getArea() + " " + addressInfo.getAddressDetail());
		return item_receiveaddress_lsit;
	}

	/**
	 * Created during adapter construction, so it uses the Looper of the constructing thread. The
	 * list update and notifyDataSetChanged run there, not on the request thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPDATE_DEFAULT_ADDR_SUCCESS:
				CommonUtils.stopDialog();
				String codeStr = (String) msg.obj;
				// Defaults are rebuilt locally from the code carried in msg.obj. For codes A, B, C
				// and a reply for B, the flags become 0, 1, 0.
				for (int i = 0; i < addressList.size(); i++) {
					if (codeStr.equals(addressList.get(i).getAddressCode())) {
						addressList.get(i).setDefaultReceiveAddress(1);
					} else {
						addressList.get(i).setDefaultReceiveAddress(0);
					}
				}
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Implemented by the hosting screen. sendEditReceiveAddr is called on it directly when an edit
	 * area is tapped.
	 */
	public interface ReceiveAddressListListener {

		public void onRightItemClick(View v, int position);

		/**
		 * 添加或者编辑收发地址，参数一为标识，参数二为收发地址
		 */
		public void sendEditReceiveAddr(String tag, AddressBean addressInfo, int position);
	}

	/**
	 * 修改收货地址
	 */
	private class MOnClickListener implements View.OnClickListener {
		private Intent intent;
		private int position;
		private AddressBean addressBean;

		public MOnClickListener(int position, AddressBean addressBean) {
			this.position = position;
			this.addressBean = addressBean;

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_receiveaddress_update:
				// The tag "updateAddr" marks this call as an edit of the captured bean at its
				// position.
				listener.sendEditReceiveAddr("updateAddr", addressBean, position);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 设置收货地址为默认地址
	 */
	private class MSetDefaultClickListener implements View.OnClickListener {
		private int position;

		public MSetDefaultClickListener(int position) {
			this.position = position;

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_receiveaddress_default:
				updateDefaultAddress(position);

				break;
			default:
				break;
			}
		}

	}

	/**
	 * 将指定位置的收货地址设为默认地址
	 * 
	 * @param position
	 */
	private void updateDefaultAddress(final int position) {
		// A result of 0 means no network: only a toast is shown, and no dialog or request is
		// started.
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(context, "无网络", 0);
		} else {
			// This dialog is closed by stopDialog in the reply branches; on success, mHandler
			// closes it.
			CommonUtils.startDialog(context, "请稍后.");
			new Thread() {
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// The body is JSON holding the saved token, or an empty string if none is
						// stored, and the chosen address code. It is sent as a UTF-8 string
						// entity.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("code", addressList.get(position).getAddressCode());
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);


						CommonUtils.loadData(context, HttpRequest.HttpMethod.POST, ServerUrlUtils.addressdefault, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(ResponseInfo<String> info) {
										if (TextUtils.isEmpty(info.result)) {
											return;
										}
										JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
										if (resultJb != null) {
											try {
												// errorNo decides the outcome. Success passes the
												// address code to mHandler, an expired token logs
												// the user out and opens the login dialog, and any
												// other code shows the server's errorMsg.
												if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
													Message msg = mHandler.obtainMessage();
													msg.what = UPDATE_DEFAULT_ADDR_SUCCESS;
													// The message carries the code rather than the
													// position, so the handler can compare it with every
													// entry.
													msg.obj = addressList.get(position).getAddressCode();
													mHandler.sendMessage(msg);
												} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
													CommonUtils.stopDialog();

													CommonUtils.logOut(context);

													CommonUtils.loginDialog(context);
												} else {
													CommonUtils.stopDialog();
													CommonUtils.showToast(context, resultJb
															.getString("errorMsg"), 1);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										} else {
											CommonUtils.stopDialog();
											CommonUtils.showToast(context, "默认地址设置失败，请稍后再试", 1);
										}
									}

									@Override
									public void onFailure(HttpException exception, String message) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(context, "网络无响应，请稍后再试...", 1);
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
