/*
 * Sends "like" and "cancel like" requests to the server and reports the outcome to an optional
 * listener. Each public method checks the network, shows a wait dialog, then builds a JSON body on
 * a new thread that carries the token stored in the "config" preferences. It posts that body
 * through CommonUtils.loadData. The response callback turns the server's errorNo into a message
 * for mHandler, which closes the dialog and calls the matching listener method. An expired token
 * is handled inside the callback by logging out and opening the login dialog, and the listener is
 * not told.
 */
package com.normevan.www.android.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.normevan.www.android.phone.inteface.ZambiaUtilsInteface;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赞的一些方法
 *
 */
public class ZambiaUtils {
    /**
     * Used for the network check, dialogs, toasts and logout, and passed to every loadData call.
     */
    private Context context;
    /**
     * May stay null; every handler branch checks it before calling, so requests still run without
     * a listener.
     */
    private ZambiaUtilsInteface mZambiaUtilsInteface;
    /**
     * The token is read from here each time a request is built, not held in this class, so a token
     * saved after construction is still sent.
     */
    private SharedPreferences sp;

    /**
     * The handler reads the field when a message arrives, so a listener set after a request starts
     * but before its reply still receives the result.
     */
    public void setZambiaInteface(ZambiaUtilsInteface mZambiaUtilsInteface) {
        this.mZambiaUtilsInteface = mZambiaUtilsInteface;
    }

    public ZambiaUtils(Context context) {
        this.context = context;
        sp = CommonUtils.getSP(context, "config");
    }

    /**
     * These values serve only as Message.what codes between the response callbacks and mHandler;
     * they are not HTTP status codes.
     */
    private static final int ZAMBIA_SUCCESS = 200;
    private static final int DEL_ZAMBIA_SUCCESS = 201;
    private static final int RESPONSE_FIAL = 205;


