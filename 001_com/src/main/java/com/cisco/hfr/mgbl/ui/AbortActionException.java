package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ElementException;

/**
 * This exception should be thrown when a user chooses to cancel the 
 * current action during the execution of the action.Such examples
 * are the user tries to cancel out of a secondary window (such as the
 * power on dialogue, etc.)
 */
public class AbortActionException extends ElementException
{
	/**
	 * No-message form, for a cancel that needs no explanation; the other constructor carries a
	 * reason.
	 */
	public AbortActionException()
	{
		super();
	}

	public AbortActionException(String message)
	{
		super(message);
	}
}
