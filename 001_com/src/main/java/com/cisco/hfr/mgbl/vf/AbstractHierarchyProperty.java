/*
 * Base for one node of a property hierarchy that is read from and written back to XML. loadFromXML
 * fills the name and ID, the key, reference and required flags, the description, then protocol
 * attributes, then children, in that fixed order. writeToXML renders the node and recurses into
 * children through IXMLCapable. Subclasses decide leaf and root status, the tag name, protocol
 * attributes and how children load.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.XMLHelper;

import org.w3c.dom.Element;

public abstract class AbstractHierarchyProperty implements
		IHierarchyProperty, IXMLCapable {
	/**
	 * Built by createID during loading and used as the lookup key in
	 * DefaultHierarchyPropertyLookup.
	 */
	private String mID;

	private String mName;

	private String mComponentName;

	private IHierarchyProperty mParent;

	private String mDescription;

	private boolean mIsKey;

	private boolean mIsReference;

	private boolean mIsRequired;

	private ElementLogger mLogger = new ElementLogger("AbstractHierarchyProperty");

	private short mHierarchyType;

	public AbstractHierarchyProperty(String compName, short hierarchyType) {
		mComponentName = compName;
		mHierarchyType = hierarchyType;
	}

	protected final ElementLogger getLogger() {
		return mLogger;
	}

	public final String getID() {
		return mID;
	}

	public final String getName() {
		return mName;
	}

	public abstract boolean isLeaf();

	public abstract boolean isRoot();

	public final boolean isKey() {
		return mIsKey;
	}

	public final boolean isRequired() {
		return mIsRequired;
	}

	public IHierarchyProperty[] getChildren() {
		return null;
	}

	public final short getProtocolType() {
		return mHierarchyType;
	}

	public final boolean isReference() {
		return mIsReference;
	}

	public final IHierarchyProperty getParent() {
		return mParent;
	}

	public final String getComponentName() {
		return mComponentName;
	}

	public final String getDescription() {
		return mDescription;
	}

	public void loadFromXML(Element element) throws Exception {
		// Name goes first so that children loaded later can read this node's name through
		// getParent(). Reference goes before children because table subclasses skip loading
		// children for references.
		loadName(element);
		loadKey(element);
		loadReference(element);
		loadDescription(element);
		loadRequired(element);
		loadProtocolAttributes(element);
		loadChildren(element);
	}

	private void loadReference(Element element) {
		mIsReference = XMLHelper.getBooleanAttribute(element,
				"Reference", false);
	}

	private void loadRequired(Element element) {
		mIsRequired = XMLHelper.getBooleanAttribute(element,
				"Required", false);
	}

	/**
	 * An absent Name attribute gives an empty string from DOM getAttribute, not null.
	 */
	private void loadName(Element element) {
		mName = element.getAttribute("Name");

		String parentName = null;

		if (this.getParent() != null) {
			parentName = this.getParent().getName();
		}

		// The parent must already be set when this runs, or a leaf's ID loses its parent segment.
		// For example, component "ip", parent "Iface" and leaf "Mtu" give "//ip/Iface/Mtu", while
		// a table named "Iface" gives "//ip/Iface".
		mID = createID(this.getComponentName(), parentName, mName, isLeaf());
	}

	protected final String createID(String compName, String parentName,
			String name, boolean isLeaf) {
		StringBuffer sb = new StringBuffer("//");
		sb.append(compName);

		if (isLeaf && parentName != null) {
			sb.append("/").append(parentName);
		}

		sb.append("/").append(name);

		return sb.toString();
	}

	private void loadKey(Element element) {
		String value = element.getAttribute("Key");

		// Boolean.valueOf yields true only for "true" in any case, so any other non-empty text
		// clears the flag.
		if (value != null && value.length() > 0) {
			mIsKey = Boolean.valueOf(value);
		}
	}

	private void loadDescription(Element element) {
		String value = element.getAttribute("Description");

		if (value != null && value.length() > 0) {
			mDescription = value;
		}
	}

	public void setParent(IHierarchyProperty parent) {
		this.mParent = parent;
	}

	protected abstract void loadChildren(Element element) throws Exception;

	/**
	 * Hook with no effect here; subclasses read their own attributes.
	 */
	public void loadProtocolAttributes(Element element) throws Exception {

	}

	public abstract String writeProtocolAttributes();

	public abstract String getTopXMLTag();

	/**
	 * Description and Required are not written back, so a round trip keeps only name, key,
	 * reference, protocol attributes and children.
	 */
	public String writeToXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<").append(getTopXMLTag()).append(" ");
		sb.append("Name");
		sb.append("=\"").append(XMLHelper.escape(mName)).append("\" ");

		if (isKey())
			sb.append("Key" + "=\"" + "true" + "\" ");

		if (isReference())
			sb.append("Reference" + "=\"" + "true" + "\" ");

		sb.append(writeProtocolAttributes());

		// Leaves and references close as empty elements; other nodes get their children between
		// open and close tags.
		if (isLeaf() || isReference()) {
			sb.append(" />").append("\n");
		} else {
			sb.append(">\n");
			IHierarchyProperty[] children = getChildren();

			for (int i = 0; i < children.length; i++) {
				sb.append(((IXMLCapable) children[i])
						.writeToXML());
				sb.append("\n");
			}

			sb.append("</").append(getTopXMLTag()).append(">");
		}

		return sb.toString();
	}
}
