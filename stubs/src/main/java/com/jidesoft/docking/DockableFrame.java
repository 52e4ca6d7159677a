/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.DockableFrame: plain Swing, only the members this
 * project calls. A titled panel that the DockingManager docks beside its workspace. Frames can't be floated or
 * hidden here.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class DockableFrame extends JPanel
{
	private DockContext mContext = new DockContext();

	public DockableFrame(String key)
	{
		super(new BorderLayout());
		setName(key);
	}

	public DockContext getContext()
	{
		return mContext;
	}

	public void setTitle(String title)
	{
		setBorder(BorderFactory.createTitledBorder(title));
	}

	/**
	 * Frames can't be hidden here.
	 */
	public void setHidable(boolean hidable)
	{
	}

	/**
	 * Frames can't be floated here.
	 */
	public void setFloatable(boolean floatable)
	{
	}
}
