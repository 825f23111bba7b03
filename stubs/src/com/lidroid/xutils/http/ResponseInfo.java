// Stand-in for xUtils 2's ResponseInfo: the decoded response body.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
