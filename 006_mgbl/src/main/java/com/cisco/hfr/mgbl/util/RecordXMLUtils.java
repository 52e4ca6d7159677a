package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.model.AbstractRecord;
import com.cisco.hfr.mgbl.model.DefaultTableModel;
import com.cisco.hfr.mgbl.model.IArray;
import com.cisco.hfr.mgbl.model.IKeyValuePair;
import com.cisco.hfr.mgbl.model.INested;
import com.cisco.hfr.mgbl.model.IParams;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordList;
import com.cisco.hfr.mgbl.model.ISavedPropertyList;
import com.cisco.hfr.mgbl.model.IXMLDelta;
import com.cisco.hfr.mgbl.model.MetaParam;
import com.cisco.hfr.mgbl.model.MetaRecordXMLAdapter;
import com.cisco.hfr.mgbl.model.MetaRecordXMLAdapterFactory;
import com.cisco.hfr.mgbl.model.PropertyXMLAdapter;
import com.cisco.hfr.mgbl.model.XMLDeltaImpl;
import com.cisco.hfr.mgbl.model.cwi.ArraySerializer;
import com.cisco.hfr.mgbl.model.cwi.IDataTypeSerializer;
import com.cisco.hfr.mgbl.model.cwi.SerializerFactory;
import com.cisco.hfr.mgbl.vf.IMetaRecord;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.IPropertyGroup;
import com.cisco.hfr.mgbl.vf.IVersionedClass;
import com.cisco.hfr.mgbl.vf.PropertyGroupImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

public final class RecordXMLUtils
{

    private static XMLOutputter  outputter                = new XMLOutputter();

    /**
     * Converts W3C DOM elements to JDOM before loading.
     */
    public static final DOMBuilder      domBuilder                 = new DOMBuilder();

    public static final int             DELTATYPE_NEW              = 0;
    public static final int             DELTATYPE_MODIFY           = 1;

    public final static String          EMPTY_FIELD                = "";

    /**
     * These are results of estimateChangeType and are only compared with each other.
     */
    public static final int TO_DELETE=60;
    public static final int TO_MODIFY=70;
    public static final int TO_REMAIN=80;

    private static final ArraySerializer arraySerializer        = new ArraySerializer();

    public static Element getImmediateContainerElement(MetaRecordXMLAdapter adapter)
    {
        // Returns a new element on every call. With no interest node, the common path must have at
        // least one entry.
        String tableName = adapter.getInterestNodeName();

        // if interested node is defined, return it regardless of the common path
        if (tableName != null && tableName.length() > 0)
             return new Element(tableName);

        // otherwise, return the last node of the common path as the container element
        String[] commonPath = adapter.getCommonPath();

        return new Element(commonPath[commonPath.length - 1]);
    }


    /**
     * Returns null when the adapter has no interest node; callers treat that as having no table
     * container.
     */
    public static Element getTableContainerElement(MetaRecordXMLAdapter adapter)
    {
        Element parent = null;

        String tableName = adapter.getInterestNodeName();

        // if interested node is defined, return the last node of the common path
        if (tableName != null && tableName.length() > 0)
        {
        	String[] commonPath = adapter.getCommonPath();
        	String	 nodeName = commonPath[commonPath.length - 1];
        	parent = new Element(nodeName);
        }

        return parent;
    }

    /**
     *  fill in the record properties from XML path based fields. The XML adapter name is supplied
     */
    public static void loadRecordFromXMLByPath(org.w3c.dom.Element domNode, String adapterName, AbstractRecord record)
    {
    	if (domNode == null)
    		return;
    	Element jdomNode = domBuilder.build(domNode);
    	loadRecordFromXMLByPath(jdomNode, adapterName, record);
    }

    /**
     *  fill in the record properties from XML that has sub-elements. When the paths
     *  of the fields are known, they are given in charArr.
     */
    public static void loadRecordFromXMLByPath(Element director, String adapterName, AbstractRecord record, String charArr[][])
    {
        // Unlike the three-argument overload, this one does not load array groups as arrays.
        MetaRecordXMLAdapter adapter = MetaRecordXMLAdapterFactory.getInstance().getAdapter(adapterName);
        Iterator it = adapter.keys();
        int i=0;
        // The i-th path row applies to the i-th key in adapter order, and loading stops at
        // whichever runs out first. A null charArr uses the adapter's paths for every key.
        while (it.hasNext() && (charArr == null || (charArr != null && i < charArr.length )))
        {
            String key =(String) it.next();
            loadRecordFieldFromXMLByPath(director, adapter, record, key, charArr==null?null:charArr[i++]);
        }
    }


    /**
     *  fill in the record properties from XML that has sub-elements. The paths for the fields
     *  are taken from the adapter. Child tables and arrays are loaded as such.
     */
    public static void loadRecordFromXMLByPath(Element director, String adapterName, AbstractRecord record)
    {
        MetaRecordXMLAdapter adapter = MetaRecordXMLAdapterFactory.getInstance().getAdapter(adapterName);
        Iterator it = adapter.keys();
        int i=0;
        while (it.hasNext())
        {
            String key =(String) it.next();
            // Child tables are tried first, then arrays, then plain fields; each key is loaded by
            // exactly one of them.
            boolean loaded = loadChildRecordList(director, adapter, record, key, null);
            loaded = loaded || loadArray(director, adapter, record, key);
            if (! loaded)
                loadRecordFieldFromXMLByPath(director, adapter, record, key, null);
        }
    }

    /**
     *  load values for key fields for a record from XML.
     */
    public static void loadRecordKeyFromXMLByPath(org.w3c.dom.Element domNode, String adapterName, AbstractRecord record, String charArr[][])
    {
    	if (domNode == null)
    		return;
    	Element jdomNode = domBuilder.build(domNode);
    	loadRecordKeyFromXMLByPath(jdomNode, adapterName, record, charArr);
    }

    public static void loadRecordKeyFromXMLByPath(Element domNode, String adapterName, AbstractRecord record, String charArr[][])
    {
        MetaRecordXMLAdapter adapter = MetaRecordXMLAdapterFactory.getInstance().getAdapter(adapterName);
        // Only key fields are loaded, in their sequence order; the i-th row of charArr applies to
        // the i-th key.
        Iterator it = adapter.getKeyFieldsInSequence();
        int i=0;
        while (it.hasNext() && (charArr == null || (charArr != null && i < charArr.length )))
        {
            String key =(String) it.next();
            loadRecordFieldFromXMLByPath(domNode, adapter, record, key, charArr==null?null:charArr[i++]);
        }
    }

