package com.cisco.hfr.mgbl.model;

/**
 * Interface used to hold colum information.
 *
 */
public interface IColumnInfo
{
  /**
   * Returns the name to be used when displaying the column
   *
   * @return the name to be used when displaying the column
   */
  public String getDisplayName();
  
  /**
   * Returns the property name associated with this column info. This property name can be used
   * via the appropriate methods, e.g. isEnumProperty, to fill out the rest of the column info,
   * e.g. whether or not the column represents an enum with string mapping
   *
   * @return the property name associated with this column info
   */
  public String getPropertyName();
  
  /**
   * Overridden to return a String representation of this ColumnInfo
   *
   * @return a String representation of this ColumnInfo
   */
  public String toString();
}
