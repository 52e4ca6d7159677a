package com.cisco.hfr.mgbl.vf;

/**
 * Constants used by Metadata.
 */
public final class MetadataConstants {

    /**
     * All constants for attribute/property type
     */
    /** String type */
    public static final short ATTR_TYPE_STRING = 0;
    /** Char type */
    public static final short ATTR_TYPE_CHAR = 1;
    /** Byte type */
    public static final short ATTR_TYPE_BYTE = 2;
    /** Unsigned byte type */
    public static final short ATTR_TYPE_UNSIGNED_BYTE = 3;
    /** Short type */
    public static final short ATTR_TYPE_SHORT = 4;
    /** Unsigned short type */
    public static final short ATTR_TYPE_UNSIGNED_SHORT = 5;
    /** Int type */
    public static final short ATTR_TYPE_INT = 6;
    /** Unsigned int type */
    public static final short ATTR_TYPE_UNSIGNED_INT = 7;
    /** Long type */
    public static final short ATTR_TYPE_LONG = 8;
    /** Unsigned long type */
    public static final short ATTR_TYPE_UNSIGNED_LONG = 9;
    /** Float type */
    public static final short ATTR_TYPE_FLOAT = 10;
    /** Double type */
    public static final short ATTR_TYPE_DOUBLE = 11;
    /** Boolean type */
    public static final short ATTR_TYPE_BOOLEAN = 12;
    /** Time type */
    public static final short ATTR_TYPE_TIME = 13;
    /** Time period type */
    public static final short ATTR_TYPE_TIME_PERIOD = 14;
    /** Param type */
    public static final short ATTR_TYPE_PARAM = 15;
    /** Word type */
    public static final short ATTR_TYPE_WORD = 16;
    /** ACL type */
    public static final short ATTR_TYPE_ACL = 17;
    /** RouteMap type */
    public static final short ATTR_TYPE_ROUTEMAP = 18;
    
