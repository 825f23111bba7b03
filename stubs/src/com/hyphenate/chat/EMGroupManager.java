// Stand-in for the Hyphenate chat SDK (a sign-in and messaging service): sign-in succeeds locally; no messages.
package com.hyphenate.chat;

public class EMGroupManager {
	public void loadAllGroups() {
	}
}
