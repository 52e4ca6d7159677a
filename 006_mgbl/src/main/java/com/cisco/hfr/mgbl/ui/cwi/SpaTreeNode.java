/*
 * Tree node for a SPA object whose label is its entity description, computed once and cached.
 * Severity icons come from the "card" category, and the HTML tooltip adds the description under
 * the object ID when one exists.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.inventory.model.ISpa;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.IDesktop;

/**
 * <p>Title: SpaTreeNode</p>
 * <p>Description: Tree node for SPA contexts</p>
 */
public class SpaTreeNode extends InventoryTreeNode{
    private byte mViewType;
    private String mDisplayName;

    public SpaTreeNode(IManagedObject cardComp, byte viewType, IDesktop desktop) {
        super(cardComp, desktop);

        mViewType = viewType;
    }

    /**
     * The lookup uses the "card" category, not a SPA-specific one; the severity is cast to byte
     * first.
     */
    public String getSeverityIconStr(int severity) {
        return getParentDesktop().getAlarmMappingUtility().getSeverityTreeIconString((byte)severity,
                                                                      "card",
                                                                      "/images/icons/card.gif");
     }

    /**
     * The first non-null description is cached and never refreshed. A null user object falls back
     * to the base label, and a null description leaves the cache empty so it is recomputed on each
     * call.
     */
    public String toString(){
        if(mDisplayName != null) {
            return mDisplayName;
        }

        ISpa obj = (ISpa) getUserObject();
        if(obj == null) {
            mDisplayName = super.toString();
        } else {
            mDisplayName = obj.getEntityAttributes().getDescription();
        }

        return mDisplayName;
    }

    /**
     * The user object is cast to ISpa here; the description line is added only when
     * getDescription() is non-null.
     */
    public String getToolTipText(){
        ISpa spa = (ISpa)getUserObject();

        StringBuffer buffer = new StringBuffer();
        buffer.append("<html>");
        buffer.append("<b>Object ID: </b>").append(spa.getObjectID());

        String desc = spa.getEntityAttributes().getDescription();
        if(desc != null) {
            buffer.append("<br>");
            buffer.append("<b>Description: </b>").append(desc);
        }

        buffer.append("</html>");

        return buffer.toString();
    }
}
