package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.vf.IMetaRecord;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.MetaRecordFactory;
import com.cisco.hfr.mgbl.vf.MetadataConstants;

import java.util.HashMap;

/**
 * 
 * This class is about mapping data (command/configuration or raw CLI information) to an IRecord.
 * 
 */
public class ActionMap {
    /**
     * Group type used when the main meta record has its own properties; getMatchedMetaRecord then
     * returns that record itself.
     */
    public static final byte TYPE_SINGLE = (byte) 0x19;
    /**
     * Group type used when the main meta record has no properties; getMatchedMetaRecord then picks
     * the first matching child record.
     */
    public static final byte TYPE_SELECT = (byte) 0x25;
    
    private static final Object dummyValue = new Object();

    private MappedRecord dataStorage = null;
    private IMetaRecord metaRecord = null;

    private String mainMetaRecordId = null;
    private byte groupType;
    private HashMap fieldExistance;
    private DefaultTableModel transport = null;

    /**
     * Any lookup failure, including a null meta record, is rethrown unchecked, so a constructed
     * ActionMap always has metaRecord and groupType set.
     */
    public ActionMap(String metaID, String[] names) {
        this.mainMetaRecordId = metaID;

        // figure out the type: a meta record without own properties selects among its children
        try {
            metaRecord = MetaRecordFactory.getInstance().getMetaRecord(mainMetaRecordId);
            if (metaRecord.getAllProperties().length == 0) {
                groupType = TYPE_SELECT;
            } else {
                groupType = TYPE_SINGLE;
            }
        } catch (Exception e) {
            System.err.println("Failed to get a meta record with the ID=" + mainMetaRecordId + ", :" + e);
            e.printStackTrace();
            throw new RuntimeException(e.toString());
        }

        // Duplicate names collapse into one key, and a null names array throws
        // NullPointerException.
        fieldExistance = new HashMap();
        for (int i = 0; i < names.length; i++) {
            fieldExistance.put(names[i], dummyValue);
        }
    }

    public String getMainMetaRecordId() {
        return mainMetaRecordId;
    }

    public byte getActionGroupType() {
        return groupType;
    }

    /**
     * Returns null until setStorage has supplied a record, because matching reads attribute values
     * from the storage.
     */
    public IMetaRecord getMatchedMetaRecord() {
        if(dataStorage == null)
            return null;

        if (groupType == TYPE_SINGLE) {
            return metaRecord;
        } else if (groupType == TYPE_SELECT) {

            // Children are tried in the order getAllChildRecords returns them, and the first match
            // wins, so reordering children can change the result.
            IMetaRecord[] children = metaRecord.getAllChildRecords();

            for (int i = 0; i < children.length; i++) {
                if (matchFound(children[i])) {
                    return children[i];
                }
            }
        }

        return null;
    }

    /**
     * A child with no checked properties always matches. Values are looked up by display name, not
     * by property name.
     */
    protected boolean matchFound(IMetaRecord child) {
        MetaRecordXMLAdapterFactory.getInstance().getAdapter(child.getName());
        
        IProperty[] others = child.getAllProperties();

        // every property except those of type 15 must be filled for a match
        for (int i = 0; i < others.length; i++) {
            if (others[i].getType() != MetadataConstants.ATTR_TYPE_PARAM) {
                Object value = dataStorage.getAttributeByName(others[i].getDisplayName());
                // Do a IProperty-specific attribute validation.
                if (!isValueFilled(others[i], value))
                    return false;
            }
        }

        return true;
    }
    
    /**
     * Determines if the value of a property is properly filled. Subclasses may override this method.
     * @param prop the property being checked
     * @param value the value stored for the property
     * @return true if the value is not empty
     */
    protected boolean isValueFilled(IProperty prop, Object value) {
    	return !ApplicationUtils.isEmpty(value);
    }

    public MappedRecord getStorage() {
        return dataStorage;
    }

    public void setStorage(MappedRecord storage) {
        this.dataStorage = storage;
    }

    /**
     * Requires storage to be set. The map is cached per pair of document record name and storage
     * record name; on first use it maps each property name to its display name, and a repeated
     * name keeps the last display name.
     */
    private HashMap getFieldMap(IMetaRecord record) {
    	RecordFieldMappingFactory helper = RecordFieldMappingFactory.instance();
    	String docMetaRecordName = record.getName();
    	// Get the name of the MappedRecord
    	String mappedMetaRecordName = this.dataStorage.getMetaRecord().getName();
        HashMap rtn = helper.checkMappingExistence(docMetaRecordName, mappedMetaRecordName);
        
        if (rtn == null) {
            rtn = new HashMap();
            
            IProperty[] properties = record.getAllProperties();
            for(int i = 0; i < properties.length; ++i) {
                rtn.put(properties[i].getName(), properties[i].getDisplayName());
            }
            
            helper.registerFieldMap(docMetaRecordName, mappedMetaRecordName, rtn);
        }
        
        return rtn;
    }

    public String getName() {
        return mainMetaRecordId;
    }

    /**
     * Returns null when there is no storage or no child matches; otherwise the field mapping is
     * registered as a side effect.
     */
    public String getMetaID() {
        IMetaRecord r = getMatchedMetaRecord();
        if(r != null) {
            // makes sure the field mapping is registered
            getFieldMap(r);
            return r.getName();
        }
        else {
            return null;
        }
    }
}
