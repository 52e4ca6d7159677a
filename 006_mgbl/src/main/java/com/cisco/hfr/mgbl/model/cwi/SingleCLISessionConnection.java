/*
 * Adds a close step to a CLI session connection. It first writes one Control-C byte to the raw
 * session to stop output still flowing to the agent, then always runs the parent close.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ILogger;

import de.welvalor.jta.ICliSession;

public abstract class SingleCLISessionConnection extends
		CLISessionConnection {

	// Control-C In Hex
	private static final byte[] CNTRL_C = {0x03};
	
    private ElementLogger mLogger = new ElementLogger("SingleCLISessionConnection");
	
    public SingleCLISessionConnection(String dialInfo, boolean isNotificationConnection, ICliSession cliSession) throws ElementException {
    	super(dialInfo, isNotificationConnection, cliSession);
    }
    
	public void doClose()
	{
		// Stop all of the output being sent to the agent
		try 
		{
	    	if (mCliSession != null) 
	    	{
	    	    // The write is skipped when there is no session. Any failure is logged and
	    	    // swallowed, and the finally block still runs super.doClose().
	    	    mCliSession.getRawSession().write(CNTRL_C);
	    	}
		}
		catch(Exception e)
		{
			writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR, "Problem encountered trying to stop output on agent connection");
			mLogger.writeException(e);		
		}
		finally
		{
			super.doClose();			
		}
	}

}
