/*
 * Base row object whose values live in a name-to-value map. It is described by a meta record
 * loaded during init, and by an XML adapter looked up on each call. Reads fall back to composite
 * "derived" values assembled from several stored fields, and writes split such composites back
 * into those fields. Registered mapping tables sync model-to-GUI after init and after load, and
 * GUI-to-model before serialization and validation. A lazily made backup copy supports change
 * detection, and clones get fresh keys unless told to share the source's.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IMetaRecord;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.IPropertyGroup;
import com.cisco.hfr.mgbl.vf.MetaRecordFactory;
import com.cisco.hfr.mgbl.vf.ValidationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * Generic implementation of a Record (row) in a Table. Populated by an IMetaRecord
 */
public abstract class AbstractRecord implements IRecord, IKeyValuePair
{
    /**
     * Snapshot made by backupRecord and compared by hasChanged; null until the first backup, and
     * again after clearBackupRecord.
     */
    private IRecord mBackupRecord = null;

    /**
     * A null entry and a missing entry read the same, and both trigger the derived-value lookup.
     */
    private Map table = new HashMap();

    private IMetaRecord metaRecord = null;

    /**
     * IAutoSerdes tables kept in registration order; created only by init, so it stays null for
     * records that never ran init.
     */
    private List mappingTables;

    private IKey mKey = null;


    /**
     * Runs init before building the key, because AbstractKey reads the key properties from the
     * meta record that init loads.
     */
    public AbstractRecord(String argTypeId)
    {
        this();
        init(argTypeId);
        getMetaRecordAdapter(argTypeId);
        mKey = new AbstractKey(this);
    }


