/*
 * Display strings for interface states. InterfaceStateFormula maps raw state names onto them, and
 * InterfaceStateCountFunction groups them into up and down sets when counting; any string it finds
 * in neither set adds to no counter.
 */
package com.cisco.hfr.mgbl.interfaceviewer.model;

public class InterfaceConstants {

    public static final String STATE_UP = "UP";
    public static final String STATE_DOWN = "DOWN";
    public static final String STATE_ADMINDOWN = "ADMINDOWN";
    /**
     * In neither set of InterfaceStateCountFunction, so an interface in this state is not counted
     * as up or down.
     */
    public static final String STATE_UNKNOWN = "UNKNOWN";
    public static final String STATE_DOWN_IMMEDIATE = "IMMEDIATE DOWN";
    public static final String STATE_DOWN_IMMEDIATE_ADMIN = "IMMEDIATE ADMINDOWN";
    public static final String STATE_DOWN_GRACEFUL = "GRACEFUL DOWN";
    public static final String STATE_BEGIN_SHUTDOWN = "BEGIN SHUTDOWN";
    public static final String STATE_BEGIN_DOWN_GRACEFUL = "BEGIN GRACEFUL SHUTDOWN";
    public static final String STATE_END_SHUTDOWN = "END SHUTDOWN";
    public static final String STATE_RESET = "RESET";
    public static final String STATE_OPERATIONAL = "OPERATIONAL";
    public static final String STATE_NOT_OPERATIONAL = "NOT_OPERATIONAL";

}
