/*
 * Root tree node labelled "Logical View" when its view byte is 0 and "Physical View" for any other
 * value, holding the desktop passed at construction and offering no default application and an
 * empty show action.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;

/**
	 * Parent node for the HFR
	 */
	public class HFRTreeNode extends TreeNode implements IInventoryTreeNode {

		protected boolean mExplored = false;
		private byte mTreeViewType;
		private IDesktop mParentDesktop = null;
		public HFRTreeNode(byte view, IDesktop parent) {
			super("ROOT", "ROOT", "Root Node", "/images/icons/hfr.gif");
			mParentDesktop = parent;
			mTreeViewType = view;
		}

		public String toString() {
			// view type 0 is the logical view
			if (mTreeViewType == 0)
				return "Logical View";
			else
				return "Physical View";
		}

		public void show() {
		}

		/**
		 * Always returns null, so the root never names a default application to open.
		 */
		public IApplicationDescriptor getDefaultApplication() {
			return null;
		}

		public IDesktop getParentDesktop() {
			return mParentDesktop;
		}

	}
