/*
 * Condition made of named key-value constraints, with a short type code.
 */
package com.cisco.hfr.mgbl.model;

import java.util.Set;

public interface ICondition
{
  // types for condition
  public static final short CONDITION_TYPE_COMPOUND = 0;
  /**
   * getType returns one of these two codes: 0 for compound, 1 for plain.
   */
  public static final short CONDITION_TYPE_PLAIN = 1;

  public IKeyValueList getConstraint(String name);

  public IKeyValueList[] getAllConstraints();

  public Set getAllConstraintNameSet();
  
  public short getType();
  
  public void addConstraint(final String name, final IKeyValueList keyValueList);
}
