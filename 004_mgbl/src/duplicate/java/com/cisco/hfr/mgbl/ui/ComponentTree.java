package com.cisco.hfr.mgbl.ui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**   
 *  This class is an implementation of the Tree component, encapsulates
 *  the standard JTree implementation, further extending it to
 *  provide additional functionality by overriding some of its implementation.
 *  This class makes it more convinient to work with tree nodes, populating trees
 *  using an interface rather then underlying default tree implementation.<br>
 *
 */

public class ComponentTree extends JScrollPane implements TreeCellRenderer, IComponentTree
{
  /** desktop that owns this tree
   */
  private IDesktop mParentDesktop = null;

  /**
   *  Tree
   */
  private DefaultTree  mTree = null;
    
  /** whether changes to the tree's selection model should be propogated to 
   *  client components through the processSelection method
   */
  private boolean propogateSelectionEvent = true;

  public static final boolean DRAGGABLE     = true;
  public static final boolean NOT_DRAGGABLE = false;

  /**
   *  Create a ComponentTree that allows any set of nodes to be selected.
   */
  public ComponentTree(TreeModel model, IDesktop parent)
  {
    // With no selection mode given, any set of nodes, contiguous or not, may be selected.
    this(model, TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION, parent);
  }

  /**
   *  Create a ComponentTree with the selectionMode of its selection model set
   *  the one specified.
   */
  public ComponentTree(TreeModel model, int selectionMode, IDesktop parent)
  {
    this(model, selectionMode, true, parent);
  }

  /**
   *  Create a ComponentTree with the selectionMode of its selection model set to the one 
   *  specified.  Also specify whether or not the tree's nodes will be draggable.
   */
  public ComponentTree(TreeModel model, int selectionMode, boolean draggable, IDesktop parent)
  {
    super();
    mParentDesktop = parent;

    // Both tree variants send per-node tooltip lookup to getNodeToolTipText. The draggable flag
    // only chooses which tree class is built.
    if (draggable)
      mTree = new DraggableTree(model)
      {
        public String getToolTipText(MouseEvent mouseEvent)
        {
          return ComponentTree.this.getNodeToolTipText(mouseEvent);
        }
      };
    else
      mTree = new DefaultTree(model) 
      {
        public String getToolTipText(MouseEvent mouseEvent)
        {
          return ComponentTree.this.getNodeToolTipText(mouseEvent);
        }
      };

    // put tree into angled line mode
    mTree.putClientProperty("JTree.lineStyle", "Angled");
    mTree.setEditable(false);
    mTree.setAutoscrolls(true);
    // set up listener to deal with right mouse button popup menus for trees
    mTree.addMouseListener(new MouseListener()
                            {
                              public void mouseClicked(MouseEvent me)  { processTreeMouseClicked(me);   }
                              public void mousePressed(MouseEvent me)  { processTreeMousePressed(me);   }
                              public void mouseReleased(MouseEvent me) { }
                              public void mouseEntered(MouseEvent me)  { }
                              public void mouseExited(MouseEvent me)   { }
                            }
                          );

    // set up tree so that its cells can paint themselves
    mTree.setCellRenderer(this);

    // set up selection model so that we know when the selection changes
    mTree.setSelectionModel(new DefaultTreeSelectionModel()
                             {
                               // Rejected paths are dropped before the add. Subclasses are then
                               // told about the whole current selection, not just the added paths.
                               public void addSelectionPaths(TreePath[] paths)
                               {
                                 super.addSelectionPaths(getSelectablePaths(paths));
                                 if (propogateSelectionEvent) processSelection(getSelectedNodes());
                               }
                               public void setSelectionPaths(TreePath[] paths)
                               {
                                 super.setSelectionPaths(getSelectablePaths(paths));
                                 if (propogateSelectionEvent) processSelection(getSelectedNodes());
                               }
                               // Every last path component is cast to ITreeNode, so the model must
                               // hold only ITreeNode nodes.
                               private final TreePath[] getSelectablePaths(TreePath[] paths)
                               {
                                 if (paths == null) return null;
                                 ArrayList selectablePaths = new ArrayList();
                                 for (int i=0; i<paths.length; i++)
                                 {
                                   if (allowNodeToBeSelected((ITreeNode)paths[i].getLastPathComponent())) selectablePaths.add(paths[i]);
                                 }
                                 // we must return an object or the JTree will select the root to fill the selection path
                                 TreePath[] _paths = new TreePath[selectablePaths.size()];
                                 System.arraycopy(selectablePaths.toArray(), 0, _paths, 0, selectablePaths.size());
                                 return _paths;
                               }
                             }
                            );
    // The mode is set on the replacement model. A mode set on the tree's original model would be
    // lost when that model is replaced.
    mTree.getSelectionModel().setSelectionMode(selectionMode);
    setViewportView(mTree);
    mTree.setScrollsOnExpand(true);

    // A non-null tooltip registers the tree with the ToolTipManager. Without it the per-node
    // getToolTipText overrides are never asked.
    mTree.setToolTipText("");
  }