    public static void loadRecordFieldFromXMLByPath(Element director, MetaRecordXMLAdapter adapter, AbstractRecord record, String key, String path[])
    {
        // check and see if it is a properly defined child table
        boolean isChildRecordList = loadChildRecordList(director, adapter, record, key, path);

        if (isChildRecordList)                  // skip single field loading
            return;

        // A given path is also passed to the child-table check. Only for plain fields does a null
        // path fall back to the adapter's.
        if (path == null)
        {
            path = adapter.getPath(key);
        }

        PropertyXMLAdapter item = adapter.getItem(key);
        Element domNode = director;
        if (item != null)
        {
            Element node = null;
            // Fields missing from the XML leave the record value untouched.
            if (domNode != null && path != null)
            {
                node = DOMUtils.getElementByPath(domNode, path);
                if (node != null)
                {
                    IProperty p = item.getProperty();
                    Object obj = getDataTypeSerializer(p).loadDataFromXML(node, p);
                    record.setAttributeByName(key, obj);
                }
            }
        }
    }

    private static void loadRecordList(IRecordList table, Element domNode, MetaRecordXMLAdapter adapter)
    {
        if (domNode == null || table == null)
            return;
        String tableName = adapter.getInterestNodeName();
        if (tableName == null)
        {
            return;
        }

    	// Each child element named after the interest node becomes one record.
    	List records = domNode.getChildren(tableName);
    	if (records == null)
    		return;

        int count = records.size();
        IRecord[] v = new IRecord[count];

        // Every record starts as a clone of the table's template.
        AbstractRecord template = table.buildRecordTemplate();
        for (int i = 0; i < records.size(); i++)
        {
            AbstractRecord record = (AbstractRecord)template.cloneRecord();
            String charArr[][] = null;
            loadRecordFromXMLByPath((Element)records.get(i), adapter.getName(), record, charArr);
            v[i] = record;
            // processAfterLoad runs for each record after its fields are set, before the table
            // receives them.
            record.processAfterLoad();
        }

        // TODO: check for duplicate keys
        table.loadRecords(v);
        // The table receives the full array first, then runs its post-load step once.
        table.processAfterInitialLoading();
    }

    private static IXMLDelta writeRecordFieldsXMLDelta(IRecord record, MetaRecordXMLAdapter adapter, Iterator fields,ISavedPropertyList dependencies, boolean writeKeyField)
    {
        Element fieldDelta = getImmediateContainerElement(adapter);
        // Set and delete content go into separate container elements and never share a tree. The
        // delete element is dropped below if nothing was added to it.
        Element deleteDelta = getImmediateContainerElement(adapter);

        int actualCount=0;
        while (fields.hasNext())
        {
            String fieldName = (String)fields.next();
            String path[] = adapter.getPath(fieldName);

            // This runs before the value is read, so a required, non-nillable field that is still
            // null is written with its fixed value; the record itself is changed.
            checkRequiredFixedValue(record, adapter, fieldName, record.getAttributeByName(fieldName));

            Object obj = record.getAttributeByName(fieldName);

            if (obj instanceof IRecordList)
            {
                // A nested table is written with its own adapter, found from the table's meta
                // record. Its set and delete parts go under the field path in the matching
                // container.
                MetaRecordXMLAdapter child_adapter = getAdapter(((IRecordList)obj).getMetaRecordID()); 
            	IXMLDelta delta = writeTableXMLDelta((IRecordList)obj, child_adapter, dependencies);
            	if (delta != null)
            	{
            		Element setPortion = delta.getSetPortion();
            		Element unsetPortion = delta.getDeletePortion();
	                
	                if (setPortion != null)
	                {
	                	DOMUtils.addElementToXMLTree(fieldDelta, path, setPortion);
	                	actualCount++;
	                }
	                
	                if (unsetPortion != null)
	                    DOMUtils.addElementToXMLTree(deleteDelta, path, unsetPortion);
            	}
            }
            else if (obj instanceof IArray)
            {
                // arraySerializer is a single static instance holding the current array, so
                // setState must come directly before each serialize or load call.
                arraySerializer.setState((IArray)obj);
                IXMLDelta delta = arraySerializer.serializeToXML(adapter, fieldName);
                if (delta != null)
                {
                	Element setPortion = delta.getSetPortion();
                    if (setPortion != null)
                    {
                    	DOMUtils.addElementToXMLTree(fieldDelta, path, setPortion);
                    	actualCount++;
                    }
                }
            }
            else
            {
                Element e = translateValue(adapter, fieldName, obj, true);
                DOMUtils.addElementToXMLTree(fieldDelta, path, e, path.length - 1);
                if (!adapter.isKeyField(fieldName))
                	actualCount++;
            }
        }

        if (deleteDelta.getChildren().isEmpty())
            deleteDelta = null;

        // Key fields do not count as content. A modified record (one with a backup) whose only
        // written fields are its keys gives actualCount 0 and no set portion. A new record, or a
        // call with writeKeyField set, keeps its key-only element.
        if (actualCount == 0 && !writeKeyField && ((AbstractRecord)record).getBackupRecord() != null)
            fieldDelta = null;

        return new XMLDeltaImpl(fieldDelta, deleteDelta);
    }

    /**
     * translate the object value into a XML element based on the path and the type of the
     * object. A null value gives no element when skipNull is set, an empty element otherwise.
     */
    private static Element translateValue(MetaRecordXMLAdapter adapter, String key, Object obj, boolean skipNull)
    {
        PropertyXMLAdapter item = adapter.getItem(key);
        if (item == null)
            return null;

        String tagName = item.getXPathLeaf();
        // NIL_VALUE is matched by identity, not by equals.
        if (obj == DOMUtils.NIL_VALUE)
        {
            Element e = new Element(tagName);
            e.setAttribute(new FreenameAttribute("xsi:nil", "true"));
            return e;
        }

        if (obj == null)
        {
            // With skipNull set, a null value gives no element at all.
            if (skipNull)
                return null;
            return new Element(tagName);
        }

        return getDataTypeSerializer(item.getProperty()).serializeToXML(tagName, obj);
    }

