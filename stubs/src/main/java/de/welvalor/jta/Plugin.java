// Replacement for the terminal library's Plugin: own code written from this project's calls.
package de.welvalor.jta;

/**
 * Base of the plugins on a PluginBus.
 */
public class Plugin {

	protected PluginBus bus;

	protected String id;

	public Plugin(PluginBus bus, String id) {
		this.bus = bus;
		this.id = id;
	}
}
