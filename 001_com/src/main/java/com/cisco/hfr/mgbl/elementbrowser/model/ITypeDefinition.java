/*
 * Describes a named type paired with an untyped table definition.
 */
package com.cisco.hfr.mgbl.elementbrowser.model;

public abstract interface ITypeDefinition
{
  public abstract String getTypeName();

  public abstract Object getTableDefinition();
}
