/*
 * Response to sending a CLI string: whether the request was accepted, the errors reported and the
 * output text, all fixed by the constructor and returned unchanged.
 */
package com.cisco.hfr.mgbl.cli.model;

public class SendCLIResponse implements ISendCLIResponse
{
    private boolean mRequestAccepted;
    private ICLIError[] mCLIErrors;
    private String mOutput;
    
    public SendCLIResponse(boolean requestAccepted, ICLIError[] cliErrors, String output)
    {
        mRequestAccepted = requestAccepted;
        mCLIErrors = cliErrors;
        mOutput = output;
    }
        
    public boolean requestAccepted()
    {
        return mRequestAccepted;
    }
    
    public ICLIError[] getErrors()
    {
        return mCLIErrors;
    }
    
    @Override
    public String getOutput()
    {
        return mOutput;
    }
}
