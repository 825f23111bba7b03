// Stand-in for the Umeng push and analytics SDK: a pushed message and its custom key-value extras.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
	public Map<String, String> extra = new HashMap<String, String>();
}
