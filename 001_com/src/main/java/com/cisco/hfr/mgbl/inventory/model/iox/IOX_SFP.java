/*
 * Copies an SFP's inventory bag strings into its entity attributes, building the attributes object
 * lazily on the first call.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.inventory.model.EntityAttributesImpl;
import com.cisco.hfr.mgbl.inventory.model.SFP;

import java.util.HashMap;

public class IOX_SFP extends SFP {

	/**
	 * Set Inventory bag attributes
	 * Only specific attributes are stored if they are present.
	 */
	public void setBagAttributes(HashMap bagAttribs) {
		String str;
		
		// Read before the call so that a missing flag stays null instead of becoming false; e.g.
		// "True" gives true, "false" or "no" gives false.
		str = (String)bagAttribs.get(MDAXMLConstants.INV_BAG_IS_FRU);
		
		if (null == mEntityAttributes)
			mEntityAttributes = new EntityAttributesImpl();
		// Each bag value is cast to String, so a value of any other type throws
		// ClassCastException.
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

}
