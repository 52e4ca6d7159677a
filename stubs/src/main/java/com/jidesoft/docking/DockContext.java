/*
 * Stand-in for the commercial JIDE class com.jidesoft.docking.DockContext: only the members this project calls. It
 * holds the side a DockableFrame is docked to.
 */
package com.jidesoft.docking;

public class DockContext
{
	private int mInitSide = 8;

	/**
	 * Frames are docked in the order they are added, so the index is not used.
	 */
	public void setInitIndex(int index)
	{
	}

	/**
	 * Frames are always docked here, so the mode is not used.
	 */
	public void setInitMode(int mode)
	{
	}

	/**
	 * The side of the workspace the frame is docked to: 1 north, 2 south, 4 east, 8 west.
	 */
	public void setInitSide(int side)
	{
		mInitSide = side;
	}

	public int getInitSide()
	{
		return mInitSide;
	}
}
