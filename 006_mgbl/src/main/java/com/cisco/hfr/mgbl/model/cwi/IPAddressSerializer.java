/*
 * Maps an IP address to and from an element holding one child, IPV4Address or IPV6Address, chosen
 * by the address type.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.IPAddress;
import com.cisco.hfr.mgbl.util.DOMUtils;
import com.cisco.hfr.mgbl.vf.IProperty;

import org.jdom.Element;

public class IPAddressSerializer implements IDataTypeSerializer {
	final public static String IPV4ADDRESS = "IPV4Address";
	final public static String IPV6ADDRESS = "IPV6Address";

	public Object loadDataFromXML(Element elt, IProperty prop) {
		// The IPv4 child is tried first, so an element holding both yields the IPv4 value; an
		// element with neither gives null.
		String value = DOMUtils.getChildValue(elt, IPV4ADDRESS);
		if (value == null) {
			value = DOMUtils.getChildValue(elt, IPV6ADDRESS);
		}
		if (value != null) {
			return new IPAddress(value);
		}
		return null;
	}

	public Element serializeToXML(String tag, Object data) {
		if (data == null) {
			return null;
		}
		IPAddress address = (IPAddress) data;
		Element elt = new Element(tag);
		// type 1 is IPv4, type 2 is IPv6
		switch (address.getType()) {
		case IPAddress.TYPE_IPV4:
			DOMUtils.addChildElementValue(elt, IPV4ADDRESS, address
					.getAddress());
			break;
		case IPAddress.TYPE_IPV6:
			DOMUtils.addChildElementValue(elt, IPV6ADDRESS, address
					.getAddress());
			break;
		// A type other than IPv4 or IPv6 yields null rather than an empty element.
		default:
			return null;
		}
		return elt;
	}

}
