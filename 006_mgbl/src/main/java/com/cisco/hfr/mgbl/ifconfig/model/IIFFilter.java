package com.cisco.hfr.mgbl.ifconfig.model;

import java.util.List;

/**
 * The int codes below are the values getInterfaceTypes accepts as interfaceType. They do not line
 * up with IIFTableModel: ALL is 0 here, but ALL_IF is 2 there.
 */
public interface IIFFilter {
    /**
    Interface type - all interfaces in the router
    **/
    public static final int ALL = 0;

    /**
    Interface type - only physical interfaces
    **/
    public static final int PHYSICAL = 1;

    /**
    Interface type - all child interfaces of a physical interface
    **/
    public static final int LOGICAL = 2;

    /**
    Interface type - only bundle interfaces
    **/
    public static final int BUNDLE = 3;

    /**
     * getInterfaceTypes - Get all interface types from the router and 
     * filter it on the critieria
     * @return - a list of interface name
     */
    public List getInterfaceTypes(int interfaceType);
}
