package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.InventoryConstants;

/**
 * Abstract concrete class that represents an LR 
 *
 */
public abstract class LR extends ManagedObjectImpl implements ILR {

	/**
	 * Constructor
	 */
	public LR () {
	}
	/**Construct an instance of the LR which is subclass of 
	 * ManagedObjectImpl with the specified object type
	 * @param objectType
	 */
	public LR(short objectType) {
		super(objectType);
	}
	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IManagedObject#getObjectType()
	 */
	@Override
	public short getObjectType() {
		// Fixed type code 1, returned in place of any object type given to the constructor.
		return InventoryConstants.TYPE_LR;
	}
}

/* end of class LR */
