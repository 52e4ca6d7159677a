package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.ui.ComponentTree;
import com.cisco.hfr.mgbl.ui.DraggableTree;
import com.cisco.hfr.mgbl.ui.GridBagPanel;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.OkCancelDlgBox;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.IInfoTreeNode;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree panel that used for displaying connections in a hierarchical structure
 * of groups of devices defined in a login properties XML file.
 * 
 */
public class LoginTree extends ComponentTree implements DropTargetListener
{
    private static DesktopLogger mLogger = new DesktopLogger("LoginTree");

    /**
     * Background colour of the device dialog's main panel.
     */
    public static Color GREEN_COLOR = Color.decode("#336666");
    
    private static final int DEFAULT_TEXT_FIELD_LENGTH = 15;
    
    private static final String MENU_ITEM_ADD_DEVICE_GROUP = "Add New Device Group";
    private static final String MENU_ITEM_DELETE           = "Delete";
    private static final String MENU_ITEM_EDIT             = "Edit";
    private static final String MENU_ITEM_CLONE            = "Clone";
    private static final String MENU_ITEM_ADD_DEVICE       = "Add New Device";
    
    // Used to determine which popup menu to display based on what type of node has been selected
    private static final String[] MENU_ITEMS_ROOT_NODE   ={MENU_ITEM_ADD_DEVICE_GROUP,MENU_ITEM_ADD_DEVICE};
    private static final String[] MENU_ITEMS_DEVICE_GROUP={MENU_ITEM_ADD_DEVICE_GROUP,MENU_ITEM_ADD_DEVICE,MENU_ITEM_EDIT,MENU_ITEM_DELETE};
    private static final String[] MENU_ITEMS_DEVICE      ={MENU_ITEM_CLONE,MENU_ITEM_EDIT,MENU_ITEM_DELETE};
    /**
     * Menu for a multi-selection. It is offered only when the root is not among the selected
     * nodes, and Delete is then the only action.
     */
    private static final String[] MENU_ITEMS_MULTI       ={MENU_ITEM_DELETE};
    
    // Tree model defining login target groups of devices
    private LoginTreeModel mTreeModel;
    
    // Indicates (if false) that the current platform does not have a supported JRE which prevents use of the multiplexing form
    
    private boolean mIsSupportedJRE;
    
    /**
     * Constructs a LoginTree
     * 
     * @param treeModel LoginTreeModel to use for the JTree
     * @param isSupportedJRE True if the current running JRE is supported for the multiplexer form
     * @param treeSelectionListener Optional tree selection listener to be added to the tree
     */
    public LoginTree(LoginTreeModel treeModel, boolean isSupportedJRE,TreeSelectionListener treeSelectionListener)
    {
        // Discontiguous selection lets the user pick several devices and groups at once. Both
        // multi-node delete and getConnectionParams depend on this.
        super (treeModel, TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION, true,null);
        
        mIsSupportedJRE = isSupportedJRE;
        
        // Save a local reference to the model (ComponetTree also has one)
        mTreeModel = treeModel;
        
        // The selection listener is optional; a null one is simply not registered.
        if (treeSelectionListener != null)
            addTreeSelectionListener(treeSelectionListener);
        
        // Enable dropping on this tree. Define this class to handle drop/drag events.
        new DropTarget(getTree(),this);
        
        // This tree does not show the root handles
        setShowsRootHandles(false);
        
        // Using the same size for minimum and preferred keeps the panel at 170x235 in layouts that
        // honour the minimum size.
        Dimension size = new Dimension(170,235);
        setMinimumSize(size);
        setPreferredSize(size);
        
        this.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    }
    
    /**
     * Internal class used for sorting the selected tree nodes only.  Allows the model to remain clean where nodes don't
     * need to know about their siblings, etc.  The sole purpose of this is to sort the selected tree nodes from above / before the root node
     * to below. Stores a tree node along with an array of that nodes index order in its parent tree. The
     * first element is the nodes index in the root node, second element is that nodes index in its parent, etc.
     */
    private class SortableTreeNode
    {
        private ITreeNode mTreeNode;
        /**
         * Child indices from the root down to this node. For example, the third child of the
         * root's first child gives [0, 2], and the root itself gives an empty list.
         */
        private LinkedList mNodeIndexOrder;
        
