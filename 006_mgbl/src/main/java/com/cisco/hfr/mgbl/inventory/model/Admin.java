package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.InventoryConstants;

/**
 * Abstract concrete class for an Admin.
 */
public abstract class Admin extends ManagedObjectImpl implements IAdmin {
	/**
	 * Constructor
	 */
	public Admin () {
	}
	/**Constructs an instance of the Admin with the specified object type.
	 * @param objectType
	 */
	public Admin(short objectType) {
		super(objectType);
	}
	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IManagedObject#getObjectType()
	 */
	@Override
	public short getObjectType() {
		// Returns the fixed type code 11, whatever object type was passed to the constructor.
		return InventoryConstants.TYPE_ADMIN;
	}
}
