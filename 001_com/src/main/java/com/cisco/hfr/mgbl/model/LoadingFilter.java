/*
 * Collects key-value filters in insertion order; getAllFilters fills a new array each call, so
 * changing that array leaves the stored list as it was.
 */
package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;

public class LoadingFilter implements ILoadingFilter {
    
    private ArrayList filters = null;

    public LoadingFilter() {
        filters = new ArrayList();
    }

    /**
     * Add a single filter 
     */
    public void addFilter(IKeyValuePair f) {
        filters.add(f);
    }

    /**
     * Get all the filters 
     */
    public IKeyValuePair[] getAllFilters() {
        IKeyValuePair[] fs = new IKeyValuePair[filters.size()];
        return (IKeyValuePair[]) filters.toArray(fs);
    }

}
