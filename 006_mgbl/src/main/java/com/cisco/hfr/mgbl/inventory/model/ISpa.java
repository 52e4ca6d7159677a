package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IManagedObject;

/**
 * Interface that represents Spas
 * An instance of this interface would represent Spa modules
 *
 */
public interface ISpa extends IManagedObject 
{
	/**
	 * Returns the Spa type   
	 * @return  Spa type in CAPS as a String value.
	 */
	public String getModelType();
}
