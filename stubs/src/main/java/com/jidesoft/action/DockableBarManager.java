/*
 * Stand-in for the commercial JIDE class com.jidesoft.action.DockableBarManager: plain Swing, only the members this
 * project calls. It places each command bar at the side, row (init index) and place in the row (init subindex) that
 * the bar asks for, and lays the frame out. Bars can't be dragged here, so there is no layout to save: the window's
 * own place and size are saved by the project's code.
 */
package com.jidesoft.action;

import com.jidesoft.swing.LayoutPersistence;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DockableBarManager implements LayoutPersistence
{
	private JFrame mFrame;
	private JPanel mNorth = createBox(BoxLayout.Y_AXIS);
	private JPanel mSouth = createBox(BoxLayout.Y_AXIS);

	DockableBarManager(JFrame frame, Container contentContainer)
	{
		mFrame = frame;
		contentContainer.add(mNorth, BorderLayout.NORTH);
		contentContainer.add(mSouth, BorderLayout.SOUTH);
	}

	private static JPanel createBox(int axis)
	{
		JPanel box = new JPanel();
		box.setLayout(new BoxLayout(box, axis));
		box.setOpaque(false);
		box.setAlignmentX(0);
		return box;
	}

	/**
	 * Adds the bar on its side (2 is south, any other side north), in row getInitIndex(), after the bars of that
	 * row whose subindex is not greater than its own.
	 */
	public void addDockableBar(CommandBar bar)
	{
		JPanel side = bar.getInitSide() == 2 ? mSouth : mNorth;
		while (side.getComponentCount() <= bar.getInitIndex())
		{
			side.add(createBox(BoxLayout.X_AXIS));
		}
		JPanel row = (JPanel) side.getComponent(bar.getInitIndex());
		int index = 0;
		while (index < row.getComponentCount() && ((CommandBar) row.getComponent(index)).getInitSubindex() <= bar.getInitSubindex())
		{
			index++;
		}
		row.add(bar, index);
		side.revalidate();
		side.repaint();
	}

	/**
	 * Removes every bar whose key is the given one.
	 */
	public void removeDockableBar(String key)
	{
		for (JPanel side : new JPanel[] { mNorth, mSouth })
		{
			for (Component row : side.getComponents())
			{
				for (Component bar : ((Container) row).getComponents())
				{
					if (key.equals(((CommandBar) bar).getKey()))
					{
						((Container) row).remove(bar);
					}
				}
			}
			side.revalidate();
			side.repaint();
		}
	}

	/**
	 * Gives the frame and all it holds the current look and feel.
	 */
	public void updateComponentTreeUI()
	{
		SwingUtilities.updateComponentTreeUI(mFrame);
	}

	/**
	 * Layouts are not stored (see the class comment), so the key names nothing.
	 */
	public void setProfileKey(String key)
	{
	}

	/**
	 * Lays the frame out with its bars and docked frames where they were added.
	 */
	public void loadLayoutData()
	{
		mFrame.validate();
	}

	/**
	 * Nothing to save: bars and frames stay where they were added.
	 */
	public void saveLayoutData()
	{
	}
}
