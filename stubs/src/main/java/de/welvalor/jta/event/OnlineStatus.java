// Replacement for the terminal library's OnlineStatus: own code written from this project's calls.
package de.welvalor.jta.event;

import de.welvalor.jta.PluginListener;
import de.welvalor.jta.PluginMessage;

/**
 * Tells the OnlineStatusListeners that the connection went up (true) or down (false).
 */
public class OnlineStatus implements PluginMessage {

	private boolean mOnline;

	public OnlineStatus(boolean online) {
		mOnline = online;
	}

	public Object firePluginMessage(PluginListener listener) {
		if (listener instanceof OnlineStatusListener) {
			if (mOnline) {
				((OnlineStatusListener) listener).online();
			} else {
				((OnlineStatusListener) listener).offline();
			}
		}
		return null;
	}
}
