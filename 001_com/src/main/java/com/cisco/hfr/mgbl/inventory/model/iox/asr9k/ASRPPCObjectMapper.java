/*
 * Translates between inventory entity object IDs and rack/slot/instance node IDs, and between
 * interface names and port IDs. getAlphaNodeID and getAlphaNodeIDForInterface split the entity ID
 * with ObjectIDUtils, look the entity up in the EntityTableModel from the ModelManager singleton,
 * and choose the RP, DRP or LC prefix from the found card's or SPA's model type. createAlphaNodeID
 * then wraps the four parts in a fixed value object. getCWIIDFromNodeID works in the other
 * direction, building a nested object ID one token at a time. interfaceId2PortId strips the
 * interface-type prefix and, for two card models, shifts GigabitEthernet port numbers using the
 * card list from the same table model.
 */
package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.ICard;
import com.cisco.hfr.mgbl.inventory.model.ISpa;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAlphaNodeID;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IObjectMapper;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.StringTokenizer;

public class ASRPPCObjectMapper implements IObjectMapper {
  
  private static final int LC_MIN_INDEX = 0;
  /**
   * Highest slot number getAlphaNodeIDForInterface accepts; slot 16 and above makes it throw.
   */
  private static final int LC_MAX_INDEX = 15;
  /**
   * Separator for node IDs and interface port paths, e.g. "0/1/CPU0" splits into three tokens.
   */
  private static final String DELIM = "/";

  private static final String PREFIX_RP = "RP";
  private static final String PREFIX_LC = "LC";
  private static final String PREFIX_DRP = "DRP";
  private static final String CPU0_STR = "CPU0";
  private static final String FT_OR_PM_STR = "SP";

  private static final String MGMT_ETHER = "MgmtEth";
  private static final String GIG_E_INTERFACE = "GigabitEthernet";
  private static final String TEN_GIG_E_INTERFACE = "TenGigE";
  private static final String SERIAL_INTERFACE = "Serial";
  
  // card numbers below this are plain cards, numbers from it up are mapped to SPAs
  private static final int MAX_NON_SPA_CARD_INSTANCES = 2;
  
  private ElementLogger mLogger = new ElementLogger("ASRPPCObjectMapper");

  /**
   * @see IObjectMapper#getAlphaNodeID(String)
   */
  public IAlphaNodeID getAlphaNodeID(String entityID) throws Exception {
    IAlphaNodeID nodeID = null;
    // Each part is null when the ID lacks it; rack and slot are required, while card, subslot and
    // SPA are optional.
    String rackID = ObjectIDUtils.getRackNumberFromID(entityID);
    String slotID = ObjectIDUtils.getSlotNumberFromID(entityID);
    String cardID = ObjectIDUtils.getCardNumberFromID(entityID);
    String subSlotID = ObjectIDUtils.getSubSlotNumberFromID(entityID);
    String spaID = ObjectIDUtils.getSpaNumberFromID(entityID);

    if (rackID != null && slotID != null) {
      String instanceID = CPU0_STR;  // default
      // Kept so the error message shows the caller's ID rather than the extended one built below.
      String origEntityID = entityID;
      // The lookup key is completed so that a slot-level or subslot-level ID still finds an
      // object, e.g. an ID with rack 0 and slot 3 but no card is looked up as card 0 of that slot.
      if (cardID == null) {
        // no card in the entity ID: look up card 0
        entityID = ObjectIDUtils.getObjectID((short) 4, "0", entityID);
      }
      else if (subSlotID != null) {
        if (spaID == null) {
          // subslot without a SPA number: look up SPA 0
          entityID = ObjectIDUtils.getObjectID((short) 8, "0", entityID);
        }
      }

      // Non-numeric slot text throws NumberFormatException here. Slots above 15 skip the table
      // lookup, e.g. slot 20 gives LC/0/20/CPU0.
      int slotNum = Integer.valueOf(slotID).intValue();
      if (slotNum > 15) {
        // definitely linecard
        nodeID = createAlphaNodeID(PREFIX_LC, rackID, slotID, instanceID);
        return nodeID;
      }

      ModelManager manager = ModelManager.instance();
      IEntityTableModel entityModel = (IEntityTableModel)manager.getModelByName("EntityTableModel");
      IManagedObject[] obj = entityModel.getObjectsByID(new String[] {entityID });
      if (ApplicationUtils.isEmpty(obj)) {
        // not found in the EntityTableModel: treat like a linecard
        nodeID = createAlphaNodeID(PREFIX_LC, rackID, slotID, instanceID);
        return nodeID;
      }
      short objType = obj[0].getObjectType();
      // The casts handle object type 4 as a card and type 8 as a SPA. Cards keep CPU0 as the
      // instance, e.g. an RP card in slot 3 gives RP/0/3/CPU0, while SPAs use the subslot number.
      if (objType == 4) {
        nodeID = createAlphaNodeID(getPrefix(((ICard)obj[0]).getModelType()),
            rackID, slotID, instanceID);
      }
      else if (objType == 8) {
        nodeID = createAlphaNodeID(getPrefix(((ISpa)obj[0]).getModelType()), 
            rackID, slotID, subSlotID);
      }
      else {
        // Any other object type found under the completed ID is rejected.
        throw new Exception("Invalid Object ID: " + origEntityID);
      }
    }
    else {
      throw new Exception("Invalid Object ID: " + entityID);
    }
    return nodeID;
  }

