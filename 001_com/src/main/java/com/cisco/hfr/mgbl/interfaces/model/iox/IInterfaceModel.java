/*
 * Contract shared by single and aggregate interface models: a numeric state, a setter taking a
 * state string plus the interface it applies to, a display name, and observables that clients
 * watch for changes and deletion.
 */
package com.cisco.hfr.mgbl.interfaces.model.iox;

import java.util.Observable;

/**
 * <code>IInterfaceModel</code> exposes the state and notifiers of an interface.
 * 
 */
public interface IInterfaceModel
{
    public final static String IF_STATE_STR_UNKNOWN = "UNKNOWN";
    public final static String IF_STATE_STR_NOTREADY = "IM_STATE_NOTREADY";
    public final static String IF_STATE_STR_ADMINDOWN = "IM_STATE_ADMINDOWN";
    public final static String IF_STATE_STR_DOWN = "IM_STATE_DOWN";
    public final static String IF_STATE_STR_UP = "IM_STATE_UP";
    public final static String IF_STATE_STR_SHUTDOWN = "IM_STATE_SHUTDOWN";
    public final static String IF_STATE_STR_ERRDISABLE = "IM_STATE_ERRDISABLE";

    /**
     * Numeric codes pairing in order with the strings above; -1 marks an unknown state and 0 to 5
     * cover the named states.
     */
    public final static int IF_STATE_UNKNOWN = -1;
    public final static int IF_STATE_NOTREADY = 0;
    public final static int IF_STATE_ADMINDOWN = 1;
    public final static int IF_STATE_DOWN = 2;
    public final static int IF_STATE_UP = 3;
    public final static int IF_STATE_SHUTDOWN = 4;
    public final static int IF_STATE_ERRDISABLE = 5;

    public int getState();

    public void setState(String state, String interfaceName);

    public String getInterfaceName();

    public Observable getObjectChangeNotifier();

    public Observable getObjectDeleteNotifier();
}
