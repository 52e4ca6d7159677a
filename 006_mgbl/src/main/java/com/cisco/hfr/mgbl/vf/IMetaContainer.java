/*
 * A named container that looks up properties and property groups by name.
 */
package com.cisco.hfr.mgbl.vf;

public interface IMetaContainer
{
    public String getName();
    public IProperty getPropertyByName(String name);
    public IPropertyGroup getPropertyGroupByName(String name);
}
