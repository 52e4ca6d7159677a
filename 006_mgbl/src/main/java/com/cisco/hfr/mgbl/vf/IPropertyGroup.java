/*
 * Defines a named, typed group that is also a java.util.Set, exposing its properties, nested
 * groups and validators.
 */
package com.cisco.hfr.mgbl.vf;

import java.util.Set;

public interface IPropertyGroup extends Set {
	public String getName();
	public String getType();
	public int getSize();
	public Object[] getAllPropertyEntities();
	public IValidator[] getAllValidators();
	public IProperty[] getProperties();
	public IPropertyGroup[] getPropertyGroups();
}
