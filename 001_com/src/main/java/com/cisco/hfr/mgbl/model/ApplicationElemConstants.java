package com.cisco.hfr.mgbl.model;

/**
 * IDs are grouped in blocks of a thousand per feature area, and the low digits tell the editors
 * within an area apart. All values must fit in a short, whose maximum is 32767; 21001 is the
 * largest used.
 */
public class ApplicationElemConstants {
	/**
	 * Show NE Inventory data in table format
	 */
	public static final short NE_INVENTORY_VIEWER = 1001;
	/**
	 * Show NE Inventory data in tab format
	 */
	public static final short NE_INVENTORY_QUICK_VIEWER = 1002;
	
	/**
	 * RACK view application
	 */
	public static final short NE_RACK_VIEW = 2001;
	
	/**
	 * Routing Policy Manager
	 */
	public static final short NE_ROUTING_POLICY_MANAGER = 3001;

	/**
	 * BGP Configuration
	 */
	public static final short NE_BGP_CONFIGURATION = 4001;

	/**
	 * BGP global AF Configuration
	 */
	public static final short NE_BGP_GLOBAL_AF_CONFIGURATION = 4002;
	
	/**
	 * BGP Neighbor AF Configuration
	 */
	public static final short NE_BGP_NEIGHBOR_AF_CONFIGURATION = 4003;
	
	/**
	 * BGP Neighbor Group AF Configuration
	 */
	public static final short NE_BGP_NEIGHBORGROUP_AF_CONFIGURATION = 4004;
	
	/**
	 * Interface Configuration
	 */
	public static final short NE_INTERFACE_CONFIGURATION = 5001;
	
	/**
	 * Interface QuickView
	 */
	public static final short NE_INTERFACE_QUICKVIEW = 5002;
	
	/**
	 * Interface common configuration element editor
	 */
	public static final short NE_INTERFACE_COMMON = 5003;
	
	/**
	 * Interface POS element configuration editor
	 */
	public static final short NE_INTERFACE_POS = 5004;
	
	/**
	 * Interface Ethernet element configuration editor
	 */
	public static final short NE_INTERFACE_ETHERNET = 5005;
	
	/**
	 * Interface SONET Controller element configuration editor
	 */
	public static final short NE_INTERFACE_SONET = 5006;
	
	/**
	 * Configuration Management Framework Configuration
	 */
	public static final short NE_CONFIGURATION_FRAMEWORK = 6001;
	
	/**
	 * Configuration RSVP
	 */
	public static final short NE_RSVP_CONFIGURATION = 7001;
	
	/**
	 * Configuration LDP
	 */
	public static final short NE_LDP_CONFIGURATION = 8001;

	/**
	 * Configuration MPLS-TE
	 */
	public static final short NE_MPLSTE_CONFIGURATION = 9001;
	
	/**
	 * This value shares the 9000 block with NE_MPLSTE_CONFIGURATION. It must stay unique among
	 * these constants.
	 */
	public static final short NE_PLACED_CONFIGURATION = 9003;
	
	/**
	 * Configuration OSPF
	 */
	public static final short NE_OSPF_CONFIGURATION = 11001;
	
	/**
	 * Text Editor
	 */
	public static final short NE_TEXT_EDITOR = 12001;
	
	/**
	 * IEP Configuration
	 */
	public static final short NE_IEP_CONFIGURATION = 13001;
	
	/**
	 * IS-IS Configuration
	 */
	public static final short NE_ISIS_FRAMEWORK = 14001;
	
	/**
	 * ACL Configuration
	 */
	public static final short NE_ACL_CONFIGURATION = 15001;
	/**
	 * Packet Filter Configuration
	 */
	public static final short NE_PACKET_FILTER_CONFIGURATION = 15002;
	
	/**
	 * AAA Configuration
	 */
	public static final short NE_AAA_CONFIGURATION = 17001;
	/**
	 * AAA User Configuration
	 */
	public static final short NE_AAA_USER_CONFIGURATION = 17002;
	/**
	 * AAA User Task and Task Group
	 */
	public static final short NE_AAA_USER_TASKS = 17006;
	
	/**
	 * Element Browser for operational CLI
	 */
	public static final short NE_ELEMENT_BROWSER = 18001;
	
	/**
	 * QoS Configuration
	 */
	public static final short NE_QOS_CONFIGURATION = 19001;

    /**
     * Replace Configuration Tool Editor
     */
    public static final short NE_REPLACE_CONFIG_EDITOR = 20001;

    /**
     * CLI Editor
     */
    public static final short NE_CLI_EDITOR = 21001;
	
}
