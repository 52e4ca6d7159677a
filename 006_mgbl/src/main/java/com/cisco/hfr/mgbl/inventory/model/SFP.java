package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.InventoryConstants;

/**
 * Abstract concrete class that represents an instance of a SFP 
 *
 */
public abstract class SFP extends ManagedObjectImpl implements ISFP {

	/**
	 * Static error logging class
	 */
	private static ElementLogger sLogger = new ElementLogger("SFP");

	/**
	 * Returns the object type associated to this class type.
	 * @return short, managedobject type.
	 */
	public short getObjectType() {
		// Fixed type code 10. SFP has no constructor, so the inherited stored type goes unused.
		return InventoryConstants.TYPE_SFP;
	}

} 



/* end of class SFP */
