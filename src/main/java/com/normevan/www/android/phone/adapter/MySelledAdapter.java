/*
 * Binds a list of sold-order records to list rows, showing type, order number, thumbnail, title,
 * amount, status and time, and turns each record's operation list into up to four buttons. Clicks
 * go through MOnClickListener, which checks the operation's act string and then opens a shipping,
 * return-handling or order-detail screen, shows a code-entry dialog, asks for delete confirmation,
 * or posts the act directly. Network posts run in sendGoods2Server or inputCode2Server. A success
 * response goes through mHandler, which closes the progress and code dialogs and makes the hosting
 * MySelledActivity reload from page 1. The context passed in must be a MySelledActivity, since it
 * is cast to both BaseActivity and MySelledActivity.
 */
package com.normevan.www.android.phone.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.HandleSalesReturnActivity;
import com.normevan.www.android.phone.MySelledActivity;
import com.normevan.www.android.phone.OrderDetailPayInfoActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.SendGoodsExpressActivity;
import com.normevan.www.android.phone.domain.SelledBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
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
 * 我卖出的
 * 
 */
public class MySelledAdapter extends BaseAdapter {
	/**
	 * Message code both request methods post to mHandler when the server's errorNo equals
	 * ServerUrlUtils.ERRNO_SUCCESS.
	 */
	private static final int HANDLE_SUCCESS = 200;
	
	private Context context;
	/**
	 * Held by reference, so getCount and getView read whatever the owning activity has put into
	 * this list at the time they run.
	 */
	private List<SelledBean> selledList;
	/**
	 * The same context object is cast twice: mActivity supplies imageLoader, and mySelledActivity
	 * starts screens and reloads the data.
	 */
	private BaseActivity mActivity;
	private MySelledActivity mySelledActivity;
	/**
	 * The "token" entry of this preferences file is sent with every request, or an empty string if
	 * the entry is missing.
	 */
	private SharedPreferences sp;
	/**
	 * The code-entry dialog opened by the last "validate" click, kept so mHandler can dismiss it
	 * after the server accepts the code; only the most recent dialog is tracked.
	 */
	private Dialog codeDialog;

	public MySelledAdapter(Context context, List<SelledBean> selledList) {
		this.context = context;
		this.mActivity = (BaseActivity) context;
		this.selledList = selledList;
		this.mySelledActivity = (MySelledActivity) context;
		this.sp = CommonUtils.getSP(context, "config");
	}

