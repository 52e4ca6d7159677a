package com.cisco.hfr.mgbl.model;

/**
 * Translates between node, interface, port, slot, rack and card identifiers and the cWI forms of
 * node and card ids. Only the two getAlphaNodeID lookups declare Exception, so their callers must
 * handle a failed lookup.
 */
public interface IObjectMapper {


    /** get IAlphaNodeID based on the node String id
     * @param nodeId node String id
     * @return IAlphaNodeID
     */
    IAlphaNodeID getAlphaNodeID(String nodeId) throws Exception;

    /**
     * get IAlphaNodeID from an interface ID string.
     * @param interfaceIdStr interface ID string
     * @return IAlphaNodeID
     * @throws Exception
     */
    IAlphaNodeID getAlphaNodeIDForInterface(String interfaceIdStr) throws Exception;

    /** get String equivalent to the node String Id
     * @param nodeId node String id
     * @param nodeType node type
     * @return String
     */
    String getCWIIDFromNodeID(String nodeId, String nodeType);

    /** get the slot number based on the slot type
     * @param index
     * @param slotType slot type
     * @return int
     */
    int getSlotNumberFromSlotType(int index, String slotType);

    /** get the rack number based on the string
     * @param rackName rack name
     * @return int
     */
    int getRackNumberFromString(String rackName);

    /** get the card number based on the node type and card number
     * @param nodeType node type
     * @param cardNum card number
     * @return int
     */
    int getCardNumberFromNodeType(String nodeType, int cardNum);

    /** get CWI card number based on the XML one and node type
     * @param cardNum XML card number
     * @param nodeType node type
     * @return String
     */
    String getCWICardNumberFromXMLCardNumber(String cardNum, String nodeType);

    /** convert an interface ID to a port ID
     * @param ifcId interface ID
     * @return String
     */
    String interfaceId2PortId(String ifcId);

}
