/*
 * Drives logging in to network elements. show() loops: it shows the login dialog, starts one
 * NELoginImpl thread per entered connection, and tracks each login by NE name. It then shows a
 * progress dialog whose result chooses the next step. resyncNE follows the same path for one NE.
 * findNELoginInstance and replaceNELoginInstance give access to the tracked logins. cleanup
 * removes the NEs named in the last batch.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.cwi.installer.InstallerUtil;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFrame;

// Class to initialize all new NE's.  It logs in to each NE in a background
// thread while a progress dialog is shown.
//
public class NEInitializer
{
	private DesktopLogger mLogger = new DesktopLogger("NEInitializer");
	private Desktop mDesktop = null;

	private boolean mStopConnectionMonitor = true;

	private boolean mIsMain = false;
	
	/**
	 * Possible next steps read from the progress dialog. show() returns true only when the final
	 * step is CONTINUE.
	 */
	public static final int NEXT_ACTION_CONTINUE         = 1;
	public static final int NEXT_ACTION_RELAUNCH         = 2;
	public static final int NEXT_ACTION_DO_NOTHING       = 3;
	public static final int NEXT_ACTION_RETURN_TO_LOGIN  = 4;
	public static final int NEXT_ACTION_FALLBACK = 5;

	private IConnectionParams2[] mConnectionParamsArray;
	private String[] mNENames;
	/**
	 * Login instances keyed by NE name. Hashtable methods are synchronized, so the table can be
	 * used from login threads and the UI thread. A second connection with the same name replaces
	 * the earlier entry.
	 */
	private Hashtable mNELoginInstances = new Hashtable();
	private ProgressDialog mProgressDlg = null;

	public NEInitializer(Desktop Desktop)
	{
		this(Desktop, false);
	}
	public NEInitializer(Desktop Desktop, boolean isMain)
	{
		// With no desktop given, a new one is created.
		if (Desktop == null)
			mDesktop = new Desktop();
		else
			mDesktop = Desktop;
		mIsMain = isMain;
	}

	public Desktop getDesktop()
	{
		return mDesktop;
	}

	public boolean show()
	{
        boolean keepTrying = true;
		LoginDialog dialog;
		// On macOS the login dialog is built without an owner frame.
		if (InstallerUtil.isMacOS()) {
			dialog = new LoginDialog();
		} else {
			dialog = new LoginDialog(new JFrame());
		}
        // Starting at RETURN_TO_LOGIN makes the loop show the login dialog at least once.
        int nextAction = NEXT_ACTION_RETURN_TO_LOGIN;

        while (nextAction == NEXT_ACTION_RETURN_TO_LOGIN && keepTrying)
        {
    		dialog.show();
    		// Any progress dialog left from the previous round is disposed once the login dialog
    		// returns.
    		closeProgressDialog();

    		if (dialog.isLogin() == false)
    		{
    			// A cancelled login ends the loop, and mNENames keeps its previous value.
    			keepTrying = false;
    		}
    		else
    		{
    			mConnectionParamsArray = dialog.getConnectionParams();
    			mNENames = extractNENames(mConnectionParamsArray);
    		}

            if (keepTrying)
            {
            		String title = "Adding Network Element(s)";
            		mProgressDlg = ProgressDialog.instance(this, title, mNENames, false);
            		mProgressDlg.setProgressLabel(title + "... ");
            		mProgressDlg.pack();
            	NELoginImpl neLogin;
                for (int index = 0; index < mConnectionParamsArray.length; index++)
                {
                	IConnectionParams2 params = mConnectionParamsArray[index];
                	String name = params.getNetworkElementName();
                    neLogin = new NELoginImpl(this, params, mIsMain);
                    mNELoginInstances.put(name, neLogin);
                    // Each login runs on its own thread, named after its NE, while the progress
                    // dialog is shown below.
                    new Thread(neLogin, "Login Thread " + name).start();
                }

                mProgressDlg.show();
                if (mProgressDlg.getClosedByUser())
                {
                	abortLogin(mNELoginInstances);
                	// This early return does its own disposal and table clearing.
                	releaseProgressAndLogins();
                	dialog.disposeLoginDialog();
                	return false;
                }

            	// RETURN_TO_LOGIN repeats the loop; any other value ends it.
            	nextAction = mProgressDlg.getNextAction();
            }
        }
        
        if (mProgressDlg != null)
        {
            mProgressDlg.dispose();
            mProgressDlg = null;
        }

        if (dialog != null)
        {
            dialog.disposeLoginDialog();
            dialog = null;
        }
        
        mNELoginInstances.clear();

    	String[] neNames = ObjectManager.instance().getLoadedNENames();
    	// Success depends on any NE being loaded, not only this batch. If the login dialog is
    	// cancelled while two NEs are already loaded, nextAction becomes CONTINUE and show()
    	// returns true.
    	boolean result = (neNames != null && neNames.length > 0);
    	if (result)
    	{
    		nextAction = NEXT_ACTION_CONTINUE;
    		mDesktop.processInventoryTreeAfterLogin();
    	}

        return (nextAction == NEXT_ACTION_CONTINUE);
	}

    /**
     * Sends an abort to each tracked login, logging each NE name first.
     */
    private void abortLogin(Hashtable neLoginInstances)
    {
		INELogin neLogin;
		Enumeration keys = neLoginInstances.keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			neLogin = (INELogin) mNELoginInstances.get(key);
			mLogger.writeDebugMessage("Sending abort request for : " + key);
			neLogin.abortLogin();
		}
    }

    public boolean isProgressDialogVisible()
    {
    	return (mProgressDlg != null && mProgressDlg.isVisible());
    }

    private void closeProgressDialog()
    {
        if (mProgressDlg != null)
        {
            try
            {
                // Errors from dispose are swallowed so the login loop can go on.
                mProgressDlg.dispose();
            }
            catch (Exception e)
            {
            }
        }
    }

    public boolean resyncNE(IConnectionParams params) throws Exception
    {
    	// The single connection is wrapped in a one-element array so extractNENames can be reused.
    	IConnectionParams[] list= new IConnectionParams[1];
    	list[0] = params;
    	mNENames = extractNENames(list);
    	mProgressDlg = ProgressDialog.instance(this, "Resyncing with Network Element: " + mNENames[0], mNENames, true);
    	mProgressDlg.setProgressLabel("Resyncing with Network Element: " + mNENames[0] + "... ");
    	mProgressDlg.pack();

    	mLogger.writeDebugMessage("Starting the Resync NE thread for " + mNENames[0]);
        NELoginImpl neLogin = new NELoginImpl(this, params, mIsMain);
        mNELoginInstances.put(mNENames[0], neLogin);
        new Thread(neLogin, "Login Thread " + mNENames[0]).start();

        mProgressDlg.show();
        // Closing the dialog aborts the login and reports failure.
        if (mProgressDlg.getClosedByUser())
        {
        	abortLogin(mNELoginInstances);
        	releaseProgressAndLogins();
        	return false;
        }
        // If the user did not choose to continue, success requires a model manager for the NE. If
        // the user continued, the check is skipped and true is returned.
        if (!mProgressDlg.getContinuedByUser())
        {
        	// The manager registered for this NE must be an INEModelManager, or the cast fails.
        	INEModelManager nemm = (INEModelManager)ObjectManager.instance().getModelManager(mNENames[0]);
        	if (nemm == null)
        	{
        		releaseProgressAndLogins();
        		return false;
        	}
        }

        releaseProgressAndLogins();
        return true;
    }

    /** Disposes the progress dialog and forgets the logins it showed. */
    private void releaseProgressAndLogins()
    {
        // Requires a progress dialog to exist; every caller creates one before calling.
        mProgressDlg.dispose();
        mProgressDlg = null;
        mNELoginInstances.clear();
    }

    private String[] extractNENames(IConnectionParams[] params)
    {
        // An empty input gives an empty array. Names keep the order of the parameters.
        String[] neNames = new String[params.length];
        for (int index = 0; index < params.length; index++)
        {
        	neNames[index] = params[index].getNetworkElementName();
        }
        return neNames;
    }

    public INELogin findNELoginInstance(String neName)
    {
    	// Returns null for an NE with no tracked login.
    	return (INELogin) mNELoginInstances.get(neName);
    }

    public void replaceNELoginInstance(String neName, INELogin instance)
    {
    	mNELoginInstances.put(neName, instance);
    }

    public void cleanup()
    {
        // Uses the names from the last show() login or resyncNE, so one of these must have set
        // mNENames first.
        for (int index = 0; index < mNENames.length; index++)
        {
            try
            {
            	if (ObjectManager.instance().isNELoaded(mNENames[index]))
            	{
            		// Once the desktop is initialised, the NE is deleted through it. Before that,
            		// it is removed from the ObjectManager directly.
            		if (mDesktop.isInited())
            		{
            			mDesktop.deleteNE(mNENames[index]);
            		}
            		else
            		{
            			ObjectManager.instance().removeNetworkElement(mNENames[index]);
            		}
            	}
            }
            catch(Exception e)
            {
                // A failure on one NE is logged and the loop moves on to the next.
                mLogger.writeErrorMessage("Errors while logging out from the NE: " + mNENames[index]);
                mLogger.writeException(e);
            }
        }
        if (mIsMain)
        {
        	// The main initializer starts over with a fresh desktop.
        	mDesktop = null;
        	mDesktop = new Desktop();
        }
    }
}
