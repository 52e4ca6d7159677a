// Replacement for the terminal library's SocketListener: own code written from this project's calls.
package de.welvalor.jta.event;

import de.welvalor.jta.PluginListener;

import java.io.IOException;

/**
 * The plugin that holds the connection: it connects and disconnects on a SocketRequest.
 */
public interface SocketListener extends PluginListener {

	public void connect(String host, int port) throws IOException;

	public void disconnect() throws IOException;
}
