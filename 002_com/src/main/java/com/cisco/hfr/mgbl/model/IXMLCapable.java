package com.cisco.hfr.mgbl.model;

import org.w3c.dom.Element;

/**
 * This interface defines a contract for objects that can be represented in the
 * XML format
 */
public interface IXMLCapable {

    /**
     * Should load data from the specified XML Element
     */
    public void loadFromXML(Element node) throws Exception;
    
    /**
     * Should return String XML representation of the object
     */
    public String writeToXML();
    
}
