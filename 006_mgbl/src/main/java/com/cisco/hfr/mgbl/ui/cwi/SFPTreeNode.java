/*
 * Tree node for an SFP object whose label is the entity description, computed once and cached. The
 * tooltip shows the object ID, severity icons come from the "sfp" category, and after the base
 * show the inherited renderer gets show(false) when the object has no child list.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.inventory.model.ISFP;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.IDesktop;

public class SFPTreeNode extends InventoryTreeNode{
	private byte    mViewType;
    private String mDisplayName;

    public SFPTreeNode(IManagedObject component, byte viewType, IDesktop desktop) {
        super(component, desktop);
        mViewType = viewType;
    }

    /**
     * The first call fixes the label; later changes to the description do not update it. A null
     * user object falls back to the base label. A null description leaves the cache empty, so it
     * is computed again on the next call.
     */
    public String toString(){
        if(mDisplayName != null) {
            return mDisplayName;
        }

        ISFP obj = (ISFP) getUserObject();
        if(obj == null) {
            mDisplayName = super.toString();
        } else {
            mDisplayName = getSfpDescription(obj);
        }

        return mDisplayName;
    }

    /**
     * Protected hook that subclasses can override to change the label text without repeating the
     * caching in toString.
     */
    protected String getSfpDescription(ISFP sfp){
        return sfp.getEntityAttributes().getDescription();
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
     * The show(false) call runs only when getChildObjects() returns null; an empty list does not
     * trigger it.
     */
    public void show() {
        super.show();

        IManagedObject pObj = (IManagedObject)getUserObject();

        if(pObj.getChildObjects() == null){
           super.renderer.show(false);
        }
    }

    public String getSeverityIconStr(int severity) {
        return getParentDesktop().getAlarmMappingUtility().getSeverityTreeIconString((byte)severity,
                "sfp",
                "/images/icons/card.gif");
     }
}
