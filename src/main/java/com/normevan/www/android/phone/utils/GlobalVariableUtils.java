/*
 * Public int codes shared across screens, grouped by range: 50001 to 50003 for the BAILPAY
 * results, then 60001, 60002 and 70001.
 */
package com.normevan.www.android.phone.utils;

public class GlobalVariableUtils {

	public final static int FORRESULT_BAILPAY = 50001;
	
	public final static int FORRESULT_SYNC_BAILPAY = 50002;
	
	public final static int FORRESULT_SYNC_WAIT_BAILPAY = 50003;
	
	public final static int GETEXPRESS_SUCCESS = 60001;
	public final static int REJECT_ORDER_SUCCESS = 60002;
	
	public final static int SEND_SALESRETURNAPPLY=70001;
}
