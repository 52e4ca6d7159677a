package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.ifconfig.model.IFUIUtil;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAlphaNodeID;

/**
 * Maps inventory entities to alpha node IDs (rack, slot, instance) through the NE's object mapper.
 */
public class EntityUtils {

	private static ElementLogger sLogger = new ElementLogger("EntityUtils");

	private EntityUtils() {}

	/**
	 * Returns the alpha node ID of the given object ID. An ID the object mapper cannot map, such as
	 * the NE's or a rack's, gives the rack and slot that the ID names (null where it names none)
	 * and no instance, so that callers filter on those parts only.
	 * @param objID object ID of the NE, a rack, slot, card or SPA
	 * @param isCard the mapper reads the object type from the ID itself, so this is not needed
	 */
	public static IAlphaNodeID getRackSlotCardFromObjectID(String objID, boolean isCard) {
		try {
			return ObjectMapper.instance().getAlphaNodeID(objID);
		} catch (Exception e) {
			sLogger.writeDebugMessage("No node for object ID " + objID + ": " + e.getMessage());
			final String rack = ObjectIDUtils.getRackNumberFromID(objID);
			final String slot = ObjectIDUtils.getSlotNumberFromID(objID);
			return new IAlphaNodeID() {
				public String getPrefix() {
					return null;
				}

				public String getRackID() {
					return rack;
				}

				public String getSlotID() {
					return slot;
				}

				public String getInstanceID() {
					return null;
				}
			};
		}
	}

	/**
	 * Returns the alpha node ID of the active RP card, or null when there is none.
	 */
	public static IAlphaNodeID getNodeIDForPrimaryRP() {
		try {
			return ObjectMapper.instance().getAlphaNodeID(IFUIUtil.getRPCardID());
		} catch (Exception e) {
			sLogger.writeErrorMessage("Unable to get the node ID of the primary RP");
			sLogger.writeException(e);
			return null;
		}
	}
}
