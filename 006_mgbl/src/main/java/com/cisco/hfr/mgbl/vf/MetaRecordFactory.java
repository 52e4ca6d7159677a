/*
 * Caches meta records by full name in a lazily created single factory. A miss is loaded through
 * MetaObjectManagerImpl, and callers can register or remove entries themselves, which replaces or
 * clears what later lookups return.
 */
package com.cisco.hfr.mgbl.vf;

import java.util.HashMap;

public class MetaRecordFactory {

    /**
     * Map from full record name to IMetaRecord, shared by every caller of getInstance.
     */
    protected HashMap mMetaRecords;

    private static MetaRecordFactory mInstance = null;

    private MetaRecordFactory() {
        mMetaRecords = new HashMap();
    }

    public static MetaRecordFactory getInstance() {

        if (mInstance == null) {
            mInstance = new MetaRecordFactory();
        }

        return mInstance;
    }

    /**
     * Returns the MetaRecord Object instance, loading and caching it on first request
     */
    public IMetaRecord getMetaRecord(String fullName) throws Exception {
        // A null result from the manager is also stored, but since get then returns null, the next
        // call asks the manager again.
        IMetaRecord metaRecord = (IMetaRecord) mMetaRecords.get(fullName);
        if (metaRecord == null) {
            metaRecord = MetaObjectManagerImpl.instance().getMetaRecordByName(fullName);
            mMetaRecords.put(fullName, metaRecord);
        }
        return metaRecord;
    }

    private IProperty[] getProps(String[] propNames) throws Exception {
        // --- create a Properties array holding the properties with the given names --*/
        if (propNames == null) {
            return null;
        }
        int propNameCount = propNames.length;
        IProperty[] props = new IProperty[propNameCount];
        for (int i = 0; i < propNameCount; i++) {
            props[i] = MetaObjectManagerImpl.instance().getProperty(propNames[i]);
        }
        return props;
    }

    /**
     * Returns the removed record, or null if none was cached; the next getMetaRecord for that name
     * loads it again.
     */
    public IMetaRecord unRegisterMetaRecord(String fullName) {
        return (IMetaRecord) mMetaRecords.remove(fullName);
    }

    /**
     * Replaces any cached entry and returns the previous one, so later getMetaRecord calls for
     * this name return the given record without asking the manager.
     */
    public IMetaRecord registerMetaRecord(String fullName, IMetaRecord record) {
        return (IMetaRecord) mMetaRecords.put(fullName, record);
    }
}