    private static void findFieldsToChange(IRecord record, IRecord backup, MetaRecordXMLAdapter adapter, Vector fieldsToChange, Vector fieldsToDelete, Vector fieldsToNil, ISavedPropertyList dependencies)
    {
        Iterator it = adapter.keys();
        AbstractRecord abs = (AbstractRecord)record;
        while(it.hasNext())
        {
            String key = (String)it.next();
            // Skips fields already listed, and members of a packed group already deleted under the
            // group name. These were handled together with another member of their group.
            if (alreadyProcessed(key, fieldsToChange, fieldsToDelete, adapter))
                continue;

            PropertyXMLAdapter item = adapter.getItem(key);
            Object obj = abs.getAttributeByName(key);

            // perform the check for fixed value for simple field only
            if (item != null)
            {
                // required fields with a fixed value are always set to it and serialized
                Object fixedValue = item.getFixedValue();
                // A required field with a fixed value is reset to that value on the record and
                // always written, whatever its backup holds.
                if (fixedValue != null && item.isRequired())
                {
                    abs.setAttributeByName(key, fixedValue);            // change them to fixed value

                    addNameAndBackupProperty(key, fieldsToChange, adapter, dependencies);
                    continue;
                }
            }

            // Without a backup every value is compared with null, so on a new record any non-empty
            // field counts as modified.
            Object originalValue = null;
            if (backup != null)
            {
                originalValue = backup.getAttributeByName(key);
            }

            if (obj instanceof INested)
            {
                byte changeType = ((INested)obj).getChangeType();
                // Change type 2 takes the deletion route only when the child table supports bulk
                // delete; a failed check counts as supported. Any other non-zero type, including 2
                // without bulk delete, is written as a modification. Type 0 leaves the field out.
                if (changeType == INested.CHANGE_TYPE_DELETED && childTableSupportsBulkDelete(abs, key))
                    setDeletedPropertiesInVectors(abs, key, adapter, fieldsToChange, fieldsToDelete, fieldsToNil, dependencies, obj);
                else
                if (changeType != INested.CHANGE_TYPE_NONE)
                    setModifiedPropertiesInVectors(abs, key, adapter, fieldsToChange, fieldsToNil, dependencies);
            }
            else
            {
                int changeType = estimateChangeType(obj, originalValue);
                // A field the record insists on serializing is written as modified even when
                // unchanged, and this wins over a detected deletion.
                if (changeType == TO_MODIFY || abs.mustSerializeField(key))
                    setModifiedPropertiesInVectors(abs, key, adapter, fieldsToChange, fieldsToNil, dependencies);
                else
                if (changeType == TO_DELETE)
                    setDeletedPropertiesInVectors(abs, key, adapter, fieldsToChange, fieldsToDelete, fieldsToNil, dependencies, obj);
            }
        }
    }

    private static void setModifiedPropertiesInVectors(IRecord record, String key, MetaRecordXMLAdapter adapter, Vector fieldsToChange, Vector fieldsToNil, ISavedPropertyList dependencies)
    {
        // A change to one member of a packed group writes every member, since the group is written
        // as a unit.
        IPropertyGroup grp = getPackedGroupContainsProperty(key, adapter);
        if (grp != null)                                // packed tuple
        {
            IProperty[] properties = ((PropertyGroupImpl)grp).getAllNestedProperties();
            for (int i = 0; i < properties.length; i++)
            {
                // Members inside an array group are listed under the array group name.
                key = getSerializableKey(properties[i].getName(), adapter);
                addNameAndBackupProperty(key, fieldsToChange, adapter, dependencies);

                // fields of the group that are empty or deviate from their
                // explicit fixed value are also written as nil
                Object obj = record.getAttributeByName(key);
                // Members that are null, or differ from their declared fixed value, are also
                // listed for nil so they go out as xsi:nil elements.
                if (obj == null || deviateFromFixedValue(properties[i], obj))
                    addNameAndBackupProperty(key, fieldsToNil, adapter, dependencies);
            }
        }
        else
            addNameAndBackupProperty(key, fieldsToChange, adapter, dependencies);
    }

    private static void setDeletedPropertiesInVectors(IRecord record, String key, MetaRecordXMLAdapter adapter, Vector fieldsToChange, Vector fieldsToDelete, Vector fieldsToNil, ISavedPropertyList dependencies, Object obj)
    {
        IPropertyGroup grp = getPackedGroupContainsProperty(key, adapter);

        if (grp != null)                            // packed tuple
        {
            // The packed group is deleted only if all members of the tuple
            // are empty. Otherwise, as long as a single field in the packed group is set,
            // the packed group is written to the system
            IProperty[] properties = ((PropertyGroupImpl)grp).getAllNestedProperties();
            int i = properties.length;
            Object obj0 = obj;          // obj is property of invoked key
            // The loop looks for any non-empty member. It starts with the value of the invoked
            // key, then walks the members from last to first. Because --i runs only while the
            // current value is empty, i stays above -1 once a value is found. With three members
            // all empty, i goes 3, 2, 1, 0 and ends at -1. If the invoked value is set, the loop
            // never runs and i stays 3.
            while (isEmpty(obj0) && --i > -1)
            {
                key = getSerializableKey(properties[i].getName(), adapter);
                obj0 = record.getAttributeByName(key);
            }

            // From here, i > -1 means at least one member holds a value, so the group is rewritten
            // as a whole. i == -1 means every member is empty.
            String name = grp.getName();

            // an empty group is only deleted when the record asks for it
            if (i > -1 || ! ((AbstractRecord)record).emptyPackedTupleNeedsDeletion(name))
            {
                // write out the whole group as a single packed group
                for (i = 0; i < properties.length; i++)
                {
                    key = getSerializableKey(properties[i].getName(), adapter);

                    addNameAndBackupProperty(key, fieldsToChange, adapter, dependencies);

                    // empty fields of the group are written as nil
                    obj0 = record.getAttributeByName(key);
                    if (isEmpty(obj0))
                        addNameAndBackupProperty(key, fieldsToNil, adapter, dependencies);
                }
            }
            else
            {
                // all field of the group is empty, delete the whole group
            	if (adapter.getDeletionPath(name) != null)
            	{
            		// With a deletion path, the group is deleted under its own name, and
            		// alreadyProcessed then skips the remaining members through that name. Without
            		// one, each member is listed for deletion on its own path.
            		addNameAndBackupProperty(name, fieldsToDelete, adapter, dependencies);           		
            	}
            	else
            	{
	            	for (i = 0; i < properties.length; i++)
	            	{
	            		key = getSerializableKey(properties[i].getName(), adapter);
	                	addNameAndBackupProperty(key, fieldsToDelete, adapter, dependencies);
            		}
            	}
            }
        }
        else                                        // this is not a tuple
        {
            addNameAndBackupProperty(key, fieldsToDelete, adapter, dependencies);
        }
    }

