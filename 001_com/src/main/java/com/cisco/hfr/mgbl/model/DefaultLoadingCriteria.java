package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.ArrayList;

/**
 * 
 * This class provides a default implementation of the {@link ILoadingCriteria}.
 * <p>
 */
public class DefaultLoadingCriteria implements ILoadingCriteria {
	/**
	 * There are two condition slots, for types 0 and 1. A slot stays null until the first
	 * condition of that type is added.
	 */
	private ArrayList[] mConditionStorage = new ArrayList[2];
	private String[] mObjectIDList = null;
	private String[] mRawObjectIDList = null;
	private ILogger mLogger = null;
	// Plain condition.
	private ICondition mCommonCondition = null;
	private IKeyValueList[] mCommonConstraints = null;
	/*
	 * Helper, set to true if the first objectID contains an admin component.
	 */
	private boolean mIsAdmin = false;
	
	/**
	 * A constructor with three parameters.
	 * @param objectIDList 
	 * Represents a list of objectID to which this
	 * structure is applied.
	 * <p>
	 * @param rawObjectIDList
	 * The raw object ID list.
	 * @param logger 
	 * A logger logs error message.
	 */
	public DefaultLoadingCriteria(String[] objectIDList, String[] rawObjectIDList, ILogger logger) {
		mLogger = logger;
		mObjectIDList = objectIDList;
		mRawObjectIDList = rawObjectIDList;
		// The admin flag is computed once, from the first object ID only. A null or empty list
		// gives false.
		mIsAdmin = ((mObjectIDList != null) && (mObjectIDList.length > 0) && 
			(ObjectIDUtils.getAdminFromID(mObjectIDList[0]) != null));
	}
	
	
	/**
	 * A constructor with a plain condition. 
	 * @param objectIDList 
	 * Represents a list of objectID to which this
	 * structure is applied.
	 * <p>
	 * @param rawObjectIDList
	 * The raw object ID list.
	 * @param logger 
	 * A logger logs error message.
	 * <p>
	 * @param condition
	 * Default plain condition.
	 */
	public DefaultLoadingCriteria(String[] objectIDList,  
	        String[] rawObjectIDList, ILogger logger, ICondition condition) {
		this(objectIDList, rawObjectIDList, logger);
		mCommonCondition = condition;
		// The condition must not be null. Its constraints are read here once and later applied by
		// addCondition.
		mCommonConstraints = mCommonCondition.getAllConstraints();
	}
	
	/**
	 * If no object ID is specified when the loading criteria is created, null will be returned.
	 * @return An array of object IDs; otherwise null is returned.
	 * @see com.cisco.hfr.mgbl.model.ILoadingCriteria#getObjectIDList()
	 */
	public String[] getObjectIDList() {
		return mObjectIDList;
	}
	
	/**
	 * If no raw object ID is specified when the loading criteria is created, null will be returned.
	 * @return An array of raw object IDs. 
	 * @see #getObjectIDList()
	 */
	public String[] getRawObjectIDList() {
		return mRawObjectIDList;
	}
	

    /**
     * This method adds a new condition of the specified type to the  
     * existing structure. Constraints of the plain condition that the new
     * condition lacks are added to it.
     * <p>
     * @param type
	 * The type of condition to be added. 
     */
	public void addCondition(short type, ICondition condition) {
		// Only types 0 and 1 are stored; type 2 or higher is logged and dropped.
		if (type < 2) {
			if (mConditionStorage[type] == null) {
				mConditionStorage[type] = new ArrayList();
			}
			// Extend default condition if possible.
			if (mCommonConstraints != null) {
				for (int i =0; i < mCommonConstraints.length; i++) {
					String key = mCommonConstraints[i].getKey();
					// A plain constraint is added only where the condition has none for that key,
					// so the condition's own constraint wins. This modifies the caller's condition
					// object.
					if (condition.getConstraint(key) == null) {
						condition.addConstraint(key, mCommonConstraints[i]);
					}
				}
			}
			mConditionStorage[type].add(condition);
		} else {
            mLogger.writeErrorMessage("Invalid condition type to add: "+type);
        }
	}
	
    /**
     * Returns the conditions of the given type, or the plain condition if there
     * are none. If there is no condition present, this method will return null.
     * <p>
     */
	public ICondition[] getConditionsByType(short type) {
		ICondition[] rtn = null;
		
		if (type < 2) {
			if (mConditionStorage[type] != null) {
                ArrayList al = mConditionStorage[type];
                rtn = (ICondition[]) al.toArray(new ICondition[al.size()]);
            }
		} else {
            mLogger.writeErrorMessage("Invalid condition type to get: "+ type);
        }
		
		// When no condition of the type is stored, or the type is invalid, the plain condition is
		// returned alone. The result is null only if neither exists.
		if (rtn == null && mCommonCondition != null) {
			rtn = new ICondition[]{mCommonCondition};
		}
		
		return rtn;
	}
	
	/**
	 * Return true if there is at least one condition of any type or a plain condition; otherwise return false.
	 * @return whether any condition is present
	 */
	public boolean hasContent() {
		boolean rtn = false;
		
		for(int i = 0; i < mConditionStorage.length; ++i) {
			if (mConditionStorage[i] != null) {
				rtn = true;
				break;
			}
		}
		// A stored slot counts as content even if its list is empty.
		return (rtn || (mCommonCondition != null)); 
	}
	
	/**
	 * @return true if the first object ID contains an admin component
	 */
	public boolean isAdmin () {
		return mIsAdmin;
	}
}
