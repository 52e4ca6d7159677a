/*
 * Reads and writes an address with a prefix length. The address part is delegated to the IP
 * address serializer. The prefix length sits in a separate child, whose name depends on whether
 * the address is IPv6.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.IPAddress;
import com.cisco.hfr.mgbl.model.IPAddressPrefix;
import com.cisco.hfr.mgbl.util.DOMUtils;
import com.cisco.hfr.mgbl.vf.IProperty;

import org.jdom.Element;

public class IPAddressPrefixSerializer implements IDataTypeSerializer {
	final public static String IPV4_PREFIXLENGTH = "IPV4PrefixLength";
	final public static String IPV6_PREFIXLENGTH = "IPV6PrefixLength";
	private static final IPAddressSerializer ipSerializer = new IPAddressSerializer();

	public Object loadDataFromXML(Element elt, IProperty prop) {
		IPAddress data = (IPAddress) ipSerializer.loadDataFromXML(elt, prop);
		if (data != null) {
			String prefixStr = DOMUtils.getChildValue(elt, getPrefixNodeName(data));
			// Both an address and its matching prefix child must be present, otherwise the result
			// is null.
			if (prefixStr != null) {
				return new IPAddressPrefix(data, prefixStr);
			}
		}
		return null;
	}

	public Element serializeToXML(String tag, Object data) {
		if (data == null) {
			return null;
		}
		IPAddressPrefix address = (IPAddressPrefix) data;
		IPAddress ip = address.getIPAddress();
		Element elt = ipSerializer.serializeToXML(tag, ip);
		DOMUtils.addChildElementValue(elt, getPrefixNodeName(ip), address.getPrefixLength());
		return elt;
	}

	/**
	 * Any non-IPv6 type, unknown ones included, maps to the IPv4 prefix name.
	 */
	private String getPrefixNodeName(IPAddress address) {
		// type 2 is an IPv6 address
		if (address.getType() == IPAddress.TYPE_IPV6)
			return IPV6_PREFIXLENGTH;
		else
			return IPV4_PREFIXLENGTH;
	}
}
