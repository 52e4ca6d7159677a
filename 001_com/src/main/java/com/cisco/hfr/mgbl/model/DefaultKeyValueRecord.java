package com.cisco.hfr.mgbl.model;

import java.util.HashMap;
import java.util.Set;

/**
 * 
 * This class implements IKeyValueRecord interface. It binds 
 * (String, Object). 
 * 
 */
public class DefaultKeyValueRecord implements IKeyValueRecord {
	
	private HashMap mStorage = new HashMap();
	private static ElementLogger mLogger = new ElementLogger("DefaultKeyValueRecord");
	
	/**
	 * Store a value to a specific key location.
	 * @param key
	 * @param value
	 */
	public void put(String key, Object value) {
		// An existing value under the same key is replaced. HashMap accepts null keys and values.
		mStorage.put(key, value);
	}
	
	/**
	 * Retrieve a value associated with the key.
	 * @param key
	 * @return the stored value, or null
	 */
	public Object get(String key) {
		return mStorage.get(key);
	}
	
	/**
	 * The copy has its own map, but the values themselves are shared with this record.
	 */
	public DefaultKeyValueRecord makeCopy() {
		DefaultKeyValueRecord clone = new DefaultKeyValueRecord();
		clone.mStorage.putAll(mStorage);
		return clone;
	}
	/**
	 * Return key set.
	 * @return 
	 * Return a keyset wrapper from HashMap.
	 */
	public Set keySet() {
		// This is the live key set of the map, so removing a key from it removes the entry from
		// the record.
		return mStorage.keySet();
	}
}