	@Override
	public int getCount() {
		// Row count follows the list size directly, so selledList must not be null.
		return selledList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position; rows are read by position
		// from selledList instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// A recycled row keeps the buttons of the record it last showed, so all four are hidden
		// before rebinding; without this, a record with fewer operations would show leftover
		// buttons.
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
			holder.bt_sell_leftmax.setVisibility(View.GONE);
			holder.bt_sell_first.setVisibility(View.GONE);
			holder.bt_sell_left.setVisibility(View.GONE);
			holder.bt_sell_right.setVisibility(View.GONE);
		} else {
			// First use of a row: inflate it and cache the view lookups in a ViewHolder stored as
			// the tag, so recycled rows skip findViewById.
			view = View.inflate(context, R.layout.item_myselled, null);
			holder = new ViewHolder();
			holder.rl_domain = (RelativeLayout) view.findViewById(R.id.rl_domain);
			holder.tv_sell_type = (TextView) view.findViewById(R.id.tv_sell_type);
			holder.tv_sell_code = (TextView) view.findViewById(R.id.tv_sell_code);
			
			holder.iv_sell_imgdesc = (ImageView) view.findViewById(R.id.iv_sell_imgdesc);
			holder.tv_sell_title = (TextView) view.findViewById(R.id.tv_sell_title);
			holder.tv_sell_goodsamount = (TextView) view.findViewById(R.id.tv_sell_goodsamount);
			holder.tv_sell_compositestatus = (TextView) view.findViewById(R.id.tv_sell_compositestatus);
			holder.tv_sell_addtime = (TextView) view.findViewById(R.id.tv_sell_addtime);
			holder.bt_sell_leftmax = (Button) view.findViewById(R.id.bt_sell_leftmax);
			holder.bt_sell_first = (Button) view.findViewById(R.id.bt_sell_first);
			holder.bt_sell_left = (Button) view.findViewById(R.id.bt_sell_left);
			holder.bt_sell_right = (Button) view.findViewById(R.id.bt_sell_right);
			view.setTag(holder);
		}
		SelledBean selled = selledList.get(position);
		// The whole row opens order detail; the empty action is never read on that path, because
		// onClick switches on the view id first.
		holder.rl_domain.setOnClickListener(new MOnClickListener("", selled, position));
		// Only product_type 0 to 3 sets a label; any other value leaves tv_sell_type with the
		// layout's text or the text from the row's previous record.
		switch (selled.getProduct_type()) {
		case 0:
			holder.tv_sell_type.setText("拍卖");
			break;
		case 1:
			holder.tv_sell_type.setText("直售");
			break;
		case 2:
			holder.tv_sell_type.setText("议价");
			break;
		case 3:
			holder.tv_sell_type.setText("急售");
			break;
		}
		mActivity.imageLoader.displayImage(selled.getThumb(), holder.iv_sell_imgdesc);
		holder.tv_sell_code.setText(selled.getOrder_sn());
		holder.tv_sell_title.setText(selled.getTitle());
		holder.tv_sell_goodsamount.setText("￥"+selled.getOrder_amount());
		holder.tv_sell_compositestatus.setText(selled.getComposite_status_text());
		holder.tv_sell_addtime.setText(DateTimeUtils.getStrTime(selled.getAdd_time()));
		// Operations fill buttons from the right: index 0 goes to bt_sell_right, 1 to
		// bt_sell_left, 2 to bt_sell_first, and 3 or higher to bt_sell_leftmax. For example, five
		// operations set bt_sell_leftmax twice, so only the fifth operation's name and listener
		// remain. A null list leaves all four buttons hidden.
		List<SelledBean.SellOperateList> olList = selled.getOpreateList();
		if (olList != null) {
			for (int i = 0; i < olList.size(); i++) {
				if (i == 0) {
					SelledBean.SellOperateList operateList = olList.get(i);
					holder.bt_sell_right.setVisibility(View.VISIBLE);
					holder.bt_sell_right.setText(operateList.getName());
					holder.bt_sell_right.setOnClickListener(new MOnClickListener(operateList.getAct(), selled, position));
					System.out.println(operateList.getAct()+"-----"+operateList.getName());
				}else if(i == 1){
					SelledBean.SellOperateList operateList = olList.get(i);
					holder.bt_sell_left.setVisibility(View.VISIBLE);
					holder.bt_sell_left.setText(operateList.getName());
					holder.bt_sell_left.setOnClickListener(new MOnClickListener(operateList.getAct(), selled, position));
					System.out.println(operateList.getAct()+"-----"+operateList.getName());
				}else if(i == 2){
					SelledBean.SellOperateList operateList = olList.get(i);
					holder.bt_sell_first.setVisibility(View.VISIBLE);
					holder.bt_sell_first.setText(operateList.getName());
					holder.bt_sell_first.setOnClickListener(new MOnClickListener(operateList.getAct(), selled, position));
					System.out.println(operateList.getAct()+"-----"+operateList.getName());
				}else{
					SelledBean.SellOperateList operateList = olList.get(i);
					holder.bt_sell_leftmax.setVisibility(View.VISIBLE);
					holder.bt_sell_leftmax.setText(operateList.getName());
					holder.bt_sell_leftmax.setOnClickListener(new MOnClickListener(operateList.getAct(), selled, position));
					System.out.println(operateList.getAct()+"-----"+operateList.getName());
				}
			}
			return view;
		}
		return view;
	}

	private class ViewHolder {
		RelativeLayout rl_domain; 
		TextView tv_sell_type; // 类型
		TextView tv_sell_code; // 订单编号
		ImageView iv_sell_imgdesc; // 图片
		TextView tv_sell_title; // 标题
		TextView tv_sell_goodsamount; // 价格
		TextView tv_sell_compositestatus; // 交易状态
		TextView tv_sell_addtime; // 创建时间
		Button bt_sell_leftmax;
		Button bt_sell_first;
		Button bt_sell_left;
		Button bt_sell_right;
	}

	/**
	 * Captures the act string, record and row position at bind time; getView creates one instance
	 * for each clickable view.
	 */
	private class MOnClickListener implements View.OnClickListener {
		private String action;
		private SelledBean selled;
		private int position;
		
		public MOnClickListener(String act, SelledBean selled,int position) {
			this.action = act;
			this.selled = selled;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The row area opens order detail. Any of the four buttons is then handled by its
			// action string, so the same act does the same thing whichever button holds it.
			switch (v.getId()) {
			case R.id.rl_domain:						// 点击item
				Intent jumpIntent = new Intent(context, OrderDetailPayInfoActivity.class); // 前往订单详情页
				jumpIntent.putExtra("orderSn", selled.getOrder_sn());
				jumpIntent.putExtra("editPosition", position);
				jumpIntent.putExtra("frompage", "selled");
				mySelledActivity.startActivity(jumpIntent);
				mySelledActivity.overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
				break;
			case R.id.bt_sell_right:
			case R.id.bt_sell_left:
			case R.id.bt_sell_first:
			case R.id.bt_sell_leftmax:
				// "prepared" opens the shipping screen with a one-line receiver address and the
				// order number.
				if ("prepared".equals(action)) {		// 发货
					Intent intent = new Intent(context, SendGoodsExpressActivity.class);
					// A record without an address stops here with a toast; the address getters
					// below would otherwise be called on null.
					if (selled.getAddress() == null) {
						CommonUtils.showToast(context, "用户未填写地址,请联系客服处理", 1);
						return ;
					}
					// Fields are joined with single spaces in the order province, city, county,
					// area, receiver name, phone.
					intent.putExtra("receiverAddr", 
							selled.getAddress().getProvinces()+" "+
							selled.getAddress().getCities()+" "+
							selled.getAddress().getCounty()+" "+
							selled.getAddress().getArea()+" "+
							selled.getAddress().getReceiveName()+" "+
							selled.getAddress().getPhoneNumber());
					intent.putExtra("order_sn", selled.getOrder_sn());
					mySelledActivity.startActivity(intent);
					mySelledActivity.overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
				} else if ("validate".equals(action)) {		// 待验证
					// "validate" opens a code-entry dialog. It is stored in codeDialog so the
					// success handler can close it, and the dialog stays open while the request
					// runs.
					final Dialog dialog = new Dialog(context);
					codeDialog = dialog;
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.show();
					Window window = dialog.getWindow();
					// A fully transparent ColorDrawable replaces the dialog's default background,
					// so only the layout's own drawing shows.
					window.setBackgroundDrawable(new ColorDrawable(0)); // 去除dialog的模式
					window.setContentView(R.layout.dialog_inputnumber);

					EditText et_getgoods_code = (EditText) window.findViewById(R.id.et_getgoods_code);
					Button bt_confirm = (Button) window.findViewById(R.id.bt_confirm);
					// The confirm button sends the typed code with act "validate" for this
					// record's order number.
					bt_confirm.setOnClickListener(new MCodeOnClickListener("validate", selled.getOrder_sn(),et_getgoods_code));
				} else if ("delete".equals(action)) {		// 删除
					// "delete" asks first. The confirm label is on the negative button, and that
					// button sends the delete; the positive button only dismisses.
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle("提示");
					dialog.setMessage("您确定要删除这条订单吗？删除后不可恢复.");
					dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sendGoods2Server(action, selled.getOrder_sn());
						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				} else if ("rejecting".equals(action)||"refuseReturn".equals(action)) {		// 退货中 拒绝退货
					// "rejecting" and "refuseReturn" open the return-handling screen for a result
					// with request code 10123, so the outcome is delivered back to
					// mySelledActivity.
					Intent intent = new Intent(context, HandleSalesReturnActivity.class);
					intent.putExtra("receName", selled.getUserName());
					intent.putExtra("action", action);
					intent.putExtra("orderSn", selled.getOrder_sn());
					mySelledActivity.startActivityForResult(intent, 10123);
					mySelledActivity.overridePendingTransition(R.anim.tran_left_in,R.anim.tran_left_out);
				}else{
					// Any other act string, including an empty or unknown one, is posted straight
					// to the server with no confirmation.
					sendGoods2Server(action, selled.getOrder_sn());
				}
				break;
			}
		}
	}

	/** 手动输入兑货码点击事件 */
	private class MCodeOnClickListener implements View.OnClickListener {
		private EditText et_getgoods_code;
		private String action, order_sn;

		public MCodeOnClickListener(String action, String order_sn, EditText et_getgoods_code) {
			this.et_getgoods_code = et_getgoods_code;
			this.action = action;
			this.order_sn = order_sn;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_confirm:// 保存兑货码
				String code = et_getgoods_code.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					CommonUtils.showToast(context, "请输入兑货码", 1);
				} else {
					inputCode2Server(action,order_sn,code);
				}
				break;
			}
		}
	}
	
	// 提交订单操作
	private void sendGoods2Server(final String action, final String order_sn) {
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(context, "请稍后.");
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));		// Token
						jsonParams.put("order_sn", order_sn);		// 订单号
						jsonParams.put("act", action);		// 操作标识
						// The JSON goes out as the raw request body, encoded in UTF-8, not as form
						// fields.
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(context, HttpRequest.HttpMethod.POST, ServerUrlUtils.sellindex, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> resultInfo) {
								if (!TextUtils.isEmpty(resultInfo.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(resultInfo.result);
									if (resultJb != null) {
										try {
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
												// UI work after success runs in mHandler, so it
												// happens on the thread whose Looper the Handler was
												// created with, which is the thread that built this
												// adapter.
												mHandler.sendEmptyMessage(HANDLE_SUCCESS);
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(context, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
								CommonUtils.showToast(context, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	// 输入兑货码
	private void inputCode2Server(final String action, final String order_sn,final String code) {
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
		} else {
			CommonUtils.startDialog(context, "请稍后.");
			new Thread() {
				@Override
				public void run() {
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));	// Token
						jsonParams.put("order_sn", order_sn);	// 订单号
						jsonParams.put("act", action);	// 操作标识
						jsonParams.put("get_card", code);	// 兑货码
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);
						CommonUtils.loadData(context, HttpRequest.HttpMethod.POST, ServerUrlUtils.sellindex, params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> resultInfo) {
								if (!TextUtils.isEmpty(resultInfo.result)) {
									JSONObject resultJb = ResponseParser.responseParse2JSONObject(resultInfo.result);
									if (resultJb != null) {
										try {
											if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
												mHandler.sendEmptyMessage(HANDLE_SUCCESS);
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(context, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
								CommonUtils.showToast(context, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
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
	 * Created without an explicit Looper, so it is bound to the Looper of the thread that
	 * constructs the adapter.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Stops the progress dialog, closes and forgets any code dialog, then sets the
			// activity's page to 1 and isFresh to true before calling loadServerData(false), so
			// the list reloads from its first page.
			case HANDLE_SUCCESS:
				CommonUtils.stopDialog();
				if (codeDialog != null) {
					codeDialog.dismiss();
					codeDialog = null;
				}
				// 刷新列表数据
				mySelledActivity.page = 1;
				mySelledActivity.isFresh = true;
				mySelledActivity.loadServerData(false);
				break;
			}
		};
	};
}
