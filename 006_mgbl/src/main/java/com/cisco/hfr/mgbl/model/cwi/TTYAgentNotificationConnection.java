package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;

import java.io.IOException;

/**
 * The TTYAgentNotificationConnection is a simple connection instance
 * used exclusively for retrieving notifications out of the NE.
 * 
 */
public class TTYAgentNotificationConnection extends TTYAgentConnection {

    private ElementLogger mLogger = new ElementLogger("TTYAgentNotificationConnection");
    
    /**
     * Constructor. No CLI session is passed in.
     * @throws ElementException 
     */
    public TTYAgentNotificationConnection(String dialInfo, boolean isNotificationConnection) throws ElementException {
        // Passes no CLI session, so doConnect always obtains a new one for notifications.
        super(dialInfo,isNotificationConnection,null);
    }

    /**
     * Bypass the isValidProcessing.
     */
    @Override
    protected boolean isValidProcessing() throws IOException {
        // Every notification connection is treated as valid without sending the IsAlivePing.
        return true;
    }

}