    /**
     * Every type code must stay distinct, or a stored short could not be mapped back to one type.
     * HEXINT pairs with the name "HexInteger" in ATTR_TYPE_HEXINT_STR.
     */
    public static final short ATTR_TYPE_HEXINT = 66;
    public static final short ATTR_TYPE_BOOLEANINT = 67;
    public static final short ATTR_TYPE_TRUEONLYINT = 68;
    /**
     * UNKNOWN is -1, below every other code. The blocks that count up from a base value never
     * reach it.
     */
    public static final short ATTR_TYPE_UNKNOWN = -1;
    /**
     * Codes 80 to 86 form one block. Their names are "Interface", "Loopback", "Tunnel",
     * "IPV4AddressInterfaceName", "IPV4AddressLoopback", "TETunnel" and "CompositeRatio" in the
     * matching _STR constants.
     */
    public static final short ATTR_TYPE_INTERFACE = 80;
    public static final short ATTR_TYPE_LOOPBACK= 81;
    public static final short ATTR_TYPE_TUNNEL = 82;
    /**
     * IP_INTERFACE (83) and IP_LOOPBACK (84) are separate codes from INTERFACE (80) and LOOPBACK
     * (81), and each has its own name string.
     */
    public static final short ATTR_TYPE_IP_INTERFACE = 83; 
    public static final short ATTR_TYPE_IP_LOOPBACK = 84; 
    public static final short ATTR_TYPE_TETUNNEL = 85; 
    /**
     * The IPv4 block below starts at 100 and runs up to ATTR_TYPE_IP_ADDRESS = 110. Codes 87 to 99
     * are unused, and adding one there shifts nothing.
     */
    public static final short ATTR_TYPE_COMPOSITE_RATIO = 86; 
    
    
    /** IPv4 address type */
    public static final short ATTR_TYPE_IPV4_ADDRESS = 100;
    /** IPv4 mask type */
    public static final short ATTR_TYPE_IPV4_MASK = ATTR_TYPE_IPV4_ADDRESS + 1;
    /** IPv4 wildcard type */
    public static final short ATTR_TYPE_IPV4_WILDCARD = ATTR_TYPE_IPV4_ADDRESS + 2;
    /** IPv4 prefix length type */
    public static final short ATTR_TYPE_IPV4_PREFIX_LENGTH = ATTR_TYPE_IPV4_ADDRESS + 3;
    /** MAC address type */
    public static final short ATTR_TYPE_MAC_ADDRESS = ATTR_TYPE_IPV4_ADDRESS + 4;
    /** IPv6 address type */
    public static final short ATTR_TYPE_IPV6_ADDRESS = ATTR_TYPE_IPV4_ADDRESS + 5;
    /** IPv6 mask type */
    public static final short ATTR_TYPE_IPV6_MASK = ATTR_TYPE_IPV4_ADDRESS + 6;
    /** IPv6 wildcard type */
    public static final short ATTR_TYPE_IPV6_WILDCARD = ATTR_TYPE_IPV4_ADDRESS + 7;
    /** Rangenum type */
    public static final short ATTR_TYPE_RANGE_ENUM = ATTR_TYPE_IPV4_ADDRESS + 8;
    /** IPv6 prefix length type */
    public static final short ATTR_TYPE_IPV6_PREFIX_LENGTH = ATTR_TYPE_IPV4_ADDRESS + 9;
    /** Generic IP address */
    public static final short ATTR_TYPE_IP_ADDRESS = ATTR_TYPE_IPV4_ADDRESS + 10;
    

    
    /** Rack id */
    public static final short ENTITY_TYPE_RACK_ID = 201;
    /** Slot id */
    public static final short ENTITY_TYPE_SLOT_ID = ENTITY_TYPE_RACK_ID + 1;
    /** Instance id */
    public static final short ENTITY_TYPE_INSTANCE_ID = ENTITY_TYPE_RACK_ID + 2;
    /** Interface name */
    public static final short ENTITY_TYPE_INTERFACE_NAME = ENTITY_TYPE_RACK_ID + 3;
    /** Entity id */
    public static final short ENTITY_TYPE_ENTITY_ID = ENTITY_TYPE_RACK_ID + 4;
    /** Alpha Slot id */
    public static final short ENTITY_TYPE_ALPHA_SLOT_ID = ENTITY_TYPE_RACK_ID + 5;
    /** Alpha Instance id */
    public static final short ENTITY_TYPE_ALPHA_INSTANCE_ID = ENTITY_TYPE_RACK_ID + 6;
    /** keys defined in metadata as NodeID */
    public static final short ATTR_TYPE_NODE_ID = 1000;
    /** keys defined in metadata as IPAddressPrefix */
    public static final short ATTR_TYPE_IP_ADDRESS_PREFIX = 1001;
    /** Proprietary password */
    public static final short ATTR_TYPE_PROPRIETARY_PWD = 1002;
    /** MD5 password */
    public static final short ATTR_TYPE_MD5_PWD = 1003;
    /** keys defined in metadata as ValueNodeID */
    public static final short ATTR_TYPE_VALUE_NODE_ID = 1004;
    
    /**
     * Constants for record type
     */
    /** Scalar record */
    public static final short REC_TYPE_SCALAR = 0;
    /** Vector record */
    public static final short REC_TYPE_VECTOR = 1;
    
    /**
     * Configuration space
     */
    public static final short SPACE_CONFIG = 0;
    /**
     * Space codes line up with the space names further down: 0 is "Config", 1 is "Oper", 2 is
     * "Action".
     */
    public static final short SPACE_OPER = 1;
    public static final short SPACE_ACTION = 2;

