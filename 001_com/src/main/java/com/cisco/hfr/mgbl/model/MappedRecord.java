package com.cisco.hfr.mgbl.model;

import java.util.HashMap;

/**
 *<p>MappedRecord contains Hashmap.
 *<p> Attribute names are translated through the field name map, so values
 * can be read and written irrespective of IRecord types.
 * */
public class MappedRecord extends DefaultRecord {

    /**
     * Kept apart from the record ID; init(id) uses the same value for both.
     */
    private String mappedRecordId;
    /**
     * Null means no mapping: names pass through unchanged.
     */
    private HashMap fieldNameMap;
    
    public MappedRecord() {
    }
    
    public MappedRecord(String id, String metaID) {
        init(id, metaID);
    }

    public void init(String id) {
        init(id, id);
    }
    
    
    public void init(String id, String metaID) {
        super.init(id);
        setMetaID(metaID);
    }

    /**
     * getMetaRecordID
     *@return mappedRecordId : meta record id
     */
    public final String getMetaID() {
        return mappedRecordId;
    }

    /**
     * setMetaRecordID(String)
     *@param mappedRecordId meta record id.
     */
    protected final void setMetaID(String mappedRecordId) {
        this.mappedRecordId = mappedRecordId;
    }

    /**
     *getMappedAttributeName(String)
     *<pre>
     * @param source attribute ID
     *
     * @return the Mapped attribute Name
     *</pre>
     * This is Map has the target SourceID as the key and the 
     * Mapped ID as the Value.
     */
    protected String getMappedAttributeName(String tgtAttrID) {
        // Unmapped names fall back to themselves, so a partial map renames only listed fields.
        // Example: with {a -> b}, "a" maps to "b" and "c" stays "c".
        if (fieldNameMap == null) {
            return tgtAttrID;
        }
        String mappedFieldName = (String) fieldNameMap.get(tgtAttrID);
        if (mappedFieldName == null) {
            mappedFieldName = tgtAttrID;
        }
        return mappedFieldName;
    }

    /**
     *getAttributeByName(String)
     *@param attrName attribute name.
     *@return Object   attribute Value.
     */
    public Object getAttributeByName(String attrName) {
        // Get the mapped attribute Name.
        String fNme = getMappedAttributeName(attrName);
        // Reads, writes and blind writes all map names the same way, so they reach the same field.
        return super.getAttributeByName(fNme);
    }

    /**
     *setAttributeByName(String,Object)
     *@param attrName  : attribute Name.
     *@param val      : Attribute Value
     */
    public void setAttributeByName(String attrName, Object val) {
        String fNme = getMappedAttributeName(attrName); 
        super.setAttributeByName(fNme, val);
    }

    /**
     *setAttributeByNameBlind(String,Object)
     *@param srcAttrID attribute ID of Src IRecord
     *@param val      : Object 
     */
    public void setAttributeByNameBlind(String srcAttrID, Object val) {
        String fNme = getMappedAttributeName(srcAttrID);
        super.setAttributeByNameBlind(fNme, val);
    }

    /**
     *<pre>
     * Set the new FieldNameMap, also on the backup record     
     * @param FieldNameMap
     *</pre>
     *
     *<pre>
     * This Map has the target SourceID as the key and the 
     * Mapped ID as the Value.
     *</pre>
     */
	public final void setFieldMap(HashMap fieldNameMap) {
		// The same map instance is shared with the backup record, so later changes to it affect
		// both.
		this.fieldNameMap = fieldNameMap;
		IRecord oldRecord = getBackupRecord();
		if (oldRecord instanceof MappedRecord) {
			MappedRecord oldMappedRecord = (MappedRecord) oldRecord;
			if (null != oldMappedRecord) {
				// Recurses down the chain of backup records, each getting this same map.
				oldMappedRecord.setFieldMap(this.fieldNameMap);
			}
		}
	}

}
