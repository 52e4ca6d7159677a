/*
 * Abstract tree model rooted at an HFRTreeNode built from byte 0 and the desktop; subclasses
 * decide how managed objects become nodes.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IManagedObject;

import javax.swing.tree.DefaultTreeModel;

abstract public class LogicalTreeView extends DefaultTreeModel implements IInventoryTreeModel {

	public LogicalTreeView(IDesktop inDesktop) {
		super(new HFRTreeNode((byte) 0, inDesktop));
	}

	abstract public void addTreeNode(IManagedObject inObject, IInventoryTreeNode inLeaf);
}
