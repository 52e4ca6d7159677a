/*
 * Network element OS codes; each code indexes its name in NEOS_STRING.
 */
package com.cisco.hfr.mgbl.model;

public final class FrameworkConstants {
	public final static int NE_OS_IOX = 0;
	public final static int NE_OS_IOS = 1;
	public final static String[] NEOS_STRING = new String[] {"IOX", "IOS"};
}
