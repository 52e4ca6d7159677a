package com.cisco.hfr.mgbl.model;

import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.ICliSession;

import java.util.HashMap;

public interface ICliSessionModel2 extends ICliSessionModel
{
  /**
   * Overload that takes the host and credentials bundled as IConnectionParams instead of separate
   * strings, and the CLI session type (ICliSession.SESSION_TYPE_*) instead of a timeout.
   */
  public ICliSession getCliSession (final IConnectionParams connectionParams, final HashMap options,
                                    final int sessionType) throws HostUnreachableException;
  
}
