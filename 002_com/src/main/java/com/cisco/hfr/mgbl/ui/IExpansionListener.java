package com.cisco.hfr.mgbl.ui;

/**
 * @interface IExpansionListener 
 * 
 * @brief The IExpansionListener interface provides functionality for expanding 
 *        the node.
 */
public interface IExpansionListener {

    /**
     * Callback to be called when a node in tree is expanded
     */
    boolean nodeExpanded();
}
