/*
 * Fills a SPA's entity attributes and its FRU attributes from two separate string bags, creating
 * each attributes object on first use and re-initializing the same object on later calls.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.inventory.model.EntityAttributesImpl;
import com.cisco.hfr.mgbl.inventory.model.FruAttributesImpl;
import com.cisco.hfr.mgbl.inventory.model.Spa;
import com.cisco.hfr.mgbl.model.ElementLogger;

import java.util.HashMap;

/**
 * Spa Managed Object implementation.
 */
public class IOXSpa extends Spa {
	private ElementLogger mLogger = new ElementLogger("IOXSPA");

	/**
	 * Keys absent from the bag reach initialize as null arguments.
	 */
	public void setBagAttributes(HashMap bagAttribs) {
		String str;
		
		// A null here passes a null Boolean; a present value maps to true only for "true" in any
		// case, and "1" or "yes" give false.
		str = (String)bagAttribs.get(MDAXMLConstants.INV_BAG_IS_FRU);
		
		if (null == mEntityAttributes)
			mEntityAttributes = new EntityAttributesImpl();
		mEntityAttributes.initialize(
				(String)bagAttribs.get(MDAXMLConstants.INV_BAG_DESCRIPTION),
				(String)bagAttribs.get(MDAXMLConstants.INV_BAG_VENDOR_TYPE),
				(String)bagAttribs.get(MDAXMLConstants.INV_BAG_NAME), 
				(String)bagAttribs.get(MDAXMLConstants.INV_BAG_SW_REV),
				(String)bagAttribs.get(MDAXMLConstants.INV_BAG_FW_REV),
				(String)bagAttribs.get(MDAXMLConstants.INV_BAG_HW_REV), 
				(String)bagAttribs.get(MDAXMLConstants.INV_BAG_SERAIL_NO),
				(String)bagAttribs.get(MDAXMLConstants.INV_BAG_MFG_NAME), 
				(String)bagAttribs.get(MDAXMLConstants.INV_BAG_MODEL_NAME), 
				(String)bagAttribs.get(MDAXMLConstants.INV_BAG_ALIAS),
				(String)bagAttribs.get(MDAXMLConstants.INV_BAG_ASSET_ID), 
				(str != null) ? new Boolean(str) : (Boolean)null);
	}
	
	public void setFruBagAttributes(HashMap bagAttribs) {
		if (null == mFruAttributes) {
			mFruAttributes = new FruAttributesImpl();
		}

		// Only the operational state is read; if the FRU bag lacks it, null is passed to
		// initialize.
		mFruAttributes.initialize((String) bagAttribs.get(MDAXMLConstants.FRU_BAG_OPERATIONAL_STATE));
	}
	
	
}
