/*
 * A meta container that can also look up its meta records by name.
 */
package com.cisco.hfr.mgbl.vf;

public interface IMetaComponent
    extends IMetaContainer
{
    public IMetaRecord getMetaRecordByName(String name);
    public IProperty getPropertyByName(String propertyName);
    public IPropertyGroup getPropertyGroupByName(String propertyName);
}
