package com.cisco.hfr.cwi.installer;

/**
 * Version of a file that belongs to one NE type (cwi_ne.jar).
 */
public interface INEVersion extends IVersion {

	/**
	 * @return the NE type, one of the platform names in Constants
	 */
	public String getNEType();
}
