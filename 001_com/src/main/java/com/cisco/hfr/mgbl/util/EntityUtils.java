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
	 * Returns the alpha node ID of the given object ID, or null when the object mapper cannot
	 * map it.
	 * @param objID object ID of a slot, card or SPA
	 * @param isCard the mapper reads the object type from the ID itself, so this is not needed
	 */
	public static IAlphaNodeID getRackSlotCardFromObjectID(String objID, boolean isCard) {
		try {
			return ObjectMapper.instance().getAlphaNodeID(objID);
		} catch (Exception e) {
			sLogger.writeErrorMessage("Unable to map object ID: " + objID);
			sLogger.writeException(e);
			return null;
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