        SortableTreeNode (ITreeNode treeNode)
        {
            mTreeNode = treeNode;
            mNodeIndexOrder = new LinkedList();
    
            // Start with this node.  It's parent's node index is what we want to record this node
            // descendants index in its parent node.
            TreeNode childNode = mTreeNode;
            // For the root, the parent is null, so the loop never runs and the index list stays
            // empty.
            TreeNode parentNode = mTreeNode.getParent();
    
            // Work our way up the tree storing the next nodes index in the current node.
            while (parentNode!=null)
            {
                // Add this nodes index in its parent to the beginning of the list.  Note that
                // the child node is used as the search criteria because it's the one that is a member of
                // the parent node.
                mNodeIndexOrder.add (0, new Integer(parentNode.getIndex(childNode)));
        
                // Go up to next parent
                childNode = parentNode;
                parentNode = parentNode.getParent();
            }
        }
    }
    
    /**
     * For a given array of ITreeNodes, returns a sorted array of the same nodes. Nodes are sorted based on / on nodes ancestry.  Nodes
     * closer to the root of the tree will be at the top of the array.  Nodes closer at the same depth based on their ordering in the tree
     * above / above any nodes that occur below.
     * 
     *@param treeNodes Array of treeNodes to sort
     *@return Sorted array of tree nodes
     */
    private ITreeNode[] getSortedSelectedTreeNodes(ITreeNode[] treeNodes)
    {
        // Sorted collection
        TreeSet sortedSelectedTreeNodes = new TreeSet(new Comparator() 
                {
                        // Compares the elements of the two SortableTreeNode based on the content of their node 
                        // index order lists
                        // @param o1 the first object to be compared.
                        // @param o2 the second object to be compared.
                        // @return a negative integer, zero, or a positive integer as the first argument is less than, equal to, or greater than the second.
                    public int compare(Object o1, Object o2)
                    {
                        // Default to 0 as the result
                        int result = 0;
                    
                        // Get the two objects into the right class
                        SortableTreeNode c1 = (SortableTreeNode)o1;
                        SortableTreeNode c2 = (SortableTreeNode)o2;
                    
                        // If they are the same reference it should be viewed as being equal
                        if (c1.mTreeNode != c2.mTreeNode)
                        {
                            // Get the list that defines the tree nodes index ordering within the tree
                            LinkedList c1list = c1.mNodeIndexOrder;
                            LinkedList c2list = c2.mNodeIndexOrder;
                        
                            // The index lists are compared level by level, so the result follows a
                            // top-to-bottom walk of the tree: [0] < [0,2] < [1].
                            int c1listSize = c1list.size();
                            int c2listSize = c2list.size();
                            int listsSize = c1listSize;
                        
                            // Need to start with the smallest of the array so as to not overflow one of them
                            if (listsSize>c2listSize) listsSize = c2listSize;
                         
                            // The loop stops at the first level where the indices differ. Only the
                            // common prefix of the two lists is examined.
                            for (int i=0; i < listsSize && result==0; i++)
                            {
                                // Get the nodes index at that level for each array
                                Integer index1 = (Integer)c1list.get(i);
                                Integer index2 = (Integer)c2list.get(i);
                            
                                // Compare the values for the nodes index at that level in the tree
                                result = index1.compareTo(index2);
                            }
                        
                            // If the result is still equal, determine which one has less depth.  If it has
                            // less depth, then it should be the first in the collection.
                            if (result == 0){
                                // An ancestor's list is a prefix of its descendant's list. The
                                // shorter list therefore sorts first, so [0] comes before [0,2].
                                result = c1listSize - c2listSize;
                            }
                        }
                    
                        // Return the result of the comparison
                        return result;
                    }
                });
    
        // Wrap each ITreeNode so that their index ordering will have no effect on determining
        // their sort order in the TreeSet.
        for (int i=0;i<treeNodes.length;i++)
        {
            // The same node compares as 0 against itself, so a node passed twice is stored only
            // once. The set can therefore be smaller than the input array.
            sortedSelectedTreeNodes.add(new SortableTreeNode(treeNodes[i]));
        }
        
        int count = sortedSelectedTreeNodes.size();
        int index = 0;
        // The array is sized from the set, not the input, because duplicates have been dropped.
        ITreeNode[] result = new ITreeNode[count];
        
        // Get the samples and put them into an ordered array
        // The Iterator will be based on the SortableTreeNode, not the base ITreeNode class that it wraps.
        Iterator iter = sortedSelectedTreeNodes.iterator();
      
        while (iter.hasNext())
        {
            // Need to get the wrapped ITreeNode, not the SortableTreeNode that was actually added to
            // the collection and would be returned by the Iterator.
            result[index++] = ((SortableTreeNode)iter.next()).mTreeNode;
        }
        
        return result;
    }

