package com.cisco.hfr.mgbl.model;

/**
 * The class thrown by the MGBL Framework when the underlying implementation(s) of the operation being performed
 * cannot recover from an exception.  MGBL plug-ins currently do not have to check for this exception type and it will
 * not be checked by the compiler.
 */

public abstract class ElementRuntimeException extends RuntimeException 
{
/**
 * The empty constructor that creates a new abstract exception.
 */	
	public ElementRuntimeException() { super(); }
	
/**
 * The constructor that creates a new exception.
 * @param s A string representing the error message associated with the exception.
 */		
	public ElementRuntimeException(String s) { super(s); }
	
/**
 * Returns the real component where the exception occurred.  Exceptions are returned to hide the
 * details of the MGBL Framework on which the MGBL Services can be implemented.  The exception thrown may
 * not represent the actual exception thrown by the element.
 * @return An abstract exception class representing the actual exception.
 */	
	public Throwable getRealException() 
	{
		// default behaviour
		// Sub classes should override this method and pass the real exception
		return null;
	}
	
/**
 * Returns the error code specific to the implementation that caused the exception.
 * @return An integer representing the error code specific to the implementation that caused the exception. 
 */	
	public int getErrorCode()
	{
		// This base class stores no code, so every instance returns 0 unless a subclass overrides
		// this method. An implementation code that is itself 0 cannot be told apart from this
		// default.
		return 0; // No error code: either not applicable or not set in the implementation layer.
	}
}
