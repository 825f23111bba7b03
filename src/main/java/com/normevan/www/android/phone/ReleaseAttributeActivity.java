/*
 * Builds a form of product attributes for one category, fetched from the server, and hands the
 * entered values back to the calling screen as JSON. onCreate reads the category id and any
 * earlier JSON result, then loadServerDataModle posts the token and attr_id from a background
 * thread. On success it stores the parsed list and messages mHandler, which calls drawDataModle on
 * the main thread to add one row per attribute. Each row builder records the attribute's required
 * flag in mustMap and a starting value in attrMap, and text and numeric rows also register their
 * EditText in etMap; combo and select listeners later write option keys into attrMap. The confirm
 * button copies EditText text into attrMap, checks the required entries, serializes attrMap and
 * finishes with result code 11001.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.domain.CoreBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.RightDialogSelectUtils;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布商品属性
 */
public class ReleaseAttributeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Container that every generated attribute row and divider line is appended to.
     */
    private LinearLayout ll_releasecommodity_botdomain;        //动态加载父布局
    /**
     * Attribute definitions parsed from the server response; assigned in the request callback
     * before the success message is sent, then read by drawDataModle.
     */
    private List<CoreBean> coreList;                           //属性
    private String attrId;                                     //商品分类id
    private SharedPreferences sp;
    /**
     * Raw "jsonResult" extra from the caller; null when the extra is absent.
     */
    private String jsonAttr="";                                //上一次选择的商品属性
    /**
     * Earlier values keyed by attribute ename, used by the row builders to prefill; stays null
     * when jsonAttr is empty or cannot be parsed.
     */
    private JSONObject jsonAttrOld;
    /**
     * Maps ename to its input box, only for text and numeric rows; confirm reads the current text
     * of each box from here.
     */
    private Map<String,EditText> etMap = new HashMap<String,EditText>();
    private Button bt_releaseattr_confirm;
    /**
     * When it equals "askToBuy", the returned intent names AskToBuyUpListActivity, otherwise
     * ReleaseCommodityActivity.
     */
    private String fromPage = "";    
    /**
     * Maps ename to the value returned on confirm: entered text for text and numeric rows, an
     * option key for select and combo rows; every row builder puts an entry.
     */
    private Map<String,String> attrMap = new HashMap<String,String>();
    /**
     * Maps ename to 1 for required attributes and 0 otherwise; every key placed in attrMap also
     * gets an entry here, which the confirm check relies on when unboxing.
     */
    private Map<String,Integer> mustMap = new HashMap<String,Integer>();
    /**
     * Message code sent to mHandler once coreList has been parsed.
     */
    private static final int RESPONSE_CORE_SUCCESS = 200;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.releaseattribute);
        Intent intent = getIntent();
        attrId = intent.getStringExtra("attrId");
        jsonAttr = intent.getStringExtra("jsonResult");
        fromPage = intent.getStringExtra("fromPage");
        // Only the span from the first "{" to the last "}" inclusive is parsed, so surrounding
        // text is dropped, e.g. "x{\"a\":\"1\"}y" becomes {"a":"1"}.
        if(!TextUtils.isEmpty(jsonAttr)){
           try {
            jsonAttrOld = new JSONObject(jsonAttr.substring(jsonAttr.indexOf("{"), jsonAttr.lastIndexOf("}")+1));
        } catch (JSONException e) {
            // On a parse failure jsonAttrOld stays null and every row starts empty.
            e.printStackTrace();
        }
        }
        // init must run before the request because the request thread reads sp and drawing needs
        // the row container.
        initTitle();
        init();
        loadServerDataModle();
    }
    
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may add views.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) { 
            switch (msg.what) { 
                case RESPONSE_CORE_SUCCESS: 
                    CommonUtils.stopDialog();
                    // mustMap is set to null in onDestroy, so a late message after the screen is
                    // gone draws nothing.
                    if(mustMap != null){
                        drawDataModle();
                    }
                    break;
                default: 
                        break; 
            } 
        }
    };
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages before the maps are released, so drawDataModle is not run against
        // the nulled fields.
        mHandler.removeCallbacksAndMessages(null);
        coreList = null;
        etMap = null;
        attrMap = null;
        mustMap = null;
    }

    private void initTitle(){
        ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        tv_title_text.setText("商品属性");
        iv_title_left.setImageResource(R.drawable.back_img);
        // The back arrow is handled in onClick and finishes without setting a result.
        iv_title_left.setOnClickListener(this);
    }
    
    private void init(){
        sp = CommonUtils.getSP(this, "config");
        ll_releasecommodity_botdomain = (LinearLayout) findViewById(R.id.ll_releasecommodity_botdomain);
        bt_releaseattr_confirm = (Button) findViewById(R.id.bt_releaseattr_confirm);
        bt_releaseattr_confirm.setOnClickListener(this);
    }
 
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_title_left:
            finish();
            // Leaving through the back arrow returns no result to the caller.
            overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
            break;
        case R.id.bt_releaseattr_confirm: //确定
            // Copies the trimmed text of every input box into attrMap, overwriting the "" default
            // or prefilled value; select and combo values are already in attrMap from their
            // listeners.
            if(etMap.size() > 0 ){
                Iterator<Entry<String, EditText>> iter = etMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, EditText> entry = iter.next();
                    EditText et = entry.getValue();
                    String key = entry.getKey();
                    attrMap.put(key, et.getText().toString().trim());
                }
            }
            // With no rows drawn attrMap is empty, so the tap does nothing and the screen stays
            // open.
            if(attrMap.size() > 0){
                boolean check = true;
                Iterator<Entry<String, String>> iter = attrMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String key = entry.getKey();
                    String val = entry.getValue();
                    // Stops at the first required attribute whose value is empty, showing a single
                    // toast and returning nothing.
                    if(mustMap.get(key).intValue() == 1){
                        if(TextUtils.isEmpty(val)){
                            check = false;
                            CommonUtils.showToast(ReleaseAttributeActivity.this, "请完善商品属性,带*为必填项", Toast.LENGTH_LONG);
                            break;
                        }
                    }
                }
                if(check){
                    // The JSON keys are attribute enames and the values are entered text or option
                    // keys.
                    String jsonResult = CommonUtils.map2Json(attrMap);
                    Intent intent;
                    // The intent is only handed back through setResult, never started, so the
                    // chosen class just labels the result data.
                    if("askToBuy".equals(fromPage)){ 
                       intent = new Intent(ReleaseAttributeActivity.this,AskToBuyUpListActivity.class);
                    }else{
                       intent = new Intent(ReleaseAttributeActivity.this,ReleaseCommodityActivity.class);
                    }
                    intent.putExtra("jsonResult", jsonResult); //商品属性值json
                    // Callers must check for result code 11001 to read the "jsonResult" extra.
                    setResult(11001,intent);
                    finish();
                    overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
                }
            }
            
            break;
       default:
            break;
        }
    }
    
    /** 
     * 获取服务器加载数据。 
     */ 
    private void loadServerDataModle(){
        // 进行网络状态检查
        if (0 == CommonUtils.isNetworkAvailable(this)){
           // Without a network no dialog is shown and no request is made, so the form stays empty.
           CommonUtils.showToast(this, "无网络", Toast.LENGTH_SHORT);
           return;
        }
       //和服务器交互。
        CommonUtils.startDialog(ReleaseAttributeActivity.this, "请稍后.");
        // The request body is built off the main thread; results come back through the callback
        // below.
        new Thread(){ 
              
           public void run() { 
               JSONObject jsonParams = new JSONObject();
               try { 
                   // The token comes from the "config" preferences and is "" when none is stored.
                   jsonParams.put("token", sp.getString("token", ""));
                   jsonParams.put("attr_id", attrId);//商品分类id
                   // The body is the JSON object {"token":…, "attr_id":…} encoded as UTF-8.
                   StringEntity stringEntiry = new StringEntity(jsonParams.toString(),
                                               "UTF-8");
                   RequestParams params = new RequestParams();
                   params.setBodyEntity(stringEntiry);
                   CommonUtils.loadData(ReleaseAttributeActivity.this, HttpRequest.HttpMethod.POST, 
                           ServerUrlUtils.core, params, new RequestCallBack<String>() {
                               
                           @Override
                           public void onSuccess(ResponseInfo<String> info) {
                               if(!TextUtils.isEmpty(info.result)){
                                   JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
                                   if(resultJb != null ){
                                       try {
                                           // coreList is assigned before the message is sent, so
                                           // the handler sees the parsed list when it draws.
                                           if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS){
                                               coreList = ResponseParser.responseParse2coreList(ReleaseAttributeActivity.this,resultJb);
                                               mHandler.sendEmptyMessage(RESPONSE_CORE_SUCCESS);
                                           }else if(resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY){
                                               CommonUtils.stopDialog();
                                               CommonUtils.logOut(ReleaseAttributeActivity.this);
                                               CommonUtils.loginDialog(ReleaseAttributeActivity.this);
                                           }else{
                                               // Any other error code shows the server's errorMsg
                                               // text.
                                               CommonUtils.stopDialog();
                                               CommonUtils.showToast(ReleaseAttributeActivity.this,resultJb.getString("errorMsg"),Toast.LENGTH_LONG);
                                           }
                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       }
                                       
                                   }else{
                                       // A response that cannot be parsed into a JSON object is
                                       // reported as a failed attribute fetch.
                                       CommonUtils.stopDialog();
                                       CommonUtils.showToast(ReleaseAttributeActivity.this, "属性信息获取失败，请稍后再试",Toast.LENGTH_LONG);
                                   }
                               }
                           }
                           
                           @Override
                           public void onFailure(HttpException exception, String message) {
                               // Transport failures close the dialog and show a generic
                               // no-response message.
                               CommonUtils.stopDialog();
                               CommonUtils.showToast(ReleaseAttributeActivity.this, "网络无响应，请稍后再试...", 
                                       Toast.LENGTH_LONG);
                           }
                       });
               } catch (Exception e) { 
                   e.printStackTrace(); 
               }
           }
         }.start();
    }
    
    /**画出数据*/
    private void drawDataModle(){
        // Chooses a row builder by exact match on the type string; a type matching none of the
        // four gets no row but still gets a divider.
        if(coreList != null && coreList.size() > 0){
            for (int i = 0; i < coreList.size(); i++) {
                CoreBean core = coreList.get(i);
                if("TextField".equals(core.getType()) ||
                        "TextareaField".equals(core.getType())){ //文本
                    createTextView(coreList.get(i));
                }else if("SelectField".equals(core.getType())){ //单选
                    createSelectView(coreList.get(i));
                }else if("ComboBoxFiled".equals(core.getType())){ //两个值
                    createComBoxView(coreList.get(i));
                }else if("NumericField".equals(core.getType())){ //数字
                    createNumTextView(coreList.get(i));
                }
              //底部灰色横线
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(0, 0, 0, 0);
                View vLine = new View(ReleaseAttributeActivity.this);
                vLine.setBackgroundColor(0xffe0e0e0);
                vLine.setLayoutParams(params);
                ll_releasecommodity_botdomain.addView(vLine);
            }
        }
    }
    
    /**
     * 
     * @param coreBean
     * @Description: 数字
     */
    private void createNumTextView(CoreBean coreBean) {
            // A row holds an optional red star, the label, a weighted input box and the unit text,
            // in that order.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            contentParams.setMargins(0, 0, 0, 0);
            // Weight 1 lets the input box take the width left between the label and the unit.
            contentParams.weight = 1;
            
            //设置每个textview的布局显示属性setMargins left，top，right，bottom类型
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.setMargins(3, 0, 0, 0);
            
            //设置每个右边的txtview显示属性setMargins left，top，right，bottom类型
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rightParams.setMargins(0, 0, 0, 0);
            
            //每行横向布局
            LinearLayout h_ll = new LinearLayout(ReleaseAttributeActivity.this);  
            h_ll.setOrientation(LinearLayout.HORIZONTAL);
            h_ll.setGravity(Gravity.CENTER_VERTICAL);
            h_ll.setLayoutParams(params);
            // Only isRequired == 1 shows the star and marks the attribute required; any other
            // value is optional.
            if(coreBean.getIsRequired() == 1){
                //必填提示星号
                TextView newTv1 = new TextView(ReleaseAttributeActivity.this); 
                newTv1.setTextColor(0xfffd4747);
                newTv1.setText("*");
                newTv1.setTextSize(12);
                h_ll.addView(newTv1);
                mustMap.put(coreBean.getEname(), 1);
            }else{
                mustMap.put(coreBean.getEname(), 0);
            }
            TextView newTv2 = new TextView(ReleaseAttributeActivity.this);  
            newTv2.setTextColor(0xff333333);
            newTv2.setText(coreBean.getCname());
            newTv2.setGravity(Gravity.CENTER_VERTICAL);
            newTv2.setLayoutParams(textParams);
            h_ll.addView(newTv2);
            
            EditText newEt = new EditText(ReleaseAttributeActivity.this);  
            newEt.setTextColor(0xffa4a4a4);
            newEt.setTextSize(14);
            //只允许输入数字
            newEt.setKeyListener(new DigitsKeyListener() {
              @Override
              public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER;
              }
            });
            newEt.setLayoutParams(contentParams);
            newEt.setBackgroundColor(0xffffffff);
            // The hint appears only when the attribute supplies non-empty hint text.
            String rMessage = coreBean.getrMessage();
            if(!TextUtils.isEmpty(rMessage)){
                newEt.setHint(rMessage);
            }
            h_ll.addView(newEt);
            
            TextView newTv3 = new TextView(ReleaseAttributeActivity.this);  
            newTv3.setTextColor(0xffa4a4a4);
            newTv3.setText(coreBean.getUnit());
            newTv3.setGravity(Gravity.CENTER_VERTICAL);
            newTv3.setLayoutParams(rightParams);
            h_ll.addView(newTv3);
            ll_releasecommodity_botdomain.addView(h_ll);
            
            // Registering the box lets confirm read its text; attrMap starts at "" so an untouched
            // required field fails the check.
            etMap.put(coreBean.getEname(), newEt);
            attrMap.put(coreBean.getEname(), "");
            //如果上次选择此项，则设定默认值
            if(jsonAttrOld != null){
                try {
                    newEt.setText(jsonAttrOld.getString(coreBean.getEname()));
                    attrMap.put(coreBean.getEname(), jsonAttrOld.getString(coreBean.getEname()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * 
     * @param coreBean
     * @Description: 两个值
     */
    private void createComBoxView(CoreBean coreBean) {
            //表单的内容的map
            Map<String,String> optionsMap = coreBean.getOptionsMap();
            // Option labels are listed in the iteration order of the map returned by
            // getOptionsMap; the code reads indices 0 and 1, so a combo attribute needs at least
            // two options.
            List<String> optionsList = new ArrayList<String>();
            for(String option : optionsMap.values()){
                optionsList.add(option);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dip2px(ReleaseAttributeActivity.this, 40));
            params.setMargins(0, 0, 0, 0);
            
            LinearLayout.LayoutParams v_ll_params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dip2px(ReleaseAttributeActivity.this, 40));
            
            
            LinearLayout.LayoutParams right_ll_params = new LinearLayout.LayoutParams(
                    CommonUtils.dip2px(ReleaseAttributeActivity.this, 80),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 80dp strip holds the two 40dp option labels side by side, aligned right and
            // centered vertically.
            right_ll_params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            //设置每个textview的布局显示属性setMargins left，top，right，bottom类型
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    CommonUtils.dip2px(ReleaseAttributeActivity.this, 40));
            textParams.setMargins(3, 0, 0, 0);
            
           //设置右边的两个textView
            LinearLayout.LayoutParams textSelParams = new LinearLayout.LayoutParams(
                    CommonUtils.dip2px(ReleaseAttributeActivity.this, 40),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            
            //每行横向布局
            LinearLayout h_ll = new LinearLayout(ReleaseAttributeActivity.this);  
            h_ll.setOrientation(LinearLayout.HORIZONTAL);
            h_ll.setGravity(Gravity.CENTER_VERTICAL);
            h_ll.setLayoutParams(params);
            if(coreBean.getIsRequired() == 1){
                //必填提示星号
                TextView newTv1 = new TextView(ReleaseAttributeActivity.this); 
                newTv1.setTextColor(0xfffd4747);
                newTv1.setText("*");
                newTv1.setTextSize(12);
                h_ll.addView(newTv1);
                mustMap.put(coreBean.getEname(), 1);
            }else{
                mustMap.put(coreBean.getEname(), 0);
            }
            //属性
            TextView newTv2 = new TextView(ReleaseAttributeActivity.this);  
            newTv2.setTextColor(0xff333333);
            newTv2.setText(coreBean.getCname());
            newTv2.setGravity(Gravity.CENTER_VERTICAL);
            newTv2.setLayoutParams(textParams);
            h_ll.addView(newTv2);
            
            //最外层的竖向的布局
            LinearLayout v_ll = new LinearLayout(ReleaseAttributeActivity.this);  
            v_ll.setOrientation(LinearLayout.VERTICAL);
            v_ll.setGravity(Gravity.CENTER_VERTICAL);
            v_ll.setLayoutParams(v_ll_params);
            
            /**
             * 横向的布局
             */
            LinearLayout right_ll = new LinearLayout(ReleaseAttributeActivity.this);  
            right_ll.setOrientation(LinearLayout.HORIZONTAL);
            right_ll.setLayoutParams(right_ll_params);
            right_ll.setBackgroundResource(R.drawable.shape_circular_fb4748);
            
            // The first option starts in the unselected style: white text, no own background, over
            // the strip's red shape.
            TextView newSelTv1 = new TextView(ReleaseAttributeActivity.this);  
            newSelTv1.setTextColor(0xffffffff);
            newSelTv1.setTextSize(12);
            newSelTv1.setPadding(0, CommonUtils.dip2px(ReleaseAttributeActivity.this, 5),0,CommonUtils.dip2px(ReleaseAttributeActivity.this, 5));
            newSelTv1.setText(optionsList.get(0));
            newSelTv1.setGravity(Gravity.CENTER);
            newSelTv1.setLayoutParams(textSelParams);
            right_ll.addView(newSelTv1); 
            // The second option starts in the selected style, red text with the bordered
            // background, matching the default key chosen below.
            TextView newSelTv2 = new TextView(ReleaseAttributeActivity.this);  
            newSelTv2.setTextColor(0xfffb4748);
            newSelTv2.setTextSize(12);
            newSelTv2.setPadding(0, CommonUtils.dip2px(ReleaseAttributeActivity.this, 5),0,CommonUtils.dip2px(ReleaseAttributeActivity.this, 5));
            newSelTv2.setBackgroundResource(R.drawable.textview_dd2a2a_border10);
            newSelTv2.setText(optionsList.get(1));
            newSelTv2.setGravity(Gravity.CENTER);
            newSelTv2.setLayoutParams(textSelParams);
            right_ll.addView(newSelTv2); 
            
            //相互设置监听事件
            newSelTv1.setOnClickListener(new ComboxOnClickListener(coreBean,newSelTv1,newSelTv2));
            newSelTv2.setOnClickListener(new ComboxOnClickListener(coreBean,newSelTv2,newSelTv1));
            
            v_ll.addView(right_ll);
            h_ll.addView(v_ll);
            ll_releasecommodity_botdomain.addView(h_ll);
            //默认选中右
            Iterator<Entry<String, String>> iter = optionsMap.entrySet().iterator();
            String key="";
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String val = entry.getValue();
                if(optionsList.get(1).equals(val)){
                    key = entry.getKey();
                }
            }
            attrMap.put(coreBean.getEname(), key);
    }

    /**
     * 
     * @param coreBean
     * @Description: 带弹层
     */
    private void createSelectView(CoreBean coreBean) {
            // A row holds an optional red star, a clickable label that fills the free width, and
            // the unit text with a right arrow.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dip2px(ReleaseAttributeActivity.this, 40));
            params.setMargins(0, 0, 0, 0);
            
            //设置每个textview的布局显示属性setMargins left，top，right，bottom类型
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dip2px(ReleaseAttributeActivity.this, 40));
            textParams.setMargins(3, 0, 0, 0);
            textParams.weight = 1;
            //设置每个右边的txtview显示属性setMargins left，top，right，bottom类型
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rightParams.setMargins(0, 0, 0, 0);
            
            //每行横向布局
            LinearLayout h_ll = new LinearLayout(ReleaseAttributeActivity.this);  
            h_ll.setOrientation(LinearLayout.HORIZONTAL);
            h_ll.setGravity(Gravity.CENTER_VERTICAL);
            h_ll.setLayoutParams(params);
            if(coreBean.getIsRequired() == 1){
                //必填提示星号
                TextView newTv1 = new TextView(ReleaseAttributeActivity.this); 
                newTv1.setTextColor(0xfffd4747);
                newTv1.setText("*");
                newTv1.setTextSize(12);
                h_ll.addView(newTv1);
                mustMap.put(coreBean.getEname(), 1);
            }else{
                mustMap.put(coreBean.getEname(), 0);
            }
            TextView newTv2 = new TextView(ReleaseAttributeActivity.this);  
            newTv2.setTextColor(0xff333333);
            
            // The full-width colon added here is the separator that confirmSelect later splits the
            // label on.
            newTv2.setText(coreBean.getCname()+"：");
            newTv2.setGravity(Gravity.CENTER_VERTICAL);
            newTv2.setLayoutParams(textParams);
            // Only the label opens the option picker; the unit and arrow text has no listener.
            newTv2.setOnClickListener(new selectOnClickListener(coreBean,newTv2));
            h_ll.addView(newTv2);
            
            TextView newTv3 = new TextView(ReleaseAttributeActivity.this);  
            newTv3.setTextColor(0xffa4a4a4);
            
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            Drawable rjtDrawable = getResources().getDrawable(R.drawable.button_rjt_selector);
            rjtDrawable.setBounds(0, 0, rjtDrawable.getMinimumWidth(), rjtDrawable.getMinimumHeight());
            newTv3.setCompoundDrawables(null, null, rjtDrawable, null);
            newTv3.setText(coreBean.getUnit() + " ");
            newTv3.setGravity(Gravity.CENTER_VERTICAL);
            newTv3.setLayoutParams(rightParams);
            h_ll.addView(newTv3);
            ll_releasecommodity_botdomain.addView(h_ll);
            // Starts at "" so a required select attribute fails the confirm check until an option
            // is picked.
            attrMap.put(coreBean.getEname(), "");
            
            
             //如果上次选择此项，则设定默认值
            if(jsonAttrOld != null){
                try {
                    // The earlier result stores an option key, so the label shows that key's
                    // display value, e.g. {"color":"2"} with options {"2":"Red"} gives "Color：Red"
                    // while attrMap keeps "2".
                    String cname = coreBean.getCname()+"："+coreBean.getOptionsMap().get(jsonAttrOld.getString(coreBean.getEname()));
                    newTv2.setText(cname);
                    attrMap.put(coreBean.getEname(), jsonAttrOld.getString(coreBean.getEname()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
    }
    
    /**
     * 
     * @param coreBean
     * @Desctiption: 纯文本
     */
    private void createTextView(CoreBean coreBean){
        // Same row as the numeric builder except the input box accepts any text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(0, 0, 0, 0);
        // Weight 1 lets the input box take the width left between the label and the unit.
        contentParams.weight = 1;
        
        //设置每个textview的布局显示属性setMargins left，top，right，bottom类型
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(3, 0, 0, 0);
        
        //设置每个右边的txtview显示属性setMargins left，top，right，bottom类型
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rightParams.setMargins(0, 0, 0, 0);
        //每行横向布局
        LinearLayout h_ll = new LinearLayout(ReleaseAttributeActivity.this);  
        h_ll.setOrientation(LinearLayout.HORIZONTAL);
        h_ll.setGravity(Gravity.CENTER_VERTICAL);
        h_ll.setLayoutParams(params);
        // Only isRequired == 1 shows the star and marks the attribute required.
        if(coreBean.getIsRequired() == 1){
            //必填提示星号
            TextView newTv1 = new TextView(ReleaseAttributeActivity.this); 
            newTv1.setTextColor(0xfffd4747);
            newTv1.setText("*");
            newTv1.setTextSize(12);
            h_ll.addView(newTv1);
            mustMap.put(coreBean.getEname(), 1);
        }else{
            mustMap.put(coreBean.getEname(), 0);
        }
        TextView newTv2 = new TextView(ReleaseAttributeActivity.this);  
        newTv2.setTextColor(0xff333333);
        newTv2.setText(coreBean.getCname());
        newTv2.setGravity(Gravity.CENTER_VERTICAL);
        newTv2.setLayoutParams(textParams);
        h_ll.addView(newTv2);
        
        EditText newEt = new EditText(ReleaseAttributeActivity.this);  
        newEt.setTextColor(0xffa4a4a4);
        newEt.setTextSize(14);
        newEt.setLayoutParams(contentParams);
        newEt.setBackgroundColor(0xffffffff);
        String rMessage = coreBean.getrMessage();
        if(!TextUtils.isEmpty(rMessage)){
            newEt.setHint(rMessage);
        }
        h_ll.addView(newEt);
        
        TextView newTv3 = new TextView(ReleaseAttributeActivity.this);  
        newTv3.setTextColor(0xffa4a4a4);
        newTv3.setText(coreBean.getUnit());
        newTv3.setGravity(Gravity.CENTER_VERTICAL);
        newTv3.setLayoutParams(rightParams);
        h_ll.addView(newTv3);
        ll_releasecommodity_botdomain.addView(h_ll);
        
        // Registering the box lets confirm read its text; attrMap starts at "" until typed or
        // prefilled.
        etMap.put(coreBean.getEname(), newEt);
        attrMap.put(coreBean.getEname(), "");
        
        //如果上次选择此项，则设定默认值
        if(jsonAttrOld != null){
            // A missing ename in the earlier result throws JSONException, which is caught, leaving
            // the field empty.
            try {
                newEt.setText(jsonAttrOld.getString(coreBean.getEname()));
                attrMap.put(coreBean.getEname(), jsonAttrOld.getString(coreBean.getEname()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 两个值选项的点击事件
     */
    private class ComboxOnClickListener implements View.OnClickListener{
        /**
         * The label this listener is attached to, restyled as selected on each tap.
         */
        private TextView newSelTv1;
        /**
         * The other label of the same pair, restyled as unselected.
         */
        private TextView newSelTv2;
        private CoreBean coreBean;
        
        public ComboxOnClickListener(CoreBean coreBean,TextView tv1,TextView tv2) {
            this.newSelTv1 = tv1;
            this.newSelTv2 = tv2;
            this.coreBean = coreBean;
        }
        
        @Override
        public void onClick(View v) {
            // Selected style is red text on the bordered background; unselected is white text with
            // the background removed.
            newSelTv1.setTextColor(0xfffd4747);
            newSelTv1.setBackgroundResource(R.drawable.textview_dd2a2a_border10); 
            newSelTv2.setTextColor(0xffffffff);
            newSelTv2.setBackgroundResource(0);
            
            //选中键
            Iterator<Entry<String, String>> iter = coreBean.getOptionsMap().entrySet().iterator();
            String key="";
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String val = entry.getValue();
                if(newSelTv1.getText().toString().equals(val)){
                    key = entry.getKey();
                }
            }
            attrMap.put(coreBean.getEname(), key);
        }
            
    }
    
    /**
     * 带弹层选项的点击事件
     */
    private class selectOnClickListener implements View.OnClickListener{
        private TextView newTv;
        private CoreBean coreBean;
        /**
         * Display values copied once, in the options map's iteration order; stays empty when the
         * map is null or empty.
         */
        private List<String> optionsList = new ArrayList<String>();
        private Map<String,String> optionsMap ;
        
        public selectOnClickListener(CoreBean coreBean,TextView tv) {
            this.newTv = tv;
            this.coreBean = coreBean;
            optionsMap = coreBean.getOptionsMap();
            if(optionsMap != null && optionsMap.size() > 0){
                for(String option : optionsMap.values()){
                    optionsList.add(option);
                }
            }
        }
        
        @Override
        public void onClick(View v) {
            // The anonymous subclass gets the picked display text in confirmSelect.
            new RightDialogSelectUtils(
                    ReleaseAttributeActivity.this,optionsList) {
                
                @Override
                public void confirmSelect(String selText) {
                    // Keeps the label before the first full-width colon and appends the new
                    // choice, e.g. "Color：Red" becomes "Color：Blue".
                    String str1 = newTv.getText().toString();
                    String str = str1.substring(0,str1.indexOf("："));
                    newTv.setText(str+"："+selText);
                    
                    //选中键
                    Iterator<Entry<String, String>> iter = coreBean.getOptionsMap().entrySet().iterator();
                    // Stores the key of the picked display text, not the text itself; "" when no
                    // option value matches.
                    String key="";
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        String val = entry.getValue();
                        if(selText.equals(val)){
                            key = entry.getKey();
                        }
                    }
                    attrMap.put(coreBean.getEname(), key);
                }
            };
        }
       
    }

}
