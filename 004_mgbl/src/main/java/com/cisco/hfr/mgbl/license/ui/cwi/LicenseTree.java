/*
 * Component tree over a LicenseTreeModel that allows discontiguous multi-selection and reports
 * selection changes to the supplied listener.
 */
package com.cisco.hfr.mgbl.license.ui.cwi;

import com.cisco.hfr.mgbl.ui.ComponentTree;

import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

public class LicenseTree extends ComponentTree {	
	
		

	public LicenseTree(LicenseTreeModel treeModel, TreeSelectionListener listener) {
		super(treeModel, TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION,true,null);	
		addTreeSelectionListener(listener);
	}

}
