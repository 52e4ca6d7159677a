/*
 * Leaf node for the CLI protocols: it is always a leaf and never a root, it is written as a
 * "Property" element with no protocol attributes, and it loads no children.
 */
package com.cisco.hfr.mgbl.vf;

import org.w3c.dom.Element;

public class CLILeafHierarchyProperty extends AbstractHierarchyProperty {
	public CLILeafHierarchyProperty(String compName, short hierarchyType) {
		super(compName, hierarchyType);
	}

	public final void loadProtocolAttributes(Element element) throws Exception {
	}

	public final boolean isRoot() {
		return false;
	}

	public final boolean isLeaf() {
		return true;
	}

	public final String writeProtocolAttributes() {
		return "";
	}

	public final String getTopXMLTag() {
		return "Property";
	}

	protected final void loadChildren(Element element) throws Exception {
	}
}
