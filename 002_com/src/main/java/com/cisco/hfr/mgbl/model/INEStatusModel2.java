package com.cisco.hfr.mgbl.model;

import de.welvalor.jta.ICliSession;

/**
 * This interface describes a Network Element Status discovery using a given CLI session.
 */
public interface INEStatusModel2 extends INEStatusModel {

  /**
   * Same status query, run over the supplied CLI session.
   */
  public INEStatus getNEStatus(ICliSession session) throws ElementException;
    
}
