package com.cisco.hfr.mgbl.model;

import java.util.Set;
import java.util.TreeMap;

/**
 * Manager for ILoadingCriteria data for all NEs but organizes storage by the NE key.
 */
public class NELoadingCriteriaList
{
    /**
     * A TreeMap keyed by NE name, so getNENames returns names in sorted order; a null name throws
     * NullPointerException on put.
     */
    private TreeMap mStorage;

    /**
     * constructor
     */
    public NELoadingCriteriaList()
    {
        mStorage = new TreeMap();
    }

    /**
     * Add per NE loading criteria
     * @param neName
     * @param criteria
     */
    public void addNELoadingCriteria( String neName, ILoadingCriteria criteria )
    {
        // Adding criteria for a name already present replaces the earlier criteria.
        mStorage.put(neName, criteria);
    }

    /**
     * @param neName
     * @return The loading criteria stored for the NE, or null
     */
    public ILoadingCriteria getNELoadingCriteria( String neName )
    {
        return (ILoadingCriteria)mStorage.get(neName);
    }

    /**
     * @return An array of all NE names being tracked
     */
    public String[] getNENames()
    {
        Set neNames = mStorage.keySet();

        return (String[])neNames.toArray( new String[ neNames.size() ] );
    }
}
