package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.inventory.model.ManagedObjectImpl;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.w3c.dom.Element;

/**
 * Helper class to create all of the managed objects in the hierarchy and set
 * the necessary attributes.
 */
public class InventoryLoader {
	/**
	 * Logger name; the loader keeps every object it creates in mEntityObjects, keyed by object ID.
	 */
	protected static final String INVENTORY_LOADER = "InventoryLoader";
	protected ElementLogger mLogger;
	/**
	 * Keyed by object ID; createTypedObject reads it to return an existing object instead of
	 * creating a second one.
	 */
	protected HashMap mEntityObjects;
	protected static final String DELIMITER = "/";

	public InventoryLoader() {
		mLogger = new ElementLogger(INVENTORY_LOADER);
		mEntityObjects = new HashMap();
	}

	/**
	 * Creates all of the managed objects in the hierarchy and sets the
	 * necessary attributes.
	 * 
	 * @param aRackTable
	 *            Rack number / rack element table.
	 * 
	 * @param aSlotTable
	 *            Slot name / slot element table.
	 * 
	 * @param aCardTable
	 *            Card name / card element table.
	 * 
	 * @param aSubSlotTable
	 *            Subslot name / subslot element table.
	 * 
	 * @param aSpaTable
	 *            Spa name / spa element table.
	 * 
	 * @param anAdminLR
	 *            The object the racks are attached to.
	 */
	public void create(HashMap aRackTable, HashMap aSlotTable, HashMap aCardTable,
	        HashMap aSubSlotTable, HashMap aSpaTable, IManagedObject anAdminLR) throws Exception {
		// Only racks are walked here; slots, cards, subslots and SPAs are reached through
		// loadRacks, and only under a rack in aRackTable.
		loadRacks(anAdminLR, aRackTable, aSlotTable, aCardTable, aSubSlotTable, aSpaTable);
	}

	/**
	 * Helper method to create the System level LR and add it to the entity
	 * table.
	 * 
	 * @return The created LR Managed Object.
	 */
	public IManagedObject createLRObject() {
		ManagedObjectImpl aLR = null;
		// LR and Admin are both named after the network element; they differ only by type code, 1
		// versus 11.
		String aLrNumber = ModelManager.instance().getNetworkElementName();

		/* Create LR Object */
		try {
			aLR = createTypedObject((short) 1, aLrNumber, null);
		}
		catch (Exception e) {
			// Failures are logged, not thrown, so this method returns null when creation fails.
			mLogger.writeErrorMessage("Problem creating LR node");
			mLogger.writeException(e);
		}

		return aLR;
	}

	/**
	 * Helper method to create the System level Admin object and add it to the
	 * entity table.
	 * 
	 * @return The created Admin Managed Object.
	 */
	public IManagedObject createAdminObject() {
		ManagedObjectImpl aLR = null;
		String aLrNumber = ModelManager.instance().getNetworkElementName();

		/* Create Admin Object */
		try {
			// Type code 11 maps to IOXAdmin in createObject.
			aLR = createTypedObject((short) 11, aLrNumber, null);
		}
		catch (Exception e) {
			mLogger.writeErrorMessage("Problem creating Admin node");
			mLogger.writeException(e);
		}

		return aLR;
	}

	/**
	 * Returns the hash map containing all of the managed objects of the
	 * hierarchy that will be attached to the object tree root.
	 * 
	 * @return A hash map containing all of the managed objects of the
	 *         hierarchy.
	 */
	public HashMap getAllEntityObjects() {
		return mEntityObjects;
	}

	/**
	 * Adds a named entity to the entity object hash map.
	 * 
	 * @param anEntity
	 *            The named entity to add into the hash map.
	 */
	private void addEntityObject(IManagedObject anEntity) {
		mEntityObjects.put(anEntity.getObjectID(), anEntity);
	}

