package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.InventoryConstants;

public abstract class PortSlot extends ManagedObjectImpl {

	/**
	 * Returns an integer value that represents the type of managed object this is.
	 * @return short managed object type
	 */
	public short getObjectType() {
		// Fixed type code 9. PortSlot has no constructor that sets a type.
		return InventoryConstants.TYPE_PORTSLOT;
	}

}
