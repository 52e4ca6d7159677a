/*
 * Builds XML query strings for interface properties and bundles, wraps them in XMLMDARequest
 * objects, sends them in the CONFIG domain, and reads text values out of the DOM replies.
 * Interface queries are always addressed through the active RP card's rack, slot and instance,
 * found via IFUIUtil.getRPCardID and the object mapper. Optional per-location views are then
 * nested inside that RP naming block. Lookup and send failures are logged on the caller's logger
 * before an exception is thrown.
 */
package com.cisco.hfr.mgbl.interfaces.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.ifconfig.model.IFUIUtil;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAlphaNodeID;
import com.cisco.hfr.mgbl.model.IObjectMapper;
import com.cisco.hfr.mgbl.model.InventoryConstants;
import com.cisco.hfr.mgbl.model.ModelNotInitializedException;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility class for IFTableModel.
 */
public class IFUtils {

    private static final String CAPSULATION_ID_NONE_STRING = "None";
    private static final String IM_STATE_PREFIX = "IM_STATE_";

    /**
     * A null or empty array, or any ID of LR or rack type, yields one request whose
     * LocationViewTable is empty. Otherwise there is one request per ID, in array order, each
     * naming that ID's location. An RP ID the mapper cannot resolve is reported as an
     * ElementException after logging the ID.
     */
    public static XMLMDARequest[] createOperRequest(String[] logicalIdArray, ElementLogger logger) throws ElementException {
        String rpID = IFUIUtil.getRPCardID();
        IObjectMapper mapMgr = ObjectMapper.instance();
        IAlphaNodeID nodeID = null;

        try {
            nodeID = mapMgr.getAlphaNodeID(rpID);
        } catch (Exception e) {
            logger.writeErrorMessage("Invalid RP ID: " + rpID);
            throw new ElementException("Unable to retrieve RP information.") {};
        }   

        // The null and length checks must come first, because containLROrRack reads the array's
        // length and elements without checking.
        if (logicalIdArray == null || logicalIdArray.length <= 0 || containLROrRack(logicalIdArray)) {
            XMLMDARequest[] reqArray = new XMLMDARequest[1];
            reqArray[0] = 
                XMLMDARequest.createRequest((byte) 0,
                                            (byte) 2,
                                            getCardQuery(nodeID,null , mapMgr, logger));
            return reqArray;
        } else {
            XMLMDARequest[] reqArray = new XMLMDARequest[logicalIdArray.length];
            for (int i=0; i < logicalIdArray.length; i++) {
                reqArray[i] = 
                    XMLMDARequest.createRequest((byte) 0,
                                                (byte) 2,
                                                getCardQuery(nodeID,logicalIdArray[i] , mapMgr, logger));
            }
            return reqArray;
        }
  
    }

    /**
     * The loop does not stop at the first match: any LR or rack ID anywhere in the array makes the
     * result true, and an empty array gives false.
     */
    public static boolean containLROrRack(String[] queryStrings) {
        boolean result = false;
        for (int i=0; i < queryStrings.length; i++) {
            short id = ObjectIDUtils.getObjectTypeFromID(queryStrings[i]);
            if (id == InventoryConstants.TYPE_LR ||
                id == InventoryConstants.TYPE_RACK) {
                result = true;
            }
        }
        return result;
    }

    // Creates a query that would return the information for the card and all the children associated with the card. 
    public static String getCardQuery(IAlphaNodeID rpNodeID, String objectID, IObjectMapper mapMgr, ElementLogger logger)
        throws ElementException {
        try {
            IAlphaNodeID nodeID = null;
            StringBuffer query = new StringBuffer();
            query.append("<InterfaceProperties>")
                .append("<DataNodeTable>")
                .append("<DataNode>")
                .append("<Naming>")
                .append("<RPLocation>")
                .append("<Rack>")
                .append(rpNodeID.getRackID())
                .append("</Rack>")
                .append("<Slot>")
                .append(rpNodeID.getSlotID())
                .append("</Slot>")
                .append("<Instance>")
                .append(rpNodeID.getInstanceID())
                .append("</Instance>")
                .append("</RPLocation>")
                .append("</Naming>")
                .append("<LocationViewTable>");

            if (objectID != null) {
                nodeID = mapMgr.getAlphaNodeID(objectID);
                query.append("<LocationView>")
                    .append("<Naming>")
                    .append("<Location>")
                    .append("<Rack>")
                    .append(nodeID.getRackID())
                    .append("</Rack>")
                    .append("<Slot>")
                    .append(nodeID.getSlotID())
                    .append("</Slot>")
                    .append("<Instance>")
                    .append(nodeID.getInstanceID())
                    .append("</Instance>")
                    .append("</Location>")
                    .append("</Naming>")
                    .append("<InterfaceTable/>")
                    .append("</LocationView>");
            }

            query.append("</LocationViewTable>")
                .append("</DataNode>")
                .append("</DataNodeTable>")
                .append("</InterfaceProperties>");

            return query.toString();
        } catch (Exception e) {
            logger.writeErrorMessage("Invalid Object ID: " + objectID);
            logger.writeException(e);
            throw new ElementException("Unable to retrieve Node ID information.") {};
        }
    }
    
