package com.cisco.hfr.mgbl.cwi.xml;

/**
 * An object that XMLRequest writes as child or target key elements of a request.
 */
public interface IXMLizable {

    /**
     * @param isRequest true when written into a request
     * @param requestType the XMLRequest type (0 Get ... 5 custom)
     * @param methodName the request's method name
     * @return the object as XML text
     */
    public String writeToXML(boolean isRequest, byte requestType, String methodName);
}
