/*
 * Result of a command completion request: the completed command string, help for it and any CLI
 * errors, each stored as given and returned by its getter.
 */
package com.cisco.hfr.mgbl.cli.model;

/**
 * Implements ICommandCompletion
 */
public class CommandCompletionImpl implements ICommandCompletion
{
    private String mCompletionString;
    private ICLIHelp mHelp;
    private ICLIError[] mCliErrors;

    public CommandCompletionImpl(String completionString, ICLIHelp help, ICLIError[] cliErrors)
    {
        mCompletionString = completionString;
        mHelp = help;
        mCliErrors = cliErrors;
    }

    public String getCommandCompletion()
    {
        return mCompletionString;
    }

    public ICLIHelp getCLIHelp()
    {
        return mHelp;
    }

    public ICLIError[] getCLIErrors()
    {
        return mCliErrors;
    }

}
