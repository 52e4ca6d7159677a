package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.util.HashMap;
import java.util.List;

/**
 * A {@link ITableModel} implementation that uses configuration driven behavior in regards to loading and saving the table data
 * to the NE.
 * 
 */
public class DefaultTableModel implements ITableModel
{
    
    private ElementLogger logger = new ElementLogger("DefaultTableModel");

    /**
     * This is useful when the whole model needs to be reloaded
     * 
     * behavior 1 : do not load anything behavior 2 : load entire table behavior 3 : not load entire
     * table, just the rows that were sent in the params
     * 
     */
    public static final byte LOADINGMODE_NONE = 0;

    public static final byte LOADINGMODE_ENTRIES = 1;

    public static final byte LOADINGMODE_ALL = 2;

    private byte loadingMode = LOADINGMODE_NONE;

    /**
     * Holds true if this model represents attributes of multiple record types. This does not mean
     * that a table is shared between multiple Records. It means the records in this table can be of
     * different types.
     */
    private boolean hasMultipleRecords;

    /**
     * The record prototype for single record loading and saving.
     */
    private IRecord recordPrototype;

    /**
     * Moves from UNINITIALIZED to INITIALIZED in initialize, then between INITIALIZED and LOADED
     * through setIsLoaded.
     */
    private int state;

    private static int UNINITIALIZED = 0;

    private static int INITIALIZED = 1;

    private static int LOADED = 2;

    public boolean unconditionalReload = true;

    protected IParams[] paramsList = null;

    /**
     * Array of meta record ids
     */
    private String[] allMetaRecordIds = null;

    private IKeyValuePair[] filterCriteria;

    /**
     * Used only for Middleware view specific optimizations
     */
    private ILoadingCache loadingCache;

    private ITableModel mPHelper = null;
    
    private IGUIInvocationContext context;

    /**
     * use this call to construct a new model.
     * 
     * @param mgr
     *            The ModelManager that will manage this model
     */
    public DefaultTableModel(IModelManager mgr)
    {
        // Initialize
        state = UNINITIALIZED;
    }

    /**
     * This is useful when default initialization is expected to cover 90% of scenarios
     * 
     * @param recordPrototype
     * @throws ModelNotSupportedException
     */
    public void initialize(IRecord recordPrototype) throws ModelNotSupportedException
    {
        // Uses the prototype's own meta record name as the only id, sets hasMultipleRecords to
        // true and passes no context.
        initialize(recordPrototype, new String[] {recordPrototype.getMetaRecord().getName()}, true, null);
    }

    /**
     * @param recordPrototype
     * @param allMetaRecordIds
     * @param hasMultipleRecords
     * @param context
     * @throws ModelNotSupportedException
     */
    public void initialize(IRecord recordPrototype, String[] allMetaRecordIds,
            boolean hasMultipleRecords, IGUIInvocationContext context) throws ModelNotSupportedException
    {
        this.recordPrototype = recordPrototype;
        this.allMetaRecordIds = allMetaRecordIds;
        this.hasMultipleRecords = hasMultipleRecords;
        this.context = context;

        // A single null entry, so getParams returns null until setParamList replaces the array.
        paramsList = new IParams[]{null};
        // The state changes only after the helper accepts the prototype. A
        // ModelNotSupportedException leaves the model uninitialized, though the fields above are
        // already assigned.
        getProtocolHelper().initialize(recordPrototype);
        state = INITIALIZED;
    }

    /**
     * 
     * Returns the ModelManager Instance
     * 
     * @return IModelManager
     */
    public final IModelManager getModelManager()
    {
        return ModelManager.instance();
    }

    public final void destroy()
    {
    }

    public final boolean isAlive()
    {
        return true;
    }

    public final boolean isInitialized()
    {
        return state != UNINITIALIZED;
    }

    /**
     * @param record
     * @return
     */
    public boolean isLoaded(IRecord record)
    {
        // The record is ignored; this reports the whole model's state.
        return state == LOADED ? true : false;
    }

    public void setUnconditionalReload(boolean value)
    {
        this.unconditionalReload = value;
    }

    /**
     * A called should force the state to change
     * 
     * @param value
     */
    public void setIsLoaded(boolean value)
    {
        if (value)
        {
            state = LOADED;
        }
        else
        {
            // Clearing only steps back from LOADED, so an uninitialized model stays uninitialized.
            if (state == LOADED)
            {
                state = INITIALIZED;
            }
        }
    }

    /*
     * @see
     * com.cisco.hfr.mgbl.model.ITableModel#sendData(com.cisco.hfr.mgbl.model.IRecord[], byte)
     */
    public IRecordsErrors sendData(IRecord[] records, byte reqType) throws ElementException
    {
        return this.getProtocolHelper().sendData(records, reqType);
    }

