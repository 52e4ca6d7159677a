/*
 * Inventory tree node for a fan. It keeps the view type it was created with and reports one fixed
 * icon.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.IDesktop;

public class FanTreeNode extends InventoryTreeNode
{
    //*************************************************************************
    // Members
    //*************************************************************************

    //byte that defines if this is being displayed in logical or physical tree
    private byte mViewType;

    //*************************************************************************
    // Construction
    //*************************************************************************

    public FanTreeNode(IManagedObject object, byte view_type, IDesktop parent)
    {
        super(object, parent);
        mViewType = view_type;
    }

    //*************************************************************************
    // InventoryTreeNode Members
    //*************************************************************************

    public String getSeverityIconStr(int severity)
    {
        // The severity is not consulted, so show sets this same icon whatever alarms the fan has.
        return "/images/icons/ps.gif";
    }
}
