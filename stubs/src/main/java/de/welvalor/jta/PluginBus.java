// Replacement for the terminal library's PluginBus: own code written from this project's calls.
package de.welvalor.jta;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries messages between the plugins of one terminal.
 */
public class PluginBus {

	protected List listeners = new ArrayList();

	public synchronized void registerPluginListener(PluginListener listener) {
		listeners.add(listener);
	}

	/**
	 * Hands the message to every listener, in the order they registered.
	 * @return the first answer that is not null, or null
	 */
	public Object broadcast(PluginMessage message) {
		Object[] all;
		synchronized (this) {
			all = listeners.toArray();
		}
		Object answer = null;
		for (int i = 0; i < all.length; i++) {
			Object a = message.firePluginMessage((PluginListener) all[i]);
			if (answer == null) {
				answer = a;
			}
		}
		return answer;
	}
}