    /**
     * Returns the connection params of every selected device in tree display order, with each
     * selected group expanded to all devices beneath it. Returns null when nothing is selected or
     * no device is reached.
     */
    public NEConnectionParams[] getConnectionParams()
    {
        NEConnectionParams[] result = null;
        // Insertion order is kept so the result follows tree order, and an entry equal to one
        // already added is dropped.
        LinkedHashSet connectionParams = new LinkedHashSet();
        ITreeNode[] selectedNodes = getSelectedNodes();
        
        if (selectedNodes!=null && selectedNodes.length>0)
        {
            mLogger.writeDebugMessage("Getting connection params for selected nodes");
                 
            // Make sure that the user selected nodes are in order of how they're stored in the tree.
            // This is needed because the ordering of the selected columns cannot be guaranteed.  It's important
            // that the params be returned in the order that the target nodes are displayed in the tree.
            ITreeNode[] sortedSelectedNodes = getSortedSelectedTreeNodes(selectedNodes);
        
            for (int i=0;i < sortedSelectedNodes.length;i++)
            {
                getConnectionParams(sortedSelectedNodes[i], connectionParams);
            }
        }
        
        if (connectionParams.size()>0)
        {
            // The array is created at the set's exact size, so toArray fills it rather than
            // allocating a new one.
            result = (NEConnectionParams[])connectionParams.toArray(new NEConnectionParams [connectionParams.size()]);
        }
        
        return result;
    }
    
    /**
     * Recursive walk. Only Device and Group nodes are handled, so a selected root on its own
     * contributes nothing.
     */
    private void getConnectionParams(ITreeNode treeNode, LinkedHashSet connectionParams)
    {
        if (treeNode.getNodeType().equals("Device"))
        {
            mLogger.writeDebugMessage("Extracting params for device : " + treeNode.getDescription());
            // Device user objects are assumed to be LoginUserData; any other type throws
            // ClassCastException here.
            connectionParams.add(((LoginUserData)treeNode.getUserObject()).getConnectionParams());
        }
        else if (treeNode.getNodeType().equals("Group"))
        {
            // This is a group node.  Process all children
            mLogger.writeDebugMessage("Extracting params for device group : " + treeNode.getDescription());
            
            for (int i=0;i<treeNode.getChildCount();i++)
            {
                getConnectionParams((ITreeNode)treeNode.getChildAt(i), connectionParams);
            }
        }
    }
    
    /**
     * For the given tree node type, returns a string array of names for the popup menu items
     *
     * @param node Selected tree node for which to get corresponding menu items
     * @return String array of names for the popup menu items
     */
    protected String[] buildTreePopupMenuItems(ITreeNode node)
    {
        // Null means no popup menu. This happens for an unknown node type in a single selection,
        // or for a multi-selection that includes the root.
        String[] result = null;
        ITreeNode[] selectedNodes = getSelectedNodes();
        
        if (selectedNodes.length==1)
        {
            String nodeType = node.getNodeType();
        
            if      (nodeType.equals("Root")  ) {result=MENU_ITEMS_ROOT_NODE;}
            else if (nodeType.equals("Group") ) {result=MENU_ITEMS_DEVICE_GROUP;}
            else if (nodeType.equals("Device")) {result=MENU_ITEMS_DEVICE;}
        
            // Multiple items in the tree are selected only special set of delete action is allowed
        }
        else if (selectedNodes.length>1)
        {
            boolean contains = false;
            
            for (int i=0;i<selectedNodes.length;i++)
            {
                // Reference comparison with the model's root node.
                if (selectedNodes[i]==(ITreeNode)getModel().getRoot())
                {
                    contains = true;
                    break;
                }
            }
           
            if (!contains) result = MENU_ITEMS_MULTI;
        }
        
        return result;
    }
    
