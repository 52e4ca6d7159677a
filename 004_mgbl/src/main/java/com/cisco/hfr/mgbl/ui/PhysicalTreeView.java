/*
 * Abstract tree model rooted at an HFRTreeNode built from byte 1 and the desktop; subclasses
 * decide how managed objects become nodes.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IManagedObject;

import javax.swing.tree.DefaultTreeModel;

abstract public class PhysicalTreeView extends DefaultTreeModel implements IInventoryTreeModel {

	public PhysicalTreeView(IDesktop inDesktop) {
		super(new HFRTreeNode((byte) 1, inDesktop));
	}

	abstract public void addTreeNode(IManagedObject inObject, IInventoryTreeNode inLeaf);

}
