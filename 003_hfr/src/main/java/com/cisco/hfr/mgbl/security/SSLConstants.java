package com.cisco.hfr.mgbl.security;

/**
 *  Class to define a constant list of SSL related constants.
 */
public final class SSLConstants {
	
	/// OID for the basic constraints
	public static final String OID_BASIC_CONSTRAINTS = "2.5.29.19";
	/// OID for the key usage
	public static final String OID_KEY_USAGE = "2.5.29.15";
	/// Default key store password
	public static final String DEFAULT_KEY_STORE_PASSWORD = "changeit";
	/// Default key alias
	public static final String DEFAULT_KEY_STORE_ALIAS    = "cwi_hfr_ne";

}
