package com.cisco.hfr.mgbl.model;

/**
 * The ProprietaryPassword extends AbstractPassword to support proprietary
 * password concept
 * 
 *  
 */
public class ProprietaryPassword extends AbstractPassword {
    /**
     * Constructor
     * 
     * @param password
     *            The plain-text password
     * @param encrypted
     *            indicator of whether the password is in cipher form
     */
    public ProprietaryPassword(String password, boolean encrypted) {
        super(password, encrypted);
    }

    /**
     * Constructor where clear password is indicated
     * 
     * @param password
     *            The clear text password
     */
    public ProprietaryPassword(String password) {
        // Marks the password as clear text.
        this(password, false);
    }

    /**
     * The clone gets the same password string and encrypted flag, so a clone of an encrypted
     * password stays flagged as encrypted.
     */
    public IComplexType cloneData() {
        return new ProprietaryPassword(getPassword(), isEncrypted());
    }
}
