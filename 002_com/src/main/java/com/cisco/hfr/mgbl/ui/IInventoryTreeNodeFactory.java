package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IManagedObject;

/**
 * @interface IInventoryTreeNodeFactory
 * 
 * @brief interface for a factory class for creating tree nodes on behalf of the IInventoryManager.
 *
 */
public interface IInventoryTreeNodeFactory {

    /**
     * Tree view type codes: logical is 0 and physical is 1. The two values must stay distinct so
     * that a view can be told apart by its code.
     */
    byte TREE_VIEW_TYPE_LOGICAL = 0;
    byte TREE_VIEW_TYPE_PHYSICAL = 1;

    /**
     * Creates an inventory manager node
     *
     * @param parentNode  Parent inventory manager node that contains this node.
     * @param managedObject   Model view object represented by this manager node.
     * @param managed         Boolean value to determine whether or not this is a managed node.
     * @param background      Boolean value to determine whether this node is created as part of the manager's
     *                        background processing.
     * @return                New inventory manager node.
     */
    IInventoryTreeNode createTreeNode(IInventoryTreeNode parentNode, IManagedObject managedObject,
        boolean managed, boolean background) throws Exception;
}
