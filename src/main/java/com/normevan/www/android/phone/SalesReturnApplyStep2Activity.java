/*
 * Shows the details of one return or refund application and lets the user go on to enter shipping
 * information. onCreate reads orderSn, sellerCode and position from the launching intent, looks up
 * the views, then calls getReturnApplyInfo. That method posts the token, order number and seller
 * code to the refund-info endpoint on a worker thread. A successful reply is parsed into
 * returnApplyWaitCheck, and mHandler is signalled so setContentView and setViewInfo render it on
 * the main thread. The express button opens step 3 when the status allows it; a 70001 result from
 * step 3 is passed back to this screen's caller together with position.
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

import com.normevan.www.android.phone.domain.ReturnApplyWaitCheckBean;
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
 * 退货详情
 */
public class SalesReturnApplyStep2Activity extends BaseActivity implements
        View.OnClickListener {
    /**
     * All of these are bound in init; setContentView fills tv_returnapply_status and setViewInfo
     * fills the rest.
     */
    private TextView tv_returnapply_status, tv_returnapply_price,
            tv_returnapply_addr, tv_returnapply_ordersn,
            tv_returnapply_returntype, tv_returnapply_reson,
            tv_returnapply_uname, tv_returnapply_usign;
    private ImageView riv_returnapply_head;
    private Button bt_salesreturn_seller, bt_salesreturnstep2_inputexpressinfo;
    /**
     * Set only when the detail request succeeds. setContentView, setViewInfo and the
     * express-button click all read it, so they rely on a successful load having happened first.
     */
    private ReturnApplyWaitCheckBean returnApplyWaitCheck;
    /**
     * Message code that the network callback sends to mHandler after a successful parse.
     */
    private static final int RESPONSE_SUCCESS = 200;
    /**
     * Opened in init under the name "config"; only its "token" entry is read.
     */
    private SharedPreferences sp;
    /**
     * Both come from the launching intent and are sent unchanged in the detail request; orderSn is
     * also handed on to step 3.
     */
    private String orderSn = "", sellerCode = "";
    /**
     * Taken from the intent (default 0) and returned unchanged in both result intents so the
     * caller can tell which list entry this was.
     */
    private int position = 0;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there and may touch views even though the request starts from a worker
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESPONSE_SUCCESS:
                    // The loading dialog opened in getReturnApplyInfo is closed before the page is
                    // drawn.
                    CommonUtils.stopDialog();
                    setContentView();
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initTitle and init look up views, and before any
        // response tries to fill them.
        setContentView(R.layout.activity_salesreturnapplystep2);
        Intent intent = getIntent();
        orderSn = intent.getStringExtra("orderSn");
        sellerCode = intent.getStringExtra("sellerCode");
        position = intent.getIntExtra("position", 0);
        // Views are bound before the request starts because a fast response would otherwise render
        // into unbound fields.
        initTitle();
        init();
        getReturnApplyInfo();
    }

    // 监听子页面的返回结果
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on the result code, not the request code. Step 3 sets 70001 only after its
        // submission succeeds.
        switch (resultCode) {
            case 70001: {
                Intent intent = new Intent(SalesReturnApplyStep2Activity.this,
                        OrderActivity.class);
                intent.putExtra("position", position);
                // Passes on step 3's flag, which step 3 sets to true; it falls back to false if
                // the extra is missing.
                intent.putExtra("opretor",
                        data.getBooleanExtra("opretor", false));
                // Reuses 70001 so the caller sees the same success code that step 3 produced.
                setResult(70001, intent);
                finish();
                overridePendingTransition(R.anim.tran_right_in,
                        R.anim.tran_right_out);
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        tv_title_text.setText("退货详情");
        iv_title_left.setImageResource(R.drawable.back_img);
        // The back arrow is handled in onClick under R.id.iv_title_left.
        iv_title_left.setOnClickListener(this);
    }

    /**
     * No-argument overload, separate from Activity.setContentView(int). Status 1 means pending and
     * 2 means refused; both hide the express button. Status 3 means allowed and shows it. Any
     * other status leaves the text and button as the layout defined them. setViewInfo then runs in
     * every case.
     */
    protected void setContentView() {
        switch (returnApplyWaitCheck.getStatus()) {
            case 1: {
                tv_returnapply_status.setText("退货/款受理中，请耐心等待......");
                bt_salesreturnstep2_inputexpressinfo.setVisibility(View.GONE);
            }
            break;
            case 2: {
                tv_returnapply_status.setText("拒绝退货/款，退货/款申请被取消......");
                bt_salesreturnstep2_inputexpressinfo.setVisibility(View.GONE);
            }
            break;
            case 3: {
                // This is the only path that makes the shipping-info button visible, so step 3 can
                // only be reached for status 3.
                bt_salesreturnstep2_inputexpressinfo.setVisibility(View.VISIBLE);
                tv_returnapply_status.setText("允许退货/款，请填写物流信息......");
            }
            break;
        }
        setViewInfo();
    }

    private void init() {
        // The stored token is read from here when the detail request is built.
        sp = CommonUtils.getSP(this, "config");
        tv_returnapply_status = (TextView) findViewById(R.id.tv_returnapply_status);
        tv_returnapply_price = (TextView) findViewById(R.id.tv_returnapply_price);
        tv_returnapply_addr = (TextView) findViewById(R.id.tv_returnapply_addr);
        tv_returnapply_ordersn = (TextView) findViewById(R.id.tv_returnapply_ordersn);
        tv_returnapply_returntype = (TextView) findViewById(R.id.tv_returnapply_returntype);
        tv_returnapply_reson = (TextView) findViewById(R.id.tv_returnapply_reson);
        riv_returnapply_head = (ImageView) findViewById(R.id.riv_returnapply_head);
        tv_returnapply_uname = (TextView) findViewById(R.id.tv_returnapply_uname);
        tv_returnapply_usign = (TextView) findViewById(R.id.tv_returnapply_usign);
        bt_salesreturn_seller = (Button) findViewById(R.id.bt_salesreturn_seller);
        // Both buttons and the title arrow route to the same onClick switch.
        bt_salesreturn_seller.setOnClickListener(this);
        bt_salesreturnstep2_inputexpressinfo = (Button) findViewById(R.id.bt_salesreturnstep2_inputexpressinfo);
        bt_salesreturnstep2_inputexpressinfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left: {
                Intent intent = new Intent(SalesReturnApplyStep2Activity.this,
                        SalesReturnApplyStep1Activity.class);
                // The "step2" flag and position go back with result code 60002 so the previous
                // screen can tell this page was closed with the back arrow.
                intent.putExtra("step2", true);
                intent.putExtra("position", position);
                setResult(60002, intent);
                finish();
                overridePendingTransition(R.anim.tran_right_in,
                        R.anim.tran_right_out);
            }
            break;
            case R.id.bt_salesreturnstep2_inputexpressinfo: {
                Intent intent = new Intent(SalesReturnApplyStep2Activity.this,
                        SalesReturnApplyStep3Activity.class);
                // Step 3 displays this address, taken from the loaded bean, and submits the order
                // number with the courier details.
                intent.putExtra("address",
                        returnApplyWaitCheck.getAddress());
                intent.putExtra("order_sn", orderSn);
                // Request code 70001; the reply is matched by result code in onActivityResult.
                startActivityForResult(intent, 70001);
                overridePendingTransition(R.anim.tran_left_in,
                        R.anim.tran_left_out);
            }
            break;
            default:
                break;
        }
    }

    private void setViewInfo() {
        // The amount is shown with a leading space and a 元 suffix. For example, an amount of 25.5
        // displays as " 25.5元".
        tv_returnapply_price.setText(" "
                + returnApplyWaitCheck.getAmount() + "元");
        tv_returnapply_addr.setText(returnApplyWaitCheck.getAddress());
        tv_returnapply_ordersn.setText(returnApplyWaitCheck.getOrder_sn());
        // Type 1 shows refund and type 2 shows goods return; any other value leaves the type text
        // unchanged.
        switch (returnApplyWaitCheck.getType()) {
            case 1: {// 退款
                tv_returnapply_returntype.setText("退款");
            }
            break;
            case 2: {// 退货
                tv_returnapply_returntype.setText("退货");
            }
            break;
        }
        tv_returnapply_reson.setText(returnApplyWaitCheck.getReason_text());

        // imageLoader is not declared in this class. It loads the applicant's avatar from the
        // bean's user into the head view.
        imageLoader
                .displayImage(returnApplyWaitCheck.getUser().getAvater(),
                        riv_returnapply_head);
        tv_returnapply_uname.setText(returnApplyWaitCheck.getUser()
                .getUserName());
        tv_returnapply_usign.setText(returnApplyWaitCheck.getUser()
                .getSignture());
    }

    /**
     * 获取退货详情
     */
    private void getReturnApplyInfo() {
        // A result of 0 means no network. A toast is shown and no request is made, so the page
        // keeps its layout defaults.
        if (CommonUtils.isNetworkAvailable(SalesReturnApplyStep2Activity.this) == 0) {
            CommonUtils.showToast(SalesReturnApplyStep2Activity.this, "无网络",
                    0);
        } else {
            CommonUtils.startDialog(SalesReturnApplyStep2Activity.this, "请稍后.");
            // The request body is built off the main thread. The callback below changes UI only
            // through CommonUtils or mHandler.
            new Thread() {
                public void run() {
                    JSONObject jsonParams = new JSONObject();
                    try {
                        // Falls back to an empty token when none is stored.
                        jsonParams.put("token", sp.getString("token", ""));
                        jsonParams.put("order_sn", orderSn);
                        jsonParams.put("sellerCode", sellerCode);
                        // The JSON object is sent as a UTF-8 string body, not as form fields.
                        StringEntity stringEntiry = new StringEntity(
                                jsonParams.toString(), "UTF-8");
                        RequestParams params = new RequestParams();
                        params.setBodyEntity(stringEntiry);
                        CommonUtils.loadData(SalesReturnApplyStep2Activity.this,
                                HttpRequest.HttpMethod.POST, ServerUrlUtils.orderrefundinfo,
                                params, new RequestCallBack<String>() {

                                    @Override
                                    public void onSuccess(
                                            ResponseInfo<String> info) {
                                        // An empty response body matches none of the branches
                                        // below, so neither the dialog nor the page changes.
                                        if (!TextUtils.isEmpty(info.result)) {
                                            JSONObject resultJb = ResponseParser
                                                    .responseParse2JSONObject(info.result);
                                            if (resultJb != null) {
                                                try {
                                                    // errorNo selects between three outcomes: success
                                                    // renders the page, an expired token forces a new
                                                    // login, and anything else shows the server's
                                                    // errorMsg.
                                                    if (resultJb
                                                            .getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
                                                        returnApplyWaitCheck = ResponseParser
                                                                .responseParse2ReturnApplyWaitCheck(SalesReturnApplyStep2Activity.this,
                                                                        resultJb);
                                                        // Rendering is handed to the main thread; the dialog
                                                        // is closed in the handler rather than here.
                                                        mHandler.sendEmptyMessage(RESPONSE_SUCCESS);
                                                    } else if (resultJb
                                                            .getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
                                        /* 验证是否登陆 */
                                                        CommonUtils.stopDialog();
                                                        // Logs the user out before prompting for a new
                                                        // login, so the expired token is not reused.
                                                        CommonUtils.logOut(SalesReturnApplyStep2Activity.this);
                                                        CommonUtils.loginDialog(SalesReturnApplyStep2Activity.this);
                                                    } else {
                                                        CommonUtils.stopDialog();
                                                        CommonUtils.showToast(
                                                                SalesReturnApplyStep2Activity.this,
                                                                resultJb.getString("errorMsg"),
                                                                1);
                                                    }
                                                } catch (JSONException e) {
                                                    // A missing or malformed errorNo or errorMsg is only
                                                    // printed, and the dialog is not closed on this
                                                    // path.
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                // The body could not be parsed into a JSON object,
                                                // so a generic failure message is shown.
                                                CommonUtils.stopDialog();
                                                CommonUtils.showToast(
                                                        SalesReturnApplyStep2Activity.this,
                                                        "退货信息获取失败，请稍后再试",
                                                        1);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e,
                                                          String s) {
                                        // A transport-level failure closes the dialog and shows a
                                        // no-response message.
                                        CommonUtils.stopDialog();
                                        CommonUtils.showToast(
                                                SalesReturnApplyStep2Activity.this,
                                                "网络无响应，请稍后再试...",
                                                1);
                                    }
                                });
                    } catch (Exception e) {
                        // Catches exceptions raised while building the request, such as from
                        // JSONObject.put or the StringEntity constructor.
                        e.printStackTrace();
                    }
                }

                ;
            }.start();
        }

    }
}
