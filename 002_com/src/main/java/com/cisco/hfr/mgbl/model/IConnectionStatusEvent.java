package com.cisco.hfr.mgbl.model;

/**
 * This interface presents connection status event information. This class instances are passed as arguments for
 * IConnectionStatusListener interface implementors via statusEventReceived method call.
 *
 */
public interface IConnectionStatusEvent {

    /** Event type for Connection state - link is up or down **/
    public final static int EVENT_TYPE_STATE = 0;

    /** Event type for data received status on the given connection **/
    public final static int EVENT_TYPE_DATA = 1;

    /**
     * This methods returns type for this event.
     * This can be EVENT_TYPE_STATE or EVENT_TYPE_DATA
     * @return
     */
    public int getEventType();

    /**
     * This methods returns connection ID for this event
     * @return
     */
    public String getConnectionName();

    /**
     * This methods returns current connection state for this event. It is valid for EVENT_TYPE_STATE.
     * @return
     */
    public boolean isUp();

    /**
     * This methods returns true when the link is receiving data.
     * @return
     */
    public boolean isSendingData();

}
