package com.cisco.hfr.mgbl.license.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ILicenseFeature;
import com.cisco.hfr.mgbl.model.ILicenseModel;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.model.cwi.CWIModelManager;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Main class of the licensing model classes. Model classes are used to get
 * licensing related information.
 * 
 */
public class LicenseModel implements ILicenseModel {
	private static ElementLogger mLogger = new ElementLogger("LicenseModel");

	private CWIModelManager mModelManager = null;

	private ArrayList mLicFeatureList = null;

	/**
	 * The manager must be a CWIModelManager, or the cast throws ClassCastException.
	 */
	public LicenseModel(IModelManager pModelManager)
			throws ModelNotSupportedException {
		mModelManager = (CWIModelManager) pModelManager;
	}

	/**
	 * Refresh the model to get updated information.
	 * 
	 */
	private void refresh() throws ElementException {

		// Each refresh starts from an empty list and a new query. Nothing from the previous call
		// is kept.
		mLicFeatureList = new ArrayList();

		// The query asks for the license status feature table, as built by
		// createGetLicenseQueryStr.
		Element licQueryDoc = XMLUtils.executeGetAdminOperQuery(LicenseXMLUtil
				.createGetLicenseQueryStr());

		/*
		 * FeatureTable tag has LicenseInfo tags. LicenseInfo tag contains one or
		 * more entry tags.
		 */
		NodeList nodeList = licQueryDoc
				.getElementsByTagName(LicenseXMLUtil.XML_TAG_FEATURE_TABLE);

		// A response without FeatureTable is only logged. The list stays empty, so
		// getLicenseFeatures returns an empty array rather than throwing.
		if (nodeList == null || nodeList.getLength() == 0) {
			mLogger.writeErrorMessage("Could not find '"
					+ LicenseXMLUtil.XML_TAG_FEATURE_TABLE
					+ "' tag in the Response");
		} else {
			// Get content of FeatureTable tag. Only the first one is used.
			Element licFeatureElem = (Element) nodeList.item(0);

			/*
			 * Get all child elements of FeatureTable tag.
			 */
			NodeList licInfoList = licFeatureElem.getChildNodes();
            if(licInfoList != null && licInfoList.getLength() > 0){
				for (int i = 0; i < licInfoList.getLength(); i++) {
				    // Each child of the first FeatureTable gets its own helper. Their features are
				    // appended in document order.
				    Element element =	(Element)licInfoList.item(i);
    				// Get object of LicenseInfo and its content.
    				LicenseFeatureHelper licInfo = new LicenseFeatureHelper();
    				licInfo.loadXML(element);
    			    mLicFeatureList.addAll(licInfo.getLicFeatureList());
    			}
            }
		}
	}

	/**
	 * @see com.cisco.hfr.mgbl.model.ILicenseModel#getLicenseFeatures()
	 */
	public ILicenseFeature[] getLicenseFeatures() throws ElementException {
		// Update the data structure
		refresh();
		// Passing a zero-length typed array lets toArray allocate one of the right size and type.
		return (ILicenseFeature[]) (mLicFeatureList
				.toArray(new ILicenseFeature[0]));
	}

	public IModelManager getModelManager() {
		return mModelManager;
	}

	public void destroy() {
		// Nothing to do here
	}
}