    /**
     * All constants for attribute/property type names
     */
    /** String type */
    public static final String ATTR_TYPE_STRING_STR = "String";
    /** Char type */
    public static final String ATTR_TYPE_CHAR_STR = "Char";
    /** Byte type */
    public static final String ATTR_TYPE_BYTE_STR = "Byte";
    /** Unsigned byte type */
    public static final String ATTR_TYPE_UNSIGNED_BYTE_STR = "UnsignedByte";
    /** Short type */
    public static final String ATTR_TYPE_SHORT_STR = "Short";
    /** Unsigned short type */
    public static final String ATTR_TYPE_UNSIGNED_SHORT_STR = "UnsignedShort";
    /** Int type */
    public static final String ATTR_TYPE_INT_STR = "Int";
    /** Unsigned int type */
    public static final String ATTR_TYPE_UNSIGNED_INT_STR = "UnsignedInt";
    /** Long type */
    public static final String ATTR_TYPE_LONG_STR = "Long";
    /** Unsigned long type */
    public static final String ATTR_TYPE_UNSIGNED_LONG_STR = "UnsignedLong";
    /** Float type */
    public static final String ATTR_TYPE_FLOAT_STR = "Float";
    /** Double type */
    public static final String ATTR_TYPE_DOUBLE_STR = "Double";
    /** Boolean type */
    public static final String ATTR_TYPE_BOOLEAN_STR = "Boolean";
    /** Time type */
    public static final String ATTR_TYPE_TIME_STR = "Time";
    /** Time period type */
    public static final String ATTR_TYPE_TIME_PERIOD_STR = "TimePeriod";
    /** Param type */
    public static final String ATTR_TYPE_PARAM_STR = "Param";
    /** Word type */
    public static final String ATTR_TYPE_WORD_STR = "Word";
    /** ACL type */
    public static final String ATTR_TYPE_ACL_STR = "ACL";
    /** RouteMap type */
    public static final String ATTR_TYPE_ROUTEMAP_STR = "RouteMap";
    /** array type */
    public static final String ATTR_TYPE_ARRAY_STR = "Array";
    /** container type */
    public static final String ATTR_TYPE_CONTAINER_STR = "Container";
    /** IP address type */
    public static final String ATTR_TYPE_IP_ADDRESS_STR = "IPAddress";
    /** IP address prefix type */
    public static final String ATTR_TYPE_IP_ADDRESS_PREFIX_STR = "IPAddressPrefix";
    /** IPv4 address type */
    public static final String ATTR_TYPE_IPV4_ADDRESS_STR = "IPV4Address";
    /** IPv4 mask type */
    public static final String ATTR_TYPE_IPV4_MASK_STR = "IPV4Mask";
    /** IPv4 wildcard type */
    public static final String ATTR_TYPE_IPV4_WILDCARD_STR = "IPV4Wildcard";
    /** IPv4 prefix length type */
    public static final String ATTR_TYPE_IPV4_PREFIX_LENGTH_STR = "PrefixLength";
    /** MAC address type */
    public static final String ATTR_TYPE_MAC_ADDRESS_STR = "MACAddress";
    /** Interface type */
    public static final String ATTR_TYPE_INTERFACE_STR = "Interface";
    /**Loopback type*/
    public static final String ATTR_TYPE_LOOPBACK_STR = "Loopback";
    /** Tunnel type */
    public static final String ATTR_TYPE_TUNNEL_STR = "Tunnel";
    /** TE tunnel type */
    public static final String ATTR_TYPE_TETUNNEL_STR = "TETunnel";
    /** Composite type */
    public static final String ATTR_TYPE_COMPOSITE_RATIO_STR = "CompositeRatio";
    /** IPv4 address interface name type */
    public static final String ATTR_TYPE_IP_INTERFACE_STR = "IPV4AddressInterfaceName";
    /** IPv4 address loopback type */
    public static final String ATTR_TYPE_IP_LOOPBACK_STR = "IPV4AddressLoopback";
    /** IPv6 address type */
    public static final String ATTR_TYPE_IPV6_ADDRESS_STR = "IPV6Address";
    /** IPv6 mask type */
    public static final String ATTR_TYPE_IPV6_MASK_STR = "IPV6Mask";
    /** IPv6 wildcard type */
    public static final String ATTR_TYPE_IPV6_WILDCARD_STR = "IPV6Wildcard";
    /** Hex int type */
    public static final String ATTR_TYPE_HEXINT_STR = "HexInteger";
    /** Range enum type */
    public static final String ATTR_TYPE_RANGE_ENUM_STR = "RangeEnum";
    /** keys defined in metadata as NodeID */
    public static final String ATTR_TYPE_NODE_ID_STR = "NodeID";
    /** keys defined in metadata as ValueNodeID */
    public static final String ATTR_TYPE_VALUE_NODE_ID_STR = "ValueNodeID";
    /** Proprietary password */
    public static final String ATTR_TYPE_PROPRIETARY_PWD_STR = "ProprietaryPassword";
    /** MD5 password */
    public static final String ATTR_TYPE_MD5_PWD_STR = "MD5Password";
    
