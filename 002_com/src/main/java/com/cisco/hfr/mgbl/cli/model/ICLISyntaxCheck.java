package com.cisco.hfr.mgbl.cli.model;

/**
 * Returns information on whether or not a syntax error took place when processing a CLI String.
 */
public interface ICLISyntaxCheck {

/**
 * Returns the error status associated with of CLI syntax error object, one of the error codes
 * defined in <code>ICLIModel</code>.
 * @return An <code>int</code> representing the error status of the syntax check.
 */
	public int getErrorStatus();
	
/**
 * Returns an array of CLI Errors for a given syntax check.  These errors should be checked if the getErrorStatus()
 * returns a non NO_SYNTAX_ERROR.
 * @return An array of CLI Errors for a given Syntax Check.
 */
	public ICLIError[] getCLIErrors();
}
