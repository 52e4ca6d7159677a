/*
 * Bundles a syntax check's integer error status with the array of CLI errors found, exactly as
 * passed to the constructor.
 */
package com.cisco.hfr.mgbl.cli.model;

public class CLISyntaxCheck implements ICLISyntaxCheck
{
    private int mErrorStatus;
    private ICLIError[] mCliErrors;

    public CLISyntaxCheck(int errorStatus, ICLIError[] cliErrors)
    {
        mErrorStatus = errorStatus;
        mCliErrors = cliErrors;
    }

    public int getErrorStatus()
    {
        return mErrorStatus;
    }

    public ICLIError[] getCLIErrors()
    {
        return mCliErrors;
    }
}
