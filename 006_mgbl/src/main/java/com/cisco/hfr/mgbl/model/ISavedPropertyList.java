/*
 * Properties are added singly or merged from another list, fetched by a context description, and
 * mapped back to a GUI invocation context.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IProperty;

import java.util.Set;

public interface ISavedPropertyList{
   public void addProperty(IProperty property);
   public Set getPropertyMappingSet();
   public SavedPropertyList.PropertiesContext getPropertiesContext();
   public IProperty[] getProperties(String contextDesc);
   public void addSavedPropertyList(ISavedPropertyList savedList);
   public IGUIInvocationContext getContextByProperty(IProperty property);

}