    /**
     * Called when one of the popup menu items is selected
     *
     * @param node Node which was selected to display the popup menu that in turn resulted in this event
     * @param selectedItem String that identifies the popup menu item that was selected
     */
    protected void processTreePopupMenuItemSelected(ITreeNode node, String selectedItem)
    {
        // This dispatch mirrors buildTreePopupMenuItems. A menu item acts only under the node type
        // whose menu offers it, so a new menu item also needs a branch here.
        int nodeCount = getSelectedNodes().length;

        if (nodeCount==1)
        {
            String nodeType = node.getNodeType();
        
            if (nodeType.equals("Root"))
            {
                if      (selectedItem.equals(MENU_ITEM_ADD_DEVICE_GROUP)) {addDeviceGroup(node);}
                else if (selectedItem.equals(MENU_ITEM_ADD_DEVICE)       ) { addDevice(node);}
            }
            else if (nodeType.equals("Group"))
            {
                if      (selectedItem.equals(MENU_ITEM_ADD_DEVICE)       ) { addDevice(node);}
                else if (selectedItem.equals(MENU_ITEM_EDIT)             ) {editDeviceGroup(node);}
                else if (selectedItem.equals(MENU_ITEM_ADD_DEVICE_GROUP) ) {addDeviceGroup(node);}
                else if (selectedItem.equals(MENU_ITEM_DELETE)           ) {confirmDelete(new ITreeNode[]{node});}
            }
            else if (nodeType.equals("Device"))
            {
                if      (selectedItem.equals(MENU_ITEM_EDIT)  ) {editDevice(node);}
                else if (selectedItem.equals(MENU_ITEM_CLONE) ) {cloneDevice(node);}
                else if (selectedItem.equals(MENU_ITEM_DELETE)) {confirmDelete(new ITreeNode[]{node});}
            }
            
        // Multiple tree nodes are selected.   
        }
        else if (nodeCount>1)
        {
            // With several nodes selected, Delete acts on the whole selection, not only on the
            // node that was clicked.
            if (selectedItem.equals(MENU_ITEM_DELETE))
            {
                // Ask the user if they really want to do this
               confirmDelete(getSelectedNodes());
            }
        }
    }
    
    /**
     * Called when one of the nodes has been double clicked
     * 
     * @param node The tree node that was double clicked
     */
    protected void processDoubleClick(ITreeNode node)
    {
        // Double-clicking the root or any other node type does nothing.
        String nodeType = node.getNodeType();
        
        if (nodeType.equals("Group"))
        {
            editDeviceGroup(node);
        }
        else if (nodeType.equals("Device"))
        {
            editDevice(node);
        }
    }
    
    /**
     * Action performed when the ADD DEVICE GROUP menu item is selected 
     * 
     * @param node Selected tree node
     */
    private void addDeviceGroup(ITreeNode node)
    {
    	DeviceGroupDialog dlg = new DeviceGroupDialog();

        if (dlg.isOK())
        {
            // Groups carry no connection params, only a description.
            addNode(node,"Group",dlg.getGroupName(),new LoginUserData(null,dlg.getGroupDescription()));
        }
    }
    
    /**
     * Action performed when the EDIT menu item is selected on a device group node 
     * 
     * @param node Selected DEVICE GROUP tree node
     */
    private void editDeviceGroup(ITreeNode node)
    {
    	DeviceGroupDialog dlg = new DeviceGroupDialog(node);

        if (dlg.isOK()) 
        {
            node.setDescription(dlg.getGroupName());
            // The user object is replaced rather than modified, and its params stay null for a
            // group.
            node.setUserObject(new LoginUserData(null,dlg.getGroupDescription()));
            
            // Update the login.xml file
            mTreeModel.writeToXML();
            
            // Need to tell the TreeModel about the node because
            // the description would have changed and that's used for
            // sorting!
            mTreeModel.fireNodesChanged(new ITreeNode[]{node});
        }
    }
    
    /**
     * Action performed when the ADD DEVICE menu item is selected 
     * 
     * @param node Selected tree node
     */
    private void addDevice(ITreeNode node)
    {
    	DeviceDialog dlg = new DeviceDialog();

        if (dlg.isOK())
        {
            // The node label is the element name. For scripted connections this name already ends
            // with the description in brackets.
            addNode(node, "Device", dlg.getConnectionParams().getNetworkElementName(), 
                           new LoginUserData(dlg.getConnectionParams(),dlg.getDeviceDescription()));
        }
    }
    
