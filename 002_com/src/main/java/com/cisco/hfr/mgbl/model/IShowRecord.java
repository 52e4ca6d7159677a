package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IShowMetaRecord;

/**
 * This interface describes a record in our data model.  Each record represents content from a CLI show piped to a protocol. The namings of the member variables correspond to the names in the show.
 */

public interface IShowRecord extends Cloneable{

    /**
     * Should return an attribute value based on field name
     */
    public Object getAttributeByName(String parameterName);

    /**
     * Should set an attribute value - used type conversion - field is obtained by based on name
     */
    public void setAttributeByName(String parameterName, Object value);


    /**
     * Should set an attribute value - should not do any type conversions
     */
    public void setAttributeByNameBlind(String parameterName, Object value);

    /**
     * Get the NE name for Record
     */
    public String getNEName();
     /**
     * Get the Meta info for Record
     */
    public IShowMetaRecord getMetaRecord();

    /**
     * Should return last value when leaf contain string that needs to be split.
     * The implementation should cache these values for subsequent calls if were
     * successfully split
     */
    public Object getLastValue(String parametersName);
    
    /**
     * This method returns objectID in form: key1,key2,...,keyN
     */
    public String getKeyAsString();
    
    /**
     * Returns a clone of the current record. The clone and object should have equivalent keys.
     * @return
     */
    public IShowRecord cloneRecord();
    
    /**
     * Sets all NA/NULL values to the specified value
     */
    public void setNAValue(String naValue);
    
    /**
     * Should perform the post-load processing of the record.
     */
    public void processAfterLoad();
}
