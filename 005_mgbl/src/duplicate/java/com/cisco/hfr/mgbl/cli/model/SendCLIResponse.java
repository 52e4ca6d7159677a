/*
 * Holds the result of one CLI send: whether the request was accepted, any parsed errors, and the
 * output text, each stored as given with the array reference not copied.
 */
package com.cisco.hfr.mgbl.cli.model;

public class SendCLIResponse implements ISendCLIResponse {
    private boolean     mRequestAccepted;
    private ICLIError[] mCLIErrors;
    private String      mOutput;

    public SendCLIResponse (boolean requestAccepted, ICLIError[] errs, String output) {
        mRequestAccepted = requestAccepted;
        mCLIErrors = errs;
        mOutput = output;
    }

    public boolean requestAccepted() {
        return mRequestAccepted;
    }

    public ICLIError[] getErrors() {
        return mCLIErrors;
    }

    public String getOutput() {
        return mOutput;
    }
}
