package com.cisco.hfr.mgbl.model;

/**
 * Interface used to process per-node license data collected from the NE
 */
public interface ILicenseNode {

    /**
     * Per-node counts are returned as strings, like the feature-level counts.
     */
    public String getNodeID();

    public String getObjectID();

    public String getLicenseCount();

    public String getActiveCount();
}
