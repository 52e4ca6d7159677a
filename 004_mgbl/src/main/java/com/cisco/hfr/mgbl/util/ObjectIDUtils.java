/*
 * Converts between hierarchical inventory object IDs of the form
 * //lr/Rack.n/Slot.n/Card.n/SubSlot.n/Spa.n/PortSlot.n/SFP.n (or //Admin.name/... for admin
 * entries, with Fan and PS levels under a slot) and their parts, type codes and bracketed alarm
 * source strings. Most getXFromID methods check which level prefixes the ID contains and cut it
 * just before the next deeper prefix. The matching getXNumberFromID then passes that cut ID to
 * getInstanceFromID, which reads the text after the deepest prefix present. The getObjectID
 * builders and getObjectIDFromAlarmSourceID assemble IDs in the same shape, while
 * getAlarmSourceIDFromObjectID walks the levels top-down until one is missing. The only shared
 * state is the constant prefix strings and the PREFIXES array, whose order drives
 * getInstanceFromID and getShortName.
 */
package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.ITreeNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.StringTokenizer;

/**
 * All members are static and final fields only, so callers use the class without an instance and
 * nothing changes after class initialisation.
 */
public class ObjectIDUtils
{

	/**
	 * INSTANCE_DELIM sits between a type name and its instance, SEPARATOR between levels, and ROOT
	 * opens every ID built here, so a rack level reads /Rack.0.
	 */
	private static final String INSTANCE_DELIM = ".";
	private static final String SEPARATOR = "/";
	private static final String ROOT = "//";
	private static final String OBJECT_TYPE_STRING_LR = "";
	private static final String OBJECT_TYPE_STRING_ADMIN = "Admin";
	/**
	 * The LR prefix is ROOT alone, so admin IDs start with it too; code that wants only LR IDs
	 * must also reject the admin prefix, as getLRFromID does.
	 */
	private static final String OBJECT_TYPE_STRING_LR_PREFIX = ROOT;
	private static final String OBJECT_TYPE_STRING_ADMIN_PREFIX = ROOT + OBJECT_TYPE_STRING_ADMIN + INSTANCE_DELIM;

	private static final String OBJECT_TYPE_STRING_RACK = "Rack";
	/**
	 * Each level prefix carries the leading separator and trailing delimiter, so a search for
	 * /Slot. cannot match inside /SubSlot. or /PortSlot., and /Spa. cannot match /SubSlot..
	 */
	private static final String OBJECT_TYPE_STRING_RACK_PREFIX = SEPARATOR + OBJECT_TYPE_STRING_RACK + INSTANCE_DELIM;
	private static final String OBJECT_TYPE_STRING_SLOT = "Slot";
	private static final String OBJECT_TYPE_STRING_SLOT_PREFIX = SEPARATOR + OBJECT_TYPE_STRING_SLOT + INSTANCE_DELIM;
	private static final String OBJECT_TYPE_STRING_CARD = "Card";
	private static final String OBJECT_TYPE_STRING_CARD_PREFIX = SEPARATOR + OBJECT_TYPE_STRING_CARD + INSTANCE_DELIM;
	private static final String OBJECT_TYPE_STRING_POWERSUPPLY = "PS";
	private static final String OBJECT_TYPE_STRING_POWERSUPPLY_PREFIX = SEPARATOR + OBJECT_TYPE_STRING_POWERSUPPLY
			+ INSTANCE_DELIM;
	private static final String OBJECT_TYPE_STRING_FAN = "Fan";
	private static final String OBJECT_TYPE_STRING_FAN_PREFIX = SEPARATOR + OBJECT_TYPE_STRING_FAN + INSTANCE_DELIM;
	private static final String OBJECT_TYPE_STRING_SUBSLOT = "SubSlot";
	private static final String OBJECT_TYPE_STRING_SUBSLOT_PREFIX = SEPARATOR + OBJECT_TYPE_STRING_SUBSLOT
			+ INSTANCE_DELIM;
	private static final String OBJECT_TYPE_STRING_SPA = "Spa";
	private static final String OBJECT_TYPE_STRING_SPA_PREFIX = SEPARATOR + OBJECT_TYPE_STRING_SPA + INSTANCE_DELIM;

	private static final String OBJECT_TYPE_STRING_PORTSLOT = "PortSlot";
	private static final String OBJECT_TYPE_STRING_PORTSLOT_PREFIX = SEPARATOR + OBJECT_TYPE_STRING_PORTSLOT
			+ INSTANCE_DELIM;
	private static final String OBJECT_TYPE_STRING_SFP = "SFP";
	private static final String OBJECT_TYPE_STRING_SFP_PREFIX = SEPARATOR + OBJECT_TYPE_STRING_SFP + INSTANCE_DELIM;

