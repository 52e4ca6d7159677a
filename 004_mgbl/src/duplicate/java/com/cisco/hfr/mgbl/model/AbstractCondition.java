package com.cisco.hfr.mgbl.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

/**
 * 
 * Indicates a condition as a filter or constraint on a result table and
 * containing all current value settings.
 * 
 *
 */
abstract public class AbstractCondition implements ICondition {

	/**
	 * Constraints by name. Adding under an existing name replaces the previous constraint. The
	 * order from getAllConstraints is unspecified.
	 */
	private HashMap mKeyValStorage = new HashMap();

	/**
	 * @see com.cisco.hfr.mgbl.model.ICondition#getConstraint(java.lang.String)
	 */
	public IKeyValueList getConstraint(String key) {
		// Returns null when no constraint is stored under key.
		return (IKeyValueList) mKeyValStorage.get(key);
	}

	/**
	 * 
	 * @see com.cisco.hfr.mgbl.model.ICondition#getAllConstraints()
	 */
	public IKeyValueList[] getAllConstraints() {
		Collection constr = mKeyValStorage.values();
		return (IKeyValueList[]) constr.toArray(new IKeyValueList[constr.size()]);
	}
	
	public Set getAllConstraintNameSet() {
		// Returns the map's live key view, so removing from it removes constraints.
		return mKeyValStorage.keySet();
	}

	/**
	 * @see com.cisco.hfr.mgbl.model.ICondition#addConstraint(String,IKeyValueList)
	 */
	public void addConstraint(String key, IKeyValueList constraint) {
		mKeyValStorage.put(key, constraint);
	}

}
