/*
 * Shows a screen where the user enters a new login password twice and sends it to the server in
 * one of two modes. The mode comes from the launching Intent. In forgot-password mode the request
 * carries the account and whether it is a phone number or an email; otherwise it carries the saved
 * session token. onClick checks the input and calls the matching request method. That method
 * starts a progress dialog and posts JSON from a worker thread. A server success code goes to
 * mHandler, which closes the dialog and the screen; every failure path shows a toast instead.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码
 */
public class EditLoginPasswordCheckedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only as the Message.what value that the request callbacks post to mHandler;
     * handleMessage reacts to no other code.
     */
    private static final int RESPONSE_SUCCESS = 200;
    private ImageView iv_editlogincheckpw_back;
    private TextView et_editloginpw_newpwd, et_editloginpw_renewpwd;
    private Button bt_editlogincheckpw_next;

    /**
     * Holds the "config" preferences, read later for the session token in editLoginPasswd.
     */
    private SharedPreferences sp;
    /**
     * finalNum, action and type are filled only in forgot-password mode and keep their empty
     * defaults otherwise.
     */
    private String finalNum = "";
    private String action = "";
    private String type = "";
    private boolean forgetPasswd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editloginchecked_passwd);
        Intent intent = getIntent();
        // A missing extra gives false, so a plain launch takes the token-based change path.
        forgetPasswd = intent.getBooleanExtra("forgetPasswd", false);
        if (forgetPasswd) {
            action = intent.getStringExtra("action");
            finalNum = intent.getStringExtra("finalNum");
            // Any action other than "phoneCheck", including a missing one, sends the account as
            // type "email".
            if ("phoneCheck".equals(action)) {
                type = "phone";
            } else {
                type = "email";
            }
        }
        init();
    }

    private void init() {
        sp = CommonUtils.getSP(this, "config");

        et_editloginpw_newpwd = (TextView) findViewById(R.id.et_editloginpw_newpwd);
        et_editloginpw_renewpwd = (TextView) findViewById(R.id.et_editloginpw_renewpwd);

        bt_editlogincheckpw_next = (Button) findViewById(R.id.bt_editlogincheckpw_next);
        bt_editlogincheckpw_next.setOnClickListener(this);

        iv_editlogincheckpw_back = (ImageView) findViewById(R.id.iv_editlogincheckpw_back);
        iv_editlogincheckpw_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_editlogincheckpw_back:
                finish();
                overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
                break;
            case R.id.bt_editlogincheckpw_next:
                // Both values are trimmed and kept in fields because the worker threads read them
                // after this method returns, so " 12345 " counts as the five-character "12345".
                newpwd = et_editloginpw_newpwd.getText().toString().trim();
                renewpwd = et_editloginpw_renewpwd.getText().toString().trim();

                if (TextUtils.isEmpty(newpwd) || TextUtils.isEmpty(renewpwd)) {
                    CommonUtils.showToast(EditLoginPasswordCheckedActivity.this, "请设置新的密码.", 1);
                    return;
                }

                // Only newpwd is length-checked: "12345" is rejected and "123456" passes. The
                // equality check below makes renewpwd the same length.
                if (newpwd.length() < 6) {
                    CommonUtils.showToast(EditLoginPasswordCheckedActivity.this, "为了账户安全，请输入6位以上密码.", 1);
                    return;
                }

                if (!newpwd.equals(renewpwd)) {
                    CommonUtils.showToast(EditLoginPasswordCheckedActivity.this, "两次密码输入不一致.", 1);
                    return;
                }

                // All three checks have passed here, so newpwd and renewpwd hold the same string.
                if (forgetPasswd) {
                    forgetPasswd();
                } else {
                    editLoginPasswd();
                }
                break;
        }
    }

    /**
     * Fields shared between onClick and the request threads, which read them but never write them.
     */
    private String newpwd = "";
    private String renewpwd = "";

    public void editLoginPasswd() {
        // A result of 0 from the network check means no connection, and no dialog or thread is
        // started.
        if (CommonUtils.isNetworkAvailable(EditLoginPasswordCheckedActivity.this) == 0) {
            CommonUtils.showToast(EditLoginPasswordCheckedActivity.this, "无网络", 0);
            return;
        }
        // The dialog opened here is closed by the error branches in the callback or by mHandler on
        // success.
        CommonUtils.startDialog(this, "请稍后.");
        new Thread() {
            @Override
            public void run() {
                JSONObject jsonParams = new JSONObject();
                try {
                    // newPwd and password get equal values, because onClick only calls this method
                    // after they match.
                    jsonParams.put("newPwd", newpwd);
                    jsonParams.put("password", renewpwd);
                    // Falls back to an empty token if none has been saved.
                    jsonParams.put("token", sp.getString("token", ""));
                    StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
                    RequestParams params = new RequestParams();
                    params.setBodyEntity(stringEntiry);

                    // The body is the JSON text sent as a UTF-8 entity in a POST to the
                    // password-reset URL.
                    CommonUtils.loadData(EditLoginPasswordCheckedActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.resetpwd, params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // An empty response body takes neither branch, so no toast is shown
                            // for it.
                            if (!TextUtils.isEmpty(responseInfo.result)) {
                                JSONObject resultJb = ResponseParser.responseParse2JSONObject(responseInfo.result);
                                if (resultJb != null) {
                                    try {
                                        // Only the exact ERRNO_SUCCESS code counts as success; any
                                        // other code shows the server's errorMsg text.
                                        if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
                                            // Success goes through mHandler, so closing the dialog
                                            // and finishing run on the thread that created the
                                            // handler.
                                            mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
                                        } else {
                                            CommonUtils.stopDialog();
                                            CommonUtils.showToast(EditLoginPasswordCheckedActivity.this, resultJb.getString("errorMsg"), 1);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    CommonUtils.stopDialog();
                                    CommonUtils.showToast(EditLoginPasswordCheckedActivity.this, "密码修改失败，请稍后再试.", 1);
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            CommonUtils.stopDialog();
                            CommonUtils.showToast(EditLoginPasswordCheckedActivity.this, "网络无响应，请稍后再试.", 1);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Follows the same network, dialog, thread and callback flow as editLoginPasswd. It posts to
     * the forgot-password URL and names the account by type and finalNum instead of a token.
     */
    public void forgetPasswd() {
        if (CommonUtils.isNetworkAvailable(EditLoginPasswordCheckedActivity.this) == 0) {
            CommonUtils.showToast(EditLoginPasswordCheckedActivity.this, "无网络", 0);
            return;
        }
        CommonUtils.startDialog(this, "请稍后.");
        new Thread() {
            @Override
            public void run() {
                JSONObject jsonParams = new JSONObject();
                try {
                    jsonParams.put("type", type);
                    jsonParams.put("account", finalNum);
                    // Only renewpwd is sent, which equals newpwd after onClick's checks.
                    jsonParams.put("newPass", renewpwd);
                    StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
                    RequestParams params = new RequestParams();
                    params.setBodyEntity(stringEntiry);

                    CommonUtils.loadData(EditLoginPasswordCheckedActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.forgetpwd, params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (!TextUtils.isEmpty(responseInfo.result)) {
                                JSONObject resultJb = ResponseParser.responseParse2JSONObject(responseInfo.result);
                                if (resultJb != null) {
                                    try {
                                        if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
                                            mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
                                        } else {
                                            CommonUtils.stopDialog();
                                            CommonUtils.showToast(EditLoginPasswordCheckedActivity.this, resultJb.getString("errorMsg"), 1);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    CommonUtils.stopDialog();
                                    CommonUtils.showToast(EditLoginPasswordCheckedActivity.this, "密码修改失败，请稍后再试.", 1);
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            CommonUtils.stopDialog();
                            CommonUtils.showToast(EditLoginPasswordCheckedActivity.this, "网络无响应，请稍后再试.", 1);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created with no Looper argument while the activity is being built, so it runs its messages
     * on that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESPONSE_SUCCESS:
                    CommonUtils.stopDialog();
                    CommonUtils.showToast(EditLoginPasswordCheckedActivity.this, "密码修改成功.", 1);
                    // Success leaves with the downward animation; the back button uses the
                    // rightward one.
                    finish();
                    overridePendingTransition(R.anim.tran_down_in, R.anim.tran_down_out);
                    break;
            }
        }
    };
}
