package com.cisco.hfr.mgbl.model;

/** This interface is used to express that an Object implementing this interface has parts
 * of the IAlphaNumeric cross domain naming architecture. Instances of classes that implement
 * this interface must at some point be correlated with a name process located in an alphaNode
 * application.
 */
public interface IAlphaNodeID 
{
	/** The prefix of the component. 
	 */
	public String getPrefix();
	
	/** The rackID of the component
	 */
	public String getRackID();

	/** The slotID of the component
	 */	
	public String getSlotID();
	
	/** The instanceID of the component. Used when more than one instance of the
	 * class appears in the same slot.
	 */
	public String getInstanceID();
}
