package com.cisco.hfr.mgbl.model;

/**
 * Joins records of a primary schema with records of other schemas. Each joined schema is added
 * with its own criteria, and the join is an outer join.
 */
public interface ISchemaJoin {
	
	/**
	 * Gets the ID of the source or primary schema used in the join
	 * @return
	 */
	public String getPrimarySchemaId();
	
	
	/**
	 * Adds the information to join another schema
	 * @param joinSchemaId  ID of schema to be joined
	 * @param criteria  Criteria used to join the two schemas
	 */
	public void addJoinSchema(String joinSchemaId, ISchemaJoinCriteria criteria);
	
	
	/**
	 * Gets IDs of all joined schemas
	 * @return
	 */
	public String[] getJoinSchemaIds();

	
	/**
	 * Joins a set of records in the primary schema with records from the schema represented by the joinSchemaId
	 * @param primaryRecords
	 * @param joinRecords
	 * @param joinSchemaId
	 */
	public void outerJoinRecords(IRecord[] primaryRecords, IRecord[] joinRecords, String joinSchemaId); 




}
