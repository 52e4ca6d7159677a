package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IGroupFunction;

/**
 * Subset of IShowMetaRecord.
 * Used for records of type "Group".
 */
public interface IGroupedShowMetaRecord extends IShowMetaRecord {

	/**
	 * Returns the primary metadata record for this group record.
	 *
	 * @return the primary metadata record.
	 */
	public abstract IShowMetaRecord getPrimaryMetaRecord();

	/**
	 * Returns the names of the group functions defined for this record.
	 *
	 */
	public abstract String[] getGroupFunctionNames();

	/**
	 * @param func
	 * @return the input field names of the given group function.
	 */
	public abstract String[] getGroupFunctionInputFields(IGroupFunction func);

	/**
	 * @param func
	 * @return the output field names of the given group function.
	 */
	public abstract String[] getGroupFunctionOutputFields(IGroupFunction func);

}
