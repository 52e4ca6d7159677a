package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IHierarchyPropertyLookup;

/**
 * This interface describes interface for an IEBModel.
 */
public interface IEBModel extends IModel
{

    /**
     * @return hierarchy property lookup interface, to convert between hierarchy property and fields
     */
    public IHierarchyPropertyLookup getHierarchyPropertyLookup();

    /**
     * Returns the alpha node id object based on a numeric node ID.
     * @param objectID
     * @param isRuntimeClient use admin/running client to communicate with the NE
     * @return
     */
    public IAlphaNodeID getNodeIDFromObjectID(String objectID, boolean isRuntimeClient);

}
