package com.cisco.hfr.mgbl.l2vpn.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.Iterator;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Model class for the attachment circuit table of a bridge.
 * 
 * 
 */
public class BridgeACTable
{

    private static ElementLogger mLogger = new ElementLogger("BridgeACTable");

    /*
     * Map of Attachment Circuits: KEY = Attachment Circuit Name VALUE =
     * AttachmentCircuit class
     */
    private TreeMap<String, AttachmentCircuit> mACMap = new TreeMap<String, AttachmentCircuit>();

    /**
     * Bridge model class associated with this table
     */
    private BridgeModel mBridgeModel = null;

    /**
     * Bridge Attachment Circuit table class constructor.
     * 
     * @param bridgeModel
     *            Bridge model class associated with this AC table
     */
    public BridgeACTable(BridgeModel bridgeModel)
    {
        mBridgeModel = bridgeModel;
    };

    /**
     * Refresh data from backend.
     * 
     * @throws ElementException
     */
    public void refresh() throws ElementException
    {
        // The map is replaced before the query runs, so a failed query leaves the table empty, not
        // stale.
        mACMap = new TreeMap<String, AttachmentCircuit>();

        String xmlStr = BridgeXMLUtil.getBridgeACQueryStr(mBridgeModel.getName());
        Element doc = XMLUtils.executeGetOperQuery(xmlStr);

        NodeList nodes = doc.getElementsByTagName("BridgeACTable");
        // If the reply has no BridgeACTable element, this is null and the table stays empty.
        Element element = (Element) nodes.item(0);
        if (element != null)
        {
            parseACTable(element);
        }
    }

    /**
     * Parse Bridge AC table
     * 
     * @param element
     */
    private void parseACTable(Element element)
    {
        // This matches AttachmentCircuit elements at any depth, not only direct children.
        NodeList nodeList = element.getElementsByTagName("AttachmentCircuit");
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Element acElement = (Element) nodeList.item(i);
            parseAC(acElement);
        }
    }

    /**
     * Parse one AC
     * 
     * @param element
     */
    private void parseAC(Element element)
    {
        Element intfElement = (Element) element.getElementsByTagName(
                "Interface").item(0);
        // Circuits without an Interface element are skipped.
        if (intfElement != null)
        {
            String name = XMLDOMHelper.getChildElementText(intfElement, "Name");
            String state = XMLDOMHelper.getChildElementText(element, "State");

            AttachmentCircuit ac = new AttachmentCircuit(mBridgeModel, name);
            // Keyed by interface name, so a duplicate name replaces the earlier entry; a null name
            // would make the TreeMap throw.
            mACMap.put(name, ac);
        }
    }

    /**
     * Return array containing all Attachment Circuits for the bridge
     * 
     * @return
     */
    public AttachmentCircuit[] getACs()
    {
        // The array follows TreeMap key order, which is ascending by name; an empty table gives a
        // zero-length array.
        AttachmentCircuit[] attachmentCircuits = new AttachmentCircuit[mACMap
                .size()];
        int i = 0;
        String key = null;
        for (Iterator<String> keysIt = mACMap.keySet().iterator(); keysIt
                .hasNext();)
        {
            key = keysIt.next();
            attachmentCircuits[i++] = mACMap.get(key);
        }
        return attachmentCircuits;
    }
}
