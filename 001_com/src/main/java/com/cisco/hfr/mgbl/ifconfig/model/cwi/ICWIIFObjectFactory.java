package com.cisco.hfr.mgbl.ifconfig.model.cwi;

import com.cisco.hfr.mgbl.ifconfig.model.IIFObject;
import com.cisco.hfr.mgbl.ifconfig.model.IIFObjectFactory;

import org.w3c.dom.Element;

/**
 * @file ICWIIFObjectFactory.java
 * @brief The interface to the cwi Interface Object Factory
 * 
 */
public interface ICWIIFObjectFactory extends IIFObjectFactory {

    /**
     * create generates a new interface object
     * 
     * @param kidsNode_
     *            Element from which work model instance of the object can be
     *            built
     * @return IIFObject Network object
     */
	public IIFObject create ( Element kidsNode_, String errorObj ) throws Exception;

    /**
     * Builds an interface object from the element like create does, but the second argument is a
     * source string rather than an error string.
     */
    public IIFObject createGeneral ( Element kidsNode_, String srcString ) throws Exception;
}
