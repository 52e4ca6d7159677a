package com.cisco.hfr.mgbl.install.model;

/**
 * The installation entries provided by the install mgbl model
 * are a complex triplet of (version, platform/card, image).
 * This interface presents these result elements.
 */
public interface IInstallEntry 
{
    public String getDeviceInfo();
    public String getImageName();
    public String getVersionInfo();
    
    // helper methods for convenience.
    
    public String getCardString();
    public String getVersionAndDeviceString();
    public String getCardAndImageString();
    public String getDeviceAndImageString();
    
    /**
     * Redeclared so that each implementation gives its own display text for an entry.
     */
    @Override
    public String toString();
}
