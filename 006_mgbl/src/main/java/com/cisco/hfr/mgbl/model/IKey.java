package com.cisco.hfr.mgbl.model;

import java.util.HashMap;

/**
 * Key of a record. getKeyString joins the key values with KEY_STRING_SEPARATOR and no spaces, so a
 * key value that itself contains "|" cannot be told apart from two values. getRecord and setRecord
 * link the key back to its record.
 */
public interface IKey extends Cloneable {

    /* separator between the keys in the key string */
    public static final String KEY_STRING_SEPARATOR          = "|";
    
    /**
     * get the keys string separate each key with a | and no space in between
     * @return the keys string
     */
    public String getKeyString();
    /**
     * make sure all key attributes are defined 
     * @return true if so, otherwise false 
     */
    public boolean fullyDefined();
    /**
     * get the value of the attribute with the name
     * @param name attribute name
     * @return the value of the attribute
     */
    public Object getAttributeByName(String name);
    
    /**
     * set the value of the attribute with this name
     * @param name attribute name
     * @param value value to set
     */
    
    public void setAttributeByName(String name, Object value);

    /** get the reference to related record
     * @return the IRecord
     */
    public IRecord getRecord();
    
    /** set the reference to related record
     * @param record
     */
    public void setRecord(IRecord record);

    /**
     * Compare each key with a HashMap with key values keyed by key names
     * 
     * @param keyNameValues key values keyed by key names
     * @return true or false based on weather all keys equal each value or not, case sensitive
     */
    public boolean areKeyPropertiesSame(HashMap keyNameValues);
    
}
