package com.cisco.hfr.mgbl.model;

/**
 * A Password with an MD5 implementation.
 * 
 * 
 */

public class MD5Password extends AbstractPassword {

    public MD5Password(String password, boolean encrypted){
        super(password, encrypted);
    }

    public MD5Password(String password){
        this(password, false);
    }   


    /**
     * This is the shallow clone method 
        * Objects cloned are not equal. Only the attributes values are equal.
        * </p>
     * @see com.cisco.hfr.mgbl.model.IComplexType#cloneData()
     */
    public IComplexType cloneData() {
        // Builds a new instance from the current password and encrypted flag, so the copy keeps
        // the same encrypted state.
        return new MD5Password(getPassword(), isEncrypted());
    }
}
