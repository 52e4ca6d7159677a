package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.model.ElementException;

/**
 * 
 * Exception that is thrown whenever there is an error encountered
 * while parsing Hyperlink and Anchor rule expressions or while
 * evaluating hyperlinks to rules.
 *
 */

public class HyperlinkParsingException extends ElementException  {
    
    private String mErrorMessage;
    
    /**
     * The message is kept only in this field; the implicit super() call does not pass it to
     * ElementException, so read it with getErrorMessage().
     */
    public HyperlinkParsingException(String errMsg){
        mErrorMessage = errMsg;
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return mErrorMessage;
    }
    
    
}
