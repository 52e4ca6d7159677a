/*
 * Inventory tree node for a card. Its label is the card's entity description, its icon follows
 * alarm severity through the desktop's alarm mapping utility, and its tooltip is HTML listing the
 * object ID and description.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.inventory.model.ICard;
import com.cisco.hfr.mgbl.model.IAlarmMappingUtility;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.IDesktop;

public class CardTreeNode extends InventoryTreeNode
{
    //*************************************************************************
    // Members
    //*************************************************************************

    private String mDisplayName;
    
    //byte that defines if this is being displayed in logical or physical tree
    private byte mViewType;

    //*************************************************************************
    // Construction
    //*************************************************************************

    public CardTreeNode(IManagedObject object, byte view_type, IDesktop parent)
    {
        super(object, parent);
        mViewType = view_type;
    }

    //*************************************************************************
    // InventoryTreeNode Members
    //*************************************************************************

    public String getSeverityIconStr(int severity)
    {
        // Relies on getParentDesktop, which the base constructor sets before it calls show, so
        // this also works during construction. For example, severity 5 yields
        // /images/icons/card_orange.gif.
        IAlarmMappingUtility util = getParentDesktop().getAlarmMappingUtility();
        return util.getSeverityTreeIconString((byte)severity, 
                                          "card", 
                                          "/images/icons/card.gif"); 
    }

    //*************************************************************************
    // Overrides
    //*************************************************************************

    public String toString()
    {
        // The label is computed once and then cached. A null description leaves the cache null, so
        // the description is looked up again on the next call.
        if (mDisplayName != null) return mDisplayName;

        ICard model = (ICard)getUserObject();
        if (model == null)
        {
            mDisplayName = super.toString();
        }
        else
        {
            mDisplayName = model.getEntityAttributes().getDescription();
        }
        return mDisplayName;
    }

    public String getToolTipText()
    {
        ICard model = (ICard)getUserObject();
        // The Object ID line is always written. The Description line is added only when the
        // description is non-null.
        StringBuffer sb = new StringBuffer();
        sb.append("<html>");
        sb.append("<b>Object ID: </b>").append(model.getObjectID());

        String description = model.getEntityAttributes().getDescription();
        if (description != null)
        {
            sb.append("<br>").append("<b>Description: </b>").append(description);
        }

        sb.append("</html>");
        return sb.toString();
    }
}
