package com.cisco.hfr.mgbl.cwi.xml;

/**
 * A factory for one kind of XML payload, registered with CWIModelManager.registerPayloadFactory
 * under the payload's type hint.
 */
public interface IXMLPayloadFactory {
}
