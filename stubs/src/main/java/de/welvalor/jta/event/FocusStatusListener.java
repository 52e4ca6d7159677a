// Replacement for the terminal library's FocusStatusListener: own code written from this project's
// calls.
package de.welvalor.jta.event;

import de.welvalor.jta.Plugin;
import de.welvalor.jta.PluginListener;

/**
 * Told when a plugin's visual gains or loses the keyboard focus.
 */
public interface FocusStatusListener extends PluginListener {

	public void pluginGainedFocus(Plugin plugin);

	public void pluginLostFocus(Plugin plugin);
}
