/*
 * Keeps one shared observable that broadcasts progress events for a fixed six-step startup
 * sequence and maps between step indices and their display strings. Callers get the object through
 * instance(), register observers on it, then call sendProgressEvent for each event. The index
 * constants must match positions in mSteps, since getStepString and getStepIndex rely on that
 * order.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.util.Observable;

public class ProgressManager extends Observable
{
    private DesktopLogger mLogger = new DesktopLogger("ProgressManager");

    public static final int STEP_SESSION_INDEX = 0;
    public static final int STEP_VERSION_CTRL_INDEX = 1;
    public static final int STEP_ELEMENT_LOAD_INDEX = 2;
    public static final int STEP_SEC_AUTHENTICATION_INDEX = 3;
    public static final int STEP_NE_STATUS_INDEX = 4;
    public static final int STEP_DESKTOP_INDEX = 5;
    public static final int STEP_INDEX_COUNT = 6;
    

    public static final String STEP_SESSION = "Session Initialization. Please wait";
    public static final String STEP_VERSION_CTRL = "Determining Device Type & Version";
    public static final String STEP_ELEMENT_LOAD = "Initializing ACT for Device";
    public static final String STEP_NE_STATUS = "Checking Device Status";
    public static final String STEP_SEC_AUTHENTICATION = "User Authentication";
    public static final String STEP_DESKTOP = "Initializing Desktop";

    private static ProgressManager mInstance = null;

    private ProgressManager()
    {
    }

    /**
     * Order matches the index constants, e.g. STEP_SEC_AUTHENTICATION sits at position 3 and
     * STEP_NE_STATUS at 4.
     */
    public static final String[] mSteps = { STEP_SESSION, STEP_VERSION_CTRL, STEP_ELEMENT_LOAD, STEP_SEC_AUTHENTICATION,
            STEP_NE_STATUS, STEP_DESKTOP };

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ProgressManager instance()
    {
        if (mInstance == null)
            mInstance = new ProgressManager();

        return mInstance;
    }

    public String[] getStepList()
    {
        // Returns the shared array itself, so writing into it changes the steps for every caller.
        return mSteps;
    }

    public boolean isStepFailureStopsProgress(int step)
    {
        // Indices 0 through 3 fall through to the true branch; status check, desktop and any other
        // value give false.
        switch (step)
        {
        case STEP_SESSION_INDEX: // No Break Intentionally

        case STEP_VERSION_CTRL_INDEX:

        case STEP_ELEMENT_LOAD_INDEX:

        case STEP_SEC_AUTHENTICATION_INDEX:
            return true;
        default:
            return false;
        }
    }

    public String getStepString(int step)
    {
        // The step must be 0 to 5, or an ArrayIndexOutOfBoundsException is thrown.
        return mSteps[step];
    }

    public int getStepIndex(String step)
    {   
    	int i = 0;
    	// Linear search, e.g. "Checking Device Status" stops at 4; a string not in the list runs
    	// past the end and throws.
    	for (i = 0; !step.equals(mSteps[i]); i++) ;
            
        return i;
    }

    /**
     * Broadcasts a progress event to the registered observers.
     * 
     */
    public synchronized void sendProgressEvent(ProgressEvent this_event)
    {
        mLogger.writeDebugMessage("Sending Event For NE: " + this_event.neName + "Event Code :" + this_event.eventCode);
        mLogger.writeDebugMessage("Sending Event Text: " + this_event.progressText);
       
        // Without setChanged, notifyObservers delivers nothing.
        setChanged();
        notifyObservers(this_event);
    }
}
