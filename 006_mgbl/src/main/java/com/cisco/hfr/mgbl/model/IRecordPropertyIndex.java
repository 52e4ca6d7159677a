package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IProperty;

/**
 * Binds a record, a property and an int index together.
 */
public interface IRecordPropertyIndex {

    /**
     * Get the record
     * @return the record
     */
    public IRecord getRecord();

    /**
     * Get the property
     * @return the property
     */
    public IProperty getProperty();
    
    /**
     * Get the index value for the property
     * @return the index value
     */
    public int getIndex();
}
