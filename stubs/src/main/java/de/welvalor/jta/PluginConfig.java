// Replacement for the terminal library's PluginConfig: own code written from this project's calls.
package de.welvalor.jta;

import java.util.Properties;

/**
 * The settings of the plugins, read from default.conf: keys of the form "Plugin.key".
 */
public class PluginConfig {

	private Properties mProperties;

	public PluginConfig(Properties properties) {
		mProperties = properties;
	}

	public String getProperty(String plugin, String key) {
		return mProperties.getProperty(plugin + "." + key);
	}
}
