/*
 * onCreate reads the peer's ids from the intent, wires the title bar, input box and a string-only
 * list adapter, then fetches the stored conversation from EMClient and lists each message through
 * addMessage. onClick either closes the screen with a slide animation or sends the trimmed input
 * as a text message, lists it and clears the box.
 */
package com.normevan.www.android.phone.easeutils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;

/**
 * 单聊页面：与extras中userId的会话，标题为userName；消息经环信收发，会话保存已有的消息，重新打开时显示
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_chat_input;
	private ArrayAdapter<String> msgAdapter;
	private String userId;
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText(userName);
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		et_chat_input = (EditText) findViewById(R.id.et_chat_input);
		findViewById(R.id.bt_chat_send).setOnClickListener(this);
		// Each list row is a single string built by addMessage, so the adapter holds text only,
		// not the message objects.
		msgAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_chat_msg)).setAdapter(msgAdapter);
		// 显示会话中已有的消息
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId,
				EMConversation.EMConversationType.Chat, true);
		for (EMMessage message : conversation.getAllMessages()) {
			addMessage(message);
		}
	}

	private void addMessage(EMMessage message) {
		// A message whose sender equals userId is labelled with userName, and every other message
		// gets the fixed label. This gives rows like name：text.
		String from = userId.equals(message.getFrom()) ? userName : "我";
		msgAdapter.add(from + "：" + ((EMTextMessageBody) message.getBody()).getMessage());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			// The transition override comes right after finish so that it applies to this closing
			// screen.
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.bt_chat_send:
			String content = et_chat_input.getText().toString().trim();
			// Blank input, after trimming, sends nothing and leaves the box as it was.
			if (!TextUtils.isEmpty(content)) {
				EMMessage message = EMMessage.createTxtSendMessage(content, userId);
				EMClient.getInstance().chatManager().sendMessage(message);
				// The message is listed as soon as it is handed to sendMessage; nothing here waits
				// for a send result.
				addMessage(message);
				et_chat_input.setText("");
			}
			break;
		default:
			break;
		}
	}
}
