/*
 * Application tab pane that, before loading, asks the user to confirm when the device reports more
 * than 2000 interfaces. Declining throws an exception out of enteringPane, so the parent's
 * entering logic does not run. After one entry that gets past the check, the summary is not read
 * again for this pane.
 */
package com.cisco.hfr.mgbl.interfaces.ui;

import com.cisco.hfr.mgbl.interfaces.model.iox.InterfaceModel;
import com.cisco.hfr.mgbl.interfaces.model.iox.InterfaceSummary;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.ITabbedView;
import com.cisco.hfr.mgbl.ui.cwi.GenericApplicationPane;
import com.cisco.hfr.mgbl.util.MessageDialog;

public class InterfacesPane extends GenericApplicationPane
{
	private final static int INTERFACE_COUNT_THRESHOLD = 2000;
	/**
	 * Set after the first entry that is not cancelled, whether or not a dialog was shown.
	 */
	private boolean mConfirmed = false;
	
	public InterfacesPane(ITabbedView tabbedView, String nodeName,
			IApplicationDescriptor descriptor, IApplicationContext context)
	{
		super(tabbedView, nodeName, descriptor, context);
	}
	@Override
	public void enteringPane() throws Exception 
	{
		if (!mConfirmed)
		{
			InterfaceSummary ifm = InterfaceModel.getInterfaceSummary();
			int ifCount = ifm.getInterfaceCount();
			if (ifCount > INTERFACE_COUNT_THRESHOLD)
			{
				String message = "Retrieving all "+ifCount+" interfaces may take several minutes or more.\n"+
							"Are you sure to continue?";
				if (!MessageDialog.yesNoDialog(this, message, "Confirmation"))
				{
					// Thrown before mConfirmed is set, so the next entry asks again.
					throw new Exception("Cancel by user");
				}
			}
		}
		mConfirmed = true;	
		super.enteringPane();
	}
}
