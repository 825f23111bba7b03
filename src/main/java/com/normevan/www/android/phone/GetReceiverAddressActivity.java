/*
 * Fetches the region list from the server and writes its level-3 entries to a timestamped XML file
 * in the external storage root. getServerAddress builds a JSON body (the token from the "config"
 * preferences plus act "regionList") on a background thread and posts it through
 * CommonUtils.loadData. On success the callback parses the reply into the serverAddress field and
 * sends RESPONSE_SUCCESS to mHandler. The handler then closes the progress dialog and calls
 * createADXML. serverAddress is the state shared between the callback and the handler, so it must
 * be assigned before the message is sent. No layout is set; the activity only performs this
 * fetch-and-write.
 */
package com.normevan.www.android.phone;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;
import android.widget.Toast;

import com.normevan.www.android.phone.domain.ServerAddressBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * 收货地址XML文件生成类
 */
public class GetReceiverAddressActivity extends BaseActivity {
	/** 正确 */
	private static final int RESPONSE_SUCCESS = 3;
	/** 服务器地址 */
	private List<ServerAddressBean> serverAddress;
	/**
	 * Holds the "config" preferences, opened in init before getServerAddress reads the token from
	 * them.
	 */
	private SharedPreferences sp;

	/**
	 * 主线程消息处理
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:// 请求服务器地址成功
				CommonUtils.stopDialog();
				// The directory string ends in "/" because createADXML joins the directory and the
				// file name without a separator.
				createADXML(serverAddress, Environment.getExternalStorageDirectory().toString() + "/");
				break;
			}
		}
	};

	/**
	 * 生成XML文件
	 * 
	 * @param data
	 * @param localDir
	 * @return 是否生成成功
	 */
	public boolean createADXML(List<ServerAddressBean> data, String localDir) {
		boolean bFlag = false;
		// "hh" is the 12-hour field, so two runs twelve hours apart on the same day can produce
		// the same name; the exists branch below then deletes the earlier file.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		String strTmpName = sDateFormat.format(new Date()) + ".xml";
		File newXmlFile = new File(localDir + strTmpName);
		try {
			// If an old file with this name cannot be deleted, bFlag stays false and nothing is
			// written.
			if (newXmlFile.exists()) {
				bFlag = newXmlFile.delete();
			} else {
				bFlag = true;
			}
			if (bFlag) {
				if (newXmlFile.createNewFile()) {
					FileOutputStream fileos = new FileOutputStream(newXmlFile);
					XmlSerializer serializer = Xml.newSerializer();
					serializer.setOutput(fileos, "UTF-8");
					serializer.startDocument("UTF-8", null);
					// Root start tag
					serializer.startTag(null, "root");
					// A null list throws here; the catch below turns that into a false return.
					for (ServerAddressBean ad : data) {
						// Only entries with level 3 become district elements; every other level is
						// skipped, so the file can hold an empty root.
						switch (ad.getLevel()) {
						case 3:// 3级
							serializer.startTag(null, "district");
							// Numeric fields are written as their decimal text by concatenating
							// them with an empty string.
							serializer.attribute(null, "id", ad.getId() + "");
							serializer.attribute(null, "upid", ad.getUpid() + "");
							serializer.attribute(null, "name", ad.getName());
							serializer.attribute(null, "level", ad.getLevel() + "");
							serializer.endTag(null, "district");
							break;
						default:
							break;
						}
					}
					// Root end tag
					serializer.endTag(null, "root");
					serializer.endDocument();
					serializer.flush();
					// The stream is closed only on the success path; if serializing throws, the
					// catch below leaves it open and returns false.
					fileos.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			bFlag = false;
		}
		return bFlag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		sp = CommonUtils.getSP(this, "config");
		getServerAddress();
	}

	/**
	 * 获取地区列表
	 */
	private void getServerAddress() {
		// A result of 0 means no network: the user only gets a toast, and no dialog or thread is
		// started.
		if (CommonUtils.isNetworkAvailable(GetReceiverAddressActivity.this) == 0) {
			CommonUtils.showToast(GetReceiverAddressActivity.this, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(GetReceiverAddressActivity.this, "请稍后.");
			// The request is built and handed to loadData off the main thread; results come back
			// through the callback below.
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// A missing token is sent as an empty string rather than being left out.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("act", "regionList");
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(GetReceiverAddressActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.address, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											// This reply is checked under the key "errNo".
											if (resultJb.getInt("errNo") == ServerUrlUtils.ERRNO_SUCCESS) {
												// 成功，解析数据
												serverAddress = ResponseParser.responseParse2ServerAddr(GetReceiverAddressActivity.this, resultJb);
												mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
											} else if (resultJb.getInt("errNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
												CommonUtils.stopDialog();
												CommonUtils.logOut(GetReceiverAddressActivity.this);
												CommonUtils.loginDialog(GetReceiverAddressActivity.this);
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(GetReceiverAddressActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										CommonUtils.stopDialog();
										CommonUtils.showToast(GetReceiverAddressActivity.this, "商品获取失败，请稍后再试", Toast.LENGTH_LONG);
									}
								}
							}

							@Override
							public void onFailure(HttpException exception, String message) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(GetReceiverAddressActivity.this, "网络无响应，请稍后再试...", Toast.LENGTH_LONG);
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
