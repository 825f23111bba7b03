// Stand-in for the Hyphenate chat SDK (a sign-in and messaging service): sign-in succeeds locally; no messages.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
	private static final EMClient instance = new EMClient();
	private final EMGroupManager groupManager = new EMGroupManager();
	private final EMChatManager chatManager = new EMChatManager();

	public static EMClient getInstance() {
		return instance;
	}

	public void login(String userName, String password, EMCallBack callback) {
		callback.onSuccess();
	}

	public void logout(boolean unbindToken) {
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public boolean updateCurrentUserNick(String nickname) {
		return true;
	}
}
