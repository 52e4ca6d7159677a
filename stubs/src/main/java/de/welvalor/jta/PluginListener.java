// Replacement for the terminal library's PluginListener: own code written from this project's calls.
package de.welvalor.jta;

/**
 * Marker of the listeners a PluginBus holds; each event interface extends it.
 */
public interface PluginListener {
}
