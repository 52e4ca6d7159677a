package com.cisco.hfr.mgbl.ifconfig.model;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IModel;

import java.util.HashMap;
import java.util.List;

/**
 * Two overlapping code sets share one int space. Operational states IF_OPER_UP/DOWN/ALL are 0-2,
 * and model kinds LOGICAL_IF, PHYSICAL_IF and ALL_IF are also 0-2. INTERFACE_UP_FROM_ROUTER (3)
 * and BUNDLE_IF (4), declared at the end, continue the model-kind numbering. Since both sets are
 * plain ints, the compiler cannot catch a constant from the wrong set. A new model kind must not
 * reuse 0-4.
 */
public interface IIFTableModel extends IModel {
    
    /**
    Interface operational state - up
    **/
     public static final int IF_OPER_UP = 0;

    /**
    Interface operational state - down
    **/
     public static final int IF_OPER_DOWN = 1;

    /**
    Interface operational state - all
    **/
     public static final int IF_OPER_ALL = 2;

    /** 
     * IF Container model. 
     */
    public static final int LOGICAL_IF = 0;

    /**
     * Physical interface only model. 
     */
    public static final int PHYSICAL_IF = 1;

    /**
     * All interfaces model. 
     */
    public static final int ALL_IF = 2;

    /**
     * getPhysicalInterfaceIDs
     * @param interfaceIDs - is a list of IFContainerID
     * @param interfaceType - either PHYSICAL_IF, BUNDLE_IF or ALL_IF
     * @return a list of physical interfaces belonging to the IF container.
     * @exception ElementException
     */
    public String[] getPhysicalInterfaceIDsByInterfaceContainerIDs(String[] interfaceIDs, 
                                                                   int interfaceType)
        throws ElementException;

    /**
       getSONETControllerIDs - Get all SONET Controller IDs
        * @param physicalIFs - array of physical interface names to be filtered
        *          on
        * @exception ElementException
     * @return array of InterfaceObject.
     */
    public InterfaceObject[] getSONETControllerIDs(String[] physicalIFs) throws ElementException;

    /**
     * getLogicalInterfaceIDs 
     * @param containerID - is a Interface Container ID
     * @return list of ObjectData in a HashMap.
         * List of List containing IStringObjectData objects.  
     * @exception ElementException
     * For example. 
     * Key -- children 
     * Value -- List containing key children ID objects associated with the value children.
     */
    public HashMap getLogicalInterfaceIDs(String containerID) throws ElementException;

    /**
     * getLogicalInterfaceIDs 
     * @param containerIDs - is a list of Interface container IDs
     * @return list of ObjectData in a HashMap.
         * List of List containing IStringObjectData
     * objects.
     * @exception ElementException
     * For example. 
     * Key -- children 
     * Value -- List containing key children ID objects associated with the value children.
     */
    public HashMap getLogicalInterfaceIDs(List containerIDs) throws ElementException;

    /**
     * getBundledInterfaceIDs 
     * @param bundleIDs - is a list of bundle IDs
     * @return list of ObjectData in a HashMap.
         * List of List containing IStringObjectData objects.
     * @exception ElementException
     * For example. 
     * Key -- bundleID 
     * Value -- List containing key children(bundleMembers) ID objects associated 
     * with the value children.
     */
    public HashMap getBundledInterfaceIDs(List bundleIDs) 
        throws ElementException;

    /**
     * getIPMaskByInterfaceID 
     * @param interfaceID - is the interface name
     * @return IP Address, IP Mask and IF State
     * @exception ElementException
     */
    public String[] getIPMaskByInterfaceID(String interfaceID) 
        throws ElementException;

    /**
     * getAllIPAddresses 
     * @return IP Address
     * @exception ElementException
     */
    public String[] getAllIPAddresses() 
        throws ElementException;

    /**
     * getAllInterfaceIDs
     * @return String[] of all interfaces defined in the router
     * @exception ElementException
     */
    public String[] getAllInterfaceIDs() 
        throws ElementException;

    /**
     * getPhysicalInterfaces 
     * @return list of InterfaceObject in an array.
     * @exception ElementException
     */
    public InterfaceObject[] getPhysicalInterfaces() throws ElementException;

    /**
     * Physical interface model - interface must be in the Up state through 
     * show interface
     */
    public static final int INTERFACE_UP_FROM_ROUTER = 3; 
    
    /** Bundle interface model used to specifiy interface type in getInterfaceIDs. */
    public static final int BUNDLE_IF = 4;
}
