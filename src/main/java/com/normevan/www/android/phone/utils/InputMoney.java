/*
 * Filters typed text for a money field, accepting digits and a single decimal point, at most two
 * decimal places, and a value no greater than Integer.MAX_VALUE. Rejected input returns "" or the
 * replaced text, so the field keeps its earlier content.
 */
package com.normevan.www.android.phone.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputMoney implements InputFilter {
	Pattern mPattern;
	private static final String ZERO = "0";
	private static final int POINTER_LENGTH = 2;
	private static final String POINTER = ".";
	private static final int MAX_VALUE = Integer.MAX_VALUE;
	 
    public InputMoney() {
    	// Matches any run of digits and dots, including the empty run. It is applied to the
    	// inserted text only, not to the whole result.
    	mPattern = Pattern.compile("([0-9]|\\.)*");
    }
 
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) { 
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
         
        //只允许输入数字和小数点
        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if(destText.contains(POINTER)){
        	if (!matcher.matches()){
            	return "";
            } else {
            	//验证小数点精度，保证小数点后只能输入两位
                if (POINTER.equals(sourceText)){//只能输入一个小数点
                    return "";
                } 
                
                int index = destText.indexOf(POINTER);
                // Counts from the existing dot to the end of the replaced range. In "12.34" the
                // dot is at 2 and dend 5 gives 3, which is more than 2, so the keystroke is
                // dropped; "12.3" gives 2 and lets one more digit in.
                int length = dend - index;
                if(length > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {//没有小数点的情况下，只能输入数字
        	if (!matcher.matches()){
            	return "";
            } else {
            	if((POINTER.equals(source) ||ZERO.equals(source)) && TextUtils.isEmpty(destText)){
            		return "";
            	}
            }	
        }

        //验证输入金额的大小，不能超过最大值
        double sumText;
        try {
            // Parses the existing text with the new text appended at the end, whatever the cursor
            // position. If the combined text does not parse, the input is rejected.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return "";
        }
        if (sumText > MAX_VALUE){
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + sourceText; 
    }
 
}
