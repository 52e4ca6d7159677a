/*
 * Holds a record, a property and an integer index, all fixed at construction and returned
 * unchanged by the getters, as an IRecordPropertyIndex implementation.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IProperty;

public class RecordPropertyIndex implements IRecordPropertyIndex {

    private IRecord mRecord = null;
    private IProperty mProperty = null;
    private int mIndex;

    public RecordPropertyIndex(IRecord record, IProperty property, int index) {
        mRecord = record;
        mProperty = property;
        mIndex = index;
    }

    public IRecord getRecord() {
        return mRecord;
    }

    public IProperty getProperty() {
        return mProperty;
    }

    public int getIndex() {
        return mIndex;
    }

}
