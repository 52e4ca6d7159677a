/*
 * Stand-in for the commercial JIDE class com.jidesoft.action.DefaultDockableBarDockableHolder: plain Swing, only the
 * members this project calls. A frame whose content container (made by createContentContainer()) shows the command
 * bars of its DockableBarManager around a main panel. getContentPane() is that main panel, and the DockingManager's
 * docked frames and workspace fill its centre.
 */
package com.jidesoft.action;

import com.jidesoft.docking.DockingManager;
import com.jidesoft.swing.ContentContainer;
import com.jidesoft.swing.LayoutPersistence;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DefaultDockableBarDockableHolder extends JFrame
{
	private JPanel mMainPanel;
	private DockableBarManager mDockableBarManager;
	private DockingManager mDockingManager = new DockingManager();

	public DefaultDockableBarDockableHolder(String title)
	{
		super(title);
		ContentContainer container = createContentContainer();
		container.setLayout(new BorderLayout());
		mDockableBarManager = new DockableBarManager(this, container);
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(mDockingManager.getMainContainer(), BorderLayout.CENTER);
		container.add(mainPanel, BorderLayout.CENTER);
		setContentPane(container);
		mMainPanel = mainPanel;
	}

	/**
	 * Makes the container that holds the bars and the main panel. Subclasses override it to paint their own
	 * background.
	 */
	protected ContentContainer createContentContainer()
	{
		return new ContentContainer();
	}

	/**
	 * The main panel inside the bars; until the constructor has made it, the root pane's content pane.
	 */
	@Override
	public Container getContentPane()
	{
		return mMainPanel == null ? super.getContentPane() : mMainPanel;
	}

	public DockableBarManager getDockableBarManager()
	{
		return mDockableBarManager;
	}

	public DockingManager getDockingManager()
	{
		return mDockingManager;
	}

	public LayoutPersistence getLayoutPersistence()
	{
		return mDockableBarManager;
	}
}
