/*
 * Collects return shipping details: a courier chosen from a drop-down, a typed tracking number and
 * up to three proof images from the gallery. The entries in nameList (display names) and listStr
 * (codes) are paired by index: picking item pos shows nameList[pos] and stores listStr[pos] in
 * expressName. Tapping an image slot sets imageIndex and opens the picker with request 10600.
 * onActivityResult scales the chosen image, shows it in that slot, stores it in images and reveals
 * the next slot. Confirm checks the courier and number, posts them with the token, order number
 * and images, and on success mHandler finishes with result 70001 and opretor true.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.www.android.phone.custom.AbstractSpinerAdapter;
import com.normevan.www.android.phone.custom.SpinerPopWindow;
import com.normevan.www.android.phone.utils.CommonUtils;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择快递、填写快递单号、上传凭证
 */
public class SalesReturnApplyStep3Activity extends BaseActivity implements
        View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    /**
     * The views are bound in init; the address text comes from the intent.
     */
    private TextView tv_returnapply_selectexpress, tv_salesreturnstep3_addr;
    private EditText et_returnapply_expressnum;
    private Button bt_returnapplystep3_confirm;
    private ImageView iv_salestep3_img1, iv_salestep3_img2, iv_salestep3_img3;
    private SharedPreferences sp;
    /**
     * Display names for the drop-down, added in init in the same order as listStr.
     */
    private List<String> nameList = new ArrayList<String>();
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Courier codes sent as express_name. Index i corresponds to nameList entry i, so both lists
     * must be edited together; each has 15 entries.
     */
    private String listStr[] = {"huitongkuaidi", "fedexcn", "rufengda",
            "guotongkuaidi", "huitongkuaidi", "jiajiwuliu", "quanfengkuaidi",
            "rufengda", "shunfeng", "tiantian", "yuantong", "yunda",
            "yuntongkuaidi", "zhongtong", "zhaijisong"
    };
    /**
     * Stays empty until a courier is picked; confirm refuses to submit while it is empty.
     */
    private String expressName = "";
    /**
     * Read from the text field and trimmed when confirm is tapped.
     */
    private String expressNum = "";
    /**
     * Both come from step 2's intent: address is only displayed, and order_sn is sent with the
     * request.
     */
    private String address = "", order_sn = "";
    /**
     * The slot (1 to 3) that the next gallery result fills; onClick sets it just before calling
     * selImg.
     */
    private int imageIndex = 1;
    /**
     * Images are kept by slot. Picking again for a slot that already has an image replaces its
     * entry. Each entry is a data URI built from the file extension, for example
     * "data:image/jpg;base64,…" for a path ending in ".jpg".
     */
    private JSONArray images = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salesreturnapplystep3);
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        // The key "order_sn" must match what step 2 puts in the intent.
        order_sn = intent.getStringExtra("order_sn");
        initTitle();
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10600, issued by selImg, is handled. The result code is not checked; a
        // cancelled picker is skipped by the null check on data.
        switch (requestCode) {
            case 10600:
                if (null != data) {
                    // 得到图片的全路径
                    Uri uri = data.getData();
                    // Queries the DATA column to turn the content URI into a filesystem path,
                    // which is needed for decoding and for the file extension.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null,
                            null, null);
                    String imgPath = null;
                    try {
                        // An empty cursor or a missing column leaves imgPath null.
                        if (cursor.moveToFirst()) {
                            int column_index = cursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA);
                            if (column_index >= 0) {
                                imgPath = cursor.getString(column_index);
                            }
                        }
                    } finally {
                        // Closed in finally so the cursor is released even if reading the row
                        // throws.
                        cursor.close();
                    }
                    // Without a path there is nothing to decode, so the slots and images stay as
                    // they were.
                    if (imgPath == null) {
                        break;
                    }
                    // The picked file is decoded through CommonUtils and scaled with a size of
                    // 2000. The same bitmap is both shown and base64-encoded, so the preview
                    // matches the upload.
                    Bitmap orgBitmap = CommonUtils.getScaleImage(this, imgPath);
                    Bitmap bm = CommonUtils.scaleBitmap2Size(orgBitmap, 2000);
                    // Slot n writes index n-1 of images.
                    switch (imageIndex) {
                        case 1:
                            iv_salestep3_img1.setImageBitmap(bm);
                            try {
                                // The MIME subtype is the text after the last dot. For example,
                                // "/sdcard/a.png" gives "data:image/png;base64,…". A path with no
                                // dot gives lastIndexOf -1, so substring(0) uses the whole path.
                                images.put(0, "data:image/"
                                        + imgPath.substring(imgPath.lastIndexOf(".") + 1,
                                        imgPath.length()) + ";base64,"
                                        + CommonUtils.bitmapToBase64(bm));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Slot 2 is revealed only after slot 1 holds an image, so slots are
                            // offered in order.
                            iv_salestep3_img2.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            iv_salestep3_img2.setImageBitmap(bm);
                            try {
                                images.put(1, "data:image/"
                                        + imgPath.substring(imgPath.lastIndexOf(".") + 1,
                                        imgPath.length()) + ";base64,"
                                        + CommonUtils.bitmapToBase64(bm));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Filling slot 2 likewise reveals slot 3.
                            iv_salestep3_img3.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            // Slot 3 is the last slot, so nothing further is revealed.
                            iv_salestep3_img3.setImageBitmap(bm);
                            try {
                                images.put(2, "data:image/"
                                        + imgPath.substring(imgPath.lastIndexOf(".") + 1,
                                        imgPath.length()) + ";base64,"
                                        + CommonUtils.bitmapToBase64(bm));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        tv_title_text.setText("退货物流");
        iv_title_left.setImageResource(R.drawable.back_img);
        iv_title_left.setOnClickListener(this);
    }

    private void init() {
        // Only the "token" entry is read, when the request is built.
        sp = CommonUtils.getSP(this, "config");
        tv_returnapply_selectexpress = (TextView) findViewById(R.id.tv_returnapply_selectexpress);
        tv_returnapply_selectexpress.setOnClickListener(this);
        et_returnapply_expressnum = (EditText) findViewById(R.id.et_returnapply_expressnum);
        tv_salesreturnstep3_addr = (TextView) findViewById(R.id.tv_salesreturnstep3_addr);
        tv_salesreturnstep3_addr.setText(address);
        bt_returnapplystep3_confirm = (Button) findViewById(R.id.bt_returnapplystep3_confirm);
        bt_returnapplystep3_confirm.setOnClickListener(this);
        iv_salestep3_img1 = (ImageView) findViewById(R.id.iv_salestep3_img1);
        // Each image view has its own case in onClick, which sets the matching slot number.
        iv_salestep3_img1.setOnClickListener(this);
        iv_salestep3_img2 = (ImageView) findViewById(R.id.iv_salestep3_img2);
        iv_salestep3_img2.setOnClickListener(this);
        iv_salestep3_img3 = (ImageView) findViewById(R.id.iv_salestep3_img3);
        iv_salestep3_img3.setOnClickListener(this);
        // The order here must stay aligned with listStr, because onItemClick uses the same index
        // for both lists.
        nameList.add("百世汇通");
        nameList.add("Fedex-国际件");
        nameList.add("凡客如风达");
        nameList.add("国通快递");
        nameList.add("汇通快运");
        nameList.add("佳吉物流");
        nameList.add("全峰快递");
        nameList.add("如风达快递");
        nameList.add("顺丰速递");
        nameList.add("天天快递");
        nameList.add("圆通速递");
        nameList.add("韵达快运");
        nameList.add("运通快递");
        nameList.add("中通速递");
        nameList.add("宅急送");

        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.refreshData(nameList, 0);
        // Registers this activity so drop-down picks arrive in onItemClick.
        mSpinerPopWindow.setItemListener(this);
    }

    /**
     * 显示弹出列表
     */
    private void showSpinWindow() {
        // Matches the popup's width to the courier field it drops down from.
        mSpinerPopWindow.setWidth(tv_returnapply_selectexpress.getWidth());
        mSpinerPopWindow.showAsDropDown(tv_returnapply_selectexpress);
    }

    /**
     * Built on the main thread, so the success path can finish the activity safely. Code 60002 is
     * sent only after a successful submission.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 60002: {
                    CommonUtils.stopDialog();
                    Intent intent = new Intent(
                            SalesReturnApplyStep3Activity.this,
                            SalesReturnApplyStep2Activity.class);
                    // Step 2 reads opretor and passes it on to its own caller.
                    intent.putExtra("opretor", true);
                    // Result code 70001 is the value step 2's onActivityResult switches on.
                    setResult(70001, intent);
                    finish();
                    overridePendingTransition(R.anim.tran_right_in,
                            R.anim.tran_right_out);
                }
                break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 填写物流信息
     */
    private void sendServerExpressInfo() {
        // Returns 0 when there is no network; only a toast is shown and nothing is sent.
        if (CommonUtils.isNetworkAvailable(SalesReturnApplyStep3Activity.this) == 0) {
            CommonUtils.showToast(SalesReturnApplyStep3Activity.this, "无网络",
                    0);
        } else {
            CommonUtils.startDialog(SalesReturnApplyStep3Activity.this, "请稍后.");
            new Thread() {
                public void run() {
                    JSONObject jsonParams = new JSONObject();
                    try {
                        jsonParams.put("token", sp.getString("token", ""));
                        jsonParams.put("order_sn", order_sn);
                        // The courier code from listStr is sent, not the display name.
                        jsonParams.put("express_name", expressName);
                        jsonParams.put("express", expressNum);
                        // The images array is nested as a JSON array; it is empty when no image
                        // was picked.
                        jsonParams.put("images", images);
                        StringEntity stringEntiry = new StringEntity(
                                jsonParams.toString(), "UTF-8");
                        RequestParams params = new RequestParams();
                        params.setBodyEntity(stringEntiry);
                        CommonUtils.loadData(
                                SalesReturnApplyStep3Activity.this,
                                HttpRequest.HttpMethod.POST, ServerUrlUtils.orderexpress,
                                params, new RequestCallBack<String>() {

                                    @Override
                                    public void onSuccess(
                                            ResponseInfo<String> info) {
                                        if (!TextUtils.isEmpty(info.result)) {
                                            JSONObject resultJb = ResponseParser
                                                    .responseParse2JSONObject(info.result);
                                            if (resultJb != null) {
                                                try {
                                                    if (resultJb
                                                            .getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
                                                        // Finishing is handed to the main thread through
                                                        // mHandler.
                                                        mHandler.sendEmptyMessage(60002);
                                                    } else if (resultJb
                                                            .getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY) {
                                        /* 验证是否登陆 */
                                                        CommonUtils.stopDialog();
                                                        // An expired token logs the user out and then
                                                        // prompts for login.
                                                        CommonUtils.logOut(SalesReturnApplyStep3Activity.this);
                                                        CommonUtils.loginDialog(SalesReturnApplyStep3Activity.this);
                                                    } else {
                                                        CommonUtils.stopDialog();
                                                        CommonUtils.showToast(
                                                                SalesReturnApplyStep3Activity.this,
                                                                resultJb.getString("errorMsg"),
                                                                1);
                                                    }
                                                } catch (JSONException e) {
                                                    // A missing errorNo or errorMsg is only printed, and
                                                    // the dialog stays open.
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                // The body did not parse into a JSON object, so a
                                                // generic failure message is shown.
                                                CommonUtils.stopDialog();
                                                CommonUtils.showToast(
                                                        SalesReturnApplyStep3Activity.this,
                                                        "退货操作失败，请稍后再试",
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
                                                SalesReturnApplyStep3Activity.this,
                                                "网络无响应，请稍后再试...",
                                                1);
                                    }
                                });
                    } catch (Exception e) {
                        // Catches errors raised while building the request body.
                        e.printStackTrace();
                    }
                }

                ;
            }.start();
        }

    }

    /**
     * Shows the display name at pos in the courier field; positions outside the checked range are
     * ignored.
     */
    private void setHero(int pos) {
        if (pos >= 0 && pos <= nameList.size()) {
            String value = nameList.get(pos);
            tv_returnapply_selectexpress.setText(value);
        }
    }

    @Override
    public void onItemClick(int pos) {
        setHero(pos);
        // Stores the courier code at the same index as the display name just shown.
        expressName = listStr[pos];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left: {
                // Finishes without setting a result, so step 2 gets RESULT_CANCELED, which its
                // result-code switch ignores.
                finish();
                overridePendingTransition(R.anim.tran_right_in,
                        R.anim.tran_right_out);
            }
            break;
            case R.id.tv_returnapply_selectexpress: {
                // Opens the courier drop-down anchored to this field.
                showSpinWindow();
            }
            break;
            case R.id.iv_salestep3_img1: {
                // Records which slot the next picked image fills; onActivityResult reads this
                // value.
                imageIndex = 1;
                selImg();
            }
            break;
            case R.id.iv_salestep3_img2: {
                imageIndex = 2;
                selImg();
            }
            break;
            case R.id.iv_salestep3_img3: {
                imageIndex = 3;
                selImg();
            }
            break;
            case R.id.bt_returnapplystep3_confirm: {
                // Leading and trailing spaces are trimmed, so a number of only spaces counts as
                // empty.
                expressNum = et_returnapply_expressnum.getText().toString()
                        .trim();
                // Courier and tracking number are required; images are optional.
                if (TextUtils.isEmpty(expressName)
                        || TextUtils.isEmpty(expressNum)) {
                    CommonUtils.showToast(SalesReturnApplyStep3Activity.this,
                            "请完善快递信息.", 1);
                } else {
                    sendServerExpressInfo();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 选择图片
     */
    private void selImg() {
        // ACTION_PICK on external images returns a content URI, which onActivityResult resolves
        // under request code 10600.
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, 10600);
    }
}
