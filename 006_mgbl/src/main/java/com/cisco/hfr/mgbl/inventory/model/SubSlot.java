package com.cisco.hfr.mgbl.inventory.model;

abstract public class SubSlot extends ManagedObjectImpl implements ISubSlot {

    /**
     * Fixed type code for every subslot.
     */
    public short getObjectType() {
        return 7;
    }


    /**
     * True only when the child list exists and is non-empty. A null list counts as no entity.
     */
    public Boolean getHasEntity() {
    	return new Boolean(mChildObjects != null && mChildObjects.size() > 0);
    }

}
