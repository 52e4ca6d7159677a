/*
 * Pairs an application name with a tab name, both fixed at construction and returned as stored by
 * final getters.
 */
package com.cisco.hfr.mgbl.model;

public class GUIInvocationContext implements IGUIInvocationContext {
    private String mApplicationName;
    private String mTabName;

    public GUIInvocationContext(String applicationName, String tabName) {

        mApplicationName = applicationName;
        mTabName = tabName;
    }

    public final String getApplicationName() {
        return mApplicationName;
    }

    public final String getTabName() {
        return mTabName;
    }
}
