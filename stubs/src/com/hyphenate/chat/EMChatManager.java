// Stand-in for the Hyphenate chat SDK (a sign-in and messaging service): sign-in succeeds locally; each conversation keeps its messages on this device, none travel to other devices.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
	/** signed-in user -> conversation id (the other user) -> conversation */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();

	public void loadAllConversations() {
	}

	public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
		Map<String, EMConversation> mine = conversations.get(EMClient.getInstance().getCurrentUser());
		if (mine == null) {
			conversations.put(EMClient.getInstance().getCurrentUser(), mine = new HashMap<String, EMConversation>());
		}
		if (mine.get(id) == null && createIfNotExists) {
			mine.put(id, new EMConversation(id));
		}
		return mine.get(id);
	}

	/** Keeps the message in its conversation; it goes no further. */
	public void sendMessage(EMMessage message) {
		message.from = EMClient.getInstance().getCurrentUser();
		// Stored on this device only, with no delivery or status callback; Hyphenate sends it
		// through its server.
		getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).messages.add(message);
	}
}
