/*
 * Holds the outcome of a failed configuration commit: a message, plus per-record errors that
 * getErrorData returns as a plain Object. Both values are set only in the constructor.
 */
package com.cisco.hfr.mgbl.cfgdesktop.model;

import com.cisco.hfr.mgbl.model.ICommitError;
import com.cisco.hfr.mgbl.model.IRecordsErrors;

/**
 * Represents an error returned on committing a configuration.
 * 
 */
public final class CommitError implements ICommitError 
{
    private String mErrorMessage = null;
    private IRecordsErrors mRecordsErrors = null;

    /**
     * Constructor
     */
    public CommitError(String msg, IRecordsErrors errors) 
    {
        mErrorMessage = msg;
        mRecordsErrors = errors;        
    }

    /**
     * {@inheritDoc}
     */
    public String getErrorMessage() 
    {
        return mErrorMessage;
    }

    /**
     * {@inheritDoc}
     */
    public Object getErrorData() 
    {
        return mRecordsErrors;
    }
}
