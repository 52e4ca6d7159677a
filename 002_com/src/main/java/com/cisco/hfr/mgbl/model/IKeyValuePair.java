package com.cisco.hfr.mgbl.model;

/**
 * This interface describes key lookup interface.
 *
 */
public interface IKeyValuePair {
    
    /**
     * Should return value for the specified key.
     */
    public Object get(String key);
    
    /**
     * Should assign value for the specified key.
     * If key exists in set. it should overwrite its value.
     */
    public void put(String key, Object value);
}
