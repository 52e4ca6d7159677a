package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.ILoginScriptParams;
import com.cisco.hfr.mgbl.model.ILoginScriptStep;

/**
 * Container for login script parameters.
 *
 */
public class LoginScriptParams implements ILoginScriptParams
{
    /**
     * Steps
     */
    private ILoginScriptStep[] mSteps;

    /**
     * Tag indicating to send a wake up on connect 
     */
    private boolean mSendWakeUpOnConnect;
    
    /**
     * Tag indicating if we should prompt the user for username/password when
     * running steps.
     */
    private boolean mPromptUserForPassword;

    /**
     * Constructor.
     *
     * @param steps an array of ILoginScriptStep objects.
     * @param sendWakeUpOnConnect send a wake up on connection
     * @param promptUserForPassword prompt user for username/password.
     */
    public LoginScriptParams( ILoginScriptStep[] steps, boolean sendWakeUpOnConnect, boolean promptUserForPassword )
    {
        // The array reference is stored as given, without copying, so later changes by the caller
        // show through getSteps. Null is kept as null.
        mSteps = steps;
        mSendWakeUpOnConnect = sendWakeUpOnConnect;
        mPromptUserForPassword = promptUserForPassword;
    }

    /**
     * Returns an array of ILoginScriptStep objects.
     *
     * @return an array of ILoginScriptStep objects.
     */
    public ILoginScriptStep[] getSteps()
    {
        return mSteps;
    }
    
    /**
     * true if a wake up is sent on connect.
     *
     @see ILoginScriptParams
     */
    public boolean sendWakeUpOnConnect()
    {
        // When true, validateConnectionParams rejects XML connection types for that scripted
        // connection.
        return mSendWakeUpOnConnect;
    }
    
    /**
     * true if the user should be prompted for the password during 
     * login script execution.
     *
     @see ILoginScriptParams
     */
    public boolean promptUserForPassword()
    {
        return mPromptUserForPassword;
    }
}