    /**
     * Built with no Looper argument, so it binds to the thread that constructs this object;
     * listener methods run on that thread, not on the network callback's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ZAMBIA_SUCCESS:
                    CommonUtils.stopDialog();
                    if (mZambiaUtilsInteface != null)
                        mZambiaUtilsInteface.zambiaSuccess();
                    break;
                case DEL_ZAMBIA_SUCCESS:
                    CommonUtils.stopDialog();
                    if (mZambiaUtilsInteface != null)
                        mZambiaUtilsInteface.delZambiaSuccess();
                    break;
                case RESPONSE_FIAL:
                    CommonUtils.stopDialog();
                    if (mZambiaUtilsInteface != null)
                        mZambiaUtilsInteface.fial();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 赞
     */
    public void zambia2Server(final String sourceCode, final int sourceType, final int type) {
        // A result of 0 counts as no network: only a toast is shown, no request is made and the
        // listener gets no callback.
        if (CommonUtils.isNetworkAvailable(context) == 0) {
            CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
        } else {
            CommonUtils.startDialog(context, "请稍后.");
            // The JSON body is built and the request started off the calling thread.
            new Thread() {
                @Override
                public void run() {
                    JSONObject jsonParams = new JSONObject();
                    try {
                        // With no stored token the empty string is sent.
                        jsonParams.put("token",
                                sp.getString("token", ""));
                        jsonParams.put("sourceCode", sourceCode);
                        jsonParams.put("sourceType", sourceType);
                        jsonParams.put("type", type);
                        System.out.println(jsonParams.toString());

                        // Encoded as UTF-8 so that non-ASCII values keep their bytes in the
                        // request body.
                        StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
                        RequestParams params = new RequestParams();
                        params.setBodyEntity(stringEntiry);

                        CommonUtils.loadData(context, HttpRequest.HttpMethod.POST,
                                ServerUrlUtils.zambia, params, new RequestCallBack<String>() {

                                    @Override
                                    public void onSuccess(ResponseInfo<String> info) {
                                        // Only a non-empty body is parsed.
                                        if (!TextUtils.isEmpty(info.result)) {
                                            System.out.println(info.result);
                                            // A null result means the body could not be parsed,
                                            // and it is reported as a failure.
                                            JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
                                            if (resultJb != null) {
                                                try {

                                                    // Success posts ZAMBIA_SUCCESS; the handler then
                                                    // closes the dialog and calls zambiaSuccess.
                                                    if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) { //获取成功
                                                        mHandler.sendEmptyMessage(ZAMBIA_SUCCESS);

                                                    } else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) { //token失效
                                                        // Clears the login state and prompts a new login
                                                        // instead of notifying the listener.
                                                        CommonUtils.stopDialog();
                                                        CommonUtils.logOut(context);
                                                        CommonUtils.loginDialog(context);
                                                    } else {
                                                        // Any other errorNo shows the server's errorMsg in a
                                                        // long toast, and the listener is not called.
                                                        CommonUtils.stopDialog();
                                                        CommonUtils.showToast(context, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                CommonUtils.stopDialog();
                                                // The dialog is stopped here and again when the
                                                // handler processes RESPONSE_FIAL.
                                                mHandler.sendEmptyMessage(RESPONSE_FIAL);
                                            }


                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException exception, String message) {
                                        CommonUtils.stopDialog();
                                        // Transport failures go through the same RESPONSE_FIAL
                                        // path as an unparseable reply.
                                        mHandler.sendEmptyMessage(RESPONSE_FIAL);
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
     * 取消赞
     * @param data 要取消的数据
     * @param type 类型
     */
    public void cancelZambia2Server(final JSONArray data, final int type) {
        // Follows the same steps as zambia2Server but posts to cancleZambia, and a success is
        // reported as DEL_ZAMBIA_SUCCESS.
        if (CommonUtils.isNetworkAvailable(context) == 0) {
            CommonUtils.showToast(context, "无网络", Toast.LENGTH_SHORT);
        } else {
            CommonUtils.startDialog(context, "请稍后.");
            new Thread() {
                @Override
                public void run() {
                    JSONObject jsonParams = new JSONObject();
                    try {
                        jsonParams.put("token",
                                sp.getString("token", ""));
                        // The array goes in as its string form, so the server gets a string field
                        // and not a nested array; for example, [1,2] is sent as "[1,2]".
                        jsonParams.put("data", data.toString());
                        jsonParams.put("type", type);
                        System.out.println(jsonParams.toString());

                        StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
                        RequestParams params = new RequestParams();
                        params.setBodyEntity(stringEntiry);

                        CommonUtils.loadData(context, HttpRequest.HttpMethod.POST,
                                ServerUrlUtils.cancleZambia, params, new RequestCallBack<String>() {

                                    @Override
                                    public void onSuccess(ResponseInfo<String> info) {
                                        if (!TextUtils.isEmpty(info.result)) {
                                            System.out.println(info.result);
                                            JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
                                            if (resultJb != null) {
                                                try {

                                                    if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) { //获取成功
                                                        // Success calls delZambiaSuccess through the handler
                                                        // rather than zambiaSuccess.
                                                        mHandler.sendEmptyMessage(DEL_ZAMBIA_SUCCESS);

                                                    } else if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) { //token失效
                                                        CommonUtils.stopDialog();
                                                        CommonUtils.logOut(context);
                                                        CommonUtils.loginDialog(context);
                                                    } else {
                                                        CommonUtils.stopDialog();
                                                        CommonUtils.showToast(context, resultJb.getString("errorMsg"), Toast.LENGTH_LONG);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                CommonUtils.stopDialog();
                                                mHandler.sendEmptyMessage(RESPONSE_FIAL);
                                            }


                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException exception, String message) {
                                        CommonUtils.stopDialog();
                                        // Fails the same way as a like request: the dialog closes
                                        // and the listener's fial is called.
                                        mHandler.sendEmptyMessage(RESPONSE_FIAL);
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
