/*
 * Loading cache that lets callers store a record under a name directly; null records are ignored.
 */
package com.cisco.hfr.mgbl.model;

public class FreeXMLLoadingCache extends XMLLoadingCache {
    
    public final void addDataToCache(String name, Object record) {
        if (record != null) {
            getDataStorage().put(name, record);
            getLogger().writeDebugMessage("Added data to cache " + name);
        }
    }

}
