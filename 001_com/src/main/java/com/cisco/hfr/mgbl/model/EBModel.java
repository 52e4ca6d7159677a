/*
 * Element browser model that keeps the model manager given at construction. It gets node IDs from
 * EntityUtils and returns the shared DefaultHierarchyPropertyLookup instance; destroy does
 * nothing.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.EntityUtils;
import com.cisco.hfr.mgbl.vf.DefaultHierarchyPropertyLookup;
import com.cisco.hfr.mgbl.vf.IHierarchyPropertyLookup;

/**
 *<P> Element Browser Model implementation
 *@see com.cisco.hfr.mgbl.model.IEBModel
 */
public class EBModel implements IEBModel {
    
    private IModelManager mModelMgr;
    
    public EBModel(IModelManager mgr) {
        mModelMgr = mgr;
    }

    public IModelManager getModelManager() {
        return mModelMgr;
    }

    public IAlphaNodeID getNodeIDFromObjectID(String objID, boolean isCard) {
        return EntityUtils.getRackSlotCardFromObjectID(objID, isCard);
    }

    public IHierarchyPropertyLookup getHierarchyPropertyLookup() {
        return DefaultHierarchyPropertyLookup.getInstance();
    }

    public void destroy() {
    }

}