    private static IPropertyGroup getPackedGroupContainsProperty(String key, MetaRecordXMLAdapter  adapter)
    {
        IPropertyGroup grp = adapter.getPackedGroupContainsProperty(key);
        if (grp == null)
        {
            // A key that names an array group is resolved to the property it belongs to, and that
            // property's packed group is used.
            IProperty p0 = adapter.getPropertyByArrayGroup(key);
            if (p0 != null)
                grp = adapter.getPackedGroupContainsProperty(p0.getName());
        }

        return grp;
    }

    private static String getSerializableKey(String key, MetaRecordXMLAdapter  adapter)
    {
        String property = key;

        IPropertyGroup grp = adapter.getArrayGroupContainsProperty(key);
        if (grp != null)
            property = grp.getName();

        return property;
    }

    /**
     * Returns true if the field value deviates from the explicit fixed value of the property.
     */
    private static boolean deviateFromFixedValue(IProperty p, Object obj)
    {
        Object fixedValue = p.getFixedValue();

        // A missing fixed value, or a null value, never counts as a deviation.
        if (fixedValue != null && obj != null)
            return ! obj.equals(fixedValue);

        return false;
    }

    private static boolean isEmpty(Object obj)
    {
        // Only null and "" count as empty; other blank strings do not.
        return (obj == null || obj.equals(EMPTY_FIELD));
    }

    /**
     * Null and "" count as the same value, so only a real change yields TO_MODIFY or TO_DELETE.
     * For example, null against "" stays TO_REMAIN, and "" against null stays TO_REMAIN. "a"
     * against null gives TO_MODIFY, and null against "a" gives TO_DELETE. "" against "a" gives
     * TO_MODIFY, not TO_DELETE.
     */
    private static int estimateChangeType(Object obj, Object originalValue)
    {
        int changeType = TO_REMAIN;

        // check the value of key against its original value,
        // treating null and empty string values as equal
        if (obj == null)
        {
            if (! (originalValue == null || originalValue.equals(EMPTY_FIELD)))
                changeType = TO_DELETE;
        }
        else
        {
            if (originalValue == null)
            {
                if (! (obj == null || obj.equals(EMPTY_FIELD)))
                    changeType = TO_MODIFY;
            }
            else
            if (! obj.equals(originalValue))
                changeType = TO_MODIFY;
        }

        return changeType;
    }

    /**
     *  this method add the field to vector and its associated property to dependency list
     */
    private static void addNameAndBackupProperty(String key, Vector fields, MetaRecordXMLAdapter adapter, ISavedPropertyList dependencies)
    {
        // Each name is listed only once. Only names with an adapter item add their property to the
        // dependencies.
        if (! fields.contains(key))
        {
            fields.add(key);

            if (adapter.getItem(key) != null)
            {
                IProperty p = adapter.getMetaRecord().getPropertyByName(key);
                dependencies.addProperty(p);
            }
        }
    }

    private static boolean alreadyProcessed(String key, Vector fieldsToChange, Vector fieldsToDelete, MetaRecordXMLAdapter adapter)
    {
        if (fieldsToChange.contains(key) || fieldsToDelete.contains(key))
            return true;

        // A member also counts as done when its packed group was listed for deletion by name.
        IPropertyGroup grp = adapter.getPackedGroupContainsProperty(key);
        if (grp != null && fieldsToDelete.contains(grp.getName()))
            return true;

        return false;
    }

    public static Element writeDeletedFieldsToElement(MetaRecordXMLAdapter adapter, Iterator it, IRecord record)
    {
        // Key fields are written first so each deleted item stays addressable. A null key gives an
        // empty element rather than none.
        Element deletedFieldsContainer = getImmediateContainerElement(adapter);

        Object[] keys = adapter.getKeyFields();
        for (int i = 0; i < keys.length; i++)
        {
            String key = (String)keys[i];
            Object obj = record.getAttributeByName(key);

            Element leaf = translateValue(adapter, key, obj, false);

            String path[] = adapter.getPath(key);
            DOMUtils.addElementToXMLTree(deletedFieldsContainer, path, leaf, path.length - 1);
        }

        // A null iterator yields a key-only element, used as the base for nested-table deletions.
        if (it == null)
            return deletedFieldsContainer;

        while (it.hasNext())
        {
            String key = (String)it.next();
            // Deleted fields use their deletion path, which can differ from the normal path, and
            // are written as empty leaves.
            String path[] = adapter.getDeletionPath(key);

            DOMUtils.addEmptyLeafToXMLTree(deletedFieldsContainer, path);
        }

        return deletedFieldsContainer;
    }

    public static IXMLDelta getXMLDeltaForRecords(IRecord[] records)
    {
        if (records != null && records.length != 0)
        	return null;

    	return null;
    }
    
    /**
     * 
     * generate a XML delta that describes the changed fields of a record.
     * 
     * @param	record:	the record object to be written.
     * @param	adapter:	the Xml adapter of the record type.
     * @param	deltaType: 	DELTATYPE_NEW or DELTATYPE_MODIFY.
     * @param 	dependencies: all affected properties are added into the list.
     * 
     * @return  Returns an XMLDelta object, or null if nothing is to be written
     */
    public static IXMLDelta writeRecordXMLDelta(AbstractRecord record, MetaRecordXMLAdapter adapter, int deltaType, ISavedPropertyList dependencies)
    {
        // This runs before the fields are compared, so whatever the record adjusts for
        // serialization is what gets compared and written.
        record.processBeforeSerialization();

        Iterator it = adapter.keys();
        Vector fieldsToChange = new Vector();
        Vector fieldsToDelete = new Vector();
        Vector fieldsToSetNil = new Vector();

        Object[] keyFields = adapter.getKeyFields();

        int flag = 0;
        Element baseDelta = null;
        Element deleteDelta = null;

        // compare the original vs backup object to get fields needed to be written out
        IRecord backup = record.getBackupRecord();

        // When the record picks its own fields, the comparison is skipped entirely. No field is
        // then listed for nil, and the comparison adds no dependency for the picked fields.
        if (! record.findFieldsToSerialize(fieldsToChange, fieldsToDelete))
            findFieldsToChange(record, backup, adapter, fieldsToChange, fieldsToDelete, fieldsToSetNil, dependencies);

        // process the delete fields
        if (fieldsToDelete.size() > 0)
        {
            deleteDelta = writeDeletedFieldsToElement(adapter, fieldsToDelete.iterator(), record);
            flag++;
        }

        if (fieldsToChange.size() > 0)
        {
            // prepend key fields, if any, to make sure they'll be included when writing out
            DOMUtils.prependArrayToVector(keyFields, fieldsToChange);

            // the nil fields are set to the nil value while writing and reset afterwards
            setNilFieldsValue(record, fieldsToSetNil, DOMUtils.NIL_VALUE);

            // The nil fields hold NIL_VALUE only during this call, which writes them as xsi:nil
            // elements. Passing false lets the set portion drop to null when a record with a
            // backup would only write its keys.
            IXMLDelta delta = writeRecordFieldsXMLDelta(record, adapter, fieldsToChange.iterator(), dependencies,  false);

            // Afterwards every nil-listed field is null on the record, including group members
            // that held a value differing from their fixed value.
            setNilFieldsValue(record, fieldsToSetNil, null);

            if (delta.getSetPortion() != null)
            {
                baseDelta = delta.getSetPortion();
                flag++;
            }

            if (delta.getDeletePortion() != null)
            {
                // Deletions from a nested table must sit under the record's keys. A key-only
                // delete element is therefore created when no field of the record itself was
                // deleted.
                flag++;
                if (deleteDelta == null)
                    deleteDelta = writeDeletedFieldsToElement(adapter, null, record);

                DOMUtils.transferChildrenBetweenElements(deleteDelta, delta.getDeletePortion(), true);
            }
        }

        // flag counts the portions produced; either portion of the returned delta may still be
        // null.
        if (flag > 0)
            return new XMLDeltaImpl(baseDelta, deleteDelta);
        else
            return null;
    }

