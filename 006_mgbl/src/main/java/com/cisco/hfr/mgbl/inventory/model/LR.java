package com.cisco.hfr.mgbl.inventory.model;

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
		return 1;
	}
}

/* end of class LR */
