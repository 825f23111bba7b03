// Stand-in for the Umeng push and analytics SDK: no service behind it; records and pushes nothing.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
	public Map<String, String> extra;
}
