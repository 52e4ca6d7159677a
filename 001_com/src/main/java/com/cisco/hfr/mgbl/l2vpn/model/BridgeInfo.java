/*
 * Caches the operational details of one bridge domain as strings. refresh() builds a query from
 * the owning bridge's name, runs it, takes the first BridgeDomainInfo element, and copies the text
 * of each named child into a field. The getters return the values from the latest refresh, or null
 * before the first one. Counts, MTU and state stay as unparsed text, so any numeric use needs
 * conversion by the caller.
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
 * Model class for the bridge info.
 * 
 * 
 */
public class BridgeInfo
{

    private static ElementLogger mLogger = new ElementLogger("BridgeInfo");

    /**
     * Bridge model class associated with this info
     */
    private BridgeModel mBridgeModel = null;

    /**
     * All fields start as null and are replaced together on each refresh.
     */
    private String mGroupName = null;
    private String mBridgeState;
    private String mNumVFIs;
    private String mNumACs;
    private String mNumACsUp;
    private String mNumPWs;
    private String mNumPWsUp;
    private String mBridgeMTU;

    private String mConfigured;

    private String mShutdown;

    private String mMACLimitDown;

    private String mFloddGroupIDDown;

    private String mTimeCreated;

    /**
     * Bridge info class constructor.
     * 
     * @param bridgeModel
     *            Bridge model class associated with this info
     */
    public BridgeInfo(BridgeModel bridgeModel)
    {
        // The constructor only stores the owner, and no query runs until refresh is called.
        mBridgeModel = bridgeModel;
    };

    /**
     * Refresh data from backend.
     * 
     * @throws ElementException
     */
    public void refresh() throws ElementException
    {
        // The query depends on the owning bridge's name, so the bridge model must be set.
        String xmlStr = BridgeXMLUtil.getBridgeInfoQueryStr(mBridgeModel
                .getName());
        Element doc = XMLUtils.executeGetOperQuery(xmlStr);

        NodeList nodes = doc.getElementsByTagName("BridgeDomainInfo");
        // Only the first BridgeDomainInfo element in document order is used, and every field below
        // is read from it.
        Element element = (Element) nodes.item(0);
        // Each refresh overwrites every field, so the getters reflect the latest reply.
        mGroupName = XMLDOMHelper.getChildElementText(element, "GroupName");
        mTimeCreated = XMLDOMHelper.getChildElementText(element, "TimeCreated");
        mBridgeState = XMLDOMHelper.getChildElementText(element, "BridgeState");
        mConfigured = XMLDOMHelper.getChildElementText(element, "Configured");
        mNumVFIs = XMLDOMHelper.getChildElementText(element, "NumberVFIs");
        mNumACs = XMLDOMHelper.getChildElementText(element, "NumberACs");
        mNumACsUp = XMLDOMHelper.getChildElementText(element, "NumberACsUp");
        // The pseudowire total comes from NumberPseudowires, while the up count uses NumberPWsUp,
        // so the tag names differ in form.
        mNumPWs = XMLDOMHelper.getChildElementText(element,
                "NumberPseudowires");
        mNumPWsUp = XMLDOMHelper.getChildElementText(element, "NumberPWsUp");
        mBridgeMTU = XMLDOMHelper.getChildElementText(element, "BridgeMTU");
        mShutdown = XMLDOMHelper.getChildElementText(element, "Shutdown");
        mMACLimitDown = XMLDOMHelper.getChildElementText(element,
                "MACLimitDown");
        // The tag is matched exactly as written, FloddGroupIDDown, and so is the getter name.
        mFloddGroupIDDown = XMLDOMHelper.getChildElementText(element,
                "FloddGroupIDDown");
    }

    public BridgeModel getBridgeModel()
    {
        return mBridgeModel;
    }

    public String getGroupName()
    {
        return mGroupName;
    }

    public String getBridgeState()
    {
        return mBridgeState;
    }

    public String getNumVFIs()
    {
        return mNumVFIs;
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

    public String getBridgeMTU()
    {
        return mBridgeMTU;
    }

    public String getConfigured()
    {
        return mConfigured;
    }

    public String getShutDown()
    {
        return mShutdown;
    }

    public String getMACLimitDown()
    {
        return mMACLimitDown;
    }

    public String getFloddGroupIDDown()
    {
        return mFloddGroupIDDown;
    }

    public String getTimeCreated()
    {
        return mTimeCreated;
    }

}
