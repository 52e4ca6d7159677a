/*
 * Stand-in for the commercial JIDE class com.jidesoft.pane.CollapsiblePanes: plain Swing, only the members this
 * project calls. Stacks the panes added to it from the top down.
 */
package com.jidesoft.pane;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class CollapsiblePanes extends JPanel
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
}
