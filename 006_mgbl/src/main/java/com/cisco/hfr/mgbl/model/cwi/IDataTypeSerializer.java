package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.vf.IProperty;

import org.jdom.Element;

/**
 * Interface definition of a IDataTypeSerializer. ThisIDataTypeSerializer accepts
 * an XML element received from the agent and converts its data into a value
 * depending on the data type, and serializes values back to XML.
 * 
 */
public interface IDataTypeSerializer {
	/**
	 * Loads the data from the Element into a value. The type of processing to
	 * occur is determined by the property
	 * 
	 * 
	 */
	public Object loadDataFromXML(Element elt, IProperty prop);
	
	/**
	 * Creates and returns an Element based on the supplied data
	 * 
	 * 
	 * @return elt representation of the property field
	 */
	public Element serializeToXML(String tag, Object data);

}
