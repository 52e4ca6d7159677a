/*
 * Keeps a condition's constraints as key-value lists in a hash map keyed by name, so lookup by
 * name, the full list and the name set all read that one map.
 */
package com.cisco.hfr.mgbl.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public abstract class AbstractCondition implements ICondition {
    private HashMap mKeyValStorage = null;
    
    public  AbstractCondition() {
        mKeyValStorage = new HashMap();
    }
    
    /**
     * @see com.cisco.hfr.mgbl.model.ICondition#getConstraint(java.lang.String)
     */
    public IKeyValueList getConstraint(String pKey) {
        // A key that was never added gives null.
        return (IKeyValueList)mKeyValStorage.get(pKey);
    }
    
    /**
     * @see com.cisco.hfr.mgbl.model.ICondition#getAllConstraints()
     */
    public IKeyValueList[] getAllConstraints() {
        Collection values = mKeyValStorage.values();
        IKeyValueList[] result = new IKeyValueList[values.size()];
        // The array's order follows hash map iteration, not the order of addition.
        result = (IKeyValueList[])values.toArray(result);
        return result;
    }
    
    /**
     * @see com.cisco.hfr.mgbl.model.ICondition#getAllConstraintNameSet()
     */
    public Set getAllConstraintNameSet() {
        // Returns the map's live key view, so later additions show through it.
        return mKeyValStorage.keySet();
    }
    
    /**
     * @see com.cisco.hfr.mgbl.model.ICondition#addConstraint(java.lang.String,
     *      com.cisco.hfr.mgbl.model.IKeyValueList)
     */
    public void addConstraint(String pKey, IKeyValueList pValueList) {
        // Adding the same key again replaces its earlier list.
        mKeyValStorage.put(pKey, pValueList);
    }

    
}
