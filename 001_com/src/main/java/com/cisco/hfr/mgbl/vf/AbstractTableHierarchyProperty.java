/*
 * Table node of the hierarchy that builds its children from the XML child elements of its own
 * element. Each child is made by the subclass's createChild, loaded, given this table as parent
 * and stored. Key and required children are kept in separate lists.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.util.XMLHelper;

import java.util.ArrayList;

import org.w3c.dom.Element;

public abstract class AbstractTableHierarchyProperty extends
		AbstractHierarchyProperty {
	private ArrayList mChildren;

	private ArrayList mKeyProperties;

	private ArrayList mRequiredProperties;

	public AbstractTableHierarchyProperty(String compName, short hierarchyType) {
		super(compName, hierarchyType);
	}

	public final boolean isLeaf() {
		return false;
	}

	public IHierarchyProperty[] getChildren() {
		IHierarchyProperty[] children = null;

		if (mChildren != null) {
			children = (IHierarchyProperty[]) mChildren
					.toArray(new IHierarchyProperty[mChildren.size()]);
		}

		return children;
	}

	/**
	 * Reference tables keep their child and key lists null, so getChildren and getKeyProperties
	 * return null for them.
	 */
	protected void loadChildren(Element element) throws Exception {
		if (!isReference()) {
			// The required list is not built here; addChild creates it on the first required
			// child, so getRequiredProperties stays null when no child is required.
			mChildren = new ArrayList();
			mKeyProperties = new ArrayList();

			loadChildrenImpl(element);
		}
	}

	protected final void loadChildrenImpl(Element element) throws Exception {
		Element[] children = XMLHelper.getChildElements(element);

		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				Element childElement = children[i];

				// Subclasses can filter elements here and handle the others in
				// loadNonPropertyChild; both default to treating every element as a property.
				if (isPropertyElement(childElement)) {
					AbstractHierarchyProperty child = createChild(
							getComponentName(), childElement);
					child.loadFromXML(childElement);
					addChild(child);
				} else {
					loadNonPropertyChild(childElement);
				}
			}
		}
	}

	protected boolean isPropertyElement(Element element) {
		return true;
	}

	protected void loadNonPropertyChild(Element element) throws Exception {
	}

	private void addChild(AbstractHierarchyProperty child) {

		if (child.isKey()) {
			mKeyProperties.add(child);
		}
		if (child.isRequired()) {
			if(mRequiredProperties == null)
				mRequiredProperties = new ArrayList();
			mRequiredProperties.add(child);
		}

		// The parent is set again after the child has loaded, so it holds even when createChild
		// did not set it.
		child.setParent(this);
		addChildImpl(child);
	}

	protected final ArrayList getChildrenStorage() {
		return mChildren;
	}

	/**
	 * Subclasses may override this to store children differently; getChildrenStorage exposes the
	 * same list.
	 */
	protected void addChildImpl(AbstractHierarchyProperty child) {
		mChildren.add(child);
	}

	protected abstract AbstractHierarchyProperty createChild(
			String compName, Element element);

	public final String getTopXMLTag() {
		return "Table";
	}
	
	public final IHierarchyProperty[] getKeyProperties() {
		IHierarchyProperty[] keyProperties = null;
		if(mKeyProperties != null){
			keyProperties = (IHierarchyProperty[]) mKeyProperties
			.toArray(new IHierarchyProperty[mKeyProperties.size()]);
		}
		return keyProperties;
	}
	
	public final IHierarchyProperty[] getRequiredProperties() {
		IHierarchyProperty[] requiredProperties = null;
		if(mRequiredProperties != null) {
			requiredProperties = (IHierarchyProperty[]) mRequiredProperties.toArray(new IHierarchyProperty[mRequiredProperties.size()]);
		}
		return requiredProperties;
	}
}
