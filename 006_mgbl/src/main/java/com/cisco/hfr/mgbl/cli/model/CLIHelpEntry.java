/*
 * Holds one help entry, a CLI string and its description text, both set once in the constructor
 * and returned exactly as given.
 */
package com.cisco.hfr.mgbl.cli.model;

/**
 * Implements ICLIHelpEntry
 */
public class CLIHelpEntry implements ICLIHelpEntry
{
    private String mCLI;
    private String mHelpDescription;

    public CLIHelpEntry(String cli, String helpDescription)
    {
        mCLI = cli;
        mHelpDescription = helpDescription;
    }

    public String getCLIString()
    {
        return mCLI;
    }

    public String getHelpDescription()
    {
        return mHelpDescription;
    }

}