    private static void setNilFieldsValue(IRecord record, Vector v, Object obj)
    {
        int count = v.size();
        if (count > 0)
        {
            for (int i = 0; i < count; i++)
            {
                String key = (String)v.elementAt(i);
                record.setAttributeByName(key, obj);
            }
        }
    }



    /**
     *
     * generate a XML delta that describes an array of records, positioned in the
     * full hierarchy of the record type.
     *
     * @param	records:	the record array to be written.
     * @param	adapterName:	the name of the Xml adapter of the record type. If it is
     * 				not given, it is found out from the first record.
     * @param	params:	the parameters used to build the hierarchy.
     * @param	deltaType: 	DELTATYPE_NEW or DELTATYPE_MODIFY.
     * @param 	dependencies: all affected properties are added into the list.
     *
     * @return  Returns an XMLDelta object, or null if nothing is to be written
     */
    public static IXMLDelta writeRecordsXMLDeltaWithFullPath(IRecord[] records, String adapterName, IParams params, int deltaType, ISavedPropertyList dependencies)
    {
        Element content_set = null, content_delete = null;

        String adapter_name = null;
        MetaRecordXMLAdapter adapter = null;

        if (adapterName != null)
        {
            adapter_name = adapterName;
            adapter = getAdapter(adapter_name);
        }
        else
        {
            // Without an adapter name, records must hold at least one element, and the adapter of
            // the first record is used for all of them.
            adapter = getAdapter(records[0]);
            adapter_name = adapter.getId();
        }

        String[] hierarchy = adapter.getCommonPath();
        // Two separate hierarchies are built because positionElementInHierarchy changes the
        // elements it receives.
        Element[] setElements = createHierarchyElementsWithParas(adapter_name, params);
        Element[] deleteElements = createHierarchyElementsWithParas(adapter_name, params);

        // 		assume that records are of the same class in which they have the same key fields.
        IXMLDelta delta = writeRecordArrayXMLDelta(records, adapter, deltaType, dependencies);
        if (delta == null)
        	return null;
        
        Element setPortion = delta.getSetPortion();
        Element deletePortion = delta.getDeletePortion();

        // A set portion with no children is dropped. A null or childless delete portion comes back
        // unchanged from positionElementInHierarchy.
        if (setPortion != null && setPortion.getChildren().size() != 0)
            content_set = positionElementInHierarchy(setPortion, setElements);
        else
            content_set = null;
        content_delete = positionElementInHierarchy(deletePortion, deleteElements);

        return new XMLDeltaImpl(content_set, content_delete);
    }

    /**
     * Puts leaf_node into the hierarchy of elements.
     * @param	leaf_node	The element containing info to be positioned in hierarchy
     * @param	hierarchy	The hierarchy elements, the top node first.
     * @return	if the leaf_node is empty or the hierarchy has fewer than 2 elements, return leaf_node.
     * 			Otherwise, return the top node of the hierarchy which holds the leaf_node.
     */
    private static Element positionElementInHierarchy(Element leaf_node, Element[] hierarchy)
    {
        // Take the hierarchy [A, B, C]. If C has children, the children of leaf_node move into C.
        // Otherwise, the first child of B with leaf_node's name is removed and leaf_node is added
        // to B. A is returned in both cases.
        if (leaf_node == null || leaf_node.getChildren().isEmpty())
            return leaf_node;

        if (hierarchy.length < 2)
            return leaf_node;

        Element lowest_node = hierarchy[hierarchy.length - 1];

        // if the lowest node already has content, transfer all children
        // of leaf_node to it
        if (!lowest_node.getChildren().isEmpty())
        {
            DOMUtils.transferChildrenBetweenElements(lowest_node,  leaf_node);
        }
        else
        {
            // otherwise replace the lowest node by leaf_node in its parent
            Element parent = hierarchy[hierarchy.length - 2];
            parent.removeChild(leaf_node.getName());
            parent.addContent(leaf_node);
        }

        return hierarchy[0];
    }    

    /**
     * 
     * generate a XML delta that describes an array of records. The adapter is
     * found out from the first record.
     * 
     * @param 	records:	the record objects to be written.
     * @param 	deltaType: 	DELTATYPE_NEW or DELTATYPE_MODIFY.
     * @param 	dependencies: all affected properties are added into the list.
     * 
     * @return Returns an XMLDelta object, or null if nothing is to be written
     * 
     */
    public static IXMLDelta writeRecordArrayXMLDelta(IRecord[] records, int deltaType, ISavedPropertyList dependencies)
    {
        if (isEmpty(records))
            return null;

        return writeRecordArrayXMLDelta(records, getAdapter(records[0]), deltaType, dependencies);
    }

