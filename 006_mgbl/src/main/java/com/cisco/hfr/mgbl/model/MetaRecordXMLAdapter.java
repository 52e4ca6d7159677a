package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.StringConverter;
import com.cisco.hfr.mgbl.vf.IMetaRecord;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.IPropertyGroup;
import com.cisco.hfr.mgbl.vf.MetadataConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * The MetaRecord wrapper to provide XPath specific information.
 * 
 * 
 */

public class MetaRecordXMLAdapter {
    private IMetaRecord metaRecord;
    private String relativeXPath;
    /**
     * Lookup table maps PropertyName to the PropertyXMLAdapter
     */
    private HashMap itemLookup;

    /**
     * Lookup table mapping property name to a child adapter.
     */
    private HashMap childAdapterLookup;

    private HashMap derivedLookup;

    /**
     * Ordered list of property names
     */
    private ArrayList keys;

    /**
     * Names of the child table adapters in the order they were added
     */
    private Vector childAdapterKeySequence;
    private HashMap fieldPackedGroupLookup;

    private HashMap fieldArrayGroupLookup;
    
    /**
     * Property group name to property name lookup. Each array has only one property
     */
    private HashMap arrayGroupFieldLookup;
 
    /**
     * Property group name to property group lookup.  
     */
    private HashMap arrayGroupLookup;
    
    /**
     * Property group name to path for deletion (trim the leaf of longest common path) lookup
     */
    private HashMap packedDelPathLookup;
    
    private ArrayList containerGroups;
    
    private HashMap containerGroupPathLookup;
    
    /**
     * List of property names that identify a record
     */
    private ArrayList keyFields;
    private Vector params;
    private String[] commonPath = null;
    private String interestNodeName = null;
    private ArrayList displayableKeys;
    private ArrayList allKeys;

    /**
     * A lookup table for all required properties with fixedValues. Note, key cannot be null. Value cannot
     * be null either
     */
    private HashMap fixedValueLookup;
    private ISchemaJoin schemaJoin = null;
    private static ElementLogger logger = new ElementLogger(MetaRecordXMLAdapter.class.getSimpleName());

    /**
     * Top-level record: relativeXPath stays null, so the record's whole common path is kept.
     */
    public MetaRecordXMLAdapter(IMetaRecord metaRecord) {
        this.metaRecord = metaRecord;
        analyzeMetaRecord(this.metaRecord);
    }

    /**
     * Constructor for a MetaRecord nested in another record; relativeXPath is stripped from the front
     * of the record's common path
     */
    public MetaRecordXMLAdapter(IMetaRecord metaRecord, String relativeXPath) {
        this.metaRecord = metaRecord;
        this.relativeXPath = relativeXPath;
        analyzeMetaRecord(this.metaRecord);
    }

    /**
     * Rebuilds every lookup from scratch. The collections must exist before processContents fills
     * them.
     */
    private void analyzeMetaRecord(IMetaRecord metaRecord) {
        itemLookup = new HashMap();
        childAdapterLookup = new HashMap();
        childAdapterKeySequence = new Vector();
        // alias fields
        derivedLookup = new HashMap();// Derived Property field & Report
        keyFields = new ArrayList();
        keys = new ArrayList();
        displayableKeys = new ArrayList();
        fixedValueLookup = new HashMap();
        fieldPackedGroupLookup = new HashMap();
        fieldArrayGroupLookup = new HashMap(0);
        arrayGroupFieldLookup = new HashMap(0);
        arrayGroupLookup = new HashMap(0);
        packedDelPathLookup = new HashMap();
        allKeys = new ArrayList();
        params = new Vector();

        short recordType = metaRecord.getType();
        String cPath = metaRecord.getCommonPath();

        if (!isEmpty(cPath)) {
            if (!isEmpty(relativeXPath)) {
                // Only the length of relativeXPath is used; the text is not compared. The record's
                // path must begin with it, e.g. "/a/b/c" less "/a/b" gives "/c". A relativeXPath
                // longer than cPath throws StringIndexOutOfBoundsException.
                cPath = cPath.substring(relativeXPath.length());
            }
            // A type 0 record keeps its whole path as common path and has no interest node.
            if (recordType == MetadataConstants.REC_TYPE_SCALAR) {
                interestNodeName = null;
            } else {
                // Other types split off the last step, e.g. "/c/d" gives interestNodeName "d" and
                // cPath "/c".
                int idx = cPath.lastIndexOf('/');
                // With no '/', an error is logged, interestNodeName stays null and cPath is split
                // whole.
                if (idx < 0) {
                	logger
                            .writeErrorMessage("InterestNodeName for Vector type MetaRecord " + metaRecord.getName()
                                    + " is empty! ");
                } else {
                    interestNodeName = cPath.substring(idx + 1);
                    cPath = cPath.substring(0, idx);
                }
            }
            commonPath = StringConverter.splitString(cPath, "/");
        } else {
        	// commonPath stays null here, but the contents are still processed.
        	logger.writeErrorMessage("CommonPath for MetaRecord " + metaRecord.getName()
                    + " is null! ");
        }
        processContents(metaRecord);
    }
    
