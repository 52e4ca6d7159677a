package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IManagedObject;

/**
 * Interface that represents power supply
 * An instance of this class would represent Power Supply
 *
 */
public interface IPowerSupply extends IManagedObject {

	/**
	 * Returns the power supply type  
	 * @return  a string value representing the power supply type.
	 */
	public String getCardType();

	/**
	 * Returns the power supply voltage
	 * @return  a string value representing the voltage of Power Supply
	 */
	public String getVoltage();

}
