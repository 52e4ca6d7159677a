/*
 * Extends Swing's MutableTreeNode with accessors for a node's user object, tooltip, type,
 * description and depth.
 */
package com.cisco.hfr.mgbl.util;

import javax.swing.tree.MutableTreeNode;

public interface IInfoTreeNode extends MutableTreeNode {
    Object getUserObject();
    String getToolTipText();
    String getNodeType();
    String getUserObjectDescription();
	String getDescription();
	void setDescription(String description);
	int getLevel();
}