	// PREFIXES is an array of our object ID prefixes.
	private static final String[] PREFIXES =
	{ OBJECT_TYPE_STRING_LR_PREFIX, OBJECT_TYPE_STRING_ADMIN_PREFIX, OBJECT_TYPE_STRING_RACK_PREFIX,
			OBJECT_TYPE_STRING_SLOT_PREFIX, OBJECT_TYPE_STRING_POWERSUPPLY_PREFIX, OBJECT_TYPE_STRING_FAN_PREFIX,
			OBJECT_TYPE_STRING_CARD_PREFIX, OBJECT_TYPE_STRING_SUBSLOT_PREFIX, OBJECT_TYPE_STRING_SPA_PREFIX,
			OBJECT_TYPE_STRING_PORTSLOT_PREFIX, OBJECT_TYPE_STRING_SFP_PREFIX

	};

	/**
	 * Returns the LR part of a non-admin ID up to but excluding /Rack., e.g. //lr1/Rack.0/Slot.2
	 * gives //lr1; an ID without a rack comes back whole, and an admin ID or one not starting with
	 * // gives null.
	 */
	public static String getLRFromID(String objectID)
	{
		String lr = null;
		if (objectID.startsWith(OBJECT_TYPE_STRING_LR_PREFIX)
				&& !objectID.startsWith(OBJECT_TYPE_STRING_ADMIN_PREFIX))
		{
			int firstIndex = objectID.indexOf(OBJECT_TYPE_STRING_RACK_PREFIX);
			if (firstIndex != -1)
				lr = objectID.substring(0, firstIndex);
			else
				lr = objectID;
		}
		return lr;
	}

	/**
	 * Same cut as getLRFromID but only for IDs starting //Admin., e.g. //Admin.a/Rack.0 gives
	 * //Admin.a; every other ID gives null.
	 */
	public static String getAdminFromID(String objectID)
	{
		String admin = null;
		if (objectID.startsWith(OBJECT_TYPE_STRING_ADMIN_PREFIX))
		{
			int firstIndex = objectID.indexOf(OBJECT_TYPE_STRING_RACK_PREFIX);
			if (firstIndex != -1)
				admin = objectID.substring(0, firstIndex);
			else
				admin = objectID;

		}
		return admin;
	}

	public static String getLRNameFromID(String objectID)
	{
		String lr = null;

		// Admin is tested first because every admin ID also starts with the LR prefix; the cut ID
		// then yields its instance, e.g. //lr1/Rack.0 gives lr1 and //Admin.a gives a.
		if (objectID.startsWith(OBJECT_TYPE_STRING_ADMIN_PREFIX))
		{
			lr = getAdminFromID(objectID);
		} else if (objectID.startsWith(OBJECT_TYPE_STRING_LR_PREFIX))
		{
			lr = getLRFromID(objectID);
		}

		if (lr != null)
		{
			lr = getInstanceFromID(lr);
		}
		return lr;
	}

	/**
	 * Cuts before /Slot. so deeper levels are dropped, e.g. //lr1/Rack.0/Slot.2/Card.1 gives
	 * //lr1/Rack.0; admin IDs qualify as well since they start with //, and an ID without /Rack.
	 * gives null.
	 */
	public static String getRackFromID(String objectID)
	{
		String rack = null;
		if (objectID.startsWith(OBJECT_TYPE_STRING_LR_PREFIX)
				&& objectID.indexOf(OBJECT_TYPE_STRING_RACK_PREFIX) != -1)
		{
			int firstIndex = objectID.indexOf(OBJECT_TYPE_STRING_SLOT_PREFIX);
			if (firstIndex != -1)
				rack = objectID.substring(0, firstIndex);
			else
				rack = objectID;
		}
		return rack;
	}

	public static String getRackNumberFromID(String objectID)
	{
		String rackNumber = null;
		// The cut ID ends at the rack level, so getInstanceFromID finds /Rack. as the deepest
		// prefix and returns 0 for the example above; the other getXNumberFromID methods follow
		// this same pattern.
		String rack = getRackFromID(objectID);
		if (rack != null)
		{
			rackNumber = getInstanceFromID(rack);
		}
		return rackNumber;
	}

	/**
	 * Needs both /Rack. and /Slot., then cuts before whichever of /Card., /PS. or /Fan. is found
	 * first in that order, e.g. //lr1/Rack.0/Slot.2/Card.1 gives //lr1/Rack.0/Slot.2.
	 */
	public static String getSlotFromID(String objectID)
	{
		String slot = null;
		if (objectID.startsWith(OBJECT_TYPE_STRING_LR_PREFIX)
				&& objectID.indexOf(OBJECT_TYPE_STRING_RACK_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_SLOT_PREFIX) != -1)
		{
			int firstIndex = objectID.indexOf(OBJECT_TYPE_STRING_CARD_PREFIX);
			if (firstIndex != -1)
				slot = objectID.substring(0, firstIndex);
			else
			{
				firstIndex = objectID.indexOf(OBJECT_TYPE_STRING_POWERSUPPLY_PREFIX);
				if (firstIndex != -1)
					slot = objectID.substring(0, firstIndex);
				else
				{
					firstIndex = objectID.indexOf(OBJECT_TYPE_STRING_FAN_PREFIX);
					if (firstIndex != -1)
						slot = objectID.substring(0, firstIndex);
					else
						slot = objectID;
				}
			}
		}
		return slot;
	}

