package com.cisco.hfr.mgbl.ui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel to display an OSTree.
 */
public class ComponentTree extends JScrollPane implements
		TreeCellRenderer, IComponentTree {
	/** Parent desktop that will contain this component */
	private IDesktop mParentDesktop = null;

	/** Component's tree */
	private DefaultTree mTree = null;
    
    /** Tells us wherever we need to send SelectionModel events.  This is needed
        because when changing selection a single node at the time, we do not want
        to fire and event everytime we add to the selection. Therefore we use this
        variable to take care of processing the event only when we are ready.
     */
    private boolean propogateSelectionEvent = true;
    
    /**
     * Named values for the draggable argument of the four-argument constructor.
     */
    public static final boolean DRAGGABLE = true;
    public static final boolean NOT_DRAGGABLE = false;

	/**
	 * Constructor.  Allows that multiple nodes be selected and is draggable.
	 */
	public ComponentTree(javax.swing.tree.TreeModel treeModel, IDesktop parentDesktop) {
		// Defaults to discontiguous multi-selection and, through the next constructor, a draggable
		// tree.
		this(treeModel, TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION, parentDesktop);
	}

	/**
	 * Constructor
	 * @param treeModel
	 * @param selectionMode
	 * @param parentDesktop
	 */
	public ComponentTree(javax.swing.tree.TreeModel treeModel, int selectionMode, IDesktop parentDesktop) {
		// Always builds a draggable tree; use the four-argument form for a plain one.
		this(treeModel, selectionMode, true, parentDesktop);
	}

	/**
	 * Constructor.
	 */
	public ComponentTree(javax.swing.tree.TreeModel treeModel, int selectionMode, boolean draggable, IDesktop parentDesktop) {
		mParentDesktop = parentDesktop;

		// Create the tree and add mouse listeners
        if (draggable) {
            // Each node supplies its own tooltip. This only takes effect because the tree is
            // registered for tooltips by setToolTipText("") further down.
            mTree = new DraggableTree(treeModel) {
                /* (non-Javadoc)
                 * @see javax.swing.JTree#getToolTipText(java.awt.event.MouseEvent)
                 */
                public String getToolTipText(MouseEvent e) {
                    return getNodeToolTipText(e);
                }            
            };
        } else {
            mTree = new DefaultTree(treeModel) {
                /* (non-Javadoc)
                 * @see javax.swing.JTree#getToolTipText(java.awt.event.MouseEvent)
                 */
                public String getToolTipText(MouseEvent e) {
                    return getNodeToolTipText(e);
                }            
            };
        }
		// Client property read by the Metal look and feel to draw connecting lines between nodes.
		mTree.putClientProperty("JTree.lineStyle", "Angled");
		mTree.setEditable(false);
		mTree.setAutoscrolls(true);
        mTree.addMouseListener(new MouseListener(){
            public void mouseClicked(MouseEvent e) {processTreeMouseClicked(e);}
            public void mousePressed(MouseEvent e) {processTreeMousePressed(e);}
            public void mouseReleased(MouseEvent e) {}
            public void mouseEntered(MouseEvent e) {}
            public void mouseExited(MouseEvent e) {}
        });

		// This component delegates the rendering to the nodes
		mTree.setCellRenderer(this);
        
        // Every selection change made through the model is filtered by allowNodeToBeSelected.
        // JTree's single-path calls also pass through here, since DefaultTreeSelectionModel routes
        // setSelectionPath and addSelectionPath to the array methods.
        mTree.setSelectionModel(
            new DefaultTreeSelectionModel(){
            
            /**
             * @see javax.swing.tree.DefaultTreeSelectionModel#addSelectionPaths(javax.swing.tree.TreePath[])
             */
            public void addSelectionPaths(TreePath[] paths) {
                // Only the selectable subset is added. processSelection then receives the whole
                // resulting selection, not just the added paths.
                super.addSelectionPaths(getSelectablePaths(paths));

                // process event
                if (propogateSelectionEvent){
                    // Skipped while setSelectionPathWithoutEvents has cleared the flag.
                    processSelection(getSelectedNodes());
                }
            }

            /**
             * @see javax.swing.tree.DefaultTreeSelectionModel#setSelectionPaths(javax.swing.tree.TreePath[])
             */
            public void setSelectionPaths(TreePath[] paths) {
                // make sure only selectable nodes are selected
                super.setSelectionPaths(getSelectablePaths(paths));

                // process event
                if (propogateSelectionEvent){
                    processSelection(getSelectedNodes());
                }
            }
            
            // Expects an array in which every last path component is an ITreeNode; any other
            // node type throws ClassCastException. Returns null for null, and an empty array when
            // no path is selectable.
            private final TreePath[] getSelectablePaths(TreePath[] paths){
                if (paths == null) return null;
                ArrayList selectableNodes = new ArrayList();
                for (int i = 0; i < paths.length; i ++){
                    if ( allowNodeToBeSelected((ITreeNode)paths[i].getLastPathComponent()) ){
                        selectableNodes.add(paths[i]);
                    }
                }

                // toArray() yields Object[], so the elements are copied into a TreePath[] that the
                // superclass can take.
                TreePath[] selectablePaths = new TreePath[selectableNodes.size()];
                System.arraycopy(selectableNodes.toArray(), 0, selectablePaths, 0, selectableNodes.size());
                return selectablePaths;
            }
        });

        // set selection type/mode to allow (or disallow) multiple nodes selected
        mTree.getSelectionModel().setSelectionMode(selectionMode);

		// Add the tree to the viewport of this scroll pane
		this.setViewportView(mTree);
		mTree.setScrollsOnExpand(true);
		// An empty, non-null tooltip registers the tree with the ToolTipManager. Without it,
		// getToolTipText(MouseEvent) is never asked and nodes show no tips.
		mTree.setToolTipText("");

	}

	/**
	 * Returns the parent desktop this tree is in or will be in
	 */
	public IDesktop getParentDesktop() {
		return mParentDesktop;
	}

    /**
     * Returns the renderer component of the node if the node is a TreeCellRenderer,
     * otherwise a new DefaultTreeCellRenderer.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // A node that is itself a TreeCellRenderer draws its own cell.
        if (value instanceof TreeCellRenderer){
            return ((TreeCellRenderer)value).getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        }else{
            // Any other value gets a fresh, unconfigured renderer, so it shows no text or icon.
            return new DefaultTreeCellRenderer();
        }
    }

	/** Processes single and double clicked nodes */
	private final void processTreeMouseClicked(MouseEvent e) {

		// Acts on the current selection, not on the node under the pointer, and for any mouse
		// button. A click on empty space still counts when exactly one node is selected.
		ITreeNode[] selectedNodes = this.getSelectedNodes();

		// If not exactly one node was selected return
		if((selectedNodes == null) || (selectedNodes.length !=  1)) {
			return;
		}

		// capture the selected node
		ITreeNode selectedNode = selectedNodes[0];

		// Look for a double click
		if(e.getClickCount() > 1) {
			// Any click count above 1 is treated as a double click, so a triple click lands here
			// too.
			processDoubleClick(selectedNode);
		}
		else {
			processSingleClick(selectedNode);
		}
	}

    /**
     * checks to see if the right mouse button was clicked
     * @param e - the mouse click event
     * @return if that click was the right mouse
     */
    private boolean isRightMouseClick(MouseEvent e){
        // get the modifiers of the event
        int modifiers = e.getModifiers();
        // check to see if it was a right mouse
        return (modifiers & InputEvent.BUTTON3_MASK) != 0;
    }

	/**
	 * This will check to see if the they right mouse button was pushed
	 * down on the tree.  If they did then this shows the popup menu.
	 * @param pressedEvent - the pressed event
	 */
	private void processTreeMousePressed(MouseEvent pressedEvent){
        // check to see if it was a right mouse click and what not
        if (!isRightMouseClick(pressedEvent)){
            // Only presses that carry the BUTTON3 modifier open the popup menu.
            return;
        }
        
        // Adjust selection.
        TreePath tp = mTree.getPathForLocation(pressedEvent.getX(), pressedEvent.getY());
        if (tp != null && !mTree.isPathSelected(tp) && allowNodeToBeSelected((ITreeNode)tp.getLastPathComponent())){
            // A selectable node outside the selection replaces it, so the menu is built for the
            // node just pressed. A press inside the selection, or on a node rejected by
            // allowNodeToBeSelected, keeps the selection.
            setSelectionPath(tp);
        }

		ITreeNode[] selectedNodes = this.getSelectedNodes();
		if((selectedNodes == null) || (selectedNodes.length == 0)) {
			// Nothing selected, for example after a press on empty space with no prior selection,
			// so no menu is shown.
			return;
		}

        // Create Popup Menu.
        JPopupMenu menu = createTreeMenu(selectedNodes);

        // Show the menu if one was returned
        if (menu != null){
            add(menu);
            Point p = pressedEvent.getPoint();
            
            // subtract the view position if the tree has been scrolled down, so the
            // popup will be aligned with the top of the tree
            Point vp = getViewport().getViewPosition();
            // The press point is in tree coordinates, but the menu is shown relative to this
            // scroll pane. For example, with the view scrolled to y=200, a press at tree y=250
            // shows the menu at y=50.
            if (vp.y > 0 && vp.y <= p.y){
                p.y = p.y - vp.y;
            }
            // likewise for a horizontally scrolled view
            if (vp.x > 0 && vp.x <= p.x){
                p.x = p.x - vp.x;
            }
    
            // show popup menu
            menu.show(this, p.x, p.y);
        }
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#repaint()
	 */
	public final void repaint() {
		// Can run before the constructor has assigned mTree, so the null check is required.
		if(mTree != null) {
			mTree.repaint();
		}
	}

	/**
	 * Indicates when a tree node is double clicked.
	 */
	protected void processDoubleClick(ITreeNode doubleClickedNode) {
	}

	/**
	 * Processes a given tree node that has been single clicked.
	 *
	 */
	protected void processSingleClick(ITreeNode selectedNode) {
	}
    
	/**
	 * Processes those nodes that have been selected but it does not determine
     * if they were both selected by a singleClick or a SelectionEvent
	 *
	 */
	protected void processSelection(ITreeNode[] selectedNode) {
	}
    
    /**
     * Returns false if the specified node should not be allowed to be selected.
     * The default implementation always returns true, but can be overrided to
     * validate.  Once validated as false, the node will not be selected
     */
    protected boolean allowNodeToBeSelected(ITreeNode node){
        // Every node is selectable unless a subclass overrides this.
        return true;
    }
    
    /**
     *  If not null, popup menu will be displayed.
     *  Add items via buildTreePopupMenuItems(), and implement actions via processTreePopupMenuItemSelected().
     *
     * @param selectedNodes the selected nodes
     *
     * @return JPopupMenu ready to display.
     */
    protected JPopupMenu createTreeMenu(ITreeNode[] selectedNodes){
        // The menu is built for the first selected node.
        ITreeNode topNode = selectedNodes[0]; 
        
        // Only the first selected node decides the items, and every action targets that node. A
        // null result means no menu; an empty array yields an empty popup that is still shown.
        String[] menuItems = buildTreePopupMenuItems(topNode);
        if (menuItems != null){
            // Create pop-up menu.
            JPopupMenu popup = new JPopupMenu();
            
            for (int i = 0; i < menuItems.length; i ++){
                String menuItem = menuItems[i];
                
                // Create menu item.
                JMenuItem jmi = new JMenuItem(menuItem);
        
                // Add listener.
                jmi.addActionListener(new TreeNodeActionListener(topNode, menuItem));
                popup.add(jmi);
            }
            
            // Return menu.
            return popup;
        }
        return null;
    }
    
    public void expandNode(ITreeNode node){
        expandPath(getTreePath(node));
    }
    
    /**
     * Builds the root-to-node path by walking parents upward. The array size assumes getLevel()
     * equals the number of ancestors. Example: a node at level 2 gives an array of length 3,
     * filled as [root, parent, node].
     */
    public static final TreePath getTreePath(ITreeNode treeNode){
        // Get tree node path.
        javax.swing.tree.TreeNode tn = treeNode;
        javax.swing.tree.TreeNode[] nodePath = new javax.swing.tree.TreeNode[treeNode.getLevel()+1];       
        int count = 0;
        while (tn != null){
            // Fills from the last slot backwards, so the root ends up at index 0.
            nodePath[nodePath.length - 1 - count ++] = tn;
            tn = tn.getParent();
        }        
        return new TreePath(nodePath);        
    }

    /**
     * Override this method to add items to tree popup menu.
     * By default, this has no items, so the pop-up will not display.
     */
    protected String[] buildTreePopupMenuItems(ITreeNode node){
        return null;
    }

    /**
     * Captures the node and item label when the menu is built, so a later selection change does
     * not alter what the action receives.
     */
    private class TreeNodeActionListener implements ActionListener {
        private ITreeNode node;
        private String menuString;

        public TreeNodeActionListener(ITreeNode node, String menuString){
            this.node = node;
            this.menuString = menuString;
        }
        
        public void actionPerformed(ActionEvent e) {
            processTreePopupMenuItemSelected(node, menuString);
        }
    }   
    
    /**
     * Override this method to handle the selection of an item of the tree popup menu.
     */
    protected void processTreePopupMenuItemSelected(ITreeNode node, String menuItem){
    }

	/** Gets the node tool tip text for the given mouse event */
	private final String getNodeToolTipText(MouseEvent e) {
		// The tree does not contain a node at the location specified
		// so return null (i.e. the toolTip remains unchanged).
		int selRow = mTree.getRowForLocation(e.getX(), e.getY());
		// getRowForLocation returns -1 when no row lies under the point.
		if(selRow == -1) {
			return null;
		}
        
		// The node under the pointer must be an ITreeNode, or this cast throws.
		return ((ITreeNode)mTree.getPathForLocation(e.getX(), e.getY()).getLastPathComponent()).getToolTipText();
	}
    
    /**
     * Returns null, not an empty array, when nothing is selected, because JTree.getSelectionPaths
     * does. Callers must check for null.
     */
    public final ITreeNode[] getSelectedNodes(){
        javax.swing.tree.TreePath[] selectionPaths =  mTree.getSelectionPaths();
        return convertPathsToNodes(selectionPaths);
    }
    
    public final void setSelectionInterval(int topNode, int bottomNode) {
    	mTree.setSelectionInterval(topNode, bottomNode);
    }

    /**
     * nodes must be non-null. Each node is turned into a full path from the root, and the
     * selection model filters out unselectable ones.
     */
    public final void setSelectedNodes(ITreeNode[] nodes) {
        TreePath[] paths = new TreePath[nodes.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = ComponentTree.getTreePath(nodes[i]);  // get the tree path for the node
        }
        mTree.setSelectionPaths(paths);
    }


    /** Converts an array of TreePath(s)to an array of ITreeNode (s).
     *  If the pathArray was null, ITreeNode[] will be null.
     */
    protected static ITreeNode[] convertPathsToNodes(TreePath[] pathArray){
        if (pathArray == null){
            // Keeps null distinct from an empty selection.
            return null;
        }
        ITreeNode[] selectedNodes = new ITreeNode[pathArray.length];
        for (int i = 0; i < pathArray.length; i ++){
            selectedNodes[i] = (ITreeNode)pathArray[i].getLastPathComponent();
        }
        return selectedNodes;
    }
    
    /**
     * Sets the selection path, but no selection event occurs (i.e. no selection handlers are fired)
     */
    protected final void setSelectionPathWithoutEvents(TreePath treePath){
        // Only suppresses processSelection. TreeSelectionListeners added through
        // addTreeSelectionListener are still notified.
        propogateSelectionEvent = false;
        setSelectionPath(treePath);
        propogateSelectionEvent = true;
    }

    public final JTree getTree(){
        return mTree;
    }
    
    protected final TreePath getSelectionPath(){
        return mTree.getSelectionPath();
    }
    
    protected final void addSelectionPath(TreePath treePath){
        mTree.addSelectionPath(treePath);
    }
    
    protected final void setSelectionPath(TreePath treePath){
        mTree.setSelectionPath(treePath);
    }
    
    protected final void expandPath(TreePath treePath){
        mTree.expandPath(treePath);
    }

    protected final TreePath getLeadSelectionPath(){
        return mTree.getLeadSelectionPath();
    }

    protected final void addTreeExpansionListener(TreeExpansionListener treeExpansionListener){
        mTree.addTreeExpansionListener(treeExpansionListener);
    }
    
    protected final void addTreeSelectionListener(TreeSelectionListener treeSelectionListener){
        mTree.addTreeSelectionListener(treeSelectionListener);
    }
    
    protected final void setShowsRootHandles(boolean newValue){
        mTree.setShowsRootHandles(newValue);
    }
    
    /** A reference to the tree's model.
     *
     * @return TreeModel in use by the tree.
     */
    public final javax.swing.tree.TreeModel getModel(){
        return mTree.getModel();
    }
    
    public void setModel(javax.swing.tree.TreeModel treeModel){
        mTree.setModel(treeModel);
    }
    
    /**
     * Enables the tree
     */
    public void setEnabled(boolean enabled) {
    	// Only the inner tree is enabled or disabled; the scroll pane itself is unchanged.
    	mTree.setEnabled(enabled);
    }
    
    /**
     * Clears all selections
     */
    public final void clearSelection() {
    	mTree.clearSelection();
    }
    
}
