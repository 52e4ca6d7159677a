/*
 * Base for validators defined by a Validator XML element: it reads Name and Type, resolves each
 * listed Property through the parent container and registers itself on that property. Property
 * names and property-group names are kept in two lists, created on first use, that subclasses read
 * through the protected accessors. setMetaParent must be called before loadFromXML, or loading
 * fails.
 */
package com.cisco.hfr.mgbl.vf;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Abstract class that serves as the base for Validator classes defined in XML
 * format. This class provide basic functionality such as loading Name, Type
 * from XML and checking if all properties listed in the XML are supported by
 * this Validator.
 * 
 * 
 */
public abstract class AbstractXMLValidatorImpl extends DefaultRecordValidator
		implements IValidator {

	private ArrayList mPropertyNames;
	private ArrayList mPropertyGroupNames;
	private final static int INVALID_SIZE = -1;

	public String getType() {
		return mType;
	}

	/**
	 * Name and Type are set and old property names are cleared before the parent is checked, so a
	 * missing parent still leaves them changed. Property elements are found at any depth, each
	 * name is qualified with the parent's name, and an unknown name aborts the load with an
	 * Exception.
	 */
	public final void loadFromXML(Element e) throws Exception {

		mName = e.getAttribute("Name");
		mType = e.getAttribute("Type");

		if (mPropertyNames != null)
			mPropertyNames.clear();

		NodeList nl = e.getElementsByTagName("Property");
		if (mComponent != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element child = (Element) nl.item(i);

				String lPropName = MetaObjectManagerImpl.getFullName(mComponent
						.getName(), child.getAttribute("Name"));

				PropertyImpl l_Property = (PropertyImpl) mComponent
						.getPropertyByName(lPropName);

				if (l_Property == null)
					throw new Exception("Not Found Property: " + lPropName);

				addPropertyName(lPropName);
				// The property keeps a reference to this validator; a group validator also marks
				// the property as part of group validation.
				l_Property.addValidator(this);
				if (isGroupValidator()) {
					l_Property.setPartOfGroupValidation();
				}
			}

			loadFromXMLPostProcessing();
		}

		else {

			throw new NullPointerException(
					"The parent meta record is not set for the validator "
							+ this.getName());

		}

	}

	protected void loadFromXMLPostProcessing() {
		// do nothing
	}

	/**
	 * Replaces both lists. Any entry that is not an IProperty is cast to IPropertyGroup, so other
	 * types throw ClassCastException.
	 */
	public void setValidatorPropertyEntityNames(Object[] obj) {

		clearLists();

		for (int i = 0; i < obj.length; i++) {

			if (obj[i] instanceof IProperty) {

				addPropertyName(((IProperty) obj[i]).getName());

			} else {
				addPropertyGroupName(((IPropertyGroup) obj[i]).getName());
			}
		}
	}

	private void clearLists() {

		if (mPropertyNames != null) {
			mPropertyNames.clear();
		}

		if (mPropertyGroupNames != null) {
			mPropertyGroupNames.clear();
		}
	}

	protected final void addPropertyName(String propName) {

		if (mPropertyNames == null) {

			mPropertyNames = new ArrayList();
		}

		mPropertyNames.add(propName);
	}

	protected final void addPropertyGroupName(String propGroupName) {

		if (mPropertyGroupNames == null) {

			mPropertyGroupNames = new ArrayList();
		}

		mPropertyGroupNames.add(propGroupName);

	}

	protected final String getPropertyName(int index) {

		String lProperName = null;

		if (mPropertyNames != null) {
			lProperName = (String) mPropertyNames.get(index);
		}

		return lProperName;
	}

	protected final String getPropertyGroupName(int index) {

		String lPropertyGroupName = null;

		if (mPropertyGroupNames != null) {
			lPropertyGroupName = (String) mPropertyGroupNames.get(index);
		}

		return lPropertyGroupName;
	}

	/**
	 * Returns -1 when no name has ever been added, unlike 0 for a list that exists but was
	 * cleared.
	 */
	protected final int getPropertyNamesListSize() {
		int l_Size = INVALID_SIZE;

		if (mPropertyNames != null) {
			l_Size = mPropertyNames.size();
		}

		return l_Size;

	}

	protected final int getPropertyGroupNamesListSize() {

		int l_Size = INVALID_SIZE;

		if (mPropertyGroupNames != null) {
			l_Size = mPropertyGroupNames.size();
		}

		return l_Size;

	}

	/**
	 * Returns the list itself, not a copy, so a caller's changes affect this validator; it may be
	 * null.
	 */
	protected final ArrayList getPropertyNamesList() {

		return mPropertyNames;
	}

	protected final ArrayList getPropertyGroupNamesList() {
		return mPropertyGroupNames;
	}
}