	/**
	 * Creates all of the RACK objects and sets the inventory attributes.
	 * 
	 * @param anLRObject
	 *            The LR admin object that the racks will belong to.
	 * 
	 * @param aRackTable
	 *            The rack number / rack element table.
	 * 
	 * @param aSlotTable
	 *            The slot name / slot element table.
	 * 
	 * @param aCardTable
	 *            The card name / card element table.
	 * 
	 * @param aSubSlotTable
	 *            The subslot name / subslot element table.
	 * 
	 * @param aSpaTable
	 *            The spa name / spa element table.
	 */
	private void loadRacks(IManagedObject anLRObject, HashMap aRackTable, HashMap aSlotTable,
	        HashMap aCardTable, HashMap aSubSlotTable, HashMap aSpaTable) throws Exception {

		/* Visit the rack numbers in ascending order */
		TreeSet aRackNodeTableSet = new TreeSet(aRackTable.keySet());

		/** ************************************************************** */
		/*                        F O R  E A C H    R A C K                */
		/** ************************************************************** */
		for (Iterator aRackNodeItr = aRackNodeTableSet.iterator(); aRackNodeItr.hasNext();) {
			/* Retrieve the rack number from the RackTable */
			Integer aRackNumber = (Integer) aRackNodeItr.next();

			// Rack keys must be Integers, both for the cast above and for the numeric order of the
			// TreeSet.
			String aRackNumberString = aRackNumber.toString();

			/* Create the Rack Object */
			IOXRack aRack = (IOXRack) createTypedObject((short) 2, aRackNumberString, anLRObject);
			/* Get the necessary data from the Rack Element */
			Element aRackElement = (Element) aRackTable.get(aRackNumber);

			// The rack object is created even with no element or no bag; only its attributes are
			// skipped.
			if (aRackElement != null) {
				HashMap aBagAttribs = loadInventoryBag(aRackElement, MDAXMLConstants.RACK_ATTRIBUTES,
				        MDAXMLConstants.RACK_BASIC_INFO);

				if (aBagAttribs != null) {
					/* Set the attributes for the Rack object */
					aRack.setBagAtributes(aBagAttribs);
				}
			}

			/* Create Slots for the above Rack */
			loadSlots(aRackNumberString, aRack, aSlotTable, aCardTable, aSubSlotTable, aSpaTable);
		}
	}

	 
	public void loadSlots(String aRackNumberString, ManagedObjectImpl aRack, 
							HashMap aSlotTable, HashMap aCardTable, 
							HashMap aSubSlotTable, HashMap aSpaTable) throws Exception {
		/* Load all the slots belonging to that Rack */
		Iterator itSlotNames = aSlotTable.keySet().iterator();
		/*******************************************************************/
		/* F O R E A C H S L O T I N T H I S R A C K */
		/*******************************************************************/
		while (itSlotNames.hasNext()) {
			String aSlotName = (String) itSlotNames.next();
			// Slot keys are full names; only those starting with the rack number followed by "/"
			// belong to this rack. Order follows the HashMap, not the numbers.
			if (!isPrefix(aSlotName, aRackNumberString))
				continue;
			/* Create a Slot Object */
			IOXSlot aSlot = (IOXSlot) createTypedObject((short) 3, ApplicationUtils.getLastSubComponent(aSlotName, DELIMITER), aRack);

			/* Get the necessary data from the Slot Element */
			Element aSlotElement = (Element) aSlotTable.get(aSlotName);

			if (aSlotElement != null) {
				/* Get the slot inventory bag */
				HashMap aBagAttribs = loadInventoryBag(aSlotElement, MDAXMLConstants.SLOT_ATTRIBUTES,
				        MDAXMLConstants.SLOT_BASIC_INFO);

				if (aBagAttribs != null) {
					/* Set the attributes for the Slot Object */
					aSlot.setBagAttributes(aBagAttribs);
				}
			}

			/* Create Cards for the above Slot */
			loadCards(aRackNumberString, aSlot, aSlotName, aCardTable, aSubSlotTable, aSpaTable);
		}
	}