	public static String getSlotNumberFromID(String objectID)
	{
		String slotNumber = null;

		String slot = getSlotFromID(objectID);
		if (slot != null)
		{
			slotNumber = getInstanceFromID(slot);
		}

		return slotNumber;
	}

	/**
	 * Cards, fans and power supplies all count as the card level: with /Card. present the ID is
	 * cut before /SubSlot. or else before /SFP.; without it, an ID holding /Fan. or /PS. comes
	 * back whole, so //lr1/Rack.0/Slot.2/Fan.1 gives a card number of 1. Other slot-level IDs give
	 * null.
	 */
	public static String getCardFromID(String objectID)
	{
		String card = null;
		if (objectID.startsWith(OBJECT_TYPE_STRING_LR_PREFIX)
				&& objectID.indexOf(OBJECT_TYPE_STRING_RACK_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_SLOT_PREFIX) != -1)
		{
			if (objectID.indexOf(OBJECT_TYPE_STRING_CARD_PREFIX) != -1)
			{
				int firstIndex = objectID.indexOf(OBJECT_TYPE_STRING_SUBSLOT_PREFIX);
				if (firstIndex != -1)
					card = objectID.substring(0, firstIndex);
				else
				{
					firstIndex = objectID.indexOf(OBJECT_TYPE_STRING_SFP_PREFIX);
					if (firstIndex != -1)
						card = objectID.substring(0, firstIndex);
					else
						card = objectID;
				}
			} else
			{
				if (objectID.indexOf(OBJECT_TYPE_STRING_FAN_PREFIX) != -1)
					card = objectID;
				else if (objectID.indexOf(OBJECT_TYPE_STRING_POWERSUPPLY_PREFIX) != -1)
					card = objectID;
			}

		}
		return card;
	}

	public static String getCardNumberFromID(String objectID)
	{
		String cardNumber = null;

		String card = getCardFromID(objectID);
		if (card != null)
		{
			cardNumber = getInstanceFromID(card);
		}

		return cardNumber;
	}

	/**
	 * Requires every level from rack to subslot and cuts before /Spa., e.g.
	 * .../Card.1/SubSlot.0/Spa.3 gives .../Card.1/SubSlot.0.
	 */
	public static String getSubSlotFromID(String objectID)
	{
		String subSlot = null;
		if (objectID.startsWith(OBJECT_TYPE_STRING_LR_PREFIX)
				&& objectID.indexOf(OBJECT_TYPE_STRING_RACK_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_SLOT_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_CARD_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_SUBSLOT_PREFIX) != -1)
		{
			int firstIndex = objectID.indexOf(OBJECT_TYPE_STRING_SPA_PREFIX);
			if (firstIndex != -1)
				subSlot = objectID.substring(0, firstIndex);
			else
				subSlot = objectID;
		}
		return subSlot;
	}

	public static String getSubSlotNumberFromID(String objectID)
	{
		String subSlotNumber = null;

		String subSlot = getSubSlotFromID(objectID);
		if (subSlot != null)
		{
			subSlotNumber = getInstanceFromID(subSlot);
		}

		return subSlotNumber;
	}

	/**
	 * Requires the chain down to subslot; gives null when no /Spa. follows, otherwise the ID cut
	 * before /SFP., or whole when there is none.
	 */
	public static String getSpaFromID(String objectID)
	{
		String spa = null;
		if (objectID.startsWith(OBJECT_TYPE_STRING_LR_PREFIX)
				&& objectID.indexOf(OBJECT_TYPE_STRING_RACK_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_SLOT_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_CARD_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_SUBSLOT_PREFIX) != -1)
		{
			if (objectID.indexOf(OBJECT_TYPE_STRING_SPA_PREFIX) != -1)
			{
				int firstIndex = objectID.indexOf(OBJECT_TYPE_STRING_SFP_PREFIX);
				if (firstIndex != -1)
					spa = objectID.substring(0, firstIndex);
				else
					spa = objectID;
			} else
				spa = null;
		}
		return spa;
	}

	public static String getSpaNumberFromID(String objectID)
	{
		String spaNumber = null;

		String spa = getSpaFromID(objectID);
		if (spa != null)
		{
			spaNumber = getInstanceFromID(spa);
		}

		return spaNumber;
	}

	/**
	 * Needs every level down to /PortSlot. and cuts before /SFP., returning the ID whole when no
	 * SFP follows.
	 */
	public static String getPortSlotFromID(String objectID)
	{
		String portSlot = null;
		if (objectID.startsWith(OBJECT_TYPE_STRING_LR_PREFIX)
				&& objectID.indexOf(OBJECT_TYPE_STRING_RACK_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_SLOT_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_CARD_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_SUBSLOT_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_SPA_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_PORTSLOT_PREFIX) != -1)
		{
			int firstIndex = objectID.indexOf(OBJECT_TYPE_STRING_SFP_PREFIX);
			if (firstIndex != -1)
				portSlot = objectID.substring(0, firstIndex);
			else
				portSlot = objectID;
		}
		return portSlot;
	}

