/*
 * Describes one property of a show record: its output name, XPath ID, linked hierarchy property
 * ID, type, default value and drill or export flags.
 */
package com.cisco.hfr.mgbl.vf;

public interface IShowProperty {
    /**
     * Fixed names for two standard properties.
     */
    public static final String NE_PROPERTY_NAME = "NEName";

    public static final String ISADMIN_PROPERTY_NAME = "IsAdmin";

    // Name in the XML Output
    public String getName();

    // An unqualified xpath expression
    public String getID();

    public String getHierarchyPropertyID();
    
    public boolean isDrillable();

    public boolean isExportable();
    
    public short getType();

    public String getDescription();

    public Object getDefaultValue();

}
