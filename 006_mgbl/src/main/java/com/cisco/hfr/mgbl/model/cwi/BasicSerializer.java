/*
 * Writes any value as an element whose text is the value's toString().
 */
package com.cisco.hfr.mgbl.model.cwi;

import org.jdom.Element;

public class BasicSerializer extends AbstractSerializer {

	public Element serializeToXML(String tag, Object data) {
		Element retValue = new Element(tag);
		retValue.setText(data.toString());
		return retValue;
	}

}
