/*
 * Binds order summaries to list rows and turns each order's server-supplied operation list into
 * action buttons, at most three of them reachable per row. A click is routed by its action string
 * either to another screen (details, payment, return steps, logistics) started from the hosting
 * OrderActivity, or to one of five request methods. Each of those methods posts a JSON body with
 * the saved token, an act name and the order number to the order endpoint from a new thread.
 * Successful replies are forwarded as messages to mHandler, which edits the shared orderList in
 * place and calls notifyDataSetChanged so getView redraws the row, or opens payment for a penalty.
 */
package com.normevan.www.android.phone.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.BannerWebviewActivity;
import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.OrderActivity;
import com.normevan.www.android.phone.OrderDetailActivity;
import com.normevan.www.android.phone.PayProcessActivity;
import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.SalesReturnApplyStep1Activity;
import com.normevan.www.android.phone.SalesReturnApplyStep2Activity;
import com.normevan.www.android.phone.domain.OrderListBean;
import com.normevan.www.android.phone.domain.OrderListBean.OperateList;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.DateTimeUtils;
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
 * 订单列表item适配器
 */
public class OrderItemAdapter extends BaseAdapter {
	/**
	 * The caller's list itself, not a copy; mHandler edits and removes entries in it, so the
	 * caller sees those changes and getCount follows its size.
	 */
	private List<OrderListBean> orderList;
	private Context context;
	/**
	 * Preferences file named config; only its token entry is read, and that value goes into every
	 * request body.
	 */
	private SharedPreferences sp;
	/**
	 * Same object as context, seen as BaseActivity; used only for its imageLoader in getView.
	 */
	private BaseActivity mActivity;
	/**
	 * Same object as context, seen as OrderActivity; used to start screens for a result, set
	 * transitions and read isDiamond.
	 */
	private OrderActivity mOrderActivity;
	/**
	 * Message codes for mHandler; each request method sends its own code only after the server
	 * reports success.
	 */
	private static final int CANCEL_ORDER_SUCCESS = 1;
	private static final int RECEIVED_ORDER_SUCCESS = 2;
	/**
	 * handleMessage matches this value and DELETE_ORDER_SUCCESS through the literals 4 and 5
	 * rather than the names.
	 */
	private static final int BARTER_ORDER_SUCCESS = 4;
	private static final int DELETE_ORDER_SUCCESS = 5;
	private static final int COMPENSATE_SUCCESS = 6;// 补交违约金
	/**
	 * Messages with this code must carry an int[] in obj: index 0 is a result code (0 shows a
	 * failure toast, 1 updates the row, 2 does nothing) and index 1 is a row position.
	 */
	private static final int SEARCH_WXPAYED = 200;

	/**
	 * The context must be an OrderActivity that is also a BaseActivity, otherwise one of the casts
	 * throws ClassCastException; the list reference is kept as given.
	 */
	public OrderItemAdapter(Context context, List<OrderListBean> orderList) {
		this.context = context;
		mActivity = (BaseActivity) context;
		mOrderActivity = (OrderActivity) context;
		this.orderList = orderList;
		sp = CommonUtils.getSP(context, "config");
	}

