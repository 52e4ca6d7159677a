package com.cisco.hfr.mgbl.model;

import java.util.HashMap;
import java.util.List;

/**
 * Record field mapping provide field name mapping from a source metaRecord schema to a target schema. Inside the map, both key and value are String for field name. This field name mapping is used to support RecordMapping operation. 
 * 
 */
public final class RecordFieldMappingFactory {
	private static RecordFieldMappingFactory factory ;
	private HashMap mappingLookup;
	private RecordFieldMappingFactory(){
		mappingLookup = new HashMap();
	}
	public static RecordFieldMappingFactory instance(){
		// Created on the first call and shared afterwards, so the mapping cache lives as long as
		// the class.
		if(factory == null){
			factory = new RecordFieldMappingFactory();
		}
		return factory;
	}
	
	/** Retrieve a mapping between two attribute schema based on XML schema definition file.
	 * The schema mapping is done by given the order of attribute key appears in configuration XML file
	 * @param fromSchema is the hierarchy of the source schema
	 * @param toSchema is the hierarchy of the target schema
	 * @return the field name map
	 */
	public HashMap getFieldNameMapping(String fromSchema, String toSchema){
		// Identical schemas need no mapping; callers get null, not an identity map.
		if(fromSchema.equals(toSchema)){
			return null;
		}
		// The key is ordered, so A-to-B and B-to-A are cached separately.
		String lookupKey = createLookupKey(fromSchema, toSchema);
		HashMap fieldMap = (HashMap)mappingLookup.get(lookupKey);
		if(fieldMap == null){
			fieldMap = new HashMap();
			//currently use metaRecordXMLHandler to get list of AttributeKey
			MetaRecordXMLAdapterFactory factory = MetaRecordXMLAdapterFactory.getInstance();
			List list1 = factory.getAdapter(fromSchema).getAllKeys();
			List list2 = factory.getAdapter(toSchema).getAllKeys();
			
			//based on the order of the attribute key appears in XML
			int size1 = list1.size();
			int size2 = list2.size();
			// Fields pair by position, so both schemas must list the same number of keys; on a
			// mismatch nothing is cached.
			if(size1 != size2){
				throw new RuntimeException("Failed create field mapping between " + fromSchema + " and " + toSchema + " fromSize="+size1 + ", toSize=" + size2);
			}
			for(int i=0;i<size1;i++){
				// Key i of the source maps to key i of the target, e.g. [a, b] and [x, y] give
				// {a=x, b=y}.
				fieldMap.put(list1.get(i), list2.get(i));
			}
			mappingLookup.put(lookupKey, fieldMap);
		}
		// The cached map itself is returned, so changes made by the caller show in later lookups.
		return fieldMap;
	}
	
	/**Find the field map by sourceSchema/targetSchema combination. null if not exist.
	 * @param sourceSchema
	 * @param TargetSchema
	 * @return the field name map if it already exist,null otherwise. 
	 */
	public HashMap checkMappingExistence(String sourceSchema, String TargetSchema){
		// Unlike getFieldNameMapping, this never builds a map.
		return (HashMap)mappingLookup.get(createLookupKey(sourceSchema, TargetSchema));
	}
	
	private String createLookupKey(String sourceSchema, String targetSchema){
		return sourceSchema+"==>>" + targetSchema;
	}
	
	/** Set up the field name mapping for the source/target schema pair
	 * @param sourceSchema is the hierarchy of the source schema
	 * @param targetSchema is the hierarchy of the target schema
	 * @param fieldMap is the mapping between the source and target schema
	 */
	public void registerFieldMap(String sourceSchema, String targetSchema, HashMap fieldMap){
		String lookupKey = createLookupKey(sourceSchema, targetSchema);
		// Replaces any map already cached for this pair, including one built by
		// getFieldNameMapping.
		mappingLookup.put(lookupKey, fieldMap);
				
	}
}
