// Replacement for the terminal library's PluginMessage: own code written from this project's calls.
package de.welvalor.jta;

/**
 * A message a PluginBus hands to each of its listeners.
 */
public interface PluginMessage {

	/**
	 * Calls the listener if it is of the kind this message is for.
	 * @return an answer, or null
	 */
	public Object firePluginMessage(PluginListener listener);
}