	@Override
	public int getCount() {
		// An empty list yields no rows; a null list would throw here.
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the OrderListBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses a recycled row and its ViewHolder when given, otherwise inflates item_order_activity
	 * and caches its views in the tag. It then resets and re-labels the action buttons from the
	 * order's operation list and fills the text fields and thumbnail. Listeners are rebuilt on
	 * every call, so each one carries the row's current position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item_order_activity = null;
		ViewHolder holder = null;
		if (convertView != null) {
			item_order_activity = convertView;
			holder = (ViewHolder) item_order_activity.getTag();
			// A recycled row still shows the previous order's thumbnail; clearing it keeps that
			// image from appearing while imageLoader fetches the new one.
			if (holder.iv_order_imgdesc != null) {
				holder.iv_order_imgdesc.setImageDrawable(null);
			}
		} else {
			item_order_activity = View.inflate(context, R.layout.item_order_activity, null);
			holder = new ViewHolder();
			holder.tv_order_sn = (TextView) item_order_activity.findViewById(R.id.tv_order_sn);
			holder.tv_order_type = (TextView) item_order_activity.findViewById(R.id.tv_order_type);
			holder.tv_orderlist_addtime = (TextView) item_order_activity.findViewById(R.id.tv_orderlist_addtime);
			holder.tv_orderlist_compositestatus = (TextView) item_order_activity.findViewById(R.id.tv_orderlist_compositestatus);
			holder.iv_order_imgdesc = (ImageView) item_order_activity.findViewById(R.id.iv_order_imgdesc);
			holder.tv_orderlist_title = (TextView) item_order_activity.findViewById(R.id.tv_orderlist_title);
			holder.tv_orderlist_goodsamount = (TextView) item_order_activity.findViewById(R.id.tv_orderlist_goodsamount);
			holder.rl_orderlist_parent = (RelativeLayout) item_order_activity.findViewById(R.id.rl_orderlist_parent);
			item_order_activity.setTag(holder);
		}
		final OrderListBean orderListBean = orderList.get(position);

		// 底下按钮
		Button bt_order_right = (Button) item_order_activity.findViewById(R.id.bt_order_right);
		// The buttons are not cached in ViewHolder, so they are looked up on every bind.
		Button bt_order_left = (Button) item_order_activity.findViewById(R.id.bt_order_left);
		Button bt_order_first = (Button) item_order_activity.findViewById(R.id.bt_order_first);

		// 初始化按钮,隐藏
		bt_order_left.setVisibility(View.GONE);
		bt_order_right.setVisibility(View.GONE);
		bt_order_first.setVisibility(View.GONE);

		// Rows are recycled, so without the hiding above, a row with fewer operations would keep
		// buttons, labels and listeners from the previous order.
		List<OperateList> olList = orderListBean.getOl();

		if (olList != null) {
			// Index 0 goes to the right button, 1 to the left, and every later index to
			// bt_order_first; with four operations the fourth overwrites the third's label and
			// listener. A null list leaves all three buttons hidden.
			for (int i = 0; i < olList.size(); i++) {
				if (i == 0) {
					OperateList operateList = olList.get(i);
					bt_order_right.setVisibility(View.VISIBLE);
					bt_order_right.setText(operateList.getName());
					// Each listener captures the act string, the bean and this position; the act
					// alone decides what a click does.
					bt_order_right.setOnClickListener(new MOnClickListener(operateList.getAct(), orderListBean, position));
					System.out.println(operateList.getAct() + "-----" + operateList.getName());
				} else if (i == 1) {
					OperateList operateList = olList.get(i);
					bt_order_left.setVisibility(View.VISIBLE);
					bt_order_left.setText(operateList.getName());
					bt_order_left.setOnClickListener(new MOnClickListener(operateList.getAct(), orderListBean, position));
					System.out.println(operateList.getAct() + "-----" + operateList.getName());
				} else {
					OperateList operateList = olList.get(i);
					bt_order_first.setVisibility(View.VISIBLE);
					bt_order_first.setText(operateList.getName());
					bt_order_first.setOnClickListener(new MOnClickListener(operateList.getAct(), orderListBean, position));
					System.out.println(operateList.getAct() + "-----" + operateList.getName());
				}
			}
		}
		String typeStr = "";
		// Types outside 0 to 3 leave typeStr empty; for example type 9, which mHandler treats like
		// type 0 after receipt, shows no label.
		switch (orderListBean.getProduct_type()) {
		case 0:
			// 直拍
			typeStr = "直拍";
			break;
		case 1:
			// 直售
			typeStr = "直售";
			break;
		case 2:
			typeStr = "议价";
			break;
		case 3:
			typeStr = "急售";
			break;
		}
		holder.tv_order_sn.setText("编号：" + orderListBean.getOrder_sn());
		holder.tv_order_type.setText(typeStr);
		// add_time is formatted with getStrTime here; the pay branch passes the same value through
		// getLLTime instead.
		holder.tv_orderlist_addtime.setText(DateTimeUtils.getStrTime(orderListBean.getAdd_time()));
		mActivity.imageLoader.displayImage(orderListBean.getThumb(), holder.iv_order_imgdesc);
		holder.tv_orderlist_title.setText(orderListBean.getTitle());
		// order_amount is shown after a yen sign with no further formatting.
		holder.tv_orderlist_goodsamount.setText("￥" + orderListBean.getOrder_amount());
		// The status text comes from the server, and mHandler overwrites it locally after
		// successful operations.
		holder.tv_orderlist_compositestatus.setText(orderListBean.getComposite_status_text());
		return item_order_activity;
	}