	public static String getPortSlotNumberFromID(String objectID)
	{
		String portSlotNumber = null;

		String portSlot = getPortSlotFromID(objectID);
		if (portSlot != null)
		{
			portSlotNumber = getInstanceFromID(portSlot);
		}

		return portSlotNumber;
	}

	/**
	 * An SFP may sit directly under a card or under card, subslot and spa; an ID with a subslot
	 * but no spa gives null. The ID is returned whole, so its number is the text after /SFP..
	 */
	public static String getSFPFromID(String objectID)
	{
		String sfp = null;
		if (objectID.startsWith(OBJECT_TYPE_STRING_LR_PREFIX)
				&& objectID.indexOf(OBJECT_TYPE_STRING_RACK_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_SLOT_PREFIX) != -1
				&& objectID.indexOf(OBJECT_TYPE_STRING_CARD_PREFIX) != -1)
		{

			if (objectID.indexOf(OBJECT_TYPE_STRING_SUBSLOT_PREFIX) != -1)
			{
				if (objectID.indexOf(OBJECT_TYPE_STRING_SPA_PREFIX) != -1
						&& objectID.indexOf(OBJECT_TYPE_STRING_SFP_PREFIX) != -1)
				{
					sfp = objectID;
				}
			} else
			{
				if (objectID.indexOf(OBJECT_TYPE_STRING_SFP_PREFIX) != -1)
				{
					sfp = objectID;
				}

			}
		}
		return sfp;
	}

	public static String getSFPNumberFromID(String objectID)
	{
		String sfpNumber = null;

		String sfp = getSFPFromID(objectID);
		if (sfp != null)
		{
			sfpNumber = getInstanceFromID(sfp);
		}

		return sfpNumber;
	}

	public static String getInterfaceFromID(String objectID)
	{
		return null;
	}

	/**
	 * True when firstObjID begins with secondObjID followed at once by the separator, so any
	 * descendant matches, e.g. //lr1/Rack.0/Slot.2 under //lr1/Rack.0, while //lr1/Rack.01 does
	 * not.
	 */
	public static boolean isChildObject(String firstObjID, String secondObjID)
	{
		if (firstObjID.indexOf(secondObjID) == 0)
		{
			if (SEPARATOR.equals(firstObjID.substring(secondObjID.length(), secondObjID.length() + 1)))
				return true;
		}

		return false;
	}

	/**
	 * Keeps the text from the first prefix found to the end, minus its leading // or /, e.g.
	 * //lr1/Rack.0/Slot.2 gives Slot.2, //lr1 gives lr1 and //Admin.a gives Admin.a; null when no
	 * prefix occurs.
	 */
	public static String getShortName(String objectID)
	{
		String shortName = null;
		int index;
		String prefix;
		// PREFIXES is walked from the SFP end back to LR because // occurs in every ID, so
		// checking it first would always win over the real deepest level.
		for (int i = PREFIXES.length - 1; i >= 0; i--)
		{
			prefix = PREFIXES[i];
			index = objectID.indexOf(prefix);
			if (index != -1)
			{
				shortName = objectID.substring(index, objectID.length());
				// Only the LR and admin prefixes start with //, so those lose two characters and
				// every other level loses one.
				if (shortName.startsWith(ROOT))
				{
					shortName = shortName.substring(ROOT.length());
				} else
				{
					shortName = shortName.substring(SEPARATOR.length());
				}
				break;
			}
		}
		return shortName;
	}

	// Maps the ID's deepest object type to its inventory type code, -1 when unknown.
	public static short getObjectTypeFromID(String objectID)
	{
		short typeID = -1;

		// A null ID or one with no known prefix yields no type string and so maps to -1; e.g.
		// //lr1/Rack.0/Slot.2/Fan.1 gives Fan and hence 5.
		String typeStr = getObjectTypeStringFromID(objectID);
		if (typeStr == null)
			typeID = -1;
		else if (typeStr.equalsIgnoreCase(OBJECT_TYPE_STRING_SFP))
			typeID = 10;
		else if (typeStr.equalsIgnoreCase(OBJECT_TYPE_STRING_PORTSLOT))
			typeID = 9;
		else if (typeStr.equalsIgnoreCase(OBJECT_TYPE_STRING_SPA))
			typeID = 8;
		else if (typeStr.equalsIgnoreCase(OBJECT_TYPE_STRING_SUBSLOT))
			typeID = 7;
		else if (typeStr.equalsIgnoreCase(OBJECT_TYPE_STRING_CARD))
			typeID = 4;
		else if (typeStr.equalsIgnoreCase(OBJECT_TYPE_STRING_POWERSUPPLY))
			typeID = 6;
		else if (typeStr.equalsIgnoreCase(OBJECT_TYPE_STRING_LR))
			typeID = 1;
		else if (typeStr.equalsIgnoreCase(OBJECT_TYPE_STRING_ADMIN))
			typeID = 11;
		else if (typeStr.equalsIgnoreCase(OBJECT_TYPE_STRING_RACK))
			typeID = 2;
		else if (typeStr.equalsIgnoreCase(OBJECT_TYPE_STRING_FAN))
			typeID = 5;
		else if (typeStr.equalsIgnoreCase(OBJECT_TYPE_STRING_SLOT))
			typeID = 3;

		return typeID;
	}

