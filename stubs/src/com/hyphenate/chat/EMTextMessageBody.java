// Stand-in for the Hyphenate chat SDK (a sign-in and messaging service): sign-in succeeds locally; each conversation keeps its messages on this device, none travel to other devices.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
	private final String message;

	public EMTextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
