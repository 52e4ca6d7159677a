package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.IDesktop;

/**
 * <p>Title: RackTreeNode</p>
 * <p>Description: Tree node for Rack contexts</p>
 */
public class RackTreeNode extends InventoryTreeNode {
	/** View type this node was created for */
    private byte mViewType;

    public RackTreeNode(IManagedObject component, byte viewType, IDesktop desktop) {
        super(component, desktop);
        mViewType = viewType;
    }

    /**
     * Severity is cast to byte, so values outside -128..127 wrap. "rack" is the mapping key, and
     * card.gif is passed alongside it.
     */
    public String getSeverityIconStr(int severity) {
    	return getParentDesktop().getAlarmMappingUtility().getSeverityTreeIconString((byte)severity,
                                                                      "rack",
                                                                      "/images/icons/card.gif");

    }

}
