package com.cisco.hfr.mgbl.ui;

import javax.swing.tree.TreeModel;

/**
 * @interface ITree
 * 
 * @brief The ITree interface provides functionality for tree management. 
 *        This includes setting and getting the tree model.
 */
public interface ITree {

    /**
     * Sets the tree model.
     * 
     * @param treeModel Model for this tree.
     */
    void setModel(TreeModel treeModel);

    /**
     * Returns the tree model.
     * 
     * @return model for this tree.
     */
    TreeModel getModel();

}
