package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.ElementException;

/**
 * Connection failure carrying a numeric code. getMessage() derives its text from the code and
 * ignores any message passed to the superclass.
 */
public class ConnectionException extends ElementException {
	/**
	 * UNKNOWN CONNECTION ERROR 
	 */
	public static final int UNKNOWN_ERROR			= 0x7D0; /* 2000 */
	/**
	 * CONNECTION CREATION ERROR 
	 */
	public static final int CONNECTION_CREATION_ERROR   = 0x7D1; /* 2001 */
	/**
	 * INVALID CONNECTION ERROR 
	 */
	public static final int INVALID_CONNECTION_ERROR   = 0x7D2;  /* 2002 */
	/**
	 * CONTEXT TIMEOUT ERROR 
	 */
	public static final int CONTEXT_TIMEOUT_ERROR  = 0x7D3;      /* 2003 */
	/**
	 * INVALID CONNECTION NAME 
	 */
	public static final int INVALID_CONNECTION_NAME  = 0x7D4;      /* 2004 */

        /**
         * CUSTOM_ERROR indicates that a specific error message string
         *  is included by the caller.
         */
        public static final int CUSTOM_ERROR = 0x7d9;

        

	/**
	 * Codes run from 2000 (0x7D0) to 2004 (0x7D4); CUSTOM_ERROR is 0x7d9 = 2009.
	 */
	private int mErrorCode		   = UNKNOWN_ERROR;
	private Throwable mRealException = null;
        private String mErrorMessage = null;
	
	/**
	 * Constructor that takes no parameters.
	 */
	public ConnectionException() {
		this.mErrorCode = UNKNOWN_ERROR;
	}
	
	/**
	 * Constructor that takes error code as a parameter.
	 * @param errorCode
	 */
	public ConnectionException(int errorCode) {
		this.mErrorCode = errorCode;
	}
	
	/**
	 * Constructor that takes error code and real exception as parameters.
	 * @param errorCode
	 * @param realException
	 */
	public ConnectionException(int errorCode,
		       			Throwable 	realException) {
		this(errorCode);
		this.mRealException = realException;
	}


        /**
         * Constructor that takes a String containing the error message
         * associated with this exception and the real exception
         * @param errorMessage
         * @param realException
         */
        public ConnectionException(String errorMessage,
                                   Throwable realException) {
            // This is the only constructor that sets mErrorMessage. CUSTOM_ERROR passed to the int
            // constructors leaves it null, so getMessage() then returns null.
            this.mErrorCode = CUSTOM_ERROR;
            this.mErrorMessage = errorMessage;
            this.mRealException = realException;
        }

	
	/**
	 * Returns the Error Code
	 * @return mErrorCode
	 */
	public int getErrorCode() {
		return this.mErrorCode;
	}
	
	/**
	 * Returns the real Exception
	 * @return mRealException
	 */
	public Throwable getRealException() {
		return this.mRealException;	
	}
	
	/**
	 * Returns the message corresponding to the Error Code.
	 * @return errString
	 */
	public String getMessage() {
		String errString = null;
		// Codes without a case here report "Unknown Error.".
		switch (this.mErrorCode) {
			case CUSTOM_ERROR:
                            errString = mErrorMessage;
                            break;
			case CONNECTION_CREATION_ERROR:
				errString = "Error while connecting to the network element.";
				break;
			case INVALID_CONNECTION_ERROR:
				errString = "The connection to the network element is invalid.";
				break;
			case CONTEXT_TIMEOUT_ERROR:
				errString = "The connection to the network element has been timed out.";
				break;
			case INVALID_CONNECTION_NAME:
				errString = "The connection name is invalid.";
				break;
			default:
				errString = "Unknown Error.";
		}
	
		return errString;
	}

	


}
