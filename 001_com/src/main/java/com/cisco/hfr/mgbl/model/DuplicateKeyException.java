package com.cisco.hfr.mgbl.model;

/**
 * <P>The exception throws when duplicate key is encountered when adding IRecord
 * to IVirtualTable. IVirtualTable is supposed to have unique key.
 */
public class DuplicateKeyException extends ElementException {

    private int mRowNumber = -1;
    private String mKey = "";

    public DuplicateKeyException(String key, String message, int rowNumber) {
        // The only constructor sets both fields, so the defaults -1 and blank key never reach
        // callers.
        super(message);
        mKey = key;
        mRowNumber = rowNumber;
    }

    public String getKey() {
        return mKey;
    }

    public int getRowNumber() {
        return mRowNumber;
    }

}
