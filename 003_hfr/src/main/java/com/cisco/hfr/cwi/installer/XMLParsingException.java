package com.cisco.hfr.cwi.installer;

/**
 * Exception thrown when XML Parsing fails.
 * 
 *
 */

public class XMLParsingException extends Exception {
    
    /**
     * The cause is kept here and not passed to super, so getCause() returns null; read it through
     * getRealException.
     */
    private Throwable mRealException = null;
    /**
     * 
     * @param message Details of the error
     */
    public XMLParsingException(String message, Throwable realException) {
        super(message);
        mRealException = realException;
    }
    
    /**
     * @return the exception thrown while parsing XML files.
     */
    public Throwable getRealException() {
        return mRealException;
    }
}