    /**
     * Calls getMetaID while metaRecord is still null, so the ID must come from a subclass
     * getMetaID that does not read the meta record. This path builds no mapping tables.
     */
    protected AbstractRecord(String[] argParams)
    {
        try
        {
            MetaRecordFactory factory = MetaRecordFactory.getInstance();
            metaRecord = factory.getMetaRecord(getMetaID());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.toString());
        }
    }


    public AbstractRecord()
    {
    }


    public void init(String[] argParams)
    {
        // Only the first element is used; an empty array throws ArrayIndexOutOfBoundsException.
        init(argParams[0]);
    }


    public final IKey getKey()
    {
        // Built on first request for records made through the no-argument constructor; the meta
        // record must be set by then.
        if (mKey == null)
        {
            mKey = new AbstractKey(this);
        }

        return mKey;
    }


    /**
     * Makes init run once per instance. It is set only after every step succeeds, so a failed init
     * can run again.
     */
    private boolean recordInited = false;

    public void init(String metaType)
    {
        try
        {
            if (!recordInited)
            {
                metaRecord = (MetaRecordFactory.getInstance()).getMetaRecord(metaType);
                setupCustomValidators(); // This method should be preserved in this place!!!
                // Order matters: the list must exist before setupMappingTables registers into it,
                // and setupInitialValues reads the meta record and then syncs those tables.
                mappingTables = new ArrayList();
                setupMappingTables();
                setupInitialValues();
                recordInited = true;
            }
        }
        catch (Exception e)
        {
            String exceptionMessage = "Failed to create a record with the meta record ID=" + metaType + ", :" + e;
            System.err.println(exceptionMessage);
            e.printStackTrace();
            // The cause is logged, then rethrown unchecked carrying only its text, not as a
            // chained cause.
            throw new RuntimeException(e.toString());
        }
    }


    /**
     * Names of properties to reset to their meta-record defaults during init; null means none.
     */
    protected String[] getInitialValues()
    {
        return null;
    }


    private void setupInitialValues()
    {
        String[] initialValues = getInitialValues();

        if (initialValues != null)
        {
            IProperty property;

            for (int i = 0; i < initialValues.length; i++)
            {
                property = this.getMetaRecord().getPropertyByName(initialValues[i]);
                // Written through setAttributeByName, so derived splitting, the fixed-value check
                // and adjustValue all apply to defaults.
                setAttributeByName(initialValues[i], property.getDefaultValue());
            }
        }

        // Runs even when no initial values are given, pushing the new model state out through
        // every table.
        synchronizeMappingTables(IAutoSerdes.MODEL_TO_GUI_MAPPING);
    }


    protected void setupCustomValidators()
    {
        // DO NOT ADD CUSTOM VALIDATORS HERE!!!
    }


    /**
     * Override to register tables with createMappingTable; it runs inside init after the list
     * exists and before the first sync.
     */
    protected void setupMappingTables()
    {
    }


    public final BidirectionalMap createMappingTable(String[] fields, String[] values)
    {
        // Must be called after init has created mappingTables; the table is returned so callers
        // can add states to it.
        BidirectionalMap bMap = new BidirectionalMap(fields, values);

        addBidirectionalMap(bMap);

        return bMap;
    }


    public final IAutoSerdes createMappingTable(String property, String[] fields, Object[] values)
    {
        // Same registration as the other overload, for a property that holds a mini record list.
        IAutoSerdes map = new MiniRecordListBidirectionalMap(property, fields, values);

        addBidirectionalMap(map);

        return map;
    }


    private IAutoSerdes addBidirectionalMap(IAutoSerdes map)
    {
        mappingTables.add(map);

        return map;
    }


    public final Object get(String id)
    {
        // IKeyValuePair access runs through the full attribute logic, derived values included.
        return getAttributeByName(id);
    }


    public final void put(String id, Object value)
    {
        setAttributeByName(id, value);
    }


    public String getMetaID()
    {
        // Reads the meta record, so it yields a name only once init has loaded one.
        return getMetaRecord().getName();
    }


    /**
     * Makes the snapshot once and returns that same object until clearBackupRecord. The copy has
     * its own value map, but the values inside are shared, and it gets its own key. If cloning is
     * unsupported, the current backup, possibly null, is returned.
     */
    public IRecord backupRecord()
    {
        IRecord result = null;

        try
        {
            if (getBackupRecord() == null)
            {
                AbstractRecord record = (AbstractRecord) this.clone();

                record.clearBackupRecord();

                // A field-by-field clone shares the map reference, so the copy needs its own map
                // or later edits would show up in the backup.
                record.table = new HashMap();

                record.table.putAll(table);

                record.mKey = new AbstractKey(record);

                mBackupRecord = record;
            }
        }
        catch (CloneNotSupportedException ignore)
        {
        }

        result = getBackupRecord();

        return result;
    }


    public void clearBackupRecord()
    {
        mBackupRecord = null;
    }


    /**
     * Called by cloneRecord on the copy, so subclasses can treat clone-time clearing apart from
     * clearBackupRecord.
     */
    protected void clearBackupRecordForClone()
    {
        clearBackupRecord();
    }


    public void initializeRecordWithDefaultValues()
    {
        // Writes defaults straight into the map, skipping derived splitting, the fixed-value check
        // and adjustValue.
        IProperty[] properties = getMetaRecord().getAllProperties();
        IProperty property = null;
        if (properties != null)
        {
            for (int i = 0; i < properties.length; i++)
            {
                property = properties[i];
                if (property != null)
                {
                    table.put(property.getName(), property.getDefaultValue());
                }
            }
        }
    }


    /**
     * Deep-copies INested values through cloneData and shares all other values. The copy gets a
     * new key, so it never equals the source. Returns null if cloning is unsupported.
     */
    public IRecord cloneRecord()
    {
        AbstractRecord result = null;

        try
        {
            result = (AbstractRecord) this.clone();

            result.clearBackupRecordForClone();

            result.table = new HashMap();

            Iterator iter = table.keySet().iterator();
            Object key = null;
            Object value = null;

            while (iter.hasNext())
            {
                key = iter.next();
                value = table.get(key);

                if (value instanceof INested)
                {
                    result.table.put(key, ((INested) value).cloneData());
                }
                else
                {
                    result.table.put(key, value);
                }
            }

            result.mKey = new AbstractKey(result);
        }
        catch (CloneNotSupportedException ignore)
        {
        }

        return result;
    }


    /**
     * With argDiscardKey false, the copy shares the source's key object, so their keys compare
     * equal. With argKeepBackup true, it reuses the source's backup snapshot.
     */
    public final IRecord cloneRecord(boolean argDiscardKey, boolean argKeepBackup)
    {
        IRecord result = null;

        result = this.cloneRecord();

        if (argDiscardKey == false)
        {
            ((AbstractRecord) result).mKey = this.mKey;
        }

        if (argKeepBackup)
        {
            ((AbstractRecord) result).mBackupRecord = this.mBackupRecord;
        }

        return result;
    }


    public IMetaRecord getMetaRecord()
    {
        return metaRecord;
    }


    public void validate() throws ValidationException
    {
        // Pulls GUI-side values into the model first, so the child tables checked next see current
        // data.
        processBeforeSerialization();

        validateChildRecords(getMetaRecord().getAllChildRecords());
    }


    /**
     * Stops at the first child table whose validation reports errors and throws that result
     * object, which must also be a ValidationException. Child values of other types are skipped.
     */
    protected final void validateChildRecords(IMetaRecord[] argChildRecords) throws ValidationException
    {
        if (argChildRecords.length > 0)
        {
            DefaultInternalTableConfigureModel tmpList = null;
            IRecordsErrors tmpResult = null;

            for (int i = 0; i < argChildRecords.length; i++)
            {
                Object v = getAttributeByName(argChildRecords[i].getName());
                if (v != null && v instanceof DefaultInternalTableConfigureModel)
                {
                    tmpList = (DefaultInternalTableConfigureModel) v;
                    tmpResult = tmpList.validate();
                    if (tmpResult != null && tmpResult.getValidationErrors().length > 0)
                    {
                        throw (ValidationException) tmpResult;
                    }
                }
            }
        }
    }


    public Object getAttributeByName(String argName)
    {
        // FROM RECORD TO FIELD
        Object result = table.get(argName);

        // DERIVED VALUE
        if (result == null)
        {
            result = this.buildDerivedValue(argName);
        }

        return result;
    }


    /**
     * For a name the adapter maps to columns host and port, this returns a new map {host: value,
     * port: value}. Each value is read through getAttributeByName, so a column may itself be
     * derived. A name with no mapping yields null.
     */
    private final Object buildDerivedValue(String argJunctionName)
    {
        Object result = null;

        String[] derivedFields = getMetaRecordAdapter(metaRecord.getName()).getDerivedColumnsMappedToKey(argJunctionName);
        if (derivedFields != null)
        {
            Map mapOfDerivedValues = new HashMap();
            String name = null;
            for (int i = 0; i < derivedFields.length; i++)
            {
                name = derivedFields[i];
                mapOfDerivedValues.put(name, this.getAttributeByName(name));
            }
            result = mapOfDerivedValues;
        }

        return result;
    }


    protected final static MetaRecordXMLAdapter getMetaRecordAdapter(String argName)
    {
        // The adapter is fetched by meta record name on every call; nothing is cached here.
        MetaRecordXMLAdapterFactory aAdapterFactory = MetaRecordXMLAdapterFactory.getInstance();
        return aAdapterFactory.getAdapter(argName);
    }


    /**
     * A TableModel value is stored under its name first, in addition to the steps below. For a
     * derived name the value must be a Map, and each mapped column takes its entry. Writing {host:
     * h} to a name mapped to host and port stores host=h and port=null. Derived columns skip the
     * fixed-value check.
     */
    public void setAttributeByName(String name, Object value)
    {
        if (value instanceof TableModel)
        {
            table.put(name, value);
        }
        // FROM FIELD TO RECORD
        String[] derivedFields = getMetaRecordAdapter(metaRecord.getName()).getDerivedColumnsMappedToKey(name);
        if (derivedFields == null)
        {
            table.put(name, value);

            // PROCESS ATTRIBUTE
            processFixedValue(name, value);

            // adjustValue still gets the value passed in, even when processFixedValue has just
            // reset the stored attribute to null.
            adjustValue(name, value);
        }
        else
        {
            Map mapOfDerivedValues = (Map) value;
            String name2 = null;
            Object v = null;
            for (int i = 0; i < derivedFields.length; i++)
            {
                name2 = derivedFields[i];
                v = mapOfDerivedValues.get(name2);
                table.put(name2, v);

                // ADJUST ATTRIBUTE
                adjustValue(name2, v);
            }
        }
    }


    /**
     * Subclass hook run after each non-blind write, including every column of a derived write; it
     * does nothing here.
     */
    protected void adjustValue(String name, Object value)
    {
    }


    public void setAttributeByNameBlind(String argName, Object argValue)
    {
        // Stores the value as given, with no derived splitting, no fixed-value check and no
        // adjustValue.
        table.put(argName, argValue);
    }


    /**
     * If the adapter gives the attribute a fixed value and the new value differs, the attribute is
     * reset to null; e.g. a fixed value TRUE and a write of FALSE leave null stored. The nested
     * write ends because a null value skips this check.
     */
    protected final void processFixedValue(String attributeName, Object newValue)
    {
        if (newValue != null)
        {
            MetaRecordXMLAdapter tmp = getMetaRecordAdapter(metaRecord.getName());
            PropertyXMLAdapter prop = tmp.getItem(attributeName);

            if (prop != null)
            {
                Object fixedValue = prop.getFixedValue();

                if (fixedValue != null && fixedValue.equals(newValue) == false)
                {
                    setAttributeByName(attributeName, null);
                }
            }
        }
    }


    public Object getAttributeByColumnNumber(int column)
    {
        // The bound is the number of properties in the meta record.
        IProperty[] properties = getMetaRecord().getAllProperties();
        if (properties == null || column >= properties.length)
        {
            return null;
        }

        // The column passes through getRecordOrderNumber before lookup, so position and property
        // number can differ.
        return getAttributeByName(getMetaRecord().getPropertyByNumber(getRecordOrderNumber(column))
            .getName());
    }


    /**
     * Identity mapping from column to property number; override to reorder columns.
     */
    protected int getRecordOrderNumber(int index)
    {
        return index;
    }


    /**
     * Final so the order stays fixed: the subclass hook adjusts loaded data before the tables push
     * it out.
     */
    public final void processAfterLoad()
    {
        processAfterLoadImpl();

        synchronizeMappingTables(IAutoSerdes.MODEL_TO_GUI_MAPPING);
    }


    /**
     * Hook for additional post processing after a record has been loaded. It is called before the mapping
     * tables are synchronized.
     */
    protected void processAfterLoadImpl()
    {
    }


    /**
     * Final, mirroring processAfterLoad with the steps reversed: tables write GUI-side values back
     * into the model before the hook sees them.
     */
    public final void processBeforeSerialization()
    {
        synchronizeMappingTables(IAutoSerdes.GUI_TO_MODEL_MAPPING);

        processBeforeSerializationImpl();
    }


    /**
     * Hook for additional processing before serialization. It is called after the mapping tables have been
     * synchronized.
     */
    protected void processBeforeSerializationImpl()
    {
    }


    /**
     * Needs mappingTables to exist, so init must have run. A failure in one table is reported and
     * the rest still run. The message names the table by its 1-based position, so the third table
     * shows as "mappingTable 3".
     */
    private final void synchronizeMappingTables(int direction)
    {
        Iterator iter = mappingTables.iterator();
        IAutoSerdes map = null;
        int pos = 0;

        while (iter.hasNext())
        {
            try
            {
                pos++;
                map = (IAutoSerdes) iter.next();
                map.synchronize(direction, this);
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                String exceptionMessage = getMetaID() + " mappingTable " + pos + ": " + e.toString();
                System.out.println(exceptionMessage);
            }
        }
    }


    public IRecord getBackupRecord()
    {
        return mBackupRecord;
    }


    public IRecordList createChildTable(String name)
    {
        return null; // do NOT implement this in concrete classes
    }


    protected void initializeChildTables()
    {
    }


    /**
     * Returns an Array sized from the adapter's array group of that name, or null when there is no
     * such group.
     */
    public IArray createArray(String name)
    {
        IArray result = null;

        MetaRecordXMLAdapter recordAdapter = getMetaRecordAdapter(getMetaRecord().getName());
        IPropertyGroup adapter = recordAdapter.getArrayGroupByName(name);

        if (adapter != null)
        {
            int size = adapter.getSize();
            result = new Array(size);
        }

        return result;
    }


    public boolean findFieldsToSerialize(Vector fields, Vector values)
    {
        return false;
    }


    public Vector findFieldsToSerializeWhenDeleted()
    {
        return null;
    }


    public String toString()
    {
        // Reads the map directly, so derived values are not listed; a nested AbstractRecord value
        // is also expanded recursively.
        Iterator iterator = table.keySet().iterator();
        Object key = null;
        Object value = null;

        StringBuffer info = new StringBuffer();
        info.append("The internals of record ").append(this.getMetaRecord().getName());
        info.append("\nkey \t\t\t value");

        while (iterator.hasNext())
        {
            key = iterator.next();
            value = table.get(key);
            info.append("\n").append((key == null) ? "NULL" : key.toString());
            info.append("\t\t\t").append((value == null) ? "NULL" : value.toString());
            if (value instanceof AbstractRecord)
            {
                info.append("\n\t\t\t").append(((AbstractRecord) value).toString());
            }
        }

        return info.toString();
    }


    /**
     * A value present on one side only counts as a change; otherwise the values are compared with
     * equals. Without a backup the old value is null, so backup 5 and current 5 give false, while
     * no backup and current 5 give true.
     */
    protected final boolean hasChanged(String argFieldName)
    {
        boolean result = false;

        Object old = null;
        Object nevv = null;
        IRecord backup = this.getBackupRecord();

        if (backup != null)
        {
            old = backup.getAttributeByName(argFieldName);
        }
        nevv = getAttributeByName(argFieldName);
        result = (old == null && nevv != null) || (nevv == null && old != null)
            || ((old != null && nevv != null) && (!nevv.equals(old)));

        return result;
    }


    public boolean childTableSupportsBulkDelete(String argChildTableName)
    {
        return true;
    }


    public boolean emptyPackedTupleNeedsDeletion(String defaultName)
    {
        return true;
    }


    public boolean mustSerializeField(String argFieldName)
    {
        return false;
    }

    /**
     * @param name - optional name given to the created mapping table.
     */
    protected final void setupFixedValueBooleanMappingTable(String argSourceProperty, String argTargetProperty,
                                                            String name)
    {
        // Pairs one source property with one target property.
        BidirectionalMap bidirectionalMap;
        bidirectionalMap = createMappingTable(new String[] {
            argSourceProperty
        }, new String[] {
            argTargetProperty
        });

        if (name != null)
        {
            bidirectionalMap.setName(name);
        }
        // A source of TRUE maps to a target of TRUE, and a source of null maps to a target of
        // FALSE.
        bidirectionalMap.addState(new Object[] {
            Boolean.TRUE
        }, new Object[] {
            Boolean.TRUE
        });
        bidirectionalMap.addState(new Object[] {
            null
        }, new Object[] {
            Boolean.FALSE
        });
    }
}
