package com.cisco.hfr.mgbl.model;

public interface ICommitEntry
{
  /**
   * Returns the particular commitID associated with this commit entry
   * @return the commitID associated with this commit entry
   */
  public String getCommitID();
  
  /**
   * Returns a user friendly string that is meant to represent this commit entry to the
   * user
   * @return the user friendly string representation of this commit entry
   */
  public String getLabel();
  
  /**
   * For user-facing text use getLabel; toString is only redeclared here.
   */
  public String toString();
}
