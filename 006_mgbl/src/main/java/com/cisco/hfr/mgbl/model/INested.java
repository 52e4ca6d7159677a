package com.cisco.hfr.mgbl.model;

/**
 * This interface class represents an object that can be nested as an attribute of a 
 * cWI record. INested must be extended in the concrete class type before being attempted to be 
 * used as an attribute of a cWI record.
 * 
 *
 */

public interface INested extends Cloneable {
    
    /**
     * Indicates the record has not changed
     */

    public static final byte CHANGE_TYPE_NONE     = 0;
    /**
     * Indicates the record has changed
     */

    public static final byte CHANGE_TYPE_MODIFIED = 1;
    /**
     * Indicates the record is deleted
     */

    public static final byte CHANGE_TYPE_DELETED  = 2;
    
    /** 
     * get the change type of this nested object
     * @return nested object change type
     */
    public byte getChangeType();
    
    /**
     * Clones the INested 
     * 
     * <p>
     * Objects cloned are not equal. Only the attributes values are equal.
     * If the attributes are changed, the original attribute values held in the
     * the backup variable do not change. So clone can be used to backup the 
     * current state of the object.
     * </p>
     * 
     * @return A copy of this object
     */
    public INested cloneData();
    
    /**
     * Resets the internal state of the object after apply.
     * Runtime change type is set to no change.
     * The original cloned value is forgotten.
     */
    public void resetAfterApply();
}
