/*
 * Abstract base for inventory tree nodes whose icon follows the highest alarm severity of their
 * managed object. The constructor registers the node as an alarm-status observer with the cached
 * alarm table model, then calls show. show asks that model for the severity and lets the
 * subclass's getSeverityIconStr choose the icon. Alarm counter updates arrive through update and
 * are replayed on the Swing event thread, where show runs again and the desktop's component tree
 * is repainted. dispose removes the registration made in the constructor.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.alarm.model.AlarmCounterImpl;
import com.cisco.hfr.mgbl.alarm.model.AlarmTableCachedModel;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IInventoryTreeNode;
import com.cisco.hfr.mgbl.ui.TreeNode;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

/**
 * Extend the TreeNode implementation specifically for inventory tree 
 * nodes.  This will handle show of the icon based on the current
 * severity of the node.
 */
public abstract class InventoryTreeNode extends TreeNode implements IInventoryTreeNode, Observer
{
    //*************************************************************************
    // Members
    //*************************************************************************

    private static final ElementLogger mLogger = new ElementLogger("InventoryTreeNode");

    protected boolean mExplored = false;
    private AlarmTableCachedModel mAlarmModel = null;
    private IDesktop mParentDesktop = null;
    private IManagedObject mModel = null;

    //*************************************************************************
    // Construction
    //*************************************************************************

    public InventoryTreeNode(IManagedObject model, IDesktop parent)
    {
        // Name and tooltip come from static helpers because they are needed in the super call,
        // before any instance field is set. The second argument is the object type taken from the
        // object ID, converted to a string.
        super(buildName(model),
              "" + ObjectIDUtils.getObjectTypeFromID(model.getObjectID()),
              buildToolTip(model),
              null,
              model);

        // mParentDesktop is set before show runs, because subclass icon lookups call
        // getParentDesktop. Subclass fields, such as a view type, are still unassigned when show
        // runs here.
        mParentDesktop = parent;
        mModel = model;
        // Add alarm status observer
        try
        {
            mAlarmModel = (AlarmTableCachedModel)ModelManager.instance().getModelByName("AlarmCachedTableModel");
            mAlarmModel.addAlarmStatusObserver(model, this);
        }
        catch (Exception ex)
        {
            // If the alarm model cannot be obtained, mAlarmModel stays null and show then uses
            // severity 0.
            mLogger.writeException(ex);
        }
        show();
    }
    
    private static String buildName(IManagedObject model)
    {
        return ObjectIDUtils.getShortName(model.getObjectID());
    }

    private static String buildToolTip(IManagedObject model)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<html>")
          .append("<b>Object ID: </b>").append(model.getObjectID())
          .append("</html>");
        return sb.toString();
    }

    //*************************************************************************
    // TreeNode Overrides
    //*************************************************************************

    public void show()
    {
        // Severity defaults to 0 when the user object is not a managed object or no alarm model is
        // available.
        Object model = getUserObject();
        byte severity = 0;
        if (model instanceof IManagedObject && mAlarmModel != null)
        {
            severity = mAlarmModel.getHighestSeverityAlarm((IManagedObject)model);
        }
        setIcon(getSeverityIconStr(severity));
    }
    
        
    //*************************************************************************
    // DefaultMutableTreeNode Overrides
    //*************************************************************************

    public boolean isLeaf()
    {
        // A node is a leaf when it has no user object, or when its object reports a null or empty
        // child array. getAllowsChildren is simply the inverse of this.
        Object model = getUserObject();
        model = (IManagedObject)getUserObject();
        if (model == null)
        {
            return true;
        }
        IManagedObject[] childObj = ((IManagedObject)model).getChildObjects();
        if (childObj == null || childObj.length == 0)
        {
            return true;
        }
        return false;
    }
    
    public boolean getAllowsChildren()
    {
        return !isLeaf();
    }

    //*************************************************************************
    // Abstract Members
    //*************************************************************************

    /**
     * Get the icon string for the tree node based on it's current severity
     */
    public abstract String getSeverityIconStr(int severity);
    
    public void eventReceived(IEventMessage message)
    {
    }
    
    //*************************************************************************
    // IInventoryTreeNode Members
    //*************************************************************************

    public IDesktop getParentDesktop()
    {
        return mParentDesktop;
    }
    
    public IApplicationDescriptor getDefaultApplication()
    {
        return null;
    }

    //*************************************************************************
    // Observer Members
    //*************************************************************************

    public void update(Observable obj, Object arg)
    {
        // Only interested in calls from the alarm counter objects.
        if (obj instanceof AlarmCounterImpl)
        {
            // The icon refresh and repaint are queued with invokeLater, so Swing components are
            // touched only on the event dispatch thread.
            SwingUtilities.invokeLater(new RefreshUI());
        }
    }

    //*************************************************************************
    // Inner Classes
    //*************************************************************************

    private class RefreshUI implements Runnable
    {
        public void run()
        {
            show();
            mParentDesktop.getComponentTree().repaint();
        }
    }

    /**
     * Unregisters with the same model object that was passed when registering. When no alarm model
     * was found, there is nothing to remove.
     */
    public void dispose()
    {
        // Remove alarm status observer
        if (mAlarmModel != null)
        {
            mAlarmModel.deleteAlarmStatusObserver(mModel, this);
        }
        
        super.dispose();
    }
}
