package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;

/**
 * @class IInventoryTreeNode
 * 
 * @brief The IInventoryTreeNode interface provides functionality for an inventory (physical or logical)
 *        tree node.
 */
public interface IInventoryTreeNode extends ITreeNode {

    /**
     * Node is being displayed within a desktop pane.
     */
    void show();

    /**
     * Returns the parent desktop associated with the tree node.
     * @return IDesktop Parent desktop associated with the tree node.
     */
    IDesktop getParentDesktop();

    /**
     * Returns the default application associated with the tree node.
     * @return IApplicationDescriptor Application descriptor.
     */
    IApplicationDescriptor getDefaultApplication();

    /**
    Cleanup routine
     **/
    void dispose();
}
