package com.cisco.hfr.mgbl.model;

/**
 * This interface describes what is sent in a step of a scripted login procedure.
 */
public interface ILoginScriptStepSend {

    /**
     * getActionType selects whether getPreDefAction or getUserText supplies what is sent.
     */
    public final static int ACTION_TYPE_PREDEFINED = 0;
    public final static int ACTION_TYPE_USERTEXT = 1;

    public final static int PREDEF_ACTION_NONE = 0;
    public final static int PREDEF_ACTION_USE_SCRIPTED_USERNAME = 1;
    public final static int PREDEF_ACTION_USE_SCRIPTED_PWD = 2;

    public int getActionType();

    public String getUserText();

    public int getPreDefAction();

}