    /**
     * Action performed when the CLONE menu item is selected 
     * 
     * @param node Selected DEVICE tree node
     */
    private void cloneDevice(ITreeNode node)
    {
        // The clone is placed beside the original, under the same parent, with the same label and
        // user object.
        addNode((ITreeNode)node.getParent(), "Device", node.getDescription(), node.getUserObject());
    }
    
    /**
     * Action performed when the EDIT menu item is selected on a device node 
     * 
     * @param node Selected DEVICE tree node
     */
    private void editDevice(ITreeNode node)
    {
    	DeviceDialog dlg = new DeviceDialog(node);
        
        if (dlg.isOK()) 
        {
            dlg.getDeviceName();
            NEConnectionParams connParams = dlg.getConnectionParams();
            node.setDescription(connParams.getNetworkElementName());
            node.setUserObject(new LoginUserData(connParams,dlg.getDeviceDescription()));
            // This links the params back to their tree node. The cast requires the node to
            // implement IInfoTreeNode.
            connParams.setDeviceTreeNode((IInfoTreeNode)node);
            
            // Update the login xml file
            mTreeModel.writeToXML();
            
            // Need to tell the TreeModel about the node because
            // the description would have changed and that's used for
            // sorting!
            mTreeModel.fireNodesChanged(new ITreeNode[]{node});
            // Clearing first makes reselecting the same path count as a change, so selection
            // listeners see the edited node again.
            clearSelection();

            TreePath path = this.getTreePath(node);
            setSelectionPath(path);
            }
        }

    /**
     * Displays a confirmation (Yes / No) dialog asking the user if it is OK to delete the currently
     * selected nodes.   If the answer is affirmative, then removes the nodes from the tree
     *
     * @param nodes ITreeNodes to delete
     */
    private void confirmDelete(ITreeNode[] nodes)
    {
        // Ask the user if they really want to do this
        Object message = null;
        
        // The message is either a single String or, for a non-empty group, a two-line String
        // array.
        if (nodes.length==1)
        {
            message = "Are you sure you wish to delete " + "'" + nodes[0].getDescription() + "'";
            
            // If it is a group, let them know that the device node will also be killed.
            if (nodes[0].getNodeType().equals("Group") && nodes[0].getChildCount()>0)
            {
                message = new String[]{(String)message,"and the devices it contains?"};
            }
            else
            {
                message = (String)message+"?";
            }
        }
        else if (nodes.length>1)
        {
            message = "Are you sure you wish to delete the selected nodes?";
        }
       
        if (MessageDialog.yesNoDialog(this, message,  "Confirm Deletion"))
        {
            deleteNodes(nodes);
        }
    }
    
    /**
     * Add a new tree node to the defined parent node
     *
     * @param parent ITreeNode that is parent for the newly created node
     * @param type Type of node to be added
     * @param name Name to give the node
     * @param userObject Associated user object
     * @return ITreeNode that represents the newly defined node
     */
    private ITreeNode addNode(ITreeNode parent, String type, String name, Object userObject)
    {
        // The parent is expanded first so the new child is visible when it gets selected.
        expandPath(getTreePath(parent));
        ITreeNode node = mTreeModel.add(parent, name, type, userObject);
        // Selection happens after the add because the new node's path does not exist before it.
        setSelectionPath(getTreePath(node));
        
        // Update the login.xml file
        mTreeModel.writeToXML();
        
        return node;
    }
    
    /**
     * Add a node to the parent node
     *
     * @param parent ITreeNode that is parent for the node
     * @param node To add 
     */
    private void addNode(ITreeNode parent, ITreeNode node)
    {
        // This overload re-inserts an existing node object and is used by drop to place dragged
        // nodes.
        expandPath(getTreePath(parent));
        mTreeModel.add(parent, node);
        
        // Update the login.xml file
        mTreeModel.writeToXML();
        setSelectionPath(getTreePath(node));
    }

