/*
 * Describes a record of values keyed by attribute name, with a settable list of attribute names, a
 * merge with another record, and a map of all values.
 */
package com.cisco.hfr.mgbl.elementbrowser.model;

import java.util.HashMap;

public abstract interface IOperRecord
{
  public abstract Object getValueByName(String paramString);

  public abstract void setValueByName(String paramString, Object paramObject);

  public abstract String[] getAttributeNameList();

  public abstract void setAttributeNameList(String[] paramArrayOfString);

  public abstract void addAttributeName(String paramString);

  public abstract IOperRecord merge(IOperRecord paramIOperRecord);
  
  public abstract HashMap getAllValues();
}
