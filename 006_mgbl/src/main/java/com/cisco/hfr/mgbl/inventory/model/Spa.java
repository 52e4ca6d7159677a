package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.InventoryConstants;

/**
 * Abstract concrete class that represents Spas
 * An instance of this class would represent Spa modules.
 *
 */
public abstract class Spa extends ManagedObjectImpl implements ISpa {

	protected String mName;
	protected String mModelType;

	/**
	 * Constructs a Spa object. 
	 */
	public Spa() {
		// Both constructors build fresh entity and FRU bags, so every new Spa starts with both
		// present.
		init();
	}
	
	/**
	 * Constructs a Spa object with the specified object type. 
	 */
	public Spa(short objectType) {
		super(objectType);
		init();
	}
	/**
	 * Init SPA. 
	 */
	private void init() {
		mEntityAttributes = new EntityAttributesImpl();
		mFruAttributes = new FruAttributesImpl();
	}

	/**
	 * Returns the object type associated to this object type.
	 * @return short, managedobject type.
	 */
	public short getObjectType() {
		// Fixed type code 8, whatever type was passed to the constructor.
		return InventoryConstants.TYPE_SPA;
	}
	
	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.inventory.model.ISpa#getModelType()
	 */
	public String getModelType()  {return mModelType;}
	

}

// end of class Spa
