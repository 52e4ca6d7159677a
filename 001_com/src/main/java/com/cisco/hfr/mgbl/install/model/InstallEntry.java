/*
 * Holds one install entry as four strings fixed by the constructor and builds display text from
 * them; toString uses the device-plus-image form when no version is set, otherwise the version,
 * device, card and image forms joined.
 */
package com.cisco.hfr.mgbl.install.model;

/**
 * The installation entries provided by the install mgbl model
 * are a complex triplet of (version, platform/card, image).
 * This class presents these result elements.
 */
public class InstallEntry implements IInstallEntry 
{
    private String mImageName = null;
    private String mDevice = null;
    private String mCard = null;
    private String mVersion = null;
    
    /**
     * Arguments come in card, device, image, version order; none is checked, so a null field
     * prints as "null" in the joined strings.
     */
    public InstallEntry( String card, String device, String imgName, String version ) {
        mCard   = card;
        mDevice = device;
        mImageName = imgName;
        mVersion   = version;
    }
    
    
    public String getDeviceInfo() {
        return mDevice;
    }
    public String getImageName() {
        return mImageName;
    }
    public String getVersionInfo() {
        return mVersion;
    }
    
    // helper methods for convenience.
    
    public String getCardString() {
        return mCard;
    }
    
    public String getVersionAndDeviceString() {
        return "(" + mVersion + ") " + mDevice;
    }
    
    public String getCardAndImageString() {
        return mCard + ": " + mImageName;
    }
    
    /**
     * No separator is added, so device "d" and image "img" give "dimg".
     */
    public String getDeviceAndImageString() {
        return mDevice + mImageName;
    }
    
    
    public String toString() {
        
        if ( mVersion == null ) {
            return this.getDeviceAndImageString();
        }
        
        else {
            // Version "3.2", device "dev", card "c0" and image "img" give "(3.2) devc0: img", with
            // no space before the card.
            return this.getVersionAndDeviceString() + this.getCardAndImageString();
        }
    }
}