	/**
	 * Holds the row's fixed views so recycled rows skip repeated findViewById calls.
	 */
	static class ViewHolder {
		TextView tv_order_sn;
		TextView tv_order_type;
		TextView tv_orderlist_addtime;
		TextView tv_orderlist_compositestatus;
		ImageView iv_order_imgdesc;
		TextView tv_orderlist_title;
		TextView tv_orderlist_goodsamount;
		RelativeLayout rl_orderlist_parent;
	}

	/**
	 * 每个Item内部的按钮点击的监听器
	 */
	private class MOnClickListener implements View.OnClickListener {
		/**
		 * Server act code that selects the branch in onClick, for example pay, cancel or
		 * refundexpress.
		 */
		private String action;
		private OrderListBean mOrderListBean;
		/**
		 * Index into orderList at bind time; it is passed to follow-up screens and sent back in
		 * success messages so mHandler updates the right entry.
		 */
		private int position;

		public MOnClickListener(String action, OrderListBean orderListBean, int position) {
			this.action = action;
			this.mOrderListBean = orderListBean;
			this.position = position;
		}

		/**
		 * Acts only when attached to one of the three row buttons; any other view id falls
		 * through. Matching is exact and case-sensitive, so Express must arrive capitalized while
		 * every other act is lower case, and an unknown act does nothing.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_order_right:
			case R.id.bt_order_left:
			case R.id.bt_order_first:
				if ("confirm".equals(action)) {
					// 确认订单 订单详情界面
					Intent intent = new Intent(context, OrderDetailActivity.class);
					intent.putExtra("order_sn", mOrderListBean.getOrder_sn());
					intent.putExtra("position", position);
					intent.putExtra("isDiamond", mOrderActivity.isDiamond);
					// Request code 10330 is used by confirm, pay and penalty payment alike, so
					// results from all three screens arrive under the same code.
					mOrderActivity.startActivityForResult(intent, 10330);
					mOrderActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				} else if ("pay".equals(action)) {
					// 支付 验证支付界面
					Intent intent = new Intent(context, PayProcessActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("isOrder", 1);
					intent.putExtra("fromPage", "OrderActivity");
					intent.putExtra("orderSn", mOrderListBean.getOrder_sn());
					intent.putExtra("title", mOrderListBean.getTitle());
					intent.putExtra("orderPrice", mOrderListBean.getOrder_amount());
					intent.putExtra("productCode", mOrderListBean.getProduct_code());
					// The add time is converted with getLLTime here, unlike the list display.
					intent.putExtra("created", DateTimeUtils.getLLTime(mOrderListBean.getAdd_time()));
					mOrderActivity.startActivityForResult(intent, 10330);
					mOrderActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				} else if ("received".equals(action)) {
					// 确认收货 发送确认订单服务器
					sendServerConfirmReceiver(mOrderListBean.getOrder_sn(), position);
				} else if ("reject".equals(action) || "refund".equals(action)) {
					// 退货/退款
					final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					// One dialog serves both reject and refund; only the message differs, and the
					// action is passed on to step one.
					dialog.setTitle("提示");
					if ("reject".equals(action)) {
						dialog.setMessage("您确定要申请退货吗？");
					} else if ("refund".equals(action)) {
						dialog.setMessage("您确定要申请退款吗？");
					}
					// The confirming label is on the negative button and dismissal is on the
					// positive one; cancel and delete use the same layout.
					dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 申请退货第一步
							Intent intent = new Intent(context, SalesReturnApplyStep1Activity.class);
							intent.putExtra("orderSn", mOrderListBean.getOrder_sn());
							intent.putExtra("sellerCode", mOrderListBean.getSellerCode());
							System.out.println(mOrderListBean.getSellerCode());
							intent.putExtra("position", position);
							intent.putExtra("action", action);
							// Request code 60002 marks results from the first return step.
							mOrderActivity.startActivityForResult(intent, 60002);
							mOrderActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				} else if ("rejectinfo".equals(action)||"waiting".equals(action)||"refundinfo".equals(action)) {
					// 退货详情
					Intent intent = new Intent(context, SalesReturnApplyStep2Activity.class);
					// Three acts open the same details screen under request code 70001, with no
					// confirm dialog.
					intent.putExtra("orderSn", mOrderListBean.getOrder_sn());
					intent.putExtra("sellerCode", mOrderListBean.getSellerCode());
					intent.putExtra("position", position);
					mOrderActivity.startActivityForResult(intent, 70001);
					mOrderActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				} else if ("refundexpress".equals(action)) {
					// 选择物流信息
					Intent intent = new Intent(context, BannerWebviewActivity.class);
					intent.putExtra("action", "selectExpress");
					intent.putExtra("orderSn", mOrderListBean.getOrder_sn());
					intent.putExtra("title", "退货物流");
					intent.putExtra("type", "refund");
					// Started without a result, so the list is not refreshed when this screen
					// closes; type refund is what sets this apart from the Express branch, which
					// sends no type.
					context.startActivity(intent);
					mOrderActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				} else if ("cancel".equals(action)) {
					// 取消订单
					final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle("提示");
					dialog.setMessage("您确定要取消订单吗？取消订单要扣除一定的违约金");
					dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The request runs only after the user confirms; the dialog closes
							// itself when either button is pressed.
							sendServerCancelOrder(mOrderListBean.getOrder_sn(), position);
						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				} else if ("barter".equals(action)) {
					// 申请换货
					sendServerBarter(mOrderListBean.getOrder_sn(), position);
				} else if ("delete".equals(action)) {
					// 删除订单
					final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle("提示");
					dialog.setMessage("您确定要删除这条订单吗？删除后不可恢复.");
					dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sendServerDelete(mOrderListBean.getOrder_sn(), position);
						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				} else if ("Express".equals(action)) {
					Intent intent = new Intent(context, BannerWebviewActivity.class);
					intent.putExtra("action", "selectExpress");
					intent.putExtra("orderSn", mOrderListBean.getOrder_sn());
					intent.putExtra("title", "物流信息");
					context.startActivity(intent);
					mOrderActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				} else if ("compensate".equals(action)) {
					// 补交违约金
					sendServer2Compensate(mOrderListBean.getOrder_sn(), position);
				}
				break;
			}
		}
	}

	/**
	 * 补交违约金
	 * 
	 * @param orderSn
	 * @param position
	 */
	public void sendServer2Compensate(final String orderSn, final int position) {
		// All five request methods follow this shape. Without a network only a short toast appears
		// and nothing is sent. Otherwise a progress dialog opens and a new thread builds the body
		// and calls loadData. On success mHandler closes the dialog; token expiry logs out and
		// prompts login; any other errorNo shows the server's errorMsg.
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(this.context, "无网络", 0);
		} else {
			CommonUtils.startDialog(context, "请稍后.");
			new Thread() {

				public void run() {
					// 生成json字符串
					JSONObject jsonParams = new JSONObject();
					try {
						// The body is a JSON object with token, act and order_sn; act selects the
						// operation at the shared order endpoint.
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("act", "compensate");
						jsonParams.put("order_sn", orderSn);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(OrderItemAdapter.this.context, HttpRequest.HttpMethod.POST, ServerUrlUtils.order, params,
								new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException arg0, String arg1) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(OrderItemAdapter.this.context, "网络无响应，请稍后再试...", 1);
									}

									@Override
									public void onSuccess(ResponseInfo<String> info) {
										// An empty body matches no branch, so no message, toast or
										// stopDialog call follows.
										if (!TextUtils.isEmpty(info.result)) {
											// 生成JSONObject对象
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													// getInt throws JSONException if errorNo is missing
													// or not numeric; the catch below only prints it, so
													// the progress dialog stays up.
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														Message msg = mHandler.obtainMessage();
														// The position is written into the reply so that the
														// single string in msg.obj carries both it and the
														// code, amount and created fields that mHandler
														// reads.
														resultJb.put("position", position);
														msg.what = COMPENSATE_SUCCESS;
														msg.obj = resultJb.toString();
														mHandler.sendMessage(msg);
													} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														CommonUtils.stopDialog();
														// Logout runs first, then the login prompt is shown.
														CommonUtils.logOut(context);
														CommonUtils.loginDialog(OrderItemAdapter.this.context);
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(OrderItemAdapter.this.context, resultJb.getString("errorMsg"), 1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(OrderItemAdapter.this.context, "换货操作失败，请稍后再试", 1);
											}
										}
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
	 * 发送给服务器,取消订单
	 * 
	 * @param orderSn
	 */
	protected void sendServerCancelOrder(final String orderSn, final int position) {
		// Same flow as sendServer2Compensate with act cancel; on success only the position is
		// sent.
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(this.context, "无网络", 0);
		} else {
			CommonUtils.startDialog(context, "请稍后.");
			new Thread() {

				public void run() {
					// 生成json字符串
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("act", "cancel");
						jsonParams.put("order_sn", orderSn);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(OrderItemAdapter.this.context, HttpRequest.HttpMethod.POST, ServerUrlUtils.order, params,
								new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException arg0, String arg1) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(OrderItemAdapter.this.context, "网络无响应，请稍后再试...", 1);
									}

									@Override
									public void onSuccess(ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											// 生成JSONObject对象
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														Message msg = mHandler.obtainMessage();
														msg.what = CANCEL_ORDER_SUCCESS;
														// The int position is autoboxed to Integer, which
														// mHandler unboxes with a cast.
														msg.obj = position;
														mHandler.sendMessage(msg);
													} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														CommonUtils.stopDialog();
														CommonUtils.logOut(context);
														CommonUtils.loginDialog(context);
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(OrderItemAdapter.this.context, resultJb.getString("errorMsg"), 1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(OrderItemAdapter.this.context, "订单取消失败，请稍后再试", 1);
											}
										}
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
	 * 发送给服务器,删除订单
	 * 
	 * @param orderSn
	 */
	public void sendServerDelete(final String orderSn, final int position) {
		// Same flow with act delete; on success mHandler removes the row.
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(this.context, "无网络", 0);
		} else {
			CommonUtils.startDialog(context, "请稍后.");
			new Thread() {

				public void run() {
					// 生成json字符串
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("act", "delete");
						jsonParams.put("order_sn", orderSn);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(OrderItemAdapter.this.context, HttpRequest.HttpMethod.POST, ServerUrlUtils.order, params,
								new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException arg0, String arg1) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(OrderItemAdapter.this.context, "网络无响应，请稍后再试...", 1);
									}

									@Override
									public void onSuccess(ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											// 生成JSONObject对象
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														Message msg = mHandler.obtainMessage();
														msg.what = DELETE_ORDER_SUCCESS;
														msg.obj = position;
														mHandler.sendMessage(msg);
													} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														CommonUtils.stopDialog();
														CommonUtils.logOut(context);
														CommonUtils.loginDialog(OrderItemAdapter.this.context);
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(OrderItemAdapter.this.context, resultJb.getString("errorMsg"), 1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(OrderItemAdapter.this.context, "换货操作失败，请稍后再试", 1);
											}
										}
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
	 * 发送给服务器端,换货
	 * 
	 * @param orderSn
	 */
	public void sendServerBarter(final String orderSn, final int position) {
		// Same flow with act barter; success is reported under BARTER_ORDER_SUCCESS.
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(this.context, "无网络", 0);
		} else {
			CommonUtils.startDialog(context, "请稍后.");
			new Thread() {

				public void run() {
					// 生成json字符串
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("act", "barter");
						jsonParams.put("order_sn", orderSn);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(OrderItemAdapter.this.context, HttpRequest.HttpMethod.POST, ServerUrlUtils.order, params,
								new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException arg0, String arg1) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(OrderItemAdapter.this.context, "网络无响应，请稍后再试...", 1);
									}

									@Override
									public void onSuccess(ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											// 生成JSONObject对象
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														Message msg = mHandler.obtainMessage();
														msg.what = BARTER_ORDER_SUCCESS;
														msg.obj = position;
														mHandler.sendMessage(msg);
													} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														CommonUtils.stopDialog();
														CommonUtils.logOut(context);
														CommonUtils.loginDialog(OrderItemAdapter.this.context);
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(OrderItemAdapter.this.context, resultJb.getString("errorMsg"), 1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(OrderItemAdapter.this.context, "换货操作失败，请稍后再试", 1);
											}
										}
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
	 * 发送到服务器端,确认收货
	 * 
	 * @param orderSn
	 */
	public void sendServerConfirmReceiver(final String orderSn, final int position) {
		// Same flow with act received; on success mHandler decides whether a penalty button
		// appears.
		if (CommonUtils.isNetworkAvailable(context) == 0) {
			CommonUtils.showToast(this.context, "无网络", 0);
		} else {
			CommonUtils.startDialog(context, "请稍后.");
			new Thread() {

				public void run() {

					// 生成json字符串
					JSONObject jsonParams = new JSONObject();
					try {
						jsonParams.put("token", sp.getString("token", ""));
						jsonParams.put("act", "received");
						jsonParams.put("order_sn", orderSn);
						StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
						RequestParams params = new RequestParams();
						params.setBodyEntity(stringEntiry);

						CommonUtils.loadData(OrderItemAdapter.this.context, HttpRequest.HttpMethod.POST, ServerUrlUtils.order, params,
								new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException arg0, String arg1) {
										CommonUtils.stopDialog();
										CommonUtils.showToast(OrderItemAdapter.this.context, "网络无响应，请稍后再试...", 1);
									}

									@Override
									public void onSuccess(ResponseInfo<String> info) {
										if (!TextUtils.isEmpty(info.result)) {
											// 生成JSONObject对象
											JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
											if (resultJb != null) {
												try {
													if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
														Message msg = mHandler.obtainMessage();
														msg.what = RECEIVED_ORDER_SUCCESS;
														msg.obj = position;
														mHandler.sendMessage(msg);
													} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
														CommonUtils.stopDialog();
														CommonUtils.logOut(context);
														CommonUtils.loginDialog(OrderItemAdapter.this.context);
													} else {
														CommonUtils.stopDialog();
														CommonUtils.showToast(OrderItemAdapter.this.context, resultJb.getString("errorMsg"), 1);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												CommonUtils.stopDialog();
												CommonUtils.showToast(OrderItemAdapter.this.context, "确认订单失败，请稍后再试", 1);
											}
										}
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
	 * 处理各订单操作的服务器返回结果,更新列表
	 */
	private Handler mHandler = new Handler() {
		// Created with the no-argument Handler constructor during adapter construction, so it runs
		// on the looper of the constructing thread, and all list edits and notifyDataSetChanged
		// calls happen here. Each case indexes orderList with the position from the message and
		// throws if that index is no longer valid.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CANCEL_ORDER_SUCCESS:
				CommonUtils.stopDialog();
				// Cancel sets the status text and sets the operation list to null, so after the
				// redraw the row shows no buttons.
				int currPosition = (Integer) msg.obj;
				orderList.get(currPosition).setComposite_status_text("取消订单");
				List<OperateList> olList = new ArrayList<OperateList>();
				OrderListBean olb = new OrderListBean();
				OperateList ol = olb.new OperateList();
				ol.setAct("reject");
				ol.setName("退货");
				olList.add(ol);
				OperateList ol1 = olb.new OperateList();
				ol1.setAct("delete");
				ol1.setName("删除");
				olList.add(ol1);
				orderList.get(currPosition).setOl(null);
				notifyDataSetChanged();
				break;
			case RECEIVED_ORDER_SUCCESS:
				CommonUtils.stopDialog();
				int position = (Integer) msg.obj;
				orderList.get(position).setComposite_status_text("已收货");
				// Example: a received order of type 0 or 9 ends with one button, compensate; a
				// type 1 order ends with none.
				if (orderList.get(position).getProduct_type() == 0 || orderList.get(position).getProduct_type() == 9) {
					// 直拍(类型0)或类型9的订单,设置补交违约金
					List<OperateList> olListC = new ArrayList<OperateList>();
					OrderListBean olbC = new OrderListBean();
					OperateList olC = olbC.new OperateList();
					olC.setAct("compensate");
					olC.setName("补交违约金");
					olListC.add(olC);
					// The new entry holds only an act and a name; clicking it goes through
					// MOnClickListener to sendServer2Compensate.
					orderList.get(position).setOl(olListC);
				} else {
					orderList.get(position).setOl(null);
				}
				notifyDataSetChanged();
				break;
			case COMPENSATE_SUCCESS:
				CommonUtils.stopDialog();
				
				try {
					String jsonDataStr = (String) msg.obj;
					// Reparses the string built in sendServer2Compensate; a missing code, amount
					// or created field throws JSONException, which is only printed, and no payment
					// screen opens.
					JSONObject jsonData = new JSONObject(jsonDataStr);
					// 弹出支付界面
					Intent intent = new Intent(context, PayProcessActivity.class);
					intent.putExtra("fromPage", "OrderActivity");
					intent.putExtra("title", "补交违约金");
					intent.putExtra("compensate", true);
					intent.putExtra("position", jsonData.getInt("position"));
					// The server's code field, not the original order number, is passed as orderSn
					// for the penalty payment.
					intent.putExtra("orderSn", jsonData.getString("code"));
					intent.putExtra("orderPrice", jsonData.getString("amount"));
					intent.putExtra("created", jsonData.getString("created"));
					mOrderActivity.startActivityForResult(intent, 10330);
					mOrderActivity.overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case SEARCH_WXPAYED:
				// 微信支付查询结果
				int[] wxResult = (int[]) msg.obj;
				// Unlike the other cases, this one does not call stopDialog, and index 1 must name
				// an existing row.
				switch (wxResult[0]) {
				case 0:
					CommonUtils.showToast(context, "支付失败", 1);
					break;
				case 1:
					// Result 1 marks the row as awaiting shipment and removes its buttons.
					orderList.get(wxResult[1]).setComposite_status_text("待发货");
					orderList.get(wxResult[1]).setOl(null);
					notifyDataSetChanged();
					break;
				case 2:
					break;
				}
				break;
			// Literal 4 equals BARTER_ORDER_SUCCESS: the row shows the exchange-requested status
			// with no buttons.
			case 4:
				CommonUtils.stopDialog();
				int currPosition1 = (Integer) msg.obj;
				orderList.get(currPosition1).setComposite_status_text("申请换货");
				orderList.get(currPosition1).setOl(null);
				notifyDataSetChanged();
				break;
			case 5:
				CommonUtils.stopDialog();
				int currPosition2 = (Integer) msg.obj;
				// Literal 5 equals DELETE_ORDER_SUCCESS. Removing an entry shifts every later row
				// down one index; getView then rebinds those rows, and their new listeners receive
				// the updated positions.
				orderList.remove(currPosition2);
				notifyDataSetChanged();
				break;
			}
		};
	};

}
