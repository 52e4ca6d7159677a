/*
 * Keeps one shared map of record adapters keyed by name, reached through a single instance created
 * on first use. getAdapter builds an adapter from the record factory on a cache miss and stores
 * it, while registerAdapter puts adapters built elsewhere into the same map.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IMetaRecord;
import com.cisco.hfr.mgbl.vf.MetaRecordFactory;

import java.util.HashMap;

/**
 * Singleton cache of MetaRecordXMLAdapters keyed by record name.
 */
public class MetaRecordXMLAdapterFactory {
    private HashMap allAdapters;
    private static MetaRecordXMLAdapterFactory instance = null;

    private MetaRecordXMLAdapterFactory() {
        allAdapters = new HashMap();
    }

    public static MetaRecordXMLAdapterFactory getInstance() {
        if (instance == null) {
            instance = new MetaRecordXMLAdapterFactory();
        }
        return instance;
    }

    /**
     * Return the previosuly created or create the MetaRecordXMLAdapter associated with the plugin name
     */

    public MetaRecordXMLAdapter getAdapter(String pluginID) {
        MetaRecordXMLAdapter adapter = (MetaRecordXMLAdapter) allAdapters.get(pluginID);
        // A missing entry triggers a build; a name mapped to null counts as missing too.
        if (adapter == null) {
            try {
                MetaRecordFactory factory = MetaRecordFactory.getInstance();

                IMetaRecord mRecord = factory.getMetaRecord(pluginID);
                adapter = new MetaRecordXMLAdapter(mRecord);
                allAdapters.put(pluginID, adapter);
            } catch (Exception e) {
            	e.printStackTrace();
                throw new RuntimeException("Failed to create MetaRecordXMLAdapter " + pluginID + " from factory");
            }
        }
        return adapter;
    }

    public boolean adapterExists(String schemaID) {
        return allAdapters.containsKey(schemaID);
    }

    public MetaRecordXMLAdapter unRegisterAdapter(String schemaID) {
        return (MetaRecordXMLAdapter) allAdapters.remove(schemaID);
    }

    public MetaRecordXMLAdapter registerAdapter(String schemaID, MetaRecordXMLAdapter adapter) {
        // Replaces any adapter already stored under schemaID and returns the previous one, or null
        // if there was none.
        return (MetaRecordXMLAdapter) allAdapters.put(schemaID, adapter);
    }
}
