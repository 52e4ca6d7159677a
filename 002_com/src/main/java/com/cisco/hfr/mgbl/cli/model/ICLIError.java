package com.cisco.hfr.mgbl.cli.model;

/**
 * This interface is used to return CLI Error information.  A CLI Error is defined as a given point in a CLI command
 * at which an error was detected.  A CLI Error contains the CLI and the error message associated with a given CLI error.
 */

public interface ICLIError {
/**
 * Returns the CLI up to and including the point at which an error was detected.
 * @return A <code>String</code> representing the the CLI up to and including the point at which an error was
 * detected.
 */
	public String getCLI();
	
/**
 * Returns the error message associated with the CLI Error.  The Error Message originates from the target
 * CLI server and may vary implementation to implementation.
 * @return A <code>String</code> representing the Error Message associated with this CLI Error.
 */	
	public String getErrorMessage();
	
	/**
	 * Returns the marker for where the error was detected. This interface sets no format for it,
	 * so don't parse it without knowing the implementation.
	 */
	public String getErrorPositionMarker();
}
