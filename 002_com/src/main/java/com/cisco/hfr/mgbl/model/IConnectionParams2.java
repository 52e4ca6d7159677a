package com.cisco.hfr.mgbl.model;

/**
 * This interface describes the set of data required to establish a connection to a Network Element.
 * Main use of this interface is to pass this parameter set to the model manager which will use
 * it to establish the connection and provide functionality to the client application.
 */
public interface IConnectionParams2 extends IConnectionParams {

    /** A connection category which is used for unknown connection types */
    public final static int CONNECTION_CATEGORY_UNKNOWN = 0;
    /** A connection category which specifies the IP connection. Typically used for CORBA and TTY-XML */
    public final static int CONNECTION_CATEGORY_IP = 1;
    /** A connection category which specifies the serial connection. Used for TTY-CLI Console and AUX connections */
    public final static int CONNECTION_CATEGORY_CONSOLEAUX = 2;
    /** A connection category which specifies that NEEM should connect to the device without supplying the
     * username and password but should perform a login based on parameters described in IConnectionParams2 */
    public final static int CONNECTION_CATEGORY_SCRIPTED = 3;

    /**
    * The scripted login procedure parameters
    */
    public final static String PROPERTY_SCRIPTED_PARAMS = "ScriptedLoginParams";

    /**
     * Returns the user name to connect to device using a monitored CLI session (for instance login FTP client)
     * This is not used in description of the connection and should be provided explicitly to the Connection Manager class
     * @return
     */
    public String getScriptedUserName();

    /**
     * Returns the password to connect to device using a monitored CLI session (for instance login FTP client)
     * This is not used in description of the connection and should be provided explicitly to the Connection Manager class
     * @return
     */
    public String getScriptedPassword();

    /**
     * Sets the user name returned by getScriptedUserName. Like that getter, it is not part of the
     * connection description and must be given to the Connection Manager explicitly.
     */
    public void setScriptedUserName(String scriptedUserName);
    /**
     * Sets the password returned by getScriptedPassword. It is also kept out of the connection
     * description.
     */
    public void setScriptedPassword(String scriptedPassword);

    /**
     * This function returns the connection category.
     * @return The connection category, one of the CONNECTION_CATEGORY constants
     */
    public int getConnectionCategory();
}
