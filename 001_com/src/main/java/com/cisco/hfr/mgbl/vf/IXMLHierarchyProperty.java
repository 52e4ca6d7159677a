/*
 * Adds XML data to a hierarchy property: a subtype that is one of the three constants, a single
 * XPath or a list of them, and whether the path is variable, with "$" as the variable prefix.
 */
package com.cisco.hfr.mgbl.vf;

public interface IXMLHierarchyProperty extends IHierarchyProperty {
    public static final short SUBTYPE_NONE = 0;

    public static final short SUBTYPE_HAS_KEY_TABLE = 1;

    public static final short SUBTYPE_NO_KEY_TABLE = 2;

    public static final String VARIABLE_PREFIX = "$";

    public short getSubType();

    public String[] getXPathList();

    public String getXPath();
    
    public boolean isVariablePath();
}
