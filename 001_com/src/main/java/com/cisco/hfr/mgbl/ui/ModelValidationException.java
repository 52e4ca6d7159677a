package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.vf.ValidationException;

/**
 * This is a custom validation exception type for holding record objects on
 * which the exception occurred. This can be thrown by any subclass of
 * GenericDatabasePane and contain an array of IRecord objects that caused the
 * table model validation to fail. This can be used to trap the error and
 * GenericTablePane can highlight the problem fields in the UI so as to
 * facilitate the user in fixing the issue.
 */
@SuppressWarnings("serial")
public class ModelValidationException extends ValidationException {

    /** Stores all records on which the validation error occurred. */
    private IRecord[] mValidatedRecords = null;

    /**
     * Construct this exception with a list of records that are to be attached.
     * 
     * @param records
     *            all records on which an exception occurred.
     */
    public ModelValidationException(IRecord[] records) {

        // The array is kept by reference, not copied, so later changes made by the caller show
        // through getRecords. A null array is accepted as is.
        mValidatedRecords = records;
    }

    /**
     * Retrieve the array of records that were part of this exception.
     * 
     * @return the array of IRecord objects that failed validation.
     */
    public IRecord[] getRecords() {
        // Returns the same array instance given to the constructor, or null if null was passed.
        return mValidatedRecords;
    }
}
