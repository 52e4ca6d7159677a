/*
 * Adapts an ArrayList to the DOM NodeList interface so that collected Elements can be handed out
 * as a NodeList.
 */
package com.cisco.hfr.mgbl.cwi.xml;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElementList extends ArrayList implements NodeList {

	public int getLength() {
		return size();
	}

	public Node item(int index) {
		return (Node) get(index);
	}

	public void addElement(Element e) {
		super.add(e);
	}

}
