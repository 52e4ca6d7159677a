package com.cisco.hfr.mgbl.inventory.model.lite;

import com.cisco.hfr.mgbl.model.IAlphaNodeID;
import com.cisco.hfr.mgbl.model.IObjectMapper;
import com.cisco.hfr.mgbl.model.InventoryConstants;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

/**
 * Most lookups return fixed values (null or 0). Only the node-to-ID mapping and the card number
 * pass-through carry data.
 */
public class LITEObjectMapper implements IObjectMapper {
	
	private final static String DELIM = "/";

	public IAlphaNodeID getAlphaNodeID(String nodeID) throws Exception {
        return null;
    }

    public IAlphaNodeID getAlphaNodeIDForInterface(String interfaceID) throws Exception {
        return null;
    }

    /**
     * Gets the CWI ID from the NodeID.
     *
     * @param objectID   The node ID, used as the router name of an LR object
     * @param objectType The object type (not used)
     * @return The CWI ID
     */
    public String getCWIIDFromNodeID(String objectID, String objectType)
    {
		// Gives the same ID that CLIEntityTableModel assigns to the LR root when the node ID is
		// the router name.
		return ObjectIDUtils.getObjectID(InventoryConstants.TYPE_LR, objectID, null);
    }

    public int getSlotNumberFromSlotType(int rackNumber, String nodeType)
    {
   	    return 0;
    }

    public int getRackNumberFromString(String nodeID)
    {
        return 0;
    }

     public int getCardNumberFromNodeType(String slotNodeType, int baseCardNum)
     {
        return 0;
     }

     /**
      * Gets the card number from the xml card number.
      */
     public String getCWICardNumberFromXMLCardNumber(String xmlCardNumber, String nodeID)
     {
         // Card numbers are returned unchanged, and nodeID is ignored.
         return xmlCardNumber;
     }

     public String interfaceId2PortId(String interfaceID)
     {
         return null;
     }
}
