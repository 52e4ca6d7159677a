package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the concrete implementation for metadata view with default records. Changes to this list of records
 * are not tracked.
 */
public class NonSerializableRecordList implements IRecordList
{
    /**
     * The list of all the records in this list.
     */
    protected ArrayList loadedData = null;

    /**
     * Record prototype for this record list.
     */
    private IRecord recordPrototype = null;

    /** 
     * The name of the table serialized by this list.
     */
    private String recordPrototypeId = null;

    /**
     * Constructor.
     * 
     * @param rcdID the resource id identifying the prototype of record contained in this list.
     */
    public NonSerializableRecordList( String rcdID ) 
    {
        // Starts empty. Records are only added through loadRecords or by changing the list
        // returned from getRecordList.
        loadedData = new ArrayList();
        recordPrototypeId = rcdID;
    }

    /**
     * Changes to this list are not tracked.
     * 
     * @return false always, this list is considered as unchanged.
     */
    public final boolean isChanged()
    {
        return false;
    }

    /**
     * Gets the list of all the records in this list.
     * 
     * @return the list of all the records in this list.
     */
    public List getRecordList()
    {
        // Returns the live backing list, not a copy.
        return loadedData;
    }

    /**
     * Returns null since this is not considered as value object.
     * 
     * @return null.
     */
    public IRecord[] getDeletedRecords()
    {
        // Null rather than an empty array; callers must check for null before iterating.
        return null;
    }

    /**
     * Returns null since this is not considered as value object.
     * 
     * @return null.
     */
    public IRecord[] getAddedRecords()
    {
        return null;
    }

    /**
     * Returns null since this is not considered as value object.
     * 
     * @return null.
     */
    public IRecord[] getModifiedRecords()
    {
        return null;
    }

    /**
     * Gets the name of the table represented by this view.
     * 
     * @return the name of the table represented by this view.
     */
    public final String getMetaRecordID()
    {
        return recordPrototypeId;
    }

    /**
     * Gets the number of records contained by this view.
     * 
     * @return the number of records contained by this view.
     */
    public int getRowCount()
    {
        return loadedData.size();
    }

    /**
     * Loads records in this list in bulk. This method is only to be used during initial loading.
     * 
     * @param records the list of records to load.
     */
    public void loadRecords( IRecord[] records )
    {
        // Appends after any records already present, with no duplicate check. A null array throws
        // NullPointerException.
        for ( int i = 0; i < records.length; i++ )
        {
            IRecord rcd = records[i];
            loadedData.add( rcd );
        }
    }

    /**
     * Builds the record prototype on first use and returns it.
     * 
     * @return the record prototype for this list.
     */
    public final AbstractRecord buildRecordTemplate()
    {
        // Built once on first call; later calls return the same DefaultRecord built from
        // recordPrototypeId.
        if ( recordPrototype == null )
        {
            recordPrototype = new DefaultRecord( recordPrototypeId );
        }
        return (AbstractRecord) recordPrototype;
    }

    /**
     * Post processing is not required in this implementation.
     */
    public void processAfterInitialLoading()
    {
    }

    /**
     * Overridden, this class is not considered as value object.
     */
    public final void resetAfterApply()
    {
    }

    /**
     * Not supported operation, this class is not considered as value object.
     * 
     * @return null.
     */
    public INested cloneData()
    {
        return null;
    }

    /**
     * Not supported operation, this class is not considered as value object.
     */
    public void addRecordList( List records )
    {
    }

    /**
     * Returns 0, the data is always unchanged.
     */
    public final byte getChangeType()
    {
        return 0;
    }
}
