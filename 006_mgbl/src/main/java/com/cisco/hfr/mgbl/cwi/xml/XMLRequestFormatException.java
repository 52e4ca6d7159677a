/*
 * Reports a malformed XML request through ElementException, carrying a numeric code from the
 * constants declared here and a message chosen from that code when the exception is built.
 */
package com.cisco.hfr.mgbl.cwi.xml;

import com.cisco.hfr.mgbl.model.ElementException;

public class XMLRequestFormatException extends ElementException {
    
    /**
     * Codes run from 0 to 5; 0 and any other number outside the set get the default message, yet
     * the given number is still stored as the code.
     */
    public static final int UNKNOWN_ERROR = 0;
    public static final int INVALID_METHOD_NAME = 1;
    public static final int INVALID_ATTLIST_TYPE = 2;
    public static final int INVALID_TARGET_CLASS = 3;
    public static final int INVALID_CUSTOM_PARAM = 4;
    public static final int INVALID_FILTER_REF = 5;
    
    /**
     * Starts as UNKNOWN_ERROR, but the single constructor always overwrites it with the value
     * passed in.
     */
    private int mErrorCode = UNKNOWN_ERROR;
    
    /**
     * Construct a XML method request format exception with a error code
     */
    public XMLRequestFormatException(int errorCode) {
        // The message has to come from a static method, because no instance method may run before
        // the superclass constructor call.
        super(getErrorMessage(errorCode));
        mErrorCode = errorCode;
    }
    
    /**
     * Return the error code
     */
    public int getErrorCode() {
        return mErrorCode;
    }
    
    /**
     * Construct a message based on the code
     * @param errorCode
     * @return String
     */
    private static final String getErrorMessage(int errorCode) {
        // Codes 4 and 5 give the same text, so only getErrorCode tells them apart; for example new
        // XMLRequestFormatException(5) reports "Invalid method parameter in the XML Request"
        // together with code 5.
        String errorMsg=null;
        switch(errorCode) {
        case INVALID_METHOD_NAME:
            errorMsg = "Invalid Method Name in the XML Request";
            break;
            
        case INVALID_ATTLIST_TYPE:
            errorMsg = "Invalid AttList type in the XML Request";
            break;
            
        case INVALID_TARGET_CLASS:
            errorMsg = "Invalid Target Class in the XML Request";
            break;
        
        case INVALID_CUSTOM_PARAM:
            errorMsg =  "Invalid method parameter in the XML Request"; 
            break;
            
        case INVALID_FILTER_REF:    
            errorMsg =  "Invalid method parameter in the XML Request"; 
            break;
        default:
            errorMsg = "XML Request Formatting Error.";
            break;
        }
        return errorMsg;
    }
    
}
