package com.cisco.hfr.mgbl.model;

/**
 * Exception thrown when a SendData error occurs.
 */
public class SendDataException extends ElementException {

    private IRecordsErrors mErrs = null;

    /**
     * Initialize an exception with records and errors.
     * 
     * @param errs
     *            Records and errors resulting from the send data.
     */
    public SendDataException(IRecordsErrors errs) {
        // Carries the records together with their per-record errors, so the catcher can see which
        // sent records failed.
        mErrs = errs;
    }

    /**
     * Return the Records and Errors from the exception.
     * 
     * @return Records and Errors
     */
    public IRecordsErrors getRecordErrors() {
        return mErrs;
    }
}