  /**
   * Only an exact, case-sensitive "RP" or "DRP" keeps its own prefix; every other model type maps
   * to LC.
   */
  private String getPrefix(String modelType) {
    String prefix = PREFIX_LC;
    if (modelType.equals("RP")) {
      prefix = PREFIX_RP;
    }
    else if (modelType.equals("DRP")) {
      prefix = PREFIX_DRP;
    }
    return prefix;
  }

  /**
   * @see IObjectMapper#getAlphaNodeIDForInterface(String)
   */
  public IAlphaNodeID getAlphaNodeIDForInterface(String entityID) throws Exception {
    // Unlike getAlphaNodeID, the ID must already name a card or SPA (type 4 or 8); slot-level IDs
    // are rejected rather than completed.
    short objType = ObjectIDUtils.getObjectTypeFromID(entityID);

    if (objType != 4 && objType != 8) {
      throw new Exception("Could not convert Non Card ID/SPA ID to Alpha Interface ID Format: "
          + entityID);
    }
    IAlphaNodeID nodeID = null;
    String rackID = ObjectIDUtils.getRackNumberFromID(entityID);
    String slotID = ObjectIDUtils.getSlotNumberFromID(entityID);
    String cardID = ObjectIDUtils.getCardNumberFromID(entityID);
    String subSlotID = ObjectIDUtils.getSubSlotNumberFromID(entityID);
    String spaID = ObjectIDUtils.getSpaNumberFromID(entityID);

    // only linecard slots are accepted
    if (Integer.valueOf(slotID).intValue() > LC_MAX_INDEX) {
      throw new Exception("Could not convert Non linecard ID to Alpha Interface ID Format: "
          + entityID);
    }
    ModelManager manager = ModelManager.instance();
    IEntityTableModel entityModel = (IEntityTableModel)manager.getModelByName("EntityTableModel");
    IManagedObject[] obj = entityModel.getObjectsByID(new String[] {entityID });
    if (ApplicationUtils.isEmpty(obj)) {
      // not found in the EntityTableModel: treat like a linecard
      nodeID = createAlphaNodeID(PREFIX_LC, rackID, slotID, cardID);
      return nodeID;
    }
    objType = obj[0].getObjectType();
    if (objType == 4 || 
        objType == 8)  {
      String modelType = null;
      String instanceID = null;
      if (objType == 4) {
        modelType = ((ICard)obj[0]).getModelType();
        instanceID = cardID;
      }
      else if (objType == 8) {
        modelType = ((ISpa)obj[0]).getModelType();
        instanceID = subSlotID;
      }
      // RP cards are reported under the LC prefix with CPU0. Other models use the card number for
      // cards and the subslot number for SPAs, e.g. a SPA in subslot 1 of slot 2 gives LC/0/2/1. A
      // null model type falls through to the exception below.
      if (modelType != null) { 
        if (modelType.equals("RP")) {
          nodeID = createAlphaNodeID(PREFIX_LC, rackID, slotID, CPU0_STR);
        }
        else { // all others use the 'LC' prefix
          nodeID = createAlphaNodeID(PREFIX_LC, rackID, slotID, instanceID);
        }
        return nodeID;
      }
    }
    throw new Exception("Invalid Object ID: " + entityID);
  }

