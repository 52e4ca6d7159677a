/*
 * Tree node for the desktop's Swing trees that carries a display name, a node type string, tooltip
 * text and an optional user object, and draws itself through its own DefaultTreeCellRenderer,
 * which gets all four of its icons from one image name. TreeModel builds these nodes and calls
 * setEnabled on them; eventReceived, setEnabled and dispose are empty hooks for subclasses.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.util.IInfoTreeNode;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class TreeNode extends DefaultMutableTreeNode implements ITreeNode, IInfoTreeNode
{
    /**
     * Each node owns a separate renderer, so the icon set in setIcon applies to this node alone;
     * field initializers run before the constructor body, so the renderer already exists when
     * setIcon is called.
     */
    protected DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer(); // for JTree labels
    private String nodeType;
    private String name;
    private String toolTip;
    /**
     * Set only by the six-argument constructor; every other constructor leaves it null, so
     * getExpansionListener returns null for those nodes.
     */
    private IExpansionListener mExpansionListener;

    public TreeNode( String name, String nodeType, String toolTip,
        String imageName, Object userObject, IExpansionListener expansionListener)
    {
        this( name, nodeType, toolTip, imageName, userObject );
        this.mExpansionListener = expansionListener;
    }

    public TreeNode( String name, String nodeType, String toolTip,
        String imageName, Object userObject )
    {
        this.name = name;
        this.nodeType = nodeType;
        this.toolTip = toolTip;
        // setIcon is protected and runs inside the constructor, so a subclass override executes
        // before that subclass's own fields are initialized.
        this.setIcon( imageName );
        // The user object is stored on the base node but does not become the label, because
        // toString is overridden to return the name.
        super.setUserObject( userObject );
    }

    public TreeNode( String name, String nodeType, String toolTip,
        String imageName )
    {
        this( name, nodeType, toolTip, imageName, null);
    }

    public TreeNode( String name, String nodeType, String toolTip)
    {
        this( name, nodeType, toolTip, null, null);
    }

    protected void setIcon( String imageName )
    {
        // A null image name leaves the renderer's default open, closed and leaf icons in place.
        if( imageName != null )
        {
            ImageIcon img = ImageLoader.loadImage(
                imageName );
            renderer.setIcon( img );
            renderer.setOpenIcon( img );
            renderer.setClosedIcon( img );
            renderer.setLeafIcon( img );

            renderer.validate();
            renderer.repaint();
        }
    }

    public String getNodeType()
    {
        return this.nodeType;
    }

    public String getToolTipText()
    {
        return toolTip;
    }

    public void dispose()
    {
    }

    /**
     * JTree turns a node into label text through toString, so the label the renderer shows is the
     * current description, and setDescription changes it on the next repaint.
     */
    public String toString()
    {
        return getDescription();
    }

    public String getDescription()
    {
        return name;
    }

    public void setDescription( String description )
    {
        name = description;
    }

    public Component getTreeCellRendererComponent( JTree tree, Object value,
        boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus )
    {
        return renderer.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus );
    }

    public String getNodeName()
    {
        return ObjectIDUtils.getInstanceFromID(name);
    }

    public void eventReceived(IEventMessage eventMessage) {}

    /**
     * TreeModel.enable calls this on the node, on each ancestor and on its whole subtree, so a
     * subclass overrides it to record or show the enabled state.
     */
    public void setEnabled(boolean state) {}

    /**
     * use this method to set tooltip text dynamically
     * instead of overriding the getter method
     * @param toolTip
     */
    public final void setTooltipText( String toolTip )
    {
        this.toolTip = toolTip;
    }

    public IExpansionListener getExpansionListener()
    {
        return mExpansionListener;
    }

    public String getUserObjectDescription()
    {
        return null;
    }

    /**
     * this method is provided here to match the
     * super's parameter specification with the
     * ITreeNode interface.
     *
     * @param node
     */
    public void add(ITreeNode node)
    {
        // DefaultMutableTreeNode.add detaches the node from any former parent and appends it as
        // the last child; it changes the node directly and fires no TreeModel events.
        super.add(node);
    }
}
