/*
 * Sub-slot inventory object that reports its type constant and whether it holds any child objects.
 */
package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.InventoryConstants;

abstract public class SubSlot extends ManagedObjectImpl implements ISubSlot {

    public short getObjectType() {
        return InventoryConstants.TYPE_SUBSLOT;
    }


    public Boolean getHasEntity() {
    	return new Boolean(mChildObjects != null && mChildObjects.size() > 0);
    }

}
