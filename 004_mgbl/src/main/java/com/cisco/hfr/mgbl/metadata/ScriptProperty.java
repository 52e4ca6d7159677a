/*
 * Names one script property together with a short data type code, read from and written to a
 * Property XML element. MetadataUtils converts between the Type attribute string and the code.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.MetadataUtils;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;

import org.w3c.dom.Element;

public class ScriptProperty implements IXMLCapable {
	private String mName;
	private short mType;
	
	/**
	 * Leaves the name null and the type at -1.
	 */
	public ScriptProperty() {
		this(null);
	}
	
	// type -1 marks an unknown type
	public ScriptProperty(String pinName) {
		this(pinName, (short) -1);
	}
	
	public ScriptProperty(String pinName, short pinType) {
		mName = pinName;
		mType = pinType;
	}

	public String getName() {
		return mName;
	}

	public short getType() {
		return mType;
	}
	
	/**
	 * The type changes only when a Type attribute is present. Otherwise the value set at
	 * construction stays, which is -1 for the shorter constructors.
	 */
	public void loadFromXML(Element pinElement) throws Exception {
		mName = XMLHelper.getAttribute(pinElement, "Name", false);
		String aTypeStr = XMLHelper.getAttribute(pinElement, "Type", true);
		if(aTypeStr != null) {
			mType = MetadataUtils.getDataType(aTypeStr);
		}
    }
	
	public String writeToXML() {
        StringBuffer xml = new StringBuffer();

		xml.append("<").append("Property").append(" "); 
		XMLUtils.createAttributeXML("Name", mName, xml);
		// A type of -1 writes no Type attribute, so an unknown type reads back as absent and stays
		// -1.
		if(mType != -1) {
			XMLUtils.createAttributeXML("Type", MetadataUtils.getTypeString(mType), xml);
		}
		xml.append("/> ");
		
		return xml.toString();
	}
}