    /**
     * Given a record array, this method will do two things:
     * <ol>
     * <li>
     * for each record in the array it will update their backup with the current state in memory.
     * <li>
     * for each record in the array, and for all its non null child table, the child row backup will
     * be updated with the current value from the cache.
     * 
     * @param records
     */
    public static void syncBackupWithRecord(IRecord[] records)
    {
        if (ApplicationUtils.isEmpty(records))
        {
            return;
        }

        /*
         * first find all MetaRecord that needs to be traversed. To do this first obtain the Adapter
         * and get all its join ids.
         */

        String id = records[0].getMetaRecord().getName();
        // Only the first record's meta record name is used, so all records are expected to share
        // one type.
        String[] ids = new String[] { id };
        MetaRecordXMLAdapter[] adaptors = new MetaRecordXMLAdapter[] { getAdapter(id) };

        syncBackupWithRecord(records, ids, adaptors);
    }

    /**
     * @param records
     * @param ids
     * @param adaptors
     */
    private static void syncBackupWithRecord(IRecord[] records, String[] ids,
            MetaRecordXMLAdapter[] adaptors)
    {
        // For each id, every record's backup and child lists are reset, then the walk recurses
        // into that id's join schemas with the same records.
        for (int i = 0; i < ids.length; i++)
        {
            MetaRecordXMLAdapter adaptor = adaptors[i];
            String[] childIds = null;
            // Child keys come from the passed adaptor when it is non-null; the null check below
            // covers the lookup by id.
            if (adaptor != null && adaptor.hasChildTable())
            {
                childIds = adaptor.getChildTableKeys();
            }

            // - Loop over single record type
            for (int j = 0; j < records.length; j++)
            {
                IRecord currentRecord = records[j];
                // -- sync the backup with record. First clear the backup and then backup the record.
                currentRecord.clearBackupRecord();
                currentRecord.backupRecord();
                // -- for this record per child and backup as well
                if (childIds != null)
                {
                    for (int k = 0; k < childIds.length; k++)
                    {
                        IRecordList current = (IRecordList) currentRecord
                                .getAttributeByName(childIds[k]);
                        if (current != null)
                        {
                            current.resetAfterApply();
                        }
                    }
                }
            }
            MetaRecordXMLAdapter ad = getAdapter(ids[i]);
            if (ad == null)
            {
                // A missing adapter ends the whole walk, including the remaining ids at this
                // level.
                return;
            }
            String[] joinIds = ad.getJoinSchemaIds();
            if (ApplicationUtils.isEmpty(joinIds))
            {
                continue;
            }
            else
            {
                // process join too
                MetaRecordXMLAdapter[] adaptors2 = new MetaRecordXMLAdapter[joinIds.length];
                for (int j = 0; j < joinIds.length; j++)
                {
                    adaptors2[j] = getAdapter(joinIds[j]);
                }

                // recursive call
                syncBackupWithRecord(records, joinIds, adaptors2);
            }
        }
    }

    /*
     * @see com.cisco.hfr.mgbl.model.ITableModel#buildRecord()
     */
    public final IRecord buildRecord()
    {
        // Passes null as the id; the default getRecordPrototype ignores it and returns the stored
        // prototype.
        return buildRecord(null);
    }

    /**
     * Build a record for a given a record id. Should be private so that it cannot be overridden.
     * 
     * @param appModelName
     * @return
     */
    public final AbstractRecord buildRecord(String appModelName)
    {
        AbstractRecord rec = this.buildRecordImpl(getRecordPrototype(appModelName));
        // Runs on every built record, whatever buildRecordImpl returns.
        rec.initializeChildTables();
        return rec;
    }

    /**
     * Will be used by {@link #buildRecord(String)}
     * 
     * @param recordPrototype
     * @return
     */
    protected AbstractRecord buildRecordImpl(IRecord recordPrototype)
    {
        return (AbstractRecord) recordPrototype.cloneRecord();
    }

    /*
     * @see com.cisco.hfr.mgbl.model.ITableModel#loadTable()
     */
    public IRecord[] loadTable() throws ElementException
    {
        return this.getProtocolHelper().loadTable();
    }

    /**
     * This should be called to replicate the default buildRecord behaviour. This method will return
     * a single record which will be the 0 index of all the meta record ids.
     * 
     * @return
     */
    public final IRecord[] defaultRecordBuildBehavior()
    {
        IRecord[] records = new IRecord[1];
        // In this case, the record that will be built will the first one
        String[] ids = this.getAllMetaRecordIs();
        // Requires at least one meta record id; ids[0] picks the prototype.
        records[0] = this.buildRecord(ids[0]);
        return records;
    }

