package com.cisco.hfr.mgbl.model;

/**
 * This interface presents connection status event information. This class instances are passed as arguments for
 * IConnectionStatusListener interface implementors via statusEventReceived method call.
 *
 */
public interface IConnectionStatusEvent2 extends IConnectionStatusEvent {

    /**
     * Continues the parent's numbering after EVENT_TYPE_STATE (0) and EVENT_TYPE_DATA (1).
     * Listeners written only for those two values must handle 2 explicitly.
     */
    public final static int EVENT_TYPE_INIT = 2;
    /**
     * Returns the parameters of the connection this event refers to.
     */
    public IConnectionParams getConnectionParams();
}
