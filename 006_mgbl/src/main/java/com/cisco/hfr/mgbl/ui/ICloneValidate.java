package com.cisco.hfr.mgbl.ui;

/**
 * Pairs the key field that limits cloning with the largest clone count allowed for it.
 */
public interface ICloneValidate {

    /**
     * This method returns the key attribute name whose value will determine how
     * many clones can be created.
     * 
     * @return String
     */

    public String getCloneLimitingKeyFieldName();

    /**
     * This method returns the maximum permissible value.
     * 
     * @return int
     */
    public int getMaximumClonesPossible();
}
