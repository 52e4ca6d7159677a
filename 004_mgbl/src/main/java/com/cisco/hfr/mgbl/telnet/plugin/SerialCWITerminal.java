package com.cisco.hfr.mgbl.telnet.plugin;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import de.welvalor.jta.FilterPlugin;
import de.welvalor.jta.PluginBus;
import de.welvalor.jta.PluginConfig;
import de.welvalor.jta.VisualTransferPlugin;

import java.awt.datatransfer.ClipboardOwner;

/**
 * Terminal variant for serial sessions. Its behaviour differs from CWITerminal only in the two
 * methods below.
 */
public class SerialCWITerminal extends CWITerminal implements FilterPlugin,
		VisualTransferPlugin, ClipboardOwner, Runnable {
	private static DesktopLogger mLogger = new DesktopLogger(
			"SerialCWITerminal");

	public SerialCWITerminal(PluginBus bus, String name) {
		super(bus, name);

	}

	/**
	 * Configure
	 * <p>
	 * Applies the parent configuration and turns local echo off.
	 * 
	 * @param cfg The configuration object to configure self.
	 */
	protected void configure(PluginConfig cfg) {
		super.configure(cfg);
		// Runs after the parent configuration so local echo ends up off whatever that set.
		setLocalEcho(false);
	}

	protected final boolean connectionAttempt() {
		return true;
	}

}
