package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IEventSubscriber;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * @class ITreeNode
 * 
 * @brief The ITreeNode interface provides functionality for managing tree nodes.
 */
public interface ITreeNode extends MutableTreeNode, TreeCellRenderer, IEventSubscriber {

    /**
     * Returns the full user object associated with the tree node instance.
     *
     * @return User object associated with the tree node instance.
     */
    Object getUserObject();

    /**
     * Return the text used for the tree node tool tip.
     *
     * @return Tool tip text of the tree node.
     */
    String getToolTipText();

    /**
     * Returns the string representation of the type of tree node, which may be
     * used to establish a hierarchy of objects that works with the relate in the
     * underlying Element.
     *
     * @return Type of managed object associated with the tree node.
     */
    String getNodeType();

    /**
     * Returns a string description associated with the tree node.
     *
     * @return String description associated with the tree node.
     */
    String getDescription();

    /**
     * Sets the string description associated with the tree node.
     *
     * @param description String description associated with the tree node.
     */
    void setDescription(String description);

    /**
     * Returns the level of the tree node within the tree.
     *
     * @return Level where the tree node is situated, 0 corresponds to the root node.
     */
    int getLevel();

    /**
     * Returns the IExpansionListener implementation that listens for node expansion and is used to execute some
     * logic as nodes are expanded.
     *
     * @return IExpansionListener implementation associated with this tree node. Null may be a valid return.
     */
    IExpansionListener getExpansionListener();

    /**
     * Get a descriptor for the user object to be used to retrieve an appropriate icon. The descriptor will be
     * used as an hash table key for the default node icons.
     *
     * @return User object descriptor that describes the node.
     */
    String getUserObjectDescription();

    /**
     * Adds a child node to this tree node.
     *
     * @param newChild Child node to be added.
     */
    void add(ITreeNode newChild);
}
