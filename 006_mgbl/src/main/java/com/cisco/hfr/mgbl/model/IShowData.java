/*
 * Cloneable data item whose attributes are read, written and listed by name.
 */
package com.cisco.hfr.mgbl.model;

public interface IShowData extends Cloneable {

  public IShowData reproduce();

  public Object getAttributeByName(String attributeName);

  public void setAttributeByName(String attributeName, Object value);

  public String[] getAllAttributeNames();
}
