/*
 * Parses a response document into a DOM tree, checks that its root Version attribute matches the
 * version given at construction, and keeps the first ResultUnit element found as an XMLResultUnit.
 * parse is called by the two-argument constructor or later by the caller; each failure is logged
 * and rethrown as XMLException, and when no ResultUnit exists the result unit is left unset.
 */
package com.cisco.hfr.mgbl.cwi.xml;

import com.cisco.hfr.mgbl.model.ElementLogger;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLResponse {
    
    private static final String         LOGGER_MODULE_NAME      = "XML";

    private String                      mRequestVersion         = null;
    private XMLResultUnit 			    mResultUnit             = null;
    
    private static ElementLogger     mLogger            = null;
    
    static {
        mLogger            = new ElementLogger(LOGGER_MODULE_NAME);
    }
    
    public XMLResponse(String requestVersion) {
        this.mRequestVersion = requestVersion;
    }
    
    public XMLResponse(String requestVersion, String responseXml)
    throws XMLException {
        this(requestVersion);
        parse(responseXml);
    }
    
	public void parse(String responseXml)
	throws XMLException {
        try {
            Document xmlDocument = parseXMLDocument(responseXml);

            Element rootElement = xmlDocument.getDocumentElement();
            
            checkVersionCompatibility(rootElement);
            
            // getElementsByTagName searches all descendants in document order, so item 0 is the
            // first ResultUnit at any depth; further ones are ignored.
            NodeList elementList = rootElement.getElementsByTagName("ResultUnit");
            if (elementList != null && elementList.getLength() > 0) {
                Element resultUnitElement = (Element)elementList.item(0);
                this.mResultUnit = new XMLResultUnit(resultUnitElement);
            }
            
        }catch(XMLException xme) {
           mLogger.writeErrorMessage("Exception while parsing the response.");
           mLogger.writeException(xme);
           throw xme;
        } catch(SAXException se) {
            // A SAXException that wraps another exception is unwrapped so the log and the
            // XMLException carry the underlying cause.
            Exception parseException = se;
            if (se.getException() != null) parseException = se.getException();
            mLogger.writeErrorMessage("Errors while parsing the Response.");
            mLogger.writeException(parseException);
            throw new XMLException("Errors while parsing the Response.", parseException);
        } catch(ParserConfigurationException pce){
            mLogger.writeErrorMessage("Parser Configuration Exception occurred.");
            mLogger.writeException(pce);
            throw new XMLException("XML Parser configuration error." ,pce);
        } catch(Exception e){
            mLogger.writeErrorMessage("Unknown error while parsing the response.");
            mLogger.writeException(e);
            throw new XMLException("Unknown error while parsing the response.", e);
        }
	}
	
	private Document parseXMLDocument(String responseXml)
		throws Exception {
		// A fresh factory and builder are made for each parse; if the parser does not support a
		// feature, setFeature throws ParserConfigurationException, which parse reports as a
		// configuration error.
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities from the response document
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docBuilderFactory.setExpandEntityReferences(false);
		
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		
		return docBuilder.parse(new InputSource(new StringReader(responseXml)));
	}
	
	private void checkVersionCompatibility(Element responseElement)
	throws XMLException {
        
        // getAttribute yields an empty string for a missing Version, which matches only an empty
        // request version.
        if (!(responseElement.getAttribute("Version").equals(mRequestVersion))) {
            throw new XMLException("Response Version is not compatible with Request Version");
        }
    }

    public XMLResultUnit getResultUnit() {
        return mResultUnit;
    }
}
