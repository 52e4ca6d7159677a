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
    		String foreignRecordName, String foreignPropName) {
		super(logger, name);
		this.setParentRecordName(parentRecordName);
		mForeignMetaRecordName = foreignRecordName;
		mForeignPropertyName = foreignPropName;
		// The foreign record must be loaded before this property is built. On any failure the
		// error is only logged and mForeignProperty stays null.
		try {
			mForeignProperty = ShowMetaObjectManager.getInstance().
				getShowMetaRecordByName(mForeignMetaRecordName).getPropertyByName(mForeignPropertyName);
		}
		catch (Exception e) {
			logger.writeErrorMessage("Not found foreign Foreign property " + mForeignPropertyName
					+ " in " + mForeignMetaRecordName);
			logger.writeException(e);
		}
		
	}
    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.vf.IJoinProperty#getForeignPropertyName()
     */
    public String getForeignPropertyName() {
    	return mForeignPropertyName;
    }
    public short getType() {
    	// The type always comes from the foreign property, so this throws NullPointerException if
    	// the lookup failed.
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
