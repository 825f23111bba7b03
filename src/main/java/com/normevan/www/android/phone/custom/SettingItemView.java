/*
 * A compound settings row inflated from R.layout.setting_item_view, made of a title, a description
 * and a checkbox. Its title and its two description texts come from custom XML attributes.
 * setChecked keeps the checkbox and the matching description in step, while setTextInfo swaps only
 * the description.
 */
package com.normevan.www.android.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.R;

public class SettingItemView extends RelativeLayout {

	private CheckBox cb_status;
	private TextView tv_setting_title;
	private TextView tv_setting_desc;
	private String title;
	private String desc_on;
	private String desc_off;

	private void initView(Context context) {
		View.inflate(context , R.layout.setting_item_view , this);
		cb_status = (CheckBox) findViewById(R.id.cb_status);
		tv_setting_title = (TextView)findViewById(R.id.tv_setting_title);
		tv_setting_desc = (TextView)findViewById(R.id.tv_setting_desc);
	}
	
	public boolean isChecked(){
		return cb_status.isChecked();
	}
	
	public void setChecked(boolean state){
		if(state){
			tv_setting_desc.setText(desc_on);
		}else{
			tv_setting_desc.setText(desc_off);
		}
		cb_status.setChecked(state);
	}
	
	public void setTextInfo(boolean state){
		if(state){
			tv_setting_desc.setText(desc_on);
		}else{
			tv_setting_desc.setText(desc_off);
		}
	}

	public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor inflates the child views and reads the attributes; the other
		// constructors leave these fields unset.
		initView(context);

		// The custom attributes are looked up by this namespace URI and their plain names, not
		// through a styleable.
		String namespace = "http://schemas.android.com/apk/res/com.normevan.www.android.phone";
		title = attrs.getAttributeValue(namespace , "title");
		desc_off = attrs.getAttributeValue(namespace , "desc_off");
		desc_on = attrs.getAttributeValue(namespace , "desc_on");

		tv_setting_title.setText(title);
		// A new row starts by showing the off description, while the checkbox keeps whatever state
		// the layout gives it.
		tv_setting_desc.setText(desc_off);
	}

	public SettingItemView(Context context) {
		super(context);
	}
}
