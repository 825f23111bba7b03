/*
 * Runs the first step of a return ("reject") or refund ("refund") application for one order.
 * onCreate reads the order number, list position, action and seller code from the launching
 * intent, then fetches the order details on a background thread. The handler fills the views and
 * builds the reason popup once those details arrive. Commit checks the amount, reason and
 * description, then posts the application; on success the handler opens step 2 for a result.
 * onActivityResult relays step-2 results to the caller and stores gallery images as base64 data
 * URIs for upload.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.custom.AbstractSpinerAdapter;
import com.normevan.www.android.phone.custom.SpinerPopWindow;
import com.normevan.www.android.phone.domain.AddressBean;
import com.normevan.www.android.phone.domain.SalesReturnBean;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款流程的第一步：IOnItemSelectListener处理下拉框的点击监听；
 *
 */
public class SalesReturnApplyStep1Activity extends BaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

	private ImageView iv_returnapply_img;
	private TextView tv_returnapply_title,tv_order_code,tv_order_number, tv_returnapply_payprice,
			tv_salesreturn_addr,tv_returnapply_step1time, tv_returnapply_spinner, tv_return_number;
	private Button bt_salesreturn_commit,bt_reutrn_min,bt_return_add;
	private EditText et_returnapply_amount,et_returnapply_desc;
	private ImageButton ib_returnapply_upload1, ib_returnapply_upload2,
			ib_returnapply_upload3;
	private LinearLayout ll_salesreturn_numdomain, ll_salesreturn_adddomain,
			ll_salesreturn_imgdomain;
	//退货原因下拉框
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Reason labels for the popup, filled by the handler; a label's index plus one becomes the
	 * reason code sent to the server.
	 */
	private List<String> nameList = new ArrayList<String>();
	/**
	 * List position from the launching intent, forwarded to step 2 so the caller can find the
	 * order again.
	 */
	private int position = 0;
	//图片上传结果的索引
	private int returnApplyImgIndex = 1;
	/**
	 * Message code the loader posts once saleReturn is parsed; the other code the handler accepts,
	 * 60002, marks a successful application.
	 */
	private final static int RESPONSE_SUCCESS = 200;
	private String sellerCode = "";
	/**
	 * Quantity as text, copied from tv_return_number at commit and sent only when the action is
	 * not "refund".
	 */
	private String num = "1";
	private String orderSn = "";
	private String action = "";
	/**
	 * Whole-number amount parsed from the input at commit.
	 */
	private int amount = 0;
	/**
	 * Reason code; 0 means nothing picked yet and blocks commit, onItemClick sets it to 1 to 4.
	 */
	private int reson = 0;
	private	String returnApplyDesc = "";
	/**
	 * Image data URIs by slot (0 to 2); org.json put(index) pads with nulls, so filling slot 2
	 * first gives [null, null, uri].
	 */
	private JSONArray avatar = new JSONArray();
	/**
	 * "config" preferences that supply the login token for both requests.
	 */
	private SharedPreferences sp;
	/**
	 * Order details; null until loading succeeds, and commit and the plus button do nothing while
	 * it is null.
	 */
	private SalesReturnBean saleReturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salesreturnapplystep1);
		Intent intent = getIntent();
		// These extras set the request fields and the step-2 extras; action picks the title,
		// hidden sections and sent fields.
		orderSn = intent.getStringExtra("orderSn");
		position = intent.getIntExtra("position", 0);
		action = intent.getStringExtra("action");
		sellerCode = intent.getStringExtra("sellerCode");
		ll_salesreturn_numdomain = (LinearLayout) findViewById(R.id.ll_salesreturn_numdomain);
		ll_salesreturn_adddomain = (LinearLayout) findViewById(R.id.ll_salesreturn_adddomain);
		ll_salesreturn_imgdomain = (LinearLayout) findViewById(R.id.ll_salesreturn_imgdomain);
		// 根据action确定是否让不同细节
		if ("refund".equals(action)) {
			ll_salesreturn_numdomain.setVisibility(View.GONE);
			ll_salesreturn_adddomain.setVisibility(View.GONE);
			ll_salesreturn_imgdomain.setVisibility(View.GONE);
		}
		// init must run before loadServerData because the loader thread reads sp, which init
		// assigns, and the handler writes to views init finds.
		initTitle();
		init();
		loadServerData();
	}

	//初始化Title
	private void initTitle() {
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		// Any other action keeps the title text from the layout.
		if ("reject".equals(action)) {
			tv_title_text.setText("退货申请");
		} else if ("refund".equals(action)) {
			tv_title_text.setText("退款申请");
		}
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		
	}

	private void init() {
		sp = CommonUtils.getSP(this, "config");
		iv_returnapply_img = (ImageView) findViewById(R.id.iv_returnapply_img);
		tv_returnapply_title = (TextView) findViewById(R.id.tv_returnapply_title);
		tv_order_code = (TextView) findViewById(R.id.tv_order_code);
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		tv_returnapply_payprice = (TextView) findViewById(R.id.tv_returnapply_payprice);
		tv_salesreturn_addr = (TextView) findViewById(R.id.tv_salesreturn_addr);
		tv_returnapply_spinner = (TextView) findViewById(R.id.tv_returnapply_spinner);
		// The text view acts as the dropdown trigger; taps are ignored until the reason popup
		// exists.
		tv_returnapply_spinner.setOnClickListener(this);
		bt_salesreturn_commit = (Button) findViewById(R.id.bt_salesreturn_commit);
		bt_salesreturn_commit.setOnClickListener(this);
		
		et_returnapply_amount = (EditText) findViewById(R.id.et_returnapply_amount);
		et_returnapply_desc = (EditText) findViewById(R.id.et_returnapply_desc);
		
		// 上传的图片
		ib_returnapply_upload1 = (ImageButton) findViewById(R.id.ib_returnapply_upload1);
		ib_returnapply_upload2 = (ImageButton) findViewById(R.id.ib_returnapply_upload2);
		ib_returnapply_upload3 = (ImageButton) findViewById(R.id.ib_returnapply_upload3);
		ib_returnapply_upload1.setOnClickListener(this);
		ib_returnapply_upload2.setOnClickListener(this);
		ib_returnapply_upload3.setOnClickListener(this);
		//退货的减号加号
		bt_reutrn_min = (Button) findViewById(R.id.bt_reutrn_min);
		bt_reutrn_min.setOnClickListener(this);
		tv_return_number = (TextView) findViewById(R.id.tv_return_number);
		bt_return_add = (Button) findViewById(R.id.bt_return_add);
		bt_return_add.setOnClickListener(this);
	}
	
	/**
	 * 获得选择结果
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The resultCode switch runs before the requestCode switch, so a step-2 result finishes
		// this screen first.
		super.onActivityResult(requestCode, resultCode, data);
		//退货退款录入成功后，返回到订单界面；
		switch (resultCode) {
		// Step 2 ended with 60002: the step2 flag and position go back to the caller, then this
		// screen closes.
		case 60002:
			Intent intent = new Intent(this, OrderActivity.class);
			intent.putExtra("step2", data.getBooleanExtra("step2", false));
			intent.putExtra("position", data.getIntExtra("position", 0));
			setResult(60002, intent);
			this.finish();
			break;
		case 70001:
			// Result 70001 is relayed with its data unchanged.
			setResult(70001, data);
			this.finish();
			break;
		}
		//加载手机的图片
		switch (requestCode) {
		// 10600 is the request code of the gallery pick in selectReturnApplyImg; null data, as
		// when picking is cancelled, changes nothing.
		case 10600:
			if (null != data) {
				//传回来的是一个Uri
				Uri selectedImage = data.getData();
				// The MediaStore DATA column holds the picked image's file path.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				//查询获得选择的图片
				Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				String picturePath = null;
				try {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (columnIndex >= 0) {
							picturePath = cursor.getString(columnIndex);
						}
					}
				} finally {
					// The finally block closes the cursor even if reading a row throws.
					cursor.close();
				}
				// No row, or no DATA column, leaves the path null and the current slot unchanged.
				if (picturePath == null) {
					break;
				}
				Bitmap btm2 = CommonUtils.scaleBitmap2Size(CommonUtils.getScaleImage(this, picturePath), 2000);
				//更加图片的数目，将数据封装字符串上传
				switch (returnApplyImgIndex) {
				case 1:
					ib_returnapply_upload1.setImageBitmap(btm2);
					try { avatar.put(0, "data:image/" + picturePath.substring(picturePath.lastIndexOf(".") + 1, picturePath.length()) + ";base64," + CommonUtils.bitmapToBase64(btm2)); } catch (JSONException e) { e.printStackTrace(); }
					
					// Showing the next button lets images be added one slot after another.
					ib_returnapply_upload2.setVisibility(View.VISIBLE);
					break;
				case 2:
					ib_returnapply_upload2.setImageBitmap(btm2);
					try { avatar.put(1, "data:image/" + picturePath.substring(picturePath.lastIndexOf(".") + 1, picturePath.length()) + ";base64," + CommonUtils.bitmapToBase64(btm2)); } catch (JSONException e) { e.printStackTrace(); }
					ib_returnapply_upload3.setVisibility(View.VISIBLE);
					break;
				case 3:
					ib_returnapply_upload3.setImageBitmap(btm2);
					try { avatar.put(2, "data:image/" + picturePath.substring(picturePath.lastIndexOf(".") + 1, picturePath.length()) + ";base64," + CommonUtils.bitmapToBase64(btm2)); } catch (JSONException e) { e.printStackTrace(); }
					// The third slot reveals no further button, so three images is the limit.
					break;
				}
			}
		}
	}
	
	/* 初始化数据的Handler */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A Handler built with no arguments is bound to the looper of the thread that creates
			// the activity, the main thread, so views are updated here.
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				//取消dialog
				CommonUtils.stopDialog();
				// Fills the order summary from the parsed details that the loader stored before
				// posting this message.
				imageLoader.displayImage(saleReturn.getThumb(), iv_returnapply_img);
				tv_returnapply_title.setText(saleReturn.getTitle());
				tv_order_code.setText("订单编号："+saleReturn.getOrderSn());
				tv_order_number.setText("数量："+saleReturn.getNum());
				tv_returnapply_payprice.setText(saleReturn.getOrderAmount());
				// With no address the text falls back to "联系卖家".
				if (saleReturn.getAddress() != null) {
					AddressBean address = saleReturn.getAddress();
					tv_salesreturn_addr.setText("姓名："+address.getReceiveName()+" 电话："+address.getPhoneNumber()+" 地址："+address.getArea());
				} else {
					tv_salesreturn_addr.setText("联系卖家");
				}
				//退货的理由
				nameList.add("商品破损/污渍等");
				nameList.add("质量问题");
				nameList.add("外观/参数与描述不符");
				nameList.add("其他"); 
				// The popup is built only here, so showSpinWindow does nothing before the details
				// load.
				mSpinerPopWindow = new SpinerPopWindow(SalesReturnApplyStep1Activity.this);
				mSpinerPopWindow.refreshData(nameList, 0);
				mSpinerPopWindow.setItemListener(SalesReturnApplyStep1Activity.this);
				break;
			case 60002:
				//取消dialog
				CommonUtils.stopDialog();
				// The apply request succeeded: step 2 opens for a result with request code 60002,
				// and its answer comes back in onActivityResult.
				Intent intent = new Intent(SalesReturnApplyStep1Activity.this, SalesReturnApplyStep2Activity.class);
				intent.putExtra("orderSn", orderSn);
				intent.putExtra("position", position);
				intent.putExtra("sellerCode", sellerCode);
				startActivityForResult(intent, 60002);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Back closes the screen with the right-slide animation.
		case R.id.iv_title_left:
			this.finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.bt_salesreturn_commit:
			// 将数据发送到服务器，如果返回成功，那么就跳转到一下界面:或者显示退款
			String strAmount = et_returnapply_amount.getText().toString().trim();
			if (TextUtils.isEmpty(strAmount)) {
				CommonUtils.showToast(this, "请输入退款金额.", 1);
				break;
			} else {
				if (saleReturn == null) {
					break;
				}
				amount = Integer.parseInt(strAmount);
				// The limit is the whole-number part of the paid amount, so this relies on the
				// amount string containing a '.'; for "128.50" the limit is 128, so 128 passes and
				// 129 is rejected.
				if (amount > Integer.parseInt(saleReturn.getOrderAmount().substring(0, saleReturn.getOrderAmount().indexOf(".")))) {
					CommonUtils.showToast(this, "退款金额不能大于您的支付金额.", 1);
					break;
				}
			}
			if (reson == 0) {
				CommonUtils.showToast(this, "请选择退款原因", 1);
				break;
			}
			// A description is required for both actions.
			returnApplyDesc = et_returnapply_desc.getText().toString();
			if (TextUtils.isEmpty(returnApplyDesc)){
				CommonUtils.showToast(this, "请填写退货原因", 1);
				break;
			}
			// Quantity comes from the counter text, which only the minus and plus buttons change.
			num = tv_return_number.getText().toString();
			sendServerReturnApply();
			break;
		case R.id.bt_reutrn_min:
			// Counting down stops at 1: "3" becomes "2", while "1" stays "1".
			int tempMinNum = Integer.parseInt(tv_return_number.getText().toString());
			if (tempMinNum != 1) {
				tempMinNum = tempMinNum - 1;
				tv_return_number.setText(tempMinNum+"");
			}
			break;
		case R.id.bt_return_add:
			// The ceiling comes from saleReturn, so the plus button is ignored until the details
			// load.
			if (saleReturn == null) {
				break;
			}
			int tempAddNum = Integer.parseInt(tv_return_number.getText().toString());
			// Counting up stops at the ordered quantity: with 2 ordered, 1 goes to 2 and then
			// stays.
			if (tempAddNum != saleReturn.getNum()) {
				tempAddNum = tempAddNum + 1;
				tv_return_number.setText(tempAddNum+"");
			}
			break;

		case R.id.tv_returnapply_spinner:
			showSpinWindow();
			break;
		case R.id.ib_returnapply_upload1:
			// The slot is recorded before the picker opens so onActivityResult knows where the
			// image goes.
			returnApplyImgIndex = 1;
			selectReturnApplyImg();
			break;
		case R.id.ib_returnapply_upload2:
			returnApplyImgIndex = 2;
			selectReturnApplyImg();
			break;
		case R.id.ib_returnapply_upload3:
			returnApplyImgIndex = 3;
			selectReturnApplyImg();
			break;

		default:
			break;
		}
	}
	
	//退货申请选择图片
	private void selectReturnApplyImg() {
		// Opens the gallery of external images; the choice returns to onActivityResult with
		// request 10600.
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 10600);
	}

	/**
	 * Posts the application from a new thread while a progress dialog shows. Success hands off to
	 * the handler, which stops the dialog. An expired token logs out and shows the login dialog;
	 * other error numbers show the server's errorMsg. An unparseable reply or a network failure
	 * shows a retry toast.
	 */
	public void sendServerReturnApply() {
		// A value of 0 from isNetworkAvailable is treated as no connection, so nothing is sent.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.startDialog(this, "请稍后.");
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						// The token defaults to an empty string when none is saved.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("order_sn", orderSn);
						jsonParams.put("act", action);
						jsonParams.put("amount", amount);
						jsonParams.put("reson", reson);
						jsonParams.put("contents", returnApplyDesc);
						// Refunds send no quantity or images, matching the sections onCreate
						// hides.
						if (!"refund".equals(action)) {
							jsonParams.put("num", num);
							jsonParams.put("images", avatar);
						}
						// The JSON travels as a UTF-8 request body, not as form fields.
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(SalesReturnApplyStep1Activity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.orderapply, params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									//获得json
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											int errno = resultJb.getInt("errorNo");
											if (errno == ServerUrlUtils.ERRNO_SUCCESS) {
												mHandler.sendEmptyMessage(60002);
											} else if (errno == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
												CommonUtils.stopDialog();
												CommonUtils.logOut(SalesReturnApplyStep1Activity.this);
												CommonUtils.loginDialog(SalesReturnApplyStep1Activity.this);
											} else {
												// 取消dialog
												CommonUtils.stopDialog();
												CommonUtils.showToast(SalesReturnApplyStep1Activity.this, resultJb.getString("errorMsg"), 1);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										CommonUtils.stopDialog();
										CommonUtils.showToast(SalesReturnApplyStep1Activity.this, "退货操作失败，请稍后再试", 1);
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(SalesReturnApplyStep1Activity.this, "网络无响应，请稍后再试...", 1);
							}
						});
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			}.start();
		}
	}

	/**
	 * 加载从网络上面获取到的数据
	 * 	loadServerData
	 */
	private void loadServerData() {
		// Fetches this order's details from the orderrefund endpoint, sending the token and order
		// number.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			//取消dialog
			CommonUtils.stopDialog();
		} else {
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("order_sn", orderSn);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(SalesReturnApplyStep1Activity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.orderrefund, params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (!TextUtils.isEmpty(info.result)) {
									//获得json
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
									if (resultJb != null) {
										try {
											int errno = resultJb.getInt("errorNo");
											if (errno == ServerUrlUtils.ERRNO_SUCCESS) {
												//获得订单的信息
												saleReturn = ResponseParser.responseParse2SalesReturn(SalesReturnApplyStep1Activity.this, resultJb);
												mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
											} else {
												// 取消dialog
												CommonUtils.stopDialog();
												// A server error leaves saleReturn null, so the
												// popup, the plus button and commit stay inactive.
												CommonUtils.showToast(SalesReturnApplyStep1Activity.this, resultJb.getString("errorMsg"), 1);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								CommonUtils.stopDialog();
								CommonUtils.showToast(SalesReturnApplyStep1Activity.this, "网络无响应，请稍后再试.", 1);
							}
						});
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			}.start();
		}
	}
	
	/**
	 * 退货下拉框选择
	 * 	showSpinWindow
	 */
	private void showSpinWindow() {
		// Taps before the details load are ignored because the popup has not been built yet.
		if (mSpinerPopWindow == null) {
			return;
		}
		// The popup takes the trigger's width and opens just below it.
		mSpinerPopWindow.setWidth(tv_returnapply_spinner.getWidth());
		mSpinerPopWindow.showAsDropDown(tv_returnapply_spinner);
	}
	
	/**
	 * 设置选择的字体
	 *	setHero
	 *[param: int]
	 */
	private void setHero(int pos) {
		// Shows the chosen label in the trigger text view.
		if (pos >= 0 && pos <= nameList.size()) {
			String value = nameList.get(pos);
			tv_returnapply_spinner.setText(value);
		}
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
		// Codes start at 1 so that 0 keeps meaning "no reason chosen" for the commit check.
		reson = pos + 1;
	}

}
