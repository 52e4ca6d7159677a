package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAgentConnection;
import com.cisco.hfr.mgbl.model.ICliSessionModel2;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.ModelManager;

import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.ICliSession;

import java.io.IOException;
import java.util.HashMap;

/**
 * The TTYCLIConnection is a raw CLI Connection
 * 
 * 
 */
public class TTYCLIConnection extends CLISessionConnection {

    private ElementLogger mLogger = new ElementLogger("TTYCLIConnection");

    /**
     * Uses a much longer idle limit than the XML agent connection's 15000.
     */
    private int MAX_IDLE_TIME = 180000;
    
    private static final String CONNECTION_STR = "CLI";
    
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
    public TTYCLIConnection(String dialInfo, boolean isNotificationConnection, ICliSession cliSession)
            throws ElementException {
        super(dialInfo, isNotificationConnection, cliSession);

        connect();
    }

    /**
     * Override to give the right timeout.
     */
    protected int getMaxIdleTime() {
        return MAX_IDLE_TIME;
    }

    
    /**
     * Opens a new CLI session if there is none or it is closed.
     * 
     * @throws ElementException
     */
    protected void doConnect() throws ElementException {
    	
        writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "CLI Session is : " + mCliSession);
        // Reuses an open session. A new one is requested only when there is none or it is closed.
        if (mCliSession == null || mCliSession.isClosed()) {
        	try
        	{
                 ModelManager.instance();
                 ICliSessionModel2 cliSessionModel = (ICliSessionModel2)ModelManager.instance().getModelByName("CliSessionModel");

                 IConnectionParams icp = ModelManager.instance().getConnectionParams();
                 int ctype = icp.getConnectionType();

                 // map the connection type to the cli session type
                 int type = ICliSession.SESSION_TYPE_UNKNOWN;
                 if (ctype == IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET){
                     type = ICliSession.SESSION_TYPE_TELNET;
                 } else if (ctype == IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1){
                     type = ICliSession.SESSION_TYPE_SSHV1;
                 } else if (ctype == IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2){
                     type = ICliSession.SESSION_TYPE_SSHV2;
                 }

                 HashMap allProps = new HashMap();
                 HashMap props = icp.getProperties();
                 if (props != null)
                     allProps.putAll(props);
                 // mProps is copied last, so its entries override connection parameter properties
                 // with the same key.
                 allProps.putAll(mProps);
                 mCliSession = cliSessionModel.getCliSession(icp, allProps, type);
        	}
        	catch(HostUnreachableException e)
        	{
        		mLogger.writeException(e);
        		throw new ConnectionException(e.getProbableCause(), e);
        	}
        	catch(Exception ex)
        	{
        		mLogger.writeException(ex);
        		throw new ConnectionException(ConnectionException.CONNECTION_CREATION_ERROR, ex);
        	}
        }
    }
    
    /**
     * The actual invoke method.
     */
    protected String doInvoke(String request, HashMap props) 
    throws ElementException {
        try {
            String[] response = new String[1];
            // Works on a copy, so per-call flags never change mProps.
            HashMap callProps = new HashMap();
            callProps.putAll(mProps);
            
            // With null props, any RawOutput and ExpectedPrompts flags already in mProps pass
            // through unchanged.
            if (props != null)
            {
            	// RawOutput is signalled by the key's presence alone. It is removed when the
            	// caller does not ask for raw output.
            	if (props.containsKey(IAgentConnection.PROPERTY_GET_RAW_OUTPUT))
            		callProps.put("RawOutput", null);
            	else
            		callProps.remove("RawOutput");

            	if (props.containsKey(IAgentConnection.PROPERTY_EXPCTD_PROMPTS))
            		callProps.put("ExpectedPrompts", props.get(IAgentConnection.PROPERTY_EXPCTD_PROMPTS));
            }
            
            // No expected prompts are passed here; the session uses the ExpectedPrompts entry in
            // callProps, if one is set.
            mCliSession.sendCommand(request, null, new String[0], new String[0], 0, response, callProps);
            
            return response[0];
        } catch (IOException ioe) {
            mLogger.writeErrorMessage(getLogPrefix() + "Error while executing the command.");
            mLogger.writeException(ioe);
            throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR, ioe);
        } catch (Exception e) {
        	mLogger.writeErrorMessage(getLogPrefix() + "Error while executing the command.");
            mLogger.writeException(e);
            throw new ConnectionException(ConnectionException.UNKNOWN_ERROR, e);
        }
    }

    public ICliSession getCliSession() {
        return mCliSession;
    }

    /**
     * Certain clis, such as radius or broadcast messages, will caused keep alive session to fail.
     * This is in cases such as radius, when the keep alive message is seen as a response to some commmand.
     * So, in place, we'll issue \n in case of a keep-alive.
     */
    private static HashMap KEEP_ALIVE_PROPS = new HashMap();
    static {
    	// This map is shared by every instance and only read, so it must never be modified.
    	KEEP_ALIVE_PROPS.put(IAgentConnection.PROPERTY_GET_RAW_OUTPUT, null);
    }
    
    protected void doSendKeepAlive() throws ElementException 
    {
       // The keep-alive is a bare newline sent with raw output, and any failure surfaces as a
       // normal invoke error.
       doInvoke("\n", KEEP_ALIVE_PROPS);
    }
    
    /**
     * Returns the prefix for the type
     */
    protected String getTypeAsStringPrefix() {
        return CONNECTION_STR;
    }
}
