/*
 * Key-value pair backed by a HashMap: put replaces any earlier value for the same key, and get
 * returns null for a key never put.
 */
package com.cisco.hfr.mgbl.model;

import java.util.HashMap;

/**
 * <P>Default implementation of interface IKeyValuePair
 * @see com.cisco.hfr.mgbl.model.IKeyValuePair
 */
public class FilterEntry implements IKeyValuePair {
    
    private HashMap fields;
    
    public FilterEntry() {
        fields = new HashMap();
    }

    public Object get(String key) {
        return fields.get(key);
    }

    public void put(String key, Object val) {
        fields.put(key, val);
    }

}
