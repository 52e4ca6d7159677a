package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.util.StringConverter;

import org.jdom.Element;

/**
 * Serializes a string representing a mask length into its dotted decimal
 * format. (ie. 24 -> 255.255.255.0)
 * 
 * @see com.cisco.hfr.mgbl.model.cwi.AbstractSerializer
 * 
 */
public final class IPV4MaskSerializer extends AbstractSerializer {

	/**
	 * Translates a string representing a mask length into dotted decimal format
	 * and places it into a JDOM element.
	 */
	public Element serializeToXML(String tag, Object data) {
		// Loading is inherited from AbstractSerializer, so dotted text read back goes to the
		// property unchanged; only writing converts.
		if (data == null) {
			return null;
		}
		final Element elt = new Element(tag);
		final String value = StringConverter
				.convertMaskLengthToDottedDecimal(data.toString());
		elt.setText(value);
		return elt;
	}

}
