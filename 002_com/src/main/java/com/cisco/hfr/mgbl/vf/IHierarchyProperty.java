/*
 * Describes a node in a property hierarchy that links to its parent and children and reports leaf,
 * root, key, required and reference flags plus a protocol type.
 */
package com.cisco.hfr.mgbl.vf;

public interface IHierarchyProperty {
    public static final short HIERARCHYTYPE_XML = 0;

    public static final short HIERARCHYTYPE_CLI = 1;

    public static final short HIERARCHYTYPE_ADMIN_XML = 2;

    public static final short HIERARCHYTYPE_ADMIN_CLI = 3;

    /**
     * Equals the count of the four hierarchy types above, so it can size an array indexed by type.
     */
    public static final short HIERARCHYTYPE_ARRAYSIZE = 4;

    public String getName();

    public String getID();

    public boolean isLeaf();

    public boolean isRoot();

    public boolean isKey();

    public boolean isRequired();

    public IHierarchyProperty[] getChildren();

    public boolean isReference();

    public IHierarchyProperty getParent();

    public String getComponentName();

    public String getDescription();

    public short getProtocolType();

}