	/**
	 * Helper method to determine if a string starts with another one followed
	 * by the delimiter.
	 * 
	 * @param aFirst
	 *            The full name.
	 * @param aSecond
	 *            The expected prefix.
	 * @return true if aFirst starts with aSecond followed by the delimiter.
	 */
	protected boolean isPrefix(String aFirst, String aSecond) {
		// Matches only at the start and needs "/" right after, so "0/1" is under "0" but "01/2" is
		// not. A name equal to the prefix throws StringIndexOutOfBoundsException, as there is no
		// character after it.
		return aFirst.indexOf(aSecond) == 0 && aFirst.charAt(aSecond.length()) == DELIMITER.charAt(0);
	}

	/**
	 * Creates all the CARD objects and sets the inventory attributes.
	 * 
	 * @param anAdminLRNumber
	 *            The number of the rack the cards belong to.
	 * 
	 * @param aParentObject
	 *            The slot object the cards are attached to.
	 * 
	 * @param parentName
	 *            The name of the slot.
	 * 
	 * @param aCardTable
	 *            The card table for entity name / card element relationships.
	 * 
	 * @param aSubSlotTable
	 *            The subslot table for entity name / subslot element
	 *            relationships.
	 * 
	 * @param aSpaTable
	 *            The SPA table for entity name / spa element relationships.
	 * 
	 */
	private void loadCards(String anAdminLRNumber, ManagedObjectImpl aParentObject, 
							String parentName, HashMap aCardTable,
							HashMap aSubSlotTable, HashMap aSpaTable) 
			throws Exception {
		
		Iterator itr = aCardTable.keySet().iterator();
		
		while (itr.hasNext()) {
			// Card keys are full names; only those directly prefixed by this slot's full name plus
			// "/" are handled.
			String anActualNodeNumber = (String) itr.next();
			if (!isPrefix(anActualNodeNumber, parentName)) continue;
			
			Element cardElement = (Element) aCardTable.get(anActualNodeNumber); 
			if (cardElement != null) {
				/* Get the necessary attributes for the NODE */
				HashMap aCardAttributes = loadInventoryBag(cardElement, MDAXMLConstants.NODE_ATTRIBUTES,
				        MDAXMLConstants.NODE_BASIC_INFO);

				// A card with no bag gets no object, and none of its subslots or SPAs are loaded.
				if (aCardAttributes == null)
					continue;

				/* Get the composite class code */
				String aCompositeClassCode = (String) aCardAttributes.get(MDAXMLConstants.INV_BAG_CLASS);

				if (aCompositeClassCode == null) {
					// Falls back to the subclass hook, passing short names; the base hook returns
					// null, so the card is then skipped with a warning.
					aCompositeClassCode = getDefaultClassCode(anAdminLRNumber, ApplicationUtils.getLastSubComponent(parentName, DELIMITER), 
																ApplicationUtils.getLastSubComponent(anActualNodeNumber, DELIMITER));
					mLogger.writeDebugMessage("DefaultClass code for slot " + parentName + " card "
					        + anActualNodeNumber + "is " + aCompositeClassCode);
				}

				if (aCompositeClassCode == null) {
					mLogger.writeWarningMessage("Classcode is null for the Card Number '" + anActualNodeNumber
					        + "' in the SlotObject: " + parentName);
					continue;
				}

				// A class code that does not parse gives -1, which passes the check below, so the
				// card is still created.
				int anMajorType = InvXMLUtil.getMajorType(aCompositeClassCode);

				// No card is created for major type 8
				if (anMajorType == 8) {
					// Skipping here also skips every subslot and SPA under this card.
					continue;
				}

				// Subclass hook that can veto a card by class code and PLIM type; the base version
				// never skips.
				if (isNodeWorkaround(aCompositeClassCode, (String) aCardAttributes.get(MDAXMLConstants.INV_BAG_PLIM_TYPE)))
					continue;

				/* Create a Card Object */
				IOXCard aCardObject = (IOXCard) createTypedObject((short) 4, ApplicationUtils.getLastSubComponent(anActualNodeNumber, DELIMITER), aParentObject);
				// Set the bag attributes
				aCardObject.setBagAttributes(aCardAttributes);
				// Minor type is -1 when the major type is -1; initializeCard does nothing in the
				// base class.
				int aMinorType = InvXMLUtil.getMinorType(anMajorType, aCompositeClassCode);
				initializeCard(aCardObject, anMajorType, aMinorType);
				
				loadSubSlots(anAdminLRNumber, aCardObject, anActualNodeNumber, aSubSlotTable, aSpaTable);
			}
		}
	}

