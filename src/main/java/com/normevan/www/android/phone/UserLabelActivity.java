/*
 * Shows a screen of selectable text tags laid out in rows that wrap at the screen width, and lets
 * the user add tags through a dialog. onCreate sets up the title bar, then init seeds the tag list
 * and calls addLabel2Layout. addLabel2Layout measures each tag and opens a new horizontal row once
 * the running width plus 50 reaches the screen width. Each tag toggles its own background color
 * when tapped. The add button builds one dialog on first use and then reuses it; confirming
 * non-blank text appends it to the list, clears the container and rebuilds every row.
 */
package com.normevan.www.android.phone;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevan.www.android.phone.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加标签
 */
public class UserLabelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until the add button is first tapped; after that the same dialog is shown again and
     * again, so its edit field keeps whatever text it last held.
     */
    private Dialog addLabeldDialog;
    /**
     * Tag texts in display order; duplicates are kept and each becomes its own tag. Every rebuild
     * reads the whole list.
     */
    private List<String> tempLabel;
    /**
     * Assigned only when the dialog is built, and read by the confirm handler.
     */
    private EditText et_addlabel_text;


    /**
     * Receives one horizontal row per line of tags; emptied before each rebuild so rows are not
     * added twice.
     */
    private LinearLayout ll_label_domain;
    private Button bt_userlabel_add;

    /**
     * 视图初始化入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlabel);
        initTitle();
        init();
    }


    /**
     * 初始化标题栏
     */
    private void initTitle(){
        ImageView iv_title_left = (ImageView)findViewById(R.id.iv_title_left);
        TextView tv_title_text = (TextView)findViewById(R.id.tv_title_text);
        tv_title_text.setText("标签");
        iv_title_left.setImageResource(R.drawable.back_img);
        iv_title_left.setOnClickListener(this);
    }



    /**
     * 子视图初始化
     */
    private void init(){
        ll_label_domain = (LinearLayout)findViewById(R.id.ll_label_domain);
        bt_userlabel_add = (Button)findViewById(R.id.bt_userlabel_add);
        bt_userlabel_add.setOnClickListener(this);


        // 临时数据
        tempLabel = new ArrayList<String>();
        // Seed data; "热情" appears three times and is drawn three times.
        tempLabel.add("奔放");
        tempLabel.add("自由");
        tempLabel.add("艺术爱好者");
        tempLabel.add("热情");
        tempLabel.add("大叔型美男子");
        tempLabel.add("帅哥一枚");
        tempLabel.add("资深书画家");
        tempLabel.add("热情");
        tempLabel.add("美的像块豆腐渣");
        tempLabel.add("热爱生活");
        tempLabel.add("审美一流");
        tempLabel.add("积极向上");
        tempLabel.add("资深书画家");
        tempLabel.add("热情");
        tempLabel.add("屌丝");

        // Must run after the list is filled and ll_label_domain is looked up, since it reads both.
        addLabel2Layout();
    }


    /**
     * 动态添加文字和样式到标签
     */
    private void addLabel2Layout(){
        // 每个标签的样式
        LinearLayout.LayoutParams textlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10 px left margin is not added to textWidth, so it is not counted when deciding
        // where a row wraps.
        textlp.setMargins(10, 0, 0, 0);

        // 行布局样式
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top margin spaces successive rows; the same params object is shared by every row.
        lllp.setMargins(0,10,0,0);

        // 行布局
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(lllp);

        // 屏幕宽度
        int screenWidht = CommonUtils.getManageWidth(getWindowManager());

        // 当前行的位置
        int textWidth = 0;

        for(int i = 0; i < tempLabel.size(); i++){
            String labelText = tempLabel.get(i);
            // 标签文字
            TextView newTv = new TextView(this);
            newTv.setTextColor(Color.WHITE);
            newTv.setBackgroundColor(Color.LTGRAY);
            newTv.setPadding(15, 5, 15, 5);
            newTv.setGravity(Gravity.CENTER);
            newTv.setLayoutParams(textlp);
            newTv.setTextSize(12);
            newTv.setText(labelText);
            newTv.setClickable(true);
            newTv.setOnClickListener(new LabelOnClickListener(newTv));
            // UNSPECIFIED specs let a tag report its natural width before it is attached, so the
            // row choice can be made up front.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);

            // 获取该标签的宽度
            newTv.measure(w, h);
            int width = newTv.getMeasuredWidth();
            // textWidth is the sum of measured tag widths in the current row.
            textWidth  = textWidth + width;

            // Example: screen 720, row already at 300+250, next tag 130 gives 680; 680+50=730 ≥
            // 720, so the current row is committed and the new tag starts the next one.
            if(textWidth + 50 >= screenWidht){
                ll_label_domain.addView(ll);
                // Restart the count from the tag that did not fit, because it becomes the first
                // tag of the new row.
                textWidth = width;
                ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(lllp);
             }
            ll.addView(newTv);
            // The final row is only committed after its last tag; with an empty list the loop
            // never runs and no row is added.
            if(i == tempLabel.size()-1){
                 ll_label_domain.addView(ll);
             }
        }
    }


    /**
     * 该类用于处理标签被点击的之后的状态变化
     */
    private class LabelOnClickListener implements View.OnClickListener{

        private TextView newTv;
        /**
         * Selection lives only in this listener, so a rebuild creates fresh listeners and every
         * tag starts unselected again.
         */
        private boolean selected = false;
        public LabelOnClickListener(TextView newTv){
            this.newTv = newTv;
         }
        @Override
        public void onClick(View v) {
            if(selected){
                newTv.setBackgroundColor(Color.LTGRAY);
                selected = false;
            }else{
                newTv.setBackgroundColor(0xFFF5636D);
                selected = true;
             }
         }
    }


    /**
     * 控件单击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_left:
                finish();
                // Called right after finish so this exit uses the slide animations instead of the
                // default.
                overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
                break;
            case R.id.bt_userlabel_add:
                // First tap builds and wires the dialog; later taps just re-show it.
                if(addLabeldDialog == null){
                    addLabeldDialog = new Dialog(this);
                    // The feature request has to come before the content is set, which the window
                    // requires.
                    addLabeldDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addLabeldDialog.show();
                    Window window = addLabeldDialog.getWindow();
                    // A transparent window background leaves only the dialog layout's own drawing
                    // visible.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setContentView(R.layout.dialog_addlabel);
                    et_addlabel_text = (EditText)window.findViewById(R.id.et_addlabel_text);
                    Button bt_addlabel_cancel = (Button)window.findViewById(R.id.bt_addlabel_cancel);
                    Button bt_addlabel_confirm = (Button)window.findViewById(R.id.bt_addlabel_confirm);
                    // One listener serves both buttons and branches on the view id.
                    DialogOnClickListener dialogOnClick = new DialogOnClickListener();
                    bt_addlabel_cancel.setOnClickListener(dialogOnClick);
                    bt_addlabel_confirm.setOnClickListener(dialogOnClick);
                 }else{
                    addLabeldDialog.show();
                }
                break;
        }
    }


    /**
     * 添加标签Dialog 中控件的单击事件
     */
    private class DialogOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.bt_addlabel_cancel:
                    addLabeldDialog.dismiss();
                    break;
                case R.id.bt_addlabel_confirm:
                    // Trimming makes whitespace-only input count as empty and be rejected.
                    String addLabelText = et_addlabel_text.getText().toString().trim();
                    if(TextUtils.isEmpty(addLabelText)){
                        CommonUtils.showToast(UserLabelActivity.this,"请输入新的签名",Toast.LENGTH_LONG);
                     }else{
                        tempLabel.add(addLabelText);
                        // Clear the old rows first, because addLabel2Layout only appends rows.
                        ll_label_domain.removeAllViews();
                        addLabel2Layout();
                        addLabeldDialog.dismiss();
                    }
                    break;
            }
        }
    }
}
