package com.cisco.hfr.mgbl.ui;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**   
 *  This class is an implementation of the JTree component.  A node only
 *  counts as expanded if it is not a leaf and still has children in the
 *  current model.
 */


public class DefaultTree extends JTree implements ITree 
{
  protected DefaultTree()
  {
  }

  /**
   *  Create an instance with the specified model.
   */
  public DefaultTree(TreeModel model)
  {
    super(model);
  }

  /**
   *  Set the model on this tree.  Select the first row after adding the model.
   */
  public final void setModel(TreeModel model)
  {
    super.setModel(model);

    // Runs on every model change, and setModel is final, so subclasses cannot skip selecting the
    // first row.
    setSelectionInterval(0, 0);
  }
  
  public boolean hasBeenExpanded(TreePath path)
  {
    Object node = path.getLastPathComponent();
    int childCount = getModel().getChildCount(node);
    boolean isLeaf = getModel().isLeaf(node);
    // A node counts as expanded only while it is a non-leaf with children. Example: an expanded
    // node whose children were all removed reports false.
    return super.hasBeenExpanded(path) && !isLeaf && (childCount != 0);
  }
}
