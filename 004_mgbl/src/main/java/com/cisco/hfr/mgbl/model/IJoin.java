package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IJoinProperty;

import java.util.Collection;

/**
 * The IJoin interface provides definition for implementation of join
 * functionality to be requested by UIDataModels. The IJoin
 * implementation has a name associated with it that will be used by the
 * MetaModel Loading infrastructure to make it available by that name to
 * UIDataModels that request it.
 * <p/>
 * The IJoin implementation will receive a pair of IShowRecord[] arrays
 * to process for join output. One array is from the local metamodel/entity
 * storage, and one array is from the metamodel/entity storage that is to be
 * joined to. The actual joining operation is determined by the implementation.
 */
public interface IJoin {
	/**
	 * Values returned by getJoinType.
	 */
	public static final short JOINTYPE_OUTER = 0;
	public static final short JOINTYPE_EQUAL = 1;

	/**
	 * Values returned by getResultType.
	 */
	public static final short RESULTTYPE_SINGLE = 0;
	public static final short RESULTTYPE_LIST = 1;

	/**
	 * 
	 * @return String the name for this instance
	 */
	String getName();

	/**
	 * 
	 * @return short either JOINTYPE_OUTER or JOINTYPE_EQUAL
	 */
	short getJoinType();

	/**
	 * 
	 * @return short either IJoin.RESULTTYPE_SINGLE or IJoin.RESULTTYPE_LIST
	 */
	short getResultType();

	/**
	 * 
	 * @return String the primary MetaRecord name that this join is defined upon
	 */
	String getPrimaryMetaRecordName();

	/**
	 * 
	 * @return String the foreign MetaRecord name that this join is defined upon
	 */
	String getForeignMetaRecordName();

	/**
	 * Pairs a property of the primary record with one of the foreign record as join keys.
	 */
	void addJoinKeys(String localPropertyName, String foreignPropertyName);

	/**
	 * Takes 2 arrays of IShowRecord objects and sets the join properties of
	 * the local records from the matching foreign records.
	 * 
	 * @param localRecords
	 *            IShowRecord[]
	 * @param foreignRecords
	 *            IShowRecord[]
	 * @param columns
	 *            names of the join properties to set, or null for all
	 */
	public void joinData(IShowRecord[] localRecords,
			IShowRecord[] foreignRecords, Collection columns);

	/**
	 * 
	 * @return constraints
	 */
	public IJoinConstraint[] getConstraints();

	/**
	 * Tells whether a join property with this name was added through addJoinProperty.
	 */
	public boolean hasProperty(String joinPropertyName);

	/**
	 * Adds a join property that this IJoin implementation will provide.
	 * 
	 * @param newJoinProperty
	 *            IJoinProperty
	 */
	public void addJoinProperty(IJoinProperty newJoinProperty);
}
