/*
 * A Swing tree node that holds a display name, a type string and a tooltip, and draws itself
 * through its own DefaultTreeCellRenderer, which uses one image for every state. The constructors
 * chain down to the five-argument form, which stores the strings, loads the icon and sets the user
 * object. The six-argument form also keeps an expansion listener. The event, enable and dispose
 * hooks do nothing here.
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

public class TreeNode extends DefaultMutableTreeNode implements ITreeNode,
		IInfoTreeNode {

	/**
	 * Each node owns a separate renderer, so an icon set here changes only cells drawn through
	 * this node's getTreeCellRendererComponent.
	 */
	protected DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
	private String nodeType;
	private String name;
	private String toolTip;
	private IExpansionListener mExpansionListener;

	public TreeNode(String name, String nodeType, String toolTip, String iconFileName, Object userObject, IExpansionListener expansionListener) {
		this(name, nodeType, toolTip, iconFileName, userObject);
		mExpansionListener = expansionListener;
	}
	
	public TreeNode(String name, String nodeType, String toolTip, String iconFileName, Object userObject) {
		this.name = name;
		this.nodeType = nodeType;
		this.toolTip = toolTip;
		// With a null file name setIcon does nothing, and the renderer keeps its default Swing
		// icons.
		setIcon(iconFileName);
		super.setUserObject(userObject);
	}
	
	public TreeNode(String name, String nodeType, String toolTip, String iconFileName) {
		this(name, nodeType, toolTip, iconFileName, null);
	}

	public TreeNode(String name, String nodeType, String toolTip) {
		this(name, nodeType, toolTip, null, null);
	}

	protected void setIcon(String iconFileName) {
		if (iconFileName != null) {
			ImageIcon icon = ImageLoader.loadImage(iconFileName);
			// The same icon is used for the open, closed and leaf states, so the node looks the
			// same whether it is expanded, collapsed or childless.
			renderer.setIcon(icon);
			renderer.setOpenIcon(icon);
			renderer.setClosedIcon(icon);
			renderer.setLeafIcon(icon);
			renderer.validate();
			renderer.repaint();
		}
	}
	
	//	---- ITreeNode Section ---

	public String getNodeType() {
		return nodeType;
	}

	public String getToolTipText() {
		return toolTip;
	}

	/**
	 * JTree's default text conversion calls toString, so the name returned here is the label shown
	 * in the tree.
	 */
	public String toString() {
		return getDescription();
	}

	public String getDescription() {
		return name;
	}

	public void setDescription(String description) {
		name = description;
	}

	public Component getTreeCellRendererComponent(JTree tree,
			Object value, boolean isSelected, boolean expanded, boolean leaf,
			int row, boolean isFocused) {
		return renderer.getTreeCellRendererComponent(tree, value, isSelected,
				expanded, leaf, row, isFocused);
	}

	public String getNodeName() {
		// Unlike getDescription, this does not return the stored name as it is; it returns what
		// ObjectIDUtils.getInstanceFromID derives from it.
		return ObjectIDUtils.getInstanceFromID(name);
	}

	public void eventReceived(IEventMessage event) {
	}

	public void setEnabled(boolean flag) {
	}

	public final void setTooltipText(String tooltip) {
		this.toolTip = tooltip;
	}
	
	public IExpansionListener getExpansionListener() {
		return mExpansionListener;
	}

	public void dispose() {
	}
	
	/**
	 * Always null for this base node.
	 */
	public String getUserObjectDescription() {
		return null;
	}	

	public void add(ITreeNode node) {
		super.add(node);
	}
}
