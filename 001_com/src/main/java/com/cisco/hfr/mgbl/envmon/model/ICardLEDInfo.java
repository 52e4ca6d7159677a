package com.cisco.hfr.mgbl.envmon.model;

/**
 * Interface to encapsulate each card LED state information.
 */
public interface ICardLEDInfo {

	/**
	 * Returns the LED with the given id.
	 */
	public ILEDInfo getLED(String name);

	public void setLED(String name, ILEDInfo info);

	/**
	 * @return the array of LED names (Ids) in the card
	 */
	public String[] getLEDIDs();
}
