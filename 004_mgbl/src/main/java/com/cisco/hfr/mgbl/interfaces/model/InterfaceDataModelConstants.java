/*
 * Shared names for interface records: the attribute holding the interface name, the bracketed
 * pseudo-field names that InterfaceDataModel resolves for subslot and port filters, and a path
 * string.
 */
package com.cisco.hfr.mgbl.interfaces.model;

public class InterfaceDataModelConstants {
    
    public static final String PT_INTERFACE                 = "InterfaceName";
    public static final String FILTER_PORTSLOT              = "[PortSlot]";
    public static final String FILTER_SUBSLOT               = "[SubSlot]";


    public static final String HR_CP_INTERFACE             = "//Interface";
}