    /**
     * Sends with the fixed CONFIG domain and a true flag. Any failure is logged and rethrown as
     * ModelNotInitializedException tagged with the IFTableModel name, so callers see a model error
     * instead of the transport exception.
     */
    public static Element getResponse(XMLMDARequest request, ElementLogger logger) throws ElementException {
        String domain = "CONFIG";
        Element response = null;
        
        try {
            response = XMLUtils.sendXMLMDARequest(request, domain, true);
        } catch (Exception e) {
            logger.writeException(e);
            throw new ModelNotInitializedException("IFTableModel", e);
        }

        return response;
    }

    /**
     * Joins only the direct TEXT_NODE children, skipping child elements, and trims only the ends.
     * For example, text " Gi0 " and "/1 " on either side of a child element give "Gi0 /1".
     */
    public static String getAttribute(Element ele) {
        NodeList children = ele.getChildNodes();
        String s = new String();

        for (int i=0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE) {
                s = s + child.getNodeValue();
            }
        }

        return s.trim();
    }


    /**
     * With true, the Match='*' wildcard asks for every bundle. With false, the bundleIF text is
     * placed as given between BundleInterface tags.
     */
    public static XMLMDARequest getBundledInterfacesQueryDetail(boolean getBundledInterfaces, String bundleIF) {
        XMLMDARequest q;
        StringBuffer name = null;
        
        if (getBundledInterfaces) {
            name = new StringBuffer("<BundleInterface Match='*'/>");
        } else {
            name = new StringBuffer("<BundleInterface>" + bundleIF + "</BundleInterface>");
        }
      
        StringBuffer query = new StringBuffer();
        query.append("<Bundles>")
            .append("<BundleTable>")
            .append("<Bundle>")
            .append("<Naming>")
            .append(name)
            .append("</Naming>")
            .append("</Bundle>")
            .append("</BundleTable>")
            .append("</Bundles>");
        q =
            XMLMDARequest.createRequest((byte) 0,
                                        (byte) 2,
                                        query.toString());
         return(q);
    }
    
    /**
     * Uses the same two byte arguments as every other request built in this class.
     */
    public static XMLMDARequest getBundledInterfacesQueryBrief(boolean getBundledInterfaces, String bundleIF) {
        XMLMDARequest q;
         StringBuffer query = new StringBuffer();
         query.append("<Bundles>")
         .append("<BundleTable Content='Entries'/>")
         .append("</Bundles>");
         
         /*
          * Ask for the table entries rather than the full content.
          */
         q =
             XMLMDARequest.createRequest((byte) 0,
                                         (byte) 2,
                                         query.toString());

         return(q);
    }

    /**
     * Null gives an empty string. Otherwise everything up to and including the first IM_STATE_ is
     * cut off, so IM_STATE_UP becomes UP, and a state without that marker is returned unchanged.
     */
    public static String getStateConvertor(String state, ElementLogger logger) {
        String returnState = "";
        if (state != null) {
            returnState = state;
            int pos = returnState.indexOf(IM_STATE_PREFIX);
            if (pos != -1) {
                returnState = returnState.substring(pos + IM_STATE_PREFIX.length());
            }
        }
        return returnState;
    }

    /**
     * Null maps to the text None. Any other value is upper-cased, so arpa becomes ARPA.
     */
    public static String getCapsIDConvertor(String id, ElementLogger logger) {
        String returnID = CAPSULATION_ID_NONE_STRING;
        if (id != null) {
            returnID = id.toUpperCase();
        }
        return returnID;
    }

}
