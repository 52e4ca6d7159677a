/*
 * Base for type serializers that reads an element's trimmed text and turns it into a typed value
 * through the property; subclasses supply only the writing side.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.vf.IProperty;

import org.jdom.Element;

public abstract class AbstractSerializer implements IDataTypeSerializer {
	private static ElementLogger logger = new ElementLogger(
			"AbstractSerializer");

	public Object loadDataFromXML(Element elt, IProperty prop) {
		if (elt == null) {
			return null;
		}
		String value = elt.getTextTrim();
		Object retValue = null;
		try {
			// A failed conversion is logged and returns null instead of propagating.
			retValue = prop.createTypedValue(value);
		} catch (Exception e) {
			logger
					.writeErrorMessage("Type conversion Error for "
							+ prop.getName() + " with value " + value);
			logger.writeException(e);
		}
		return retValue;
	}

}
