package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IObjectMapper;

/**
 * Class represents the mapping interface.
 *
 */
public class ObjectMapper  {

	/**
	 * ManagedObjectMapper instance. 
	 */
	private static IObjectMapper mMapperDelegatee = null;
	
	/**
	 * ManagedObjectMapper instance constructor.
	 * @throws Exception
	 */
	private ObjectMapper () throws Exception {}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Instance Method
/////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the instance of this concrete class.
	 * @return ManagedObjectMapper
	 */
	 public static final IObjectMapper instance() {
		// Null until setMapper has been called. The single static delegate is shared by every
		// caller.
		return mMapperDelegatee;
	}

	/**
	 * sets the concrete class that implements this 
	 * interface.
	 * @param mapperDelegatee object.
	 */
	public static void setMapper (IObjectMapper mapperDelegatee) {
		// Replaces the delegate for all callers. Passing null makes instance() return null again.
		mMapperDelegatee = mapperDelegatee;
	}
	

} // end of class ObjectMapper