    /**
     * Removes the given ITreeNodes from the tree and updates the login
     * tree XML file.
     *
     * @param nodes ITreeNodes to delete
     */
    private void deleteNodes(ITreeNode[] nodes)
    {
        // Get the parent path of the one that's selected and move to that.
        TreePath oldSelectedPath = getSelectionPath().getParentPath();

        // The parent path was read before this loop, because the selected node's path no longer
        // exists once it is deleted.
        for (int i=0;i<nodes.length;i++)
        {
            mTreeModel.delete(nodes[i]);
        }
        
        // Update the login.xml file with the change
        mTreeModel.writeToXML();
        
        // Selection moves to the parent of the first selected path only, even when several nodes
        // were deleted.
        setSelectionPath(oldSelectedPath);
    }

    /**
     * Moves or copies the dragged nodes under the node at the drop point. For a move, the nodes
     * are deleted first and the same objects are then re-inserted under the target.
     */
    public void drop(DropTargetDropEvent event)
    {
        try
        {
            Transferable tr = event.getTransferable();
            
            if (!tr.isDataFlavorSupported(DraggableTree.TREE_NODE_OBJECTS_FLAVOR))
            {
                event.rejectDrop();
                return;
            }

            // Get the nodes out of the transfer object
            ITreeNode[] nodes = (ITreeNode[])tr.getTransferData(DraggableTree.TREE_NODE_OBJECTS_FLAVOR);
            
            // get location of drop
            Point loc = event.getLocation();
            
            // get node
            TreePath destPath = getTree().getPathForLocation(loc.x, loc.y);
            
            // Validation uses the tree's current selection, not the transferred array. Every
            // selected path is checked against the drop point.
            TreePath[] paths = getTree().getSelectionPaths();
            // test to see if drop occurred in a valid location
            
            boolean validDropTarget = true;
            
            for (int pathCtr = 0 ; pathCtr < paths.length ; pathCtr++) 
            {
                String dropMsg = testDropTarget(destPath, paths[pathCtr]);
                if (dropMsg!=null)
                {
                    mLogger.writeWarningMessage("Rejecting drop request : " + dropMsg);
                    event.rejectDrop();
                    validDropTarget = false;
                }
            }
            
            if (validDropTarget)
            {
                // get drop point node
                LoginTreeNode target = (LoginTreeNode)destPath.getLastPathComponent();
                
                // Make list of old parents
                HashSet oldParents = new HashSet();
                
                for (int i = 0; i < nodes.length; i++)
                {
                    oldParents.add(nodes[i].getParent());
                }
                
                // Are you moving this node or just copying it to the new location?
                boolean copy = false;
                // Any drop action other than ACTION_COPY is treated as a move.
                if (event.getDropAction()==DnDConstants.ACTION_COPY)
                {
                    copy = true;
                }
                
                // First, prune all nodes from the tree if we're moving them (not just copying them).
                if (copy==false)
                {
                    // Deleting before adding frees the nodes from their old parents. Both
                    // deleteNodes and each addNode write the XML file.
                    deleteNodes(nodes);
                }
                
                // Now add them to the new destination
                for (int i = 0; i < nodes.length; i++)
                {
                    // Nodes are added to the target in the order they were transferred.
                    addNode(target,nodes[i]);
                }
                
                // Accept the drop with the matching action
                try
                {
                    if (copy==false)
                    {
                        event.acceptDrop(DnDConstants.ACTION_MOVE);
                    }
                    else
                    {
                        event.acceptDrop(DnDConstants.ACTION_COPY);
                    }
                }
                catch (java.lang.IllegalStateException e)
                {
                    event.rejectDrop();
                }
                
                // Tell the donor the drop is complete
                event.getDropTargetContext().dropComplete(true);
            }
        }
        catch (IOException e)
        {
            mLogger.writeErrorMessage("Error dropping node");
            mLogger.writeException(e);
            event.rejectDrop();
        }
        catch (UnsupportedFlavorException e)
        {
            mLogger.writeErrorMessage("Error dropping node");
            mLogger.writeException(e);
            event.rejectDrop();
        }
    }
    
    public void dragEnter(DropTargetDragEvent event)
    {
        // Not interested
    }
    
    public void dragExit(DropTargetEvent event)
    {
        // Not interested
    }
    
    public void dragOver(DropTargetDragEvent event)
    {
        handleDragEvent(event);
    }
    
