/*
 * Pairs a numeric error code with the help entries for a command and returns both as passed, the
 * array by reference and not copied.
 */
package com.cisco.hfr.mgbl.cli.model;

/**
 * Implements ICLIHelp
 */
public class CLIHelp implements ICLIHelp
{
    private int mErrorCode;
    private ICLIHelpEntry[] mHelpEntry;

    public CLIHelp(int errorCode, ICLIHelpEntry[] helpEntry)
    {
        mErrorCode = errorCode;
        mHelpEntry = helpEntry;
    }

    public int getError()
    {
        return mErrorCode;
    }

    public ICLIHelpEntry[] getHelpEntries()
    {
        return mHelpEntry;
    }

}
