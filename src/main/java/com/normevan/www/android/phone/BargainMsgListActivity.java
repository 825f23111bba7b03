/*
 * Shows the bargaining thread for one product and lets the current user make a counter-offer,
 * agree to the other party's latest offer, or open an order once both sides agree. onCreate reads
 * the thread id, the user's role (direction) and the product code from the intent, then loads the
 * thread. Each of the four server calls checks the network, shows a wait dialog, and posts a JSON
 * body carrying the stored token from a new thread. On success it posts a message code to
 * mHandler, which updates the views. The RESPONSE_SUCCESS branch also sets pid, createdby and
 * receiveCode and the handle button's text, and onClick reads these later to build the next
 * request. After a bid or an agreement is accepted, the thread is reloaded.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.BargainMsgAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.domain.BargainMsgBean;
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
 * 议价
 *
 *
 */
public class BargainMsgListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes for mHandler's msg.what; the server calls send them and handleMessage switches
	 * on them, so the values only need to differ from each other.
	 */
	private static final int RESPONSE_SUCCESS = 200;
	private static final int RECEIVE_BID_RESPONSE_SUCCESS = 201;
	private static final int APPLY_BARGAIN_SUCCESS = 202;
	private static final int PAY_NOW_SUCCESS= 203;
	private static final int NULL_DATA = 404;

	/**
	 * The "config" preferences, read for the session token sent with every request and for the
	 * current user's usercode.
	 */
	private SharedPreferences sp;
	private ListView lv_bargainmsg_list;
	private EditText et_bargainmsg_content;
	private EditText et_bargainmsg_prices;
	private Button bt_bargainmsg_bid;
	/**
	 * The button's text also serves as state: onClick compares it with "同意" or with the pay label
	 * to decide what a click does, so any change to the texts in mHandler must match onClick.
	 */
	public Button bt_bargainmsg_handle;
	/**
	 * Input row for remark and price, hidden once the bargain is agreed, ordered or finished.
	 */
	private LinearLayout ll_barginmsg_inputdomain;
	private BargainMsgAdapter bargainMsgAdapter;
	/**
	 * Replaced on each successful load before RESPONSE_SUCCESS is sent; mHandler and onClick read
	 * its first and last entries.
	 */
	private List<BargainMsgBean> bargainMsgList;

	/**
	 * 接单人和建单人
	 */
	private String direction = "";

	/**出价商品的编码*/
	private String productCode = "";

	/**出价金额*/
	private String prices = "";

	/**留言*/
	private String remark = "";

	/**父id*/
	private int pid = 0;

	/**父单建立人*/
	private String createdby = "";

	/**响应对象usercode*/
	private String receiveCode = "";

	/**
	 * 传入的议价id
	 */
	private int id = 0;

	/**
	 * Composite status of the first message; 4 and 5 are handled as final states in mHandler.
	 */
	private int curr_status;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bargainmsglsit);
		intent = getIntent();
		// Defaults to 0 when the extra is absent.
		id = intent.getIntExtra("id", 0);
		// Always compared as "received".equals(direction) or "createdby".equals(direction), so a
		// missing extra (null) never throws; in onClick it matches neither role and the bid button
		// does nothing, while mHandler's else branches treat it like the creator.
		direction = intent.getStringExtra("direction");
		productCode = intent.getStringExtra("productCode");
		initTitle();
		init();
		// The first load shows the wait dialog; mHandler's RESPONSE_SUCCESS branch closes it.
		loadServerData(true);
	}

	/**
	 * Sets the title text and routes the back image's clicks to onClick, which finishes the
	 * activity.
	 */
	private void initTitle() {
		// 返回按钮 
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		// 标题文本 
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("议价");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
	}

	/**
	 * 初始化视图与事件监听
	 */
	private void init() {
		// The same "config" preferences that supply the token and usercode in the requests and in
		// onClick.
		sp = CommonUtils.getSP(this, "config");
		lv_bargainmsg_list = (ListView) findViewById(R.id.lv_bargainmsg_list);
		et_bargainmsg_content = (EditText) findViewById(R.id.et_bargainmsg_content);
		et_bargainmsg_prices = (EditText) findViewById(R.id.et_bargainmsg_prices);
		bt_bargainmsg_bid = (Button) findViewById(R.id.bt_bargainmsg_bid);
		bt_bargainmsg_bid.setOnClickListener(this);
		bt_bargainmsg_handle = (Button) findViewById(R.id.bt_bargainmsg_handle);
		bt_bargainmsg_handle.setOnClickListener(this);
		ll_barginmsg_inputdomain = (LinearLayout) findViewById(R.id.ll_barginmsg_inputdomain);
	}

	/**
	 * 列表alpha渐入动画
	 */
	private void setAlphaAdapter() {
		// Wraps the current adapter so rows fade in; mHandler builds a new adapter on every load,
		// so the list is rebuilt each time rather than updated.
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(bargainMsgAdapter);
		animAdapter.setAbsListView(lv_bargainmsg_list);
		lv_bargainmsg_list.setAdapter(animAdapter);
	}

	/**
	 * 加载服务器数据
	 * @param showWait 是否显示等待
	 */
	private void loadServerData(final boolean showWait){
		// With no network the method returns before any request or dialog; stopDialog is called so
		// no wait dialog stays on screen.
		if(CommonUtils.isNetworkAvailable(this) == 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
			return;
		}
		if(showWait){
			CommonUtils.startDialog(this, "请稍后.");
		}
		// The JSON body is built and the request started on a new thread; the body carries only
		// the token and the thread id.
		new Thread(){
			public void run() {
				JSONObject jsonParams = new JSONObject();
				try {
					// An empty token is sent when none has been stored.
					jsonParams.put("token", sp.getString("token", ""));
					jsonParams.put("id", id);		

					StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);
					CommonUtils.loadData(BargainMsgListActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.usersbargaininginfo, params, 
							new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if(!TextUtils.isEmpty(info.result)){
								JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
								if(resultJb != null){
									try {
										// Only errorNo equal to ERRNO_SUCCESS reaches the handler;
										// any other code closes the dialog and shows the server's
										// errorMsg.
										if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
											// The list is assigned before the message is sent so
											// that handleMessage reads the new list.
											bargainMsgList = ResponseParser.responseParse2BargainMsgList(BargainMsgListActivity.this, resultJb);
											mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
										}else{
											CommonUtils.stopDialog();
											CommonUtils.showToast(BargainMsgListActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
							CommonUtils.showToast(BargainMsgListActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
						}
					});	
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * 接单人响应出价或同意议价
	 * @param status
	 */
	private void receiveBid2Server(final int status){
		// Called by onClick with status 1 for a counter-offer and 2 for agreement; the body is
		// built from the prices and remark set by onClick and the createdby and pid set by the
		// last load.
		if(CommonUtils.isNetworkAvailable(this) == 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
			return;
		}
		CommonUtils.startDialog(this, "请稍后.");
		new Thread(){
			public void run() {
				JSONObject jsonParams = new JSONObject();
				try {
					jsonParams.put("token", sp.getString("token", ""));
					jsonParams.put("status", status);
					jsonParams.put("productCode", productCode);
					jsonParams.put("prices", prices);
					jsonParams.put("remark", remark);
					// createdby is the author of the first message, as set in mHandler.
					jsonParams.put("createdby", createdby);
					jsonParams.put("pid", pid);

					StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);
					// A success sends RECEIVE_BID_RESPONSE_SUCCESS, which shows a toast and
					// reloads the thread.
					CommonUtils.loadData(BargainMsgListActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.userstreated, params, 
							new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if(!TextUtils.isEmpty(info.result)){
								JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
								if(resultJb != null){
									try {
										if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
											mHandler.sendEmptyMessage(RECEIVE_BID_RESPONSE_SUCCESS);
										}else{
											CommonUtils.stopDialog();
											CommonUtils.showToast(BargainMsgListActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
							CommonUtils.showToast(BargainMsgListActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
						}
					});	
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * 建单人出价或同意议价
	 */
	private void applyBargain2Server(){
		// Used by the creator for both a counter-offer and an agreement; no status is sent, so the
		// two differ only in remark and prices, which onClick copies from the last message when
		// agreeing.
		if(CommonUtils.isNetworkAvailable(this) == 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
			return;
		}
		CommonUtils.startDialog(this, "请稍后.");
		new Thread(){
			public void run() {
				JSONObject jsonParams = new JSONObject();
				try {
					jsonParams.put("token", sp.getString("token", ""));
					jsonParams.put("productCode", productCode);
					jsonParams.put("prices", prices);
					jsonParams.put("remark", remark);
					// The receiver is the author of the latest message not written by the
					// current user, so the creator answers the other party.
					jsonParams.put("receivedCode", receiveCode);
					// pid links the new message to the last one loaded, as set in mHandler.
					jsonParams.put("pid", pid);

					StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);
					CommonUtils.loadData(BargainMsgListActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.usersaddbargaining, params, 
							new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if(!TextUtils.isEmpty(info.result)){
								JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
								if(resultJb != null){
									try {
										if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
											mHandler.sendEmptyMessage(APPLY_BARGAIN_SUCCESS);
										}else{
											CommonUtils.stopDialog();
											CommonUtils.showToast(BargainMsgListActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
							CommonUtils.showToast(BargainMsgListActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
						}
					});	
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Requests an order for productCode with act "open" and product_type 2; the order number from
	 * a success is opened in OrderDetailActivity.
	 */
	private void payNow2Server(){
		if(CommonUtils.isNetworkAvailable(this) == 0){
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			CommonUtils.stopDialog();
			return;
		}
		CommonUtils.startDialog(this, "请稍后.");
		new Thread(){
			public void run() {
				JSONObject jsonParams = new JSONObject();
				try {
					jsonParams.put("token", sp.getString("token", ""));
					jsonParams.put("product_code", productCode);
					jsonParams.put("act", "open");
					jsonParams.put("product_type", 2);

					StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
					RequestParams params = new RequestParams();
					params.setBodyEntity(stringEntiry);
					CommonUtils.loadData(BargainMsgListActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.order, params, 
							new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							if(!TextUtils.isEmpty(info.result)){
								JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
								if(resultJb != null){
									try {
										if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
											// order_sn travels in msg.obj so the handler can put
											// it into the intent for the order page.
											Message msg = mHandler.obtainMessage();
											msg.obj = resultJb.getString("order_sn");
											msg.what = PAY_NOW_SUCCESS;
											mHandler.sendMessage(msg);
										}else{
											CommonUtils.stopDialog();
											CommonUtils.showToast(BargainMsgListActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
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
							CommonUtils.showToast(BargainMsgListActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
						}
					});	
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Created as a field, so it is bound to the thread that creates the activity and its branches
	 * update views there, while the requests run on new threads.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESPONSE_SUCCESS:
				CommonUtils.stopDialog();
				// The first message's status decides the final states 4 and 5; otherwise the last
				// message's status 2 means agreement. Example: statuses [1, 1, 2] with curr_status
				// 1 reach the status-2 branch, so the input row is hidden and the creator's button
				// reads the pay label.
				curr_status = bargainMsgList.get(0).getComposite_status();
				if(curr_status == 4){ // 订单已生成，等待买家支付
					ll_barginmsg_inputdomain.setVisibility(View.GONE);
					if("received".equals(direction)){
						bt_bargainmsg_handle.setClickable(false);
						bt_bargainmsg_handle.setText("等待买家付款.");
					}else {
						bt_bargainmsg_handle.setClickable(false);
						bt_bargainmsg_handle.setText("订单已生成，请付款.");
					}
				}else if(curr_status == 5){ // 交易完成，议价结束
					ll_barginmsg_inputdomain.setVisibility(View.GONE);
					if("received".equals(direction)){
						bt_bargainmsg_handle.setClickable(false);
						bt_bargainmsg_handle.setText("买家已付款，议价结束");
					}else {
						bt_bargainmsg_handle.setClickable(false);
						bt_bargainmsg_handle.setText("议价结束");
					}
				}else {
					if(bargainMsgList.get(bargainMsgList.size()-1).getComposite_status() == 2){ // 已达成一致
						ll_barginmsg_inputdomain.setVisibility(View.GONE);
						if("received".equals(direction)){
							bt_bargainmsg_handle.setClickable(false);
							bt_bargainmsg_handle.setText("等待买家下订单付款.");
						}else {
							// Unlike the other branches this one stays clickable, so onClick can
							// match the pay label and call payNow2Server.
							bt_bargainmsg_handle.setText("卖家已同意议价，立即支付");
						}
					}else {
						// Setting "同意" is what lets onClick accept an agreement click.
						bt_bargainmsg_handle.setText("同意");
						if("received".equals(direction)){
							et_bargainmsg_content.setHint("您给买家的留言");
							et_bargainmsg_prices.setHint("您希望的价格");
						}else {
							et_bargainmsg_content.setHint("您给卖家的留言");
							et_bargainmsg_prices.setHint("您新的出价");
						}
					}
				}
				// The last message becomes the parent of the next reply, and the author of the
				// latest message from the other party receives it. For example, with three
				// messages, pid is the id of the third.
				pid = bargainMsgList.get(bargainMsgList.size()-1).getId();
				// The first message's author is sent as createdby by receiveBid2Server.
				createdby = bargainMsgList.get(0).getUserCode();
				// Fallback: if every message is the current user's own, receiveCode stays the last
				// author, which is the user.
				receiveCode = bargainMsgList.get(bargainMsgList.size()-1).getUserCode();
				// Example: authors [A, B, A] with A stored as usercode; i = 2 matches A and goes
				// on, i = 1 finds B, so receiveCode becomes B.
				for(int i = bargainMsgList.size()-1; i >= 0; i--){
					if(!sp.getString("usercode", "").equals(bargainMsgList.get(i).getUserCode())){
						receiveCode = bargainMsgList.get(i).getUserCode();
						break;
					}
				}

				bargainMsgAdapter = new BargainMsgAdapter(BargainMsgListActivity.this, bargainMsgList);
				setAlphaAdapter();
				// 自适应bottom
				lv_bargainmsg_list.setSelection(bargainMsgList.size());
				break;
			case PAY_NOW_SUCCESS:
				CommonUtils.stopDialog();
				String order_sn = (String) msg.obj;
				Intent intent = new Intent(BargainMsgListActivity.this, OrderDetailActivity.class);
				intent.putExtra("order_sn", order_sn);
				intent.putExtra("fromPage", "goodsInfos");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
				break;
			// Both send paths end alike: the dialog closes, a toast shows, and
			// loadServerData(true) opens a new dialog and refreshes the thread with the new
			// message.
			case RECEIVE_BID_RESPONSE_SUCCESS:
			case APPLY_BARGAIN_SUCCESS:
				CommonUtils.stopDialog();
				CommonUtils.showToast(BargainMsgListActivity.this, "已发送.", Toast.LENGTH_LONG);
				loadServerData(true);
				break;
			case NULL_DATA:
				CommonUtils.stopDialog();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		// Dispatches by view id; the bid and handle branches fill the prices and remark fields
		// before calling a server method.
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in,R.anim.tran_right_out);
			break;
		// The role picks the endpoint: the receiver posts status 1 to receiveBid2Server and the
		// creator posts to applyBargain2Server. An empty price stops before any request, while an
		// empty remark is allowed.
		case R.id.bt_bargainmsg_bid: // 出价
			// 当direction为received时，status为1(未达成一致)
			if("received".equals(direction)){
				remark = et_bargainmsg_content.getText().toString().trim();
				prices = et_bargainmsg_prices.getText().toString().trim();
				if(TextUtils.isEmpty(prices)){
					CommonUtils.showToast(this, "请输入金额.", Toast.LENGTH_LONG);
					return;
				}
				receiveBid2Server(1);
			}else if("createdby".equals(direction)){
				remark = et_bargainmsg_content.getText().toString().trim();
				prices = et_bargainmsg_prices.getText().toString().trim();
				if(TextUtils.isEmpty(prices)){
					CommonUtils.showToast(this, "请输入金额.", Toast.LENGTH_LONG);
					return;
				}
				applyBargain2Server();
			}
			break;
		case R.id.bt_bargainmsg_handle: // 同意
			// The action depends on the text mHandler set, not on a separate flag.
			String handleText = bt_bargainmsg_handle.getText().toString();
			if("同意".equals(handleText)){
				// 点击同意时，status为2(达成一致)
				if("received".equals(direction)){ // 接单人
					// 如果是接单人，建单人可以修改金额,则最后一条消息不是自己的时候，才可以同意
					if(sp.getString("usercode", "").equals(bargainMsgList.get(bargainMsgList.size()-1).getUserCode())){
						CommonUtils.showToast(this, "请等待买家的回复.", Toast.LENGTH_LONG);
						return;
					}
					if(bargainMsgList != null && bargainMsgList.size() > 0){
						remark = "我同意您的议价.";
						// The agreed price is the other party's latest offer, copied from the last
						// message.
						prices = bargainMsgList.get(bargainMsgList.size()-1).getPrices();

						receiveBid2Server(2); // 同意状态为2
					}
				}else if("createdby".equals(direction)){ // 建单人
					// 如果是建单人，接单人可以修改金额,则最后一条消息不是自己的时候，才可以同意
					if(sp.getString("usercode", "").equals(bargainMsgList.get(bargainMsgList.size()-1).getUserCode())){
						CommonUtils.showToast(this, "请等待卖家的回复.", Toast.LENGTH_LONG);
						return;
					}
					if(bargainMsgList != null && bargainMsgList.size() > 0){
						remark = "我同意您的议价.";
						prices = bargainMsgList.get(bargainMsgList.size()-1).getPrices();
						// The creator's agreement goes through the same call as a counter-offer,
						// with the fixed remark and the copied price.
						applyBargain2Server();
					}
				}
			}else if("卖家已同意议价，立即支付".equals(handleText)){
				// Shown only after the seller's agreement (last status 2) on the creator side.
				payNow2Server();
			}
			break; 

		default:
			break;
		}
	}
}
