package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.ILoginScriptStep;
import com.cisco.hfr.mgbl.model.ILoginScriptStepSend;

/**
 * A single step of a login script.
 *
 */
public class LoginScriptStep implements ILoginScriptStep
{
    private ILoginScriptStepSend mSend;
    private String               mWaitFor;

    /**
     * Constructor.
     *
     * @param waitFor the text to wait for
     * @param send the data to send
     */
    public LoginScriptStep( String waitFor, ILoginScriptStepSend send )
    {
        // Both values are stored as given. Null is accepted and returned unchanged by the getters.
        mWaitFor = waitFor;
        mSend = send;
    }
    
    /**
     * Return the text to wait for.
     *
     * @return the text to wait for.
     */
    public String getWaitFor()
    {
        return mWaitFor;
    }
    
    /**
     * Return the ILoginScriptStepSend object to send.
     *
     * @return object representing the data to send.
     */
    public ILoginScriptStepSend getSend()
    {
        return mSend;
    }
}
