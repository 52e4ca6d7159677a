package com.cisco.hfr.mgbl.cli.model;

/**
 * This interface is used to return information to a requester of a command completion.  This interface contains
 * three pieces of information.  First, it contains the command completion if it could be returned.  Secondly, it
 * contains the CLI Help associated with a command completion request.  Last, a CLI Error is contained if one is returned
 * by the target device.  The CLI help and error information is returned in any instance the target device cannot
 * provide a command completion for the given CLI String.
 */

public interface ICommandCompletion {
/**
 * Returns the command completion for the given CLI String.  Please note that in the instance that a command
 * completion cannot be returned, a <code>null</code> value will be returned.  Any help associated with a failed command
 * completion can be retrieved using <code>getCLIHelp</code>.
 * @return A <code>String</code> representing the command completion for the requested CLI String, or this <code>null</code>
 * if one cannot be returned. 
 */	
	public String getCommandCompletion();
	
/**
 * Returns the CLI Help associated with a given command completion request.  If a command completion could not
 * be returned for a given CLI request, this object can be used to retrieve information.  Please note that is the
 * command completion request has a valid command completion associated with it, a <code>null</code> reference will be returned.
 * @return An <code>ICLIHelp</code> containing the CLI Help for a given failed command completion request.
 */
	public ICLIHelp getCLIHelp();

/**
 * Returns the CLI Errors associated with a given command completion request.  If a command completion could not
 * be returned for a part CLI String, this method can be used to return one of several CLI Error objects, representing the point
 * at which the target device encountered a problem processing the CLI String.  Please note that in the instance that a
 * command completion can be returned, a <code>null</code> reference will be returned.
 * @return An array of  CLI Errors for a given command completion request, or <code>null</code> if a valid command completion was returned. 
 */
	public ICLIError[] getCLIErrors();
}
