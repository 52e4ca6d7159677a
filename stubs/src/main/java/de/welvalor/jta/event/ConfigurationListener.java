// Replacement for the terminal library's ConfigurationListener: own code written from this project's
// calls.
package de.welvalor.jta.event;

import de.welvalor.jta.PluginConfig;
import de.welvalor.jta.PluginListener;

/**
 * Given the plugin settings once the plugins of a terminal are built.
 */
public interface ConfigurationListener extends PluginListener {

	public void setConfiguration(PluginConfig config);
}
