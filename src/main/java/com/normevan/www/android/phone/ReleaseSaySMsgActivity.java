/*
 * Lets the user type a short post and submit it with the header's right-hand button. release trims
 * and checks the text, checks the network, then POSTs the token and the text as JSON to the
 * dynamic-save endpoint. The progress dialog opens before the request and closes in either
 * callback. The screen finishes only on a success reply.
 */
package com.normevan.www.android.phone;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.utils.CommonUtils;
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
 * 发布说说，内容作为动态的title提交
 */
public class ReleaseSaySMsgActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_releasesaysmsg_text;
	/**
	 * Source of the session token sent with the post; an absent token sends an empty string.
	 */
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_releasesaysmsg);
		sp = CommonUtils.getSP(this, "config");
		ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		TextView tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_text.setText("发布说说");
		tv_title_right.setText("发布");
		iv_title_left.setImageResource(R.drawable.back_img);
		iv_title_left.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		et_releasesaysmsg_text = (EditText) findViewById(R.id.et_releasesaysmsg_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
			break;
		case R.id.tv_title_right:
			release();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交说说
	 */
	private void release() {
		// Trimming first means input of only spaces or line breaks counts as empty and is
		// rejected.
		String text = et_releasesaysmsg_text.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			CommonUtils.showToast(this, "请输入说说内容.", Toast.LENGTH_SHORT);
			return;
		}
		if (CommonUtils.isNetworkAvailable(this) == 0) {
			CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
			return;
		}
		CommonUtils.startDialog(this, "请稍后.");
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("token", sp.getString("token", ""));
			// The text goes in the "title" field; no other content field is sent.
			jsonParams.put("title", text);
			RequestParams params = new RequestParams();
			params.setBodyEntity(new StringEntity(jsonParams.toString(), "UTF-8"));
			CommonUtils.loadData(this, HttpRequest.HttpMethod.POST, ServerUrlUtils.dynamisave, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					CommonUtils.stopDialog();
					JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
					try {
						// A null parse result is reported as a failed post, and the text stays in
						// the editor for another try.
						if (resultJb == null) {
							CommonUtils.showToast(ReleaseSaySMsgActivity.this, "发布失败，请稍后再试.", Toast.LENGTH_LONG);
						} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
							CommonUtils.showToast(ReleaseSaySMsgActivity.this, "发布成功", Toast.LENGTH_SHORT);
							finish();
							overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
						} else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
							// On an expired token the login state is cleared and a login prompt
							// appears; the typed text stays, so it can be sent after signing in.
							CommonUtils.logOut(ReleaseSaySMsgActivity.this);
							CommonUtils.loginDialog(ReleaseSaySMsgActivity.this);
						} else {
							// Any other error code shows the server's errorMsg and keeps the
							// screen open.
							CommonUtils.showToast(ReleaseSaySMsgActivity.this, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					CommonUtils.stopDialog();
					// A transport failure leaves the editor and its text as they are.
					CommonUtils.showToast(ReleaseSaySMsgActivity.this, "网络无响应，请稍后再试.", Toast.LENGTH_LONG);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
