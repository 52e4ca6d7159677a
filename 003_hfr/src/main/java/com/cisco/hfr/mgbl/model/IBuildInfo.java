package com.cisco.hfr.mgbl.model;

public interface IBuildInfo
{
    public static final String PRODUCT_NAME = "ASR9K Craft Tool";
    public static final String SHORT_PRODUCT_NAME = "ACT";
    public static final String COPYRIGHT_YEARS = "2000-2010";
    public static final String CUSTOMER_FACING_VERSION = "1.0";
    
    public String getBuildStr();
    public String getPrintableBuildStr();
    /**
     * Both return paths as plain strings, and the interface leaves how they are resolved to
     * implementations.
     */
    public String getCompatibilityPath();
    public String getCompatibilityDefinitionsPath();
    public String getBuildDateStr();        
}
