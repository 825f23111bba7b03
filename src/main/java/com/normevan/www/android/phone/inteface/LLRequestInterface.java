/*
 * Callbacks for a request result as JSONObject, or for failure.
 */
package com.normevan.www.android.phone.inteface;

import org.json.JSONObject;

/**
 * 连连的请求结果Interface
 */
public interface LLRequestInterface {

	public void execResult( JSONObject params);
	
	public void execFail();
}
