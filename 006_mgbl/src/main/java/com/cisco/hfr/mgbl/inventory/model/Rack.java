package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.InventoryConstants;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Abstract concrete class for a chassis.<br>
 */
public abstract class Rack extends ManagedObjectImpl implements IRack {

	protected String mRackType;

	/**
	 * Returns the object type value for the object.
	 * @see com.cisco.hfr.mgbl.model.IManagedObject#getObjectType()
	 * return short, managedobject type
	 */
	public short getObjectType() {
		return InventoryConstants.TYPE_RACK;
	}

	/**
	 * Gets the subtype of a rack.
	 * @see com.cisco.hfr.mgbl.inventory.model.IRack#getRackType()
	 */
	public String getRackType() {return mRackType;}

	/**
	 * Get the alarm severity of the rack.
	 * @return always null
	 */
	public Integer getAlarmSeverity() {return null;}

	public IManagedObject[] getChildObjects() {
		IManagedObject[] objects = super.getChildObjects();

		// sort slots in correct order.
		if (objects != null) {
			// Sorts by numeric slot number, so slot 2 comes before 10. Arrays.sort on objects is
			// stable, so equal or unreadable slots keep object-ID order.
			Arrays.sort(objects, new Comparator() {
				public int compare(Object o1, Object o2) {
					return compareSlots((IManagedObject)o1, (IManagedObject)o2);
				}
			});
			return objects;
		}

		// Null, not an empty array, when no child was ever added.
		return null;
	}

	/**
	 * 
	 * @param o1 ManagedObject descendant
	 * @param o2 ManagedObject descendant
	 * @return Integer value represents 0, this is case the slot number can't be determined properly or
	 *           a negative or positive value based on the slot diff. This will sort the list children
	 *           on the slot properly.
	 */
	private static final int compareSlots(IManagedObject o1, IManagedObject o2) {
		try {
			String o1ID = o1.getObjectID();
			String o2ID = o2.getObjectID();

			// Any failure reading a slot number is ignored without logging, and the pair is
			// treated as equal.
			return Integer.valueOf(ObjectIDUtils.getSlotNumberFromID(o1ID))
					.compareTo(Integer.valueOf(ObjectIDUtils.getSlotNumberFromID(o2ID)));
		} catch (Exception e) {}
		return 0;
	}

} // end of class Rack
