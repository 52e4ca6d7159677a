package com.cisco.hfr.mgbl.model;

/**
 * Pairs an application name with a tab name.
 */
public interface IGUIInvocationContext {

    /** get application name
     * @return String
     */
    String getApplicationName();

    /** get tab name
     * @return String
     */
    String getTabName();
}
