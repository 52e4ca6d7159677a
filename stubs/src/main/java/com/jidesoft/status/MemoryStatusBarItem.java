/*
 * Stand-in for the commercial JIDE class com.jidesoft.status.MemoryStatusBarItem: plain Swing, only the members this
 * project calls. A status bar item that shows the memory the JVM uses (and, if asked, the most it may use), updated
 * every second.
 */
package com.jidesoft.status;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class MemoryStatusBarItem extends JLabel
{
	private boolean mShowMaxMemory;

	public MemoryStatusBarItem()
	{
		super(" ", SwingConstants.CENTER);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
			BorderFactory.createEmptyBorder(0, 4, 0, 4)));
		Timer timer = new Timer(1000, new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				Runtime runtime = Runtime.getRuntime();
				long used = (runtime.totalMemory() - runtime.freeMemory()) >> 20;
				setText(used + "M" + (mShowMaxMemory ? " of " + (runtime.maxMemory() >> 20) + "M" : ""));
			}
		});
		timer.setInitialDelay(0);
		timer.start();
	}

	public void setShowMaxMemory(boolean showMaxMemory)
	{
		mShowMaxMemory = showMaxMemory;
	}
}
