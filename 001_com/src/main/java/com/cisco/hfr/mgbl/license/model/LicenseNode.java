package com.cisco.hfr.mgbl.license.model;

import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.ILicenseNode;
import com.cisco.hfr.mgbl.model.IObjectMapper;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helper class which represents a license node entry of a license feature.
 * 
 */
public class LicenseNode implements ILicenseNode {
	private IObjectMapper mMapper = null;

	private String mNEName = null;

	private String mObjectID = null;

	private String mNodeID = null;

	private String mRack = null;

	private String mSlot = null;

	private String mInst = null;

	private String mNodeName = null;

	private String mActCount = null;

	private String mLicCount = null;

	/**
	 * The mapper and the NE name are read once, here. A node built before the NE name is set keeps
	 * the earlier value.
	 */
	public LicenseNode() {
		mMapper = ObjectMapper.instance();
		// Get the NE name set by the EM
		mNEName = ModelManager.instance().getNetworkElementName();
	}

	public void loadXML(final Element pNodeElem) {
		NodeList nodeList = pNodeElem
				.getElementsByTagName(LicenseXMLUtil.XML_TAG_NODE_ID);

		// Without a NodeID element, every field, including the object ID, stays null.
		if (nodeList.getLength() != 0) {
			Element nodeIDElem = (Element) nodeList.item(0);
			mRack = XMLDOMHelper.getChildElementText(nodeIDElem,
					LicenseXMLUtil.XML_TAG_RACK);
			mSlot = XMLDOMHelper.getChildElementText(nodeIDElem,
					LicenseXMLUtil.XML_TAG_SLOT);
			mInst = XMLDOMHelper.getChildElementText(nodeIDElem,
					LicenseXMLUtil.XML_TAG_INSTANCE);

			// Name and counts are read from the entry itself, not from NodeID, and only when
			// NodeID is present.
			mNodeName = XMLDOMHelper.getChildElementText(pNodeElem,
					LicenseXMLUtil.XML_TAG_NODE_NAME);
			mActCount = XMLDOMHelper.getChildElementText(pNodeElem,
					LicenseXMLUtil.XML_TAG_ACT_LIC_COUNT);
			mLicCount = XMLDOMHelper.getChildElementText(pNodeElem,
					LicenseXMLUtil.XML_TAG_LIC_COUNT);
			// For example, rack 0, slot 2 and instance 0 give "0/2/0". A missing part shows up as
			// the text "null".
			mNodeID = mRack + "/" + mSlot + "/" + mInst;

			// convert into CWI object ID
			mObjectID = mMapper.getCWIIDFromNodeID(mNEName, mNodeID);
		}

	}

	// Methods of ILicenseNode interface
	/**
	 * Returns the node ID of the node in Rack/Slot/Instance format
	 * 
	 * @return String
	 */
	public String getNodeID() {
		return mNodeID;
	}

	/**
	 * Returns the CWI ID for this node. For example, Router:21871916666525
	 * 
	 * @return String
	 */
	public String getObjectID() {
		return mObjectID;
	}

	/**
	 * Returns the license count for this node in the feature
	 * 
	 * @return String
	 */
	public String getLicenseCount() {
		return mLicCount;
	}

	/**
	 * Returns the active license count for this node in the feature
	 * 
	 * @return String
	 */
	public String getActiveCount() {
		return mActCount;
	}
}
