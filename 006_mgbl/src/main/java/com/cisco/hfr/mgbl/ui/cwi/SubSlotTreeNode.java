/*
 * Tree node for a sub-slot, with an object-ID tooltip and severity icons from the same "slot"
 * category as slot nodes. After the base show it calls show(false) on the inherited renderer when
 * the object has no child list.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.IDesktop;

public class SubSlotTreeNode  extends InventoryTreeNode {
	/** View type this node was created for */
    private byte mViewType;

    public SubSlotTreeNode(IManagedObject component, byte viewType, IDesktop desktop) {
        super(component, desktop);
        mViewType = viewType;
    }

    public String getToolTipText(){
        IManagedObject object = (IManagedObject)getUserObject();

        StringBuffer buffer = new StringBuffer();
        buffer.append("<html>");
        buffer.append("<b>Object ID: </b>").append(object.getObjectID());
        buffer.append("</html>");
        return buffer.toString();
    }

    /**
     * Uses the same "slot" category and card default as SlotTreeNode, so the two look alike at
     * every severity.
     */
    public String getSeverityIconStr(int severity) {
        return getParentDesktop().getAlarmMappingUtility().getSeverityTreeIconString((byte)severity,
                                                                      "slot",
                                                                      "/images/icons/card.gif");
    }

    /**
     * The show(false) call runs only when getChildObjects() returns null, not for an empty list.
     */
    public void show() {
        super.show();

        IManagedObject pObj = (IManagedObject)getUserObject();

        if(pObj.getChildObjects() == null){
           super.renderer.show(false);
        }
    }


}
