/*
 * Stand-in for the commercial JIDE class com.jidesoft.action.CommandBar: plain Swing, only the members this project
 * calls. A menu bar that lays out its buttons, menus and separators in a row; the DockableBarManager places it by
 * its init side, index and subindex. Bars can't be floated or hidden here.
 */
package com.jidesoft.action;

import java.awt.Dimension;

import javax.swing.JMenuBar;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class CommandBar extends JMenuBar
{
	private String mKey;
	private int mInitSide = SwingConstants.NORTH;
	private int mInitIndex;
	private int mInitSubindex;
	private boolean mStretch;

	public CommandBar()
	{
		this(null);
	}

	public CommandBar(String key)
	{
		mKey = key;
	}

	public String getKey()
	{
		return mKey;
	}

	public void addSeparator()
	{
		JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
		separator.setMaximumSize(new Dimension(separator.getPreferredSize().width, Short.MAX_VALUE));
		add(separator);
	}

	/**
	 * The side the bar docks to: 1 north, 2 south.
	 */
	public void setInitSide(int side)
	{
		mInitSide = side;
	}

	public int getInitSide()
	{
		return mInitSide;
	}

	/**
	 * The bar is always docked here, so the mode is not used.
	 */
	public void setInitMode(int mode)
	{
	}

	/**
	 * The row of the bar on its side, 0 first.
	 */
	public void setInitIndex(int index)
	{
		mInitIndex = index;
	}

	public int getInitIndex()
	{
		return mInitIndex;
	}

	/**
	 * The place of the bar in its row; bars with a lower subindex come first.
	 */
	public void setInitSubindex(int subindex)
	{
		mInitSubindex = subindex;
	}

	public int getInitSubindex()
	{
		return mInitSubindex;
	}

	/**
	 * Bars can't be floated here.
	 */
	public void setFloatable(boolean floatable)
	{
	}

	/**
	 * Bars can't be hidden here.
	 */
	public void setHidable(boolean hidable)
	{
	}

	/**
	 * A stretched bar takes the whole width of its row.
	 */
	public void setStretch(boolean stretch)
	{
		mStretch = stretch;
	}

	/**
	 * A bar that paints no background lets its container show through.
	 */
	public void setPaintBackground(boolean paintBackground)
	{
		setOpaque(paintBackground);
	}

	@Override
	public Dimension getMaximumSize()
	{
		Dimension size = getPreferredSize();
		if (mStretch)
		{
			size.width = Short.MAX_VALUE;
		}
		return size;
	}
}
