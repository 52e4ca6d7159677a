/*
 * Builds a lazily loaded directory tree under a hidden root with one node per file system root.
 * DirectoryNode lists its subdirectories only when the tree first asks for its child count, so
 * expanding a node reads the disk once. A selection listener keeps mSelectedDir in step with the
 * tree. The mouse listener and the Enter key binding fire action events only while it is set. The
 * constructor normalizes the starting directory and walks down from its root, which loads each
 * level on the way.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A tree of the file system's directories, read as they are expanded, with the given directory
 * selected. A new selection fires the "selectedDirectory" property change; a double-click or
 * Enter fires an action event with the chooser as source.
 */
public class DirectoryChooser extends JTree
{
	/**
	 * Null when nothing is selected; this gates both ways of firing the action event.
	 */
	private File mSelectedDir = null;

	/**
	 * A directory; its subdirectories are listed the first time they are asked for.
	 */
	private static class DirectoryNode extends DefaultMutableTreeNode
	{
		/**
		 * Set before listing, so a directory whose listing fails is not read again.
		 */
		private boolean mLoaded = false;

		public DirectoryNode(File dir)
		{
			super(dir);
		}

		/**
		 * Returning false keeps the default leaf test from calling getChildCount and reading the
		 * disk just to draw a node. An empty directory shows a handle that expands to nothing.
		 */
		public boolean isLeaf()
		{
			return false;
		}

		public int getChildCount()
		{
			if (!mLoaded)
			{
				mLoaded = true;
				// listFiles returns null on an I/O error or when access is denied; the node then
				// stays childless.
				File[] files = ((File)getUserObject()).listFiles();
				if (files != null)
				{
					Arrays.sort(files);
					for (int i = 0; i < files.length; i++)
					{
						if (files[i].isDirectory())
							add(new DirectoryNode(files[i]));
					}
				}
			}
			return super.getChildCount();
		}

		public String toString()
		{
			File dir = (File)getUserObject();
			// Roots such as "/" or "C:\" have an empty name, so their full path is shown instead.
			return (dir.getName().length() > 0) ? dir.getName() : dir.getPath();
		}
	}

	public DirectoryChooser(File dir)
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		File[] roots = File.listRoots();
		for (int i = 0; i < roots.length; i++)
			root.add(new DirectoryNode(roots[i]));
		setModel(new DefaultTreeModel(root));
		setRootVisible(false);
		setShowsRootHandles(true);
		// Single selection makes getSelectionPath the whole selection that the listener reads.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e)
			{
				File old = mSelectedDir;
				TreePath path = getSelectionPath();
				mSelectedDir = (path == null) ? null : (File)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
				// No event is fired when the old and new values are equal, for example when both
				// are null.
				firePropertyChange("selectedDirectory", old, mSelectedDir);
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && mSelectedDir != null)
					fireActionPerformed();
			}
		});
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "chooseDirectory");
		getActionMap().put("chooseDirectory", new AbstractAction() {
			public void actionPerformed(ActionEvent e)
			{
				if (mSelectedDir != null)
					fireActionPerformed();
			}
		});

		// Making the path absolute and normalizing it lets each ancestor equal a node's File. For
		// example, "/home/a/../b" becomes "/home/b", with the ancestors "/", "/home" and
		// "/home/b".
		if (dir != null)
			selectDirectory(dir.getAbsoluteFile().toPath().normalize().toFile());
	}

	/**
	 * Selects the directory by walking down from its file system root.
	 */
	private void selectDirectory(File dir)
	{
		ArrayList dirs = new ArrayList();
		for (File f = dir; f != null; f = f.getParentFile())
			dirs.add(0, f);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)getModel().getRoot();
		TreePath path = new TreePath(node);
		for (int i = 0; i < dirs.size(); i++)
		{
			DefaultMutableTreeNode next = null;
			// Asking for the child count loads this level on demand.
			for (int j = 0; next == null && j < node.getChildCount(); j++)
			{
				DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(j);
				if (dirs.get(i).equals(child.getUserObject()))
					next = child;
			}
			// Stops at the deepest directory that was found, so a missing directory selects its
			// nearest existing ancestor.
			if (next == null)
				break;
			node = next;
			path = path.pathByAddingChild(node);
		}
		// A count of 1 means not even the root matched, so nothing is selected.
		if (path.getPathCount() > 1)
			setSelectionPath(path);
	}

	public File getSelectedDirectory()
	{
		return mSelectedDir;
	}

	public void addActionListener(ActionListener listener)
	{
		// JTree has no action listeners of its own, so they are kept in the component's
		// listenerList.
		listenerList.add(ActionListener.class, listener);
	}

	private void fireActionPerformed()
	{
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "selectedDirectory");
		ActionListener[] listeners = listenerList.getListeners(ActionListener.class);
		for (int i = 0; i < listeners.length; i++)
			listeners[i].actionPerformed(event);
	}
}
