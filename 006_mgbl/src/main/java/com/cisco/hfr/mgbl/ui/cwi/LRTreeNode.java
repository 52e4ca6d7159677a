/*
 * Shows an LR object in the inventory tree, with a per-node LRNodeRenderer showing connection
 * state and severity. The constructor reads the connection parameters, creates the renderer with
 * the lite flag, and subscribes to state events for the connection named "MAIN"; each event
 * updates the renderer and repaints the desktop's component tree. It then sets the current
 * connectivity, loads the severity-0 icon, caches the connection type string and keeps a non-empty
 * device description. The node always reports itself as non-leaf, and the expansion listener loads
 * the entity model when the node has no children yet.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionStatusEvent;
import com.cisco.hfr.mgbl.model.IConnectionStatusListener;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelUtils;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IExpansionListener;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;

/**
 * <p>Title: LRTreeNode</p>
 * <p>Description: Tree node for an LR context</p>
 */
public class LRTreeNode extends InventoryTreeNode {
    /** View type this node was created for */
    private byte            mViewType;

    /** Element logger instance */
    private ElementLogger    mLogger    = new ElementLogger("LRTreeNode");

    /** String representing connection type */
    private String          mConnectionStr = "";

    /**
     * Created once in the constructor by the overridable factory method; getExpansionListener
     * returns this same instance.
     */
    private IExpansionListener mExpListener;

    /**
     * One renderer per node, so each node keeps its own connectivity and icon state.
     */
    private LRNodeRenderer mCellRenderer;

    /**
     * Left null when there is no device tree node or its description is empty, so the tooltip then
     * skips the bold description line.
     */
    private String mDeviceDescription;

    public LRTreeNode(IManagedObject component, byte viewType, IDesktop desktop) {
        super(component, desktop);

        mViewType = viewType;

        ModelManager model = ModelManager.instance();
        IConnectionParams params = model.getConnectionParams();
        boolean isLite = params.isLite();

        // Must come before setIcon at 313, because setIcon ignores calls while mCellRenderer is
        // still null.
        mCellRenderer = new LRNodeRenderer(isLite);

        // Acts only on state events for the connection named "MAIN". Any exception, including one
        // from a null connection name, is logged and not rethrown.
        ModelManager.instance().addConnectionStatusListener(new IConnectionStatusListener(){
            public void statusEventReceived(IConnectionStatusEvent statusEvent) {
                try
                {
                    if(statusEvent.getEventType() == IConnectionStatusEvent.EVENT_TYPE_STATE){
                        String connName = statusEvent.getConnectionName();

                        if(connName.equals("MAIN")){
                            boolean status = statusEvent.isUp();
                            mCellRenderer.setConnectvityStatus(status);

                            // Needed because the renderer's own repaint is a no-op; repainting the
                            // tree re-renders the row with the new icon.
                            getParentDesktop().getComponentTree().repaint();
                        }
                    }
                }
                catch(Exception e)
                {
                    mLogger.writeException(e);
                }
            }
         });

       // Sets the starting status from checkConnectivity, because the listener only sees events
       // that arrive later.
       mCellRenderer.setConnectvityStatus(model.checkConnectivity());

       setIcon(getSeverityIconStr(0));

       try
       {
           // If this throws, mConnectionStr stays "", so toString gives "X ()" for description X.
           mConnectionStr = model.getAgentConnection("MAIN").getTypeAsString();
       }
       catch(Exception e)
       {
           mLogger.writeException(e);
       }

       mExpListener = createExpansionListener();

       if(params.getDeviceTreeNode() != null){
            String description = params.getDeviceTreeNode().getUserObjectDescription();
            if(description.equals("")){
                mDeviceDescription = null;
            } else {
                mDeviceDescription = description;
            }
       }
    }

    /**
     * Returns true only if the node had no children and the entity model lookup and getAllObjects
     * call both succeeded. A node that already has children returns false without loading.
     * Failures are logged and reported in an error dialog.
     */
    protected IExpansionListener createExpansionListener(){
        return new IExpansionListener (){
            public boolean nodeExpanded() {
                 boolean populated = false;
                 if(getChildCount() == 0){
                     try
                     {
                         // A missing or wrongly typed model fails inside the try, so the failure
                         // goes to the error path.
                         IEntityTableModel entityModel = (IEntityTableModel)ModelManager.instance().getModelByName("EntityTableModel");
                         // The return value is not used here; only whether the call completes
                         // decides the populated flag.
                         entityModel.getAllObjects();

                         populated = true;
                     }
                     catch(Exception e)
                     {
                         mLogger.writeErrorMessage("Error getting entity model");
                         mLogger.writeException(e);

                         MessageDialog.errorDialog(getParentDesktop().getApplicationFrame(), "Error expanding device node :\n" + e.getMessage(), "Node Expansion Error") ;
                     }
                 }

                 return populated;
            }
        };
    }

    /**
     * Builds an HTML tooltip with an optional bold, escaped device description, then the object
     * ID, then the cached connection type.
     */
    public String getToolTipText(){
        IManagedObject object = (IManagedObject)getUserObject();

        StringBuffer buffer = new StringBuffer();
        buffer.append("<html>");

        if(mDeviceDescription != null){
            buffer.append("<b>").append(ModelUtils.escape(mDeviceDescription)).append("</b><br>");
        }

        buffer.append("<b>Object ID: </b>").append(object.getObjectID()).append("<br>");
        buffer.append("<b>Connection Type: </b>").append(mConnectionStr).append("</html>");

        return buffer.toString();
    }

    /**
     * The int is cast to byte, so values outside -128..127 wrap (200 becomes -56). The tree icon
     * is looked up under the "lr" category, with a default card image.
     */
    public String getSeverityIconStr(int severity) {
        return getParentDesktop().getAlarmMappingUtility().getSeverityTreeIconString((byte)severity,
                                                                         "lr",
                                                                         "/images/icons/card.gif");
    }

    /**
     * A null path, or a call made before the renderer exists, leaves the current icon unchanged.
     */
    protected void setIcon(String iconStr){
        if(iconStr != null && mCellRenderer != null){
            ImageIcon icon = ImageLoader.loadImage(iconStr);
            mCellRenderer.setNodeIcon(icon);
        }
    }

    /**
     * Delegates to this node's own renderer; the row label comes from value.toString().
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        return mCellRenderer.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
     }

    public boolean isLeaf(){
        // Always expandable; children are loaded by the expansion listener
        return false;
    }

    /**
     * This is the row label the renderer draws, for example "X (T)" for description X and
     * connection type T.
     */
    public String toString(){
        return getDescription() + " (" + mConnectionStr + ")";
    }

    public IExpansionListener getExpansionListener() {
        return mExpListener;
    }
}
