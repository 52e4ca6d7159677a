package com.cisco.hfr.mgbl.ui;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Wraps a DefaultTreeModel that does not exist until the first addNode call, and that call's node
 * becomes the root. Until then mTreeModel is null, so the delegating javax.swing.tree.TreeModel
 * methods below have no model to use.
 */
public abstract class TreeModel implements javax.swing.tree.TreeModel
{
    private IDesktop mParentDesktop = null;
    private DefaultTreeModel mTreeModel = null;

    // this map is used to store the index of the child count of a parent node
    // child index is maintained so we don't have to continuouly loop through
    // all the children's of a node to do type identity checks to count the
    // number of same type children nodes
    private HashMap childIndex; // <node, int>

    /**
     * The tree is not built here. Subclasses build it later by calling initialize().
     */
    public TreeModel( IDesktop parentDesktop )
    {
      childIndex = new HashMap();
        mParentDesktop = parentDesktop;
    }

    public final IDesktop getParentDesktop()
    {
        return mParentDesktop;
    }

    /**
     * Derived tree model classes call this to create and initialize the
     * tree model. This in turn calls the createTreeModel() method in the
     * derived class.
     *
     * @throws Exception
     */
    protected void initialize() throws Exception
    {
        // create the tree body model
        createTreeModel();

        // set every tree element as enabled by default
        this.enable( null, true );
    }

    /**
     * must be called within the context of the Swing event dispatcher
     *
     * @param node
     */
    protected final void removeNode( TreeNode node )
    {
        // Before the first addNode there is no model and no node to remove, so the call does
        // nothing.
        if( mTreeModel != null )
        {
            // need to maintain child index before removing the node from its
            // parent
            TreeNode parentNode = (TreeNode)node.getParent();
            // Only parents that got children through addNode have an entry. Decrementing keeps the
            // stored value at the last child's index: after three adds it holds 2, after one
            // removal 1, so the next add goes to index 2.
            if( parentNode != null && childIndex.containsKey(parentNode))
            {
                int index = ((Integer)childIndex.get(parentNode)).intValue();
                index--;
                childIndex.put(parentNode, new Integer(index));
            }
            // The parent is read above, before this call, because removal detaches the node and
            // its getParent() then returns null.
            mTreeModel.removeNodeFromParent( node );
        }
    }

    protected final TreeNode addNode( TreeNode parentNode,
        String nodeDescription, String nodeType, String toolTipShort )
    {
        return addNode( parentNode, nodeDescription, nodeType, toolTipShort, false );
    }

    protected final TreeNode addNode( TreeNode parentNode,
        String nodeDescription, String nodeType, String toolTipShort, boolean lazy )
    {
        TreeNode addingNode = buildNode( nodeDescription, nodeDescription, nodeType, toolTipShort, null, lazy );
        return addNode( parentNode, addingNode );
    }

    protected final TreeNode addNode( TreeNode parentNode,
        String nodeDescription, String nodeType, String toolTipShort,
        String imageName )
    {
        return addNode( parentNode, nodeDescription, nodeType, toolTipShort, imageName, null, false );
    }

    protected final TreeNode addNode( TreeNode parentNode,
        String nodeDescription, String nodeType, String toolTipShort, String imageName,
        Object userObject )
    {
        return addNode( parentNode, nodeDescription, nodeType, toolTipShort, imageName, userObject, false );
    }

    protected final TreeNode addNode( TreeNode parentNode,
        String nodeDescription, String nodeType, String toolTipShort, String imageName,
        Object userObject, boolean lazy )
    {
        TreeNode addingNode = buildNode( nodeDescription, nodeType, toolTipShort, imageName, userObject, lazy );
        return addNode( parentNode, addingNode );
    }

    protected final TreeNode addNode( TreeNode parentNode, TreeNode addingNode )
    {
        // The first node ever added becomes the root and parentNode is ignored. Every later call
        // needs a parent that is already in the tree.
        if( mTreeModel == null )
            mTreeModel = new DefaultTreeModel( addingNode );
        else
        {
            // The chosen index is stored so that the next child of this parent goes one past it.
            // For example, a parent's first child gets 0 and the map holds 0; the second child
            // gets 1.
            int index = getNodeInsertionIndex( parentNode, addingNode );
            childIndex.put(parentNode, new Integer(index));
            // insertNodeInto fires treeNodesInserted to the registered listeners.
            mTreeModel.insertNodeInto( addingNode, parentNode, index );
        }
        return addingNode;
    }
    
  /**
   * Returns 0 for a parent with no entry, otherwise the stored index plus one. Children not added
   * through addNode are not counted. An index larger than the real child count makes the insertion
   * throw.
   */
  protected int getNodeInsertionIndex(TreeNode parentNode, TreeNode addingNode)
  {
    if (childIndex.containsKey(parentNode))
    {
      // if the parent node already has some of its children we can simply 
      // increment the child index count of the parent node by 1 to obtain
      // the new index the adding node can be inserted into
      int index = ((Integer)childIndex.get(parentNode)).intValue();
      index++;
      return index;
    }
    else
      return 0;
  }

