package com.cisco.hfr.cwi.installer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The descriptor (cwi.xml) of the files that make up ACT, e.g.
 * <pre>
 * &lt;jnlp featurerelease="1.0" cwixmlversion="1.0"&gt;
 *   &lt;resources&gt;
 *     &lt;j2se version="1.8+" max-heap-size="512m"/&gt;
 *     &lt;jar href="cwi_if.jar" version="1.0" size="1234" classpath="true" compatibility="1.0"/&gt;
 *     &lt;jar href="asr9k/cwi_ne.jar" version="1.0" size="5678" netype="asr9k"/&gt;
 *   &lt;/resources&gt;
 * &lt;/jnlp&gt;
 * </pre>
 * The root is &lt;jnlp&gt;. Each element with an href is a file (see CWIFile); the attributes of
 * the other elements are the descriptor's properties (featurerelease, cwixmlversion,
 * max-heap-size, which defaults to Constants.DEFAULT_MAX_HEAP_SIZE).
 */
public class CWIDescriptor {

	private HashMap mProperties = new HashMap();
	/** files by context name, in document order */
	private LinkedHashMap mFiles = new LinkedHashMap();

	/**
	 * Reads the descriptor and closes it.
	 *
	 * @throws XMLParsingException if it is not a well-formed &lt;jnlp&gt; document with valid
	 *         versions and sizes
	 */
	public CWIDescriptor(IDescriptorRetriever retriever) throws IOException, XMLParsingException {
		mProperties.put(Constants.DESCRIPTOR_PROPERTY_MAX_HEAP_SIZE, Constants.DEFAULT_MAX_HEAP_SIZE);
		InputStream input = retriever.getDescriptorFile();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input)
					.getDocumentElement();
			if (!root.getTagName().equals("jnlp")) {
				throw new XMLParsingException("The root of " + Constants.CWI_DESCRIPTOR + " is not <jnlp>", null);
			}
			read(root);
			NodeList elements = root.getElementsByTagName("*");
			for (int i = 0; i < elements.getLength(); i++) {
				read((Element) elements.item(i));
			}
		} catch (ParserConfigurationException e) {
			throw new XMLParsingException(e.getMessage(), e);
		} catch (SAXException e) {
			throw new XMLParsingException("Unable to parse " + Constants.CWI_DESCRIPTOR + ": " + e.getMessage(), e);
		} finally {
			input.close();
		}
	}

	private void read(Element element) throws XMLParsingException {
		if (element.hasAttribute("href")) {
			CWIFile file = new CWIFile(element);
			mFiles.put(file.getProperty("contextname"), file);
		} else {
			NamedNodeMap attributes = element.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				mProperties.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
			}
		}
	}

	/**
	 * @return the files in the order the descriptor lists them
	 */
	public CWIFile[] getAllCWIFiles() {
		return (CWIFile[]) mFiles.values().toArray(new CWIFile[mFiles.size()]);
	}

	/**
	 * @param contextName see CWIFile.getContextName
	 * @return the file, or null if the descriptor lists none of that name
	 */
	public CWIFile getCWIFile(String contextName) {
		return (CWIFile) mFiles.get(contextName);
	}

	/**
	 * @return the property as a String, or null if the descriptor has none of that name
	 */
	public Object getProperty(String name) {
		return mProperties.get(name);
	}
}