    /**
     * Only the first selected path is checked while dragging, whereas drop checks every selected
     * path.
     */
    private void handleDragEvent(DropTargetDragEvent event)
    {
        Point loc = event.getLocation();
        TreePath destPath = getTree().getPathForLocation(loc.x, loc.y);
        
        // test to see if drop occurred in a valid location
        TreePath dragPath = getSelectionPath();
        String dropMsg = (dragPath == null) ? "No node is selected in this tree." : testDropTarget(destPath, dragPath);
        if (dropMsg==null)
        {
            // Accepting both copy and move lets the drag gesture decide which action is used.
            event.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
        }
        else
        {
            // This logs one warning for each drag-over event while the pointer stays over an
            // invalid spot.
            mLogger.writeWarningMessage("Rejecting drag event : " + dropMsg);
            // Cannot accept the drag!
            event.rejectDrag();
        }
    }
    
    public void dropActionChanged(DropTargetDragEvent event)
    {
        // Not interested
    }

    /**
     * Tests the destination path (drop point) and the dragged path and returns a message
     * if the drop is not allowed.
     * 
     * @param destinationPath The path target of the drop event
     * @param dragPath The path being dragged
     * 
     * @return null if the drop is allowed.  A String describing the drop error if it is not
     */    
    private String testDropTarget(TreePath destinationPath, TreePath dragPath)
    {
        // A drop is allowed onto the root or onto any group, provided that a dragged group does
        // not land on one of its own descendants.
        String dropMsg=null;
        // The dragged path must not be null.
        LoginTreeNode dragSourceNode = (LoginTreeNode)dragPath.getLastPathComponent();

        if (destinationPath == null) 
        {
            dropMsg="Invalid drop location.";
        }
        else
        {
            // Are you dragging the node of a group to a device node (or vice versa)?
            LoginTreeNode destNode = (LoginTreeNode)destinationPath.getLastPathComponent();
            
            // Devices are leaves, so a drop onto any device is refused regardless of what is being
            // dragged.
            if (destNode.getNodeType().equals("Device"))
            {
                dropMsg = "A device cannot have other devices under it";
            }
            else
            {
                // A group cannot be dropped onto one of its own descendants
                if (dragSourceNode.getNodeType().equals("Group") &&
                        dragSourceNode.isNodeDescendant(destNode))
                {
                    dropMsg = "A device group cannot be moved to one of its children";
                }
            }
        }
        
        return dropMsg;
    }
    
    /**
     * Dialog used to add/edit groups of managed devices as represented by a DeviceGroup object.
     */
    private class DeviceGroupDialog extends OkCancelDlgBox implements DocumentListener
    {
        private JTextField mNameField;
        private JTextField mDescriptionField;
    
        /**
         * Constructor for "add group" device login dialog.
         */
        public DeviceGroupDialog()
        {
            super(null, "Add Device Group", true, true);
            init();
        }
        
        /**
         * Constructor for "edit group" dialog.
         */
        public DeviceGroupDialog(ITreeNode groupNode)
        {
            super(null, "Edit Device Group", true, true);
            init();
    
            // Prefill the current group parameters to be edited
            mNameField.setText(groupNode.getDescription());
            LoginUserData userObject = (LoginUserData)groupNode.getUserObject();
            mDescriptionField.setText(userObject.getDescription());
        }
    
        private void init()
        {
            setResizable(false);
            // OK starts disabled. In edit mode, prefilling the name fires insertUpdate, which
            // enables OK again for a non-empty name.
            setOkEnabled(false);
            jbInit(true);
        }
        
        public JPanel createMainPanel()
        {
            GridBagPanel panel = new GridBagPanel();
    
            // ROW ONE
            // Group Name
            JLabel label = new JLabel("Group Name");
            panel.fillNone();    panel.anchorWest();
            panel.inset(5,2);
            panel.add(label,0,0,1,1);
            
            mNameField = new JTextField();
            mNameField.setColumns(DEFAULT_TEXT_FIELD_LENGTH);
            panel.fillHorizontal();   panel.anchorEast();
            panel.add(mNameField,1,0,1,1);
            // Only the name field drives the OK button; the description may stay empty.
            mNameField.getDocument().addDocumentListener(this);
    
            // ROW TWO
            // Group Description
            label = new JLabel("Group Description");
            panel.fillNone();   panel.anchorWest();
            panel.add(label,0,1,1,1);
    
            mDescriptionField = new JTextField();
            mDescriptionField.setColumns(DEFAULT_TEXT_FIELD_LENGTH);
            panel.fillHorizontal();   panel.anchorEast();
            panel.add(mDescriptionField,1,1,1,1);
            
            return panel;
        }
    
