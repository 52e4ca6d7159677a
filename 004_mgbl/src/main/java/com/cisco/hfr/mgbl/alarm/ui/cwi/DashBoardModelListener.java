package com.cisco.hfr.mgbl.alarm.ui.cwi;

import java.util.EventListener;

/**
 * Listener interface for a DashBoardModel change event
 * 
 */
public interface DashBoardModelListener extends EventListener {
  /**
   * Invoked on whichever thread changed the model, including the event-queue thread.
   */
  public void dashBoardChanged(DashBoardEvent event);
}
