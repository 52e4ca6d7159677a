/*
 * Holds a component's show meta records in a sorted map keyed by record name and answers lookups
 * by that name. A lookup for a name that is not present logs a debug message. Subclasses decide
 * how records are registered, store them through addRecordToLookup and set the component name
 * through setName.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ILogger;

import java.util.TreeMap;

public abstract class AbstractMetaComponent implements IShowMetaComponent {
    /**
     * Raw TreeMap keyed by record name, so getRegisteredMetaRecords returns records in ascending
     * name order.
     */
    private TreeMap mRecordLookup;
    private ILogger mLogger;
    private String mName;

    public AbstractMetaComponent(ILogger logger) {
        mLogger = logger;
        mRecordLookup = new TreeMap();
    }

    public String getName() {
        return mName;
    }

    protected void setName(String name) {
        mName = name;
    }

    protected final ILogger getLogger() {
        return mLogger;
    }

    @Override
    public abstract void registerMetaRecord(IShowMetaRecord mr);

    @Override
    public IShowMetaRecord[] getRegisteredMetaRecords() {
        IShowMetaRecord[] list = new IShowMetaRecord[mRecordLookup.size()];
        return (IShowMetaRecord[]) mRecordLookup.values().toArray(list);
    }

    @Override
    public IShowMetaRecord getShowMetaRecordByName(String recordName) {
        IShowMetaRecord record = null;
        if (recordName != null) {
            record = (IShowMetaRecord) mRecordLookup.get(recordName);

            //log missing record
            if (record == null) {
                mLogger.writeDebugMessage("Cannot find show record " + recordName + " in comp " + getName());
            }
        }

        return record;
    }

    protected final void addRecordToLookup(IShowMetaRecord mr) {
        // A record whose name is already stored replaces the earlier one, and a null name throws
        // from the TreeMap's natural ordering.
        mRecordLookup.put(mr.getName(), mr);
    }
}
