// Part of the router stand-in (the router is a device that can't be had here): DOM helpers for
// its data file and its XML agent.
package router;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * DOM helpers.
 */
final class Xml {

	private Xml() {
	}

	static Document parse(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setExpandEntityReferences(false);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** @return the element without the XML declaration, on one line as far as its text allows */
	static String toString(Node n) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(n), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Adds a child element, with text if the value is not null. */
	static Element add(Element parent, String tag, String value) {
		Element e = parent.getOwnerDocument().createElement(tag);
		if (value != null)
			e.setTextContent(value);
		parent.appendChild(e);
		return e;
	}

	/** @return the first element reached by following these child tags, or null */
	static Element path(Element e, String... tags) {
		for (String t : tags)
			e = RouterData.child(e, t);
		return e;
	}

	static List<Element> descendants(Element e, String tag) {
		List<Element> l = new ArrayList<Element>();
		for (Element c : RouterData.children(e, null)) {
			if (tag == null || c.getTagName().equals(tag))
				l.add(c);
			l.addAll(descendants(c, tag));
		}
		return l;
	}

	/** @return true if the element holds no child element but Naming */
	static boolean isLeaf(Element e) {
		for (Element c : RouterData.children(e, null))
			if (!c.getTagName().equals("Naming"))
				return false;
		return true;
	}
}
