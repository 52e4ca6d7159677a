/*
 * Table node for the CLI protocols that builds CLI table or CLI leaf children and keeps the
 * Command attribute read from its element.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.util.XMLHelper;

import org.w3c.dom.Element;

public class CLITableHierarchyProperty extends AbstractTableHierarchyProperty {
	private boolean mIsRoot = false;

	private String mCommand;

	public CLITableHierarchyProperty(String compName, short hierarchyType) {
		super(compName, hierarchyType);
	}

	/**
	 * The child takes this table's protocol type. Only "Table" and "Property" tags produce a
	 * child. Setting the parent before the child loads lets a leaf's ID include this table's name.
	 */
	protected AbstractHierarchyProperty createChild(String compName,
			Element element) {
		AbstractHierarchyProperty child = null;

		String tag = element.getTagName();

		if ("Table".equals(tag)) {
			child = new CLITableHierarchyProperty(compName, getProtocolType());
		} else if ("Property".equals(tag)) {
			child = new CLILeafHierarchyProperty(compName, getProtocolType());
		}

		child.setParent(this);

		return child;
	}

	public final boolean isRoot() {
		return mIsRoot;
	}

	public String writeProtocolAttributes() {
		return "";
	}

	public final void loadProtocolAttributes(Element element) throws Exception {
		// isReference is already loaded here, because loadFromXML reads the reference flag before
		// protocol attributes.
		mCommand = XMLHelper.getAttribute(element, "Command",
				isReference());
	}

	public final String getCommand() {
		return mCommand;
	}
}
