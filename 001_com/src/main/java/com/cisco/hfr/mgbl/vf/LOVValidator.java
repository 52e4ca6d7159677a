package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.ui.DefaultComponent;

import java.util.List;

/**
 * Validator that accepts a value only when it is in a list of allowed values, and otherwise
 * records an error that names the property and lists those values.
 */
public class LOVValidator extends DefaultValidator {

	private List listOfValues;

	public LOVValidator(String name) {
		super(name);
	}

	protected final void validateImpl(Object value) {
		// The default getListOfValues returns this field, which starts null, so the values come
		// from subclasses that override it.
		listOfValues = getListOfValues();

		if (listOfValues != null && listOfValues.contains(value)) {
			return;
		}
		String name = getName();
		IProperty prop = DefaultComponent.getProperty(name);
		// Uses the raw name when no property is registered under it.
		String displayName = prop == null ? name : prop.getDisplayName();
		// A null list is reported as an empty array of choices.
		addError(ValidationError.createLOVError(name, displayName,
				listOfValues == null ? new Object[0] : listOfValues.toArray()));
	}

	protected List getListOfValues() {
		return listOfValues;
	}
}
