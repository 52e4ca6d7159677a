/*
 * Exception that stores an error code and an optional cause. getMessage turns three known model
 * names into fixed texts and every other code into "Unknown Error". toString shows the cause when
 * there is one.
 */
package com.cisco.hfr.mgbl.model;

/**
 * Exception class for models which did not initialize itself properly
 * at cosntruction time.
 * 
 */
 
public class ModelNotInitializedException extends ElementException 
{

	public static final String UNKNOWN_ERROR = "Unknown Error";

	private String mErrorCode = UNKNOWN_ERROR;
	private Throwable mRealException = null;
	
	public ModelNotInitializedException() 
	{
		super();

		mErrorCode = UNKNOWN_ERROR;
	}
	
	public ModelNotInitializedException(String errorCode) 
	{
		super();

		mErrorCode = errorCode;
	}
	
	/**
	 * The message key is stored as the error code, so it also selects the text returned by
	 * getMessage.
	 */
	public ModelNotInitializedException(String messageKey,Throwable realEx) 
	{
		this(messageKey);
		
		mRealException = realEx;
	}

	public Throwable getRealException()
	{
		return mRealException;
	}
	
	public String getMessage()
	{
		String message = null;

		// For example, the code "IFTableModel" gives the interface message, and "FooModel" gives
		// "Unknown Error".
		if (mErrorCode.equals("EntityTableModel"))
		{
			message = "Error while loading Inventory Information.";
		}
		else if (mErrorCode.equals("IFTableModel"))
		{
			message = "Error while loading Interface Information.";
		}
		else if (mErrorCode.equals("AlarmTableModel"))
		{
			message = "Error while loading Alarm Information.";
		}
		else
		{
			message = UNKNOWN_ERROR;
		}
		
		return message;
	}
	
	public String toString()
	{
		// Falls back to the inherited form only when no cause was supplied.
		return mRealException != null ? mRealException.toString() : super.toString();
	}
	
}
