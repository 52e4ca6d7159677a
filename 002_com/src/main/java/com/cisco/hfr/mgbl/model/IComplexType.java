package com.cisco.hfr.mgbl.model;

/**
* This is a tagging interface used to express that an Object that can be stored in the MEO 
* is in fact a complex type.
*/

public interface IComplexType
{
 /**
 * Returns a completely independent clone of this object.
 */
  public IComplexType cloneData();
  /**
   * Overriding equals obliges implementations to override hashCode to match.
   */
  public boolean equals (Object o);
}