	/**
	 * A utility method which returns a String representing the Object ID fragment for a given InventoryObject type.
	 * 
	 * @param type
	 *            The InventoryObject type to return the String type for.
	 * @return A String representing the specified InventoryObject type String.
	 */
	public static String getTreeNodeTypeFromInventoryType(short type)
	{
		// Passes true so that type 1 yields the text LR rather than the fragment used when
		// building IDs; unknown codes give null.
		return getObjectIDFragmentFromType(type, true);
	}

	/**
	 * Inverse of the mapping in getObjectTypeFromID; returnFullLRRep changes only type 1, and any
	 * code outside 1 to 11 falls through the switch to null.
	 */
	private static String getObjectIDFragmentFromType(short type, boolean returnFullLRRep)
	{
		String typeStr = null;

		switch (type)
		{
		case 2:
		{
			typeStr = OBJECT_TYPE_STRING_RACK;
			break;
		}
		case 3:
		{
			typeStr = OBJECT_TYPE_STRING_SLOT;
			break;
		}
		case 4:
		{
			typeStr = OBJECT_TYPE_STRING_CARD;
			break;
		}
		case 5:
		{
			typeStr = OBJECT_TYPE_STRING_FAN;
			break;
		}
		case 6:
		{
			typeStr = OBJECT_TYPE_STRING_POWERSUPPLY;
			break;
		}
		case 7:
		{
			typeStr = OBJECT_TYPE_STRING_SUBSLOT;
			break;
		}
		case 8:
		{
			typeStr = OBJECT_TYPE_STRING_SPA;
			break;
		}
		case 9:
		{
			typeStr = OBJECT_TYPE_STRING_PORTSLOT;
			break;
		}
		case 1:
		{
			if (returnFullLRRep)
				typeStr = "LR";
			else
				typeStr = OBJECT_TYPE_STRING_LR;
			break;
		}
		case 10:
		{
			typeStr = OBJECT_TYPE_STRING_SFP;
			break;
		}
		case 11:
		{
			typeStr = OBJECT_TYPE_STRING_ADMIN;
			break;
		}
		}

		return typeStr;
	}

	/**
	 * The first prefix found anywhere in the ID wins, deepest levels first; the LR test comes last
	 * because every ID built here starts with //, and admin IDs are caught by the test just before
	 * it.
	 */
	private static String getObjectTypeStringFromID(String objectID)
	{
		String typeStr = null;

		try
		{
			if (objectID.indexOf(OBJECT_TYPE_STRING_SFP_PREFIX) != -1)
				typeStr = OBJECT_TYPE_STRING_SFP;

			else if (objectID.indexOf(OBJECT_TYPE_STRING_PORTSLOT_PREFIX) != -1)
				typeStr = OBJECT_TYPE_STRING_PORTSLOT;

			else if (objectID.indexOf(OBJECT_TYPE_STRING_SPA_PREFIX) != -1)
				typeStr = OBJECT_TYPE_STRING_SPA;

			else if (objectID.indexOf(OBJECT_TYPE_STRING_SUBSLOT_PREFIX) != -1)
				typeStr = OBJECT_TYPE_STRING_SUBSLOT;

			else if (objectID.indexOf(OBJECT_TYPE_STRING_POWERSUPPLY_PREFIX) != -1)
				typeStr = OBJECT_TYPE_STRING_POWERSUPPLY;
			else if (objectID.indexOf(OBJECT_TYPE_STRING_FAN_PREFIX) != -1)
				typeStr = OBJECT_TYPE_STRING_FAN;
			else if (objectID.indexOf(OBJECT_TYPE_STRING_CARD_PREFIX) != -1)
				typeStr = OBJECT_TYPE_STRING_CARD;
			else if (objectID.indexOf(OBJECT_TYPE_STRING_SLOT_PREFIX) != -1)
				typeStr = OBJECT_TYPE_STRING_SLOT;
			else if (objectID.indexOf(OBJECT_TYPE_STRING_RACK_PREFIX) != -1)
				typeStr = OBJECT_TYPE_STRING_RACK;
			else if (objectID.indexOf(OBJECT_TYPE_STRING_ADMIN_PREFIX) != -1)
				typeStr = OBJECT_TYPE_STRING_ADMIN;
			else if (objectID.indexOf(OBJECT_TYPE_STRING_LR_PREFIX) != -1)
				typeStr = OBJECT_TYPE_STRING_LR;
		} catch (Exception e)
		{
			// no type for an ID that can't be searched
		}
		return typeStr;
	}