	protected boolean isNodeWorkaround(String compositeClassCode, String plimType) {
		return false;
	}

	private void loadSubSlots(String anAdminLRNumber, ManagedObjectImpl aCard, String aCardName, HashMap aSubSlotTable,
	        HashMap aSpaTable) throws Exception {
		for (Iterator itr = aSubSlotTable.keySet().iterator(); itr.hasNext();) {
			String ssName = (String) itr.next();
			if (!isPrefix(ssName, aCardName)) continue;

			// The subslot object is created even when it has no element or bag; only its
			// attributes are skipped.
			IOXSubSlot sub = (IOXSubSlot) createTypedObject((short) 7, 
						ApplicationUtils.getLastSubComponent(ssName, DELIMITER), aCard);

			Element ssElement = (Element) aSubSlotTable.get(ssName);

			if (ssElement != null) {
				HashMap subSlotBag = loadInventoryBag(ssElement, MDAXMLConstants.SUBSLOT_ATTRIBUTES,
				        MDAXMLConstants.SUBSLOT_BASIC_INFO);

				if (subSlotBag != null) {
					/* Set the attributes for the SubSlot object */
					sub.setBagAttributes(subSlotBag);
				}
			}

			loadSpas(anAdminLRNumber, sub, ssName, aSpaTable);
		}
	}

	private void loadSpas(String anAdminLRNumber, ManagedObjectImpl aParentObject, String parentName,
	        HashMap aSpaTable) throws Exception {

		for (Iterator itr = aSpaTable.keySet().iterator(); itr.hasNext();) {

			String aSpaNumber = (String) itr.next();
			if (!isPrefix(aSpaNumber, parentName)) continue;

			Element nodeElement = (Element) aSpaTable.get(aSpaNumber);

			if (nodeElement != null) {
				/* Get the necessary attributes for the SPA */
				HashMap aSpaAttributes = loadInventoryBag(nodeElement, MDAXMLConstants.SUBMODULE_ATTRIBUTES,
				        MDAXMLConstants.SUBMODULE_BASIC_INFO);

				// A SPA with no bag gets no object at all.
				if (aSpaAttributes == null)
					continue;

				String aCompositeClassCode = (String) aSpaAttributes.get(MDAXMLConstants.INV_BAG_CLASS);

				if (aCompositeClassCode == null) {
					aCompositeClassCode = getDefaultClassCode(anAdminLRNumber, ApplicationUtils.getLastSubComponent(parentName, DELIMITER), 
																ApplicationUtils.getLastSubComponent(aSpaNumber, DELIMITER));
					mLogger.writeDebugMessage("DefaultClass code for slot " + parentName + " card "
					        + aSpaNumber + "is " + aCompositeClassCode);
				}

				if (aCompositeClassCode == null) {
					mLogger.writeWarningMessage("Classcode is null for the Spa Number '" + aSpaNumber
					        + "' in the SubSlotObject: " + parentName);
					continue;
				}

				// SPAs of major type 8 are not created; a code that does not parse gives -1 and
				// the SPA is still created.
				if (InvXMLUtil.getMajorType(aCompositeClassCode) == 8) {
					continue;
				}

				IOXSpa aSpaObject = (IOXSpa) createTypedObject((short) 8, ApplicationUtils.getLastSubComponent(aSpaNumber, DELIMITER), aParentObject);
				// Set the bag attributes
				aSpaObject.setBagAttributes(aSpaAttributes);
			}
		}
	}

	/**
	 * Subclass hook that runs after the card's bag attributes are set; empty here.
	 */
	protected void initializeCard(IOXCard aCard, int anMajorType, int aMinorType) {
	}