    /**
     * Registers the properties, parameters, child records and property groups of the record.
     */
    private void processContents(IMetaRecord metaRecord) {
        Object[] contents = metaRecord.getAllChildren();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] instanceof IProperty) {
                IProperty itemDef = (IProperty) contents[i];
                // Type 15 properties become params and never show up as columns or keys.
                if (itemDef.getType() == MetadataConstants.ATTR_TYPE_PARAM) {
                    params.add(new MetaParam(itemDef));
                } else {
                    addProperty(new PropertyXMLAdapter(itemDef));
                }
            } else if (contents[i] instanceof IMetaRecord) {
                IMetaRecord record = (IMetaRecord) contents[i];
                Object oldAdapter = null;
                // The child gets this record's raw common path, not the stripped cPath, so the
                // child strips its parent's full path.
                MetaRecordXMLAdapter tableAdapter = new MetaRecordXMLAdapter(record, metaRecord.getCommonPath());
                // support multiple tables for the same plugin
                MetaRecordXMLAdapterFactory.getInstance().registerAdapter(record.getName(), tableAdapter);
                
                addChildTable(tableAdapter);
            }
        }
        /*
         * Add property groups contained in the record
         */
        IPropertyGroup[] errorProperties = metaRecord.getAllPropertyGroups();
        // Groups must come after all properties. The Array branch rewrites an existing keys entry,
        // and group paths are looked up through getPath, which only knows properties already
        // added.
        for (int i = 0; i < errorProperties.length; i++) {
            processPropertyGroup(errorProperties[i], errorProperties[i]);
        }
    }

    private boolean alreadyProcessed(IMetaRecord metaRecord2) {
        return (MetaRecordXMLAdapterFactory.getInstance().adapterExists(metaRecord2.getName()));
    }

    /**
     * Every property goes into allKeys; visibility alone decides display. Only serializable ones
     * become keys, key fields or fixed values. A fixed value is kept only when it is non-null and
     * the property is required.
     */
    private void addProperty(PropertyXMLAdapter aliasable) {
        String name = aliasable.getName();
        allKeys.add(name);
        if (aliasable.isVisible()) {
            displayableKeys.add(name);
        }
        if (aliasable.isSerializable()) {
            itemLookup.put(name, aliasable);
            keys.add(name);
            Object fixedValue = aliasable.getFixedValue();
            if (fixedValue != null) {
                if (aliasable.isRequired()) {
                    fixedValueLookup.put(name, fixedValue);
                }
            }
            if (aliasable.isKey()) {
                keyFields.add(name);
            }
        } else {
            // derived type
            derivedLookup.put(name, aliasable);
        }
    }

    /**
     * A child table counts as a key and in allKeys but never as a displayable column.
     */
    private void addChildTable(MetaRecordXMLAdapter mrAdapter) {

        String recordName = mrAdapter.getName();
        allKeys.add(recordName);
        childAdapterLookup.put(recordName, mrAdapter);
        childAdapterKeySequence.add(recordName);
        keys.add(recordName);
        MetaRecordXMLAdapterFactory.getInstance().registerAdapter(recordName, mrAdapter);
    }

    /**
     * rootGroup stays the top-level group through the recursion, so properties of nested groups
     * map to the outermost group.
     */
    private void processPropertyGroup(IPropertyGroup rootGroup, IPropertyGroup group) {
        
        String groupName = group.getName();
        String groupType = group.getType();
        IProperty[] properties = group.getProperties();
        // Group type names are matched exactly and case-sensitively.
        if (groupType.equals("PackedTupple")) {
            for (int i = 0; i < properties.length; i++) {
                fieldPackedGroupLookup.put(properties[i].getName(), rootGroup);
            }
            // The deletion path is the first property's path with its last step dropped.
            addPropertyGroupDeletionPath(groupName, properties, 1);
        } else if (groupType.equals("Array")) {
            // Array always has one property in the group
            String tableColumnName = properties[0].getName();
            // An Array group is expected to hold at least one property; properties[0] is read
            // without a length check.
            fieldArrayGroupLookup.put(tableColumnName, group);
            arrayGroupFieldLookup.put(groupName, tableColumnName);
            arrayGroupLookup.put(groupName, group);
            fieldPackedGroupLookup.put(tableColumnName, rootGroup);
            // The group name takes the property's slot so the column order is kept. For example,
            // keys [a, x, b] with x in group G become [a, G, b].
            if (keys.indexOf(tableColumnName) != -1) {
                keys.set(keys.indexOf(tableColumnName), groupName);
            }
            addPropertyGroupDeletionPath(groupName, properties, 1);
        } else if ("Container".equals(groupType)) {
            // Created lazily, so both stay null when the record has no Container group.
            if (containerGroups == null) {
                containerGroups = new ArrayList();
            }
            containerGroups.add(group);
            if (containerGroupPathLookup == null) {
                containerGroupPathLookup = new HashMap();
            }
            containerGroupPathLookup.put(group.getName(), getLongestCommonPath(properties));
        }
        IPropertyGroup[] pgs = group.getPropertyGroups();
        if (!ApplicationUtils.isEmpty(pgs)) {
            for (int i = 0; i < pgs.length; i++) {
                processPropertyGroup(rootGroup, pgs[i]);
            }
        }
    }

    /**
     * Keeps the leading path steps of the first property that every other property shares. For
     * example, [a,b,c] and [a,b,d] give [a,b]. At least one property is required, and each name
     * must resolve through getPath.
     */
    private String[] getLongestCommonPath(IProperty[] properties) {
        
        String[] path0 = getPath(properties[0].getName());
        LinkedList linkedList = new LinkedList();
        for(int i = 0; i < path0.length; i++) {
            linkedList.add(path0[i]);
        }
        
        for(int i = 1; i < properties.length; i++) {
            String[] otherPath = getPath(properties[i].getName());
            int compareLength = otherPath.length;
            if(compareLength > linkedList.size()) {
                compareLength = linkedList.size();
            }
            int j = 0;
           
            for(; j < compareLength; j++) {
                if(!linkedList.get(j).equals(otherPath[j])) {
                    while(linkedList.size() > j) {
                        linkedList.removeLast();
                    }
                    break;
                }
            }
            while(linkedList.size() > compareLength) {
                linkedList.removeLast();
            }
        }
        String[] result = new String[linkedList.size()];
        result = (String[])linkedList.toArray(result);
        return result;
    }

    /**
     * levelToRemain steps are dropped from the end: [a,b,c] with 1 gives [a,b]. A null path or a
     * path of one step adds no entry.
     */
    private void addPropertyGroupDeletionPath(String groupName, IProperty[] properties, int levelToRemain) {

        if (properties[0] == null) {
            return;
        }
        String[] allPath = getPath(properties[0].getName());
        if ((allPath == null) || (allPath.length <= 1)) {
            return;
        }
        String[] delPath = new String[allPath.length - levelToRemain];

        System.arraycopy(allPath, 0, delPath, 0, delPath.length);
        packedDelPathLookup.put(groupName, delPath);
    }

    /**
     * @return the record's name
     */
    public String getName() {
        return metaRecord.getName();
    }

    /**
     * Find the packed group for property propertyId.
     * 
     * @return IPropertyGroup if the propertyId belongs to a packed group. Otherwise return null.
     */
    public IPropertyGroup getPackedGroupContainsProperty(String propertyId) {
        return (IPropertyGroup) fieldPackedGroupLookup.get(propertyId);
    }

    
    /**
     * Find the array group for property propertyId. 
     * 
     * @return IPropertyGroup if the propertyId belongs to an array group, Otherwise return null.
     */
    public IPropertyGroup getArrayGroupContainsProperty(String propertyId) {
        return (IPropertyGroup) fieldArrayGroupLookup.get(propertyId);
    }

    /**
     * Get the only property in the array group
     * 
     * @return the only property in an array group or null if the name is not an array group 
     */
    public IProperty getPropertyByArrayGroup(String arrayGroupName) {
        String propertyName = (String) arrayGroupFieldLookup.get(arrayGroupName);
        if (propertyName != null) {
            return metaRecord.getPropertyByName(propertyName);
        }
        return null;
    }
    
    /**
     * Get the array group by group name 
     * 
     * @return the array group with name groupName or null if groupName is not an array group
     */
    public IPropertyGroup getArrayGroupByName(String arrayGroupName) {
        return (IPropertyGroup)arrayGroupLookup.get(arrayGroupName);
    }

    /**
     * Look up element by column name
     * 
     * @param columnName
     *            the name of a serializable or derived property
     * @return the PropertyXMLAdapter for columnName, or null if there is none
     */
    public PropertyXMLAdapter getItem(String columnName) {
        // Serializable properties are searched first, then derived ones.
        Object obj = itemLookup.get(columnName);
        if (obj == null) {
            obj = derivedLookup.get(columnName);
        }
        return (PropertyXMLAdapter) obj;
    }

    /**
     * @return the number of columns in this record
     */
    int getNumItems() {
        // Counts serializable properties and child tables, with array group names standing in for
        // their property. Derived properties are not counted.
        return (keys.size());
    }

    /**
     * 
     * @param columnName
     *            the name of a ChildTable
     * @return the child table adapter, or null if there is none
     */
    public MetaRecordXMLAdapter getChildTable(String columnName) {
        MetaRecordXMLAdapter rMetaRecordXMLAdapter = null;
        rMetaRecordXMLAdapter = (MetaRecordXMLAdapter) childAdapterLookup.get(columnName);
        return rMetaRecordXMLAdapter;
    }

    /**
     * Child table names, in the order the children were added.
     */
    public String[] getChildTableKeys() {
        String[] rStringArry = new String[childAdapterKeySequence.size()];
        rStringArry = (String[]) (childAdapterKeySequence.toArray(rStringArry));
        return (rStringArry);
    }

    /**
     * @return array of column names
     */
    public String[] getColumnNames() {
        // Only visible properties, in the order they were added. Child tables are never included.
        Iterator it = displayableKeys.iterator();
        String[] columns = new String[displayableKeys.size()];
        for (int i = 0; it.hasNext(); i++) {
            String key = (String) it.next();
            columns[i] = key;
        }
        return (columns);
    }

    /**
     * @return array of column display names
     */
    public String[] getColumnDisplayNames() {
        return getColumnDisplayNames(false);
    }
    
    /**
     * @return array of column display names
     */
    public String[] getColumnDisplayNames(boolean withReqMark) {
        Iterator it = displayableKeys.iterator();
        String[] columns = new String[displayableKeys.size()];
        for (int i = 0; it.hasNext(); i++) {
            String key = (String) it.next();
            // Every displayable key came from addProperty, so one of the two lookups always has
            // it.
            PropertyXMLAdapter pxa = getItem(key);
            String displayName = pxa.getDisplayName();
            // A required column is prefixed, e.g. "Name" becomes "*Name".
            columns[i] = (withReqMark && pxa.isRequired()) ? "*" + displayName : displayName;
        }
        return (columns);
    }

    /**
     * @return array of column names
     */
    public String[] getColumnsInRecord() {
        // Unlike getColumnNames, this includes child tables and array group names and leaves out
        // derived properties.
        Iterator it = keys.iterator();
        String[] columns = new String[keys.size()];
        for (int i = 0; it.hasNext(); i++) {
            String key = (String) it.next();
            columns[i] = key;
        }
        return (columns);
    }

    /**
     * Parallel to getColumnNames: entry i is the type of column i.
     */
    public short[] getColumnTypes() {
        Iterator it = displayableKeys.iterator();
        short[] columnsType = new short[displayableKeys.size()];
        for (int i = 0; it.hasNext(); i++) {
            String key = (String) it.next();
            PropertyXMLAdapter pxa = getItem(key);
            columnsType[i] = pxa.getType();
        }
        return (columnsType);

    }

    public Iterator getDerivedKeys() {
        return derivedLookup.keySet().iterator();
    }

    public final String getId() {
        return metaRecord.getName();
    }

    /**
     * @return the number of displayable columns
     */
    public int getDisplayableKeyCount() {
        return displayableKeys.size();
    }

    /**
     * 
     * @param key
     *            is a derivedField name
     * @return string array of columns who's names should be substuted in for the key or null if key is not a derived
     *         field.
     */
    String[] getDerivedColumnsMappedToKey(String key) {
        try {
        // An entry that is not a PropertiesProxy, or any other failure, gives null, the same as an
        // unknown key.
        PropertiesProxy pp = (PropertiesProxy) derivedLookup.get(key);
        if (pp == null)
            return null;
        return pp.getDerivedColumns();
        }catch(Exception e){
            return null;
        }
    }

    /**
     * Returns the internal Vector itself, so changes by the caller affect this adapter.
     */
    public Vector getParams() {
        return params;
    }

    public String[] getCommonPath() {
        return commonPath;
    }

    public String getInterestNodeName() {
        return interestNodeName;
    }

    /**
     * Returns the value path of a property, the common path of a child table, or the deletion path of a
     * property group.
     */
    public String[] getPath(String key) {
        String[] path = null;
        PropertyXMLAdapter prop = (PropertyXMLAdapter) itemLookup.get(key);
        if ((prop != null) && prop.isSerializable()) {
            path = prop.getValuePath();
        } else {
            MetaRecordXMLAdapter childTable = getChildTable(key);
            if (childTable != null) {
                path = childTable.getCommonPath();
            } else {
                path = (String[]) packedDelPathLookup.get(key);
            }
        }
        return path;
    }

    /**
     * Same order as getPath, except that a property gives its basic path rather than its value
     * path.
     */
    public String[] getDeletionPath(String key) {
        String[] delPath = null;
        PropertyXMLAdapter prop = (PropertyXMLAdapter) itemLookup.get(key);
        if ((prop != null) && prop.isSerializable()) {
            delPath = prop.getBasicPath();
        } else {
            MetaRecordXMLAdapter childTable = getChildTable(key);
            if (childTable != null) {
                delPath = childTable.getCommonPath();
            } else {
                delPath = (String[]) packedDelPathLookup.get(key);
            }
        }
        return delPath;
    }

    public Iterator keys() {
        return keys.iterator();
    }

    public Object[] getKeyFields() {
        return keyFields.toArray();
    }

    public Iterator getKeyFieldsInSequence() {
        return keyFields.iterator();
    }

    public boolean hasChildTable() {
        return childAdapterKeySequence.size() > 0;
    }

    public void setSchemaJoin(ISchemaJoin schemaJoin) {
        this.schemaJoin = schemaJoin;
    }

    public ISchemaJoin getSchemaJoin() {
        return this.schemaJoin;
    }

    /**
     * Only required properties with a non-null fixed value are listed.
     */
    public Iterator getFixedRequiredFields() {
        return fixedValueLookup.keySet().iterator();
    }

    public Object getFixedRequiredValue(String name) {
        return fixedValueLookup.get(name);
    }

    /**
     * Returns the internal list itself. It holds every property, serializable or derived, and
     * every child table name.
     */
    public List getAllKeys() {
        return allKeys;
    }

    public IMetaRecord getMetaRecord() {
        return metaRecord;
    }

    private boolean isEmpty(String string) {
        return (string == null || string.length() <= 0);
    }

    public boolean isKeyField(String key) {
        return keyFields.contains(key);
    }

    /**
     * Get the IDs of the schemas that are joined with this table. 
     */
    public final String[] getJoinSchemaIds() {
        ISchemaJoin join = getSchemaJoin();
        // Null when no join has been set.
        if (join == null) {
            return null;
        }
        return join.getJoinSchemaIds();
    }

    /**
     * Null when the record has no Container group.
     */
    public List getContainerGroups() {
        return containerGroups;
    }

    public String[] getPathForContainerGroup(String groupName) {
        if (containerGroupPathLookup != null) {
            return (String[])containerGroupPathLookup.get(groupName);
        }
        return null;
    }
}
