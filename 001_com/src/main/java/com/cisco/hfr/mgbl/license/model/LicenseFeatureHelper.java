package com.cisco.hfr.mgbl.license.model;

import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is represents LicenseInfo tag of a License object which has got
 * the information of a feature and its content.
 * 
 */
public class LicenseFeatureHelper {
	private ArrayList<LicenseFeature> mLicFeatureList = new ArrayList<LicenseFeature>();

	private String mFeatureID = null;

	/**
	 * Every LicenseFeature built here shares the first FeatureID found anywhere below the element.
	 * Each child node of the first LicenseInfo becomes one feature.
	 */
	public void loadXML(final Element pFeatureTableElem) {
		// Reloading replaces the list instead of appending to it.
		mLicFeatureList = new ArrayList<LicenseFeature>();
		NodeList testList = (pFeatureTableElem)
				.getElementsByTagName(LicenseXMLUtil.XML_TAG_FEATURE_ID);

		// Without a FeatureID tag, mFeatureID keeps its earlier value, which is null on a new
		// helper.
		if (testList.getLength() != 0) {
			mFeatureID = XMLDOMHelper.getElementText((Element) testList
					.item(0));
		}

		NodeList licInfoList = (pFeatureTableElem)
				.getElementsByTagName(LicenseXMLUtil.XML_TAG_LICENSE_INFO);

		if (licInfoList != null && licInfoList.getLength() != 0) {
			/*
			 * Get all child element gettings licenseInfo. * Entry is our
			 * expected tag.
			 */
			NodeList licEntryList = ((Element) licInfoList.item(0))
					.getChildNodes();
            if(licEntryList != null && licEntryList.getLength() > 0){
				for (int i = 0; i < licEntryList.getLength(); i++) {
				    Element element =	(Element)licEntryList.item(i);
    				// Get object of license feature and its content.
    				LicenseFeature licFeature = new LicenseFeature(mFeatureID);
    				licFeature.loadXML(element);
    				mLicFeatureList.add(licFeature);
    			}
            }
		}
	}

	public ArrayList<LicenseFeature> getLicFeatureList() {
		return mLicFeatureList;
	}
}
