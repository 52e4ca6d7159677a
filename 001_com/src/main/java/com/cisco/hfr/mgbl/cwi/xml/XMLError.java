/*
 * Reads an error code and message from a DOM Error element once, at construction, and keeps the
 * element for callers that need its other content.
 */
package com.cisco.hfr.mgbl.cwi.xml;

import org.w3c.dom.Element;

public class XMLError {

	private long 	mErrorCode = 0;
	private String  mErrorMessage = null;
	private Element mElement = null;

	public XMLError(Element element) throws XMLException{
		mElement = element;
		loadFromXML();
	}

	/**
	 * @return Returns the errorCode.
	 */
	public long getErrorCode() {
		return mErrorCode;
	}

	/**
	 * @return Returns the errorMessage.
	 */
	public String getErrorMessage() {
		return mErrorMessage;
	}
	
	private void loadFromXML() throws XMLException{
		String errorCode = null;
		
        // DOM getAttribute returns an empty string for a missing attribute, so the lower-case name
        // wins when non-empty and otherwise the capitalized one is tried.
        String codeAttr1 = mElement.getAttribute("code");
        String codeAttr2 = mElement.getAttribute("Code");
        if(codeAttr1 != null && codeAttr1.length() > 0){
            errorCode = codeAttr1;
        } else if(codeAttr2 != null && codeAttr2.length() > 0){
            errorCode = codeAttr2;
        }
		// With neither attribute the code stays 0; a value such as abc raises XMLException with
		// Invalid Error Code:abc.
		if(errorCode != null && errorCode.length() > 0){
			try{
				mErrorCode = Long.valueOf(errorCode).longValue();
			}catch(NumberFormatException e){
				throw new XMLException("Invalid Error Code:" + errorCode);
			}
		}
		
		mErrorMessage = mElement.getAttribute("message");
        if (mErrorMessage == null || mErrorMessage.length() == 0) {
             mErrorMessage = mElement.getAttribute("Message");
        }	
	}
	
	public Element getXMLElement(){
		return mElement;
	}
}