        /**
         * Any non-empty name enables OK, including one made only of spaces.
         */
        public void insertUpdate(DocumentEvent e)
        {
            // Enable the OK button
            setOkEnabled(mNameField.getText().length()>0);
        }
    
        public void removeUpdate(DocumentEvent e)
        {
            // Enable the OK button
            insertUpdate(e);
        }
    
        public void changedUpdate(DocumentEvent e)
        {
            // Enable the OK button
            insertUpdate(e);
        }
        
        public String getGroupName()
        {
            return mNameField.getText();
        }
        
        public String getGroupDescription()
        {
            return mDescriptionField.getText();
        }
    }
    
    /**
     * Dialog used to add/edit devices as represented by a NetworkElement object.
     */
    private class DeviceDialog extends OkCancelDlgBox implements KeyListener
    {
        private ConnectionPanel mConnPanel;
    
        public DeviceDialog()
        {
            super(null, "Add Device", true, true);
            init();
        }
        
        public DeviceDialog(ITreeNode deviceNode)
        {
            super(null, "Edit Device", true, true);
            init();
    
            // Prefill the current device parameters to be edited
            NEConnectionParams connParams = ((LoginUserData)deviceNode.getUserObject()).getConnectionParams();
            mConnPanel.setConnectionParams(connParams);
        }
    
        /**
         * Enter presses OK only while the dialog is visible.
         */
        public void keyPressed(KeyEvent keyEvent)
        {
            // If the user hit the return key, then press enter (but only if the 
            // create message dialog is visible (otherwise popup menus will trigger this)
            if (isVisible() && keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
            {
                okBtn.dispatchEvent(new ActionEvent(okBtn,0,"Enter"));
            }
        }
    
        public void keyTyped(KeyEvent keyEvent)
        {
            // Nothing to do here.   Not listening for this event type
        }
    
        public void keyReleased(KeyEvent keyEvent)
        {
            // Nothing to do here.   Not listening for this event type
        }
        
        private void init()
        {
            setResizable(false);
            // OK is always enabled here; the checks run in onOk.
            setOkEnabled(true);
            jbInit(true);
        }
        
        public JPanel createMainPanel()
        {
            GridBagPanel panel = new GridBagPanel();
            panel.setBackground(GREEN_COLOR);
            Dimension size = new Dimension(340,180);
            panel.setPreferredSize (size);
            panel.setMinimumSize (size);
            panel.setMaximumSize (size);
    
            // ROW TWO
            // the connection panel
            mConnPanel = new ConnectionPanel(!mIsSupportedJRE, this,null,true);
            panel.fillHorizontal();   panel.anchorWest();
            panel.inset(0,0);
            panel.add(mConnPanel,0,1,2,1);
            
            return panel;
        }
        
        /**
         * Returns false after showing the validation errors when any are found.
         */
        protected boolean onOk()
        {
            boolean result = true;
            
            // This validates the same params that will be saved, including the bracketed
            // description added for scripted connections.
            NEConnectionParams connParams = getConnectionParams();
            NEConnectionParams[] paramsArray = new NEConnectionParams[]{connParams};
            StringBuffer errorBuffer = LoginDialog.validateConnectionParams(paramsArray);
            
            if (errorBuffer.length()>0)
            {
                // Display the errors
                MessageDialog.errorDialog(this, errorBuffer.toString(), "Device Definition Errors");
                result = false;
            }
            
            return result;
        }
        
        public String getDeviceName()
        {
            return mConnPanel.getConnectionParams().getNetworkElementName();
        }
        
        public String getDeviceDescription()
        {
            return mConnPanel.getConnectionParams().getDescription();
        }
        
        public NEConnectionParams getConnectionParams()
        {
            NEConnectionParams connectionParams = mConnPanel.getConnectionParams();
            String neName = connectionParams.getNetworkElementName();
            
            // Scripted connections carry the description in the element name
        	if(FrameworkUtils.isScriptedConnection(connectionParams))
        	{
        		// A scripted connection named R1 with description lab becomes R1(lab).
        		connectionParams.setNetworkElementName(neName+ "(" + getDeviceDescription() + ")");
        		
        	}
            return connectionParams;
        }
    }
}
