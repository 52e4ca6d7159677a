/*
 * Runs as a background thread that checks the connection of every loaded network element every 10
 * seconds and reports how many are broken. Each pass asks each loaded NE's model manager that is
 * an INEModelManager to validate its connectivity, and counts the failures. The count is logged
 * and passed to the dashboard's data model, but only if a dashboard exists. instance() only
 * constructs the shared thread, so nothing is monitored until a caller starts it.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.alarm.ui.cwi.DashBoard;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.util.DesktopLogger;

public class ModelMonitor extends Thread
{
	/**
	 * Pause between checks, in milliseconds (10000 ms = 10 s).
	 */
	private final static int MONITOR_INTERVAL = 10000;
	private static ModelMonitor mInstance = null;
	private DesktopLogger mLogger = new DesktopLogger("ModelMonitor");

	private ModelMonitor()
	{
		super("ACT Model Monitor Thread");
	}

	public synchronized static ModelMonitor instance()
	{
		if (mInstance == null)
		{
			mInstance = new ModelMonitor();
		}
		return mInstance;
	}

	public void run()
	{
		// The outer loop restarts the sleep-and-check cycle after any exception, including an
		// interrupt of sleep, so the thread never ends on its own.
		while (true)
		{
			try
			{
				while (true)
				{
					sleep(MONITOR_INTERVAL);
					monitor();
				}
			}
			catch (Exception e)
			{
				/* Keep monitoring after any error */
			}
		}
	}

	/**
	 * Synchronized so two monitor passes on the same instance cannot overlap.
	 */
	private synchronized void monitor()
	{
		int count = 0;
		try
		{
			ObjectManager op = ObjectManager.instance();
			IModelManager mc = null;
			String[] neNames = op.getLoadedNENames();
			for (int i=0;i<neNames.length;i++)
			{
				mc = op.getModelManager(neNames[i]);
				// Model managers that are not INEModelManager are skipped and never counted as
				// broken.
				if (mc instanceof INEModelManager)
				{
					INEModelManager nec = (INEModelManager)mc;
					if (!nec.validateConnectivity()) count++;
				}
				
			}
		}
		catch (Exception e)
		{
			mLogger.writeErrorMessage("Error while trying to monitor connection.");
			mLogger.writeException(e);
			// A failure while checking is reported as at least one broken connection. An exception
			// before any failed NE gives 1; an exception after two failed NEs keeps 2.
			if (count == 0) count++;
		}
		mLogger.writeDebugMessage("Number of broken connections: " + count);
		try
		{
			// The dashboard is only updated if it already exists, so the monitor never creates
			// one.
			if (DashBoard.isInstance())
				DashBoard.instance().getDataModel().updateConnectivityStaus(count);
		}
		catch (Exception e)
		{	
			mLogger.writeErrorMessage("Error while trying to set Dashboard Connectivity Indicator.");
			mLogger.writeException(e);
		}
	}

}
