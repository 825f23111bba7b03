/*
 * Shows a dialog of six single-character fields for entering a six-character code, with an
 * optional amount line, and hands the joined code to an InputPwdInteface. A text watcher moves
 * focus forward after each character. When the sixth field gets its character, it calls
 * inputSuccess with all six joined in order. The delete key clears every field and returns focus
 * to the first. showPasswordInput must run before cliearInput, which dismisses the dialog and
 * hides the keyboard.
 */
package com.normevan.www.android.phone.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.normevan.www.android.phone.R;
import com.normevan.www.android.phone.inteface.InputPwdInteface;

import java.util.Timer;
import java.util.TimerTask;

public class InputPwdUtils {
	private Context context;
	private Dialog checkCodeDialog;
	private InputPwdInteface listener;
	private EditText et_pwd1;
	private EditText et_pwd2;
	private EditText et_pwd3;
	private EditText et_pwd4;
	private EditText et_pwd5;
	private EditText et_pwd6;
	private TextView tv_title;
	private TextView tv_money;
	private String title;
	private String money;
	/**
	 * title fills the dialog heading. money, when not empty, is shown with 元 appended; otherwise
	 * its view keeps the layout's visibility.
	 */
	public InputPwdUtils(Context context,InputPwdInteface listener,String title,String money) {
		this.context = context;
		this.listener = listener;
		this.title = title;
		this.money = money;
	}
	public void showPasswordInput(){
	//弹框输入验证码，即弹框键盘
		//1.对话框
		if(checkCodeDialog == null){	
			this.checkCodeDialog = new Dialog(context);
			//不带标题
			checkCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// show() comes before the window setup below. The content view is then set on the
			// dialog's window, and every view is looked up from that window.
			checkCodeDialog.show();
			
			Window window = checkCodeDialog.getWindow();
			//去掉dialog默认的padding
			window.setBackgroundDrawable(new ColorDrawable(0));
			//设置显示内容
			window.setContentView(R.layout.dialog_bindbank_checkcode);
			
			tv_title = (TextView) window.findViewById(R.id.tv_title);
			tv_title.setText(title);
			
			tv_money = (TextView) window.findViewById(R.id.tv_money);
			if(!TextUtils.isEmpty(money)){
				tv_money.setVisibility(View.VISIBLE);
				tv_money.setText(money+"元");
			}
			// One watcher and one key listener are shared by all six fields. They find the active
			// field from focus, not from the view passed in.
			BindBankInputCode bindBankInputCode = new BindBankInputCode();
			DelOnKeyListener delOnKeyListener = new DelOnKeyListener();
			
			
			et_pwd1 = (EditText)window.findViewById(R.id.et_pwd1);
			et_pwd1.addTextChangedListener(bindBankInputCode);
			et_pwd1.setOnKeyListener(delOnKeyListener);
			et_pwd2 = (EditText)window.findViewById(R.id.et_pwd2);
			et_pwd2.addTextChangedListener(bindBankInputCode);
			et_pwd2.setOnKeyListener(delOnKeyListener);
			et_pwd3 = (EditText)window.findViewById(R.id.et_pwd3);
			et_pwd3.addTextChangedListener(bindBankInputCode);
			et_pwd3.setOnKeyListener(delOnKeyListener);
			et_pwd4 = (EditText)window.findViewById(R.id.et_pwd4);
			et_pwd4.addTextChangedListener(bindBankInputCode);
			et_pwd4.setOnKeyListener(delOnKeyListener);
			et_pwd5 = (EditText)window.findViewById(R.id.et_pwd5);
			et_pwd5.addTextChangedListener(bindBankInputCode);
			et_pwd5.setOnKeyListener(delOnKeyListener);
			et_pwd6 = (EditText)window.findViewById(R.id.et_pwd6);
			et_pwd6.addTextChangedListener(bindBankInputCode);
			et_pwd6.setOnKeyListener(delOnKeyListener);
			//弹出键盘
			Timer timer = new Timer();
	        // The keyboard is requested for the first field after a 1000 ms delay, on the Timer's
	        // own thread rather than immediately.
	        timer.schedule(new TimerTask() {
	            public void run() {
	                InputMethodManager inputManager = 
	                        (InputMethodManager)et_pwd1.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	                inputManager.showSoftInput(et_pwd1, 0);
	            }
	        }, 1000);
			
		} else {
			this.checkCodeDialog.show();
		}
	}
	/**
	 * Needs the dialog and et_pwd6 created by showPasswordInput. The keyboard is hidden using the
	 * sixth field's window token. The field contents are not cleared.
	 */
	public void cliearInput(){
		checkCodeDialog.dismiss();
		//隐藏键盘
	    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(et_pwd6.getWindowToken(), 0);
	}
	/**绑定银行卡输入完验证码响应处理*/
	private class BindBankInputCode implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Focus advances only when a field now holds exactly one character, so clearing a
			// field to empty, as the delete handler does, leaves focus alone. Typing "1" in the
			// third field moves focus to the fourth; a character in the sixth triggers the
			// callback instead.
			if(s.toString().length() == 1){
				if(et_pwd1.isFocused()){
					et_pwd1.clearFocus();
					et_pwd2.requestFocus();
				} else if(et_pwd2.isFocused()){
					et_pwd2.clearFocus();
					et_pwd3.requestFocus();
				} else if(et_pwd3.isFocused()){
					et_pwd3.clearFocus();
					et_pwd4.requestFocus();
				} else if(et_pwd4.isFocused()){
					et_pwd4.clearFocus();
					et_pwd5.requestFocus();
				} else if(et_pwd5.isFocused()){
					et_pwd5.clearFocus();
					et_pwd6.requestFocus();
				} else if(et_pwd6.isFocused()){
					if(listener!= null){
						listener.inputSuccess(
								et_pwd1.getText().toString()+
								et_pwd2.getText().toString()+
								et_pwd3.getText().toString()+
								et_pwd4.getText().toString()+
								et_pwd5.getText().toString()+
								et_pwd6.getText().toString()
								);
					}
				}
			}
		}
		
	}
	/**删除键事件*/
	private class DelOnKeyListener implements View.OnKeyListener{

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean consumed = false;
			// Acting only on ACTION_DOWN means one delete press clears once, even though both its
			// down and up events reach this listener. Returning true consumes the key, so the
			// field does not also delete a character itself.
			if(keyCode == KeyEvent.KEYCODE_DEL
                    && event.getAction() == KeyEvent.ACTION_DOWN){
				et_pwd1.setText("");
				et_pwd2.setText("");
				et_pwd3.setText("");
				et_pwd4.setText("");
				et_pwd5.setText("");
				et_pwd6.setText("");
				et_pwd1.requestFocus();
				consumed = true;
			}
			return consumed;
		}
	}
}
