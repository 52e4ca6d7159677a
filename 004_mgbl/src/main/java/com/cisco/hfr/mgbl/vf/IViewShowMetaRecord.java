package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IJoin;

/**
 * An instance of this type represents the metadata definition of the show
 * data of a specific view record for a node; it usually will be associated
 * with a metadata definition of a regular oper record.
 * The association for a view record corresponds to the attribute "DefaultElement"
 * of that record. 
 */
public interface IViewShowMetaRecord extends IShowMetaRecord {

	/**
	 * The metadata focused on in this join record.
	 * @return IShowMetaRecord objects.
	 */
	public abstract IShowMetaRecord getPrimaryMetaRecord();
	/**
	 * A list of joins available for a view record.
	 * 
	 * @return array of IJoin objects. Not null.
	 */
	public abstract IJoin[] getJoins();

	/**
	 * @param propName
	 * @return A join, or null. 
	 */
	public abstract IJoin getJoinForProperty(String propName);
	/**
	 * Checks if a property is in the primary record.
	 * @param propName
	 * @return true/false
	 */
	public abstract boolean isFromPrimaryMetaRecord(String propName);
}
