/*
 * Chooses a drawable icon and a card background from a bank name by substring match. Each method
 * checks its list of name substrings in order, the first match wins, and a name that matches none
 * gets the default drawable.
 */
package com.normevan.www.android.phone.utils;

import com.normevan.www.android.phone.R;

/**
 * 选择图标工具类
 * 
 */

public class SelectBankIcon {

	/**
	 * A null name throws a NullPointerException at the first indexOf. A name containing two listed
	 * substrings gets the icon of the one checked first, and a name containing none of them keeps
	 * the default icon.
	 */
	public int getBankIcon(String bank_name) {
		//匹配包含银行名称
		int bank_icon = R.drawable.bank_yinlian;//默认图标
		if (bank_name.indexOf("北京银行") != -1) {
			bank_icon = R.drawable.bank_beijing;
		}else if (bank_name.indexOf("工商银行") != -1) {
			bank_icon = R.drawable.bank_gangshang;
		}else if (bank_name.indexOf("广大银行") != -1) {
			bank_icon = R.drawable.bank_gunagda;
		}else if (bank_name.indexOf("建设银行") != -1) {
			bank_icon = R.drawable.bank_jianshe;
		}else if (bank_name.indexOf("交通银行") != -1) {
			bank_icon = R.drawable.bank_jiaotong;
		}else if (bank_name.indexOf("民生银行") != -1) {
			bank_icon = R.drawable.bank_minshneg;
		}else if (bank_name.indexOf("农业银行") != -1) {
			bank_icon = R.drawable.bank_nongye;
		}else if (bank_name.indexOf("浦发银行") != -1) {
			bank_icon = R.drawable.bank_pufa;
		}else if (bank_name.indexOf("人民银行") != -1) {
			bank_icon = R.drawable.bank_renmin;
		}else if (bank_name.indexOf("兴业银行") != -1) {
			bank_icon = R.drawable.bank_xingye;
		}else if (bank_name.indexOf("兴业银行") != -1) {
			bank_icon = R.drawable.bank_xingye;
		}else if (bank_name.indexOf("邮政银行") != -1) {
			bank_icon = R.drawable.bank_youzheng;
		}else if (bank_name.indexOf("招商银行") != -1) {
			bank_icon = R.drawable.bank_zhaoshang;
		}else if (bank_name.indexOf("中国银行") != -1) {
			bank_icon = R.drawable.bank_zhongguo;
		}else if (bank_name.indexOf("中信银行") != -1) {
			bank_icon = R.drawable.bank_zhongxin;
		}
		return bank_icon;
	}
	
	/**
	 * 选择图标背景
	 * 
	 */
	public int getBankBg(String bank_name) {
		//匹配包含银行名称
		int bank_bg = R.drawable.bank_bg_llh;//默认背景
		if ((bank_name.indexOf("北京银行") != -1) || (bank_name.indexOf("工商银行") != -1)
				|| (bank_name.indexOf("人民银行") != -1) || (bank_name.indexOf("招商银行") != -1)
				|| (bank_name.indexOf("中国银行") != -1) || (bank_name.indexOf("中信银行") != -1)) {
			bank_bg = R.drawable.bank_bg_hong;
		}else if ((bank_name.indexOf("广大银行") != -1) || (bank_name.indexOf("建设银行") != -1)
				|| (bank_name.indexOf("交通银行") != -1) || (bank_name.indexOf("浦发银行") != -1)
				|| (bank_name.indexOf("兴业银行") != -1)) {
			bank_bg = R.drawable.bank_bg_lan;
		}else if ((bank_name.indexOf("民生银行") != -1) || (bank_name.indexOf("农业银行") != -1)
				|| (bank_name.indexOf("邮政银行") != -1)) {
			bank_bg = R.drawable.bank_bg_lv;
		}
		return bank_bg;
	}

}
