/*
 * Maps a parameter's attribute type code to a clone type object: integral and hex types, prefix
 * lengths and MAC addresses get IntegralCloneType, float and double get DecimalCloneType, IPv4,
 * IPv6 and generic IP types go through helpers that may fill in numeric bounds and convert the
 * value, and text-like types get DefaultCloneType. One shared factory comes from instance(), and
 * getBoundValue wraps a minimum or maximum as the value before dispatching. The IP helpers change
 * the passed parameter through its setters, so the caller sees the filled-in bounds and converted
 * value afterwards.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.vf.IPAddressMaskValidator;
import com.cisco.hfr.mgbl.vf.MetadataConstants;

import java.math.BigInteger;

public class CloneTypeFactory {
    
    private static final BigInteger IP_MIN_INTEGRAL_VALUE = new BigInteger("0");

    /**
     * Largest 32-bit unsigned value, 2^32 - 1, used as the upper bound for an IPv4 address held as
     * an integer.
     */
    private static final BigInteger IPV4_MAX_INTEGRAL_VALUE = new BigInteger(
            "4294967295");

    private static BigInteger IPV6_MAX_INTEGRAL_VALUE;

    static {
        // Seventeen bytes: a zero byte followed by sixteen 0xFF bytes. BigInteger reads the array
        // as big-endian two's complement, so the leading zero keeps the result positive and the
        // value is 2^128 - 1 rather than -1.
        byte maxIPv6Value[] = new byte[17];
        maxIPv6Value[0] = 0;
        for (int i = 1; i < maxIPv6Value.length; i++) {
            maxIPv6Value[i] = (byte) 0xFF;
        }
        IPV6_MAX_INTEGRAL_VALUE = new BigInteger(maxIPv6Value);
    }
    private static final BigInteger MAC_ADDRESS_MIN_INTEGRAL_VALUE = new BigInteger("0");

    /**
     * 2^48 - 1, the largest value that fits in 48 bits.
     */
    private static final BigInteger MAC_ADDRESS_MAX_INTEGRAL_VALUE = new BigInteger("281474976710655");

    private static CloneTypeFactory mInstance = null;

    /**
     * Creates the factory on the first call and returns that same object on every later call.
     */
    public static CloneTypeFactory instance()
    {
        if (mInstance == null)
        {
            mInstance = new CloneTypeFactory();
        }
        return mInstance;
    }
    private CloneTypeFactory() {
        
    }
    
    /**
     * Creates the clone type matching the type of the given parameter.
     */
    public ICloneType getCloneType(ICloneTypeParam param) {
        int type = param.getType();
        // Each listed type code falls through to the return of its group; a code outside every
        // group reaches the default branch.
        switch (type) {
        /*
         * Integral types
         */
        case MetadataConstants.ATTR_TYPE_CHAR:
        case MetadataConstants.ATTR_TYPE_BYTE:
        case MetadataConstants.ATTR_TYPE_UNSIGNED_BYTE:

        case MetadataConstants.ATTR_TYPE_SHORT:
        case MetadataConstants.ATTR_TYPE_UNSIGNED_SHORT:

        case MetadataConstants.ATTR_TYPE_INT:
        case MetadataConstants.ATTR_TYPE_UNSIGNED_INT:

        case MetadataConstants.ATTR_TYPE_LONG:
        case MetadataConstants.ATTR_TYPE_UNSIGNED_LONG:

        case MetadataConstants.ATTR_TYPE_HEXINT:
        case MetadataConstants.ATTR_TYPE_IPV4_PREFIX_LENGTH:
        case MetadataConstants.ATTR_TYPE_IPV6_PREFIX_LENGTH:
            return new IntegralCloneType(param);

        /*
         * Decimal types
         */
        case MetadataConstants.ATTR_TYPE_FLOAT:
        case MetadataConstants.ATTR_TYPE_DOUBLE:
            return new DecimalCloneType(param);
        // IPv4 address, mask and wildcard all share the same bounds and value conversion.
        case MetadataConstants.ATTR_TYPE_IPV4_ADDRESS :
        case MetadataConstants.ATTR_TYPE_IPV4_MASK:
        case MetadataConstants.ATTR_TYPE_IPV4_WILDCARD : 
            return createIPV4CloneType(param);

        case MetadataConstants.ATTR_TYPE_MAC_ADDRESS :
            return new IntegralCloneType(param);

        case MetadataConstants.ATTR_TYPE_IPV6_ADDRESS :
        case MetadataConstants.ATTR_TYPE_IPV6_MASK:
        case MetadataConstants.ATTR_TYPE_IPV6_WILDCARD : 
            return createIPV6CloneType(param);
            
                
        case MetadataConstants.ATTR_TYPE_IP_ADDRESS : 
            return createIPCloneType(param);
            
        case MetadataConstants.ATTR_TYPE_STRING :
        case MetadataConstants.ATTR_TYPE_BOOLEAN :
        case MetadataConstants.ATTR_TYPE_TIME :
        case MetadataConstants.ATTR_TYPE_TIME_PERIOD :
        case MetadataConstants.ATTR_TYPE_PARAM :
        case MetadataConstants.ATTR_TYPE_WORD :
        case MetadataConstants.ATTR_TYPE_ACL :
        case MetadataConstants.ATTR_TYPE_ROUTEMAP :
        case MetadataConstants.ATTR_TYPE_INTERFACE :
        case MetadataConstants.ATTR_TYPE_LOOPBACK :
        case MetadataConstants.ATTR_TYPE_TUNNEL :
        case MetadataConstants.ATTR_TYPE_IP_INTERFACE :
        case MetadataConstants.ATTR_TYPE_IP_LOOPBACK :
        case MetadataConstants.ATTR_TYPE_TETUNNEL :
        case MetadataConstants.ATTR_TYPE_RANGE_ENUM :
        case MetadataConstants.ATTR_TYPE_NODE_ID :
        case MetadataConstants.ATTR_TYPE_IP_ADDRESS_PREFIX :
        case MetadataConstants.ATTR_TYPE_PROPRIETARY_PWD :
        case MetadataConstants.ATTR_TYPE_MD5_PWD :
        case MetadataConstants.ATTR_TYPE_VALUE_NODE_ID :
      return new DefaultCloneType(param);

        default:

            // An unknown type code is reported by throwing, with the code in the message, rather
            // than by returning null.
            throw new NullPointerException(
                    "Type unexpected in CloneTypeFactory.getType : "
                            + param.getType());

        }
    }
    
    /**
     * Builds a parameter whose value is the chosen bound, so the clone type is created for the
     * minimum when isMinBound is true and for the maximum otherwise, with the same type and range
     * arguments in both cases.
     */
    public ICloneType getBoundValue(int type, Object min, Object max , boolean isMinBound) {
        if (isMinBound) {
            return getCloneType(new CloneTypeParam(type, min, max,
                    min));
        } else {
            return getCloneType(new CloneTypeParam(type, min, max,
                    max));
        }
    }
 
    private IPAddressCloneType createIPV4CloneType(ICloneTypeParam param) {
        // Bounds and conversion apply only when no minimum is set; a parameter that already has a
        // minimum passes through unchanged. Otherwise the value's string form goes to
        // ipAddressToBigInt with the IPv6 flag false, and a null value stays null.
        if (param.getMinValue() == null) {
            param.setMinValue(IP_MIN_INTEGRAL_VALUE);
            param.setMaxValue(IPV4_MAX_INTEGRAL_VALUE);
            param.setValue(param.getValue() == null ? null
                    : IPAddressMaskValidator.ipAddressToBigInt(param.getValue()
                            .toString(), false));
        }
        return new IPAddressCloneType(param, false);

    }

    private IPAddressCloneType createIPV6CloneType(ICloneTypeParam param) {
        // Same steps as the IPv4 path, but with the IPv6 flag true and an upper bound of 2^128 -
        // 1.
        if (param.getMinValue() == null) {
            param.setMinValue(IP_MIN_INTEGRAL_VALUE);
            param.setMaxValue(IPV6_MAX_INTEGRAL_VALUE);
            param.setValue(param.getValue() == null ? null
                    : IPAddressMaskValidator.ipAddressToBigInt(param.getValue()
                            .toString(), true));
        }
        return new IPAddressCloneType(param, true);

    }

    private IPAddressCloneType createIPCloneType(ICloneTypeParam param) {
        IPAddressCloneType returnValue = null;
        Object objectValue = null;
        objectValue = param.getValue();
        Object maxValue = param.getMaxValue();
        /*
         * determine whether its ip v4 or v6 based on incoming data max
         * value
         */
        if ((maxValue != null && maxValue.equals(IPV6_MAX_INTEGRAL_VALUE))
                || ((objectValue != null) && IPAddressMaskValidator
                        .isIPV6Address(objectValue.toString()))) {
            returnValue = createIPV6CloneType(param);
        } else {
            returnValue = createIPV4CloneType(param);
        }

        return returnValue;
    }
}
