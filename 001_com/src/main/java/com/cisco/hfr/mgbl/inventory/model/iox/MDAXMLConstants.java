/*
 * Names of the elements in the inventory XML, keys of the attribute bags, and the lists of tags
 * that InventoryLoader reads into each bag.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

public final class MDAXMLConstants {
	/**
	 * All of the inventory tables
	 */
	public static final String INVENTORY = "Inventory";
	public static final String RACK_TABLE = "RackTable";
	public static final String SLOT_TABLE = "SlotTable";
	public static final String CARD_TABLE = "CardTable";
	public static final String SUBSLOT_TABLE = "SubSlotTable";
	public static final String NODE_TABLE = "NodeTable";
	public static final String SUBMODULE_TABLE = "SubmoduleTable";

	public static final String RACK_NUMBER = "RackNumber";
	public static final String SLOT_NUMBER = "SlotNumber";
	public static final String CARD_NUMBER = "CardNumber";

	public static final String RACK = "Rack";
	public static final String SLOT = "Slot";
	public static final String CARD = "Card";
	public static final String PORT = "Port";
	public static final String PORTSLOT = "PortSlot";
	public static final String SUBSLOT = "SubSlot";
	public static final String GSR_SUBSLOT = "Subslot";

	public static final String SUBMODULE = "Submodule";

	/**
	 * Keys for common data in the tables
	 */
	public static final String MODULE = "Module";
	/**
	 * NAME and INV_BAG_NAME hold the same string, so both refer to the same bag key.
	 */
	public static final String NAME = "Name";
	public static final String NAMING = "Naming";
	public static final String NUMBER = "Number";
	public static final String NODE = "Node";

	/**
	 * Primary data section
	 */
	public final static String RACK_ATTRIBUTES = "RackAttributes";
	/**
	 * Each attributes element pairs with the basic-info element of its level: InventoryLoader
	 * passes the RACK, SLOT, NODE (cards), SUBSLOT and SUBMODULE (SPAs) pairs to loadInventoryBag.
	 * Tag lookup is case-sensitive, so "SubslotAttributes" and "SubModuleAttributes" must keep
	 * their exact casing.
	 */
	public final static String SLOT_ATTRIBUTES = "SlotAttributes";
	public final static String NODE_ATTRIBUTES = "NodeAttributes";
	public final static String SUBSLOT_ATTRIBUTES = "SubslotAttributes";
	public final static String SUBMODULE_ATTRIBUTES = "SubModuleAttributes";
	public final static String ATTRIBUTES = "Attributes";

	public final static String RACK_BASIC_INFO = "RackBasicInfo";
	public final static String SLOT_BASIC_INFO = "SlotBasicInfo";
	public final static String NODE_BASIC_INFO = "NodeBasicInfo";
	public final static String SUBSLOT_BASIC_INFO = "SubslotBasicInfo";
	public final static String SUBMODULE_BASIC_INFO = "SubModuleBasicInfo";
	public final static String BASIC_INFO = "BasicInfo";
	public final static String FRU_INFO = "FRUInfo";

	/**
	 * Bag keys are also tag names: loadInventoryBag stores each found tag's trimmed text under the
	 * tag name itself, and the IOX setBagAttributes methods read it back by these constants.
	 */
	public static final String INV_BAG_DESCRIPTION = "Description";
	public static final String INV_BAG_NAME = "Name";
	public static final String INV_BAG_SERAIL_NO = "SerialNumber";
	public static final String INV_BAG_MFG_NAME = "ManufacturerName";
	public static final String INV_BAG_MODEL_NAME = "ModelName";
	public static final String INV_BAG_ALIAS = "Alias";
	public static final String INV_BAG_HW_REV = "HardwareRevision";
	public static final String INV_BAG_FW_REV = "FirmwareRevision";
	public static final String INV_BAG_SW_REV = "SoftwareRevision";
	/**
	 * A decimal string split by InvXMLUtil into a major type (upper 16 bits) and a minor type
	 * (lower 16); cards and SPAs whose major type is 8 are skipped.
	 */
	public static final String INV_BAG_CLASS = "CompositeClassCode";
	public static final String INV_BAG_VENDOR_TYPE = "VendorType";
	public static final String INV_BAG_ASSET_ID = "AssetIdentification";
	public static final String INV_BAG_IS_FRU = "IsFieldReplaceableUnit";
	public static final String INV_BAG_MFG_ASSET_TAGS = "ManufacturerAssetTags";
	public static final String INV_BAG_MEMORY = "MemorySize";
	/**
	 * Passed with the class code to isNodeWorkaround, which can make loadCards skip a card.
	 */
	public static final String INV_BAG_PLIM_TYPE = "PhysicalLayerInterfaceModuleType";

	/**
	 * Only tags listed here are read into an inventory bag; a new bag attribute must be added to
	 * this array or it is never loaded.
	 */
	public final static String[] BAG_ATTRIBUTES = { INV_BAG_DESCRIPTION, INV_BAG_VENDOR_TYPE, INV_BAG_NAME,
			INV_BAG_HW_REV, INV_BAG_FW_REV, INV_BAG_SW_REV, INV_BAG_SERAIL_NO, INV_BAG_MFG_NAME, INV_BAG_MODEL_NAME,
			INV_BAG_ALIAS, INV_BAG_ASSET_ID, INV_BAG_IS_FRU, INV_BAG_MFG_ASSET_TAGS, INV_BAG_CLASS, INV_BAG_MEMORY,
			INV_BAG_PLIM_TYPE };

	/**
	 * Read by IOXSpa.setFruBagAttributes; listing it in FRU_BAG_ATTRIBUTES makes loadFRUBag
	 * collect it.
	 */
	public final static String FRU_BAG_OPERATIONAL_STATE = "ModuleOperationalState";

	/**
	 * List of FRU info attributes that are stored by the inventory model.
	 */
	public final static String[] FRU_BAG_ATTRIBUTES = { FRU_BAG_OPERATIONAL_STATE };
}
