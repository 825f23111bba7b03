// Stand-in for the Hyphenate chat SDK (a sign-in and messaging service): sign-in succeeds locally; each conversation keeps its messages on this device, none travel to other devices.
package com.hyphenate.chat;

public class EMMessage {
	private final EMMessageBody body;
	private final String to;
	/**
	 * Empty until sendMessage runs; Hyphenate sets the sender when the message is created.
	 */
	String from = "";
	private final long msgTime = System.currentTimeMillis();

	private EMMessage(EMMessageBody body, String to) {
		this.body = body;
		this.to = to;
	}

	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(new EMTextMessageBody(content), username);
	}

	public EMMessageBody getBody() {
		return body;
	}

	public String getTo() {
		return to;
	}

	public String getFrom() {
		return from;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
