/*
 * Tree node for a port-slot object, with an object-ID tooltip and a "portslot" severity icon;
 * after the base show it calls show(false) on the inherited renderer when the object has no child
 * list.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.IDesktop;

public class PortSlotTreeNode extends InventoryTreeNode {
	private byte mViewType;

    public PortSlotTreeNode(IManagedObject component, byte viewType, IDesktop desktop) {
        super(component, desktop);
        mViewType = viewType;
    }

    /**
     * HTML tooltip holding only the object ID; the user object must be an IManagedObject.
     */
    public String getToolTipText(){
        IManagedObject object = (IManagedObject)getUserObject();

        StringBuffer buffer = new StringBuffer();
        buffer.append("<html>");
        buffer.append("<b>Object ID: </b>").append(object.getObjectID());
        buffer.append("</html>");

        return buffer.toString();
    }

    /**
     * The show(false) call runs only when getChildObjects() returns null, not when it returns an
     * empty list.
     */
    public void show() {
        super.show();

        IManagedObject pObj = (IManagedObject)getUserObject();

        if(pObj.getChildObjects() == null){
           super.renderer.show(false);
        }
    }

    /**
     * The int is cast to byte before the lookup under "portslot", with a card image as the
     * default.
     */
    public String getSeverityIconStr(int severity) {
        return getParentDesktop().getAlarmMappingUtility().getSeverityTreeIconString((byte)severity,
                "portslot",
                "/images/icons/card.gif");
     }
}
