/*
 * Copies a subslot's inventory bag strings into its entity attributes, creating the attributes
 * object only when none exists yet.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.inventory.model.EntityAttributesImpl;
import com.cisco.hfr.mgbl.inventory.model.SubSlot;

import java.util.HashMap;

public class IOXSubSlot extends SubSlot {

	/**
	 * Set Inventory bag attributes
	 * Only specific attributes are stored if they are present.
	 */
	public void setBagAttributes(HashMap bagAttribs) throws Exception {
		String str;
		
		// An absent key gives a null Boolean; otherwise new Boolean(str) is true only for "true"
		// ignoring case, so "TRUE" is true and "1" is false.
		str = (String)bagAttribs.get(MDAXMLConstants.INV_BAG_IS_FRU);
		
		// Lazy creation keeps one attributes instance per subslot across repeated calls.
		if (null == mEntityAttributes)
			mEntityAttributes = new EntityAttributesImpl();
		// Each argument is a plain map lookup, so a tag missing from the bag arrives as null.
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
