package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * A schema join involves 2 schemas where one schema (ie a device model) is said to
 * be the 'primary'.  The primary schema is the source of all records when using the join.
 * Once the primary records are obtained they are then joined with the join records based
 * on the join criteria provided for a join alias key.
 */
public class SchemaJoin implements ISchemaJoin {

	private String primarySchemaId;
	private Hashtable joins;
	/**
	 * Keeps the aliases in the order they were added, which the Hashtable does not.
	 */
	private ArrayList joinSchemaIds;
	
	/**
	 * Constructor
	 * @param primarySchemaId  the id of the primary schema used for the records
	 */
	public SchemaJoin(String primarySchemaId) {
		this.primarySchemaId = primarySchemaId;
		this.joins = new Hashtable(2);
		this.joinSchemaIds = new ArrayList(2);
	}
	
	/**
	 * Get the primary schema id for this join
	 * @return the primary schema id
	 */
	public String getPrimarySchemaId() {
		return this.primarySchemaId;
	}

	/**
	 * Add a join schema definition to this joint for a given join alias.
	 * @param joinAlias  the key/name to identify this join. This allows multiple
	 * same join schemas with different join criteria.
	 * @param criteria criteria used to perform the joins between the primary and join schemas
	 */
	public void addJoinSchema(String joinAlias, ISchemaJoinCriteria criteria) {
		// Adding an alias again replaces its criteria in the table.
		if (this.joins.put(joinAlias, criteria) == null) {
			this.joinSchemaIds.add(joinAlias);
		}
	}

	/**
	 * Get the join schema keys or aliases defined in the join definition
	 * @return List of join schema keys or aliases
	 */
	public String[] getJoinSchemaIds() {
		String[] keys = new String[this.joinSchemaIds.size()];
		return (String[]) this.joinSchemaIds.toArray(keys);
	}

	/**
	 * Outer join the join records into the records based on the specified 3rd parameter key.
	 * This will take the values from the matching records of the join schema and set them into the records of the primary schema.
	 * @param records the records from primary schema (ie: from device command)
	 * @param joinRecords the records from the join schema
	 * @param joinKey the key used to define the join criteria with the join schema
	 */
	public void outerJoinRecords(IRecord[] records, IRecord[] joinRecords, String joinKey) {
		
		//nothing to join
		if (isEmpty(records) || isEmpty(joinRecords)) {
			return;
		}
		
		//get our schema id from the first record and make sure this is the schemaId that we are
		//configured to work on, if not leave the records untouched.
		String recordSchemaId = records[0].getMetaRecord().getName();
		// Only the first record's schema is checked; all records are taken to share it.
		if (!recordSchemaId.equals(this.primarySchemaId)) {
			System.out.println("schemaId mismatch. No join " + recordSchemaId + ", " + this.primarySchemaId);
			return;
		}
		
		//get the schema join criteria
		ISchemaJoinCriteria joinCriteria = (ISchemaJoinCriteria) this.joins.get(joinKey);
		// An unknown join alias leaves the records unchanged.
		if (joinCriteria == null) {
			return;
		}
		
		//the primary and join key fields used to associate the records
		String primaryKey = joinCriteria.getPrimaryKey();
		String joinKeyName = joinCriteria.getJoinKey();
		
		//create a hashtable for the records and joinRecords for the join keys so we can associate the records
		Hashtable recordHashtable = createMapping(records, primaryKey);
		// Primary records are indexed by their primary key value and join records by their join
		// key value; a match needs equal values by equals and hashCode.
		Hashtable joinRecordHashtable = createMapping(joinRecords, joinKeyName);
		
		//get the key pairs that exist between the records so we know which join fields to pull
		//into the primary records when there is an association between the two joins
		String[][] keyPairs = joinCriteria.getMatchingKeyPairs();
		
		//outer join
		Iterator recordKeyIter = recordHashtable.keySet().iterator();
		// Outer join: primary records with no matching join record stay unchanged, and unmatched
		// join records are ignored.
		while (recordKeyIter.hasNext()) {
			//join if we have join data mapped to the primary record
			Object key = recordKeyIter.next();
			IRecord record = (IRecord) recordHashtable.get(key);
			IRecord joinRecord =  (IRecord) joinRecordHashtable.get(key);
			if (joinRecord != null) {
				//copy over our join data into the primary record
				for (int i = 0; i < keyPairs.length; i++) {
					Object val = joinRecord.getAttributeByName(keyPairs[i][1]);
					// Each pair copies join attribute [1] into primary attribute [0]; a null join
					// value is copied as well.
					record.setAttributeByName(keyPairs[i][0], val);
				}
			}
		}
	}
	
	private boolean isEmpty(IRecord[] records) {
		return (records == null || records.length == 0);
	}
	
	private Hashtable createMapping(IRecord[] records, String keyName) {

		// Maps key value to record. When several records share a key value the last one wins, so
		// only that record takes part in the join.
		Hashtable table= new Hashtable();
		
		for (int i = 0; i < records.length; i++) {
			//get the record and key value for the key in the record
			IRecord record = records[i];
			Object keyValue = record.getAttributeByName(keyName);
			// A record without a key value cannot match, so it is left out.
			if (keyValue == null) {
				continue;
			}
			
			//add a new mapping in the hashtable
			table.put(keyValue, record);
		}
		return table;
	}
}