	/**
	 * Returns all text after the first prefix found, deepest first, so it gives a single instance
	 * only when the ID ends at that level; this is why callers pass IDs already cut by a
	 * getXFromID method, e.g. //lr1/Rack.0 gives 0 and //lr1/Rack.0/Slot.2 gives 2. Null when no
	 * prefix occurs.
	 */
	public static String getInstanceFromID(String objectID)
	{
		String instance = null;
		int index;
		String prefix;
		for (int i = PREFIXES.length - 1; i >= 0; i--)
		{
			prefix = PREFIXES[i];
			index = objectID.indexOf(prefix);
			if (index != -1)
			{
				instance = objectID.substring(index + prefix.length(), objectID.length());
				break;
			}
		}
		return instance;
	}

	/**
	 * Collects the LR or admin name of each ID into a HashSet, so duplicates collapse and the
	 * array order is unspecified; an ID not starting with // adds a null entry. Null or empty
	 * input returns null rather than an empty array.
	 */
	public static final String[] getNENamesFromObjectIDs(String[] objectIDs)
	{
		if (objectIDs == null || objectIDs.length == 0)
		{
			return null;
		} else
		{
			HashSet set = new HashSet();
			for (int i = 0; i < objectIDs.length; i++)
			{
				set.add(getLRNameFromID(objectIDs[i]));
			}

			return (String[]) set.toArray(new String[set.size()]);
		}
	}

	/**
	 * Drops everything before /Rack. and that leading separator, e.g. //lr1/Rack.0/Slot.2 gives
	 * Rack.0/Slot.2; a null ID or one without a rack comes back unchanged.
	 */
	public static final String excludeLRFromID(String objectID)
	{
		String result = objectID;
		if (objectID != null)
		{
			int index = objectID.indexOf(OBJECT_TYPE_STRING_RACK_PREFIX);
			if (index != -1)
			{
				result = objectID.substring(index + 1);
			}
		}
		return result;
	}

	/**
	 * Queries each level top-down and stops at the first one missing, e.g.
	 * //lr1/Rack.0/Slot.2/Card.1/SubSlot.0 gives lr1[Rack=0,Slot=2,Card=1,SubSlot=0], or
	 * [Rack=0,...] without the LR name. Blank input or an ID not starting with // gives null; an
	 * ID with no rack gives just the LR name, or an empty string when it is left out.
	 */
	public static final String getAlarmSourceIDFromObjectID(String objectID, boolean includeLR)
	{
		if (objectID == null || objectID.trim().length() == 0)
		{
			return null;
		}

		StringBuffer sb = new StringBuffer();

		String lrName = null;
		String nodeNumber = null;
		String slotNumber = null;
		String cardNumber = null;
		String subslotNumber = null;
		String spaNumber = null;
		String portNumber = null;
		String interfaceNumber = null;

		lrName = getLRNameFromID(objectID);
		if (lrName == null)
		{
			return null;
		}

		if (includeLR)
		{
			sb.append(lrName);
		}

		nodeNumber = getRackNumberFromID(objectID);
		if (nodeNumber != null)
		{
			sb.append("[Rack=" + nodeNumber);
			slotNumber = getSlotNumberFromID(objectID);
			if (slotNumber != null)
			{
				sb.append(",Slot=" + slotNumber);
				cardNumber = getCardNumberFromID(objectID);
				if (cardNumber != null)
				{
					sb.append(",Card=" + cardNumber);
					subslotNumber = getSubSlotNumberFromID(objectID);
					if (subslotNumber != null)
					{
						sb.append(",SubSlot=" + subslotNumber);
						spaNumber = getSpaNumberFromID(objectID);
						if (spaNumber != null)
						{
							sb.append(",Spa=" + spaNumber);
							portNumber = getPortSlotNumberFromID(objectID);
							if (portNumber != null)
							{
								sb.append(",PortSlot=" + portNumber);
								interfaceNumber = getSFPNumberFromID(objectID);
								if (interfaceNumber != null)
								{
									sb.append(",SFP=" + interfaceNumber);
								}
							}
						}
					}
				}
			}
		}
		// The closing bracket is added only when the rack level opened one.
		if (nodeNumber != null)
		{
			sb.append("]");
		}

		return sb.toString();
	}

