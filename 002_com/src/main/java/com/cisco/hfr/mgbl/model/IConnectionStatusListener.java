package com.cisco.hfr.mgbl.model;

/**
 * The IConnectionStatusListener interface provides interface for
 * an event listener that is notified of connection state changes.
 *
 */
public interface IConnectionStatusListener
{
    /**
     * Called to notify of connection status changes.
     * @param event Connection Status Event
     */
    public void statusEventReceived(IConnectionStatusEvent event);
}
