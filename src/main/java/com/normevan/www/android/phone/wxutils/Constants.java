/*
 * Holds the WeChat app ID, merchant number and API key as public static strings.
 */
package com.normevan.www.android.phone.wxutils;

public class Constants {

    // APP_ID 替换为你的应用从官方网站申请到的合法appId
    public static final String APP_ID = "YOUR_WX_APP_ID";
    
    //商家号
    public static final String MCH_ID = "YOUR_MCH_ID";
    
    //API密钥
    public static final String API_KEY = "YOUR_API_KEY";
    
}
