/*
 * Base for trees that fill their nodes on demand. It registers itself as expansion and selection
 * listener and forwards each expanded node to the abstract handleTreeExpandedEvent, leaving
 * collapse and selection events unhandled.
 */
package com.cisco.hfr.mgbl.ui;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

public abstract class LazyLoadComponentTree extends ComponentTree implements TreeExpansionListener, TreeCellRenderer,TreeSelectionListener {

    public LazyLoadComponentTree(TreeModel model, IDesktop parentDesktop) {
        this(model, 4, parentDesktop);    	
    }
    public LazyLoadComponentTree(TreeModel model, int selectionMode, IDesktop parentDesktop) {
        this(model, selectionMode, true, parentDesktop);    	
    }
    
    public LazyLoadComponentTree(TreeModel model, int selectionMode, boolean rootVisible, IDesktop parentDesktop) {
        super(model, selectionMode, rootVisible, parentDesktop);
        // Because the tree registers itself here, every subclass receives expansion events without
        // wiring its own listener.
        addTreeExpansionListener(this); // Extend the tree and populate nodes when they are expanded
        addTreeSelectionListener(this);        
        setShowsRootHandles(true);
    }
    
	// listen to tree selection changes 
    public void valueChanged(TreeSelectionEvent e) {
        // Do Nothing        
    }
    
    // listen to treeExpandEvent
    public void treeExpanded(TreeExpansionEvent event) {        
        // The last path component must be an ITreeNode, as the cast assumes.
        handleTreeExpandedEvent((ITreeNode)event.getPath().getLastPathComponent());
    }
    
    /**
     * Called after the node has already expanded, so the handler can load children or collapse the
     * node again but cannot prevent the expansion.
     */
    protected abstract void handleTreeExpandedEvent(ITreeNode node);
    
    // listen to treeCollapsedEvent
    public void treeCollapsed(TreeExpansionEvent event) {
        // Do Nothing
    }
}
