/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.DockingManager: plain Swing, only the members this
 * project calls. Its main container shows the workspace, with each added frame docked beside it in a split pane on
 * the side the frame asks for.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class DockingManager
{
	private JPanel mWorkspace = new JPanel();
	private JPanel mMainContainer = new JPanel(new BorderLayout());
	private Component mCenter = mWorkspace;

	public DockingManager()
	{
		mMainContainer.add(mWorkspace, BorderLayout.CENTER);
	}

	/**
	 * The area that the frames are docked around.
	 */
	public Container getWorkspace()
	{
		return mWorkspace;
	}

	/**
	 * The container that holds the workspace and the docked frames.
	 */
	public Container getMainContainer()
	{
		return mMainContainer;
	}

	/**
	 * Docks the frame on its init side (1 north, 2 south, 4 east, 8 west) of what is docked so far. A frame docked
	 * west or north starts at its preferred width or height.
	 */
	public void addFrame(DockableFrame frame)
	{
		int side = frame.getContext().getInitSide();
		boolean first = side == 1 || side == 8;
		JSplitPane split = new JSplitPane(side == 4 || side == 8 ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT,
			first ? frame : mCenter, first ? mCenter : frame);
		split.setResizeWeight(first ? 0 : 1);
		if (first)
		{
			split.setDividerLocation(side == 8 ? frame.getPreferredSize().width : frame.getPreferredSize().height);
		}
		split.setBorder(null);
		mCenter = split;
		mMainContainer.add(split, BorderLayout.CENTER);
		mMainContainer.revalidate();
	}
}
