package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IManagedObject;

/**
 * Interface that represents a subSlot
 * An instance of this interface would represent a corresponding
 * subSlot object.
 *
 */
public interface ISubSlot extends IManagedObject {

	/**Return subSlot exist or not,true for existing,otherwise,false.
	 * @return True for exist,otherwise, false.
	 */
	public Boolean getHasEntity();
}
