/*
 * Checks whether a phone number is exactly eleven digits and starts with 1.
 */
package com.normevan.www.android.phone.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证类
 */

public class DataVerificationUtils {

	/**
	 * 验证电话号码
	 * @param phoneNum
	 * @return
	 */
	public static boolean checkRegisterPhone(String phoneNum) {
		// Both checks must pass. "12345678901" returns true, and "02345678901" fails the second
		// check and returns false. Null input throws.
		boolean flag = false;
		if(phoneNum.matches("\\d{11}")){
			
			flag = true;
		}
		String regex = "1[0-9]{10}";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(phoneNum);
		if(!m.matches()){
			flag=false;
		}
		return flag;
	}
	
	
	
}
