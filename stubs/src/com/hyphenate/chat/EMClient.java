// Stand-in for the Hyphenate chat SDK (a sign-in and messaging service): sign-in succeeds locally; each conversation keeps its messages on this device, none travel to other devices.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
	private static final EMClient instance = new EMClient();
	private final EMGroupManager groupManager = new EMGroupManager();
	private final EMChatManager chatManager = new EMChatManager();
	private String currentUser = "";

	public static EMClient getInstance() {
		return instance;
	}

	public void login(String userName, String password, EMCallBack callback) {
		// Any password passes, with onSuccess at once; Hyphenate checks the login with its server.
		currentUser = userName;
		callback.onSuccess();
	}

	public void logout(boolean unbindToken) {
		currentUser = "";
	}

	public String getCurrentUser() {
		return currentUser;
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