    /**
     * 
     * generate a XML delta that describes an array of records.
     * 
     * @param	records:	the record objects to be written.
     * @param	adapter:	the Xml adapter of the record type.
     * @param	deltaType: 	DELTATYPE_NEW or DELTATYPE_MODIFY.
     * @param	dependencies: all affected properties are added into the list.
     * 
     * @return Returns an XMLDelta object, or null if nothing is to be written
     */
    public static IXMLDelta writeRecordArrayXMLDelta(IRecord[] records, MetaRecordXMLAdapter adapter, int deltaType, ISavedPropertyList dependencies)
    {
        if (isEmpty(records))
            return null;

        Element setPortion = getTableContainerElement(adapter);	// table container XML
        int setCount = 0;

        Element deletePortion = getTableContainerElement(adapter);
        int deleteCount = 0;

        for (int i = 0; i < records.length; i++)
        {
            IXMLDelta delta = writeRecordXMLDelta((AbstractRecord)records[i], adapter, deltaType, dependencies);
            if (delta != null)
            {
            	Element setPiece = delta.getSetPortion();
            	Element deletePiece = delta.getDeletePortion();
                // Without an interest node there is no table container. The delta of the first
                // record that yields one is then returned as is, and the remaining records are not
                // written.
                if (setPortion == null)
                	return new XMLDeltaImpl(setPiece, deletePiece);
                
                if (setPiece != null)
                {
                    setPortion.addContent(setPiece);
                    setCount++;
                }
                if (deletePiece != null)
                {
                    deletePortion.addContent(deletePiece);
                    deleteCount++;
                }
            }
        }

        // Returns null when no record produced anything. Each portion is nulled on its own when it
        // received no pieces.
        if (setCount + deleteCount == 0)
            return null;
        
        if (setCount == 0)
            setPortion = null;
        
        if (deleteCount == 0)
            deletePortion = null;

        return new XMLDeltaImpl(setPortion, deletePortion);
    }

    public static IXMLDelta writeTableXMLDelta(IRecordList table, MetaRecordXMLAdapter adapter, ISavedPropertyList dependencies)
    {
        // The table delta is built in this order: deleted records, then added records, then
        // modified records.
        if (! table.isChanged())
            return null;

        Element setPortion = getTableContainerElement(adapter);
        int setCount = 0;

        Element deletePortion = getTableContainerElement(adapter);
        int deleteCount = 0;

        IRecord[] records = table.getDeletedRecords();
        if (records != null && records.length > 0)
        {
            for (int i = 0; i < records.length; i++)
            {
                Iterator it = adapter.getKeyFieldsInSequence();
                // A deleted record is written with its key fields only, and writeKeyField keeps
                // that key-only element. It goes into the delete portion even though it is the set
                // part of its delta.
                IXMLDelta delta = writeRecordFieldsXMLDelta(records[i], adapter, it, dependencies, true);

                Element ele = delta.getSetPortion();
                deletePortion.addContent(ele);
            }
        }

        records = table.getAddedRecords();
        if (records != null && records.length > 0)
        {
            for (int i = 0; i < records.length; i++)
            {
            	AbstractRecord record = (AbstractRecord)records[i];
                // Added records are prepared here because they go straight to
                // writeRecordFieldsXMLDelta; modified records are prepared inside
                // writeRecordXMLDelta.
                record.processBeforeSerialization();
                // Added records write every field. writeKeyField ensures a record holding only
                // keys still appears.
                IXMLDelta delta = writeRecordFieldsXMLDelta(record, adapter, adapter.keys(), dependencies, true);
                addChildElement(setPortion, delta.getSetPortion());
                setCount++;
            }
        }

        records = table.getModifiedRecords();
        // Modified records are written with the adapter of their first record, not the adapter
        // passed in.
        IXMLDelta subtable = writeRecordArrayXMLDelta(records, DELTATYPE_MODIFY, dependencies);

        if (subtable != null)
        {
        	DOMUtils.transferChildrenBetweenElements(setPortion, subtable.getSetPortion());
        	DOMUtils.transferChildrenBetweenElements(deletePortion, subtable.getDeletePortion());
        }

        if (setPortion.getChildren().isEmpty())
            setPortion = null;

        if (deletePortion.getChildren().isEmpty())
            deletePortion = null;

        if (setPortion == null && deletePortion == null)
            return null;

        return new XMLDeltaImpl(setPortion, deletePortion);
    }

    /**
     * writes only the key fields of the record into a container element.
     */
    private static Element writeKeyFieldsOnlyToElement(IRecord record, MetaRecordXMLAdapter adapter, ISavedPropertyList dependencies)
    {
        Object[] keyFields = adapter.getKeyFields();
        return writeSelectedFieldsOnlyToElement(record, adapter, keyFields, dependencies);
    }

    private static Element writeKeyAndSelectedFieldsToElement(IRecord record, MetaRecordXMLAdapter adapter, ISavedPropertyList dependencies)
    {
        // A null list means key fields only. Otherwise the keys come first in sequence, followed
        // by the record's fields as given; duplicates are not removed.
        Vector v = ((AbstractRecord)record).findFieldsToSerializeWhenDeleted();
        if (v == null)
            return writeKeyFieldsOnlyToElement(record, adapter, dependencies);
        
        Vector v2 = new Vector();
        Iterator it = adapter.getKeyFieldsInSequence();
        while (it.hasNext())
            v2.add(it.next());
        
        v2.addAll(v);

        return writeSelectedFieldsOnlyToElement(record, adapter, v2.toArray(), dependencies);
    }
    
    private static Element writeSelectedFieldsOnlyToElement(IRecord record, MetaRecordXMLAdapter adapter, Object[] keyFields, ISavedPropertyList dependencies)
    {
        Element baseDelta = getImmediateContainerElement(adapter);

        String[]   path = null;
        Element leaf = null;
        for (int i = 0; i < keyFields.length; i++)
        {
            String key = (String)keyFields[i];

            //check and make sure that the property is in MetaRecord
            IMetaRecord metaRec = adapter.getMetaRecord();
            IProperty property = metaRec.getPropertyByName(key);
            // Fields not found in the meta record are tried as array key fields. If still not
            // found, they are left out without notice.
            if (property == null) //otherwise it may be an array key field
            	property = adapter.getPropertyByArrayGroup(key);
            
            if (property != null)
            {
                path = adapter.getPath(key);
                Object obj = record.getAttributeByName(key);
                leaf = translateValue(adapter, key, obj, false);
                dependencies.addProperty(property);

                DOMUtils.addElementToXMLTree(baseDelta, path, leaf, path.length - 1);
            }
        }

        return baseDelta;
    }
    
