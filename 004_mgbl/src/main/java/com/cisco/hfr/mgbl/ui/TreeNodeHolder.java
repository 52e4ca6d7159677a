/*
 * Plain holder that pairs an object ID with its managed object and, once assigned, an inventory
 * tree node; callers read and write the package-visible fields directly.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IManagedObject;

class TreeNodeHolder
{
    String mObjectID = null;
    IManagedObject mDiscoveredObject = null;
    IInventoryTreeNode mTreeNode = null;

    public TreeNodeHolder()
    {
        // do nothing
    }

    public TreeNodeHolder(String objectID, IManagedObject discoveredObject)
    {
        this.mObjectID = objectID;
        this.mDiscoveredObject = discoveredObject;
    }
}
