// Replacement for the terminal library's SocketRequest: own code written from this project's calls.
package de.welvalor.jta.event;

import de.welvalor.jta.PluginListener;
import de.welvalor.jta.PluginMessage;

import java.io.IOException;

/**
 * Asks the SocketListeners to connect to a host and port, or, without a host, to disconnect. A
 * failure is reported on the error stream; the listeners' OnlineStatus tells the rest.
 */
public class SocketRequest implements PluginMessage {

	private String mHost;

	private int mPort;

	public SocketRequest() {
	}

	public SocketRequest(String host, int port) {
		mHost = host;
		mPort = port;
	}

	public Object firePluginMessage(PluginListener listener) {
		if (listener instanceof SocketListener) {
			try {
				if (mHost == null) {
					((SocketListener) listener).disconnect();
				} else {
					((SocketListener) listener).connect(mHost, mPort);
				}
			} catch (IOException e) {
				System.err.println("SocketRequest " + mHost + ":" + mPort + ": " + e);
			}
		}
		return null;
	}
}
