// Replacement for the terminal library's VisualPlugin: own code written from this project's calls.
package de.welvalor.jta;

import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * A plugin that shows itself in a window.
 */
public interface VisualPlugin {

	public JComponent getPluginVisual();

	/**
	 * @return the plugin's menu, or null
	 */
	public JMenu getPluginMenu();
}