  // Node IDs with 4 or 5 tokens carry a leading token that is skipped;
  // the 5th token of a 5-token node ID is appended as an extra path element.
  public String getCWIIDFromNodeID(String nodeidRack, String nodeID) {
    // Each ObjectIDUtils.getObjectID call nests a new level under the previous ID. The outermost
    // level always comes from nodeidRack, never from a token.
    StringTokenizer st = new StringTokenizer(nodeID, DELIM);
    int numTokens = st.countTokens();
    String oIDRack = null;
    String oIDNode = null;
    String oIDCard = null;
    String rackID = nodeidRack;
    String rackObIds = ObjectIDUtils.getObjectID((short) 1, rackID, null );

    String cwIID = rackObIds;

    // With fewer than three tokens, only the outermost ID built from nodeidRack is returned.
    if (numTokens < 3) {
      return cwIID;
    }
    else if (numTokens == 4 || numTokens == 5) {
      // skip the leading token
      st.nextToken();
    }
    // With three tokens, e.g. "0/1/CPU0", the rack token "0", node "1" and card "CPU0" are read in
    // that order. With four, e.g. "X/0/1/CPU0", the same three follow the skipped token.
    oIDRack = st.nextToken();
    cwIID = ObjectIDUtils.getObjectID((short) 2, oIDRack, rackObIds);
    
    oIDNode = st.nextToken();
    String slotIDs = ObjectIDUtils.getObjectID((short) 3, oIDNode, cwIID);
    cwIID = slotIDs;
    
    oIDCard = st.nextToken();
    int c = getCardNumberFromNodeType(oIDCard);
    // A card token that is neither CPU0, SP nor a number gives -1. The result then falls back to
    // the outermost ID, dropping the levels built so far.
    if (c == -1) {
      return rackObIds;
    }
    if (c >= MAX_NON_SPA_CARD_INSTANCES) { // numeric node type: build the SPA path under card 0
      // For a numeric token such as "5", the path becomes card 0, then a type-7 level named "5",
      // then SPA 0 beneath it.
      String cardLCIDs = ObjectIDUtils.getObjectID((short) 4, "0", slotIDs);
      String lcType = ObjectIDUtils.getObjectID((short) 7, oIDCard, cardLCIDs);
      String spaInst = ObjectIDUtils.getObjectID((short) 8, "0", lcType);
      cwIID = spaInst;
    }
    else {
      // CPU0 or SP gives card 0 directly under the node level.
      cwIID = ObjectIDUtils.getObjectID((short) 4, c + "", slotIDs);
    }
    
    // The fifth token, as in "X/0/1/CPU0/Y", is nested as a type-10 level under the card or SPA
    // ID.
    if (numTokens == 5) {
      cwIID = ObjectIDUtils.getObjectID((short) 10, st.nextToken(), cwIID);
    }
    return cwIID;
  }

  /**
   * Returns 0 for CPU0 or SP in any letter case, and MAX_NON_SPA_CARD_INSTANCES (2) for any
   * integer text whatever its value. Any other text gives -1; the parse error is logged, not
   * thrown.
   */
  private int getCardNumberFromNodeType(String string) {
    int c = -1;
    if (string.equalsIgnoreCase(CPU0_STR) || string.equalsIgnoreCase(FT_OR_PM_STR)) {
      c = 0;
    }
    else {
      try {
        int cardNo = Integer.valueOf(string).intValue();
        c = MAX_NON_SPA_CARD_INSTANCES;
      }
      catch (Exception e) {
        mLogger.writeException(e);
      }
    }
    return c;
  }

  /**
   * slotType plays no part. Non-numeric text gives -1 and the parse error is logged.
   */
  public int getSlotNumberFromSlotType(int slotType, String slotstr) {
    int val = -1;
    try {
      val = Integer.valueOf(slotstr);
    }
    catch (NumberFormatException e) {
      mLogger.writeException(e);
    }
    return val;
  }

  /**
   * Non-numeric text gives -1, with the parse error logged rather than thrown.
   */
  public int getRackNumberFromString(String rnStr) {
    int val = -1;
    try {
      val = Integer.valueOf(rnStr);
    }
    catch (NumberFormatException e) {
      mLogger.writeException(e);
    }
    return val;
  }

  /**
   * @see IObjectMapper#getCardNumberFromNodeType(String, int)
   */
  public int getCardNumberFromNodeType(String nodeType, int cardType) {
    // returns : 0 for CPU0 or SP, 2 for a numeric node type, -1 otherwise
    return getCardNumberFromNodeType(nodeType);
  }

  /**
   * @see IObjectMapper#getCWICardNumberFromXMLCardNumber(String, String)
   */
  public String getCWICardNumberFromXMLCardNumber(String xmlNumber, String modelType) {
    // The XML card number is returned unchanged; modelType plays no part.
    return xmlNumber;
  }


