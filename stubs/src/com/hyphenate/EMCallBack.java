// Stand-in for the Hyphenate chat SDK (a sign-in and messaging service): sign-in succeeds locally; no messages.
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
