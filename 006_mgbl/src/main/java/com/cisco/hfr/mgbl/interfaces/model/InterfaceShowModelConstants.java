/*
 * Holds the field-name keys, filter tokens and path expressions used to pick values out of
 * interface and bundle replies. The HR_ paths are built by concatenating onto two roots,
 * //Interface and //Bundle, so a change to a root or table segment carries into every path built
 * from it.
 */
package com.cisco.hfr.mgbl.interfaces.model;

public class InterfaceShowModelConstants {
    /**
     * Physical Interface
     */
    public static final String PT_INTERFACE =           "InterfaceName";
   
    public static final String FILTER_PORTSLOT =      "[PortSlot]";
    public static final String FILTER_SUBSLOT = "[SubSlot]";
  
    
    /**
     * The leading // makes each path match the Interface element at any depth, not only at the
     * document root.
     */
    public static final String HR_CP_INTERFACE =         "//Interface";
    public static final String HR_PT_DATANODE_TABLE =    HR_CP_INTERFACE + "/DataNodeTable";
    public static final String HR_PT_RPRACK =            HR_PT_DATANODE_TABLE + "/" + "Rack";
    public static final String HR_PT_RPSLOT =            HR_PT_DATANODE_TABLE + "/" + "Slot";
    public static final String HR_PT_RPINSTANCE =        HR_PT_DATANODE_TABLE + "/" + "Instance";
    public static final String HR_PT_LOCATION_TABLE =    HR_CP_INTERFACE + "/" + "LocationViewTable";
    public static final String HR_PT_RACK =              HR_PT_LOCATION_TABLE + "/" + "Rack";
    public static final String HR_PT_SLOT =              HR_PT_LOCATION_TABLE + "/" + "Slot";
    public static final String HR_PT_INSTANCE =          HR_PT_LOCATION_TABLE + "/" + "Instance";
    public static final String HR_PT_INTERFACE_TABLE =      HR_CP_INTERFACE + "/" + "InterfaceTable";
    /**
     * Expands to //Interface/InterfaceTable/InterfaceName. Its siblings below differ only in the
     * last segment.
     */
    public static final String HR_PT_INTERFACENAME =       HR_PT_INTERFACE_TABLE + "/" + "InterfaceName";
    public static final String HR_PT_INTERFACESTATE =       HR_PT_INTERFACE_TABLE + "/" + "InterfaceState";
    public static final String HR_PT_INTERFACELINESTATE =   HR_PT_INTERFACE_TABLE + "/" + "InterfaceLineState";
    public static final String HR_PT_ENCAPSULATION = HR_PT_INTERFACE_TABLE + "/" + "Encapsulation";
    public static final String HR_PT_MTU =           HR_PT_INTERFACE_TABLE + "/" + "MTU";
    /**
     * Bundle paths follow the same pattern. For example, the member name path is
     * //Bundle/BundleMemberTable/MemberInterfaceName.
     */
    public static final String HR_CP_BUNDLE = "//Bundle";    
        public static final String HR_PT_BUNDLE_TABLE = HR_CP_BUNDLE + "/" + "BundleTable";
            public static final String HR_PT_BUNDLE_INTERFACENAME = HR_PT_BUNDLE_TABLE + "/" + "BundleInterfaceName";
        public static final String HR_PT_BUNDLEMEMBER_TABLE = HR_CP_BUNDLE + "/" + "BundleMemberTable";
            public static final String HR_PT_BUNDLEMEMBER_INTERFACENAME = HR_PT_BUNDLEMEMBER_TABLE + "/" + "MemberInterfaceName";

    public static final String V_CPU = "CPU";
}