  /*
   * This method creates an immutable AlphaNodeID object
   */
  private static final IAlphaNodeID createAlphaNodeID(final String prefix, final String rackID,
      final String slotID, final String instanceID) {
    // The anonymous class captures the four final parameters, so the node ID cannot change after
    // creation. toString joins them with "/", e.g. LC/0/3/CPU0.
    return new IAlphaNodeID() {
      public String getPrefix() {
        return prefix;
      }

      public String getRackID() {
        return rackID;
      }

      public String getSlotID() {
        return slotID;
      }

      public String getInstanceID() {
        return instanceID;
      }

      public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(prefix).append("/").append(rackID).append("/").append(slotID).append("/").append(
            instanceID);
        return sbuf.toString();
      }
    };
  }


  /**
   * @see IObjectMapper#interfaceId2PortId(String)
   * 
   * Converts an interface name to a port ID. On A9K-2T20GE-B/-E (jetfire) cards the
   * port number of a GigabitEthernet interface is shifted by 2.
   */
  public String interfaceId2PortId(String interfaceId) {
    // Stays null for an interface name of an unrecognised type, or for a Serial name with fewer
    // than four path parts.
    String portId = null;
    
    if (interfaceId.indexOf(MGMT_ETHER) > -1) {
      // Takes everything after the prefix length, e.g. "MgmtEth0/RSP0/CPU0/0" gives
      // "0/RSP0/CPU0/0".
      portId = interfaceId.substring(MGMT_ETHER.length());
    } else if (interfaceId.indexOf(GIG_E_INTERFACE) > -1) {
      portId = interfaceId.substring(GIG_E_INTERFACE.length());
      StringTokenizer parts = new StringTokenizer(portId, DELIM);
      // A name with three or fewer path parts keeps the stripped text as it is.
      if (parts.countTokens() > 3) {
        // GigabitEthernet0/0/0/0/0
        String r = parts.nextToken();
        String l = parts.nextToken();
        String c = parts.nextToken();
        String p = parts.nextToken();
        
        // Matched as a substring against each card's object ID, e.g. "0/1/0/5" looks for
        // "Rack.0/Slot.1/Card.0".
        String target_card = "Rack." + r + "/" + "Slot." + l + "/" + "Card." + c;
        ModelManager modelManager = null;
        try {
          modelManager = ModelManager.instance();
          IEntityTableModel entityModel = (IEntityTableModel)modelManager.getModelByName("EntityTableModel");
          IManagedObject[] cards = entityModel.getObjectsByType((short) 4);
          for (int i = 0; i < cards.length; i++) {
            if (cards[i].getObjectID().indexOf(target_card) > -1) {
              // A card of another class throws ClassCastException, and a non-numeric port throws
              // NumberFormatException. Either is caught below and logged, which leaves the port
              // unshifted.
              String modelName =  ((ASRPPCCard)cards[i]).getModelName();
              if (modelName != null && (modelName.equals("A9K-2T20GE-B")
                  || modelName.equals("A9K-2T20GE-E"))) {
                // fix the port number
                p = "" + (Integer.parseInt(p) + 2);
                // e.g. "0/1/0/5" on an A9K-2T20GE-B card becomes "0/1/0/7". Any path parts after
                // the fourth are dropped from the rebuilt ID.
                portId = r + "/" + l + "/" + c + "/" + p;
                mLogger.writeDebugMessage("interfaceId2PortId: interfaceId " + interfaceId + " converted to portId " + portId + " on jetfire card");
                return portId;
              }
            }
          }
        }
        catch (Exception e) {
          mLogger.writeDebugMessage("interfaceId2PortId: hit exception" + e);
        }
        // Reached when no matching card has one of the two models or a lookup fails. The stripped
        // name is returned with all its parts.
        return portId;
      }
    } else if (interfaceId.indexOf(TEN_GIG_E_INTERFACE) > -1) {
      // TenGigE names are only stripped, with no port shift.
      portId = interfaceId.substring(TEN_GIG_E_INTERFACE.length());
    } else if (interfaceId.indexOf(SERIAL_INTERFACE) > -1) {
      String serialPart = interfaceId.substring(SERIAL_INTERFACE.length());
      StringTokenizer parts = new StringTokenizer(serialPart, DELIM);
      if (parts.countTokens() > 3) {
        // Serial0/5/1/0/0
        String r = parts.nextToken();
        String l = parts.nextToken();
        String c = "0";                     // card number is always "0"
        // The third part moves after the fixed card number and the fourth becomes the port. For
        // example, "Serial0/5/1/0/0" gives "0/5/0/1/0". A fifth part is not read.
        String spa_emulation = parts.nextToken();
        String subslot = "0";
        String p = parts.nextToken();
        portId = r + "/" + l + "/" + c + "/" + spa_emulation + "/" + p;
        mLogger.writeDebugMessage("interfaceId2PortId: interfaceId " + interfaceId + " converted to portId " + portId + " on SPA");
      }
    } else {
      return portId;
    }
    return portId;
  }
  
}
