package com.cisco.hfr.mgbl.util;

import org.jdom.Attribute;

public class FreenameAttribute extends Attribute {

	// Sets the name field directly
	public Attribute setName(String newName) {
		// Assigns the field directly, skipping the name checks of Attribute.setName.
		this.name = newName;
		return this;
	}
	
	/**
	 * Creates a correctly named XML attribute.
	 *
	 * @param name
	 * @param value
	 */
	public FreenameAttribute(String name, String value) {
		super(name, value);
	}

}
