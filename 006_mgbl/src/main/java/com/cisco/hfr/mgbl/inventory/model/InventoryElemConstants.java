/*
 * Gathers the string constants the inventory model uses: object type names, attribute key names in
 * short (T_) and long (C_) forms, interface and card type names, and four lists of interface type
 * names. The lists are built in static blocks and then sorted into reverse natural order by a
 * final static block, so readers see them only in that order.
 */
package com.cisco.hfr.mgbl.inventory.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Inventory Element Constants
 *
 */
public class InventoryElemConstants {
	/**
	 * S_TYPE_LR through S_TYPE_FAN below hold these same seven strings; T_PHYSICAL_ENTITY is the
	 * only one here with no S_TYPE twin.
	 */
	public static final String T_LR = "LR";
	public static final String T_Admin = "Admin";
    public static final String T_RACK = "Rack";
    public static final String T_SLOT = "Slot";
    public static final String T_CARD = "Card";
    public static final String T_POWERSUPPLY = "PowerSupply";
    public static final String T_FAN = "Fan";
    public static final String T_PHYSICAL_ENTITY = "PhysicalEntity";

	/**
	 * Models
	 */
	public static final String S_TYPE_LR = "LR";
	public static final String S_TYPE_ADMIN = "Admin";
	public static final String S_TYPE_RACK = "Rack";
	public static final String S_TYPE_SLOT = "Slot";
	public static final String S_TYPE_CARD = "Card";
	public static final String S_TYPE_POWERSUPPLY = "PowerSupply";
	public static final String S_TYPE_FAN = "Fan";
	
	/* Default Inventory Tree Attributes */
	
	/* Root Node Attributes */
	public static final String S_ROOT = "HFR";

	/* Internal Types */
	public static final String S_TYPE_UNKNOWN = "Unknown";
	public static final String S_TYPE_LINECARD = "Line Card";
	public static final String S_TYPE_OTHERCARD = "Other Cards";
	

	/************ INTERNAL TYPES ***********/
	
	/* </T> - Short Names */
	public static String EMPTY_STRING = "";
	/**
	 * From here to T_CHARACTERDISPLAY each T_ key has a C_ field holding the identical string, so
	 * either spelling matches the same attribute name.
	 */
	public static String T_ID = "ID";
	public static String T_ALARMSEVERITY = "AlarmSeverity";


	public static String T_VENDOR = "Vendor";
	public static String T_DESCRIPTION = "Description";
	public static String T_HARDWAREREVISION = "HardwareRevision";
	public static String T_FIRMWAREREVISION = "FirmwareRevision"; 
	public static String T_SOFTWAREREVISION = "SoftwareRevision";
	public static String T_SERIALNUM = "SerialNum";
	public static String T_MANUFATURERNAME = "ManufacturerName";
	public static String T_MODELNAME = "ModelName";
	public static String T_ALIAS = "Alias";
	public static String T_ASSETID = "AssetID";
	public static String T_ISFRU = "IsFru";

	public static String T_PARTNUM = "PartNum";
	public static String T_RACKTYPE = "RackType";
	public static String T_VOLTAGE = "Voltage";
	public static String T_RPM = "RPM";
	public static String T_TYPE = "Type";
	/**
	 * Unlike the other keys this one starts lower-case, and string comparison is case-sensitive,
	 * so it must be matched exactly as written.
	 */
	public static String T_HASENTITY = "hasEntity";
	public static String T_LEDS = "LEDs";
	public static String T_CARDTYPE = "CardType";
	public static String T_CHARACTERDISPLAY = "CharacterDisplay";

	/* </C> -Long Format Attribute Names */
	public static String C_ID = "ID";
	public static String C_ALARMSEVERITY = "AlarmSeverity";


	// Entity Attributes
	public static String C_VENDOR = "Vendor";
	public static String C_DESCRIPTION = "Description";
	public static String C_HARDWAREREVISION = "HardwareRevision";
	public static String C_FIRMWAREREVISION = "FirmwareRevision"; 
	public static String C_SOFTWAREREVISION = "SoftwareRevision";
	public static String C_SERIALNUM = "SerialNum";
	public static String C_MANUFATURERNAME = "ManufacturerName";
	public static String C_MODELNAME = "ModelName";
	public static String C_ALIAS = "Alias";
	public static String C_ASSETID = "AssetID";
	public static String C_ISFRU = "IsFru";


	// Rack Attributes
	public static String C_PARTNUM = "PartNum";
	public static String C_RACKTYPE = "RackType";

	// Card Attributes 
	public static String C_VOLTAGE = "Voltage";
	public static String C_RPM = "RPM";
	public static String C_TYPE = "Type";
	public static String C_HASENTITY = "hasEntity";
    public static String C_LEDS = "LEDs";
	public static String C_CARDTYPE = "CardType";
	public static String C_CHARACTERDISPLAY = "CharacterDisplay";
	
