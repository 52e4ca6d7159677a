package com.cisco.hfr.mgbl.license.ui.cwi;

import com.cisco.hfr.mgbl.ui.TreeModel;
import com.cisco.hfr.mgbl.util.BuildInfo;

public class LicenseTreeModel extends TreeModel {

	/**
	 * Constructs an empty tree model
	 */
	public LicenseTreeModel() throws Exception {
		super(null);
		// The returned path is discarded. Any exception it throws escapes the constructor.
		BuildInfo.instance().getCompatibilityPath();
	}
	

	/**
	 * Adds no nodes; the tree stays empty
	 */
	protected final void createTreeModel() throws Exception {
	}
	
	
}
