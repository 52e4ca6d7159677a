package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.IDesktop;

/**
 * <p>Title: PSTreeNode</p>
 * <p>Description: Tree node for PS contexts</p>
 */
public class PSTreeNode extends InventoryTreeNode {
	/** View type this node was created for */
    private byte mViewType;

    public PSTreeNode(IManagedObject component, byte viewType, IDesktop desktop) {
        super(component, desktop);
        mViewType = viewType;
    }

    /**
     * Every severity maps to the same icon, and the argument is ignored.
     */
    public String getSeverityIconStr(int severity) {
    	return "/images/icons/ps.gif";
    }

}