    /**
     * Creates the table element holding a record instance with the given key values.
     */
    public static Element createTableElementWithKeyValues(String adapterName, IKeyValuePair keys)
    {
        // Returns null for empty keys, and when none of the key fields has a value. The adapter
        // must define an interest node name, since that names the record element.
        if (ApplicationUtils.isEmpty(keys))
            return null;

        MetaRecordXMLAdapter adapter = getAdapter(adapterName);
        Element content = null;

        String[] path = null;
        Object[] keyFields = adapter.getKeyFields();

        String tableName = adapter.getInterestNodeName();

        Element recordInstance = new Element(tableName);
        int count = 0;
        for (int i = 0; i < keyFields.length; i++)
        {
            String key = (String)keyFields[i];
            Object obj = keys.get(key);
            if (obj != null)
            {
                count++;
                path = adapter.getPath(key);
                DOMUtils.addValueToElementByPath(recordInstance, path, obj);
            }
        }

        if (count > 0)
        {
            if (content == null)
                content = getTableContainerElement(adapter);

            content.addContent(recordInstance);
        }

        return content;
    }  

    /**
     * Returns true as soon as one key field of the adapter has a value in keys.
     */
    public static boolean isKeyInMetaRecord(String adapterName, IKeyValuePair keys)
    {
        MetaRecordXMLAdapter adapter = getAdapter(adapterName);

        Object[] keyFields = adapter.getKeyFields();
        for (int i = 0; i < keyFields.length; i++)
        {
            String key = (String)keyFields[i];
            Object obj = keys.get(key);
            if (obj != null)
                return true;
        }
    
        return false;
    }

    public static String writeRecordsXMLDeletionWithFullPath(IRecord[] records, String adapterName, IParams params, ISavedPropertyList dependencies)
    {
        // records must not be null; an empty array gives null.
        if (records.length == 0)
            return null;

        String adapter_name = null;
        MetaRecordXMLAdapter adapter = null;

        if (adapterName != null)
        {
            adapter_name = adapterName;
            adapter = getAdapter(adapter_name);
        }
        else
        {
            adapter = getAdapter(records[0]);
            adapter_name = adapter.getId();
        }

        String[] hierarchy = adapter.getCommonPath();
        Element[] deleteElements = createHierarchyElementsWithParas(adapter_name, params);
        // Each record's delete element goes under this lowest hierarchy element.
        Element  baseDelta = deleteElements[deleteElements.length - 1]; // this is content level associated with leaf_node
        
        List groups = adapter.getContainerGroups();		// the container groups needed for delete
        for (int i = 0; i < records.length; i++)
        {
            Element deleteDelta = writeKeyAndSelectedFieldsToElement(records[i], adapter, dependencies);
            processContainerDeletion(deleteDelta, adapter, groups);
            
            // merge with the content level when both have the same name
            if (baseDelta.getName().equals(deleteDelta.getName()))
            {
                DOMUtils.transferChildrenBetweenElements(baseDelta, deleteDelta, true);
            }		
            else	
            {
                baseDelta.addContent(deleteDelta);
            }
        }

        // The whole hierarchy is returned as text, starting from its top.
        return outputter.outputString(deleteElements[0]);
    }

    /**
     * For groups that are containers, we add 1 empty element for each subelement
     * needed to reflect the container path.
     *
     * @param deleteDelta
     * @param adapter
     * @param groups
     */
    private static void processContainerDeletion(Element deleteDelta, MetaRecordXMLAdapter adapter, List groups)
    {
    	if (groups == null)
    		return;
    	
    	Iterator itor = groups.iterator();
    	while(itor.hasNext())
    	{
    		IPropertyGroup group = (IPropertyGroup)itor.next();
    		String[] path = adapter.getPathForContainerGroup(group.getName());
    		if (path != null)
    		{
    			Element leaf = new Element(path[path.length - 1]);
    			DOMUtils.addElementToXMLTree(deleteDelta, path, leaf);
    		}
    	}
    }

    /**
     *  create the XML for load request. The request content
     *  1 returns key entries of instance records,
     *  2 returns whole instance records.
     *  Key values select the instance records.
     */
    public static String createLoadingRequest(String adapterName, IParams params, IKeyValuePair keys, byte requestContent)
    {
        // Any requestContent other than 1 or 2 leaves the Content attribute off.
        String content_type = null;
        switch (requestContent)
        {
            case DefaultTableModel.LOADINGMODE_ENTRIES:
                content_type = "Entries";
                break;
            case DefaultTableModel.LOADINGMODE_ALL:
                content_type = "All";
                break;
            default:
                break;
        }

        // fill in parameter portion
        Element[] elements = createHierarchyElementsWithParas(adapterName, params);
        Element baseDelta = elements[0];

        // the content type is an attribute of interested node
        if (content_type != null)
            elements[elements.length - 1].setAttribute("Content", content_type);

        // fill in key values
        Element keyValues = createTableElementWithKeyValues(adapterName, keys);
        if (keyValues != null)
        {
            // the content type is an attribute of interested node
            if (content_type != null)
                keyValues.setAttribute("Content", content_type);

            // When key values are present, the table element holding them is placed under the
            // interested node; otherwise the bare hierarchy top is sent.
            baseDelta = positionElementInHierarchy(keyValues, elements);
        }

        return outputter.outputString(baseDelta);
    }

	public static Element[] createHierarchyElementsWithParas(String adapterName,IParams params)
	{
		MetaRecordXMLAdapterFactory factory = MetaRecordXMLAdapterFactory.getInstance();
		MetaRecordXMLAdapter adapter = factory.getAdapter(adapterName);

		Vector v = adapter.getParams();
		int count = v.size();
		Element paramNode = null;
		Element ret = null;

		// Parameters are built under a scratch "Root" element, and its first child becomes the top
		// of the hierarchy. At least one parameter must yield an element, because the first child
		// is taken.
		if (count > 0 && params != null)
		{
			paramNode = new Element("Root");
		
			for (int i = 0; i < count; i++)
			{
				MetaParam p = (MetaParam)v.elementAt(i);
				String s = p.getName();
				String xpath[] = p.getXPath();
				Object value = params.getParameter(s);
				if (value != null)
					DOMUtils.addValueToElementByPath(paramNode, xpath, value.toString());
			}
		
			List content = paramNode.getChildren();
			ret = (Element)content.get(0);
		}
		
		String[] commonpath = adapter.getCommonPath();

		Element[] hierarchy;
		if (ret == null)
			hierarchy = DOMUtils.createHierarchyElements(commonpath);
		else
		{
			// descend along the first children until the first node of the common path
			String first = commonpath[0];
			Element start = ret;
			// This walks down through first children until it meets the first node of the common
			// path. That node must therefore lie on the first-child chain of the parameter tree.
			while (! start.getName().equals(first))
				start = (Element)start.getChildren().get(0);

			int n = commonpath.length - 1;
			Element[] arr = DOMUtils.addHierarchyByPath(start, commonpath, 1, n);	// find out the node start of leaf.
			
			// The hierarchy keeps only the top, the parent of the lowest node and the lowest node
			// (or just the top and the lowest). That is all positionElementInHierarchy needs.
			if (arr.length > 1)
				hierarchy = new Element[] {ret, arr[arr.length-2], arr[arr.length-1]};
			else
				hierarchy = new Element[] {ret, arr[arr.length-1]};
		}

		// add version information to the record root node
		IMetaRecord metarec = adapter.getMetaRecord();
		appendVersionInfo(metarec, hierarchy);
		
		return hierarchy;
	}
	
