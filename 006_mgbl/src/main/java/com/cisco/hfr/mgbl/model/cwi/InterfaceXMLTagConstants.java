package com.cisco.hfr.mgbl.model.cwi;

/**
 * Defines the constants used in the Interface manager namespace files
 * 
 * 
 */
public class InterfaceXMLTagConstants {

	public static final String SONET_PREFIX = "SONET";

	// ACTIVE STRING FOR INTERAFCE CONFIG
	public static final String ACT_STRING = "act";

	// TAG FOR INTERFACE CONFIGURATION
	public static final String MACTCH_STRING = "Match";
	public static final String TAG_INTERFACEALL = "InterfaceConfigurationTable";
	public static final String TAG_INTERFACE = "InterfaceConfiguration";
	public static final String TAG_PACKETFILTER = "IPV4PacketFilter";
	public static final String TAG_QOS = "QOS";
	public static final String TAG_NAMEING = "Naming";
	public static final String TAG_NAME = "Name";
	public static final String TAG_ACTIVE = "Active";
	/**
	 * TAG_RIGHT and TAG_LEFT hold the angle bracket characters themselves, not element names.
	 */
	public static final String TAG_RIGHT = ">";
	public static final String TAG_LEFT = "<";
	/**
	 * Interface state values. ACTIVE_STATE has the same value as ACT_STRING ("act").
	 */
	public static final String PRECONFIGURED_STATE = "pre";
	public static final String ACTIVE_STATE = "act";

}