  /**
   *  Get parent desktop associated with this tree.
   */
  public IDesktop getParentDesktop()
  {
    return mParentDesktop;
  }

  /** 
   *  implementation for getRendererComponent from tree rederer
   */
  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean selected, boolean expanded,
                                                boolean leaf, int row,
                                                boolean hasFocus)
  {
    // A node that renders itself is used as its own renderer. Any other value gets a new,
    // unconfigured DefaultTreeCellRenderer on every call.
    if (value instanceof TreeCellRenderer)
    {
      TreeCellRenderer treeCellRenderer = (TreeCellRenderer)value;
      return treeCellRenderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    }
    return new DefaultTreeCellRenderer();
  }

  /** 
   *  Process click on the tree
   */
  private final void processTreeMouseClicked(MouseEvent me)
  {
    ITreeNode[] nodes = getSelectedNodes();
    // Click handling works from the current selection, not the row under the pointer. It runs only
    // when exactly one node is selected; no selection or several selected nodes are ignored.
    if ((nodes == null) || (nodes.length != 1)) return;

    ITreeNode node = nodes[0];

    // Any click count above one, including a triple click, counts as a double click.
    if (me.getClickCount() > 1)
    {
      processDoubleClick(node);
    }
    else
    {
      processSingleClick(node);
    }
  }

  /**
   *  Determine whether or not the mouse button clicked is the right mouse button.
   */
  private boolean isRightMouseClick(MouseEvent me)
  {
    // This tests the BUTTON3 modifier bit on the event, not the button that changed.
    return ((me.getModifiers()&MouseEvent.BUTTON3_MASK) != 0);
  }

  /**
   *  process mouse clicks from Tree object.
   *  also handle popup menu generation
   */
  private void processTreeMousePressed(MouseEvent me)
  {
    if (!isRightMouseClick(me)) return;
  
    //
    // get row under mouse pointer, if any
    //
    TreePath path = mTree.getPathForLocation(me.getX(), me.getY());
    // A selectable row outside the selection replaces it, so the menu is built for the row under
    // the pointer. A row inside the selection, or a node refused by allowNodeToBeSelected, keeps
    // the selection.
    if (path != null && !mTree.isPathSelected(path) && allowNodeToBeSelected((ITreeNode)path.getLastPathComponent())) setSelectionPath(path);

    ITreeNode[] selectedNodes = getSelectedNodes();
    // getSelectedNodes returns null, not an empty array, when nothing is selected.
    if (selectedNodes == null || selectedNodes.length == 0)
    {
      return;
    }

    //
    // ask for popup menu for selected node
    //
    JPopupMenu popupMenu = createTreeMenu(selectedNodes);

    //
    // show the menu
    //
    if (popupMenu != null)
    {
      //
      // program adds its own scrollpane, so the popup menu
      // location must take that extra offset into account
      //
      add(popupMenu);
      Point p = me.getPoint();                                  // get index of row in which mouse was pressed
      Point vp = getViewport().getViewPosition();               // get point at which viewport represents the earliest portion of the tree
      // The press point is in tree coordinates, but the menu is shown relative to the scroll pane.
      // Example: with the viewport scrolled to y=200 and a press at y=250, the menu appears at
      // y=50.
      if (vp.y > 0 && vp.y <= p.y)                              // if the top of the viewport is greater than zero
      {                                                         //    and its y is less or equal to the mouse y position
        p.y -= vp.y;                                            //    then subtract out that offset
      }                                                         // otherwise the top of the tree is being displayed
      if (vp.x > 0 && vp.x <= p.x)                              // likewise for a horizontally scrolled viewport
      {
        p.x -= vp.x;
      }
      popupMenu.show(this, p.x, p.y);
    }
  }

  /**
   * Only the inner tree is repainted, and this method is final. Calls made before the constructor
   * assigns mTree are ignored.
   */
  public final void repaint()
  {
    if (mTree != null) mTree.repaint();
  }

  /**
   *  Handle double click of the mouse on an item in the tree.
   */
  protected void processDoubleClick(ITreeNode node)
  {
    // do nothing for this level, can be overriden to process
    // double click in sub calsses
  }

  /**
   *  Handle single click of the mouse on an item in the tree.
   */
  protected void processSingleClick(ITreeNode node)
  {
    // do nothing for this level, can be overriden to process
    // single click in sub calsses
  }

  /**
   *  Handle selection changes in the tree.
   */
  protected void processSelection(ITreeNode[] nodes)
  {
    // do nothing for this level, can be overriden to process
    // selection in sub calsses
  }

  /**
   *  Determine whether a node in the tree is allowed to be selected.
   *  Default behavior is to allow all nodes to be selected.
   */
  protected boolean allowNodeToBeSelected(ITreeNode node)
  {
    return true;
  }

  /**
   *  creates menu popup based on the context of the node selected
   */
  protected JPopupMenu createTreeMenu(ITreeNode[] nodes)
  {
    // Menu items and their actions are built from the first selected node only. With several nodes
    // selected, that node may not be the one under the pointer. Callers must pass at least one
    // node.
    ITreeNode node = nodes[0];
    String[] strings = buildTreePopupMenuItems(node);
    if (strings != null)
    {
      JPopupMenu menu = new JPopupMenu();
      for (int i = 0; i < strings.length; i++)
      {
        String s = strings[i];
        JMenuItem menuItem = new JMenuItem(s);
        // The item label is passed back as the command, so two equal labels give the same action.
        menuItem.addActionListener(new TreeNodeActionListener(node, s));
        menu.add(menuItem);
      }
      return menu;
    }
    return null;
  }

  /**
   *  Expand node in the tree.
   */
  public void expandNode(ITreeNode node)
  {
    expandPath(getTreePath(node));
  }

  /**
   *  Get tree path corresponding to a node.
   */
  public static final TreePath getTreePath(ITreeNode node)
  {
    // The path runs from the root down to the node, filled from the end of the array. Example: a
    // node at level 2 gives [root, parent, node]. getLevel must match the number of ancestors.
    int pathSize = node.getLevel() + 1;
    Object[] paths = new Object[pathSize];
    int i = 0;
    TreeNode currentNode = node;
    while (currentNode != null)
    {
      paths[pathSize - 1 - i++] = currentNode;
      currentNode = currentNode.getParent();
    }
    return new TreePath(paths);
  }

  /**
   *  Build the tree popup menu.
   */
  protected String[] buildTreePopupMenuItems(ITreeNode node)
  {
    // default implementation is to provide no popup menu
    return null;
  }

  private class TreeNodeActionListener implements ActionListener
  {
    private ITreeNode node;
    private String menuString;
    public TreeNodeActionListener(ITreeNode node, String menuString)
    {
      this.node = node;
      this.menuString = menuString;
    }
    public void actionPerformed(ActionEvent e)
    {
      processTreePopupMenuItemSelected(node, menuString);
    }
  }

  /**
   *  Process selection of an item on the tree popup menu.
   */
  protected void processTreePopupMenuItemSelected(ITreeNode node, String menuString)
  {
    // do nothing for this level, can be overriden to process
    // tree popup menu item in sub calsses
  }

  /**
   *  Get the tooltip for the node indicated by the passed in mouseEvent.
   */
  private final String getNodeToolTipText(MouseEvent mouseEvent)
  {
    int row = mTree.getRowForLocation(mouseEvent.getX(), mouseEvent.getY());
    TreePath path = mTree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());

    // no row, so not a node.  hence no tooltip.
    if (row == -1)
    {
      return null;
    }

    ITreeNode node = (ITreeNode)path.getLastPathComponent();
    return node.getToolTipText();
  }

  /**
   *  gets all node objects from the selected node paths
   */
  public final ITreeNode[] getSelectedNodes()
  {
    // Returns null when nothing is selected.
    return convertPathsToNodes(mTree.getSelectionPaths());
  }

  /**
   *  Override the value from the selection model.
   */
  public final void setSelectionInterval(int arg0, int arg1)
  {
    mTree.setSelectionInterval(arg0, arg1);
  }

  /**
   *  Override the value from the selection model.
   */
  public final void setSelectedNodes(ITreeNode[] nodes)
  {
    // override the selection model.  Use tree paths from specified nodes.
    TreePath[] paths = new TreePath[nodes.length];
    for (int i=0; i<paths.length; i++)
    {
      // Each node must be attached to its root for its path to match rows in the tree.
      paths[i] = getTreePath(nodes[i]);
    }
    mTree.setSelectionPaths(paths);
  }

  protected static ITreeNode[] convertPathsToNodes(TreePath[] paths)
  {
    // A null input yields null, never an empty array.
    if (paths == null) return null;

    ITreeNode[] nodes = new ITreeNode[paths.length];
    for (int i=0; i<paths.length; i++)
    {
      nodes[i] = (ITreeNode)paths[i].getLastPathComponent();
    }
    return nodes;
  }

  /**
   * Only processSelection is suppressed. TreeSelectionListeners added to the tree are still
   * notified.
   */
  protected final void setSelectionPathWithoutEvents(TreePath path)
  {
    propogateSelectionEvent = false;
    setSelectionPath(path);
    propogateSelectionEvent = true;
  }
  

  public final JTree getTree()
  {
    return mTree;
  }

  protected final TreePath getSelectionPath()
  {
    return mTree.getSelectionPath();
  }

  protected final void addSelectionPath(TreePath treePath)
  {
    mTree.addSelectionPath(treePath);
  }

  protected final void setSelectionPath(TreePath treePath)
  {
    mTree.setSelectionPath(treePath);
  }

  protected final void expandPath(TreePath treePath)
  {
    mTree.expandPath(treePath);
  }
  
  protected final TreePath getLeadSelectionPath()
  {
    return mTree.getLeadSelectionPath();
  }
  
  protected final void addTreeExpansionListener(TreeExpansionListener tel)
  {
    mTree.addTreeExpansionListener(tel);
  }
  
  protected final void addTreeSelectionListener(TreeSelectionListener tsl)
  {
    mTree.addTreeSelectionListener(tsl);
  }

  protected final void setShowsRootHandles(boolean arg0)
  {
    mTree.setShowsRootHandles(arg0);
  }

  public final TreeModel getModel()
  {
    return mTree.getModel();
  }
  
  public void setModel(TreeModel tm)
  {
    // DefaultTree.setModel selects the first row after the model changes.
    mTree.setModel(tm);
  }  
  
  public void setEnabled(boolean enabled)
  {
    // Only the inner tree is enabled or disabled, not the scroll pane around it.
    mTree.setEnabled(enabled);
  }

  public final void clearSelection()
  {
    mTree.clearSelection();
  }
}
