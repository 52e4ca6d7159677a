package com.cisco.hfr.mgbl.model;

public interface IAgentConnection2 extends IAgentConnection
{
  // constant that denotes an infinite transaction lock timeout
  public static final int TRANSACTION_LOCK_TIMEOUT_INFINITE = -1;
  
  /**
   * Passing TRANSACTION_LOCK_TIMEOUT_INFINITE, which is -1, means no timeout.
   */
  void setTransactionLockTimeout (int timeout);
  void resetTransactionLockTimeout ();
}
