package com.normevan.www.android.phone.easeutils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.normevan.www.android.phone.BaseActivity;
import com.normevan.www.android.phone.R;

/**
 * 单聊页面，标题为extras中的userName；发送的消息显示在列表中
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_chat_input;
	private ArrayAdapter<String> msgAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText(getIntent().getStringExtra("userName"));
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		et_chat_input = (EditText) findViewById(R.id.et_chat_input);
		findViewById(R.id.bt_chat_send).setOnClickListener(this);
		msgAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_chat_msg)).setAdapter(msgAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.bt_chat_send:
			String content = et_chat_input.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				msgAdapter.add("我：" + content);
				et_chat_input.setText("");
			}
			break;
		default:
			break;
		}
	}
}
