package com.cisco.hfr.mgbl.model;

import java.util.Hashtable;
import java.util.Set;

/**
 * An criteria or rules for joining 2 schemas.  One schema is considered the primary
 * while the other is joined into the primary records based on the information
 * provided in a SchemaJoinCriteria object.
 */
public class SchemaJoinCriteria implements ISchemaJoinCriteria {

	/**
	 * Primary key name to join key name; each primary key has one join key.
	 */
	private Hashtable keyMappings;
	private String primaryKey;
	private String joinKey;
	/**
	 * Join key name to constant value.
	 */
	private Hashtable joinFixedValueMappings;

	/**
	 * Constructor
	 * @param primaryKey the key in the primary record used to match against the join key
	 * @param joinKey the key in the join record used to match against the primary key
	 */
	public SchemaJoinCriteria(String primaryKey, String joinKey) {
		this.primaryKey = primaryKey;
		this.joinKey = joinKey;
		this.keyMappings = new Hashtable(2);
		this.joinFixedValueMappings = new Hashtable(2);
	}
	
	/**
	 * Get the primary key from the data model primary schema join
	 */
	public String getPrimaryKey() {
		return this.primaryKey;
	}
	
	/**
	 * Get the join key from the data model primary schema join
	 */
	public String getJoinKey() {
		return this.joinKey;
	}
	
	/**
	 * Add a matching key pair between the primary schema and the join schema
	 * @param primaryKeyName the primary schema key name to be paired to join schema key
	 * @param joinKeyName the join schema key name to be paired to primary schema key
	 */
	public void addMatchingKeyPair(String primaryKeyName, String joinKeyName) {
		// Adding the same primary key again replaces its join key. Hashtable rejects null names
		// with a NullPointerException.
		this.keyMappings.put(primaryKeyName, joinKeyName);
	}

	/**
	 * Get a list of string arrays where each string array is a key pair:
	 * [0]  = primary schema key
	 * [1]  = join schema key
	 * @return the matching key pairs
	 */
	public String[][] getMatchingKeyPairs() {
		String[] keys = getKeys(this.keyMappings);
		if (keys == null) {
			return new String[0][];
		}
		// Pairs follow Hashtable iteration order, which is unspecified; each pair is built from
		// one entry, so its two halves always belong together.
		String[][] keyPairs = new String[keys.length][];
		for (int i = 0; i < keyPairs.length; i++) {
			keyPairs[i] = new String[2];
			keyPairs[i][0] = keys[i];
			keyPairs[i][1] = (String) this.keyMappings.get(keys[i]);
		}
		return keyPairs;
	}
	
	/**
	 * Add a fixed value (ie: constant)that will be included in the join schema key lookup
	 * when performing the join operation.  This allows the join to be performed based on
	 * not only the dynamic value from the primary schema keys, but also any constant values
	 * that are specific to the join.
	 * @param key
	 * @param value
	 */
	public void addFixedValue(String key, Object value) {
		// A null key or value throws NullPointerException from Hashtable; a repeated key replaces
		// its value.
		this.joinFixedValueMappings.put(key, value);
	}
	
	/**
	 * Get the primary schema keys which are all the dynamic keys used in the join
	 * criteria and all correspond to an associated join schema key
	 * @return the primary schema keys
	 */
	public String[] getKeysUsedByPrimarySchema() {
		return getKeys(this.keyMappings);
	}
	
	/**
	 * For a given primary schema key, get the associated join key
	 * @param primarySchemaKeyName
	 * @return the join schema key
	 */
	public String getKeyInJoinSchema(String primarySchemaKeyName) {
		return (String) this.keyMappings.get(primarySchemaKeyName);
	}
	
	/**
	 * Get the join schema keys that have constant values to be used for lookups
	 * in addition to matching join schema keys with primary schema key values.
	 * @return the join schema keys that have constant values
	 */
	public String[] getKeysForFixedValues() {
		return getKeys(this.joinFixedValueMappings);
	}

	/**
	 * For a given join schema key, get the constant value
	 * @param joinSchemaKeyName 'join schema' key whose value is an associated constant
	 * @return the constant value for the join schema key
	 */
	public Object getFixedValueByKey(String joinSchemaKeyName) {
		return this.joinFixedValueMappings.get(joinSchemaKeyName);
	}
	
	private String[] getKeys(Hashtable hashtable) {
		Set keySet = hashtable.keySet();
		int keySetSize = keySet.size();
		// Returns null rather than an empty array when the table is empty, so callers of the key
		// getters must check for null.
		if (keySetSize == 0) {
			return null;
		}
		// The cast holds because every key is put in as a String.
		return (String[]) keySet.toArray(new String[keySetSize]);
	}

}