	 /**
	  * obtain the appropriate static adapter for the record
	  */
	 public static MetaRecordXMLAdapter getAdapter(IRecord record)
	 {
		 String metarecordName = record.getMetaRecord().getName();
	     MetaRecordXMLAdapterFactory factory = MetaRecordXMLAdapterFactory.getInstance();

	     return factory.getAdapter(metarecordName);
	 }

	 public static MetaRecordXMLAdapter getAdapter(String metarecordName)
	 {
	     MetaRecordXMLAdapterFactory factory = MetaRecordXMLAdapterFactory.getInstance();

	     return factory.getAdapter(metarecordName);
	 }

	public static boolean isEmpty(IRecord[] records)
	{
		return records == null || records.length == 0;
	}
		
    private static void addChildElement(Element parent, Element child)
    {
    	if (parent == null || child == null)
    		return;
    	
    	parent.addContent(child);
    }
    
    /**
     * Make sure that a value for a field that is declared as required, has a fixed value and is not nillable is assigned its fixed value. 
     * 
     * @param record
     * @param adapter
     * @param key
     * @param oldValue
     */
    private static void checkRequiredFixedValue(IRecord record, MetaRecordXMLAdapter adapter, String key, Object oldValue)
    {
        PropertyXMLAdapter item = adapter.getItem(key);
        Object obj = null;
        if (item != null)
        {
            obj = item.getFixedValue();
            // Only a null value is replaced, and only for a required, non-nillable field with a
            // fixed value; an empty string stays as it is.
            if (oldValue == null && obj != null && item.isRequired() && !item.isNillable())
            {
                record.setAttributeByName(key, obj);
            }
        }
    }

    private static boolean loadChildRecordList(Element node, MetaRecordXMLAdapter adapter, AbstractRecord record, String key, String[] path)
    {
        // Any key with a child table is handled here and reported as loaded, whether or not the
        // XML holds it.
        boolean isChildRecordList = adapter.getChildTable(key) != null ? true : false;
        if (!isChildRecordList)
            return false;
        
        IRecordList attribute = (IRecordList)record.getAttributeByName(key);
        if (attribute == null)
        {
            // A missing child table is created, so the record always has one after loading, even
            // without a matching node.
            attribute = record.createChildTable(key);
        }

        MetaRecordXMLAdapter childAdapter = getAdapter(attribute.getMetaRecordID());

        String[] chosenPath = path;
        // Without an explicit path, the child's common path is looked up under node.
        if (chosenPath == null)
            chosenPath = childAdapter.getCommonPath();

        Element subnode = DOMUtils.getElementByPath(node, chosenPath);
        // loadRecordList returns early on a null node, leaving the table as it was or empty.
        loadRecordList(attribute, subnode, childAdapter);

        record.setAttributeByName(key, attribute);
        return true;
    }

    private static boolean loadArray(Element node, MetaRecordXMLAdapter adapter, AbstractRecord record, String key)
    {
        // Array groups are claimed even when their element is missing; par may then be null.
        boolean supported = adapter.getArrayGroupByName(key) != null;
        if (!supported)
            return false;
        
        // firstly find out the path of the array. 
        String[] path = adapter.getPath(key);
        Element par = null;
        par = DOMUtils.getElementByPath(node, path);
        loadArrayFromElement(par,  adapter, record, key);
        
        return true;
    }
    
    private static void loadArrayFromElement(Element node, MetaRecordXMLAdapter adapter, AbstractRecord record, String key)
    {
        // A new array replaces any existing value of the field.
        IArray array = record.createArray(key);
        arraySerializer.setState(array);
        arraySerializer.loadDataFromXML(node, adapter, key);
        record.setAttributeByName(key, array);
    }
    
    public static void loadArrayFromElement(org.w3c.dom.Element node, MetaRecordXMLAdapter adapter, AbstractRecord record, String key)
    {
    	Element jdomNode = domBuilder.build(node);
    	loadArrayFromElement(jdomNode, adapter, record, key);
    }

    private static boolean childTableSupportsBulkDelete(IRecord record, String key)
    {
        try
        {
            // Any exception from this check counts as support for bulk delete.
            return ((AbstractRecord)record).childTableSupportsBulkDelete(key);
        }
        catch (Exception e)
        {
            // if the check fails, consider it as supported
        }
        return true;
    }
    
    
    private static IDataTypeSerializer getDataTypeSerializer(IProperty p)
    {
        return SerializerFactory.instance().getSerializerByProperty(p); 
    }
    
    private static void appendVersionInfo(IMetaRecord metarecord, Element[] hierarchy)
    {
    	HashMap map = metarecord.getVersionedClasses();
    	if (map.size() == 0)
    		return;

    	// Keys are matched against "/" + space followed by each hierarchy element's name in turn.
    	// For example, space S with hierarchy [A, B] tries "/S/A", then "/S/A/B". When parameters
    	// shortened the hierarchy, intermediate nodes are absent from these paths.
    	String xpath = "/" + metarecord.getSpace();
		for (int i = 0; i < hierarchy.length; i++)
		{
			xpath += "/" + hierarchy[i].getName();
			if (map.containsKey(xpath))
			{
		    		IVersionedClass verClass = (IVersionedClass)map.get(xpath);
		    		hierarchy[i].setAttribute("MajorVersion", verClass.getMajorVersion() + "");
		    		hierarchy[i].setAttribute("MinorVersion", verClass.getMinorVersion() + "");
			}
		}
    	
    }
}
