package com.cisco.hfr.mgbl.alarm.ui.cwi;

import com.cisco.hfr.mgbl.model.AlarmFilterImpl;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * The non-modal dialog that holds an AlarmFilterPanel, filled from the given filter. The panel's
 * OK and Cancel buttons dispose it.
 */
public class AlarmFilterDialog extends JDialog
{
	private AlarmFilterPanel mFilterPanel;

	public AlarmFilterDialog(JFrame parent, AlarmFilterImpl filter, int mode)
	{
		super(parent, AlarmFilterPanel.TITLE, false);
		mFilterPanel = new AlarmFilterPanel(this, mode);
		mFilterPanel.initialize(filter);
		getContentPane().add(mFilterPanel);
		pack();
		setLocationRelativeTo(parent);
	}

	public AlarmFilterPanel getFilterPanel()
	{
		return mFilterPanel;
	}
}