	/**
	 * Helper method to load the inventory bag attributes
	 * 
	 * @param aParentElement
	 *            The parent element of the inventory attribute elements.
	 * 
	 * @param anAttributesName
	 *            The bag attributes element name to look for.
	 * 
	 * @param aBasicInfoName
	 *            The inner element name to look for as we search for the
	 *            attribute data.
	 * 
	 * @return The hash map of strings, keyed by the names in
	 *         MDAXMLConstants.BAG_ATTRIBUTES.
	 */
	protected final static HashMap loadInventoryBag(Element aParentElement, String anAttributesName,
			String aBasicInfoName) {
		HashMap xBag = null;

		Element xTemp, xAttributesElement, xBasicInfoElement = null;

		// Attributes Element
		xAttributesElement = InvXMLUtil.getChildByElementName(aParentElement, anAttributesName);

		// Null means the container elements are missing; a present but empty BasicInfo gives an
		// empty map, which callers treat as a bag.
		if (xAttributesElement == null)
			return null;

		// BasicInfo Element
		xBasicInfoElement = InvXMLUtil.getChildByElementName(xAttributesElement, aBasicInfoName);

		if (xBasicInfoElement == null)
			return null;

		// Only names listed in BAG_ATTRIBUTES are collected; a field missing from the XML, or with
		// no text, is left out of the map.
		xBag = new HashMap(MDAXMLConstants.BAG_ATTRIBUTES.length);

		for (int i = 0; i < MDAXMLConstants.BAG_ATTRIBUTES.length; i++) {
			xTemp = InvXMLUtil.getChildByElementName(xBasicInfoElement, MDAXMLConstants.BAG_ATTRIBUTES[i]);

			if (xTemp != null) {

				String xValue = InvXMLUtil.getText(xTemp);

				if (xValue != null)
					xBag.put(MDAXMLConstants.BAG_ATTRIBUTES[i], xValue);
			}
		}

		return xBag;
	}

	/**
	 * Helper method to load the FRU bag attributes
	 * 
	 * @param aParentElement
	 *            The parent element of the FRU attribute elements.
	 * 
	 * @param anAttributesName
	 *            The bag attributes element name to look for.
	 * 
	 * @param aBasicInfoName
	 *            The inner element name to look for as we search for the
	 *            attribute data.
	 * 
	 * @return The hash map of strings, keyed by the names in
	 *         MDAXMLConstants.FRU_BAG_ATTRIBUTES.
	 */
	protected final static HashMap loadFRUBag(Element aParentElement, String anAttributesName, String aBasicInfoName) {
		HashMap fruBag = null;

		Element xTemp, xAttributesElement, xBasicInfoElement = null;

		// Attributes Element
		xAttributesElement = InvXMLUtil.getChildByElementName(aParentElement, anAttributesName);

		// Same null versus empty-map rule as loadInventoryBag.
		if (xAttributesElement == null)
			return null;

		// BasicInfo Element
		xBasicInfoElement = InvXMLUtil.getChildByElementName(xAttributesElement, aBasicInfoName);

		if (xBasicInfoElement == null)
			return null;

		// Only names listed in FRU_BAG_ATTRIBUTES are collected.
		fruBag = new HashMap(MDAXMLConstants.FRU_BAG_ATTRIBUTES.length);

		for (int i = 0; i < MDAXMLConstants.FRU_BAG_ATTRIBUTES.length; i++) {
			xTemp = InvXMLUtil.getChildByElementName(xBasicInfoElement, MDAXMLConstants.FRU_BAG_ATTRIBUTES[i]);

			if (xTemp != null) {

				String xValue = InvXMLUtil.getText(xTemp);

				if (xValue != null)
					fruBag.put(MDAXMLConstants.FRU_BAG_ATTRIBUTES[i], xValue);
			}
		}

		return fruBag;
	}

