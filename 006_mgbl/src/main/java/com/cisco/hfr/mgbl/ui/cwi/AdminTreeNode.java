/*
 * Tree node for the admin object. On first expansion it asks the shared ModelManager for the admin
 * entity table model and fetches all of that model's objects. A failure is logged and shown in an
 * error dialog over the desktop's application frame.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IExpansionListener;
import com.cisco.hfr.mgbl.util.MessageDialog;

public class AdminTreeNode extends LRTreeNode
{
    private static final ElementLogger sLogger = new ElementLogger("AdminTreeNode ");

    public AdminTreeNode(IManagedObject object, byte view_type, IDesktop parent)
    {
        super(object, view_type, parent);
    }

    //*************************************************************************
    // Overrides
    //*************************************************************************

    protected IExpansionListener createExpansionListener()
    {
        return new IExpansionListener()
        {
            public boolean nodeExpanded()
            {
                boolean expansionOccurred = false;
                // Work is done only while the node has no children, so expanding a node that is
                // already populated returns false and fetches nothing.
                if (AdminTreeNode.this.getChildCount() == 0)
                {
                    try
                    {
                        IEntityTableModel model = 
                            (IEntityTableModel)ModelManager.instance().getModelByName("AdminEntityTableModel");
                        // The returned objects are not used here. expansionOccurred becomes true
                        // only when both the lookup and the fetch finish without throwing.
                        model.getAllObjects();
                        expansionOccurred = true;
                    }
                    catch (Exception ex)
                    {
                        sLogger.writeErrorMessage("Error getting admin entity model");
                        sLogger.writeException(ex);
                        MessageDialog.errorDialog(AdminTreeNode.this.getParentDesktop().getApplicationFrame(), 
                                "Error expanding admin node :\n" + ex.getMessage(), "Node Expansion Error");
                    }
                }
                return expansionOccurred;
            }
        };
    }
}
