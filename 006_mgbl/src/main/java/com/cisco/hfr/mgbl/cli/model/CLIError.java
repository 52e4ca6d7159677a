/*
 * Carries one CLI error as three strings fixed at construction: the command text, the error
 * message and a marker for where in the command the error lies.
 */
package com.cisco.hfr.mgbl.cli.model;

/**
 * Implements ICLIError
 *
 */
public class CLIError implements ICLIError
{
    private String mCLI;
    private String mError;
    private String mErrorPositionMarker;

    public CLIError(String cli, String error, String errorPositionMarker) {
        mCLI = cli;
        mError = error;
        mErrorPositionMarker = errorPositionMarker;
    }

    public String getCLI() {
        return mCLI;
    }

    @Override
    public String getErrorMessage() {
        return mError;
    }

    public String getErrorPositionMarker() {
        return mErrorPositionMarker;
    }
}
