package com.cisco.hfr.mgbl.model;

/**
 * Interface used to process license feature data collected from the NE
 */
public interface ILicenseFeature {

    /**
     * All feature flags and counts are returned as strings, as collected from the NE.
     */
    public String getFeatureID();

    public String getSlotBased();

    public String getEvaluation();

    public String getExpired();

    public String getEvalDays();
    
    public String getTotalLicCount();

    public String getAvailLicCount();

    public String getAllocLicCount();

    public String getActLicCount();

    public ILicenseNode[] getLicenseNodes();

}
