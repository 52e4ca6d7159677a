package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.InventoryConstants;

/**
 * Abstract concrete class for a slot 
 *
 */
public abstract class Slot extends ManagedObjectImpl implements ISlot {

	/**
	 * @return short, managedobject type.
	 */
	public short getObjectType() {
		return InventoryConstants.TYPE_SLOT;
	}

	/**
	* Return slot exist or not,true for existing,otherwise false
	* @return Return true for exist,otherwise,false
	*/
	public Boolean getHasEntity() {
		// False both before any child is added and after every child has been removed.
		return new Boolean(mChildObjects != null && mChildObjects.size() > 0);
	}
}

// end of class Slot
