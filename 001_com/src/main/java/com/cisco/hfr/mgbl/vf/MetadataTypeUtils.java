package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IPAddress;
import com.cisco.hfr.mgbl.model.IPAddressPrefix;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.MetadataUtils;

public final class MetadataTypeUtils
{
	
	/**
	 * Converts a value into the form its metadata type code expects. Null stays null, and unlisted
	 * codes return the input object unchanged. Listed codes work on the value's toString() form.
	 */
	public static final Object transformValue(Object in, byte type) {
		if (in == null) return  null;
		String aVal = in.toString();
		Object rval = null;
		switch(type) {
			// IPv4 network mask
			case MetadataConstants.ATTR_TYPE_IPV4_MASK:
				rval = IPAddressMaskValidator.convertToDottedDecimal(aVal, IPAddressMaskValidator.NETWORK); 
				break;
			// IPv4 wildcard mask
			case MetadataConstants.ATTR_TYPE_IPV4_WILDCARD:
				rval = IPAddressMaskValidator.convertToDottedDecimal(aVal, IPAddressMaskValidator.WILDCARD); 
				break;
			// IPv4 prefix length
			case MetadataConstants.ATTR_TYPE_IPV4_PREFIX_LENGTH:
				rval = IPAddressMaskValidator.convertToPrefixLength(aVal, IPAddressMaskValidator.NETWORK);
				break;
			// interface name types
			case MetadataConstants.ATTR_TYPE_INTERFACE:
			case MetadataConstants.ATTR_TYPE_LOOPBACK:
			case MetadataConstants.ATTR_TYPE_TUNNEL:
			case MetadataConstants.ATTR_TYPE_IP_INTERFACE:
			case MetadataConstants.ATTR_TYPE_IP_LOOPBACK:
			case MetadataConstants.ATTR_TYPE_TETUNNEL:
				rval = InterfaceNameValidator.convertToMDACompatibleString(aVal);
				break;
			default:
				rval = in;
		}
		return rval;
	}
	/**
	 * Creates an typed value object based on the specified value A minimal
	 * verification is done in this method to catch some illegal input strings
	 * from causing immediate exception being thrown
	 * 
	 * @param val
	 *            the value to be wrapped into a typed object
	 * @param type
	 *            the type of the value
	 * @return the corresponding object
	 */
	public static final Object createTypedValue(String val, short type)
	{
		// Input that ApplicationUtils.isEmpty rejects yields null before any typed object is
		// built, so the constructors below never receive it.
		if (ApplicationUtils.isEmpty(val))
			return null;

		switch (type)
		{
		// IP address, IPv4 or IPv6
		case MetadataConstants.ATTR_TYPE_IP_ADDRESS:
			return new IPAddress(val);
		// IP address prefix, IPv4 or IPv6
		case MetadataConstants.ATTR_TYPE_IP_ADDRESS_PREFIX:
			return new IPAddressPrefix(val);
		default:
		{
			// Type codes not handled here are delegated to MetadataUtils.
			return  MetadataUtils.createTypedValue(val, type);
		}
		}
	}

}
