/*
 * Tree node for a slot. In view type 0 the label is the object ID with its admin or LR prefix
 * removed; other view types use the base label. The tooltip shows the object ID, icons come from
 * the "slot" category, and after the base show the inherited renderer gets show(false) when there
 * is no child list.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

/**
 * <p>Title: SlotTreeNode</p>
 * <p>Description: Tree node for modelviews of Slot contexts </p>
 */
public class SlotTreeNode extends InventoryTreeNode {
	/** View type this node was created for */
    private byte mViewType;

    public SlotTreeNode(IManagedObject component, byte viewType, IDesktop desktop) {
        super(component, desktop);
        mViewType = viewType;
    }

    /**
     * Tries the admin prefix first and the LR prefix second, then drops the prefix length plus one
     * character, so an ID "Px/rest" with prefix "Px" gives "rest". If no prefix is found, the full
     * ID is shown. Other view types use super.toString().
     */
    public String toString(){
        if(mViewType == 0) {
            IManagedObject object = (IManagedObject)getUserObject();

            String objectID = object.getObjectID();
            String admin = ObjectIDUtils.getAdminFromID(objectID);
            if(admin == null){
                admin = ObjectIDUtils.getLRFromID(objectID);
            }

            if(admin != null){
                return objectID.substring(admin.length() + 1);
            }
            return objectID;
        }

        return super.toString();
    }

    /**
     * HTML tooltip holding only the object ID.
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
     * The severity is cast to byte, so values above 127 wrap; the icon is looked up under "slot",
     * with a card image as the default.
     */
    public String getSeverityIconStr(int severity) {
        return getParentDesktop().getAlarmMappingUtility().getSeverityTreeIconString((byte)severity,
                                                                      "slot",
                                                                      "/images/icons/card.gif");
    }

    /**
     * The show(false) call runs only when getChildObjects() returns null.
     */
    public void show() {
        super.show();

        IManagedObject pObj = (IManagedObject)getUserObject();

        if(pObj.getChildObjects() == null){
           super.renderer.show(false);
        }
    }
}