	/**
	 *  Interface Ids
	 */
	public static final String POS_TYPE = "POS";
	public static final String GigE_TYPE = "GigabitEthernet";
	public static final String TENGIGE_TYPE = "TenGigE";
	public static final String FASTETHER_TYPE = "FastEthernet";
	public static final String MGMTETHER_TYPE = "MgmtEth";
	public static final String ETHER_TYPE = "Ethernet";
	
	public static final String LOOPBACK_TYPE = "Loopback";
	public static final String NULL_TYPE = "Null";
	public static final String BUNDLE_ETHER_TYPE = "Bundle-Ether";
	public static final String BUNDLE_POS_TYPE = "Bundle-POS";
	/**
	 * These two values start lower-case, so in the reverse sort below they come before every
	 * capitalised name.
	 */
	public static final String TUNNEL_TYPE = "tunnel";
	public static final String TETUNNEL_TYPE = "tunnel-te";
	
	/** Other types */
	public static final String OTHER_TYPE = "Other";
	
	/**
	 * Card IDs
	 */
	public static final String RP_TYPE = "RP";
	public static final String DRP_TYPE = "DRP";
	public static final String FABRIC_TYPE = "Fabric";
	public static final String FAN_CONTROLLER_TYPE = "FanController";
	public static final String ALARM_CARD_TYPE = "AlarmCard";
	public static final String FABRIC_LED_CARD_TYPE = "FabricLED";
	public static final String CSC_TYPE = "CSC";
	/**
	 * Holds the same string as T_POWERSUPPLY and S_TYPE_POWERSUPPLY, so the three compare equal.
	 */
	public static final String POWER_SUPPLY_TYPE = "PowerSupply";
	public static final String JACKET_CARD_TYPE = "JacketCard";
	public static final String FABRIC_FIBER_MODULE_TYPE = "FiberModule";
	
	/** PLIM type id */
	public static final String PLIM_ID = "1";

	/**
	 * Holds all twelve interface names, the union of the physical, logical and bundle lists below;
	 * OTHER_TYPE is in none of the four lists.
	 */
	public static final List IF_TYPES;
	static
	{
		// Arrays.asList returns a fixed-size list over this array: the later sort may reorder it,
		// but add or remove throws UnsupportedOperationException.
		IF_TYPES = Arrays.asList(new Object[] 
			{ POS_TYPE, GigE_TYPE, ETHER_TYPE, TENGIGE_TYPE, FASTETHER_TYPE, MGMTETHER_TYPE, 
			  LOOPBACK_TYPE, NULL_TYPE, BUNDLE_ETHER_TYPE, BUNDLE_POS_TYPE, TUNNEL_TYPE, TETUNNEL_TYPE
			});

	}

	public static final List PHYSICAL_IF_TYPES;
	static
	{
		PHYSICAL_IF_TYPES = Arrays.asList(new Object[] 
			{ POS_TYPE, GigE_TYPE, ETHER_TYPE, TENGIGE_TYPE, FASTETHER_TYPE, MGMTETHER_TYPE 
			}
		);
	}

	public static final List LOGICAL_IF_TYPES;
	static
	{
		LOGICAL_IF_TYPES = Arrays.asList(new Object[] 
			{ LOOPBACK_TYPE, NULL_TYPE, TUNNEL_TYPE, TETUNNEL_TYPE
			}
		);
	}

	public static final List BUNDLE_IF_TYPES;
	static
	{
		BUNDLE_IF_TYPES = Arrays.asList(new Object[] 
			{ BUNDLE_ETHER_TYPE, BUNDLE_POS_TYPE }
		);
	}

	// Sort each list in reverse order.
	static {
		// This block must come after all four assignments, since the lists are only set by their
		// own static blocks. LOGICAL_IF_TYPES ends as tunnel-te, tunnel, Null, Loopback:
		// lower-case sorts above upper-case, and a name that extends another sorts above it.
		Collections.sort(LOGICAL_IF_TYPES, Collections.reverseOrder());
		// IF_TYPES ends as tunnel-te, tunnel, TenGigE, POS, Null, MgmtEth, Loopback,
		// GigabitEthernet, FastEthernet, Ethernet, Bundle-POS, Bundle-Ether.
		Collections.sort(IF_TYPES, Collections.reverseOrder());
		// PHYSICAL_IF_TYPES ends as TenGigE, POS, MgmtEth, GigabitEthernet, FastEthernet,
		// Ethernet.
		Collections.sort(PHYSICAL_IF_TYPES, Collections.reverseOrder());
		// BUNDLE_IF_TYPES ends as Bundle-POS then Bundle-Ether, since P sorts above E.
		Collections.sort(BUNDLE_IF_TYPES, Collections.reverseOrder());
	}
}
