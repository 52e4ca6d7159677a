package com.cisco.hfr.mgbl.model;

/**
 * Join rule between a primary (left) and a joined (right) schema: pairs of attribute names that
 * must match, plus fixed key values for the joined records. getPrimaryKey and getJoinKey return
 * the names from the first matching pair.
 */
public interface ISchemaJoinCriteria {

	/**
	 * Adds the matching criteria to join records between two different schemas
	 * @param primaryKey The name of the attribute from the left schema 
	 * @param joinKey  The name of the attribute from the right schema
	 */
	public void addMatchingKeyPair(String primaryKey, String joinKey); 
	
	
	/**
	 * Adds a fixed key value pair to join records in the schema to be joined to records in primary
	 * @param key
	 * @param value
	 */
	public void addFixedValue(String key, Object value); 
	
	
	/**
	 * Gets the key used in the left schema 
	 *
	 * @return The key in the left schema: first element from the matching pair
	 */	
	public String getPrimaryKey();
	
	/**
	 * Gets the key used in the right schema (the schema being joined)
	 * 
	 * @return The key in the right schema: second element from the matching pair
	 */	
	public String getJoinKey();
	
	/**
	 * Get all the matching pairs used in the join
	 * @return an array of matching pairs for which each index represents a unique pair
	 */
	public String[][] getMatchingKeyPairs();
	
	
	/**
	 * Gets the set of keys for which there are fixed values used in the join criteria
	 * @return
	 */
	public String[] getKeysForFixedValues();
	
	/**
	 * Get's the fixed value used in the join for a given key
	 * @param key
	 * @return
	 */
	public Object getFixedValueByKey(String key);
	
	
	
}