    /*
     * @see com.cisco.hfr.mgbl.model.ITableModel#loadTable(com.cisco.hfr.mgbl.model.IParams)
     */
    public IRecord[] loadTable(IParams params) throws ElementException
    {
        return this.getProtocolHelper().loadTable(params);
    }

    public final IParams getParams()
    {
        // Requires initialize or setParamList first, because paramsList starts as null.
        return paramsList[0];
    }

    /**
     * Replaces the list of params used by this model.
     * 
     */
    public void setParamList(IParams[] params)
    {
        // The caller's array is stored as is; an empty array makes getParams throw.
        paramsList = params;
    }

    public IRecord[] filterRecords(IRecord[] records)
    {
        return records;
    }

    public void insertRecords(List records)
    {
    }

    public static final MetaRecordXMLAdapter getAdapter(String recordId)
    {
        return MetaRecordXMLAdapterFactory.getInstance().getAdapter(recordId);
    }

    /**
     * The implementation should exact a record prototype for a particular record id and apply model
     * altering changes to the prototype according to the needs of the application. A default
     * implementation is provided
     * 
     * @param recordId
     *            name of the requested meta record
     */
    protected IRecord getRecordPrototype(String recordId)
    {
        return this.recordPrototype;
    }

    public HashMap getFieldMapping(String appModel, String reqID)
    {
        // not implemented
        return null;
    }

    IRecordsErrors errors = null;

    public byte getLoadingMode()
    {
        return loadingMode;
    }

    public final void setLoadingMode(byte loadingMode)
    {
        // Any value other than the three LOADINGMODE_* constants is ignored, and the previous mode
        // is kept.
        if ( loadingMode == LOADINGMODE_NONE || loadingMode == LOADINGMODE_ALL || loadingMode == LOADINGMODE_ENTRIES )
        {
            this.loadingMode = loadingMode;
        }
    }

    public void setLoadingFilter(ILoadingFilter filter)
    {
        if (filter != null)
        {
            // A non-null filter replaces the criteria, and null clears them.
            this.filterCriteria = filter.getAllFilters();
        }
        else
        {
            clearFilter();
        }
    }

    protected final void clearFilter()
    {
        this.filterCriteria = null;
    }

    public IRecord getRecordPrototype()
    {
        return recordPrototype;
    }

    protected final void setRecordPrototype(IRecord recordPrototype) throws ModelNotSupportedException
    {
        this.recordPrototype = recordPrototype;
        // The protocol helper is re-initialized with the new prototype.
        this.getProtocolHelper().initialize(this.recordPrototype);
    }

    public final void setLoadingCache(ILoadingCache loadingCache)
    {
        // A null cache is ignored, so once a cache is set, utilizeCache stays true unless a
        // subclass overrides it.
        if (loadingCache != null)
        {
            this.loadingCache = loadingCache;
        }
    }

    /**
     * Subclasses can override this to move control from loading cache object to this model.
     */
    public boolean utilizeCache(String appModelName)
    {
        return this.loadingCache != null;
    }

    public IKeyValuePair[] getFilterCriteria()
    {
        return filterCriteria;
    }

    /**
     * This will return true as default. However sub classes may choose to change this behaviour.
     * Typically, many multiple records, this would be false.
     * 
     * @return
     */
    public boolean isFixReply()
    {
        return true;
    }

    public void setProtocolHelper(ITableModel pHelper)
    {
        this.mPHelper = pHelper;
    }

    public final String[] getAllMetaRecordIs()
    {
        return allMetaRecordIds;
    }

    public final boolean getUnconditionalReload()
    {
        return unconditionalReload;
    }

    public final IParams[] getParamList()
    {
        return paramsList;
    }

    public final ILoadingCache getLoadingCache()
    {
        return loadingCache;
    }

    public final ITableModel getProtocolHelper()
    {
        // Borrows the helper of the model registered under MODEL_NAME_DEFAULT. On any failure,
        // including a wrong model class, it logs and returns null, and the lookup is retried on
        // the next call.
        if (this.mPHelper == null)
        {
            try
            {
                // Get the default table model
                DefaultTableModel m = (DefaultTableModel) ModelManager.instance().getModelByName(
                        ElemModelConstants.MODEL_NAME_DEFAULT);
                // Get the default protocol helper
                this.mPHelper = m.getProtocolHelper();
            }
            catch (Exception e)
            {
                logger.writeException(e);
            }
        }
        return this.mPHelper;
    }
    
    /**
     * @return
     */
    public final IGUIInvocationContext getContext()
    {
        return this.context;
    }

}
