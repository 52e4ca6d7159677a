package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.ValidationException;

/**
 * Used to report exceptions associated with a specific row within a table.
 * 
 */
public class TableValidationException extends ValidationException {

    /**
     * -1 means no row number has been set.
     */
    private int mRowNumber = -1;

    /**
     * Set the row number in this exception.
     * 
     * @param rowNum
     */
    public synchronized void setRowNumber(int rowNum) {
        this.mRowNumber = rowNum;
    }

    /**
     * Get the row number associated with this exception
     * @return row number of the exception
     */
    public int getRowNumber() {
        return this.mRowNumber;
    }

}
