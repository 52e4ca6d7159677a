/*
 * Stand-in for the commercial JIDE class com.jidesoft.status.TimeStatusBarItem: plain Swing, only the members this
 * project calls. A status bar item that shows the time of day, updated every second.
 */
package com.jidesoft.status;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class TimeStatusBarItem extends JLabel
{
	public TimeStatusBarItem()
	{
		super(" ", SwingConstants.CENTER);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
			BorderFactory.createEmptyBorder(0, 4, 0, 4)));
		Timer timer = new Timer(1000, new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				setText(DateFormat.getTimeInstance().format(new Date()));
			}
		});
		timer.setInitialDelay(0);
		timer.start();
	}
}
