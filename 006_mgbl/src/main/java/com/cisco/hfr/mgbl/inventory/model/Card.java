package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.InventoryConstants;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Abstract concrete class that represents Card
 * An instance of this class would represent a PIM, JCC, FAB, etc..
 *
 */
public abstract class Card extends ManagedObjectImpl implements ICard {

	private static ElementLogger sLogger = new ElementLogger("Card");
	/**
	 * This mName is separate from the inherited field that getName() returns.
	 */
	protected String mName;
	protected String mModelType;
	protected String mCardType;
	protected boolean mRedundancyState = false;

	/**
	 * Constructs a Card object. 
	 */
	public Card() {
		// Both constructors build fresh entity and FRU bags, so every new card starts with both
		// present.
		init();
	}
	
	/**
	 * Constructs a Card object with the specified object type. 
	 */
	public Card(short objectType) {
		super(objectType);
		init();
	}
	/**
	 * Init Card. 
	 */
	private void init() {
		mEntityAttributes = new EntityAttributesImpl();
		mFruAttributes = new FruAttributesImpl();
	}

	public short getObjectType() {
		// Fixed type code 4. An object type given to the constructor is stored but not reported
		// here.
		return InventoryConstants.TYPE_CARD;
	}
	
	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.inventory.model.ICard#getModelType()
	 */
	public String getModelType()  {return mModelType;}
	
	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.inventory.model.ICard#getCardType()
	 */
	public String getCardType() {return mCardType;}

	/**
	 * Check the card State, if card is in warm state,it will return true, otherwise, false
	 * 
	 * @return True for warm state,otherwise false
	 */
	public boolean isRedundancyStateActive() {
		return mRedundancyState;
	}
	
	/** 
	 * Sets the redundancy card state
	 * @param state, true for warm, otherwise false
	 */
	public void setRedundancyStateActive(boolean state) {
		mRedundancyState = state;
	}

	/**
	 * Returns the child objects sorted by their sub-slot number.
	 */
	public IManagedObject[] getChildObjects() {
		// The base class builds a new array on each call, so sorting it leaves the child map
		// untouched.
		IManagedObject[] objects = super.getChildObjects();

		// sort sub-slots in correct order (slot/subslot).
		if (objects != null) {
			// Sorts by numeric sub-slot, so sub-slot 2 comes before 10, where plain string order
			// would put 10 first. Arrays.sort on objects is stable, so equal sub-slots keep
			// object-ID order.
			Arrays.sort(objects, new Comparator() {
				public int compare(Object o1, Object o2) {
					return compareSubSlots((IManagedObject)o1, (IManagedObject)o2);
				}
			});
		}
		return objects;
	}

	/**
	 * 
	 * @param o1 ManagedObject descendant
	 * @param o2 ManagedObject descendant
	 * @return Integer value represents 0, this is case the sub-slot number can't be determined properly or
	 *           a negative or positive value based on the sub-slot diff. This will sort the list children
	 *           on the sub-slot properly.
	 */
	private static final int compareSubSlots(IManagedObject o1, IManagedObject o2) {
		try {
			String o1ID = o1.getObjectID();
			String o2ID = o2.getObjectID();

			// Any failure reading either ID or its sub-slot number is logged, and the pair is
			// treated as equal.
			return Integer.valueOf(ObjectIDUtils.getSubSlotNumberFromID(o1ID))
					.compareTo(Integer.valueOf(ObjectIDUtils.getSubSlotNumberFromID(o2ID)));
		} catch (Exception e) {
			sLogger.writeException(e);
		}
		return 0;
	}

}

// end of class Card
