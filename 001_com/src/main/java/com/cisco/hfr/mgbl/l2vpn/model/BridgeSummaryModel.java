/*
 * Holds node-wide bridge counts as strings. refresh() runs a fixed summary query, takes the first
 * BridgeSummary element, and copies the text of each named child into a field. The getters return
 * the latest values, or null before the first refresh. BridgeModel.getBridgeSummary hands out one
 * shared instance.
 */
package com.cisco.hfr.mgbl.l2vpn.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Singleton Model class for bridge summary.
 * 
 * 
 */
public class BridgeSummaryModel
{

    private static ElementLogger mLogger = new ElementLogger("BridgeSummary");

    private String mNumGroups;
    private String mNumBridgeDomains;
    private String mNumBridgeDomainsUp;
    private String mNumBridgeDomainsShut;
    private String mNumACs;
    private String mNumACsUp;
    private String mNumPWs;
    private String mNumPWsUp;

    /**
     * The constructor does no work, so every field stays null until refresh is called.
     */
    public BridgeSummaryModel()
    {
    }

    /**
     * Refresh data of the bridge summary from the backend.
     * 
     * @throws ElementException
     */
    public void refresh() throws ElementException
    {
        String xmlStr = BridgeXMLUtil.getBridgeSummaryQueryStr();
        // The query string is built without parameters, unlike the per-bridge queries that take a
        // bridge name.
        Element doc = XMLUtils.executeGetOperQuery(xmlStr);

        NodeList nodeList = doc.getElementsByTagName("BridgeSummary");
        // Only the first BridgeSummary element in document order is read.
        Element element = (Element) nodeList.item(0);

        mNumGroups = XMLDOMHelper.getChildElementText(element, "NumberGroups");
        mNumBridgeDomains = XMLDOMHelper.getChildElementText(element,
                "NumberBridgeDomains");
        mNumBridgeDomainsUp = XMLDOMHelper.getChildElementText(element,
                "NumberBridgeDomainsUp");
        mNumBridgeDomainsShut = XMLDOMHelper.getChildElementText(element,
                "NumberBridgeDomainsShut");
        mNumACs = XMLDOMHelper.getChildElementText(element, "NumberACs");
        mNumACsUp = XMLDOMHelper.getChildElementText(element, "NumberACsUp");
        // The pseudowire total uses the NumberPseudowires tag, while the up count uses
        // NumberPWsUp.
        mNumPWs = XMLDOMHelper.getChildElementText(element,
                "NumberPseudowires");
        mNumPWsUp = XMLDOMHelper.getChildElementText(element, "NumberPWsUp");
    }

    public String getNumGroups()
    {
        return mNumGroups;
    }

    public String getNumBridgeDomains()
    {
        return mNumBridgeDomains;
    }

    /**
     * The accessor for the up count is named mNumBridgeDomainsUp, the same as its field, so
     * callers must use that name.
     */
    public String mNumBridgeDomainsUp()
    {
        return mNumBridgeDomainsUp;
    }

    public String getNumBridgeDomainsShut()
    {
        return mNumBridgeDomainsShut;
    }

    public String getNumACs()
    {
        return mNumACs;
    }

    public String getNumACsUp()
    {
        return mNumACsUp;
    }

    public String getNumPWs()
    {
        return mNumPWs;
    }

    public String getNumPWsUp()
    {
        return mNumPWsUp;
    }
}
