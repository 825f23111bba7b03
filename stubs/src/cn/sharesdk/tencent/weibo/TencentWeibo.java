// Stand-in for ShareSDK's TencentWeibo platform: only its name.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
