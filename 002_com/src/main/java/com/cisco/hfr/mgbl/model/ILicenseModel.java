package com.cisco.hfr.mgbl.model;

/**
 * Interface used to process license data collected from the NE
 */
public interface ILicenseModel extends IModel {

    /**
     * Returns the license features of the NE, or throws ElementException when they cannot be
     * collected.
     */
    public ILicenseFeature[] getLicenseFeatures() throws ElementException;

}
