/*
 * Supplies UI panes by numeric id and forwards application launches to the desktop's application
 * manager. The latest constructed instance is kept statically for instance().
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.alarm.ui.ActiveAlarmDashboard;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.cwi.ElemDashboard;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ElementUIManager implements IElementUIManager
{
	/**
	 * Overwritten by every constructor call, so instance() returns the most recently created
	 * manager, or null before any has been created.
	 */
	private static  ElementUIManager mInstance = null;

	public ElementUIManager()
	{
		mInstance = this;
	}
	
	public static final synchronized ElementUIManager instance()
	{
		return mInstance;
	}

	public IApplication invokeApplication(IApplicationDescriptor descriptor, IApplicationContext context, IDesktop desktop)
	{
		return desktop.getApplicationManager().invokeApplication(descriptor, context, desktop);
	}
	
	/**
	 * Id 0 gives an ActiveAlarmDashboard and id 1 an ElemDashboard; any other id gives a panel
	 * whose label shows the requested id.
	 */
	public JPanel getGuestPane(int id)
	{
		if (id == 0)
		{
			return new ActiveAlarmDashboard();
		}
		else if (id == 1)
		{
			return new ElemDashboard();
		}
		else
		{
			JPanel errorPanel = new JPanel();
			
			errorPanel.add(new JLabel("Unable to create UI pane ID=" + id));
			
			return errorPanel;
		}
	}	
}
