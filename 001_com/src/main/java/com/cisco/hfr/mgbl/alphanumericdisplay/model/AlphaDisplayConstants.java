/*
 * Hierarchy paths naming the fields of the alpha display model. The CLI helper uses the message,
 * display mode and lock status paths as column filters, and the table parser stores the three
 * parts of a node ID under the rack, slot and instance paths.
 */
package com.cisco.hfr.mgbl.alphanumericdisplay.model;

public class AlphaDisplayConstants
{
	/* Constants for hierarchy paths for the Alpha Display model
	 */

	public static final String HIERARCHY_ALPHADISPLAY = "//AlphaDisplay";

	/**
	 * Each field path sits under the NodeTable path, so all the fields of one display row share a
	 * common prefix.
	 */
	public static final String HIERARCHY_NODETABLE = "//AlphaDisplay/NodeTable";
	public static final String HIERARCHY_RACK = "//AlphaDisplay/NodeTable/Rack";
	public static final String HIERARCHY_SLOT = "//AlphaDisplay/NodeTable/Slot";
	public static final String HIERARCHY_INSTANCE = "//AlphaDisplay/NodeTable/Instance";
	public static final String HIERARCHY_MESSAGE = "//AlphaDisplay/NodeTable/Message";
	public static final String HIERARCHY_DISPLAYMODE = "//AlphaDisplay/NodeTable/DisplayMode";
	public static final String HIERARCHY_LOCKSTATUS = "//AlphaDisplay/NodeTable/LockStatus";

	public static final String HIERARCHY_ALPHADISPLAYTABLE = "//AlphaDisplay/AlphaDisplayTable";

	public static final String HIERARCHY_SHAREDRESOURCETABLE = "//AlphaDisplay/SharedResourcesTable";

}
