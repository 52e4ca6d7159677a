package com.cisco.hfr.mgbl.model;

/**
 * This interface describes generic interface for a model manager which can control
 * a network element - NE Model Manager
 */
public interface INEModelManager2 extends INEModelManager {

    /** TTY XML notification connection type */
    public final static String CONNECTION_TYPE_TTY_XML_NOTIFY = "TTY_XML_NOTIFY";


    /** This array includes all the types of connection names that can be returned
     * by NEModelManager.getAgentConnection(). */
    public final static String[] ALL_CONNECTION_NAMES = {
        CONNECTION_TYPE_MAIN,
        CONNECTION_TYPE_CONFIG,
        CONNECTION_TYPE_ADMIN_CONFIG,
        CONNECTION_TYPE_VERIFY,
        CONNECTION_TYPE_ADMIN_VERIFY,
        CONNECTION_TYPE_APP_XML,
        CONNECTION_TYPE_APP_CLI,
        CONNECTION_TYPE_IMPLICIT_COMMIT,
        CONNECTION_TYPE_TTY_XML_NOTIFY
    };

    /**
     * Property key "InitialCLISession". It is separate from the connection-type names listed
     * above.
     */
    public final static String INITIAL_CLI_SESSION = "InitialCLISession";

}
