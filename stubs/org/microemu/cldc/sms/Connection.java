// Stand-in for the phone's SMS network (JSR-120), which MicroEmulator 2.0.4 does not have.
// MicroEmulator opens "sms://NUMBER" through this class; send delivers by printing one line to
// standard output: "SMS to NUMBER (N segments): TEXT".
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
	/** GSM 03.38 default alphabet: one septet each. */
	private static final String GSM_BASIC = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?"
			+ "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
	/** GSM 03.38 extension table: an escape and a septet each. */
	private static final String GSM_EXTENSION = "\f^{}\\[~]|€";

	private String number;

	/** MicroEmulator makes a new instance for each Connector.open, so this one is the connection. */
	public javax.microedition.io.Connection open(String url) throws IOException {
		number = url.substring(url.indexOf("://") + 3);
		return this;
	}

	public Message newMessage(String type) {
		if (!TEXT_MESSAGE.equals(type))
			throw new IllegalArgumentException("Unsupported message type: " + type);
		return new TextMessage() {
			private String text;

			public String getPayloadText() {
				return text;
			}

			public void setPayloadText(String data) {
				text = data;
			}
		};
	}

	/**
	 * GSM 7-bit text takes 160 septets in one SMS and 153 a part when concatenated; a character
	 * outside that alphabet makes the whole text UCS-2: 70 characters in one, 67 a part.
	 */
	public int numberOfSegments(Message msg) {
		String text = ((TextMessage) msg).getPayloadText();
		if (text == null)
			text = "";
		int septets = 0;
		for (int i = 0; i < text.length() && septets >= 0; i++) {
			char c = text.charAt(i);
			if (GSM_BASIC.indexOf(c) != -1)
				septets++;
			else if (GSM_EXTENSION.indexOf(c) != -1)
				septets += 2;
			else
				septets = -1;
		}
		if (septets >= 0)
			return septets <= 160 ? 1 : (septets + 152) / 153;
		return text.length() <= 70 ? 1 : (text.length() + 66) / 67;
	}

	public void send(Message msg) throws IOException {
		String text = ((TextMessage) msg).getPayloadText();
		System.out.println("SMS to " + number + " (" + numberOfSegments(msg) + " segments): " + text);
	}

	public void close() {
	}
}
