package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IManagedObject;

/**
 * The IInventoryTreeModel interface provides functionality for the model that
 * stores information collected so far for the inventory subtree.
 *
 */
public interface IInventoryTreeModel {

    /**
     * Notifies the model that a tree node has been added.
     * 
     * @param managedObject
     *            Element represented by tree node.
     * @param treeNode
     *            The new tree node.
     */
    public void addTreeNode(IManagedObject managedObject, IInventoryTreeNode treeNode);
}
