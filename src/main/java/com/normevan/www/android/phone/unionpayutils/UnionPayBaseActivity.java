/*
 * Runs one UnionPay payment for an order passed in intent extras. onCreate reads orderSn, amount,
 * orderDesc and reqReserved, and a positive amount leads to startUnionPay, which opens a wait
 * dialog and calls getTnFServer; that method posts the order as JSON to the appConsume URL from a
 * background thread. A successful reply's tn travels through mHandler to handleMessage, which
 * closes the dialog and launches the plugin with it. The plugin's answer arrives in
 * onActivityResult, which broadcasts it as an integer code and closes the activity.
 */
package com.normevan.www.android.phone.unionpayutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.unionpay.UPPayAssistEx;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayBaseActivity extends Activity implements Handler.Callback {

    public static final int	 PLUGIN_NOT_INSTALLED = -1;
    public static final int	 PLUGIN_VALID = 0;
    public static final int	 PLUGIN_NEED_UPGRADE = 2;

    private static final String	TN_URL_01 = ServerUrlUtils.appConsume;

    /**
     * Created in onCreate before startUnionPay runs, so the reply from getTnFServer can be handed
     * to handleMessage through it.
     */
    private Handler mHandler = null;

    private final String mMode = "00";

    private String orderSn = "";
    private String amount="";
    private String orderDesc="";
    private String reqReserved="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(this);
        setContentView(R.layout.activity_unionpay);

        // The four extras are kept in fields so the request thread in getTnFServer can read them.
        Intent in = getIntent();
        orderSn = in.getStringExtra("orderSn");
        amount=in.getStringExtra("amount");
        orderDesc=in.getStringExtra("orderDesc");
        reqReserved=in.getStringExtra("reqReserved");

        // Only a positive amount starts the request; for example "0" parses to 0, which is not
        // above 0, so a toast is shown instead and the activity stays open with no request made.
        if (Double.valueOf(amount)>0){
            startUnionPay();
        }else {
            CommonUtils.showToast(this,"网络连接失败,请稍后再试..",1);
        }

    }

    private void startUnionPay(){
        CommonUtils.startDialog(this, "请稍后...");
        getTnFServer();
    }

    /**
     * Starts the UnionPay plugin with the transaction number and mode; the two null arguments are
     * passed to startPay as given.
     */
    public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
        UPPayAssistEx.startPay(activity, null, null, tn, mode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        CommonUtils.stopDialog();

        // The dialog is closed first whatever the outcome; a null or empty tn gives a toast,
        // anything else launches the plugin. Returning false lets the Handler fall through to its
        // own handleMessage.
        if (msg.obj == null || ((String)msg.obj).length() == 0) {
            CommonUtils.showToast(UnionPayBaseActivity.this,"网络连接失败,请稍后再试.",1);
        }
        else {
            String tn = (String)msg.obj;

            doStartUnionPayPlugin(this, tn, mMode);
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Without result data nothing is broadcast and the activity is not finished.
        if (data == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.normevan.unionpayed.send");

        // pay_result maps case-insensitively to unionPayed 1 for success, -1 for fail and 0 for
        // cancel; any other value is broadcast without the extra.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            intent.putExtra("unionPayed", 1);
        }
        else if (str.equalsIgnoreCase("fail")) {
            intent.putExtra("unionPayed", -1);
        }
        else if (str.equalsIgnoreCase("cancel")) {
            intent.putExtra("unionPayed", 0);
        }

        sendBroadcast(intent);

        // Finishing after the broadcast closes this screen once its result has been sent.
        finish();
    }

    public void getTnFServer(){
        // With no network, the dialog opened in startUnionPay is closed here before returning.
        if (CommonUtils.isNetworkAvailable(this)==0){
            CommonUtils.stopDialog();
            CommonUtils.showToast(this,"无网络", 0);
            return;
        }
        // The body is JSON with orderId taken from orderSn, plus amount, orderDesc and
        // reqReserved, sent UTF-8 as a POST to TN_URL_01.
        new Thread(){
            @Override
            public void run() {
                JSONObject jsonParams=new JSONObject();
                StringEntity stringEntiry=null;
                try {
                    jsonParams.put("orderId", orderSn);
                    jsonParams.put("amount", amount);
                    jsonParams.put("orderDesc", orderDesc);
                    jsonParams.put("reqReserved", reqReserved);
                    stringEntiry=new StringEntity(jsonParams.toString(),"UTF-8");
                    RequestParams params=new RequestParams();
                    params.setBodyEntity(stringEntiry);

                    CommonUtils.loadData(UnionPayBaseActivity.this, HttpRequest.HttpMethod.POST, TN_URL_01, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> info) {
                            String result = info.result;
                            if (!TextUtils.isEmpty(result)){
                                JSONObject resultJb= ResponseParser.responseParse2JSONObject(result);
                                if (resultJb!=null){
                                    try {
                                        // errorNo picks the branch: success forwards tn to
                                        // handleMessage via mHandler, an expired token logs out
                                        // and shows the login dialog, and any other code shows the
                                        // server's errorMsg. A missing key throws JSONException,
                                        // which is only printed.
                                        if (resultJb.getInt("errorNo")==ServerUrlUtils.ERRNO_SUCCESS){
                                            Message msg = mHandler.obtainMessage();
                                            msg.obj = resultJb.getString("tn");
                                            mHandler.sendMessage(msg);
                                        }else if (resultJb.getInt("errorNo")==ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY){
                                            CommonUtils.stopDialog();
                                            CommonUtils.logOut(UnionPayBaseActivity.this);
                                            CommonUtils.loginDialog(UnionPayBaseActivity.this);
                                        }else{
                                            CommonUtils.stopDialog();
                                            CommonUtils.showToast(UnionPayBaseActivity.this, resultJb.getString("errorMsg"), 1);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    // A body that ResponseParser cannot turn into a JSON object
                                    // closes the dialog and shows a failure toast.
                                    CommonUtils.stopDialog();
                                    CommonUtils.showToast(UnionPayBaseActivity.this,"流水号获取失败，请稍后再试",1);
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException exception, String message) {
                            // A transport failure closes the dialog and shows a network-failure
                            // toast; the request is not repeated.
                            CommonUtils.stopDialog();
                            CommonUtils.showToast(UnionPayBaseActivity.this,"网络连接失败,请稍后再试...",1);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
