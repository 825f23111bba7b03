/*
 * Collects a user's identity details and two ID card photos, then hands off to
 * IdentificationStatusActivity once a verification state is known. onCreate reads the
 * identificationAct extra, sets the title and section from it, and binds the views. It then
 * queries the user's remote record through LLUrlUtils; the callback fills the fields and either
 * jumps to the status screen or reveals the entry form. Picked gallery photos are scaled, shown
 * and kept as Base64. The next button posts both on a worker thread, and a success reply reaches
 * mHandler, which stores is_real = 1 and opens the status screen with stat_user 5.
 */
package com.normevan.www.android.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.inteface.LLRequestInterface;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.LLUrlUtils;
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

public class IdentificationDetailActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_name;// 姓名
    private EditText et_idcard;// 身份证号
    private EditText et_phone;// 手机号

    private LinearLayout ll_identification_ysjgdomain; // 艺术机构
    private LinearLayout ll_identification_ysjdomain;

    private RelativeLayout rl_domain;// 实名界面
    private Button bt_identification_next;// 下一步

    private ImageView iv_front_card;// 身份证正面照片
    private ImageView iv_back_card;// 身份证反面照片

    /**
     * Message code the upload callback sends to mHandler when the server answers ret_code "0000";
     * its value only has to match the case in handleMessage.
     */
    private final int SEND_IDENTPIC_SUCCESS = 200;// 发送身份证照片成功

    /**
     * Which verification flow this screen serves: 1 and 3 use the real-name title, 2 the
     * art-institution one. onCreate overwrites it from the intent, defaulting to 1, and it is
     * passed unchanged to the status screen.
     */
    private int identificationAct = 0;
    /**
     * name, idcard and mob_bind are filled from the user query response and forwarded as extras to
     * the status screen; they stay empty strings if the query has not returned or its JSON lacked
     * a key.
     */
    private String name = "";
    private String idcard = "";
    private String mob_bind = "";

    /**
     * front_card and back_card hold the Base64 of the scaled photo, set in onActivityResult; an
     * empty string means that side has not been picked yet, which the next button checks before
     * uploading.
     */
    private String front_card = "";// 身份证正面照片
    private String back_card = "";// 身份证反面照片

    /**
     * Built in getLLUserInfos from the stored login details; its listener receives the user query
     * result.
     */
    private LLUrlUtils mLLUrlUtils;
    /**
     * The "config" preferences, holding the login details, the token sent with each request and
     * the local is_real flag.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identificationdetail);
        // Read before initTitle, because initTitle picks the title and the visible section from
        // it.
        identificationAct = getIntent().getIntExtra("identificationAct", 1);
        initTitle();
        init();
        // Runs after init so the EditText fields and rl_domain that the response callback writes
        // to are already looked up.
        getLLUserInfos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the picker returns no data, nothing changes and any previously chosen photo is
        // kept.
        if (data != null) {
            switch (requestCode) {
                // Both request codes come from onClick: 10600 for the back of the card, 10601 for
                // the front. They share the path lookup and differ only in which view and field
                // they fill.
                case 10600:
                case 10601:
                    Uri selectedImage = data.getData();
                    // Resolves the picked content URI to a file path through the MediaStore DATA
                    // column.
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };

                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    // A null cursor, an empty result, a missing column or a null path each leave
                    // the current photo untouched; the cursor is closed on every path where one
                    // was returned.
                    if (cursor == null) {
                        break;
                    }
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                    cursor.close();
                    if (picturePath == null) {
                        break;
                    }
                    // The image is loaded through CommonUtils.getScaleImage and passed to
                    // scaleBitmap2Size with 50; the same bitmap is both displayed and encoded, so
                    // the preview matches what is uploaded.
                    Bitmap myBitmap = CommonUtils.scaleBitmap2Size(
                            CommonUtils.getScaleImage(this, picturePath), 50);
                    if (requestCode == 10600) {
                        iv_back_card.setImageBitmap(myBitmap);
                        back_card = CommonUtils.bitmapToBase64(myBitmap);
                    } else if (requestCode == 10601) {
                        iv_front_card.setImageBitmap(myBitmap);
                        front_card = CommonUtils.bitmapToBase64(myBitmap);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the request helper from stored login details and queries the user's record with the
     * session token; the response decides whether this screen stays open.
     */
    private void getLLUserInfos() {
        sp = CommonUtils.getSP(this, "config");
        mLLUrlUtils = new LLUrlUtils(this, sp.getString("phone", ""),
                sp.getString("username", ""), sp.getString("usercode", ""),
                sp.getLong("regittime", 0), sp.getString("registip", ""));
        mLLUrlUtils.setListener(new LLRequestInterface() {
            @Override
            public void execResult(JSONObject jsonResult) {
                try {
                    name = jsonResult.getString("name_user");
                    idcard = jsonResult.getString("no_idcard");
                    mob_bind = jsonResult.getString("mob_bind");
                    et_name.setText(name);
                    et_idcard.setText(idcard);
                    et_phone.setText(mob_bind);

                    // Three cases, keyed on the local is_real flag and the server stat_user. Local
                    // 1 with a status other than "0" goes to the status screen; local 1 with "0"
                    // resets the flag and warns; anything else shows the entry form. Example:
                    // is_real 1 and stat_user "2" stores 2, reports 2 to the server and opens the
                    // status screen with stat_user 2.
                    String stat_user = jsonResult.getString("stat_user");
                    // 如果后台验证成功,本地没有保存,则保存后,跳转到认证状态页面
                    if (sp.getInt("is_real", 0) == 1
                            && !"0".equals(stat_user)) {
                        // Only status "2" raises the local flag to 2 and reports it to the server;
                        // other non-zero statuses navigate without changing it.
                        if ("2".equals(stat_user)) {
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putInt("is_real", 2);
                            edit.commit();
                            editIsReal(2);
                        }
                        Intent intent = new Intent(IdentificationDetailActivity.this, IdentificationStatusActivity.class);
                        intent.putExtra("identificationAct", identificationAct);
                        // Converted to the int the status screen switches on; that screen sets
                        // images only for 0, 2 and 5.
                        intent.putExtra("stat_user", Integer.parseInt(stat_user));
                        intent.putExtra("name", name);
                        intent.putExtra("idcard", idcard);
                        intent.putExtra("phone", mob_bind);
                        // This screen finishes as the status screen opens, so back navigation from
                        // there does not return here.
                        finish();
                        startActivity(intent);
                        overridePendingTransition(R.anim.tran_left_in,
                                R.anim.tran_left_out);
                    } else if (sp.getInt("is_real", 0) == 1 && "0".equals(stat_user)) {
                        // A rejected verification clears the local flag to 0, reports 0 to the
                        // server, and keeps this screen open so new photos can be uploaded; both
                        // dialog buttons only dismiss the dialog.
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putInt("is_real", 0);
                        edit.commit();
                        editIsReal(0);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(IdentificationDetailActivity.this);
                        dialog.setTitle("提示");
                        dialog.setMessage("您的身份认证失败,请重新上传身份证.");
                        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                        rl_domain.setVisibility(View.VISIBLE);
                    } else {
                        // Local flag is not 1, so no submission is pending: show the entry form.
                        rl_domain.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed query does nothing, leaving rl_domain's visibility as the layout set it.
            @Override
            public void execFail() {
            }
        });
        // Request body for LLUrlUtils: the target endpoint and the session token. A JSONException
        // here is only printed and the request is still sent.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("url",
                    "https://wallet.lianlianpay.com/llwalletapi/singleuserquery.htm");
            jsonParams.put("token", sp.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mLLUrlUtils.exec2Server(this, jsonParams);
    }

    /**
     * Sets the title and the visible section from identificationAct. Case 3 uses the same title as
     * 1 but hides ll_identification_ysjdomain instead of showing it; other values leave the
     * layout's title and sections as they are.
     */
    private void initTitle() {
        ll_identification_ysjgdomain = (LinearLayout) findViewById(R.id.ll_identification_ysjgdomain);
        ll_identification_ysjdomain = (LinearLayout) findViewById(R.id.ll_identification_ysjdomain);
        ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        switch (identificationAct) {
            case 1:
                tv_title_text.setText("实名认证 ");
                ll_identification_ysjdomain.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_title_text.setText("艺术机构认证");
                ll_identification_ysjgdomain.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_title_text.setText("实名认证");
                ll_identification_ysjdomain.setVisibility(View.GONE);
                break;
        }
        iv_title_left.setImageResource(R.drawable.back_img);
        iv_title_left.setOnClickListener(this);
    }

    /**
     * Looks up the form views and makes this activity the click listener for the next button and
     * both photo views. sp is also loaded here, before getLLUserInfos runs.
     */
    private void init() {
        sp = CommonUtils.getSP(this, "config");
        rl_domain = (RelativeLayout) findViewById(R.id.rl_domain);
        bt_identification_next = (Button) findViewById(R.id.bt_identification_next);
        bt_identification_next.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        et_phone = (EditText) findViewById(R.id.et_phone);
        iv_front_card = (ImageView) findViewById(R.id.iv_front_card);
        iv_front_card.setOnClickListener(this);
        iv_back_card = (ImageView) findViewById(R.id.iv_back_card);
        iv_back_card.setOnClickListener(this);
    }

    /**
     * Back finishes with the right-slide animation. Next uploads only when both photos are set and
     * otherwise shows a toast. Each photo view opens the gallery picker with its own request code,
     * which onActivityResult uses to choose the field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                overridePendingTransition(R.anim.tran_right_in,
                        R.anim.tran_right_out);
                break;
            case R.id.bt_identification_next:
                if (TextUtils.isEmpty(front_card)
                        || TextUtils.isEmpty(back_card)) {
                    CommonUtils.showToast(this, "请上传身份证.", 1);
                } else {
                    sendIdentImg2Server();
                }
                break;
            case R.id.iv_front_card:
                Intent intent2 = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                this.startActivityForResult(intent2, 10601);
                break;
            case R.id.iv_back_card:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                this.startActivityForResult(intent, 10600);
                break;
            default:
                break;
        }
    }

    /**
     * Reports an is_real value to the server on a worker thread. The reply is only checked for
     * errors: a ret_code other than ERRNO_SUCCESS, or a network failure, shows a toast, and
     * success does nothing more. Without network it sends nothing, though the caller has already
     * committed the local flag.
     */
    private void editIsReal(final int is_real) {
        if (0 == CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showToast(this, "无网络", 0);
            CommonUtils.stopDialog();
        } else {
            new Thread() {
                @Override
                public void run() {
                    // The body is a JSON string with the token and the new flag, sent as a UTF-8
                    // entity.
                    JSONObject jsonParams = new JSONObject();
                    try {
                        jsonParams.put("token", sp.getString("token", ""));
                        jsonParams.put("is_real", is_real);
                        StringEntity stringEntiry = new StringEntity(
                                jsonParams.toString(), "UTF-8");
                        RequestParams params = new RequestParams();
                        params.setBodyEntity(stringEntiry);
                        CommonUtils.loadData(
                                IdentificationDetailActivity.this,
                                HttpRequest.HttpMethod.POST, ServerUrlUtils.llwalletreal,
                                params, new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(
                                            ResponseInfo<String> info) {
                                        // Empty responses, or bodies ResponseParser cannot turn
                                        // into an object, are ignored silently.
                                        if (!TextUtils.isEmpty(info.result)) {
                                            JSONObject resultJb = ResponseParser
                                                    .responseParse2JSONObject(info.result);
                                            if (resultJb != null) {
                                                try {
                                                    // ret_code is read as an int here and compared with
                                                    // ERRNO_SUCCESS, whereas the photo upload reads it
                                                    // as the string "0000".
                                                    if (resultJb
                                                            .getInt("ret_code") != ServerUrlUtils.ERRNO_SUCCESS) {
                                                        CommonUtils
                                                                .stopDialog();
                                                        CommonUtils
                                                                .showToast(
                                                                        IdentificationDetailActivity.this,
                                                                        resultJb.getString("ret_msg"),
                                                                        1);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException arg0,
                                                          String arg1) {
                                        CommonUtils.stopDialog();
                                        CommonUtils.showToast(
                                                IdentificationDetailActivity.this,
                                                "网络无响应，请稍后再试.", 1);
                                    }
                                });
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Uploads both photos with the token on a worker thread while a progress dialog shows. Success
     * is handed to mHandler; a non-success ret_code or a network failure stops the dialog and
     * shows a toast.
     */
    private void sendIdentImg2Server() {
        if (0 == CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showToast(this, "无网络", 0);
            CommonUtils.stopDialog();
        } else {
            CommonUtils.startDialog(this, "请稍后...");
            new Thread() {
                @Override
                public void run() {
                    JSONObject jsonParams = new JSONObject();
                    try {
                        jsonParams.put("token", sp.getString("token", ""));
                        // Each Base64 string is prefixed with a data:image/jpg;base64, header so
                        // the server receives data URIs.
                        jsonParams.put("front_card", "data:image/jpg;base64," + front_card);
                        jsonParams.put("back_card", "data:image/jpg;base64," + back_card);
                        StringEntity stringEntiry = new StringEntity(
                                jsonParams.toString(), "UTF-8");
                        RequestParams params = new RequestParams();
                        params.setBodyEntity(stringEntiry);
                        CommonUtils.loadData(
                                IdentificationDetailActivity.this,
                                HttpRequest.HttpMethod.POST,
                                ServerUrlUtils.llwalletuploadcardphoto, params,
                                new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(
                                            ResponseInfo<String> info) {
                                        if (!TextUtils.isEmpty(info.result)) {
                                            JSONObject resultJb = ResponseParser
                                                    .responseParse2JSONObject(info.result);
                                            if (resultJb != null) {
                                                try {
                                                    // "0000" is the only success code; any other value
                                                    // shows the server's ret_msg.
                                                    if ("0000".equals(resultJb
                                                            .getString("ret_code"))) {
                                                        // Success goes through mHandler instead of acting
                                                        // here, so the preference write and navigation run
                                                        // in handleMessage on the main thread, where the
                                                        // Handler was created.
                                                        mHandler.sendEmptyMessage(SEND_IDENTPIC_SUCCESS);
                                                    } else {
                                                        CommonUtils
                                                                .stopDialog();
                                                        CommonUtils
                                                                .showToast(
                                                                        IdentificationDetailActivity.this,
                                                                        resultJb.getString("ret_msg"),
                                                                        1);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException arg0,
                                                          String arg1) {
                                        CommonUtils.stopDialog();
                                        CommonUtils.showToast(
                                                IdentificationDetailActivity.this,
                                                "网络无响应，请稍后再试.", 1);
                                    }
                                });
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Handles upload success: stops the dialog, sets is_real to 1 to mark a pending submission,
     * and opens the status screen with stat_user 5, the waiting state. On a later visit
     * getLLUserInfos sees is_real 1 and routes by the server status.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_IDENTPIC_SUCCESS:
                    CommonUtils.stopDialog();
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putInt("is_real", 1);
                    edit.commit();
                    Intent intent = new Intent(IdentificationDetailActivity.this, IdentificationStatusActivity.class);
                    intent.putExtra("identificationAct", identificationAct);
                    intent.putExtra("stat_user", 5);
                    intent.putExtra("name", name);
                    intent.putExtra("idcard", idcard);
                    intent.putExtra("phone", mob_bind);
                    finish();
                    startActivity(intent);
                    overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
                    break;
            }
        }
    };
}
