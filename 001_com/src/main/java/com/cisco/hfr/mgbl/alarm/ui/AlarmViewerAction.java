package com.cisco.hfr.mgbl.alarm.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.IWindowManager;
import com.cisco.hfr.mgbl.ui.cwi.ShelfViewController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * @hidden
 * Action used for opening the alarm view.
 * 
 */
public class AlarmViewerAction extends AbstractAction
{
	private static ElementLogger mLogger = new ElementLogger("AlarmViewerAction");
	/**
	 * Static, so one alarm window is tracked across every instance of this action. Launching from
	 * any menu closes the window another menu opened.
	 */
	private static IApplication mAlarmApp = null;
	private ShelfViewController mVC = null;
	private short mAppID = 0;
	private String mObject = null;
	
	/**
	 * AlarmViewerAction
	 * @param name String
	 * @param appID short
	 * @param vc ShelfViewController
	 * @param object String
	 */
	public AlarmViewerAction(String name, short appID, ShelfViewController vc, String object)
	{
		super(name);
		mVC = vc;
		mAppID = appID;
		mObject = object;
	}
	
	/**
	 * actionPerformed
	 * @param evt ActionEvent
	 */
	@Override
    public void actionPerformed(ActionEvent evt)
	{		
			createNewAlarmWindow();
	}
	
	/**
	 * createNewAlarmWindow
	 */
	private void createNewAlarmWindow()
	{
		int count  = 0;
		
		try
		{
				IWindowManager wm = mVC.getDesktop().getWindowManager();
				IDesktopWindowController inst = null;
								
				// Closing the tracked window first keeps at most one tracked alarm viewer open.
				if (mAlarmApp != null)
				{
					//Close the existing Alarm Application
					inst = (IDesktopWindowController)mAlarmApp;
					if (wm.containsWindow(inst))
					{
						wm.removeWindow(inst,true);
					}
				}
				
				// Open the new AlarmViewer Application
				mAlarmApp = mVC.launchApplication(mAppID,new String[] {mObject});
				
				// Wait up to five seconds for the new window to appear
				inst = (IDesktopWindowController)mAlarmApp;
				// Polls once a second and gives up after five sleeps, about five seconds. The
				// calling thread is blocked for that time. A window that appears later is still
				// tracked.
				boolean containsWindow = wm.containsWindow(inst);
				while (!containsWindow)
				{
					count++;
					Thread.sleep(1000);
					containsWindow = wm.containsWindow(inst);
					
					if (count == 5)
					{
						break;
					}
				}
		}
		catch (Exception e)
		{
			// Errors, including interruption and a launched application that is not an
			// IDesktopWindowController, are only logged.
			mLogger.writeException(e);
		}
	}
}
