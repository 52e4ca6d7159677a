package com.cisco.hfr.mgbl.ifconfig.model;

/**
 * @file IIFObject.java
 * @brief An IFObject is a generic representation of the real device object
 * 
 */
public interface IIFObject {
	/**
	 * Identifier of the represented device object; its format is not fixed by this interface.
	 */
	public String getID();
}
