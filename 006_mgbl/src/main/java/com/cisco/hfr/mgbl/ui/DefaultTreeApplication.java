/*
 * Provides an application base whose main panel shows a lazily loaded tree beside a scrollable
 * configuration pane. Subclasses supply the tree model by overriding buildTreeModel, which returns
 * null here, so no tree is built unless it is overridden. initializeBasics builds the tree,
 * addMainPanel places it in a horizontal split pane, doDataLoading selects the first row, and
 * doRefresh installs a freshly built model. The inner DefaultComponentTree turns selection,
 * expansion, add and delete events into calls on the ProtocolHierarchyTreeModel and on the config
 * pane. It remembers the last selected node so that a refused selection can be reverted without
 * firing selection events.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.model.DefaultRecord;
import com.cisco.hfr.mgbl.model.DefaultTableModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IParams;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.model.ITreeNodeTypeDescriptor;
import com.cisco.hfr.mgbl.model.JobScheduler;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.model.SendDataException;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;

public abstract class DefaultTreeApplication extends DefaultApplication
{
    /**
     * Set once in initializeBasics; it stays null when buildTreeModel returns null, and doRefresh
     * later replaces only its model, not the tree itself.
     */
    private DefaultComponentTree tree;
    private ElementLogger logger = new ElementLogger("DefaultTreeApplication");
    private JSplitPane splitPane;
                
    /**
     * Being private, this constructor leaves subclasses only the String constructor.
     */
    private DefaultTreeApplication()
    {
        super(null);
    }
                
    /**
     * Constructs a DefaultTreeApplication
     */
    protected DefaultTreeApplication(String className)
    {
        super(className);
        // Each application gets its own scheduler, created with a thread count of 1; subclasses
        // reach it through getTreeSwitchingScheduler.
        mTreeSwitchingScheduler = new JobScheduler(1 /* one thread only */);
    }
    
    /**
     * The base initialization runs before the tree is built; buildTree then wraps whatever
     * buildTreeModel returns.
     */
    protected final void initializeBasics() throws ElementException
    {
        super.initializeBasics();
        tree = buildTree(buildTreeModel());
    }
        
    /**
     * Overrides DefaultApplication.doDataLoading()
     */
    protected final void doDataLoading() throws ElementException
    {
        // Select the first tree row
        getTree().setSelectionInterval(0, 0);
    }
        
    /**
     * Overrides DefaultApplication.addMainPanel(Container, JPanel)
     */
    protected final void addMainPanel(Container mainPanelContainer, JPanel configPane)
    {
        // Configure the main panel container
        mainPanelContainer.setLayout(new BorderLayout());

        // Configure the tree panel
        ComponentTree tree = getTree();
        
        // Add a top margin to the config pane
        UIHelper.addMargins(configPane, 3, 0, 0, 0);
        
        // A zero minimum size lets the split divider be dragged fully over the config side, since
        // JSplitPane will not shrink a component below its minimum size.
        configPane.setMinimumSize(new Dimension(0,0));

        // Adds 10 pixels to the tree's preferred width, which the split pane uses when placing its
        // initial divider.
        tree.setPreferredSize(new Dimension(tree.getPreferredSize().width + 10, tree.getPreferredSize().height));

        // Build the split pane
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, new JScrollPane(configPane));
        
        // One-touch expansion adds small arrow buttons on the divider that collapse either side in
        // one click.
        splitPane.setOneTouchExpandable(true);
		
        // Add split pane to main panel container
        mainPanelContainer.add(splitPane, BorderLayout.CENTER);
    }
        
    /**
     * Overrides DefaultApplication.doRefresh()
     */
    protected final void doRefresh() throws ElementException
    {    
        // Replaces the model of the existing tree rather than creating a new tree, so the
        // component already in the split pane keeps its place; setModel in DefaultComponentTree
        // then clears the selection history and selects row 0.
        try
        {
            tree.setModel(buildTreeModel());
        }
        catch(Exception e)
        {
            // The anonymous subclass exposes the caught exception through getRealException, so
            // callers can reach the underlying cause.
            throw new ElementException("Unable to reload tree")
            {
                public Throwable getRealException()
                {
                    return e;
                }
            };
        }
    }
    
    public final void setTreeSelection(IRecord[] selection)
    {
        getTree().setTreeSelection(selection);
    }
    
    //------------------ Tree Management ------------------
                
    public ProtocolHierarchyTreeModel buildTreeModel() throws ElementException
    {
        // The default of null makes buildTree return null; doRefresh calls this again on every
        // refresh, so an override must be able to build a fresh model each time.
        return null;
    }
    
    protected final DefaultComponentTree getTree()
    {
        return tree;
    }
            
    protected DefaultComponentTree buildTree(ProtocolHierarchyTreeModel treeModel)
    {
        return (treeModel == null ? null : new DefaultComponentTree(treeModel));
    }
    
    protected final ProtocolHierarchyTreeModel getTreeModel()
    {
        // Assumes the tree holds a ProtocolHierarchyTreeModel, as installed by buildTree and
        // doRefresh.
        return (ProtocolHierarchyTreeModel) getTree().getModel();
    }
        
    public final IParams[] getFirstLevelParams()
    {
        return getTree().getFirstLevelParams();
    }
    
    private DesktopWindow getDesktopWindow()
    {
        // The application is itself the desktop window; this gives the inner tree class a typed
        // reference to pass to cancelLoading.
        return this;
    }
           
    /**
     * Finds the tree node type for the meta-record name in the application descriptor, fetches the
     * model registered under that type's model name from ModelManager, and prepares it with a
     * DefaultRecord for the node type's meta-record name and with entry loading mode. Returns null
     * when the node type names no model.
     */
    protected final DefaultTableModel getTreeTableModel(String metaRecordName) throws ModelNotSupportedException
    {
        ITreeNodeTypeDescriptor nodeTypeDesc = getAppDescriptor().getTreeNodeTypeByName(metaRecordName);
        String modelName = nodeTypeDesc.getModelName();
        
		if (modelName != null)
		{
			// The cast assumes that the model registered under this name is a DefaultTableModel.
			final DefaultTableModel model = (DefaultTableModel) ModelManager.instance().getModelByName(modelName);
			
			model.initialize(new DefaultRecord(nodeTypeDesc.getMetaRecordName()));
			model.setLoadingMode(DefaultTableModel.LOADINGMODE_ENTRIES);

			return model;
		}
		else
		{
			return null;
		}
    }
    
    /**
     * The tree whose selection drives the enclosing application's config pane. lastSelectedNode is
     * what a refused selection reverts to, and lastSelectedNonRootNode is what cancelLoading
     * compares against.
     */
    public class DefaultComponentTree extends LazyLoadComponentTree implements ITree
    {
        /**
         * Set just before the programmatic selection that follows an add or a delete so that this
         * selection skips the cancel-loading check; processSelectionImpl clears it once it accepts
         * a selection.
         */
        private boolean suppressCancelLoading = false;
        private ITreeNode lastSelectedNode = null;
        private ITreeNode lastSelectedNonRootNode = null;
        private ElementLogger logger = new ElementLogger("DefaultComponentTree");
            
        public DefaultComponentTree(ProtocolHierarchyTreeModel treeModel)
        {
            super(treeModel, 1, false, DefaultTreeApplication.this.getParentDesktop());
        }
        
        /**
         * Overrides ComponentTree.setModel(TreeModel)
         */
        public final void setModel(javax.swing.tree.TreeModel model)
        {
            // The selection history refers to nodes of the old model, so it is cleared before the
            // new model is installed; otherwise a revert could target a node from the discarded
            // tree.
            lastSelectedNode = null;
            lastSelectedNonRootNode = null;
            suppressCancelLoading = false;
            
            super.setModel(model);
            
            // initialize tree
            setSelectionInterval(0, 0);
        }
        
        /**
         * With null, the area node itself is selected; with an empty or multi-record array,
         * nothing happens; with one record, the child of the area node whose string equals the
         * record's toString is selected. None of these fire selection events. Example: while a
         * leaf under node P is selected, a record whose string is "x" selects P's child named "x"
         * if there is one.
         */
        public final void setTreeSelection(IRecord[] selection)
        {
			if (selection == null)
			{
				setSelectionWithoutEvents(null);
			}
			else if (ApplicationUtils.isEmpty(selection) || selection.length > 1)
			{
				return;
			}
			else
			{
				String nodeName = selection[0].toString();
				
				if (nodeName == null)
				{
					return;
				}
				else
				{
					setSelectionWithoutEvents(nodeName);
				}
			}
        }
            
        /**
         * Does nothing when no node is selected or when no child matches the name.
         */
        private void setSelectionWithoutEvents(Object nodeInstanceName)
        {
            TreeNode parentTreeNode = getSelectedAreaNode();
            
            if (parentTreeNode == null)
            {
            	return;
            }
            
            TreePath selectionPath;
            
            if (nodeInstanceName == null)
            {
                selectionPath = new TreePath(parentTreeNode.getPath());
            }
            else
            {
                selectionPath = getSelectionPath((ITreeNode) parentTreeNode, nodeInstanceName);
            }
            
            if (selectionPath != null)
            {
                setSelectionPathWithoutEvents(selectionPath);
            }
        }
        
        /**
         * Uses only the first selected node and replaces a leaf by its parent, so the result is
         * the node whose children are the selectable instances.
         */
        private TreeNode getSelectedAreaNode()
        {
            ITreeNode[] selectedNode = getSelectedNodes();
            
            if (ApplicationUtils.isEmpty(selectedNode))
			{
            	return null;
			}
            
            ITreeNode treeNode = selectedNode[0];
            
            boolean isLeaf = getTreeModel().isLeaf(treeNode);
            
            return (TreeNode) (((isLeaf == true) ? treeNode.getParent() : treeNode));
        }
        
        /**
         * Scans only the direct children and compares each child's toString with equals; the first
         * match wins, so duplicate names resolve to the earliest child.
         */
        protected TreePath getSelectionPath(ITreeNode parentTreeNode, Object nodeInstanceName)
        {
            if (nodeInstanceName == null || parentTreeNode == null)
            {
            	return null;
            }
            
            for (Enumeration e = parentTreeNode.children(); e.hasMoreElements();)
            {
                TreeNode node = (TreeNode) e.nextElement();
                
                if (node.toString().equals(nodeInstanceName))
                {
                    return new TreePath(node.getPath());
                }
            }
            
            return null;
        }
        
        // ----------- PROCESS EXPANDED EVENT ---------------
        
        /**
         * Overrides ComponentTree.handleTreeExpandedEvent(ITreeNode)
         */
        protected final void handleTreeExpandedEvent(ITreeNode treeNode)
        {
            try 
			{
            	// Load failures are printed and reported to the user, and the expansion still proceeds.
            	getTreeModel().loadNodes(treeNode);
            } 
			catch (Exception e)
			{
				e.printStackTrace();
				MessageDialog.errorDialog(DefaultTreeApplication.this.getRootFrame(), "Unable to load nodes: " + e.getMessage());
			}
        }
        
        // ----------- PROCESS REMOVAL ---------------
                
        protected final void delete(ITreeNode treeNode, String confirmDeleteMsg)
        {
            // Confirm action
            if (confirmAction(confirmDeleteMsg))
            {                                
                // The parent path of the current selection is captured before the deletion, so
                // that it can be reselected afterwards.
                try
                {
                    // Retrieve parent tree path
                    TreePath parentTreePath = getSelectionPath().getParentPath();
                    
                    // Delete node
                    getTreeModel().delete(treeNode);
                    
                    // Refresh update table and select parent node
                    suppressCancelLoading = true;
                    // Refreshes every config card associated with the deleted node.
                    // suppressCancelLoading, set just above, lets the following setSelectionPath
                    // bypass cancelLoading, and it is cleared again right after.
                    refresh(treeNode);
                    
                    setSelectionPath(parentTreePath);
                    suppressCancelLoading = false;
                    
                    DefaultTreeApplication.this.configApplied();
                }
                catch(com.cisco.hfr.mgbl.model.SendDataException e)
                {
                    // A SendDataException carries per-record server errors and is shown as an
                    // error list; any other failure gets a plain error message.
                    handleSendDataException(e);
                }
                catch(Exception e)
                {
                    MessageDialog.errorDialog(DefaultTreeApplication.this.getRootFrame(), "Unable to delete node: " + e.toString());
                }
            }
        }
                
        // ----------- ADD NODE ---------------
        
        protected final void addProcess(String name)
        {
            // The node is added under the root only when the user clicks OK and either the config
            // pane has no unsaved changes or the user agrees to lose them. Its user data is the
            // entered text plus Boolean.TRUE.
            ProcessSelector dialog = new ProcessSelector(getParentDesktop(), getAddTopNodeDialogTitle(), name);
            
            // Retrieve user choice
            if ( dialog.isOK() /* user clicked OK */ &&
                (!DefaultTreeApplication.this.getConfigPane().isChanged(null) || /* config panel not changed */
                 DefaultTreeApplication.this.showLoseChangesDialog())            /* user selected "Ok to lose changes" */ )
            {
                add((ITreeNode) getTreeModel().getRoot(), new Object[] {dialog.getText(), new Boolean(true)});
            }      
        }
        
        protected String getAddTopNodeDialogTitle()
        {
            return "Add process";
        }

        /**
         * Steps run in order: validate, check for duplicates, expand the parent, add the node
         * through the model, refresh the associated cards, then select the new node. An exception
         * at any step skips the steps after it and is reported in a dialog.
         */
        protected final void add(ITreeNode treeNode, Object[] userData)
        {
            try
            {
            	// Rejects only null data and a one-element array holding the empty string.
            	if (userData == null || (userData.length == 1 && "".equals(userData[0])))
            	{
            		throw new IllegalArgumentException("A blank string is an invalid node name");
            	}

				// Ensure there are no duplicates
				getTreeModel().checkForDuplicates(treeNode, userData);
				
                // Expand node
                expandPath(ComponentTree.getTreePath(treeNode));
        
                // Add node
                TreeNode addedNode = getTreeModel().add(treeNode, userData);
                        
                // Refresh associated panes and select node
                suppressCancelLoading = true;
                // suppressCancelLoading is still true here, so the selection of the new node skips
                // cancelLoading; processSelectionImpl resets it when it accepts that selection.
                refresh(addedNode);
                setSelectionPath(ComponentTree.getTreePath(addedNode));
                
                DefaultTreeApplication.this.configApplied();
            }
            catch(com.cisco.hfr.mgbl.model.SendDataException e)
            {
                handleSendDataException(e);
            }
            catch(Exception e)
            {
                MessageDialog.errorDialog(DefaultTreeApplication.this.getRootFrame(), "Unable to add node: " + e.getMessage());
            }        
        }
        
        /**
         * Wraps the exception's record errors in an ErrorListModel and hands them to a new
         * ErrorListDialog on the parent desktop; no reference to the dialog is kept.
         */
        private void handleSendDataException(com.cisco.hfr.mgbl.model.SendDataException e)
        {
            IRecordsErrors recordErrors = e.getRecordErrors();
            ErrorListModel model = new ErrorListModel(recordErrors);
            
            new ErrorListDialog(getParentDesktop(), model, "Server Side Error List");
        }
        
        /**
         * Refreshes each config pane card that the model associates with the node; an empty array
         * refreshes nothing.
         */
        private void refresh(ITreeNode treeNode)
        {
            String[] associatedCards = getTreeModel().getAssociatedCards(treeNode);
            
            for (int i = 0; i < associatedCards.length; i++)
            {
                DefaultTreeApplication.this.getConfigPane().refresh(associatedCards[i]);
            }
        }
        
        //-------------- Confirmation and Warning methods -----------
        
        private final boolean confirmAction(String confirmMsg)
        {
            // Returns true only when the user answers yes in the dialog titled "Remove?".
            return MessageDialog.yesNoDialog(DefaultTreeApplication.this.getRootFrame(), confirmMsg, "Remove?");
        }
        
        //------------ Parameters Retrieval -----------------
                
        final IParams[] getFirstLevelParams()
        {
            return getTreeModel().getFirstLevelParams();
        }
        
        //------- ComponentTree inherited methods -----------------
        
        /**
         * Overrides ComponentTree.buildTreePopupMenuItems(ITreeNode)
         */
        protected String[] buildTreePopupMenuItems(ITreeNode selectedNode)
        {
            // Null means the tree offers no popup items; subclasses override this together with
            // processTreePopupMenuItemSelected.
            return null;
        }
        
        /**
         * Overrides ComponentTree.processTreePopupMenuItemSelected(ITreeNode, String)
         */
        protected void processTreePopupMenuItemSelected(ITreeNode selectedNode, String selectedPopupMenuItem)
        {
        }
        
        /**
         * Overrides ComponentTree.processSelection(ITreeNode[])
         */
        protected final void processSelection(ITreeNode[] treeNode)
        {    
			// Only the first selected node is used. While any config tab is still loading, the
			// selection is silently reverted to lastSelectedNode and the new choice is dropped.
			ITreeNode selectedNode = treeNode[0];
            if (DefaultTreeApplication.this.getConfigPane().isAnyTabLoadingInProgress() == true)
            {
                setSelectionPathWithoutEvents(ComponentTree.getTreePath(lastSelectedNode));
    
                return;
            }
            
            // preProcessSelection may block until the config pane finishes loading, and only then
            // does processSelectionImpl run.
            preProcessSelection(selectedNode);
 
			processSelectionImpl(selectedNode);
        }
		
		protected void preProcessSelection (ITreeNode selectedNode)
		{
			// It waits only when the selection really changes to a node the model does not treat
			// as parent-equivalent. Current loading is cancelled when both nodes are at the same
			// level and is allowed to finish otherwise.
			if ( (lastSelectedNode != selectedNode) &&
				 (!getTreeModel().isParentEquivalentNodes(lastSelectedNode, selectedNode)) )
			{
				// wait for loading to finish - if node is equivalent, loading is not needed
				waitForPaneLoadingToFinish(areNodesAtSameLevel(lastSelectedNode, selectedNode));
			}			
		}
		
		protected final void waitForPaneLoadingToFinish (boolean cancelCurrentLoading)
		{
            DefaultTreeApplication.this.getConfigPane().waitForLoadingToFinish(cancelCurrentLoading);					
		}
		
		protected final ITreeNode getLastSelectedNode()
		{
			return lastSelectedNode;
		}
		
		protected final boolean areNodesAtSameLevel (ITreeNode node1, ITreeNode node2)
		{
			return getTreeModel().isAtSameLevel(node1, node2);
		}
		
		/**
		 * Returns true when the selection is accepted. On acceptance, the pane is updated, the
		 * model records the loaded state, and the last-selected fields advance to the new node.
		 */
		private boolean processSelectionImpl (ITreeNode selectedNode)
		{
			ProtocolHierarchyTreeModel model = getTreeModel();
			
            // A leaf whose parent is not yet loaded first has its parent processed recursively, so
            // the parent's data is in place before the leaf itself.
            if (model.isLeaf(selectedNode) && !model.isLoaded( (ITreeNode) selectedNode.getParent()))
            {
            	if (processSelectionImpl( (ITreeNode) selectedNode.getParent()) == false)
				{
					// The previous node is passed as both the new and the last node, so that the
					// pane again matches the selection that stays in effect.
					callConfigPaneProcessSelection(lastSelectedNode, lastSelectedNode);
					
					return false;
				}
            }
			
            // Unless suppressCancelLoading is set, the selection is refused and silently reverted
            // when a focus-lost error is pending or when cancelLoading returns true. The ||
            // short-circuits, so cancelLoading runs only when no focus-lost error is pending.
            if (suppressCancelLoading == false && 
                (DefaultTreeApplication.this.getConfigPane().hasPendingFocusLostError() || 
                 model.cancelLoading(getDesktopWindow(), DefaultTreeApplication.this.getConfigPane(), selectedNode, lastSelectedNonRootNode)) ) 
            {
                setSelectionPathWithoutEvents(ComponentTree.getTreePath(lastSelectedNode));
                
                return false;
            }	
                
            suppressCancelLoading = false;
                
			callConfigPaneProcessSelection(selectedNode, lastSelectedNode);

			model.setLoadedFlag(selectedNode, lastSelectedNode);

			lastSelectedNode = selectedNode;

			// The root is never stored in lastSelectedNonRootNode, so cancelLoading always
			// receives the most recent non-root selection, which is null until one occurs.
			if (selectedNode != model.getRoot())
			{
				lastSelectedNonRootNode = selectedNode;
			}
			
			return true;
		}
		
		private void callConfigPaneProcessSelection (ITreeNode selectedNode, ITreeNode lastSelectedNode)
		{
			logger.writeDebugMessage("Starting callConfigPaneProcessSelection upon tree node selection");

			ProtocolHierarchyTreeModel model = getTreeModel();
			// The model picks the loading type from the pair of nodes; UNCONDITIONAL_LOAD also
			// refreshes every associated card before the pane is told about the selection.
			int loadingType = model.getLoadingType(selectedNode, lastSelectedNode);

			if (loadingType == ApplicationUIConstants.UNCONDITIONAL_LOAD)
			{
				refresh(selectedNode);
			}

			// The pane receives both nodes' TabIndexTreeNode user objects (null when there is no
			// previous node), the model's table loading params and record for the new node, and
			// the loading type.
			DefaultTreeApplication.this.getConfigPane().processSelection((TabIndexTreeNode) selectedNode.getUserObject(),
																	 ((lastSelectedNode == null)? null : (TabIndexTreeNode) lastSelectedNode.getUserObject() ),
																	 model.buildTableLoadingParams(selectedNode), 
																	 model.getRecord(selectedNode), 
																	 loadingType );
			logger.writeDebugMessage("Exiting callConfigPaneProcessSelection upon tree node selection");
		}
		
		/**
		 * Shadows the outer getTreeModel by casting this tree's own model directly.
		 */
		private ProtocolHierarchyTreeModel getTreeModel()
		{
			return (ProtocolHierarchyTreeModel) getModel();
		}
    }	
	
	protected JobScheduler getTreeSwitchingScheduler()
	{
		return mTreeSwitchingScheduler;
	}
	
	private JobScheduler mTreeSwitchingScheduler;

}
