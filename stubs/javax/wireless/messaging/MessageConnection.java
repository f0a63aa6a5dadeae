// Stand-in for JSR-120's javax.wireless.messaging.MessageConnection; Connector.open("sms://NUMBER")
// returns org.microemu.cldc.sms.Connection.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Lacks JSR-120's receive and listener methods.
 */
public interface MessageConnection extends Connection {
	String TEXT_MESSAGE = "text";

	Message newMessage(String type);

	int numberOfSegments(Message msg);

	void send(Message msg) throws IOException;
}