	/**
	 * Helper method to retrieve the composite hardware class code for an
	 * entity that has none in its inventory bag. The default implementation of
	 * this method returns null, implying that there is no default.
	 * 
	 * @param aRackNumber -
	 *            The number of the rack the entity belongs to.
	 * 
	 * @param aParentNumber -
	 *            The short name of the entity's parent.
	 * 
	 * @param anEntityNumber -
	 *            The short name of the entity.
	 * 
	 * @return String containing the default composite hardware class code of
	 *         the entity, null if the default is not available.
	 */
	protected String getDefaultClassCode(String aRackNumber, String aParentNumber, String anEntityNumber) {
		// No default here; callers then skip the entity and log a warning.
		return null;
	}

	/**
	 * Helper method to create a managed object instance of the specified type
	 * and name. A new object is added into the parent object's list of child
	 * objects and into the entity map; if an object with the same ID already
	 * exists, that object is returned instead.
	 * 
	 * @param anObjectType
	 *            The type of the object.
	 * 
	 * @param anObjectNumber
	 *            The name of the object as per the hardware name nomenclature.
	 * 
	 * @param aParentObject
	 *            The object's parent managed object.
	 * @return The created object.
	 */
	protected ManagedObjectImpl createTypedObject(short anObjectType, String anObjectNumber, IManagedObject aParentObject)
	        throws Exception {

		/*
		 * Create the object's ID taking into consideration whether it has a
		 * parent or is a root node.
		 */

		String aParentObjectID = null;
		if (aParentObject != null) {
			aParentObjectID = aParentObject.getObjectID();
		}
		// The ID is built from type, short name and parent ID, so the same three inputs always
		// give the same ID.
		String anObjectID = ObjectIDUtils.getObjectID(anObjectType, anObjectNumber, aParentObjectID);

		/* Check if object already is in the hash */
		ManagedObjectImpl aTypedObject = (ManagedObjectImpl)mEntityObjects.get(anObjectID);

		// An existing object is returned unchanged: its parent, child links and name are not
		// touched again.
		if (aTypedObject == null) {
			/* If not, create a new object and add it to the reference hash */

			/* Create the managed object of a specified type */
			aTypedObject = createObject(anObjectType);
			/* Set the calculated ID */
			aTypedObject.setObjectID(anObjectID);
			/* Set the parent */
			if (aParentObject != null) {
				// Parent link and child entry are made once, on creation, so repeated loads never
				// add duplicate children.
				aTypedObject.setParent(aParentObject);

				/* Add the object as the type of parent */
				aParentObject.addChildObject(aTypedObject);
			}

			/* Set the name of the object */
			aTypedObject.setName(ObjectIDUtils.getShortName(anObjectID));

			/* Add the object to the reference hash */
			addEntityObject(aTypedObject);
		}

		return aTypedObject;
	}

	/**
	 * Helper method to create desired instance of the entity object
	 * 
	 * @param anObjectType
	 *            The type of the object.
	 * 
	 * @return The created Managed Object.
	 */
	protected ManagedObjectImpl createObject(short anObjectType) throws Exception {

		ManagedObjectImpl aTypedObject = null;

		/* Create the managed object of a specified type */
		switch (anObjectType) {
		// LR
		case 1:
			aTypedObject = new IOXLR();
			break;
		// Admin
		case 11:
			aTypedObject = new IOXAdmin();
			break;
		// rack
		case 2:
			aTypedObject = new IOXRack();
			break;
		// slot
		case 3:
			aTypedObject = new IOXSlot();
			break;
		// subslot
		case 7:
			aTypedObject = new IOXSubSlot();
			break;
		// card
		case 4:
			aTypedObject = new IOXCard();
			break;
		// power supply
		case 6:
			aTypedObject = new IOXPowerSupply();
			break;
		// fan
		case 5:
			aTypedObject = new IOXFan();
			break;
		// spa
		case 8:
			aTypedObject = new IOXSpa();
			break;
		// Callers cast the result to the IOX class for the type they pass, so each type code must
		// stay paired with the class created here.
		default:
			throw new Exception("Unknown Inventory Object Type: " + anObjectType);
		}

		return aTypedObject;
	}
}
