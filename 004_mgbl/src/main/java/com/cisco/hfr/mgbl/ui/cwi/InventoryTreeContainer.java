/*
 * Hosts an inventory tree view for one or more network elements, backed by a single
 * InventoryTreeModel. initialize must run before any other method: it creates the model, adds the
 * first logical router from the connection parameters, and builds the tree component. Switching
 * between logical and physical trees, changing empty-slot hiding, or removing an element makes the
 * model rebuild its tree, after which a fresh InventoryComponentTree replaces the old one in the
 * centre. The alarm flag is kept so routers added later use the current setting.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.ui.ComponentTree;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.InventoryComponentTree;
import com.cisco.hfr.mgbl.ui.InventoryTreeModel;
import com.cisco.hfr.mgbl.ui.TreeNode;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.IInfoTreeNode;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

public class InventoryTreeContainer extends JPanel 
{         
	private BorderLayout mLayout = null;
	private ComponentTree mInventoryTree = null;
	private DefaultTreeModel mTreeModel = null;
	private IDesktop mParentDesktop = null;
	private InventoryTreeModel mInvTreeModel = null;
	private DesktopLogger mLogger = new DesktopLogger("InventoryTreeContainer");
	private boolean mShowAlarms = false; 
	
	public InventoryTreeContainer(IDesktop parentDesktop)
	{
		mParentDesktop = parentDesktop;
	}
	
	public void initialize(String neName, IConnectionParams connectionParams) throws Exception
	{
		// create the inventory tree model
		mInvTreeModel = new InventoryTreeModel(mParentDesktop,neName);
				
		mLayout = new BorderLayout();
		setLayout(mLayout);

		// create tree models
		createTreeModels(connectionParams);

		mInventoryTree = new InventoryComponentTree(mInvTreeModel, mParentDesktop);
		// Root handles are turned off before the tree is placed in the centre.
		mInventoryTree.getTree().setShowsRootHandles(false);
		add(mInventoryTree, BorderLayout.CENTER);		
		
	}
	
	public ComponentTree getCurrentTree()
	{
		return mInventoryTree;
	}
	
	public String getCurrentTreeType()
    {
		return mInvTreeModel.getCurrentTreeType();
    }
	
	public void showLogicalTree()
	{
		switchTree("LogicalTree");
	}  
	
	
	
    /**
     * Stores the flag in the model and rebuilds the view for the current tree type, so the change
     * shows immediately.
     */
    public void hideEmptySlots(boolean doHide)
    {
    	mInvTreeModel.setHideEmptySlots(doHide);
        switchTree(mInvTreeModel.getCurrentTreeType());
    }
   
    /**
     * For each direct child of the root, notifies the tree's expansion listeners that its path
     * expanded or collapsed. The root must be a TreeNode and its children must be ITreeNodes.
     */
    public void showInventory(boolean showInventory) 
    {
    	ComponentTree tree = getCurrentTree();
    	JTree treePane  = tree.getTree();
    	TreeNode root = (TreeNode) treePane.getModel().getRoot();

    	for(int i = 0; i < root.getChildCount() ; i++)
    	{  
    		ITreeNode node = (ITreeNode)root.getChildAt(i);
    		if (showInventory) 
    		{
    			treePane.fireTreeExpanded(ComponentTree.getTreePath(node));
    		} 
    		else 
    		{
    			treePane.fireTreeCollapsed(ComponentTree.getTreePath(node));
    		}
    	}
    }
    
    public void showAlarms(boolean showAlarms)
    {
    	// The flag is saved before the model call so addNetworkElement passes the same setting for
    	// routers added later.
    	mShowAlarms = showAlarms;
    	
    	if(showAlarms)
    	{
    		mInvTreeModel.alarmInit();
    	}
    	else
    	{
    		mInvTreeModel.alarmDeInit();
    	}
    	this.repaint();
    }
 
    
    /**
     * The model swaps in the tree for treeType, and then the old component is replaced by a new
     * one built over the updated model. updateUI and revalidate make the panel lay out and paint
     * the new child. Failures are logged, not thrown.
     */
    private void switchTree(String treeType)
    {
    	try
    	{
    	   InventoryTreeModel model= mInvTreeModel;
    	   
    	   model.switchTreeModel(treeType);
    	   mTreeModel = model.getTreeModel();
    	   remove(mInventoryTree);
    	   mInventoryTree = new InventoryComponentTree(mInvTreeModel, mParentDesktop);
    	   add(mInventoryTree, BorderLayout.CENTER);
    	   model.showAllNodes();
    	   updateUI();
    	   revalidate();
    	}
    	catch(Exception e)
    	{
    		mLogger.writeException(e);    		
    	}
    }
        
	/**
	 * Expands the parents of every NE node. The first NE node is selected only when the model
	 * holds a single NE.
	 */
	private void showNETreeNodes()
	{
		ITreeNode[] neNodes = mInvTreeModel.getParentsForNENodes();

		for (int i = 0; i < neNodes.length; i++ )
		{
			mInventoryTree.expandNode(neNodes[i]);
		}		
		if (!mInvTreeModel.hasMultipleNEObjects())
		{
			ITreeNode neNode = mInvTreeModel.getFirstNENode();
			if (neNode != null)
			{
				mInventoryTree.setSelectedNodes(new ITreeNode[] { neNode });
			}
		}
	}
	
	public void showPhysicalTree()
	{
		switchTree("PhysicalTree");
	}
	
	
	
	private void createTreeModels(IConnectionParams connectionParams) throws Exception
	{
		InventoryTreeModel model = mInvTreeModel;
		
		// The router name comes from connectionParams, not from the neName passed to initialize.
		model.addLogicalRouter(connectionParams.getNetworkElementName(), 
				connectionParams.getDeviceTreeNode(), mShowAlarms);	
		
		mTreeModel = model.getTreeModel();
    	
    	model.showAllNodes();
	}
	
	public void addNetworkElement(String neName, IInfoTreeNode rootNode) throws Exception
	{
		mInvTreeModel.addLogicalRouter(neName, rootNode, mShowAlarms);
	}
	
 
	
	public DefaultTreeModel getTreeModel() 
	{
		return mTreeModel;
	}
	
	final protected void postProcessInventoryTree()
	{
		showNETreeNodes();
		showOrHideTreePane(true);
	}
	
	/**
	 * With several NEs the tree pane is always made visible. With one NE it is hidden only when
	 * hide is true, and otherwise left as it is. The desktop must be a Desktop instance for these
	 * casts.
	 */
	protected void showOrHideTreePane(boolean hide)
	{
		if (mInvTreeModel.hasMultipleNEObjects())
		{
			((Desktop)mParentDesktop).setTreePaneVisible(true);
    	}
		else if(hide)
		{
		    ((Desktop)mParentDesktop).setTreePaneVisible(false);
		}
	}
	
	public void removeNetworkElement(String device) throws Exception 
    {
        mInvTreeModel.removeLogicalRouter(device);
        // Rebuilds the current tree type so the removed element disappears from the view.
        switchTree(getCurrentTreeType());
    }
	
}
