/*
 * Model that opens CLI sessions in one of two ways. The first connects to a host with credentials,
 * options and a timeout. The second uses a serial device. Both declare HostUnreachableException.
 */
package com.cisco.hfr.mgbl.model;

import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.ICliSession;

import java.util.HashMap;

public interface ICliSessionModel extends IModel
{
  public ICliSession getCliSession (final String host, final String userName,
                                    final String password, final HashMap options,
                                    final int timeout) throws HostUnreachableException;

  /**
   * Unlike getCliSession, this method takes no timeout argument.
   */
  public ICliSession createSerialSession (final String serialDeviceName,
                                          final String userName, final String password,
                                          final HashMap options) throws HostUnreachableException;  
}
