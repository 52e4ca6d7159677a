/*
 * Stand-in for the commercial JIDE class com.jidesoft.pane.CollapsiblePanes: plain Swing, only the members this
 * project calls. Stacks the panes added to it from the top down; in a scroll pane it fits the width of the view and
 * scrolls up and down only.
 */
package com.jidesoft.pane;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.Scrollable;

public class CollapsiblePanes extends JPanel implements Scrollable
{
	public CollapsiblePanes()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
	}

	/**
	 * Adds the space below the panes, which keeps them packed at the top.
	 */
	public void addExpansion()
	{
		add(Box.createVerticalGlue());
	}

	public Dimension getPreferredScrollableViewportSize()
	{
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		return 16;
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		return visibleRect.height;
	}

	public boolean getScrollableTracksViewportWidth()
	{
		return true;
	}

	public boolean getScrollableTracksViewportHeight()
	{
		return false;
	}
}
