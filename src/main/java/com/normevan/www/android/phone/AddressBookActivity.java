/*
 * Shows the "message" footer tab: three shortcut rows and a list of chat contacts fetched from the
 * server, with a fixed "system messages" row added on top. loadServerData fills unReadMsgList once
 * in onCreate, and onItemClick indexes that same list, so list positions and adapter rows line up.
 * The back key returns to the home screen instead of the previous activity.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.adapter.AddressBookAdapter;
import com.normevan.www.android.phone.domain.UnReadMsgBean;
import com.normevan.www.android.phone.easeutils.ChatActivity;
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
import org.json.JSONObject;

/**
 * 页脚"消息"页：系统消息和聊天联系人列表
 */
public class AddressBookActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView lv_addressbook_list;
	private List<UnReadMsgBean> unReadMsgList;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressbook);
		// The tab key is set before the footer is wired up and highlighted with it.
		currentPageStr = "bt_address";
		super.initFooterClick();
		super.setFooterStatus(currentPageStr);
		sp = CommonUtils.getSP(this, "config");
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText("消息");
		findViewById(R.id.ll_addressbook_myfriend).setOnClickListener(this);
		findViewById(R.id.ll_addressbook_add).setOnClickListener(this);
		findViewById(R.id.ll_addressbook_myaddr).setOnClickListener(this);
		lv_addressbook_list = (ListView) findViewById(R.id.lv_addressbook_list);
		lv_addressbook_list.setOnItemClickListener(this);
		// The list is loaded only here, so it refreshes only when the activity is created again.
		loadServerData();
	}

	/**
	 * 获取消息联系人列表，第一行固定为系统消息
	 */
	private void loadServerData() {
		// Without a network no request is made and no adapter is set, so the list stays empty.
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			return;
		}
		CommonUtils.startDialog(this, "请稍后.");
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("token", sp.getString("token", ""));
			RequestParams params = new RequestParams();
			params.setBodyEntity(new StringEntity(jsonParams.toString(), "UTF-8"));
			CommonUtils.loadData(this, HttpRequest.HttpMethod.POST, ServerUrlUtils.messagelist, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					CommonUtils.stopDialog();
					JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
					try {
						// A null parse result ends silently and leaves the list empty.
						if (resultJb == null) {
							return;
						} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
							// The parsed contacts come first; the placeholder inserted at index 0
							// shifts every contact down one row, so the server's first contact
							// ends up at position 1.
							unReadMsgList = ResponseParser.responseParse2UnReadMsg(AddressBookActivity.this, resultJb);
							UnReadMsgBean systemMsg = new UnReadMsgBean();
							// The placeholder only has a display name and no user code;
							// onItemClick never reads a code from row 0.
							systemMsg.setUserName("系统消息");
							unReadMsgList.add(0, systemMsg);
							lv_addressbook_list.setAdapter(new AddressBookAdapter(AddressBookActivity.this, unReadMsgList));
						} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
							// An expired token clears the login state and asks the user to sign in
							// again.
							CommonUtils.logOut(AddressBookActivity.this);
							CommonUtils.loginDialog(AddressBookActivity.this);
						} else {
							CommonUtils.showToast(AddressBookActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					CommonUtils.stopDialog();
					CommonUtils.showToast(AddressBookActivity.this, "网络无响应，请稍后再试...", Toast.LENGTH_LONG);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Each case builds its target intent; unknown ids return before startActivity, so a null
		// intent is never started.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_addressbook_myfriend:// 我的朋友圈
			intent = new Intent(this, MyFriendMsgActivity.class);
			break;
		case R.id.ll_addressbook_add:// 添加联系人
			intent = new Intent(this, AddAddressBookActivity.class);
			break;
		case R.id.ll_addressbook_myaddr:// 我关注的
			intent = new Intent(this, MyCollectPersionActivity.class);
			// The "coll" action is the only extra passed on; the other two screens get none.
			intent.putExtra("action", "coll");
			break;
		default:
			return;
		}
		startActivity(intent);
		overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// Row 0 is always the system messages placeholder, so it opens the system message list
		// instead of a chat.
		if (position == 0) {
			intent = new Intent(this, SystemMessListActivity.class);
		} else {
			intent = new Intent(this, ChatActivity.class);
			// Because the placeholder is itself in unReadMsgList, position indexes the list
			// directly without subtracting one.
			intent.putExtra("userId", unReadMsgList.get(position).getUsercode());
			intent.putExtra("userName", unReadMsgList.get(position).getUserName());
		}
		startActivity(intent);
		overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键回到首页
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The getRepeatCount() == 0 check ignores auto-repeat from a held key, so home starts
			// once; returning true stops the default back handling from also running.
			startActivity(new Intent(this, Home3Activity.class));
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
