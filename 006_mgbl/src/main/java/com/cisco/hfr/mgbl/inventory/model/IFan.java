package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IManagedObject;

/**
 * Interface that represents Fans
 * An instance of this class would represent Fans
 *
 */
public interface IFan extends IManagedObject {

	/**
	 * Returns the speed of the specified fan.
	 * @return  a string value representing the speed of the fan in RPM.
	 */
	public String getRPM();

	/**
	 * Returns the fan type  
	 * @return  a string value representing the fan type
	 */
	public String getCardType();
}
