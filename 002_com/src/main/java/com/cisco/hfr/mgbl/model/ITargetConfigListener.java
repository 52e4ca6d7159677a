package com.cisco.hfr.mgbl.model;

/**
 * A listening class who wants to be notified of configuration state changes
 * can implement this interface.
 */
public interface ITargetConfigListener{

  public void configApplied(short eventType);

  public void configCommitted();

  public void configCleared();
  
  /**
   * state tells whether the configuration is now locked or unlocked.
   */
  public void configLocked(boolean state);

  public void configRolledBack();

}
