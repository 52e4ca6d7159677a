/*
 * Obtains a device's IOR string by running a show command over a CLI session and cutting the
 * output from the "IOR:" marker onward. The session either comes from the CliSessionModel, built
 * from stored connection parameters, or is supplied by the caller. Which constructor was used
 * decides ownership: a session obtained internally is always disconnected before getIOR returns,
 * while a supplied session is left open.
 */
package com.cisco.hfr.mgbl.model;

import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.ICliSession;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CLIIORRetriever {
	private Log  mLogger = LogFactory.getLog(CLIIORRetriever.class);
	
	private static final String IOR_PREFIX = "IOR:";
	private static final String SHOW_CRAFT_IOR = "show management craft ior ssl";
	private static final String[] ERROR_RESPONSE = new String[] {"%"};
	
	private IConnectionParams			mConnectionParams = null;
	private IDefaultModelManager 		mDefModelManager = null;
	/**
	 * Non-null only with the second constructor, and getIOR checks it to decide whether it owns
	 * and must close the session.
	 */
	private ICliSession mCliSession = null;
	
	public CLIIORRetriever(IDefaultModelManager defModelManager,
		IConnectionParams connectionParams)
	{
		this.mConnectionParams = connectionParams;
		this.mDefModelManager = defModelManager;
	}

	//this is used when a raw cli connection is used for ior resolution
	public CLIIORRetriever(ICliSession cliSession)
	{
		this.mCliSession = cliSession;
	}
	
	public String getIOR() throws HostUnreachableException
	{
		String ior = null;
		ICliSession cliSession = null;

		try
		{
			if(mCliSession == null) 
			{ 
			  cliSession = ((ICliSessionModel)mDefModelManager.getModelByName("CliSessionModel",
			    mConnectionParams)).getCliSession(mConnectionParams.getNetworkElementName(),
			    mConnectionParams.getUserName(),
			    mConnectionParams.getPassword(),
			    mConnectionParams.getProperties(),-1);
			}
			else
			{
			  cliSession = mCliSession;
			}

			//send the show command that prints the IOR
			if(cliSession != null)
			{
				boolean iorFound = false;
				String[] output = new String[2];
				// output[0] receives the command's text, and the "%" error response makes
				// sendCommand report failure instead of returning error output.
				iorFound = cliSession.sendCommand(SHOW_CRAFT_IOR, null, null, ERROR_RESPONSE, 0, output, null);

				// if the craft mgr service has not been in certain platform, there is no prompt, do a check here
				if(iorFound) {

					mLogger.debug("Raw Output from CLI is:\n" + output[0]);

					int nIORIndex = 0;
					nIORIndex = output[0].indexOf(IOR_PREFIX);
					if(nIORIndex != -1)
					{ 
						mLogger.debug("IOR found at offset : " + nIORIndex);
						// For example, "banner IOR:0123 \n" becomes "IOR:0123" after trimming, so
						// any text before the marker is dropped.
						output[0] = output[0].substring(nIORIndex);
						if(!(output[0].trim().length() == 0))
						{
							ior = output[0].trim(); 
							iorFound = true;
						}
					}
				}
				
				if(ior == null)
				{
					mLogger.error("IOR not found in output");
					// The owned session is disconnected and nulled here, so the finally block does
					// not disconnect it a second time.
					if(mCliSession == null){
					  cliSession.disconnect();
					  cliSession = null;
					}
					throw new HostUnreachableException("Unable to determine which plug-in to use for this device.",
						"Use Lite Mode to connect.");
				}

			}
		}		
		catch(HostUnreachableException e)
		{
			mLogger.error("HostUnreachableException during CLI command send",e);
			throw e;
		}
		catch(Exception ex)
		{
			mLogger.error("Error during CLI command send", ex);
			// Any other failure, such as a failed session lookup or a command error, is reported
			// as HostUnreachableException carrying the original message.
			throw new HostUnreachableException(ex.getMessage());
		}
		finally
		{
			try 
			{ 
			  if(mCliSession == null){
		          if(cliSession != null)
			  {
				  cliSession.disconnect();
				  cliSession = null;
			  }
			  }
			}
			catch(IOException e){
			  mLogger.warn("Problem closing CLI session",e);
			}
		}

		return ior;
	}
}
