package com.cisco.hfr.mgbl.ui;

/**
 * Abstraction of a record or list of records for a particular attribute name
 */
public interface IRecordAttributeValue {

    /**
     * Returns values in the format Object for single value or Object[] for list
     * of values
     * 
     * @return
     */
    public Object getValue();

    /**
     * getValue returns an Object[] when the attribute spans several records; allValuesMatch
     * reports on those values.
     */
    public boolean allValuesMatch();
}
