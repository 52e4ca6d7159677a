package com.cisco.hfr.mgbl.license.model;

import com.cisco.hfr.mgbl.model.ILicenseFeature;
import com.cisco.hfr.mgbl.model.ILicenseNode;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class wraps the entries of License FeatureTable tag and its content
 * elements.
 * 
 */
public class LicenseFeature implements ILicenseFeature {
	/**
	 * Keyed by object ID, so getLicenseNodes returns nodes in ascending ID order. An entry whose
	 * ID matches an earlier one replaces it.
	 */
	private TreeMap<String, LicenseNode> mNodeMap = new TreeMap<String, LicenseNode>();

	private String mFeatureID = null;

	private String mSlotBased = null;

	private String mEvaluation = null;

	private String mExpired = null;

	private String mEvalDays = null;

	private String mTotalLicCount = null;

	private String mAvailLicCount = null;

	private String mAllocLicCount = null;

	private String mActLicCount = null;

	/**
	 * Only the feature ID is set here. Every other value stays null until loadXML runs.
	 */
	public LicenseFeature(String pFeatureID) {
		mFeatureID = pFeatureID;
	}

	/**
	 * Fills this feature from one LicenseInfo entry element. Calling it again discards the nodes
	 * of any earlier load.
	 */
	protected void loadXML(final Element pLicInfoElem) {
		// A fresh map keeps nodes from a previous load out of the result.
		mNodeMap = new TreeMap<String, LicenseNode>();

		mSlotBased = XMLDOMHelper.getChildElementText(pLicInfoElem,
				LicenseXMLUtil.XML_TAG_SLOT_BASED);
		mEvaluation = XMLDOMHelper.getChildElementText(pLicInfoElem,
				LicenseXMLUtil.XML_TAG_EVALUATION);
		mExpired = XMLDOMHelper.getChildElementText(pLicInfoElem,
				LicenseXMLUtil.XML_TAG_EXPIRED);
		mEvalDays = XMLDOMHelper.getChildElementText(pLicInfoElem,
				LicenseXMLUtil.XML_TAG_EVAL_DAYS);
		mTotalLicCount = XMLDOMHelper.getChildElementText(pLicInfoElem,
				LicenseXMLUtil.XML_TAG_TOTAL_LIC_COUNT);
		mAvailLicCount = XMLDOMHelper.getChildElementText(pLicInfoElem,
				LicenseXMLUtil.XML_TAG_AVAIL_LIC_COUNT);
		mAllocLicCount = XMLDOMHelper.getChildElementText(pLicInfoElem,
				LicenseXMLUtil.XML_TAG_ALLOC_LIC_COUNT);
		mActLicCount = XMLDOMHelper.getChildElementText(pLicInfoElem,
				LicenseXMLUtil.XML_TAG_ACT_LIC_COUNT);

		// getElementsByTagName searches all descendants, not only direct children. Only the first
		// NodeInfoList in document order is read; any later ones are ignored.
		NodeList nodeInfoList = pLicInfoElem
				.getElementsByTagName(LicenseXMLUtil.XML_TAG_NODE_INFO_LIST);

		if (nodeInfoList != null && nodeInfoList.getLength() > 0) {
			NodeList entries = ((Element) nodeInfoList.item(0))
					.getElementsByTagName(LicenseXMLUtil.XML_TAG_ENTRY);

			if (entries != null && entries.getLength() > 0) {
				for (int i = 0; i < entries.getLength(); i++) {

					Element entryElem = (Element) entries.item(i);

					// Each entry gets its own node. Its key is the object ID that the node derives
					// from its rack, slot and instance.
					LicenseNode node = new LicenseNode();
					node.loadXML(entryElem);
					mNodeMap.put(node.getObjectID(), node);
				}
			}
		}
	}

	/* Methods of ILicenseFeature interface */
	/**
	 * Returns the feature ID of the license feature.
	 * 
	 * @return String
	 */
	public String getFeatureID() {
		return mFeatureID;
	}

	/**
	 * Returns the Slot Based Value of the license feature.
	 * 
	 * @return String
	 */
	public String getSlotBased() {
		return mSlotBased;
	}

	/**
	 * Returns the Evaluation Number of the license feature.
	 * 
	 * @return String
	 */
	public String getEvaluation() {
		return mEvaluation;
	}

	/**
	 * Returns the Expired Value of the license feature.
	 * 
	 * @return String
	 */
	public String getExpired() {
		return mExpired;
	}

	/**
	 * Returns the Evaluation Days Number of the license feature.
	 * 
	 * @return String
	 */
	public String getEvalDays() {
		return mEvalDays;
	}

	/**
	 * Returns the Total License Count of the license feature.
	 * 
	 * @return String
	 */
	public String getTotalLicCount() {
		return mTotalLicCount;
	}

	/**
	 * Returns the Available License Count of the license feature.
	 * 
	 * @return String
	 */
	public String getAvailLicCount() {
		return mAvailLicCount;
	}

	/**
	 * Returns the Allocated License Count of the license feature.
	 * 
	 * @return String
	 */
	public String getAllocLicCount() {
		return mAllocLicCount;
	}

	/**
	 * Returns the Active License Count of the license feature.
	 * 
	 * @return String
	 */
	public String getActLicCount() {
		return mActLicCount;
	}

	/**
	 * Returns all license nodes of the feature, ordered by their object ID.
	 * 
	 * @return ILicenseNode[]
	 */
	public ILicenseNode[] getLicenseNodes() {
		// The array is presized, so toArray fills it in place with the values in ascending key
		// order.
		ILicenseNode[] licNodes = new ILicenseNode[mNodeMap.size()];
		return mNodeMap.values().toArray(licNodes);
	}
}