	/**
	 * Reverses getAlarmSourceIDFromObjectID: the text before [ is the LR name, and the text inside
	 * is split on commas into Type=value pairs that become /Type.value levels, e.g.
	 * lr1[Rack=0,Slot=2] gives //lr1/Rack.0/Slot.2. Type names are copied as written and not
	 * checked against known levels.
	 */
	public static final String getObjectIDFromAlarmSourceID(String alarmSourceID, String defaultLRName)
	{
		String tmpSourceID = alarmSourceID;

		if (tmpSourceID == null || tmpSourceID.trim().length() == 0)
		{
			return null;
		}

		StringBuffer sb = new StringBuffer();

		String lrName = null;

		int firstIndex = tmpSourceID.indexOf("[");

		// Without a bracket the whole string is the LR name when no default is given; with a
		// default x it is read as a bare pair list, so Rack=0,Slot=2 becomes //x/Rack.0/Slot.2.
		if (firstIndex == -1)
		{
			if (defaultLRName == null || defaultLRName.trim().length() == 0)
			{
				lrName = tmpSourceID;
				tmpSourceID = "";
			} else
			{
				lrName = defaultLRName;
			}
		} else
		{
			lrName = tmpSourceID.substring(0, firstIndex);
			// The last character is removed as the closing bracket whatever it actually is.
			tmpSourceID = tmpSourceID.substring(firstIndex + 1, tmpSourceID.length() - 1);

		}

		sb.append(ROOT);
		sb.append(lrName);

		if (tmpSourceID.length() > 0)
		{
			StringTokenizer st = new StringTokenizer(tmpSourceID, ",");
			String type;
			while (st.hasMoreTokens())
			{
				String tmp = st.nextToken();
				firstIndex = tmp.indexOf("=");
				// One token without = rejects the whole string with null, so a bare name passed
				// together with a default LR name also gives null.
				if (firstIndex == -1)
				{
					return null;
				} else
				{
					type = tmp.substring(0, firstIndex);
					sb.append(SEPARATOR);
					sb.append(type);
					sb.append(INSTANCE_DELIM);
					sb.append(tmp.substring(firstIndex + 1, tmp.length()));
				}
			}

		}

		return sb.toString();
	}

	/**
	 * Builds an LR ID down to the spa level, leaving the portslot and SFP levels out.
	 */
	public static String getObjectID(String lr, String nodeNumber, String slotNumber, String cardNumber,
			String subSlotNumber, String spaNumber)
	{

		return getObjectID(lr, nodeNumber, slotNumber, cardNumber, subSlotNumber, spaNumber, null, null, false);
	}

	public static String getObjectID(String lr, String nodeNumber, String slotNumber, String cardNumber,
			String subSlotNumber, String spaNumber, String portSlotNumber, String sfpNumber)
	{
		return getObjectID(lr, nodeNumber, slotNumber, cardNumber, subSlotNumber, spaNumber, portSlotNumber, sfpNumber,
				false);
	}

