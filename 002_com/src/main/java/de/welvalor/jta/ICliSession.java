package de.welvalor.jta;

import java.io.IOException;
import java.util.HashMap;

/**
* Interface used to abstract the various CLI connection mechanisms
*/

public interface ICliSession {
    /**
     * Session types.
     */
    public static final int SESSION_TYPE_UNKNOWN = -1;

    /**
     * Session type codes run from 0 to 3; SESSION_TYPE_UNKNOWN is -1, outside that range.
     */
    public static final int SESSION_TYPE_SSHV2 = 0;

    public static final int SESSION_TYPE_SSHV1 = 1;

    public static final int SESSION_TYPE_TELNET = 2;

    public static final int SESSION_TYPE_SERIAL = 3;

    public static final String PROMPT_USERNAME = "Username:";

    public static final String PROMPT_PASSWORD = "Password:";
    
    /**
     * The config and admin suffixes also end in "#", so a check for this suffix alone matches
     * those prompts as well.
     */
    public static final String PROMPT_POSTFIX="#";
    
    /**
     * Prompt suffix before enable mode, distinct from the "#" suffixes below.
     */
    public static final String PROMPT_POSTFIX_PREENABLE=">";
    
    public static final String PROMPT_POSTFIX_CONFIG="(config)#";

    public static final String PROMPT_POSTFIX_ADMIN="(admin)#";

    public static final String PROMPT_POSTFIX_ADMIN_CONFIG="(admin-config)#";

    /**
     * Key name in the theSendProps map that sendCommand receives.
     */
    public static final String SEND_PROPERTY_RAW_OUTPUT = "RawOutput";
    
    public static final String CONN_PROPERTY_TTY_XML = "TTYXMLMode";
    
    public static final String CONN_PROPERTY_CONSOLE_DATA = "ConsoleData";

    public static final String CONN_PROPERTY_EXPCTD_PROMPTS = "ExpectedPrompts";

    public static final String XML_PROMPT = "XML>";
    
    /**
     * Status text for connect and disconnect events.
     */
    public static final String SESSION_STATUS_CONNECTED = "STATUS: Connected";
    
    public static final String SESSION_STATUS_DISCONNECTED = "STATUS: Disconnected";
    
    /**
     * Connect to a terminal server
     *
     * @param theHostID host name or ip address
     * @param theTimeout the connection timeout
     */

    public void connect(String theHostID,
            int theTimeout)
            throws IOException;

    /**
     * Log into the terminal
     *
     * @param theUserId the user ID
     * @param theUserPassword the user password
     * @param theParameters optional login parameters
     */

    public void login(String theUserId, String theUserPassword, HashMap theParameters) throws IOException;

    /**
     * Send a CLI command to the terminal
     * @param theCommand the CLI command to be executed
     * @return The status of the command execution
     */

    public boolean sendCommand(String theCommand,
            String[] theInputFields,
            String[] theInputFieldEnums,
            String[] theRefDataEnums,
            int theTimeout,
            String[] theExpectedPrompts,
            HashMap theSendProps) throws IOException;
    
    /**
     * Disconnect from the terminal
     */

    public void disconnect()
            throws IOException;

    /**
     * This method is used to set configurable session timeout
     * @param theSessionTimeout
     */
    public void setSessionTimeout(int theSessionTimeout);
    
    /**
     * Determines whether the session is closed or not for retrying the command/login
     * @return the connection status
     */
    public boolean isClosed();

    /**
     * Subscribe for TTYNotifications
     * @param theListener
     */
    public void subscribeNotifications(ITTYEventSubscriber theListener)
            throws IOException;

    /**
     * Sends keep-alive byte(s) to keep connection alive.
     */
    public void sendKeepAlive()
            throws IOException;

    public IRawSession getRawSession();
    
    /**
     * Returns a value of the same int type as the SESSION_TYPE codes above.
     */
    public int getSessionType();
    
}