        /**
     * must be called within the context of the Swing event dispatcher
     *
     * @param node
     */
    protected final void removeNode( MutableTreeNode node )
    {
      // need to maintain child index before removing the node from its
      // parent
      javax.swing.tree.TreeNode parentNode = node.getParent();
      // This overload has no null-model or missing-entry check. The node's parent must already
      // have an entry from addNode, or the Integer unboxing throws.
      int index = ((Integer)childIndex.get(parentNode)).intValue();
      index--;
      childIndex.put(parentNode, new Integer(index));
      
      mTreeModel.removeNodeFromParent( node );
    }

    /*
     * must be called within the context of the Swing event dispatcher
     */
    public void fireNodesChanged( ITreeNode[] nodes )
    {
        // A null array is ignored; an empty array fires nothing.
        if( nodes == null )
            return;

        // first build a map of the nodes to be changed in
        // which the key is the parent of the change nodes
        // and the value is an arraylist of all the change
        // nodes under that parent
        HashMap map = new HashMap();
        // Grouping by parent lets one nodesChanged call carry all changed children of that parent,
        // instead of one event per node.
        for( int i = 0; i < nodes.length; i++ )
        {
            javax.swing.tree.TreeNode parentNode = nodes[i].getParent();
            if( parentNode == null )
            {
                mTreeModel.nodeChanged( (javax.swing.tree.TreeNode)nodes[i] );
                continue;
            }
            ArrayList decendants = (ArrayList)map.get( parentNode );
            if( decendants == null )
            {
                decendants = new ArrayList();
                map.put( parentNode, decendants );
            }
            decendants.add( nodes[i] );
        }

        // now go through each parent and fire the nodes changed event
        // for all the change nodes each respected parent
        Set parentNodes = map.keySet();
        for( javax.swing.tree.TreeNode parentNode : (Set<javax.swing.tree.TreeNode>)parentNodes )
        {
            ArrayList decendants = (ArrayList)map.get( parentNode );
            javax.swing.tree.TreeNode[] treeNode = (javax.swing.tree.TreeNode[])decendants.toArray( new javax.swing.tree.TreeNode[0] );

            // get the child indeces of all the chang nodes
            int[] childIndeces = new int[treeNode.length];
            for( int j = 0; j < childIndeces.length; j++ )
                childIndeces[j] = parentNode.getIndex( treeNode[j] );
            mTreeModel.nodesChanged( parentNode, childIndeces );
        }
    }

    protected final void enable( TreeNode node, boolean enabled )
    {
        // A null node means the root, so the whole tree is affected.
        if( node == null )
            node = (TreeNode)this.getRoot();

        // enable the node first
        node.setEnabled( enabled );

        // enable all of its parents
        enableAllParents( node, enabled );

        // enable all of its children
        enableAllChildren( node, enabled );
    }

    protected final void enableAllParents(TreeNode node, boolean enabled)
    {
        // Walks up to the root, so the new state reaches every ancestor, not just the direct
        // parent.
        TreeNode parentNode = (TreeNode)node.getParent();
        while( parentNode != null )
        {
            parentNode.setEnabled( enabled );
            parentNode = (TreeNode)parentNode.getParent();
        }
    }

    protected final void enableAllChildren(TreeNode node, boolean enabled)
    {
        // The preorder walk covers the node itself and its descendants at every depth.
        Enumeration decendants = node.preorderEnumeration();
        while( decendants.hasMoreElements() )
        {
            TreeNode childNode = (TreeNode)decendants.nextElement();
            childNode.setEnabled( enabled );
        }
    }

    /**
     * Nodes are applied in array order, so a later node's ancestor update overrides an earlier one
     * on shared ancestors. For example, disabling A and then enabling its sibling B leaves their
     * parent enabled.
     */
    protected void setEnabledState( TreeNode[] nodes, boolean enable)
        throws Exception
    {
        for( int i = 0; i < nodes.length; i++ )
            enable( nodes[i], enable );
    }

    protected final TreeNode findNode( String nodeTypeToFind )
    {
        // Depth-first preorder from the root, and the first matching type wins. nodeTypeToFind
        // must not be null, since equals is called on it.
        Enumeration nodes = ((TreeNode)this.getRoot()).preorderEnumeration();
        while( nodes.hasMoreElements() )
        {
            TreeNode node = (TreeNode)nodes.nextElement();
            if( nodeTypeToFind.equals( node.getNodeType() ) )
                return node;
        }
        return null;
    }

    protected static final boolean nodeTypeExists( ITreeNode[] treeNodes, String nodeType )
    {
        boolean ret = false;
        for( int i = 0; i < treeNodes.length; i++ )
        {
            // Every node's type must be non-null here, because equals is called on it.
            if( treeNodes[i].getNodeType().equals( nodeType ) )
            {
                ret = true;
                break;
            }
        }
        return ret;
    }

