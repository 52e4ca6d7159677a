package com.cisco.hfr.mgbl.ui;

/**
 * @class IComponentTree
 * 
 * @brief An ITree subclass that provides component-based tree management
 *        functionality.
 */
public interface IComponentTree extends ITree {

    /**
     * Returns the set of nodes that are currently selected.
     * 
     * @return The set of nodes that are currently selected.
     */
    ITreeNode[] getSelectedNodes();

    /**
     * Request a repaint of the tree
     */
    void repaint();
}
