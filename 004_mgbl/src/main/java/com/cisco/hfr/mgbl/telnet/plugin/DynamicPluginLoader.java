package com.cisco.hfr.mgbl.telnet.plugin;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import de.welvalor.jta.FilterPlugin;
import de.welvalor.jta.Plugin;
import de.welvalor.jta.PluginBus;
import de.welvalor.jta.PluginConfig;
import de.welvalor.jta.VisualPlugin;
import de.welvalor.jta.event.ConfigurationListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The plugin bus of one Telnet/SSH window, with the plugins named in the configuration
 * (default.conf): "plugins.&lt;mode&gt;" lists them from the connection up to the terminal (mode
 * 0 telnet and service console, 1 SSH, 2 the login session's connection), each class looked up in
 * the packages of "pluginPath". Each filter plugin reads from the one listed before it. The
 * plugins then get the configuration.
 */
public class DynamicPluginLoader extends PluginBus {
	private static DesktopLogger mLogger = new DesktopLogger("DynamicPluginLoader");

	private Map mPlugins = new LinkedHashMap();

	public DynamicPluginLoader(Properties props, int mode) {
		FilterPlugin source = null;
		StringTokenizer names = new StringTokenizer(props.getProperty("plugins." + mode, ""), ", ");
		while (names.hasMoreTokens()) {
			String name = names.nextToken();
			Plugin plugin = null;
			StringTokenizer path = new StringTokenizer(props.getProperty("pluginPath", ""), ":");
			while (plugin == null && path.hasMoreTokens()) {
				try {
					plugin = (Plugin) Class.forName(path.nextToken() + "." + name)
						.getConstructor(new Class[] { PluginBus.class, String.class })
						.newInstance(new Object[] { this, name });
				} catch (ClassNotFoundException e) {
					// look in the next package
				} catch (Exception e) {
					mLogger.writeErrorMessage("Cannot create plugin " + name);
					mLogger.writeException(e);
					break;
				}
			}
			if (plugin == null) {
				mLogger.writeErrorMessage("Plugin not found : " + name);
				continue;
			}
			mPlugins.put(name, plugin);
			if (plugin instanceof FilterPlugin) {
				((FilterPlugin) plugin).setFilterSource(source);
				source = (FilterPlugin) plugin;
			}
		}
		PluginConfig config = new PluginConfig(props);
		Object[] all = listeners.toArray();
		for (int i = 0; i < all.length; i++) {
			if (all[i] instanceof ConfigurationListener) {
				((ConfigurationListener) all[i]).setConfiguration(config);
			}
		}
	}

	/**
	 * @return the plugins by name, from the connection up
	 */
	public Map getPlugins() {
		return mPlugins;
	}

	/**
	 * @return the visuals of the visual plugins, by plugin name
	 */
	public Map getComponents() {
		Map components = new HashMap();
		Object[] names = mPlugins.keySet().toArray();
		for (int i = 0; i < names.length; i++) {
			Object plugin = mPlugins.get(names[i]);
			if (plugin instanceof VisualPlugin) {
				components.put(names[i], ((VisualPlugin) plugin).getPluginVisual());
			}
		}
		return components;
	}
}
