package com.cisco.hfr.mgbl.ui;

/**
 * Help context ids used to look up the help topics of the user interface.
 */
public class HelpConstants {
	//
	// Help context for the desktop
	//
	public static final String HELP_CONTEXT_DESKTOP = "desktop_id";

	//
	// Help context for the inventory tree
	//
	public static final String HELP_CONTEXT_INVENTORY_TREE = "inventory_id";

	//
	// Help context for the alarm viewer
	//
	public static final String HELP_CONTEXT_ALARM_VIEWER = "alarmviewer_id";

	//
	// Help context for the inventory viewer
	//
	public static final String HELP_CONTEXT_INVENTORY_VIEWER = "invviewer_id";

	//
	// Help context for the rack view
	//
	public static final String HELP_CONTEXT_RACK_VIEW = "rackview_id";

	//
	// Help context for the configuration desktop
	//
	public static final String HELP_CONTEXT_CONFIG_DESKTOP = "configuration_id";

	//
	// Help context for the telnet application
	//
	public static final String HELP_CONTEXT_TELNET = "telnet_id";

	//
	// Help context for the interface viewer
	//
	public static final String HELP_CONTEXT_INTERFACE_VIEWER = "interfaceviewer_id";
}
