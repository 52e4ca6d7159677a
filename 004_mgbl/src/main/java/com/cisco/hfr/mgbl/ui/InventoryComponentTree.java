/*
 * Shows the inventory tree and loads children lazily, guarded against conflicts with exclusive
 * applications on the same connection. treeExpandAllowed checks that the node has an expansion
 * listener, is not already loading and has no children yet. It also checks that no exclusive
 * application for the node's LR is running or launching. The will-expand listener vetoes with an
 * error dialog only when that check fails with a message, and the expanded handler repeats the
 * check silently before loading children on a background thread. mNodeExpansionInProgress is
 * shared by the event thread and the loader threads and refuses a node while it is loading.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.cwi.Desktop;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

public class InventoryComponentTree extends LazyLoadComponentTree {
    private IDesktop mParentDesktop = null;
    private ILogger mLogger = new DesktopLogger("InventoryComponentTree");
    private InventoryTreeModel mInvTreeModel = null;
    /**
     * Synchronized because nodes are added on the expansion event path and removed from lazy load
     * threads.
     */
    private Set mNodeExpansionInProgress = Collections.synchronizedSet(new HashSet());

     // LookAndFeel specific settings
    private static final String LOOK_AND_FEEL_METAL_ID = "Metal";

    /**
     * The will-expand listener registered here is called before expansion happens, so a vetoed
     * expansion never reaches handleTreeExpandedEvent.
     */
    public InventoryComponentTree(InventoryTreeModel invTreeModel, IDesktop desktop) {
    	super(invTreeModel.getTreeModel(), desktop);
     	// setup tree
        if(UIManager.getLookAndFeel().getID() == LOOK_AND_FEEL_METAL_ID) {
            // Use the Metal tree UI under the Metal look and feel
            getTree().setUI( new CWIMetalTreeUI() );
        }
    	mParentDesktop = desktop;
        mInvTreeModel = invTreeModel;
        // Overrides the root handles that the LazyLoadComponentTree constructor turned on.
        getTree().setShowsRootHandles(false);
        getTree().addTreeWillExpandListener(new InventoryTreeWillExpandListener());        
	}
    
    private class InventoryTreeWillExpandListener implements TreeWillExpandListener
    {
		public void treeWillCollapse(TreeExpansionEvent arg0)
				throws ExpandVetoException {
			//Do nothing
			
		}

		public void treeWillExpand(TreeExpansionEvent arg0)
				throws ExpandVetoException {
			JTree tree = (JTree)arg0.getSource();
			
			ITreeNode node = (ITreeNode)arg0.getPath().getLastPathComponent();
			
			StringBuffer msg = new StringBuffer();
			// A refusal with an empty message means the node has children, is already loading or
			// has no expansion listener. Such expansions go ahead, and handleTreeExpandedEvent
			// then skips loading.
			if (!InventoryComponentTree.this.treeExpandAllowed(node, msg ) && msg.length() > 0)
			{
	            MessageDialog.errorDialog(InventoryComponentTree.this.mParentDesktop.getApplicationFrame(), msg.toString());
	            throw new ExpandVetoException( arg0 );
			}
		}
    	
    }
    
    /**
     * Acts only on leaf nodes that have a default application; the listener is invoked directly
     * with a null event.
     */
    protected final void processDoubleClick(ITreeNode node) {
        if(node.isLeaf()) {
            IInventoryTreeNode invTreeNode = (IInventoryTreeNode)node;
            IApplicationDescriptor defApplication = invTreeNode.getDefaultApplication();
            if(defApplication != null) {
                AppInstanceActionListener listener = new AppInstanceActionListener(defApplication, IApplicationContext.ACTION_SOURCE_TREE,  mParentDesktop);
                listener.actionPerformed(null);
            }
        }
    }
    
    /**
     * Returns the popup at once while the application manager fills it on a separate thread, so
     * the caller gets the menu before its items are added.
     */
    protected JPopupMenu createTreeMenu(final ITreeNode[] treeNodes) {
        final ApplicationManagerImpl applMgr = ApplicationManagerImpl.instance();
        final JPopupMenu menu = new JPopupMenu();
        // The menus are filled in by the application manager on a separate thread

        mLogger.writeDebugMessage("Starting Tree Menu thread");
        Thread th = new Thread("Tree Menu Thread") {
            public void run() {
        		applMgr.createApplicationMenus(menu, treeNodes, true, mParentDesktop, IApplicationContext.ACTION_SOURCE_TREE);
        	}
        };
        th.start();
        return menu;
    }
    
    /**
     * Returns true only when every condition holds: an expansion listener exists, the node is not
     * in progress, it has no children, and no exclusive app for its LR is launching or running.
     * When msg is null the caller gets only the verdict.
     */
    private boolean treeExpandAllowed(ITreeNode node, StringBuffer msg)
    {
    	boolean allow = false;
    	 final IExpansionListener expListener = node.getExpansionListener();
         final ApplicationManagerImpl applMgr = ApplicationManagerImpl.instance();

         if(expListener != null) 
         {
             if(!mNodeExpansionInProgress.contains(node)) 
             {
                 // Check for exclusive apps before performing the expansion
                 Object userObj = node.getUserObject();
                 // The user object must be an IManagedObject; its object ID yields the LR name
                 // used in both exclusive-app lookups.
                 IManagedObject mngdObject = (IManagedObject)userObj;
                 String mngdObjectID = mngdObject.getObjectID();
                 String lrName = ObjectIDUtils.getLRNameFromID(mngdObjectID);
                 String[] lrNameArray = {(lrName)};
                 // Nodes that already have children are refused without a message, so expanding a
                 // loaded node again does not reload it.
                 if(node.getChildCount() == 0)
                 {
	                 Collection exclusiveApps = FrameworkUtils.getExclusiveOperationAppList(mParentDesktop,lrNameArray);
	                 Collection launchingApps = applMgr.getAllLaunchingExclusiveApps(lrNameArray);
	                 
	                 // Launching apps are checked before running ones, so when both exist the
	                 // message asks the user to wait rather than to close apps.
	                 if(!launchingApps.isEmpty())
	                 {
	                     if(msg != null)
	                     {
	                         msg.append("Expansion of " +lrName+" tree node" +
	                         " requires exclusive access to connection.\n" + 
	                         "Please wait until the following have finished " + " launching: " +
	                         FrameworkUtils.concatenateDisplayNames(launchingApps) + "\n" +
	                         "to be able to perform this operation.");
	                     }
	                 }
	                 else if(exclusiveApps != null && !exclusiveApps.isEmpty()) 
	                 {
	                     if(msg != null) {
	                      msg.append("Expansion of " + lrName + " tree node" + 
	                                 " requires exclusive access to connection.\n" +
	                                 "Please close " +
	                                 FrameworkUtils.concatenateDisplayNames(exclusiveApps) +
	                                 " to be able to perform this operation.");
	                     }
	                 }
	                 else
	                	 allow = true;
                 }
             }
         }
         return allow;
    }

    /**
     * Lazy loads the inventory tree on demand and inserts nodes into the tree
     */
    protected void handleTreeExpandedEvent(final ITreeNode node) 
    {
        final IExpansionListener expListener = node.getExpansionListener();
        // Checked again with no message, because any refusal with a reason was already reported by
        // the will-expand listener.
        if(treeExpandAllowed(node, null))
        {
            // Marked before the thread starts, so another expansion of the same node is refused
            // until the loader removes the mark.
            mNodeExpansionInProgress.add(node);

            ((Desktop)mParentDesktop).setCursor(3);
            ((Desktop)mParentDesktop).getStatusBar().setText("Expanding Inventory Tree...");

            mLogger.writeDebugMessage("Starting Tree Lazy load thread");
            Thread th = new Thread("Tree Lazy Load Thread") {
                public void run() {
                	// Children are built only when the listener reports success; the in-progress
                	// mark is removed in both cases.
                	if (expListener.nodeExpanded()) {
                		mInvTreeModel.buildTreeFromRoot((IInventoryTreeNode)node);
                	}
                	mNodeExpansionInProgress.remove(node);
                	// A node that still has no children after loading has its expansion handle
                	// collapsed.
                	if (node.getChildCount() == 0) {
						//collapse drawn expansion handle
	                	getTree().collapsePath(ComponentTree.getTreePath(node));
                	}                	
                	((Desktop)mParentDesktop).setCursor(0);
                	((Desktop)mParentDesktop).getStatusBar().setText("");
                }
            };
            th.start();
            
            }
        }
        
    /**
     * ROOT and DeviceGroup nodes can never be selected; nodes of every other type can.
     */
    protected boolean allowNodeToBeSelected(ITreeNode node) {
        if(node.getNodeType().equals("ROOT") ||
           node.getNodeType().equals("DeviceGroup")) {
            // Do not allow these nodes to be selected
            return false;
        }
        return true;
    }
}
