package com.cisco.hfr.mgbl.model;

/**
 * This interface class represents an array of objects that can be nested as an a attribute of a 
 * cWI record. IArray must be extended in the concrete class type before being attempted to be 
 * used as an attribute of a cWI record.
 * 
 *
 */


public interface IArray extends INested {
    
    /**
     * Loads the data in the array
     * 
     * @param data the data array
     */
    public void loadData(Object[] data);
    /**
     * Gets the size of the array
     * 
     * @return array size
     */
    public int getSize();
    /**
     * Sets value at specific index. 
     * 
     * @param index index to set value
     * @param value value to set
     *
     */
    public void setValueAt(int index, Object value);
    /**
     * Gets value at specific index. 
     * 
     * @param index Index to get value
     *
     */
    public Object getValueAt(int index);
}
