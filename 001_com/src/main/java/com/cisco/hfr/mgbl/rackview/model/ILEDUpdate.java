package com.cisco.hfr.mgbl.rackview.model;

/**
 * Interface for LED information
 */
public interface ILEDUpdate {

	/**
	 * Returns the object ID of the device
	 */
	String getObjectID();
	
	/**
	 * Returns the status of the led as a string.
	 */
	String getLEDStatus();

}
