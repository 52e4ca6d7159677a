package com.cisco.hfr.mgbl.cli.model;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IModel;

/**
 * This interface defines the Model for interacting with the CLI Interface of a device.  The interface
 * includes support for sending CLI String, issuing a commit, and issuing show commands.
 */

public interface ICLIModel extends IModel {
//Error Codes
/**
 * Defines the error code for a CLI reqest that contains no syntax errors.
 */	
	public static final int NO_SYNTAX_ERROR		= 0;
/**
 * Defines the error code for a CLI reqest that contains a syntax error.
 */		
	public static final int INVALID_COMMAND		= 1;
/**
 * Defines the error code for a CLI reqest that contains an ambiguous error.
 */	
	public static final int AMBIGUOUS_COMMAND	= 2;
/**
 * Defines the error code for a CLI request that caused an XML parse error.
 */	
	public static final int XML_PARSE_ERROR		= 3;
/**
 * Defines the error code for a CLI request that does not contain a parse error.
 */	
	public static final int NO_XML_PARSE_ERROR	= 4;	
	
	/**
	 * Check requestAccepted and getErrors on the response, because a returned object on its own
	 * does not mean the device took the configuration.
	 */
	public ISendCLIResponse replaceRunningConfiguration(String connectionName, String configuration) throws ElementException;
	
	public ICommandCompletion commandCompletion(String connectionName, String partialCLIString) throws ElementException;
	
	/**
	 * Each configuration getter works on one named connection and returns the whole text as a
	 * single String.
	 */
	public String getTargetConfiguration(String connectionName) throws ElementException;
	
	public String getRunningConfiguration(String connectionName) throws ElementException;
	
	public String getMergedConfiguration(String connectionName) throws ElementException;
	
	public String getFailedConfiguration(String connectionName) throws ElementException;
/**
 * Returns an <code>ICLIHelp</code> object for the requested partial CLI string.
 * Please note that the actual CLI String may be implementation specific.
 * @param connectionName The connection you want to execute the command on.
 * @param cliString The CLI string you want to send to the device for which help is being requested.
 * @return A <code>ICLIHelp</code> containing the CLI Help for the supplied partial CLI String.
 * @throws ElementException 
 */		
	public ICLIHelp getHelp(String connectionName, String cliString) throws ElementException;

	public boolean returnToConfigRoot(String connectionName) throws ElementException;
		
	/**
	 * Read getErrorStatus first. The codes above share one int range from 0 to 4, so a status is
	 * exactly one of them and never a combination.
	 */
	public ICLISyntaxCheck syntaxCheck(String connectionName, String CLIString) throws ElementException;
	
	public ISendCLIResponse sendCLI(String connectionName, String commandString, boolean generateInitialErrorMessage, boolean sendEnterChar) throws ElementException;
	
	/**
	 * Same arguments as sendCLI, plus a transaction lock object supplied by the caller.
	 */
	public ISendCLIResponse sendCLIWithTransactionLock(String connectionName, String commandString, boolean generateInitialErrorMessage, boolean sendEnterChar, Object transactionLock) throws ElementException;

	/**
	 * Commit and the mode changes can report problems both as returned ICLIError arrays and by
	 * throwing ElementException.
	 */
	public ICLIError[] commit(String connectionName, boolean transactionless) throws ElementException;	
	
	public ICLIError[] enterAdminMode(String connectionName) throws ElementException;

	public ICLIError[] exitAdminMode(String connectionName) throws ElementException;
	
	public ICLIError[] enterAdminModeWithTransactionLock(String connectionName, Object transactionLock) throws ElementException;

	public ICLIError[] exitAdminModeWithTransactionLock(String connectionName, Object transactionLock) throws ElementException;

	public ICLIError[] enterConfigMode(String connectionName, boolean lockTransactionLock) throws ElementException;
	/**
	 * Unlike enterConfigMode, this returns nothing and declares no ElementException, so it gives
	 * the caller no failure report.
	 */
	public void setInConfigMode(String connectionName, boolean lockTransactionLock);
	
	public ICLIError[] exitConfigMode(String connectionName) throws ElementException;	
}
