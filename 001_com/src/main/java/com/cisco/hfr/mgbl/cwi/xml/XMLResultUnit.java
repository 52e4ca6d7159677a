/*
 * Wraps a ResultUnit element, reading its Operation and IteratorID attributes and its Error
 * element at construction; a result unit without an Error element is rejected with XMLException.
 */
package com.cisco.hfr.mgbl.cwi.xml;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLResultUnit {

	private String 				mOperation = null;
	private String 				mIteratorID = null;
	private Element 			mElement = null;
	private XMLError 			mError = null;

	public XMLResultUnit(Element element) throws XMLException{
		mElement = element;
		loadFromXML();
	}
	
	private void loadFromXML() throws XMLException{
		mOperation = mElement.getAttribute("Operation");
		// Missing attributes read as empty strings.
		mIteratorID = mElement.getAttribute("IteratorID");
		
		NodeList errorList = mElement.getElementsByTagName("Error");
		
		if(errorList != null && errorList.getLength() > 0){
			Element errorElement = (Element)errorList.item(0);
			
			mError = new XMLError(errorElement);
			// The parsed Error is detached so getResultUnitElement returns the unit without it;
			// getError holds its code and message.
			mElement.removeChild(errorElement);
		}else{
			throw new XMLException("Error Element not found in Result Unit");
		}
	}

	public String getOperation() {
		return mOperation;
	}

	public String getIteratorID() {
		return mIteratorID;
	}

	public Element getResultUnitElement() {
		return mElement;
	}

	public XMLError getError() {
		return mError;
	}
}
