// Replacement for the terminal library's OnlineStatusListener: own code written from this project's
// calls.
package de.welvalor.jta.event;

import de.welvalor.jta.PluginListener;

/**
 * Told when the connection of a terminal goes up or down.
 */
public interface OnlineStatusListener extends PluginListener {

	public void online();

	public void offline();
}
