package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.IInfoTreeNode;

import java.util.HashMap;

/**
 * This interface describes the set of data required to establish a connection to a Network Element.
 * Main use of this interface is to pass this parameter set to the model manager which will use
 * it to establish the connection and provide functionality to the client application.
 */
public interface IConnectionParams {

    /** CORBA-NonSSL connection type */
    public final static int CONNECTION_TYPE_CORBA_NONSSL = 0;
    /** CORBA-SSL connection type */
    public final static int CONNECTION_TYPE_CORBA_SSL = 1;

    /** TTY-XML connection type */
    public final static int CONNECTION_TYPE_TTY_XML_AUTO = 2;
    /** TTY-XML connection type */
    public final static int CONNECTION_TYPE_TTY_XML_TELNET = 3;
    /** TTY-XML connection type */
    public final static int CONNECTION_TYPE_TTY_XML_SSHV1 = 4;
    /** TTY-XML connection type */
    public final static int CONNECTION_TYPE_TTY_XML_SSHV2 = 5;

    /** TTY-CLI connection type */
    public final static int CONNECTION_TYPE_TTY_CLI_AUTO = 6;
    /** TTY-CLI connection type */
    public final static int CONNECTION_TYPE_TTY_CLI_TELNET = 7;
    /** TTY-CLI connection type */
    public final static int CONNECTION_TYPE_TTY_CLI_SSHV1 = 8;
    /** TTY-CLI connection type */
    public final static int CONNECTION_TYPE_TTY_CLI_SSHV2 = 9;

    /** TTY-LOCAL CLI connection type */
    public final static int CONNECTION_TYPE_SERIAL_PORT = 10;

    /** TSERVER-CLI connection type */
    public final static int CONNECTION_TYPE_TSERVER_AUTO = 11;
    /** TSERVER-CLI connection type */
    public final static int CONNECTION_TYPE_TSERVER_TELNET = 12;
    /** TSERVER-CLI connection type */
    public final static int CONNECTION_TYPE_TSERVER_SSHV1 = 13;
    /** TSERVER-CLI connection type */
    public final static int CONNECTION_TYPE_TSERVER_SSHV2 = 14;

    /** BEEP connection type */
    public final static int CONNECTION_TYPE_BEEP = 15;

    /** Unknown connection type */
    public final static int CONNECTION_TYPE_UNKNOWN = 16;

    /**
    * SerialBaudRate property constant
    */
    public final static String PROPERTY_SERIAL_BAUD_RATE = "SerialBaudRate";
    /**
    * SerialDataBits property constant
    */
    public final static String PROPERTY_SERIAL_DATA_BITS = "SerialDataBits";
    /**
    * SerialStopBits property constant
    */
    public final static String PROPERTY_SERIAL_STOP_BITS = "SerialStopBits";
    /**
    * PROPERTY_SERIAL_PARITY property constant
    */
    public final static String PROPERTY_SERIAL_PARITY = "SerialParity";
    /**
    * PROPERTY_SERIAL_FLOW_CONTROL property constant
    */
    public final static String PROPERTY_SERIAL_FLOW_CONTROL = "SerialFlowControl";

    /**
     * The global enable password property constant.
     */
    public final static String PROPERTY_GLOBAL_ENABLE_PWD = "EnablePassword";

    /**
     * Should return the properties that were set for the connection.
     * @return          the connection properties
     */
    public HashMap getProperties();

    /**
     * Gets the NetworkElementName attribute of the IConnectionParams object
     *
     * @return  The NetworkElementName value
     */
    public String getNetworkElementName();
    /**
     * Gets the ConnectionType attribute of the IConnectionParams object. This is one of the
     * CONNECTION_TYPE constants defined in this interface.
     *
     * @return  The ConnectionType value
     */
    public int getConnectionType();

    /**
     * Sets the NE network name (host name or IP address).
     * @param networkElementName
     */
    public void setHostName(String networkElementName);

    /**
     * This parameter returns the NE network name (host name or IP address).
     * @return
     */
    public String getHostName();

    /**
     * True for a lite connection. IModelManager.getApplicationDescriptors takes an isLite flag of
     * the same meaning when it lists the applications for a network element.
     */
    public boolean isLite();

    /**
     * Gets the UserName attribute of the IConnectionParams object
     *
     * @return  The UserName value
     */
    public String getUserName();

    /**
     * Gets the Password attribute of the IConnectionParams object
     *
     * @return  The Password value
     */
    public String getPassword();

    /**
     * Checks if this connection should show Admin nodes
     * @return
     */
    public boolean isShowAdmin();

    /**
     * Returns the info tree node associated with this connection's device.
     */
    public IInfoTreeNode getDeviceTreeNode();
}
