// Stand-in for ShareSDK's ShortMessage platform: only its name.
package cn.sharesdk.system.text;

public class ShortMessage {
	public static final String NAME = "ShortMessage";
}
