package com.cisco.hfr.mgbl.cwi.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The XML agent's reply to an XMLMDARequest, parsed into a DOM document. Its root is the Response
 * element, which carries IteratorID while more of the reply waits for a GetNext; ErrorCode and
 * ErrorMsg may stand on any element.
 */
public class XMLMDAResponse {

    private Document mDocument = null;

    /**
     * @param responseXml the reply text
     * @throws XMLException when the reply is null, empty or not well-formed
     */
    public XMLMDAResponse(String responseXml) throws XMLException {
        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            mDocument = docBuilderFactory.newDocumentBuilder().parse(new InputSource(new StringReader(responseXml)));
        } catch (Exception e) {
            throw new XMLException("Errors while parsing the Response.", e);
        }
    }

    public Document getDocument() {
        return mDocument;
    }

    /**
     * @return the root element, Response
     */
    public Element getElement() {
        return mDocument.getDocumentElement();
    }

    /**
     * @return the first element with this tag anywhere in the reply, or null
     */
    public Element getElement(String tagName) {
        NodeList elements = mDocument.getElementsByTagName(tagName);
        return (elements.getLength() > 0) ? (Element) elements.item(0) : null;
    }
}
