package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ICliSessionModel2;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.ModelManager;

import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.ICliSession;

import java.io.IOException;
import java.util.HashMap;

/**
 * The CWIConnection defines a particular CWI connection.
 * Processing handled here :
 *  -  CWI XML session initiation over a raw CLI connection
 *  -  processing of CWI query response messages
 *
 */
public class TTYAgentConnection extends CLISessionConnection {

    private ElementLogger mLogger = new ElementLogger("TTYAgentConnection");

    // Valid CWI XML command to be executed to see if the connection
    // is valid
    private static final String IS_VALID_XML = "<?xml version='1.0' encoding=\"UTF-8\"?><Request><IsAlivePing/></Request>\n";
    // Expected prompt when entering into 'xml' mode
    private static final String[] IS_VALID_EXPECTED_PROMPTS = { "XML>" };
    // For calls, like IsValid, we don't want '# ' to be a valid response
    private static final String[] IS_VALID_ERROR_RESPONSES = { "% Invalid input" };

    private static final String TTY_CONN_ERR_STR = "ERROR:";
    private static final String TTY_CONN_INVALID_COMMAND_STR = "% ";

    /**
     * The idle limit here is 15000, against 180000 for the raw CLI connection.
     */
    private int MAX_IDLE_TIME = 15000;
    
    private static final String CONNECTION_STR = "XML";

    /**
     * Constructor
     * 
     * @param dialInfo
     *            The dialInfo to connect to
     * @param isNotificationConnection
     *            TRUE if this is a notification connection, else FALSE
     * @param cliSession
     *            The cliSession associated with this connection
     * @throws ElementException
     */
    public TTYAgentConnection(String dialInfo, boolean isNotificationConnection, ICliSession cliSession)
            throws ElementException {
        super(dialInfo, isNotificationConnection, cliSession);

        // Connects during construction. Subclass field initializers have not run yet while
        // doConnect executes.
        connect();
    }

    /**
     * Override to give the right timeout.
     */
    protected int getMaxIdleTime() {
        return MAX_IDLE_TIME;
    }

    
    /**
     * Performs the connection to the CWI Agent by entering 'xml' at the TTY
     * prompt. A new CLI session is obtained first if there is none or it is
     * closed.
     * 
     * @throws ElementException
     */
    protected void doConnect() throws ElementException {
    	
        writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "CLI Session is : " + mCliSession);

        try {
            if (mCliSession == null || (mCliSession.isClosed())) {
                  IConnectionParams icp = ModelManager.instance().getConnectionParams();
                
                int ctype = icp.getConnectionType();

                // map the connection type to the cli session type
                int type = ICliSession.SESSION_TYPE_UNKNOWN;
                if(ctype == IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET){
                    type = ICliSession.SESSION_TYPE_TELNET;
                } else if (ctype == IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1){
                    type = ICliSession.SESSION_TYPE_SSHV1;
                } else if (ctype == IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2){
                    type = ICliSession.SESSION_TYPE_SSHV2;
                }
               
                    HashMap allProps = new HashMap();
               // Connection parameter properties are copied first and mProps second, so mProps
               // wins on duplicate keys.
               HashMap props = icp.getProperties();
               if (props != null)
                  allProps.putAll(props);
                    allProps.putAll(mProps);
                    mCliSession = ((ICliSessionModel2)ModelManager.instance().getModelByName("CliSessionModel")).getCliSession(icp, allProps, type);
            }

            String[] response = new String[2];
            // Enters XML mode and waits for "XML>". "ERROR:" or any "% " reply counts as a
            // failure.
            boolean sendCommand = mCliSession.sendCommand("xml", new String[] { "XML>" },
                    null,
                    new String[] { TTY_CONN_ERR_STR,
                            TTY_CONN_INVALID_COMMAND_STR }, 0, response, mProps);

            if (!sendCommand) {
                writeLog(mLogger, ILogger.LOG_SEVERITY_WARNING,
                        "Attempt to execute 'xml' at prompt failed - closing TTY connection");
                // A failed entry closes the connection and clears the XML mode flag before
                // reporting error 2001.
                doClose();
                mProps.remove("TTYXMLMode");
                throw new ConnectionException(ConnectionException.CONNECTION_CREATION_ERROR);
            }

            writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "'xml' session established at prompt");
            
            // Only the presence of this key marks XML mode; its value stays null.
            mProps.put("TTYXMLMode", null);
        } catch (HostUnreachableException e) {
            mLogger.writeException(e);
            throw new ConnectionException(e.getProbableCause(),e);
        } catch (Exception ioe) {
            mLogger.writeException(ioe);
            throw new ConnectionException(ConnectionException.CONNECTION_CREATION_ERROR, ioe);
        }
    }

    /**
     * The actual invoke method.
     */
    protected String doInvoke(String request, HashMap props) 
    throws ElementException {
        try {
            String[] response = new String[1];
            // Waits for the "XML>" prompt; the reply text comes back in response[0].
            mCliSession.sendCommand(request, new String[] { "XML>" }, null, null,
                    0, response, mProps);
            return response[0];
        } catch (IOException ioe) {
            writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR, "Error while executing the command.");
            mLogger.writeException(ioe);
            throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR, ioe);
        } catch (Exception e) {
            writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR, "Error while executing the command.");
            mLogger.writeException(e);
            throw new ConnectionException(ConnectionException.UNKNOWN_ERROR, e);
        }
    }
    

    /**
     * The actual keep-alive method.
     * @throws ElementException
     */
    protected void doSendKeepAlive() throws ElementException {
        try {
            mCliSession.sendKeepAlive();
        } catch (Exception e) {
            throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR);
        }
    }
    

    /**
     * Sends the CWI IsAlivePing request to determine if this Connection is valid.
     */
    protected boolean isValidProcessing() throws IOException {
        String[] response = new String[2];
        
        writeNECommunication(mLogger,"Sending :\n" + IS_VALID_XML);
        // The request and the raw reply are both logged. Only the boolean result from sendCommand
        // decides validity.
        boolean result = mCliSession.sendCommand(IS_VALID_XML, IS_VALID_EXPECTED_PROMPTS, null,
                IS_VALID_ERROR_RESPONSES, 0, response, mProps);
        writeNECommunication(mLogger,"Received :\n" + response[0]);
        return result;
    }
    
    /**
     * Returns the prefix for the type
     */
    protected String getTypeAsStringPrefix() {
        return CONNECTION_STR;
    }
}