    protected static final TreeNode[] getSiblings( ITreeNode node )
    {
        // The parent must not be null. The array has getChildCount()-1 slots, so node has to be
        // one of that parent's children.
        javax.swing.tree.TreeNode parent = node.getParent();

        // siblings are one less than the parent's number of children
        // since parents obviously include its own child (the node itself)
        // in its count
        TreeNode[] siblings = new TreeNode[parent.getChildCount() - 1];

        // put all the parent's children except itself into the array and return it
        Enumeration children = parent.children();
        int i = 0;
        while( children.hasMoreElements() )
        {
            Object sibling = children.nextElement();
            // Compared by identity, so only the node itself is left out.
            if( sibling != node )
                siblings[i++] = (TreeNode)sibling;
        }

        return siblings;
    }

    /**
     * check to see if the targetNode is a parent or grandparents etc of node
     * @param targetNode
     * @param node
     * @return
     */
    protected static final boolean isParent( ITreeNode targetNode, ITreeNode node )
    {
        // Only ancestors are compared, never node itself. A null targetNode yields true for any
        // non-null node, because the walk always reaches the root's null parent.
        ITreeNode parent;
        if( node == null )
            return false;
        else
            parent = (ITreeNode)node.getParent();
        if( targetNode == parent )
            return true;
        else
            return isParent( targetNode, parent );
    }

    protected abstract void createTreeModel() throws Exception;

    protected final TreeNode buildNode( String imageName, String nodeDescription,
        String nodeType, String toolTipShort )
    {
        return buildNode( nodeDescription, nodeType, toolTipShort, imageName, null, false );
    }

    /**
     * Overridable factory. lazy chooses LazyTreeNode; otherwise a plain TreeNode is built from the
     * same arguments.
     */
    protected TreeNode buildNode( String nodeDescription, String nodeType,
        String toolTipShort, String imageName, Object userObject, boolean lazy )
    {
        if( lazy )
            return new LazyTreeNode( nodeDescription, nodeType, toolTipShort, imageName, userObject );
        else
            return new TreeNode( nodeDescription, nodeType, toolTipShort, imageName, userObject );
    }

    /**
     * Adds a listener for the <code>TreeModelEvent</code>
     * posted after the tree changes.
     *
     * @see     TreeModelEvent
     * @param   l               the listener to add
     */
    public void addTreeModelListener(TreeModelListener l)
    {
        mTreeModel.addTreeModelListener(l);
    }

    /**
     * Returns the number of children of <I>parent</I>.
     * Returns 0 if the node
     * is a leaf or if it has no children.  <I>parent</I> must be a node
     * previously obtained from this data source. This should not return
     * null if <i>node</i>
     * is a valid node of the tree.
     *
     * @param parent a node in the tree, obtained from this data source
     * @return the number of children of the node <I>parent</I>
     */
    public int getChildCount(Object parent)
    {
        return mTreeModel.getChildCount(parent);
    }

    /**
     * Returns the index of child in parent.  If <I>parent</I>
     * is null or <I>child</I> is null, returns -1.
     *
     * @param parent a note in the tree, obtained from this data source
     * @param child the node we are interested in
     * @return the index of the child in the parent, or -1 if either
     *    <I>child</I> or <I>parent</I> are <code>null</code>
     */
    public int getIndexOfChild(Object parent, Object child)
    {
        return mTreeModel.getIndexOfChild(parent, child);
    }

    /**
     * Returns the root of the tree.  Returns null
     * only if the tree has no nodes.
     *
     * @return  the root of the tree.
     */
    public Object getRoot()
    {
        return mTreeModel.getRoot();
    }

    /**
     * Returns the child of <I>parent</I> at index <I>index</I> in the parent's
     * child array.  <I>parent</I> must be a node previously obtained from
     * this data source. This should not return null if <i>index</i>
     * is a valid index for <i>parent</i> (that is <i>index</i> >= 0 &&
     * <i>index</i> < getChildCount(<i>parent</i>)).
     *
     * @param   parent  a node in the tree, obtained from this data source
     * @param index the index of the child.
     * @return  the child of <I>parent</I> at index <I>index</I>
     */
    public Object getChild(Object parent, int index)
    {
        return mTreeModel.getChild(parent, index);
    }

    /**
     * Returns true if <I>node</I> is a leaf.  It is possible for this method
     * to return false even if <I>node</I> has no children.  A directory in a
     * filesystem, for example, may contain no files; the node representing
     * the directory is not a leaf, but it also has no children.
     *
     * @param   node    a node in the tree, obtained from this data source
     * @return  true if <I>node</I> is a leaf, else false
     */
    public boolean isLeaf(Object node)
    {
        return mTreeModel.isLeaf(node);
    }

    /**
     * Removes a listener previously added with <B>addTreeModelListener()</B>.
     *
     * @see #addTreeModelListener
     * @param   l               the listener to remove
     */
    public void removeTreeModelListener(TreeModelListener l)
    {
        mTreeModel.removeTreeModelListener(l);
    }

    /**
     * Messaged when the user has altered the value for the item identified
     * by <I>path</I> to <I>newValue</I>.  If <I>newValue</I> signifies
     * a truly new value the model should post a treeNodesChanged
     * event.
     *
     * @param path the path to the node that the user has altered.
     * @param newValue the new value from the TreeCellEditor.
     */
    public void valueForPathChanged(TreePath path, Object newValue)
    {
        mTreeModel.valueForPathChanged(path, newValue);
    }
}
