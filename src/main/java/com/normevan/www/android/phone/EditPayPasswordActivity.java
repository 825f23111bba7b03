/*
 * Acts as the entry screen for changing the payment password. The back icon closes it with a
 * rightward slide. The next button opens EditPayPasswordCheckedActivity with a leftward slide and
 * keeps this screen on the stack, so going back from there returns here.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 修改支付密码
 */
public class EditPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_editpaypassword_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editpaypassword);
        init();
    }

    private void init() {
        iv_editpaypassword_back = (ImageView) findViewById(R.id.iv_editpaypassword_back);
        iv_editpaypassword_back.setOnClickListener(this);

        // The button is kept in a local because onClick only compares view ids and never needs the
        // reference again.
        Button bt_editpaypassword_next = (Button) findViewById(R.id.bt_editpaypassword_next);
        bt_editpaypassword_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_editpaypassword_back:
                finish();
                overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
                break;
            case R.id.bt_editpaypassword_next://跳转到下一个页面
                // This Intent carries no extras, so the next screen gets nothing from this one.
                Intent intent = new Intent(this, EditPayPasswordCheckedActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
                break;
        }
    }
}
