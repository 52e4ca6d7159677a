package com.cisco.hfr.mgbl.model;

/**
 * The class representing all checked exceptions thrown by the MGBL Framework.  MGBL plug-ins that call into the MGBL Framework
 * must check for and handle this exception type.
 */

public abstract class ElementException extends Exception 
{
/**
 * The empty constructor that creates a new abstract exception.
 */	
	public ElementException() { super(); }
	
/**
 * The constructor that creates a new exception.
 * @param s A string representing the error message associated with the exception.
 */	
	public ElementException(String s) { super(s); }
	
/**
 * Returns the real exception associated with this exception.  Please note this exception
 * is returned to hide the details of the MGBL Framework on which this model can be implemented. 
 * @return An abstract exception class representing the actual exception.
 */		
	public Throwable getRealException() 
	{
		// default behaviour
		// Sub classes should override this method and pass the real exception
		return null;
	}
}