    /**
     * All constants for entity types 
     */
    /** entity id */
    public static final String ENTITY_TYPE_ENTITY_ID_STR = "EntityID";
    /** rack id */
    public static final String ENTITY_TYPE_RACK_ID_STR = "RackID";
    /** slot id */
    public static final String ENTITY_TYPE_SLOT_ID_STR = "SlotID";
    /** Alpha slot id */
    public static final String ENTITY_TYPE_ALPHA_SLOT_ID_STR = "AlphaSlotID";
    /** instance id */
    public static final String ENTITY_TYPE_INSTANCE_ID_STR = "InstanceID";
    /** Alpha instance id */
    public static final String ENTITY_TYPE_ALPHA_INSTANCE_ID_STR = "AlphaInstanceID";
    /** interface name */
    public static final String ENTITY_TYPE_INTERFACE_NAME_STR = "InterfaceName";
    
    /**
     * All constants for validator across attributes 
     */
    public static final byte ALL_OR_NONE_VALIDATOR = 0;
    /**
     * Validator codes are bytes and start again at 0. They share values with the type and space
     * codes, so a code only has meaning together with what kind of code it is.
     */
    public static final byte PACKED_TUPPLE_VALIDATOR = 1;
    public static final byte CUSTOM_VALIDATOR = 2;

    /**
     * Name strings for the validators. "Range" has a name here but no byte code in this class.
     */
    public static final String ALL_OR_NONE_VALIDATOR_STR = "AllOrNone";
    /**
     * "PackedTupple" is the same text here and in PROPERTY_GROUP_TYPE_PACKED_TUPPLE. The two stay
     * equal only if they are edited together.
     */
    public static final String PACKED_TUPPLE_VALIDATOR_STR = "PackedTupple";
    public static final String RANGE_VALIDATOR_STR = "Range";
    public static final String CUSTOM_VALIDATOR_STR = "Custom";

    /**
     * All constants for record type names
     */
    /** scalar record */
    public static final String REC_TYPE_SCALAR_STR = "Scalar";
    /** vector record */
    public static final String REC_TYPE_VECTOR_STR = "Vector";
    
    /**
     * All constants for container type
     */
    public static final String PROPERTY_GROUP_TYPE_PACKED_TUPPLE = "PackedTupple";
    /**
     * Same text as ATTR_TYPE_ARRAY_STR, "Array".
     */
    public static final String PROPERTY_GROUP_TYPE_ARRAY = "Array";

    
    /**
     * All constants for configuration space names
     */
    /** config */
    public static final String SPACE_CONFIG_STR = "Config";
    /** oper */
    public static final String SPACE_OPER_STR = "Oper";
    /** action */
    public static final String SPACE_ACTION_STR = "Action";

    /**
     * All constants names of edit session special configuration.
     */
    /** attribute pool */
    public static final String COMP_ATTRIBUTE_POOL = "AttributePool";
    /** Attribute pool head */
    public static final String COMPHEAD_ATTRIBUTE_POOL = "//AttributePool/";
}
