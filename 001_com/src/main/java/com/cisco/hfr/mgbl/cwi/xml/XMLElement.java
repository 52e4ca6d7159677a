/*
 * Assembles one XML element as text in a buffer: the constructor opens the start tag, attributes
 * extend it, the first child closes it with '>', and toString ends the element, so attributes must
 * be added before any child.
 */
package com.cisco.hfr.mgbl.cwi.xml;

import com.cisco.hfr.mgbl.model.ModelUtils;

public class XMLElement {

	private StringBuffer  mXMLBuffer = new StringBuffer();
	private String 		  mTagName = null;
	private boolean       mIsChildElementAdded = false;
	private boolean       mIsComplete = false;
	
	public XMLElement(String tagName){
		mTagName = tagName;
		
		mXMLBuffer.append("<").append(mTagName);
	}
	
	public void addAttribute(String attributeName, String attributeValue, boolean escape){
		if(escape){
			attributeValue = ModelUtils.escape(attributeValue);
		}
		mXMLBuffer.append(" ").
                    append(attributeName).
                append("=").
                append("\"").
                    append(attributeValue).
                    append("\"");
	}
	
	public void addChildElement(String childElement){
		if(!mIsChildElementAdded){
			mXMLBuffer.append(">");
		}
		mIsChildElementAdded = true;
			
		mXMLBuffer.append(childElement);
	}
	
	/**
	 * mIsComplete makes the closing step run once, so later calls return the same text; an element
	 * with tag A, attribute x=1 and no child yields <A x="1"/>.
	 */
	public String toString(){
		if(!mIsComplete){
			if(mIsChildElementAdded){
				mXMLBuffer.append("</").
							append(mTagName).
							append(">");
			}else{
				mXMLBuffer.append("/>");
			}
			
			mIsComplete = true;
		}
		
		return mXMLBuffer.toString();
	}
}
