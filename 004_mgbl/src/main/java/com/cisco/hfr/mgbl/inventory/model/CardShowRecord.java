/*
 * Adds rack, slot and instance columns to the entity record. Each is read from the record's
 * EntityID and turned into a string, and every other name goes to the base record.
 */
package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IShowRecord;

public class CardShowRecord extends EntityShowRecord {
	private CardShowRecord() {
		super();
	}
	
	public CardShowRecord(String neName) {
		super(neName);
	}
	
	public Object getAttributeByName(String name) {
		Object result = null;
		if (PROPERTY_RACKID.equals(name)) {
			result = getEntityID().getRackID().toString();
		}
		else if (PROPERTY_SLOTID.equals(name)) {
			result = getEntityID().getSlotID().toString();
		}
		else if (PROPERTY_INSTANCEID.equals(name)) {
			result = getEntityID().getInstanceID().toString();
		}
		else {
			result = super.getAttributeByName(name);
		}
		return result;
	}

	/**
	 * Returns a new CardShowRecord through the private constructor; cloneRecord casts the empty
	 * copy to this class.
	 */
	protected IShowRecord createRecord() {
		return new CardShowRecord();
	}
	
	/**
	 * Only the managed object is set here, so the copy builds its own EntityID from the same
	 * object.
	 */
	public IShowRecord cloneRecord() {
		CardShowRecord copy = (CardShowRecord)(createEmptyCopy());
		copy.setManagedObject(getManagedObject());
		return copy;
	}

	//properties
	private static final String PROPERTY_RACKID = "Rack";
	private static final String PROPERTY_SLOTID = "Slot";
	private static final String PROPERTY_INSTANCEID = "InstanceID";

}
