/*
 * Joins two records by requiring a local property to equal a foreign property. It holds only the
 * two property names, set once at construction and never changed or checked.
 */
package com.cisco.hfr.mgbl.model;

public class EqualConstraint
implements IJoinConstraint {
	
	private String mLocalPropertyName;
	private String mForeignPropertyName;

	public EqualConstraint(String pLocalPropertyName, String pForeignPropertyName)
	{
		super();
		mLocalPropertyName = pLocalPropertyName;
		mForeignPropertyName = pForeignPropertyName;
	}
	
	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IJoinConstraint#getLocalPropertyName()
	 */
	public String getLocalPropertyName() {
		return mLocalPropertyName;
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IJoinConstraint#getForeignPropertyName()
	 */
	public String getForeignPropertyName() {
		return mForeignPropertyName;
	}

}
