package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.vf.IValidationError;
import com.cisco.hfr.mgbl.vf.ValidationException;

import java.util.ArrayList;

/**
 * Container that stores the Records and their processing Errors.
 */
public class RecordsErrors extends ValidationException implements
        IRecordsErrors {

    // Data record array for holding records.
    private IRecord[] mRecords = null;

    /**
     * Create the Records object with the initial array of Records
     * 
     * @param records
     *            Initial array of records
     */
    public RecordsErrors(IRecord[] records) {
        mRecords = records;
    }

    /**
     * Create the Records object with the initial array of Records and
     * validation errors.
     * 
     * @param records
     *            Initial array of records
     * @param validationErrors
     *            Array of validation errors for the Records
     */
    public RecordsErrors(IRecord[] records, ArrayList validationErrors) {
        mRecords = records;
        setValidationErrors(validationErrors);
    }

    /**
     * Get the array of records being held
     * 
     * @return Array of records
     */
    public IRecord[] getRecords() {
        return mRecords;
    }

    /**
     * Add a set of Records to the existing Records being held.
     * 
     * @param records
     *            Records to add
     */
    public void addRecords(IRecord[] records) {
        mRecords = ApplicationUtils.concatenateRecordArrays(mRecords, records);
    }

    /**
     * Add the Records and Errors from one object to another.
     * 
     * @param recordsErrors
     *            Records and Errors to add
     */
    public IRecordsErrors addRecordsErrors(IRecordsErrors recordsErrors) {

        // Offsets are applied only when records are already held; with none, the incoming error
        // numbers stay as they are. The shift must run before addRecords, because after
        // concatenation mRecords.length would also count the new records.
        if (mRecords != null) {
            // Update validation error record numbers for the new records
            // according to the current record count
            updateValidationErrorRecordNumbers(mRecords.length, recordsErrors
                    .getValidationErrors());
        }

        // Add to both records and validation errors to the record set
        addRecords(recordsErrors.getRecords());
        // Errors are appended after their record numbers have been shifted, so each number points
        // into the combined record array.
        addValidationErrors(recordsErrors.getValidationErrors());

        // Returns this object, not the argument, so calls can be chained.
        return this;
    }

    /**
     * In a set of validation errors adjust the record numbers by an offset
     * count
     * 
     * @param recordNumberCount
     *            Offset count
     * @param validationErrors
     *            Errors to adjust
     */
    private void updateValidationErrorRecordNumbers(int recordNumberCount,
            IValidationError[] validationErrors) {
        // Adjust the records numbers
        for (int i = 0; i < validationErrors.length; i++) {
            // Example: with 5 records already held, an incoming error on record 2 becomes record
            // 7. The change is made by setRecordNumber on the objects returned by
            // getValidationErrors.
            validationErrors[i].setRecordNumber(validationErrors[i]
                    .getRecordNumber()
                    + recordNumberCount);
        }
    }
}
