/*
 * Resolves a hierarchy property by its ID within a given hierarchy type.
 */
package com.cisco.hfr.mgbl.vf;

public interface IHierarchyPropertyLookup {
    public IHierarchyProperty getHierarchyPropertyByID(String id,  short hierarchyType) throws Exception;
}
