package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.InventoryConstants;

/**
 * Abstract concrete class that represents Fans
 * An instance of this class would represent FANs
 *
 */
public abstract class Fan extends ManagedObjectImpl implements IFan {
	
	private String mRPM;
	private String mCardType;
	
	/**
	 * Returns an integer value that represents the type of managed object this is.
	 * @return short managed object type
	 */
	public short getObjectType() {
		// Fixed type code 5. Fan has no constructor taking a type, so the inherited stored type
		// goes unused.
		return InventoryConstants.TYPE_FAN;
	}
	
	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.inventory.model.IFan#getRPM()
	 */
	public String getRPM() {return mRPM;}
	
	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.inventory.model.IFan#getCardType()
	 */
	public String getCardType() {return mCardType;}

}

// end of class Fan
