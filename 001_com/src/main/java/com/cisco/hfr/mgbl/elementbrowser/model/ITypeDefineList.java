/*
 * Describes a list of type definitions with one selected type name, where definitions can be
 * looked up by name and all names listed.
 */
package com.cisco.hfr.mgbl.elementbrowser.model;

import java.util.ArrayList;

public abstract interface ITypeDefineList
{
  public abstract void setTypeDefList(ArrayList paramArrayList);

  public abstract void setSelectedType(String paramString);

  public abstract String getSelectedType();

  public abstract ArrayList getTypeDefList();

  public abstract ITypeDefinition getTypeDefByName(String paramString);

  public abstract ArrayList getAllTypeNames();
}
