package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.ILogger;

import de.welvalor.jta.ICliSession;

/**
 * A terminal server connection used for scripting mode.
 * 
 */
public class ScriptedConsoleConnection extends TerminalServerConnection {

    private ElementLogger mLogger = new ElementLogger("ScriptedConsoleConnection");

    private static final String CONNECTION_STR = "Scripted Console";
    
    /**
     * Constructor.
     * @param dialInfo The dialInfo to connect to
     * @param isNotificationConnection TRUE if this is a notification connection, else FALSE
     * @param cliSession The cliSession associated with this connection
     * @throws ElementException 
     */
    public ScriptedConsoleConnection(String dialInfo, boolean isNotificationConnection, ICliSession cliSession) throws ElementException {
        super(dialInfo,isNotificationConnection,cliSession);
    }


    /**
     * Returns the right cli session type depending on the connection type.
     * @param type The connection type
     * @return The cli session type. Can be -1 if the connection type isn't right.
     */
    protected int getCLISessionType(int type) {
        int sessionType = ICliSession.SESSION_TYPE_UNKNOWN;
        switch (type) {
            // Worked mapping: type 7 gives 2, type 8 gives 1, type 9 gives 0.
            case IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET : {
                sessionType = ICliSession.SESSION_TYPE_TELNET;
                break;
            }
            case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1 : {
                sessionType = ICliSession.SESSION_TYPE_SSHV1;
                break;
            }
            case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2 : {
                sessionType = ICliSession.SESSION_TYPE_SSHV2;
                break;
            }
            // Any other type is logged at level 3 and returns -1, so the caller must handle -1.
            default : {
               writeLog(mLogger,ILogger.LOG_SEVERITY_ERROR, "Unexpected scripted connection type : " + type);
            }
        } 
        
        return sessionType;
    }
    
    /**
     * Returns the prefix for the type
     */
    protected String getTypeAsStringPrefix() {
        return CONNECTION_STR;
    }


}