	/**
	 * Each level is appended only while every level above it is non-null, so a null ends the ID
	 * there and deeper arguments are ignored, e.g. (lr1, 0, 2, null, 5, ...) gives
	 * //lr1/Rack.0/Slot.2; isAdmin swaps the // start for //Admin., giving //Admin.lr1/Rack.0/....
	 */
	public static String getObjectID(String lr, String nodeNumber, String slotNumber, String cardNumber,
			String subSlotNumber, String spaNumber, String portSlotNumber, String sfpNumber, boolean isAdmin)
	{
		StringBuffer buffer = null;
		if (isAdmin)
			buffer = new StringBuffer(OBJECT_TYPE_STRING_ADMIN_PREFIX);
		else
			buffer = new StringBuffer(OBJECT_TYPE_STRING_LR_PREFIX);
		buffer.append(lr);

		if (nodeNumber != null)
		{
			buffer.append(OBJECT_TYPE_STRING_RACK_PREFIX);
			buffer.append(nodeNumber);
			if (slotNumber != null)
			{
				buffer.append(OBJECT_TYPE_STRING_SLOT_PREFIX);
				buffer.append(slotNumber);
				if (cardNumber != null)
				{
					buffer.append(OBJECT_TYPE_STRING_CARD_PREFIX);
					buffer.append(cardNumber);
					if (subSlotNumber != null)
					{
						buffer.append(OBJECT_TYPE_STRING_SUBSLOT_PREFIX);
						buffer.append(subSlotNumber);
						if (spaNumber != null)
						{
							buffer.append(OBJECT_TYPE_STRING_SPA_PREFIX);
							buffer.append(spaNumber);
							if (portSlotNumber != null)
							{
								buffer.append(OBJECT_TYPE_STRING_PORTSLOT_PREFIX);
								buffer.append(portSlotNumber);
								if (sfpNumber != null)
								{
									buffer.append(OBJECT_TYPE_STRING_SFP_PREFIX);
									buffer.append(sfpNumber);
								}

							}
						}
					}
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Command-line check: runs each argument through the alarm conversion with and without the LR
	 * name and through the reverse conversion with and without a default LR name, printing each
	 * result.
	 */
	public static void main(String[] args)
	{
		String objectID = null;
		String alarmID = null;
		for (int i = 0; i < args.length; i++)
		{
			objectID = args[i];
			System.out.println("\t-->Getting alarm ID from (with LR) " + objectID);
			alarmID = getAlarmSourceIDFromObjectID(objectID, true);
			System.out.println("\t-->got " + alarmID);
			System.out.println("\n");

			System.out.println("\t-->Getting alarm ID from (no LR) " + objectID);
			alarmID = getAlarmSourceIDFromObjectID(objectID, false);
			System.out.println("\t-->got " + alarmID);
			System.out.println("\n");

			System.out.println("\t-->Getting obj ID from (with LR name) " + objectID);
			alarmID = getObjectIDFromAlarmSourceID(objectID, "sampleLR");
			System.out.println("\t-->got " + alarmID);
			System.out.println("\n");

			System.out.println("\t-->Getting object ID from (no LR name) " + objectID);
			alarmID = getObjectIDFromAlarmSourceID(objectID, null);
			System.out.println("\t-->got " + alarmID);
			System.out.println("\n");
		}
	}

	/**
	 * Appends one level under parentID, or under ROOT when parentID is null, e.g. type 3, instance
	 * 2, parent //lr1/Rack.0 gives //lr1/Rack.0/Slot.2. An unknown type code gives null, and the
	 * instance is appended unchecked.
	 */
	public static String getObjectID(short objectType, String instance, String parentID)
	{
		String objectID = null;
		String objectIDFragment = getObjectIDFragmentFromType(objectType, false);
		if (objectIDFragment != null)
		{
			StringBuffer sb = new StringBuffer();
			if (parentID != null)
			{
				sb.append(parentID).append(SEPARATOR);
			} else
			{
				sb.append(ROOT);
			}
			sb.append(objectIDFragment);
			// the LR fragment is empty, so no delimiter goes before its instance
			if (objectType != 1)
			{
				sb.append(INSTANCE_DELIM);
			}

			sb.append(instance);

			objectID = sb.toString();
		}

		return objectID;
	}

	// This method compares two nested Ids to make sure there is source compatibility
	// Input Parameters are objectId and sourceId
	// Output is {true} if object id is a superset of source id
	// Output is {false} if object id is not a superset of source id
	public static boolean checkSourceCompatibility(String sourceID, String objectID)
	{
		boolean isCompatible = false;
		if (objectID.equals(sourceID))
		{
			isCompatible = true;
		} else if (objectID.indexOf(sourceID) != -1)
		{
			// The character at sourceID's length must be the separator, so source //lr1/Rack.0
			// accepts //lr1/Rack.0/Slot.2 but rejects //lr1/Rack.01; the index stays in bounds
			// because an unequal objectID that contains sourceID is longer than it.
			int length = sourceID.length();
			if (objectID.substring(length, length + 1).equals(SEPARATOR))
				isCompatible = true;
		}
		return isCompatible;
	}

	/**
	 * Display names for the type codes; they differ from the ID fragments for 6 (Power Supply, not
	 * PS) and 10 (Sfp, not SFP), and any other code gives Unknown, never null.
	 */
	public static String getObjectTypeString(short objectType)
	{
		String descr = null;

		switch (objectType)
		{
		case 2:
		{
			descr = "Rack";
			break;
		}
		case 3:
		{
			descr = "Slot";
			break;
		}
		case 4:
		{
			descr = "Card";
			break;
		}
		case 5:
		{
			descr = "Fan";
			break;
		}
		case 6:
		{
			descr = "Power Supply";
			break;
		}
		case 7:
		{
			descr = "SubSlot";
			break;
		}
		case 8:
		{
			descr = "Spa";
			break;
		}
		case 9:
		{
			descr = "PortSlot";
			break;
		}
		case 1:
		{
			descr = "LR";
			break;
		}
		case 10:
		{
			descr = "Sfp";
			break;
		}
		case 11:
		{
			descr = "Admin";
			break;
		}
		default:
		{
			descr = "Unknown";
			break;
		}
		}

		return descr;
	}

	/**
	 * Gives null when there are no selected tree nodes or the node array is empty, and whatever
	 * the context returns for the application source.
	 */
	public static String[] getSelectedObjectIDs(IApplicationContext appContext)
	{
		String[] objectIDs = null;

		// action source 3 takes the IDs straight from the context
		if (appContext.getActionSource() == IApplicationContext.ACTION_SOURCE_APPLICATION)
		{
			objectIDs = appContext.getSelectedObjectIDs();
		} else
		{
			ITreeNode[] nodes = appContext.getSelectedTreeNodes();
			if (nodes != null)
			{
				int numToEval = nodes.length;
				if (numToEval > 0)
				{
					IManagedObject mo = null;
					ArrayList list = new ArrayList();
					for (int i = 0; i < numToEval; i++)
					{
						// Each user object must be an IManagedObject or the cast throws; nodes
						// without one are skipped, so the array can be shorter than the selection
						// or even empty.
						mo = (IManagedObject) nodes[i].getUserObject();
						if (mo != null)
						{
							list.add(mo.getObjectID());
						}
					}

					objectIDs = (String[]) list.toArray(new String[list.size()]);
				}
			}
		}

		return objectIDs;
	}

	// This method adds the root prefix to the object Id
	public static String addRootPrefix(String objectId)
	{
		// Prepends // with no check, e.g. lr1 becomes //lr1, the inverse of what getShortName does
		// to an LR ID.
		return ROOT + objectId;
	}

}
