/*
 * Collects a receiver's name, phone, optional zip code, province/city/county and street detail.
 * saveAddress validates them and POSTs them as JSON to the add or edit endpoint. Edit mode is
 * chosen only when the launching intent carries action "updateAddr"; its parcelable AddressBean
 * then pre-fills the form and its address code is sent with the request. The three region strings
 * are shared by the cascading picker in showAreaDialog, the save check and the request body. The
 * picker reads the maps that initProvinceDatas fills in onCreate. On a successful save a result
 * intent goes back to the caller and the screen closes.
 */
package com.normevan.www.android.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.domain.AddressBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DataVerificationUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 添加/编辑收货地址。添加成功返回结果码10320，编辑成功返回10310并带回position和checkAddr
 */
public class AddReceiveAddressActivity extends BaseCityActivity implements View.OnClickListener {

	private EditText et_addreceiveaddress_name, et_addreceiveaddress_phone, et_addreceiveaddress_zipcode, et_addreceiveaddress_detail;
	private TextView tv_addreceiveaddress_area;
	private CheckBox cb_addreceiveaddress_default;
	/**
	 * Holds the "config" preferences whose "token" entry is sent with every save; an absent token
	 * sends an empty string.
	 */
	private SharedPreferences sp;
	// 编辑时传入的地址及其在列表中的位置
	private AddressBean addressInfo;
	/**
	 * Index of the edited address in the caller's list, returned unchanged as "position" with the
	 * edit result; stays 0 when adding.
	 */
	private int position = 0;
	/**
	 * Region parts chosen in the picker or copied from the edited address; saveAddress treats an
	 * empty county as no region chosen.
	 */
	private String provinces = "", cities = "", county = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addreceiveraddress);
		sp = CommonUtils.getSP(this, "config");
		// Must run before the region row can be tapped, since showAreaDialog reads mProvinceDatas
		// and the two maps this call fills.
		initProvinceDatas();
		Intent intent = getIntent();
		// Any other or missing action leaves addressInfo null, and every later branch treats null
		// as add mode.
		if ("updateAddr".equals(intent.getStringExtra("action"))) {
			addressInfo = intent.getParcelableExtra("addressInfo");
			position = intent.getIntExtra("position", 0);
		}
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText(addressInfo == null ? "新增收货地址" : "编辑收货地址");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		et_addreceiveaddress_name = (EditText) findViewById(R.id.et_addreceiveaddress_name);
		et_addreceiveaddress_phone = (EditText) findViewById(R.id.et_addreceiveaddress_phone);
		et_addreceiveaddress_zipcode = (EditText) findViewById(R.id.et_addreceiveaddress_zipcode);
		et_addreceiveaddress_detail = (EditText) findViewById(R.id.et_addreceiveaddress_detail);
		tv_addreceiveaddress_area = (TextView) findViewById(R.id.tv_addreceiveaddress_area);
		cb_addreceiveaddress_default = (CheckBox) findViewById(R.id.cb_addreceiveaddress_default);
		findViewById(R.id.ll_addreceiveaddress_citycascade).setOnClickListener(this);
		findViewById(R.id.bt_addreceiveaddress_save).setOnClickListener(this);
		if (addressInfo != null) {
			et_addreceiveaddress_name.setText(addressInfo.getReceiveName());
			et_addreceiveaddress_phone.setText(addressInfo.getPhoneNumber());
			// A zip of 0 means none was given (saveAddress sends 0 for an empty field), so the
			// field stays blank instead of showing "0".
			if (addressInfo.getPostNumber() != 0) {
				et_addreceiveaddress_zipcode.setText(addressInfo.getPostNumber() + "");
			}
			et_addreceiveaddress_detail.setText(addressInfo.getAddressDetail());
			provinces = addressInfo.getProvinces();
			cities = addressInfo.getCities();
			county = addressInfo.getCounty();
			tv_addreceiveaddress_area.setText(addressInfo.getArea());
			// The bean stores the default flag as 1 or 0, the same values saveAddress sends as
			// isdefault.
			cb_addreceiveaddress_default.setChecked(addressInfo.getDefaultReceiveAddress() == 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.ll_addreceiveaddress_citycascade:
			// Starts the cascade at level 0 with the province list; each choice opens the next
			// level's dialog.
			showAreaDialog(mProvinceDatas, 0);
			break;
		case R.id.bt_addreceiveaddress_save:
			saveAddress();
			break;
		default:
			break;
		}
	}

	/**
	 * 依次选择省、市、区
	 */
	private void showAreaDialog(final String[] items, final int level) {
		// Level 0 picks a province and opens its cities, level 1 picks a city and opens its
		// districts, and level 2 picks the county and writes the area label. For example, choosing
		// A, then B, then C sets the label to "A B C". Dismissing a dialog midway stops the
		// cascade without touching the label.
		new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (level == 0) {
					provinces = items[which];
					// Clearing the county on a new province makes saveAddress reject the form
					// until all three levels are finished, so a new province is never saved with
					// an old county.
					county = "";
					showAreaDialog(mCitisDatasMap.get(provinces), 1);
				} else if (level == 1) {
					cities = items[which];
					// Districts are looked up by city name alone, the key mDistrictDatasMap uses.
					showAreaDialog(mDistrictDatasMap.get(cities), 2);
				} else {
					county = items[which];
					// Only this last step changes the visible area, and that text is what
					// saveAddress sends as "area".
					tv_addreceiveaddress_area.setText(provinces + " " + cities + " " + county);
				}
			}
		}).show();
	}

	/**
	 * 提交收货地址到服务器
	 */
	private void saveAddress() {
		final String name = et_addreceiveaddress_name.getText().toString().trim();
		final String phone = et_addreceiveaddress_phone.getText().toString().trim();
		final String zipcode = et_addreceiveaddress_zipcode.getText().toString().trim();
		// An empty zip field becomes 0, the same value onCreate treats as no zip.
		final int zip = TextUtils.isEmpty(zipcode) ? 0 : Integer.parseInt(zipcode);
		final String detail = et_addreceiveaddress_detail.getText().toString().trim();
		final String area = tv_addreceiveaddress_area.getText().toString();
		final int isDefault = cb_addreceiveaddress_default.isChecked() ? 1 : 0;
		// Checks run in order and only the first failing one is reported: name, phone format,
		// region, detail, then network. Nothing is sent until all of them pass.
		if (TextUtils.isEmpty(name)) {
			CommonUtils.showToast(this, "请填写收货人姓名.", Toast.LENGTH_SHORT);
		} else if (!DataVerificationUtils.checkRegisterPhone(phone)) {
			CommonUtils.showToast(this, "请填写正确的手机号码.", Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(county)) {
			CommonUtils.showToast(this, "请选择所在地区.", Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(detail)) {
			CommonUtils.showToast(this, "请填写详细地址.", Toast.LENGTH_SHORT);
		} else if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		} else {
			// The progress dialog is closed again in both onSuccess and onFailure.
			CommonUtils.startDialog(this, "请稍后.");
			try {
				JSONObject jsonParams = new JSONObject();
				jsonParams.put("token", sp.getString("token", ""));
				// The address code tells the edit endpoint which record to change; add requests
				// omit it.
				if (addressInfo != null) {
					jsonParams.put("code", addressInfo.getAddressCode());
				}
				jsonParams.put("contacts", name);
				jsonParams.put("phone", phone);
				jsonParams.put("zipcode", zip);
				jsonParams.put("provinces", provinces);
				jsonParams.put("cities", cities);
				jsonParams.put("county", county);
				jsonParams.put("area", area);
				jsonParams.put("address", detail);
				jsonParams.put("isdefault", isDefault);
				RequestParams params = new RequestParams();
				params.setBodyEntity(new StringEntity(jsonParams.toString(), "UTF-8"));
				// A null addressInfo selects the add URL, otherwise the edit URL; one callback
				// handles both replies.
				CommonUtils.loadData(this, HttpRequest.HttpMethod.POST, addressInfo == null ? ServerUrlUtils.addressadd : ServerUrlUtils.addressedit, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						CommonUtils.stopDialog();
						JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
						try {
							// A null parse result counts as a failed save and keeps the form open
							// for another try.
							if (resultJb == null) {
								CommonUtils.showToast(AddReceiveAddressActivity.this, "收货地址保存失败，请稍后再试", Toast.LENGTH_LONG);
							} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
								Intent intent = new Intent();
								// Add mode returns result code 10320 with no extras.
								if (addressInfo == null) {
									setResult(10320, intent);
								} else {
									// In edit mode the passed-in bean gets exactly the values that
									// were sent, so the caller receives the saved state as
									// "checkAddr" under result code 10310 without a new request.
									addressInfo.setReceiveName(name);
									addressInfo.setPhoneNumber(phone);
									addressInfo.setPostNumber(zip);
									addressInfo.setProvinces(provinces);
									addressInfo.setCities(cities);
									addressInfo.setCounty(county);
									addressInfo.setArea(area);
									addressInfo.setAddressDetail(detail);
									addressInfo.setDefaultReceiveAddress(isDefault);
									intent.putExtra("position", position);
									intent.putExtra("checkAddr", addressInfo);
									setResult(10310, intent);
								}
								finish();
								overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
							} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
								//token 失效
								CommonUtils.logOut(AddReceiveAddressActivity.this);
								// After the login state is cleared the login prompt appears, and
								// the form stays open with its input.
								CommonUtils.loginDialog(AddReceiveAddressActivity.this);
							} else {
								// Any other errorNo shows the server's errorMsg; if that key is
								// missing, the catch below takes the exception and no toast
								// appears.
								CommonUtils.showToast(AddReceiveAddressActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						CommonUtils.stopDialog();
						// A transport failure keeps the screen open, so save can be pressed again.
						CommonUtils.showToast(AddReceiveAddressActivity.this, "网络无响应，请稍后再试...", Toast.LENGTH_LONG);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
