/*
 * Shows the second screen of the payment-password flow, where the only handled action is the back
 * icon. The icon finishes the activity with the same rightward slide the earlier screens use, and
 * no other view is wired to onClick.
 */
package com.normevan.www.android.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 修改支付密码
 */
public class EditPayPasswordCheckedActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_editpaypwchecked_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editpaypasswdchecked);
        init();
    }

    private void init() {
        // Only this view gets the click listener, so onClick's switch has a single case.
        iv_editpaypwchecked_back = (ImageView) findViewById(R.id.iv_editpaypwchecked_back);
        iv_editpaypwchecked_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_editpaypwchecked_back:
                finish();
                overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
                break;
        }
    }
}
