package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.InventoryConstants;

/**
 * Abstract concrete class that represents a PowerSupply.
 *
 */
public abstract class PowerSupply extends ManagedObjectImpl implements IPowerSupply {

	/**
	 * Returns an integer value that represents the type of managed object this is.
	 * @return short managed object type
	 */
	public short getObjectType() {
		// Fixed type code 6, independent of the inherited stored type.
		return InventoryConstants.TYPE_POWERSUPPLY;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.inventory.model.IPowerSupply#getVoltage()
	 */
	public String getVoltage() {return mVoltage;}
	
	/*
	 * (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.inventory.model.IPowerSupply#getCardType()
	 */
	public String getCardType() {return mCardType;}

	/**
	 * This private mName is separate from the inherited field that getName() returns.
	 */
	private String mName;
	private String mCardType;
	private String mVoltage;
}

// end of class PowerSupply
