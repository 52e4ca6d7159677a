package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IShowMetaRecord;
import com.cisco.hfr.mgbl.vf.IShowProperty;

/**
 * Indicates a single data record for a show
 * 
 */
public abstract class AbstractCommonShowRecord implements IShowRecord {
	/**
	 * Cached key string. Null means it is not computed yet or was cleared by a key property
	 * change. A null result (a key value missing) is recomputed on every call.
	 */
	private String mKeyValue = null;
	private boolean mFulfillsFilter = true;
	private boolean mInitialized;
	private IShowMetaRecord mMetaRecord;

	/**
	 * Empty constructor for creating empty record classes.
	 * The <code>init</code> method MUST be called immediately after creating an instance of this class. 
	 */
	protected AbstractCommonShowRecord() {
		// The meta record stays null until init is called.
		mInitialized = false;
	}
	
	/**
	 * Constructor
	 * 
	 * @param metaID
	 *            the ID of the meta-object describing this recored's structure
	 */
	public AbstractCommonShowRecord(String metaID) {
		this();
		init(metaID) ;
	}
	
	public abstract ILogger getLogger() ;
	/**
	 * Initializes the meta-record of this record, if not done yet.
	 * The <code>init</code> method MUST be called immediately after creating an instance of this class. 
	 * @param metaID
	 */
	public final void init(String metaID) {
		try {
			// Only the first call loads the meta record; later calls are ignored whatever metaID
			// they pass.
			if (mInitialized == false) {
					mMetaRecord = getShowMetaRecordByName(metaID);
					mInitialized = true;
			}
		} catch (Exception e) {
			getLogger().writeErrorMessage(metaID+" record initialization failed");
			getLogger().writeException(e);
			
			// The failure is logged and rethrown unchecked with only its message text.
			// mInitialized stays false, so init can be called again.
			throw new RuntimeException(e.toString());
		}
	}
	
	/**
	 * Marks whether this record fulfills the filters.
	 *  
	 * @param valid if set to <code>true</code> filters are valid for this record         
	 */
	public void markAsFulfillsFilter(boolean valid){
		mFulfillsFilter = valid;
	}
	
	/**
	 * See {@link #markAsFulfillsFilter}
	 */
	public boolean fulfillsFilter() {
		return mFulfillsFilter;
	}
	
	/**
	 * @see com.cisco.hfr.mgbl.model.IShowRecord#getNEName()
	 */
	public final String getNEName() {
		return (String)getAttributeByName("NEName");
	}
	
	public final String getMetaID() {
		return getMetaRecord().getName();
	}
	
	/**
	 * @see com.cisco.hfr.mgbl.model.IShowRecord#getMetaRecord()
	 */
	public final IShowMetaRecord getMetaRecord() {
		return mMetaRecord;
	}
	
	/**
	 * Creates an empty record sharing this record's meta-record.
	 */
	public IShowRecord createEmptyCopy() {
		AbstractCommonShowRecord retVal;
		
		retVal = (AbstractCommonShowRecord) createRecord();

		// The copy shares the same meta record instance. Marking it initialized makes a later init
		// on the copy a no-op. Its key cache and filter flag keep their defaults.
		retVal.mMetaRecord = mMetaRecord; //! the meta-record does not need to be created a second time
		retVal.mInitialized = true;
		
		return retVal;
	}
	
	/**
	 * Convenience function sets a NA value for the given attribute name.
	 * 
	 * 
	 * @param propName name of the property as specified in the show metadata
	 */
	public void setNAValue(String propName){
		IShowProperty prop = getMetaRecord().getPropertyByName(propName);
		// propName must name a property of the meta record; the NA marker takes its type from that
		// property.
		setAttributeByName(propName,new NotApplicable(prop.getType()));
	}
	
	
	/**
	 * @see com.cisco.hfr.mgbl.model.IShowRecord#setAttributeByName(String, Object)
	 */
	public void setAttributeByName(String key, Object val) {
		// Only changes to key properties invalidate the cached key string.
		if (getMetaRecord().isKeyProperty(key)) {
			mKeyValue = null; //clear the calculated key-string as a new one must be created.
		}
		setAttributeByNameImpl(key,val);
	}
	
	/**
	 * @see com.cisco.hfr.mgbl.model.IShowRecord#getKeyAsString()
	 */
	public final String getKeyAsString() {
		if (mKeyValue == null) {
			String retValue = null;
			IShowProperty[] keyProps = getMetaRecord().getKeyProperties();
			// Without key properties the subclass decides what the key string is.
			if (keyProps == null || keyProps.length==0) { //no key value defined
				retValue = getKeyStringWithoutKeyProperties() ;
			}
			else {
				retValue = getConcatenatedFieldValue(keyProps);
			}
			mKeyValue = retValue;
		}
		return mKeyValue ;
	}
	
	/**
	 * Joins the values in property order with "_", e.g. "r1" and 5 give "r1_5". Returns null as
	 * soon as one value is null.
	 */
	protected final String getConcatenatedFieldValue(IShowProperty[] props) {
		String retValue = null;
		StringBuffer keyBuffer = new StringBuffer();

		boolean allNotNull = true;
		for (int i=0; i < props.length; i++) {
			Object keyAttr = getAttributeByName(props[i].getName());
			if (keyAttr != null) {
				keyBuffer.append(keyAttr.toString());
				if (i != props.length-1) {
					keyBuffer.append("_");
				}
			} 
			else {
				allNotNull = false;
				break;
			}
		}
		
		if (allNotNull == true) {
			retValue = keyBuffer.toString();
		}
		
		return retValue;
	}
	
	/**
	 * Returns false, with a debug message, when key is not a property of the meta record.
	 */
	protected final boolean checkPropertyExistence(String key){
		boolean retValue = true;
		if (getMetaRecord().getPropertyByName(key) == null){
			retValue = false;
			getLogger().writeDebugMessage(
					(new StringBuilder()).append(getMetaID()).append(": ").
				append("try to set value using invalid key ").append(key).toString());
		}
		return retValue;
	}
	
	protected abstract void setAttributeByNameImpl(String key, Object val) ;
	protected abstract IShowRecord createRecord () ;
	protected abstract IShowMetaRecord getShowMetaRecordByName(String metaID) throws Exception ;
	protected abstract String getKeyStringWithoutKeyProperties() ;

	
}
