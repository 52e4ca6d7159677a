package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ILogger;

/**
 * Only for MGBL
 * Class IJoinProperty implemented by default.
 */
public class JoinShowProperty extends DefaultShowProperty implements IJoinProperty {

    private String mForeignMetaRecordName;
    private String mForeignPropertyName;
    private IShowProperty mForeignProperty;

	/**
	 * @param name
	 * @param parentRecordName
	 */
	public JoinShowProperty(ILogger logger, String name, String parentRecordName, 
    		String foreignRecordName, String foreignPropName) throws Exception {
		super(logger, name);
		this.setParentRecordName(parentRecordName);
		mForeignMetaRecordName = foreignRecordName;
		mForeignPropertyName = foreignPropName;
		// The foreign record must be loaded before this property is built. A failure, or a foreign
		// property the record lacks, is logged and rethrown, so the record holding the join fails
		// to load, as a view listed before its primary record does.
		try {
			mForeignProperty = ShowMetaObjectManager.getInstance().
				getShowMetaRecordByName(mForeignMetaRecordName).getPropertyByName(mForeignPropertyName);
			if (mForeignProperty == null)
				throw new Exception(mForeignPropertyName + " is not found in " + mForeignMetaRecordName);
		}
		catch (Exception e) {
			logger.writeErrorMessage("Not found foreign Foreign property " + mForeignPropertyName
					+ " in " + mForeignMetaRecordName);
			logger.writeException(e);
			throw e;
		}
		
	}
    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.vf.IJoinProperty#getForeignPropertyName()
     */
    public String getForeignPropertyName() {
    	return mForeignPropertyName;
    }
    public short getType() {
    	// The type always comes from the foreign property.
    	return mForeignProperty.getType();
    }
    public String getDescription() {
    	String description = super.getDescription();
    	// The property's own description wins. The foreign one is used only when it is null, so an
    	// empty string is kept.
    	if (description == null) {
    		description = mForeignProperty.getDescription();
    	}
    	return description;
    }
}
